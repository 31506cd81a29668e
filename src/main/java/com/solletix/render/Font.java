/*
 * Loads a font texture from a resource and records the glyph grid: the character cell size and how
 * many characters sit on each row.
 */
package com.solletix.render;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Font
{
	public Texture texture;
	public int charSize;
	public int numberOfCharsPerLine;

	public Font(GL10 gl, Context context, int rID, int charactersPerLine, int characterSize)
	{
		texture = new Texture();
		// These defaults are replaced by the constructor arguments once the texture has loaded.
		charSize = 32;
		numberOfCharsPerLine = 16;

		texture.resourceId = rID;
		texture.Load(context, gl);

		numberOfCharsPerLine = charactersPerLine;
		charSize = characterSize;
	}
}
