package com.solletix.scene;

import android.content.Context;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentFactory;
import com.solletix.core.SolleTix;
import com.solletix.debug.SDebug;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.render.Texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;

/**
 * Builds a Scene from a scene file under assets/. The format is plain text, one entry a line,
 * words split by blanks; a line starting with # is a comment.
 *
 *   texture <drawable> [framesX framesY]      allocates a texture up front, with its frame layout
 *   object <name> <x> <y>                      a game object at that position
 *   <type> <id> [field=value ...]              a component of the last object, made by the
 *                                              ComponentFactory, then its public fields set
 *
 * A field may be a path through public fields (boundingbox.size=100,50). Values: numbers,
 * true/false, text, "x,y" for a Vec2 or a Transform's position, and for a Texture the drawable's
 * name with an optional frame layout (texture=lp_countdown,4,1). Objects and components are made
 * in file order.
 */
public class SceneParser
{
	public static Scene Load(String path)
	{
		Context context = SolleTix.GetContext();
		Scene scene = new Scene();
		GameObject gameObject = null;
		int lineNumber = 0;

		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));
			String line;

			while((line = reader.readLine()) != null)
			{
				++lineNumber;
				String[] words = line.trim().split("\\s+");

				if(words[0].length() == 0 || words[0].startsWith("#"))
				{
					continue;
				}

				if(words[0].equals("texture"))
				{
					_AllocateTexture(scene, context, words, 1);
				}
				else if(words[0].equals("object"))
				{
					gameObject = scene.CreateGameObject(words[1]);
					gameObject.transform.position.Set(Float.parseFloat(words[2]), Float.parseFloat(words[3]));
				}
				else
				{
					ComponentBase component = ComponentFactory.Create(words[0], words[1], gameObject);

					for(int i = 2; component != null && i < words.length; ++i)
					{
						String[] setting = words[i].split("=", 2);
						_SetField(scene, context, component, setting[0], setting[1]);
					}
				}
			}

			reader.close();
		}
		catch(IOException e)
		{
			SDebug.LogE("SceneParser: Could not read " + path + " : " + e.getMessage());
			return null;
		}
		catch(RuntimeException e)
		{
			SDebug.LogE("SceneParser: " + path + " line " + lineNumber + " : " + e);
			return null;
		}

		return scene;
	}

	private static Texture _AllocateTexture(Scene scene, Context context, String[] words, int first)
	{
		int rID = context.getResources().getIdentifier(words[first], "drawable", context.getPackageName());
		if(rID == 0)
		{
			throw new IllegalArgumentException("no drawable " + words[first]);
		}

		Texture texture = scene.textureLib.AllocateTexture(rID);
		if(words.length > first + 2)
		{
			texture.SetFrameNumber(Float.parseFloat(words[first + 1]), Float.parseFloat(words[first + 2]));
		}

		return texture;
	}

	private static void _SetField(Scene scene, Context context, Object target, String path, String value)
	{
		try
		{
			String[] names = path.split("\\.");
			for(int i = 0; i < names.length - 1; ++i)
			{
				target = target.getClass().getField(names[i]).get(target);
			}

			Field field = target.getClass().getField(names[names.length - 1]);
			Class<?> type = field.getType();
			String[] parts = value.split(",");

			if(type == float.class)
			{
				field.setFloat(target, Float.parseFloat(value));
			}
			else if(type == int.class)
			{
				field.setInt(target, Integer.parseInt(value));
			}
			else if(type == boolean.class)
			{
				field.setBoolean(target, Boolean.parseBoolean(value));
			}
			else if(type == String.class)
			{
				field.set(target, value);
			}
			else if(type == Vec2.class)
			{
				field.set(target, new Vec2(Float.parseFloat(parts[0]), Float.parseFloat(parts[1])));
			}
			else if(type == Transform.class)
			{
				field.set(target, new Transform(Float.parseFloat(parts[0]), Float.parseFloat(parts[1])));
			}
			else if(type == Texture.class)
			{
				field.set(target, _AllocateTexture(scene, context, parts, 0));
			}
			else
			{
				throw new IllegalArgumentException("cannot set " + path);
			}
		}
		catch(NoSuchFieldException e)
		{
			throw new IllegalArgumentException("no field " + path);
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalArgumentException("cannot set " + path);
		}
	}
}
