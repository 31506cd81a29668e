/*
 * Shares one preallocated pool of Vec2 objects through static calls. Initialize must run once
 * first, Allocate copies the given vector into a free pooled one, and Release returns it.
 */
package com.solletix.pool;

import com.solletix.math.Vec2;

public class Vec2Pool extends ObjectPool<Vec2>
{
	static Vec2Pool _instance;
	
	private Vec2Pool(int size)
	{
		super(size);
	}

	public static void Initialize(int size)
	{
		assert(_instance == null): "Attempting to re-initalise pool";
		
		_instance = new Vec2Pool(size);
	}

	public static Vec2 Allocate(Vec2 vec)
	{
		Vec2 v = _instance._Allocate();
		
		v.Set(vec);
		
		return(v);
	}

	public static void Release(Vec2 vec)
	{
		_instance._Release(vec);
	}

	@Override
	protected Vec2 _RawAllocateObject()
	{
		return(new Vec2());
	}
}
