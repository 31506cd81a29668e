/*
 * Drives the end-of-section results screen. OnScenePush grades the run once: it computes the grade
 * from game time, records best grade, section and level progress and any newly unlocked tool,
 * saves, stops music and disables the four menu buttons. OnUpdate then runs a timed sequence on
 * _lifeTime: the pipes slide in, and the time, money and grade result components appear one stage
 * at a time. Pending unlocks are announced with the grade, and after four seconds the buttons come
 * back on. ResetAnimation clears the results and re-arms grading for the next push.
 */
package com.zenvozo.components.grading;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentButtonUI;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.core.SolleTix;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Mathf;
import com.solletix.scene.SScene;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemMusic;
import com.solletix.sound.SystemSoundEffect;
import com.solletix.time.STime;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPGameplay;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.components.ComponentLPLoadSaveState;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.components.unlocks.ComponentLPUnlockLevel;
import com.zenvozo.components.unlocks.ComponentLPUnlockTool;
import com.zenvozo.variables.LPGradeRanges;
import com.zenvozo.variables.LPGrades;
import com.zenvozo.variables.LPLevel;
import com.zenvozo.variables.LPTool;
import com.zenvozo.variables.LPUnlocks;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPGradingController extends ComponentButtonUI
{
	/**
	 * Holds a level unlock found in OnScenePush until the grade stage of OnUpdate announces it.
	 */
	private class LevelUnlock
	{
		public String levelName;
		public int textureRID;
	}
	
	/**
	 * Seconds of _lifeTime at which each stage starts. _lifeTime begins at -0.25, so the time
	 * result appears 1.25 s after the push.
	 */
	private final static float RESULT_TIME_TIME = 1.0f;
	private final static float RESULT_TIME_MONEY = 2.0f;
	private final static float RESULT_TIME_GRADE = 3.0f;
	private final static float RESULT_TIME_UNLOCK_BUTTONS = 4.0f;
	
	/**
	 * SmoothStep moves the pipes from x ±430 to ±330 while _lifeTime goes from 0.35 to 0.7 s.
	 */
	private final static float UI_PIPE_POS_X_START = 430;
	private final static float UI_PIPE_POS_X_END = 330;
	private final static float UI_PIPE_TRANSITION_TIME = 0.35f;
	private final static float UI_PIPE_TRANSITION_SPEED = 0.35f;
	
	/**
	 * Stays true until OnScenePush has graded. Only ResetAnimation sets it back, so a later push
	 * without a reset leaves grade, progress and save untouched.
	 */
	private boolean _animateGrading = true;
	
	private float _lifeTime;
	
	private GameObject _uiPipeLeft;
	private GameObject _uiPipeRight;
	private GameObject _uiGrade; // holds the grade display components
	
	/**
	 * Must be set before the first push, since OnScenePush reads its game time and section
	 * indexes; the result components and Continue button reach the gameplay through this field.
	 */
	public ComponentLPGameplay gameplay;
	
	ComponentButtonUI _uiResultTime,
	 _uiResultMoney,
	 _uiResultGrade;
	
	private ComponentLPPlayer _player;
	
	private LPTool _toolUnlock;
	private LevelUnlock _levelUnlock;
	private int _grade;
	
	ComponentLPLevelInfo _levelInfo;
	
	/**
	 * Copy of _grade read by ComponentLPGradeResultGrade, which finds this controller by object
	 * name.
	 */
	public int tempGrade = LPGrades.GRADE_NONE;
	
	public ComponentLPGradingController(String componentName, GameObject gameobject) {
		super(componentName, gameobject);
	}
	
	@Override
	public void OnCreate()
	{
		super.OnCreate();
		
		_uiPipeLeft = GameObject.Find("uiPipeLeft");
		_uiPipeRight = GameObject.Find("uiPipeRight");
		_uiGrade = SScene.CreateGameObject("uiGrade");
		
		_boundingBox = ((ComponentCollision)GetComponent("collision")).boundingbox;
	}
	
	@Override
	public void OnUpdate()
	{
		super.OnUpdate();
		
		_lifeTime += STime.GetDeltaTime();
		
		_uiPipeLeft.transform.position.x = Mathf.Lerp(-UI_PIPE_POS_X_START, -UI_PIPE_POS_X_END, Mathf.SmoothStep(UI_PIPE_TRANSITION_TIME, UI_PIPE_TRANSITION_TIME * 2.0f, _lifeTime));
		_uiPipeRight.transform.position.x = Mathf.Lerp(UI_PIPE_POS_X_START, UI_PIPE_POS_X_END, Mathf.SmoothStep(UI_PIPE_TRANSITION_TIME, UI_PIPE_TRANSITION_TIME * 2.0f, _lifeTime));
		
		
		// The else-if chain runs at most one stage per frame, and each creation stage fires once
		// because its field is then non-null. A long frame that passes two thresholds spreads
		// those stages over successive frames.
		if(_lifeTime > RESULT_TIME_TIME && _uiResultTime == null)
		{
			_uiResultTime = (ComponentButtonUI) ComponentFactory.Create("lpGradeResultTime", "resultTime", this.gameobject);
		}
		else if(_lifeTime > RESULT_TIME_MONEY && _uiResultMoney == null)
		{
			_uiResultMoney = (ComponentButtonUI) ComponentFactory.Create("lpGradeResultMoney", "resultMoney", this.gameobject);
		}
		else if(_lifeTime > RESULT_TIME_GRADE && _uiResultGrade == null)
		{
			// Unlock tools
			if(_toolUnlock != null)
			{
				ComponentLPUnlockTool unlockTool = (ComponentLPUnlockTool)this.gameobject.GetScene().FindGameObjectByName("toolUnlocks").GetComponent("unlockTool");
				unlockTool.ItemUnlocked(_toolUnlock);
			}
			
			// Unlocks levels
			if(_levelUnlock != null)
			{
				ComponentLPUnlockLevel unlockLevel = (ComponentLPUnlockLevel)this.gameobject.GetScene().FindGameObjectByName("levelUnlocks").GetComponent("unlockLevel");
				unlockLevel.LevelUnlocked(_levelUnlock.levelName, _levelUnlock.textureRID);
				
				// Cleared after the announcement; the whole grade stage runs once anyway, since
				// _uiResultGrade is set below.
				_levelUnlock = null;
			}
			
			// Created on _uiGrade rather than this object, so ResetAnimation can remove it through
			// _uiGrade.DestroyComponents().
			_uiResultGrade = (ComponentButtonUI) ComponentFactory.Create("lpGradeResultGrade", "resultGrade", _uiGrade);
		}
		else if(_lifeTime > RESULT_TIME_UNLOCK_BUTTONS)
		{
			// Enable buttons
			 ComponentLPClickButton continueButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiContinueButton").GetComponent("menuButtonContinue");
			 // This stage has no run-once check, so from four seconds on it re-enables every
			 // button each frame.
			 continueButton.disabled = false;
			 
			 ComponentLPClickButton retryButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiRetryButton").GetComponent("menuButtonRetry");
			 retryButton.disabled = false;
			 
			 ComponentLPClickButton shopButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiShopButton").GetComponent("menuButtonSceneSwitch");
			 shopButton.disabled = false;
			 
			 ComponentLPClickButton mainMenuButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiMainMenuButton").GetComponent("menuButtonMainMenu");
			 mainMenuButton.disabled = false;
			 
			 // GRADE_D and above do not pass, so Continue is turned off again each frame, leaving
			 // Retry, Shop and Main Menu usable.
			 if(_grade >= LPGrades.GRADE_D)
			 {
				 continueButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiContinueButton").GetComponent("menuButtonContinue");
				 continueButton.disabled = true;
			 }
		}
	}
	
	@Override
	public void OnScenePush()
	{
		if(!_animateGrading)
			return;
		
		// Starting below zero delays the OnUpdate sequence by a quarter second after the push.
		_lifeTime = -0.25f;
		
		SystemSoundEffect.GetInstance().PlaySoundEffect(R.raw.lp_sfx_ui_pipehiss);
		
		if(_levelInfo == null)
		{
			_levelInfo = (ComponentLPLevelInfo)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("levelInfo");
		}
		
		float gameplayTime = gameplay.GetGameTime();
		
		// The cast drops fractions, so 42.9 s is graded as 42.
		_grade = LPGradeRanges.CalulateGrade((int)gameplayTime, _levelInfo.currentLevel, _levelInfo.currentSection);
		
		// Keeps the smaller value. This class treats that as the better grade, with values below
		// GRADE_D passing.
		if(_levelInfo.levels[_levelInfo.currentLevel].sections[_levelInfo.currentSection].grade > _grade)
		{
			_levelInfo.levels[_levelInfo.currentLevel].sections[_levelInfo.currentSection].grade = _grade;
		}
		
		tempGrade = _grade;
		
		// Progress moves only forward and only on a passing grade: finishing section index 2 sets
		// progressedSection to 3 if it was lower.
		if(gameplay.sectionIndex + 1 > _levelInfo.levels[_levelInfo.currentLevel].progressedSection && _grade < LPGrades.GRADE_D)
		{
			_levelInfo.levels[_levelInfo.currentLevel].progressedSection = gameplay.sectionIndex + 1;
		}
		
		int level = _levelInfo.currentLevel;
		int section = gameplay.GetCurrentSection();
		
		int toolid = LPUnlocks.toolUnlocks[level][section];
		
		if(_player == null)
		{
			_player = (ComponentLPPlayer)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("null").GetComponent("player");
		}
		
		_toolUnlock = _player.GetTool(toolid);
		
		// A tool that was already unlocked is set to null, so the grade stage announces only new
		// unlocks.
		if(_toolUnlock != null && !_toolUnlock.unlocked)
		{
			_toolUnlock.unlocked = true;
		}
		else if(_toolUnlock != null && _toolUnlock.unlocked)
		{
			_toolUnlock = null;
		}
		
		// Unlock level
		// Decided here, before progressedLevel is raised, so only a new level is announced.
		if(section + 1 == LPLevel.NUM_SECTIONS && _grade < LPGrades.GRADE_D && level + 1 < LPLevel.NUM_LEVELS && level + 1 > _levelInfo.progressedLevel)
		{
			_levelInfo.progressedLevel = level + 1;
			
			_levelUnlock = new LevelUnlock();
			_levelUnlock.levelName  = ComponentLPLevelInfo.levelNames[_levelInfo.currentLevel + 1];
			_levelUnlock.textureRID = ComponentLPLevelInfo.levelUnlockTextureRID[_levelInfo.currentLevel + 1];
		}
		
		ComponentLPLoadSaveState saveState = (ComponentLPLoadSaveState)GameObject.Find("null").GetComponent("loadSaveState");
		// Runs after every grade, progress and unlock change above, so they are saved together.
		saveState.Save();
		
		SystemMusic.GetInstance().StopMusicTracks();
		
		_animateGrading = false;
		
		//Disable buttons before transition
		ComponentLPClickButton continueButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiContinueButton").GetComponent("menuButtonContinue");
		// Buttons stay off until the four-second stage of OnUpdate turns them back on.
		continueButton.disabled = true;
		 
		ComponentLPClickButton retryButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiRetryButton").GetComponent("menuButtonRetry");
		retryButton.disabled = true;
		 
		ComponentLPClickButton shopButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiShopButton").GetComponent("menuButtonSceneSwitch");
		shopButton.disabled = true;
		 
		ComponentLPClickButton mainMenuButton = (ComponentLPClickButton) this.gameobject.GetScene().FindGameObjectByName("uiMainMenuButton").GetComponent("menuButtonMainMenu");
		mainMenuButton.disabled = true;
		
		SolleTix.ShowAdView();
	}
	
	public void ResetAnimation()
	{
		// _lifeTime is not reset here; the next OnScenePush does that now that grading is
		// re-armed. Nulling the fields lets OnUpdate create each result again.
		_animateGrading = true;
		
		DestroyComponent(_uiResultTime);
		DestroyComponent(_uiResultMoney);
		
		if(_uiGrade != null)
		{
			_uiGrade.DestroyComponents();
		}
		
		_uiResultTime = null;
		_uiResultMoney = null;
		_uiResultGrade = null;
	}
	
	@Override
	public void OnScenePop()
	{
		super.OnScenePop();
	}
	
	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameobject)
	{
		return new ComponentLPGradingController(componentName, gameobject);
	}
}
