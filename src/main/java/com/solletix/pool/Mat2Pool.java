/*
 * Shares one preallocated pool of Mat2 objects through static calls. Initialize must run first,
 * Allocate copies the given matrix into a free pooled one, and Release returns it.
 */
package com.solletix.pool;

import com.solletix.math.Mat2;

public class Mat2Pool extends ObjectPool<Mat2>
{
	static Mat2Pool _instance;
	
	private Mat2Pool(int size)
	{
		super(size);
	}

	public static void Initialize(int size)
	{
		assert(_instance == null): "Attempting to re-initalise pool";
		
		_instance = new Mat2Pool(size);
	}

	public static Mat2 Allocate(Mat2 mat)
	{
		Mat2 m = _instance._Allocate();
		
		m.Set(mat);
		
		return(m);
	}

	public static void Release(Mat2 mat)
	{
		_instance._Release(mat);
	}

	@Override
	protected Mat2 _RawAllocateObject()
	{
		return(new Mat2());
	}
}
