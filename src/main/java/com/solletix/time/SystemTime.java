package com.solletix.time;

import android.os.SystemClock;

/**
 * Singleton game clock counted from construction with uptimeMillis, with time spent paused removed
 * from GetTimeMs.
 */
public class SystemTime
{
	private static final long _sleepBias=0; 					//hardcoded bias for sleep call
	private static SystemTime _systemTime=null;					//singleton instance of system timer
	private long _startTime;		
	private long _currentFrameTime;
	private long _previousFrameTime;
	private long _fixedFrameTime;								//intended framerate.
	private float _fixedDeltaTime;
	private float _deltaTime;									//time since last frame (in seconds).
	private float _fps;
	private long _pauseStartTime;
	private long _pauseDuration=0;
	
	private SystemTime()
	{
		Reset();
	}
	
	public static SystemTime GetInstance()
	{
		if(_systemTime==null)
		{
			_systemTime=new SystemTime();
		}
		return _systemTime;
	}
	
	public void Destroy()
	{
		_systemTime=null;
	}
	
	public void Update()
	{
		_previousFrameTime=_currentFrameTime;
		_currentFrameTime=GetTimeMs();
		
		// Delta is capped at the fixed delta, e.g. at 30 fps a 100 ms frame yields 0.0333 s.
		// Before SetIntendedFPS is called the cap is 0, so delta is 0.
		_deltaTime=Math.min(_fixedDeltaTime,((float)_currentFrameTime-_previousFrameTime)*0.001f);
		// Two updates within the same millisecond make this infinite.
		_fps=1.0f/(((float)_currentFrameTime-_previousFrameTime)*0.001f);
	}
	
	public float GetTime()
	{
		return GetTimeMs()*0.001f;
	}
	//Get _time as a long value in milliseconds	
	public long GetTimeMs()
	{
		return SystemClock.uptimeMillis()-_startTime-_pauseDuration;
	}
	//Get _time as a float value in seconds
	public float GetSystemTime()
	{
		return GetSystemTimeMs()*0.001f;
	}
	//Get _time as a long value in milliseconds	
	public long GetSystemTimeMs()
	{
		// Unlike GetTimeMs, this includes time spent paused.
		return SystemClock.uptimeMillis()-_startTime;
	}
	
	public float GetFPS()
	{
		return _fps;
	}
	
	//time since last frame, capped at the fixed delta time
	public float GetDeltaTime(){
		return _deltaTime;
	}
	
	public float GetFixedDeltaTime(){
		return _fixedDeltaTime;
	}
	
	public void SetIntendedFPS(long _framerate)
	{
		_fixedDeltaTime=1.0f/_framerate;		//1/framerate quite simply
		// Integer division, e.g. 60 fps gives 16 ms rather than 16.67; a framerate of 0 throws
		// ArithmeticException.
		_fixedFrameTime=1000/_framerate;  			//calc the maximum time a single frame should take in ANDROID time.
	}
	
	//based on current time, after the frame has finished and that is time the logicalframe takes to process
	//and the intended _fixed_frame_time defines the frame-time
	public long GetRemainingSleepTimeMs()
	{
		// Frame budget minus time spent since Update, e.g. 16 - 10 = 6 ms; an overrun gives 0.
		long sleepTime=_fixedFrameTime-(GetTimeMs()-_currentFrameTime)-_sleepBias;
		if(sleepTime<=0)
			sleepTime=0;
		return sleepTime;
	}
	
	private void Reset()
	{
		_startTime=SystemClock.uptimeMillis();
	}
	
	public void OnPaused(){
		// Must be paired with OnUnpaused; each pair adds its length to _pauseDuration.
		_pauseStartTime=GetTimeMs();
	}
	
	public void OnUnpaused(){
		_pauseDuration+=(GetTimeMs()-_pauseStartTime);
	}
	 
}
