/*
 * Shares one pool of preallocated bounding boxes through static calls. Initialize must run first,
 * Allocate copies the given box into a free pooled one, and Release returns it for reuse.
 */
package com.solletix.pool;

import com.solletix.math.BoundingBox;

public class BoundingBoxPool extends ObjectPool<BoundingBox>
{
	static BoundingBoxPool _instance;
	
	private BoundingBoxPool(int size)
	{
		super(size);
	}

	public static void Initialize(int size)
	{
		assert(_instance == null): "Attempting to re-initalise pool";
		
		_instance = new BoundingBoxPool(size);
	}

	public static BoundingBox Allocate(BoundingBox bBox)
	{
		BoundingBox b = _instance._Allocate();
		
		b.Set(bBox);
		
		return(b);
	}

	public static void Release(BoundingBox bBox)
	{
		_instance._Release(bBox);
	}

	@Override
	protected BoundingBox _RawAllocateObject()
	{
		return(new BoundingBox());
	}
}
