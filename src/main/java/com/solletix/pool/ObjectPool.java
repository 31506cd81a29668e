package com.solletix.pool;

/**
 * Fixed-size pool: entries [0, _count) are in use, the rest free; all objects are created up
 * front.
 */
public abstract class ObjectPool<T>
{
	private static final int DEFAULT_SIZE = 32;
	
	private T[] _pool;
	private int _count;
	private int _size;
	
	public ObjectPool()
	{
		_AllocatePool(DEFAULT_SIZE);
	}

	public ObjectPool(int size)
	{
		_AllocatePool(size);
	}

	/**
	 * Return the size of the object pool.
	 * @return Allocated size of the object pool.
	 */
	public final int GetSize()
	{
		return(_size);
	}
	
	/**
	 * Return the number of currently active object in the pool.
	 * @return The number of active objects.
	 */
	public final int GetCount()
	{
		return(_count);
	}
	
	public final void ReleaseAll()
	{
		_count = 0;
	}
	
	public final T Get(int i)
	{
		assert((i >= 0) && (i < _count)): "Index [i : " + i + "] out of range!";
		
		return(_pool[i]);
	}
	
	protected abstract T _RawAllocateObject();
	
	private void _AllocatePool(int size)
	{
		_size = size;
		_pool = (T[])new Object[size];
		
		for(int i=0; i<_size; i++)
		{
			// Runs inside the base constructor, before subclass fields are initialised.
			_pool[i] = _RawAllocateObject();
		}
	}
	
	protected T _Allocate()
	{
		assert(_count < _size): "Object pool '" + getClass().getSimpleName() + "' full!";
		
		T object = _pool[_count];
		
		_count++;
		
		return(object);
	}
	
	protected void _Release(T object)
	{
		for(int i=0; i<_count; i++)
		{
			if(object == _pool[i])
			{
				T swap = _pool[i];
				
				// Swaps the released object to the end of the active range; objects not found are
				// ignored.
				_pool[i] = _pool[--_count];
				_pool[_count] = swap;
				
				break;
			}
		}
	}
}
