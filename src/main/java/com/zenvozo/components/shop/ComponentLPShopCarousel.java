/*
 * Shows the player's tools as a horizontal row of icons inside a fixed icon area, and slides the
 * row left or right by whole slots, either from swipes or straight to a chosen tool. OnCreate
 * builds one child game object per tool, each with a listed-item button, an icon render and a
 * trigger collision, and records the spacing between neighbours. OnDown and OnRelease keep the
 * active pointer, and OnUpdate turns its horizontal drag into step offsets and starts a slide,
 * which _MoveIcons animates frame by frame. Each icon's id is its slot relative to the selected
 * slot, and the icon with id 0 is the tool handed to the shop through SetActiveTool.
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
import com.solletix.math.Mathf;
import com.solletix.math.Vec2;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.SystemTime;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.components.ComponentLPScrollObjectIn;
import com.zenvozo.variables.LPTool;
import com.ixdatia.zenvozo.free.R;

import java.util.ArrayList;

public class ComponentLPShopCarousel extends ComponentButtonUI {    
    private static final float _iconXFrames = 2.0f;
    private static final float _iconTextureSize = 256.0f;
    private static final float _xItemBuffer = 25.0f;
    private static final int _lockedImageRID = R.drawable.lp_ui_lockicon;
    private static final BoundingBox _iconArea = new BoundingBox(65.0f, 127.0f, 326.0f, 103.0f);
    private static final Vec2 _iconScale = new Vec2(0.9f, 0.9f);
    private static final Vec2 _iconFullCollisionSize = new Vec2(128.0f, 128.0f);
    /**
     * Distance between neighbouring icon origins: 128 * 0.9 + 25 = 140.2.
     */
    private static final float _toolXOffset =  (_iconFullCollisionSize.x * _iconScale.x) + _xItemBuffer;
    private static final int _startIndex = 0;
    private static final float _movementDurationPerInstance = 0.1f;
    /**
     * Horizontal drag distance, in the pointer's VS coordinates, that counts as one swipe step.
     */
    private static final float MAX_MOVE_OFFSET = 32.0f;
    private static final int _toolChangedSoundID = R.raw.lp_sfx_ui_toolselected;
    
    private ComponentLPPlayer _player = null;
    private ComponentLPShop _shop = null;
    private ArrayList<CarouselIcon> _toolCarouselIcons = new ArrayList<CarouselIcon>();
    private boolean _moving = false;
    private float _movingStartTime = 0.0f;
    /**
     * Used by both swipes and SetIconAsActive; each sets it from the number of steps it slides.
     */
    private float _movementDuration = _movementDurationPerInstance;
    private float _element0startPosX = 0.0f;
    private float _element0EndPosX = 0.0f;
    /**
     * Distance the first icon moves per step; OnCreate sets it from the gap between the first two
     * icons, so it equals _toolXOffset.
     */
    private float _element0MovementAmountX;
    /**
     * With the icon area above, this is 326 - 65 = 261, the range given to Mathf.Percent when each
     * icon's alpha is derived from its distance to the area's left edge.
     */
    private float _maxXPos = _iconArea.size.x - _iconArea.position.x;
    private InputPointer _pointer;
    private Vec2 _inputStartPosition = new Vec2();
    /**
     * Lowest id the first icon may reach, -(count - 1); _CarouselLocked keeps the first icon's id
     * within [_endIndex, 0], so some icon always sits in slot 0.
     */
    private int _endIndex;
    
    
    /**
     * Per-tool bookkeeping: id is the icon's slot relative to the selected slot, negative to its
     * left and positive to its right.
     */
    private class CarouselIcon
    {
        public GameObject gameObj;
        public int id;
        public ComponentUI render;
        public LPTool tool;
    }

    public ComponentLPShopCarousel(String componentName, GameObject gameObject) {
        super(componentName, gameObject);
    }
    
    @Override
    public ComponentBase Instantiate(String name, GameObject gameObject)
    {
        return new ComponentLPShopCarousel(name, gameObject);
    }
    
    @Override
    public void OnCreate()
    {
        ((ComponentLPScrollObjectIn)ComponentFactory.Create("lpScrollObjectIn", "scrollObjectIn", gameobject)).offsetPosY = 400.0f;
        SystemSoundEffect.GetInstance().LoadSoundEffect(_toolChangedSoundID);
        _player = (ComponentLPPlayer)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("player");
        _shop = (ComponentLPShop)gameobject.GetScene().FindGameObjectByName("shop").GetComponent("shop");
        ArrayList<LPTool> tools = _player.GetTools();
        int widthLayer = 0;
        // The base button's hit box is taken from this object's collision component.
        _boundingBox = ((ComponentCollision)GetComponent("collision")).boundingbox;
        
        for (LPTool tool : tools)
        {
            tool.LoadToolTextures(gameobject.GetScene().textureLib);
            // Each tool gets its own child object, which carries the listed-item button, icon
            // render and collision created below.
            GameObject gameObj = gameobject.GetScene().CreateGameObject("shopItemListing");
            
            ComponentLPShopListedItemButton _shopItem = (ComponentLPShopListedItemButton) ComponentFactory.Create("lpShopItem", "shopItem", gameObj); 
            _shopItem.SetShop(_shop);
            _shopItem.SetToolReference(tool);
            _shopItem.SetIconArea(_iconArea);
            
            ComponentUI render = (ComponentUI) ComponentFactory.Create("beUI", "render", gameObj);
            // Locked tools show the shared lock texture in place of their own icon.
            if (tool.unlocked == false)
            {
                render.texture = gameobject.GetScene().textureLib.AllocateTexture(_lockedImageRID);
            }
            else
            {
                render.texture = tool.toolIconTexture;
            }
            render.scale = _iconScale;
            render.layer = 3;
            ComponentCollision collision = (ComponentCollision) ComponentFactory.Create("beCollision", "collision", gameObj);
            collision.boundingbox.Set(0.0f, 0.0f, _iconFullCollisionSize.x * _iconScale.x, _iconFullCollisionSize.x * _iconScale.y);
            collision.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;
            collision.showDebugCollisionVolume = true;
                    
            // Icons are laid out from the area's left edge at multiples of 140.2, so the third
            // tool (widthLayer 2) lands at 2 * 140.2 + 65 = 345.4.
            float iconX = (widthLayer * _toolXOffset) + _iconArea.position.x;
            float iconY = _iconArea.position.y;
            gameObj.transform.position = new Vec2(iconX, iconY);

            render.alpha = Mathf.Percent(_maxXPos, 0.0f, Math.abs(gameObj.transform.position.x - _iconArea.position.x));

            CarouselIcon cIcon = new CarouselIcon();
            cIcon.gameObj = gameObj;
            // The initial id equals the list index, so the first tool starts in slot 0.
            cIcon.id = widthLayer;
            cIcon.tool = tool;
            cIcon.render = render;
            this._toolCarouselIcons.add(cIcon);
            widthLayer++;
        }
        
        // The first tool starts active, matching the icon whose id is 0.
        _shop.SetActiveTool(tools.get(_startIndex));
        
        // Needs at least two tools. With the layout above this is 140.2.
        _element0MovementAmountX = _toolCarouselIcons.get(_startIndex+1).gameObj.transform.position.x - _toolCarouselIcons.get(_startIndex).gameObj.transform.position.x;
        
        // For four tools _endIndex is -3, so the first icon can sit at most three slots left of
        // the selected slot.
        _endIndex = -(_toolCarouselIcons.size() - 1);
    }

    @Override
    public void OnUpdate()
    {
        super.OnUpdate();
        
        for(int i=0; i<_toolCarouselIcons.size(); ++i)
        {
            // Icons take the carousel's vertical position every frame, so they move with it
            // vertically.
            _toolCarouselIcons.get(i).gameObj.transform.position.y = gameobject.transform.position.y;
            _toolCarouselIcons.get(i).render.alpha = Mathf.Percent(_maxXPos, 0.0f, Math.abs(_toolCarouselIcons.get(i).gameObj.transform.position.x - _iconArea.position.x));
        }
        
        
        // Swipes and slides are only processed while the shop reports no tool selected; a running
        // slide pauses until then.
        if (_shop.IsToolSelected() == false)
        {
            if (_moving == true)
            {
                _MoveIcons();
            }
            else if (_pointer != null)
            {
                // After a release the pointer is dropped, so _CalculateOffset below returns 0 and
                // no step starts this frame.
                if (!_pointer.GetPressed())
                {
                    _pointer = null;
                }
                
                int idOffset = _CalculateOffset();
                
                // Only start a move when the swipe gives an offset and the carousel is not at its end.
                if (!_CarouselLocked(idOffset) && idOffset != 0)
                {
                    _moving = true;
                    SystemSoundEffect.GetInstance().PlaySoundEffect(_toolChangedSoundID);
                    // Duration scales with the step count, at 0.1 s per slot.
                    _movementDuration = _movementDurationPerInstance * Math.abs(idOffset);
                    _element0startPosX = _toolCarouselIcons.get(0).gameObj.transform.position.x;
                    // Only the first icon's start and end are stored, and _MoveIcons places the
                    // rest relative to it. A step of +1 moves the row 140.2 to the right.
                    _element0EndPosX = _element0startPosX + (_element0MovementAmountX * idOffset);
                    _movingStartTime = SystemTime.GetInstance().GetTime();

                    // Ids are shifted when the slide starts, so the icon that will end in slot 0
                    // already has id 0 while the slide runs.
                    for(CarouselIcon cIcon : _toolCarouselIcons)
                    {
                        cIcon.id += idOffset;
                    }
                }
            }
        }
    }
    
    /**
     * Slides the row so the given tool's icon lands in slot 0, taking 0.1 s per slot, and is
     * ignored while a slide is running. An icon with id 2 gives offset -2, and the row moves 280.4
     * left over 0.2 s. Unlike a swipe, this plays no sound.
     */
    public void SetIconAsActive(LPTool tool)
    {
        if(_moving)
        {
            return;
        }
        
        for(int i=0; i<_toolCarouselIcons.size(); ++i)
        {
            if(_toolCarouselIcons.get(i).tool == tool)
            {
                int idOffset = -_toolCarouselIcons.get(i).id;
                
                if(idOffset != 0)
                {
                    _movementDuration = _movementDurationPerInstance * Math.abs(idOffset);
                    
                    _element0startPosX = _toolCarouselIcons.get(0).gameObj.transform.position.x;
                    _element0EndPosX = _element0startPosX + _element0MovementAmountX * idOffset;
                    _movingStartTime = SystemTime.GetInstance().GetTime();  

                    for(CarouselIcon cIcon : _toolCarouselIcons)
                    {
                        cIcon.id += idOffset;
                    }
                    
                    _moving = true;
                }
                else
                {
                    break;
                }
            }
        }
    }

    /**
     * Copies into outPos the position of the icon whose tool has the same toolID; outPos is left
     * unchanged when no icon matches.
     */
    public void GetIconPosition(Vec2 outPos, LPTool tool)
    {
        for(CarouselIcon cIcon : _toolCarouselIcons)
        {
            if(cIcon.tool.toolID == tool.toolID)
            {
                outPos.Set(cIcon.gameObj.transform.position);
                break;
            }
        }
    }    
    
    private void _MoveIcons()
    {
        float time = SystemTime.GetInstance().GetTime() - _movingStartTime;
        
        CarouselIcon firstIcon = _toolCarouselIcons.get(0);
        
        // Only the first icon is interpolated. The slide ends once its duration has passed, when
        // the lerp has reached _element0EndPosX.
        float iconX = Mathf.Lerp(_element0startPosX, _element0EndPosX, Mathf.SmoothStep(0.0f, _movementDuration, time));
        float iconY = _iconArea.position.y;
        // The first icon's alpha comes from its position before this frame's move, because it is
        // set before the Set below.
        firstIcon.render.alpha = Mathf.Percent(_maxXPos, 0.0f, Math.abs(firstIcon.gameObj.transform.position.x - _iconArea.position.x));
        
        firstIcon.gameObj.transform.position.Set(iconX, iconY);
        
        // When the slide finishes, the first icon becomes the active tool if it ended in slot 0.
        // The other icons are checked in the loop below on every frame of the slide.
        if(time >= _movementDuration)
        {
            _moving = false;
            
            if(firstIcon.id == 0)
            {
                _shop.SetActiveTool(firstIcon.tool);
            }
        }
        
        for(int i=1; i<_toolCarouselIcons.size(); ++i)
        {
            CarouselIcon cIcon = _toolCarouselIcons.get(i);
            
            // Every other icon keeps a fixed spacing from the first, with index i sitting i *
            // 140.2 to its right.
            iconX = firstIcon.gameObj.transform.position.x + (_toolXOffset * i);
            iconY = _iconArea.position.y;
            
            // Runs on each frame of the slide for the icon that will end in slot 0.
            if(cIcon.id == 0)
            {
                _shop.SetActiveTool(cIcon.tool);
            }

            cIcon.render.alpha = Mathf.Percent(_maxXPos, 0.0f, Math.abs(cIcon.gameObj.transform.position.x - _iconArea.position.x));
            cIcon.gameObj.transform.position.Set(iconX, iconY);     
        }
    }

    /**
     * True when shifting the first icon's id by idOffset would leave [_endIndex, 0]. With four
     * tools and the first icon at -3, a left swipe (-1) gives -4 and is refused.
     */
    private boolean _CarouselLocked(int idOffset)
    {
        if (_toolCarouselIcons.get(0).id + idOffset < _endIndex)
        {
            return true;
        }
        if (_toolCarouselIcons.get(0).id + idOffset > 0)
        {
            return true;
        }
  
        return false;
    }
    
    /**
     * Returns 1 for a drag of more than 32 units right of the start point, -1 for more than 32
     * units left, and 0 otherwise. On a step the start point moves to the current position, so a
     * long drag yields one step per 32 units, checked on each frame the row is not sliding.
     */
    private int _CalculateOffset()
    {
        if(_pointer != null)
        {
            if (_inputStartPosition.x - _pointer.GetPositionXVS() < -MAX_MOVE_OFFSET)
            {
                _pointer.GetPositionVS(_inputStartPosition);
                return 1;
            }
            else if (_inputStartPosition.x - _pointer.GetPositionXVS() > MAX_MOVE_OFFSET)
            {
                _pointer.GetPositionVS(_inputStartPosition);
                return -1;
            }
        }
        
        return 0;        
    }
    
    /**
     * Returns the static area that OnCreate also hands to every listed item.
     */
    public BoundingBox GetIconArea()
    {
        return _iconArea;
    }
    
    public boolean GetIsMoving()
    {
        return true;
    }
    
    @Override
    protected void OnDown(InputPointer pointer)
    {
        // Remembers where the drag began; OnUpdate compares later positions against it.
        pointer.GetPositionVS(_inputStartPosition);
        _pointer = pointer;
    }
    
    @Override
    protected void OnRelease(InputPointer pointer)
    {
        _pointer = null;
    }
    
    @Override
    public void OnScenePush()
    {
        // Drops any held pointer on a scene push, so no drag carries over.
        _pointer = null;
    }
}
