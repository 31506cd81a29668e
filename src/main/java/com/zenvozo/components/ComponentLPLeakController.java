/*
 * Gathers every object named "leak" in the scene at creation and buckets them into sections by
 * height. SetSection resets the leaks started so far and fills a spawn pool from the chosen
 * section. During gameplay, OnUpdate starts a random leak from that pool after each interval and
 * removes it, so it starts only once until the next SetSection. FixAllLeaks and DestroyLeaks act
 * only on leaks already started.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.scene.SScene;
import com.solletix.time.SystemTime;
import com.zenvozo.variables.LPLevel;

import java.util.ArrayList;

public class ComponentLPLeakController extends ComponentBehaviour {
	
	private ArrayList<ArrayList<GameObject>>	_leakSectionList;
	private ArrayList<GameObject>				_leakSpawnList;
	private ArrayList<GameObject>				_leakList;
	
	/**
	 * Seconds to wait after _previousLeakTime before the next leak; 1 until the first spawn draws
	 * a new interval.
	 */
	private float								_nextPipeLeakTime;
	private float 								_previousLeakTime;
	private ComponentLPGameplay					_gameplay;
	private ComponentLPLevelInfo				_levelInfo;
	
	private float								_leakMinSpawnTime;
	private float								_leakMaxSpawnTime;
	
	public ComponentLPLeakController( String name, GameObject gameobject ) {
		super( name, gameobject );
		_nextPipeLeakTime = 1.0f;
		_leakSectionList = new ArrayList<ArrayList<GameObject>>();
		_leakSpawnList = new ArrayList<GameObject>();
		_leakList = new ArrayList<GameObject>();
	}

	@Override
	public ComponentBase Instantiate(String name, GameObject gameobject) {
		return new ComponentLPLeakController( name, gameobject );
	}
	
	@Override
	public void OnCreate() {
		_gameplay = (ComponentLPGameplay)GameObject.Find( "game" ).GetComponent( "gameplay" );
		_levelInfo = (ComponentLPLevelInfo)GameObject.Find( "null" ).GetComponent( "levelInfo" );
		ArrayList<GameObject> leakLevelList = new ArrayList<GameObject>(SScene.Current().FindAllGameObjectsWithName( "leak" ));
		
		for( int i = 0; i < LPLevel.NUM_SECTIONS; i++ ) {
			_leakSectionList.add( new ArrayList<GameObject>() );
		}
		
		// sort each leak into a section by its height
		float prev = -240.0f;
		// A leak goes into section n-1 for the first boundary -240 + n * _SECTION_SIZE that is not
		// below its y. With a section size of 100, y = -50 is above -240 and -140 but not -40, so
		// it lands in section 1.
		for( int i = 0; i < leakLevelList.size(); i++ ) {
			for( int n = 0; n < 7; n++ ) {
				if( leakLevelList.get( i ).transform.position.y > prev + n * ComponentLPGameplay._SECTION_SIZE ) {
					continue;
				}
				_leakSectionList.get( n - 1 ).add( leakLevelList.get( i ) );
				break;
			}
		} 
	}

	@Override
	public void OnUpdate() {
		if( _gameplay.GameInProgress() == true ) {
			float currentTime = SystemTime.GetInstance().GetTime();
			// When the pool is empty the timer is not reset, so a leak starts on the first frame
			// after SetSection refills the pool.
			if( currentTime - _previousLeakTime > _nextPipeLeakTime ) {
				if( _leakSpawnList.isEmpty() == false ) {
					_previousLeakTime = currentTime;
					_nextPipeLeakTime = Mathf.RandomRanged( _leakMinSpawnTime, _leakMaxSpawnTime );
					_CreateLeak();
				}
			}
		}
	}
	
	public void SetSection( int section ) {
		DestroyLeaks();
		// Both bounds take the current level's spawn time less half a second.
		_leakMinSpawnTime = LPLevel.LEAK_SPAWN_TIME[_levelInfo.currentLevel] - 0.5f;
		_leakMaxSpawnTime = LPLevel.LEAK_SPAWN_TIME[_levelInfo.currentLevel] - 0.5f; 
		_leakSpawnList.clear();
		// The section's leaks are copied, so removing one from the pool leaves the section list
		// intact.
		_leakSpawnList.addAll( _leakSectionList.get( section ) );
	}
	
	private void _CreateLeak() {
		int index = (int)Mathf.RandomRanged( 0, _leakSpawnList.size() );
		GameObject go = _leakSpawnList.get( index );
		_leakList.add( go );
		// Removing the chosen leak from the pool keeps it from being started twice.
		_leakSpawnList.remove( index );
		ComponentLPLeak leak = (ComponentLPLeak)go.GetComponent( "leak" );
		leak.StartLeak();
	}
	
	public void FixAllLeaks() {
		for( int i = 0; i < _leakList.size(); i++ ) {
			ComponentLPLeak leak = (ComponentLPLeak)_leakList.get( i ).GetComponent( "leak" );
			leak.InstantlyPatchLeak();
		} 
	}
	
	public void DestroyLeaks() {
		for( int i = 0; i < _leakList.size(); i++ ) {
			ComponentLPLeak leak = (ComponentLPLeak)_leakList.get( i ).GetComponent( "leak" );
			leak.ResetLeak();
		}
		// The reset leaks return to the pool only through SetSection.
		_leakList.clear();
	}
}
