/*
 * Shows a grade image through a UI render component that it creates on its own game object. The
 * render is built in a field initializer and put on layer 10 in the constructor. SetupGrade gives
 * it a texture, while SetGradePos and SetScale move and size it through the render's offset and
 * scale. OnCreate does nothing, so no image appears until SetupGrade is called.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Transform;
import com.solletix.scene.SystemScene;
import com.zenvozo.variables.LPGrades;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPShowGrade extends ComponentBehaviour
{
    /**
     * Public field that nothing in this class reads; the image comes only from the argument passed
     * to SetupGrade.
     */
    public int grade = LPGrades.GRADE_NONE;

    private Transform       _renderXform    = new Transform();
    /**
     * Field initializers run after the super constructor returns, so this uses the gameobject
     * field as the base constructor left it.
     */
    private ComponentUI     _render         = (ComponentUI)ComponentFactory.Create(
            "beUI", "render", gameobject );

    public ComponentLPShowGrade( String componentType, GameObject _gameobject )
    {
        super( componentType, _gameobject );
        _render.layer = 10;
    }

    @Override
    public ComponentBase Instantiate( String ComponentType, GameObject _gameobject )
    {
        return new ComponentLPShowGrade( ComponentType, _gameobject );
    }

    @Override
    public void OnCreate()
    {

    }

    /**
     * 0 maps to lp_ui_astar_text, and 1 to 4 map to the a, b, c and d textures. Any other value,
     * such as GRADE_NONE, shows no grade. Each call allocates from the current scene's texture
     * library.
     */
    public void SetupGrade( int _grade )
    {
        // Each case fetches the texture from whichever scene is current at call time, not
        // necessarily the scene that owns this game object.
        switch( _grade )
        {
            case LPGrades.GRADE_AStar:
                _render.texture = SystemScene.GetInstance().CurrentScene().textureLib.AllocateTexture( R.drawable.lp_ui_astar_text );
                break;

            case LPGrades.GRADE_A:
                _render.texture = SystemScene.GetInstance().CurrentScene().textureLib.AllocateTexture( R.drawable.lp_ui_a_text );
                break;

            case LPGrades.GRADE_B:
                _render.texture = SystemScene.GetInstance().CurrentScene().textureLib.AllocateTexture( R.drawable.lp_ui_b_text );
                break;

            case LPGrades.GRADE_C:
                _render.texture = SystemScene.GetInstance().CurrentScene().textureLib.AllocateTexture( R.drawable.lp_ui_c_text );
                break;

            case LPGrades.GRADE_D:
                _render.texture = SystemScene.GetInstance().CurrentScene().textureLib.AllocateTexture( R.drawable.lp_ui_d_text );
                break;

            default:
                _render.texture = null;
                break;
        }
    }

    public void SetGradePos( float _posX, float _posY )
    {
        // Sets the render's offset from the game object, not a world position.
        _render.offset.position.Set( _posX, _posY );
    }

    public void SetScale( float _x, float _y )
    {
        // Changes only the render's scale and leaves the game object's transform as it is.
        _render.scale.Set( _x, _y );
    }

}
