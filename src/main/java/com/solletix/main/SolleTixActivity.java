/*
 * Hosts the SolleTix engine view and an ad banner in one ViewSwitcher. The engine is the first
 * child and the banner the second, so ShowAdView moves forward to the banner and ShowSolleTixView
 * moves back. The static AD_CURRENTLY_DISPLAYING flag guards both moves, so each one runs only
 * while the opposite view is showing. A full wake lock is taken in onResume and dropped in
 * onPause, and the engine gets the matching lifecycle calls. Key presses and releases go to
 * SystemInput first and reach the default handling only when it declines them.
 */
package com.solletix.main;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ViewSwitcher;

import com.solletix.core.SolleTix;
import com.solletix.input.SystemInput;
import com.solletix.time.SystemTime;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SolleTixActivity extends Activity
{	
	// Constants
	public static final float AD_DISPLAY_DURATION = 5.0f;
	public static final boolean ADS_ENABLED_IN_APPLICATION = true;
	public static final boolean TEST_MODE = true;
	
	// Variables
	private PowerManager.WakeLock _wakeLock;
	private SolleTix _solleTix;
	private AdView _adView;
	private ViewSwitcher _viewSwitcher;
	/**
	 * Set from SystemTime each time ShowAdView switches to the banner; nothing in this class reads
	 * it back.
	 */
	public float adDisplayStartTime;
	/**
	 * Static, so every instance of this activity shares it. ShowAdView and ShowSolleTixView change
	 * it, and onCreate clears it, since a new instance starts on the engine view.
	 */
	public static boolean AD_CURRENTLY_DISPLAYING = false;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AD_CURRENTLY_DISPLAYING = false;
        
        // Remove the title bar from the window.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Removes notification bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Prevents the phone from going to sleep mode
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // The lock is only created here; onResume acquires it and onPause releases it, so each
        // acquire is matched by one release across every pause.
        _wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock Tag");
        
        _solleTix = new SolleTix(this, this);
        
        _adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_AD_UNIT_ID");
        
        AdRequest ad = new AdRequest();
        _AddTestDevices(ad);
        
        _adView.loadAd(ad);
        
        _viewSwitcher = new ViewSwitcher(this);
        // The add order fixes the child indices: the engine view is child 0 and is shown first,
        // which the showNext and showPrevious calls below depend on.
        _viewSwitcher.addView(_solleTix);
        _viewSwitcher.addView(_adView);
        
        // Set the viewswitcher to be the default view
        setContentView(_viewSwitcher);
        
        // Render only when requested
        _solleTix.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        
        // Start the engine
        _solleTix.OnCreate();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	_solleTix.onPause();
    	_wakeLock.release();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	_solleTix.onResume();
    	_wakeLock.acquire();
    }
    
    @Override
    protected void onDestroy() {
    	if (_adView != null) {
    		_adView.destroy();
    	}
    	
    	// The banner is torn down before the superclass call, and the engine's own OnDestroy runs
    	// last.
    	super.onDestroy();
    	
    	_solleTix.OnDestroy();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
    }
    
    public void ShowAdView() {
    	if (!AD_CURRENTLY_DISPLAYING) {
    		AdRequest ad = new AdRequest();
    		_AddTestDevices(ad);
    		
    		// A fresh request with the same test devices loads a new banner each time the ad view
    		// is entered.
    		_adView.loadAd(ad);
        	
        	_viewSwitcher.showNext();
        	
        	adDisplayStartTime = SystemTime.GetInstance().GetTime();
        	
        	AD_CURRENTLY_DISPLAYING = true;
    	}
    }
    
    public void ShowSolleTixView() {
    	if (AD_CURRENTLY_DISPLAYING) {
    		_viewSwitcher.showPrevious();
    		
    		AD_CURRENTLY_DISPLAYING = false;
    	}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e)
    {
        // Returning true marks the key as consumed, so Activity's default handling, such as
        // finishing on Back, is skipped; onKeyUp sends releases to the same handler.
        if (SystemInput.GetInstance().HandleKeyEvents(keyCode, e)) {
        	return true;
        }
        
        return super.onKeyDown(keyCode, e);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (SystemInput.GetInstance().HandleKeyEvents(keyCode, event)) {
    		return true;
    	}
    	
    	return super.onKeyUp(keyCode, event);
    }
    
    /**
     * Called for every request built in this class, the one in onCreate and each one in
     * ShowAdView, because each is a new AdRequest object.
     */
    private void _AddTestDevices(AdRequest ad) {
    	ad.addTestDevice(AdRequest.TEST_EMULATOR); 		// Emulator
    	ad.addTestDevice("2616ED9D8BB6F936B3FC68D5B5EC3211");
    	ad.addTestDevice("0C2A6CEEA59B1E8C7C4A053BC4C2A66A");
    	ad.addTestDevice("1C1F1D3C120C37B69856E09B4D46DE4D");
    	ad.addTestDevice("EAD1DDD7E24170E52C03FDAB472BC3CC");
    	ad.addTestDevice("9E1B4168F0E16F8E8DA4B7C3DA076A01");
    }
}
