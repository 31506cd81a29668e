package com.google.ads;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad service's banner view (stubs/): it keeps the requests it is given and shows
 * nothing, since no ad service is reached from here.
 */
public class AdView extends View
{
	public final List<AdRequest> requests = new ArrayList<AdRequest>();
	private boolean _destroyed;

	public AdView(Activity activity, AdSize adSize, String adUnitId)
	{
		super(activity);
	}

	public void loadAd(AdRequest request)
	{
		if(!_destroyed)
		{
			requests.add(request);
		}
	}

	public void destroy()
	{
		_destroyed = true;
	}
}
