package com.solletix.render;

import com.solletix.math.Transform;
import com.solletix.math.Vec2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the water in world space from below the view up to the water level, its surface rising
 * and falling at a pace scaled by the water speed.
 */
public class WaterRenderer
{
	public static Color4 waterColor = new Color4(0.0f, 0.4f, 0.8f, 0.6f);

	private static final float WAVE_HEIGHT = 6.0f;

	private FloatBuffer _vertexBuffer;
	private float _wavePhase;

	WaterRenderer()
	{
		ByteBuffer vbuffer = ByteBuffer.allocateDirect(8 * 4);
		vbuffer.order(ByteOrder.nativeOrder());
		_vertexBuffer = vbuffer.asFloatBuffer();
	}

	/**
	 * Moves the surface on by one frame of the given length at the given speed.
	 */
	void Update(float deltaTime, float waterSpeed)
	{
		_wavePhase += deltaTime * waterSpeed * (float)Math.PI;
	}

	/**
	 * Runs inside the world transform, so the quad is given in world units.
	 */
	void Render(GL10 gl, float waterLevel, Transform viewXForm, Vec2 developmentScale)
	{
		float left = (viewXForm.position.x - SystemRender.DEVELOPMENT_WIDTH / 2) * developmentScale.x;
		float right = (viewXForm.position.x + SystemRender.DEVELOPMENT_WIDTH / 2) * developmentScale.x;
		float bottom = (viewXForm.position.y - SystemRender.DEVELOPMENT_HEIGHT / 2) * developmentScale.y;
		float top = (waterLevel + (float)Math.sin(_wavePhase) * WAVE_HEIGHT) * developmentScale.y;

		if(top <= bottom)
		{
			return;
		}

		_vertexBuffer.position(0);
		_vertexBuffer.put(new float[] { left, top, left, bottom, right, top, right, bottom });
		_vertexBuffer.position(0);

		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glColor4f(waterColor.r, waterColor.g, waterColor.b, waterColor.a);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, _vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
