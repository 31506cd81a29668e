/*
 * Shares one preallocated Transform pool through static calls. Initialize must run first, and
 * Allocate returns a pooled copy of the given transform.
 */
package com.solletix.pool;

import com.solletix.math.Transform;

public class TransformPool extends ObjectPool<Transform>
{
	static TransformPool _instance;
	
	private TransformPool(int size)
	{
		super(size);
	}

	public static void Initialize(int size)
	{
		assert(_instance == null): "Attempting to re-initalise pool";
		
		_instance = new TransformPool(size);
	}

	public static Transform Allocate(Transform xForm)
	{
		Transform t = _instance._Allocate();
		
		t.Set(xForm);
		
		return(t);
	}

	/**
	 * An object that this pool has not currently handed out is ignored, because the search covers
	 * only active entries.
	 */
	public static void Release(Transform xForm)
	{
		_instance._Release(xForm);
	}

	@Override
	protected Transform _RawAllocateObject()
	{
		return(new Transform());
	}
}
