/*
 * Draws a row of numberOfImagesToRender copies of one texture, where the first k use frame (0, 0)
 * and the rest use frame (1, 0). image, numberOfImagesToRender and the scale and size fields must
 * be set before OnCreate, which creates one UI render per image. SetNumberOfImagesHighlighted
 * later changes k and reapplies the texture.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;
import com.solletix.render.Texture;

import java.util.ArrayList;

public class ComponentLPShopStatistics extends ComponentBehaviour {
    public Texture image = null;
    public int numberOfImagesToRender = 0;
    /**
     * Count of images drawn with frame 0. Only SetNumberOfImagesHighlighted changes it, so
     * OnCreate uses 0 unless that was called first.
     */
    private int _numberOfImagesHightlighted = 0;
    public Vec2 imageScale = new Vec2(0.4f, 0.4f);
    public Vec2 imageSize = new Vec2(128.0f, 64.0f);
    
    private ArrayList<ComponentRender> _renderComponents = new ArrayList<ComponentRender>();
    
    public ComponentLPShopStatistics(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }
    
    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject)
    {
        return new ComponentLPShopStatistics(name, gameObject);
    }
    
    @Override
    public void OnCreate()
    {
        for (int i=0; i<numberOfImagesToRender; ++i)
        {
            ComponentUI render = (ComponentUI) ComponentFactory.Create("beUI", "render" + Integer.toString(i), gameobject);
            render.texture = image;
            render.scale = imageScale;
            render.layer = 3;
            
            // i + 1 <= k selects the first k images, so with k = 2 of 5, images 0 and 1 are
            // highlighted.
            if(i + 1 <= _numberOfImagesHightlighted)
            {
                render.framePosition.Set(0.0f, 0.0f);
            }
            else
            {
                render.framePosition.Set(1.0f, 0.0f);
            }

            // Spacing is one frame's width, scaled. For a texture two frames across, that is 128 /
            // 2 * 0.4 = 25.6 per image.
            float xPos = (imageSize.x / render.texture.frameNum.x) * imageScale.x * i;
            
            render.offset.position.Set(xPos, 0.0f);

            _renderComponents.add(render);
        }
    }

    @Override
    public void OnUpdate()
    {
    }
    
    public GameObject GetGameObject()
    {
        return gameobject;
    }
    
    public void SetNumberOfImagesHighlighted(int highlightedImages)
    {
        _numberOfImagesHightlighted = highlightedImages;
        for(int i=0; i<_renderComponents.size(); ++i)
        {
            // Reapplies image, so a texture assigned after OnCreate takes effect here; the number
            // of renders stays as created.
            _renderComponents.get(i).texture = this.image;
            
            if(i + 1 <= _numberOfImagesHightlighted)
            {
                _renderComponents.get(i).framePosition.Set(0.0f, 0.0f);
            }
            else
            {
                _renderComponents.get(i).framePosition.Set(1.0f, 0.0f);
            }
        }
    }
}
