/*
 * Gives static shortcuts to the SystemRender singleton's view transform and development scales,
 * and a helper that logs the current OpenGL error.
 */
package com.solletix.render;

import android.opengl.GLU;

import com.solletix.debug.SDebug;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;

import javax.microedition.khronos.opengles.GL10;

/**
 *	System render query functions.
 */
public class SRender
{	
	private SystemRender _sRender;
	
	public SRender()
	{
		super();
		
		_sRender = SystemRender.GetInstance();
	}
	
	
	/**
	 * Reads and clears one pending GL error. A nonzero code is logged with its GLU text and the
	 * caller's message.
	 */
	static public final void GlError(GL10 gl, String message)
	{
		int error = gl.glGetError();

		if(error != 0)
		{
			SDebug.LogE("GLError [" + GLU.gluErrorString(error) + "] : " + message + ".");
		}
	}

	static public final Transform GetViewXForm()
	{
		return SystemRender.GetInstance().viewXForm;
	}

	static public Vec2 GetDevelopmentScaleUI()
	{
		return SystemRender.GetInstance().GetDevelopmentScaleUI();
	}

	static public Vec2 GetDevelopmentScaleWorld()
	{
		return SystemRender.GetInstance().GetDevelopmentScaleWorld();
	}
}
