/*
 * Shares one preallocated pool of OBB objects through static calls. Initialize must run first,
 * Allocate copies the given box into a pooled one, and Release returns it.
 */
package com.solletix.pool;

import com.solletix.math.OBB;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;

public class OBBPool extends ObjectPool<OBB>
{
	static OBBPool _instance;
	
	private OBBPool(int size)
	{
		super(size);
	}

	public static void Initialize(int size)
	{
		assert(_instance == null): "Attempting to re-initalise pool";
		
		_instance = new OBBPool(size);
	}

	public static OBB Allocate(OBB obb)
	{
		OBB o = _instance._Allocate();
		
		o.Set(obb);
		
		return(o);
	}

	public static void Release(OBB obb)
	{
		_instance._Release(obb);
	}

	@Override
	protected OBB _RawAllocateObject()
	{
		// Each pooled OBB is built from its own fresh Transform and Vec2 rather than shared ones.
		return(new OBB(new Transform(), new Vec2()));
	}
}
