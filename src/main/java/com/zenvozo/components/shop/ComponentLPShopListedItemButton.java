/*
 * Draws the per-tool extras on one carousel icon: the remaining use count as text under it, or an
 * infinity sign for a tool with unlimited uses, faded with the icon's own alpha. OnCreate and
 * OnUpdate read the tool and the icon area, so SetToolReference and SetIconArea must be called
 * first. Updates, including the base button update, are skipped for locked tools and for icons
 * outside a band around the icon area. Pressing the icon reports the tool to the shop.
 */
package com.zenvozo.components.shop;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.input.InputPointer;
import com.solletix.math.BoundingBox;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.zenvozo.variables.LPTool;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPShopListedItemButton extends ComponentButtonUI {
    private static final int _infinityRenderTexture = R.drawable.lp_ui_infinity;
    private static final Vec2 _infinityScale = new Vec2(1.0f, 1.0f);
    private static final Vec2 _infinityPosOffset = new Vec2(30.0f, -35.0f);
    
    private ComponentLPShop _shop = null;
    private ComponentUI _render = null;
    private ComponentUI _infinityRender = null;
    private LPTool _tool = null;
    private BoundingBox _iconArea = null;
    private Color4 _textColour = new Color4(Color4.white);

    public ComponentLPShopListedItemButton(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }
    
    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject)
    {
        return new ComponentLPShopListedItemButton(name, gameObject);
    }
    
    @Override
    public void OnCreate()
    {
        // Looks up the shop by name, replacing any value given through SetShop.
        _shop = (ComponentLPShop)gameobject.GetScene().FindGameObjectByName("shop").GetComponent("shop");
        _boundingBox = ((ComponentCollision)GetComponent("collision")).boundingbox;
        _render = (ComponentUI)GetComponent("render");
        
        // -1 uses marks a tool with unlimited uses
        if(_tool.currentNumberOfUses == -1)
        {
            _infinityRender = (ComponentUI) ComponentFactory.Create("beUI", "infinityRender", gameobject); 
            _infinityRender.texture = gameobject.GetScene().textureLib.AllocateTexture(_infinityRenderTexture);
            _infinityRender.scale.Set(_infinityScale);
            _infinityRender.offset.position.Set(_infinityPosOffset);
            _infinityRender.layer = _render.layer + 1;
        }
    }

    @Override
    public void OnUpdate()
    {
        if (_tool.unlocked == false)
        {
            // A locked tool's infinity sign stays hidden behind the lock icon.
            if (_infinityRender != null)
            {
                _infinityRender.alpha = 0.0f;
            }
            return;
        }
        
        // With the carousel's area (x 65, width 326), this band runs from -261 to 391. An icon at
        // 345.4 is updated and one at 485.6 is not.
        float startPosX = _iconArea.position.x - _iconArea.size.x;
        float endPosX = _iconArea.position.x + _iconArea.size.x;
        float posX = gameobject.transform.position.x;
        
        if (posX < startPosX || posX > endPosX)
        {
            return;
        }
        
        super.OnUpdate();
        
        // The transform is taken from the pool and released at the end of the method. The text is
        // queued at an offset of (5, -50) from the icon.
        Transform drawTransform = TransformPool.Allocate(Transform.Identity);
        drawTransform.position.Set(gameobject.transform.position.x + 5.0f, gameobject.transform.position.y - 50.0f);

        float scale = 0.4f;
        // The text fades with the icon, whose alpha the carousel sets from its position.
        _textColour.a = _render.alpha;
        
        // If the tool has unlimited uses, show the infinity symbol instead of the number.
        if(_infinityRender == null)
        {
            SystemRender.GetInstance().textRenderQueueScreen.QueueText(Integer.toString(_tool.currentNumberOfUses), drawTransform, scale, _textColour);
        }
        else
        {
            if(_tool.unlocked)
            {
                _infinityRender.alpha = _render.alpha;
            }
            else
            {
                _infinityRender.alpha = 0.0f;
            }            
        }
        
        TransformPool.Release(drawTransform);
    }
    
    public void SetShop(ComponentLPShop shop)
    {
        _shop = shop;
    }
    
    public void SetToolReference(LPTool tool)
    {
        _tool = tool;
    }
    
    public void SetIconArea(BoundingBox iconArea)
    {
        _iconArea = iconArea;
    }
    
    @Override
    protected void OnDown(InputPointer pointer)
    {
        // Reports the press to the shop along with the pointer, for locked tools too.
        _shop.ToolSelected(_tool, pointer);
        if(_tool.unlocked == false)
        {
        }
    }
}
