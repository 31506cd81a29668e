/*
 * Sorts a list of UI components in place by ascending layer with a recursive Hoare-style
 * quicksort, so equal layers may change order. The list sits in static fields that the helpers
 * share, so sorts must not overlap.
 */
package com.solletix.render;

import com.solletix.component.ComponentUI;

import java.util.ArrayList;

public class QuicksortComponentUI
{
	private static ArrayList<ComponentUI> _componentArray;
	private static int _size;

	public static void Sort(ArrayList<ComponentUI> componentArray)
	{
		if ((componentArray == null) || (componentArray.size() <= 1))
		{
			return;
		}

		_componentArray = componentArray;
		_size = _componentArray.size();
		
		_Quicksort(0, _size - 1);
	}

	private static void _Quicksort(int low, int high)
	{
		int i = low, j = high;

		int pivot = _componentArray.get(((high - low) / 2) + low).layer;

		while (i <= j)
		{
			while (_componentArray.get(i).layer < pivot)
			{
				i++;
			}

			while (_componentArray.get(j).layer > pivot)
			{
				j--;
			}

			if (i <= j)
			{
				_Swap(i, j);
				
				i++;
				j--;
			}
		}

		// Once the scans cross, j lies left of i: the range from low to j holds layers no greater
		// than the pivot, and the range from i to high holds layers no smaller.
		if(low < j)
		{
			_Quicksort(low, j);
		}

		if(i < high)
		{
			_Quicksort(i, high);
		}
	}

	private static void _Swap(int i, int j)
	{
		ComponentUI temp = _componentArray.get(i);
		_componentArray.set(i, _componentArray.get(j));
		_componentArray.set(j, temp);
	}
}
