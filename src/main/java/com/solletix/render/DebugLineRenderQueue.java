/*
 * Collects debug line segments and draws them with OpenGL ES 1.x when Render runs, then empties
 * the queue. Each line rewrites one shared two-vertex float buffer before its own GL_LINES draw,
 * in queue order.
 */
package com.solletix.render;

import com.solletix.math.Vec2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class DebugLineRenderQueue
{
	/**
	 * Only its length is used, to size the direct buffer for two 2D endpoints.
	 */
	static final private float[] _vertexData =
	{
		0, 0,
		0, 0
	};

	private class DbgLine
	{
		Vec2 v0;
		Vec2 v1;
		Color4 color;
	}	

	private FloatBuffer _vertexBuffer;
	private ArrayList<DbgLine> _dbgLineArray = new ArrayList<DbgLine>();

	DebugLineRenderQueue()
	{
        ByteBuffer vbuffer = ByteBuffer.allocateDirect(_vertexData.length * 4);
        vbuffer.order(ByteOrder.nativeOrder());
        _vertexBuffer = vbuffer.asFloatBuffer();
        _vertexBuffer.put(_vertexData);
        _vertexBuffer.position(0);
	}
	
	/**
	 * Keeps the given references, not copies, so changing them before Render changes what is
	 * drawn.
	 */
	public void QueueRenderLine(Vec2 v0, Vec2 v1, Color4 color)
	{
		DbgLine line = new DbgLine();
		
		line.v0 = v0;
		line.v1 = v1;
		line.color = color;
		
		_dbgLineArray.add(line);
	}

	public void Render(GL10 gl, Vec2 developmentScale)
	{
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisable(GL10.GL_BLEND);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, _vertexBuffer);
		gl.glPushMatrix();
		
		// The x factor reduces to developmentScale.y, so both axes scale by y; a scale of (2, 3)
		// gives (3, 3).
		gl.glScalef(developmentScale.x * (developmentScale.y / developmentScale.x), developmentScale.y, 1.0f);

		for (int i = 0; i < _dbgLineArray.size(); i++)
		{
			DbgLine line = _dbgLineArray.get(i);

			gl.glColor4f(line.color.r, line.color.g, line.color.b, line.color.a);

			// Rewound before writing and again before drawing, since put advances the position
			// that GL reads from.
			_vertexBuffer.position(0);
			
			_vertexBuffer.put(line.v0.x);
			_vertexBuffer.put(line.v0.y);
			_vertexBuffer.put(line.v1.x);
			_vertexBuffer.put(line.v1.y);
			
			_vertexBuffer.position(0);

			gl.glDrawArrays(GL10.GL_LINES, 0, 2);
		}
		
		gl.glPopMatrix();
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

		_dbgLineArray.clear();
	}
}
