package standin;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * Stand-in for the device's GL (stubs/): no GL thread or surface exists on this host. It is GL10,
 * GL11 and GL11Ext at once, accepts every call and answers zero, hands out texture names from 1
 * and counts the calls by name, so the start and the tests can draw frames as the GL thread would.
 */
public class GLStandIn
{
	public final Map<String, Integer> calls = new HashMap<String, Integer>();
	public final Set<Integer> liveTextures = new HashSet<Integer>();
	private int _nextTextureName = 1;

	public final GL10 gl = (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class, GL11Ext.class }, (proxy, method, args) ->
	{
		synchronized(this)
		{
			calls.merge(method.getName(), 1, Integer::sum);

			if(method.getName().equals("glGenTextures"))
			{
				int[] names = (int[])args[1];
				for(int i = 0; i < (Integer)args[0]; ++i)
				{
					names[(Integer)args[2] + i] = _nextTextureName;
					liveTextures.add(_nextTextureName++);
				}
			}
			else if(method.getName().equals("glDeleteTextures") && args[1] instanceof int[])
			{
				int[] names = (int[])args[1];
				for(int i = 0; i < (Integer)args[0]; ++i)
				{
					liveTextures.remove(names[(Integer)args[2] + i]);
				}
			}
		}

		Class<?> type = method.getReturnType();
		return type == int.class ? (Object)0 : type == boolean.class ? (Object)false : type == float.class ? (Object)0.0f : null;
	});

	public synchronized int Count(String name)
	{
		return calls.getOrDefault(name, 0);
	}
}
