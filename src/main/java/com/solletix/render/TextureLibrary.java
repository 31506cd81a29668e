package com.solletix.render;

import android.content.Context;

import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A scene's textures, one per resource id. The render system loads them on the GL thread while
 * the scene is current and unloads them when the scene is covered or popped, so they load again
 * when it is shown once more.
 */
public class TextureLibrary
{
	private LinkedHashMap<Integer, Texture> _textures = new LinkedHashMap<Integer, Texture>();

	public synchronized Texture AllocateTexture(int rID)
	{
		Texture texture = _textures.get(rID);

		if(texture == null)
		{
			texture = new Texture(rID);
			_textures.put(rID, texture);
		}

		return texture;
	}

	/**
	 * Answers only textures already allocated, null for any other id.
	 */
	public synchronized Texture GetTextureFromResourceId(int rID)
	{
		return _textures.get(rID);
	}

	public synchronized boolean IsLoaded()
	{
		for(Texture texture : _textures.values())
		{
			if(texture.name == 0)
			{
				return false;
			}
		}

		return true;
	}

	synchronized void Load(Context context, GL10 gl)
	{
		for(Texture texture : _textures.values())
		{
			if(texture.name == 0)
			{
				texture.Load(context, gl);
			}
		}
	}

	synchronized void Unload(GL10 gl)
	{
		for(Texture texture : _textures.values())
		{
			texture.Unload(gl);
		}
	}
}
