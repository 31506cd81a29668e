package com.solletix.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;

import com.solletix.math.Vec2;

import javax.microedition.khronos.opengles.GL10;

/**
 * A drawable by resource id, loaded from its bitmap on the GL thread. The frame layout splits the
 * sheet into equal frames; frameSize is the fraction of the sheet one frame covers.
 */
public class Texture
{
	public int resourceId;
	/**
	 * The GL texture name, 0 while the texture is not loaded.
	 */
	public int name;
	public int width;
	public int height;
	public Vec2 frameNum = new Vec2(1.0f, 1.0f);
	public Vec2 frameSize = new Vec2(1.0f, 1.0f);

	public Texture()
	{
	}

	public Texture(int rID)
	{
		resourceId = rID;
	}

	public void SetFrameNumber(float framesX, float framesY)
	{
		frameNum.Set(framesX, framesY);
		frameSize.Set(1.0f / framesX, 1.0f / framesY);
	}

	/**
	 * Must run on the GL thread.
	 */
	public void Load(Context context, GL10 gl)
	{
		Bitmap bitmap = DrawableToBitmap.Convert(context, resourceId);
		width = bitmap.getWidth();
		height = bitmap.getHeight();

		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, names[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();

		name = names[0];
	}

	/**
	 * Must run on the GL thread.
	 */
	public void Unload(GL10 gl)
	{
		if(name != 0)
		{
			gl.glDeleteTextures(1, new int[] { name }, 0);
			name = 0;
		}
	}
}
