/*
 * Runs one level of the leak game as a per-frame state machine. The camera scrolls from the
 * scenery section to the current section, then a three-second countdown plays, then play runs
 * while the water rises until it tops the current section. At that point the leaks are destroyed,
 * the section's money is credited to the player and the grading scene is pushed. The grading
 * scene's controller and retry button hold a reference to this component, and OnEvent then either
 * advances one section or drains the water and replays the section. _stateSwitchTime, zeroed by
 * _ChangeState, times each state's animation.
 */
package com.zenvozo.components;

import com.solletix.component.ComponentBase;
import com.solletix.component.ComponentBehaviour;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentFactory;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.input.SystemInput;
import com.solletix.math.Mathf;
import com.solletix.math.Transform;
import com.solletix.math.Vec2;
import com.solletix.pool.TransformPool;
import com.solletix.render.Color4;
import com.solletix.render.SystemRender;
import com.solletix.render.WaterRenderer;
import com.solletix.scene.SScene;
import com.solletix.scene.Scene;
import com.solletix.scene.SystemScene;
import com.solletix.sound.SystemMusic;
import com.solletix.time.STime;
import com.solletix.time.SystemTime;
import com.zenvozo.components.grading.ComponentLPGradingController;
import com.zenvozo.components.menu.ComponentLPMenuButtonRetry;
import com.zenvozo.events.LPEvent;
import com.zenvozo.variables.LPLevel;
import com.ixdatia.zenvozo.free.R;

public class ComponentLPGameplay extends ComponentBehaviour implements LPEvent {

	/**
	 * Playable sections per level. _sections gets one extra slot after them for the scenery
	 * section, so index SECTION_NUM always refers to scenery.
	 */
	public static final int SECTION_NUM = 6;
	static final int _SECTION_SCENERY = SECTION_NUM;
	/**
	 * Height of one section in world units. Water levels are a section's centre y plus or minus
	 * half of it, so 240 above the centre marks its top edge.
	 */
	static final float _SECTION_SIZE = 480.0f;
	/**
	 * The countdown texture holds 4 frames side by side, and 3.0 s split over 4 frames gives 0.75
	 * s per frame.
	 */
	private static final int COUNTDOWN_FRAMES = 4;
	private static final float LENGTH_OF_COUNTDOWN = 3.0f;
	private static final float COUNTDOWN_SCALE = 1.5f;

	/**
	 * Event ids handled by OnEvent: continue advances one section, retry replays the current one.
	 */
	public static final int GAMEPLAY_CONTINUE = 1;
	public static final int GAMEPLAY_RETRY = 2;

	ComponentLPWater _water;

	int _startSection = 0;
	public int sectionIndex = _startSection;
	GameObject[] _sections = new GameObject[SECTION_NUM + 1];
	GameObject _previousSection;
	GameObject _currentSection;

	/**
	 * Camera scroll time for each section crossed. The first scroll can cross several sections,
	 * while later ones cross just one.
	 */
	final float _sectionScrollTime = 0.8f;
	Vec2 _cameraPos = new Vec2();
	/**
	 * Overwritten by _SetupInitialCamera in OnCreate and by _MoveToNextSection before each later
	 * scroll.
	 */
	float _cameraScrollTime = 4.0f;
	float _waterDrainTime = 3.5f;

	float _gameTime;

	/**
	 * Money earned from leaks in the current section, shown on the coin HUD and credited to the
	 * player when the section ends. maxMoney sums what AddLeakMaxMoney receives. Both are zeroed
	 * on continue and on retry.
	 */
	public float sectionMoney = 0;
	public float maxMoney = 0;

	ComponentLPLeakController _leakController;
	private ComponentUI _countDownRender;

	ComponentLPPlayer _player;

	private int musicTrack00;
	private int musicTrack01;

	ComponentLPLevelInfo _levelInfo;

	private float _stateSwitchTime;

	ComponentLPSpawnController _spawnController;

	private GameObject _clockGO;
	private GameObject _coinGO;

	/**
	 * The HUD panels slide in x from the off-screen offset to the on-screen offset during the
	 * first 0.35 s of play.
	 */
	private float _offscreenXOffset = -450;
	private float _onscreenXOffset = -336;
	private float _coinBackgroundYOffset = 158.5f;
	private float _clockBackgroundYOffset = 209.4f;

	private Vec2 _coinClockBackgroundScale = new Vec2(1.0f, 0.640625f);

	
	/**
	 * States in play order. No case in OnUpdate handles END_OF_LEVEL, so once it is set OnUpdate
	 * only advances _stateSwitchTime.
	 */
	static final int GAME_STATE_WAITING_USER_INPUT = 0;
	static final int GAME_STATE_SCROLLING = 1;
	static final int GAME_STATE_COUNTDOWN = 2;
	static final int GAME_STATE_IN_GAME = 3;
	static final int GAME_STATE_END_OF_LEVEL = 4;
	static final int GAME_STATE_RESETTING = 5;
	int _gameState = GAME_STATE_WAITING_USER_INPUT;

	public ComponentLPGameplay(String componentName, GameObject gameObject) {
		super(componentName, gameObject);

	}
	
	@Override
	public void OnCreate() {
		super.OnCreate();

		

		// The player, level info and water components all live on the object named "null" in the
		// current scene.
		_player = (ComponentLPPlayer) GameObject.Find("null").GetComponent(
				"player");
		_levelInfo = (ComponentLPLevelInfo) GameObject.Find("null")
				.GetComponent("levelInfo");

		
		// Play can start part-way through a level. This start section then sets the water level,
		// the length of the camera scroll and the music track below.
		_startSection = _levelInfo.currentSection;

		_gameState = GAME_STATE_WAITING_USER_INPUT;
		

		
		_water = (ComponentLPWater)GameObject.Find("null").GetComponent("water");
		// Starts the water at the bottom edge of the start section: start 0 gives -240, and start
		// 2 gives 2*480-240 = 720.
		_water.SetWaterLevel(_startSection*_SECTION_SIZE - (_SECTION_SIZE / 2));
		
		
		_leakController = (ComponentLPLeakController) GetComponent("leakController");
		_spawnController = (ComponentLPSpawnController) GetComponent("spawnController");
		
		_player.activePowerUp = ComponentLPPlayer.POWERUP_NULL;

		/*
		 * Set up initial level state
		 */

		sectionIndex = _startSection;
		

		
		// The sections are named section1 to section6 in the scene but are stored at indices 0 to
		// 5.
		for (int i = 0; i < SECTION_NUM; i++) {

			_sections[i] = GameObject.Find("section" + Integer.toString(i + 1));
		}
		_sections[SECTION_NUM] = GameObject.Find("sectionscenery");

		// Applies the start section's leak rate and leak setup before play begins. sectionMoney is
		// still 0 here, so nothing is credited.
		_OnChangeSection();
		
		_currentSection = _sections[_startSection];
		// The first scroll runs from the scenery section, where _SetupInitialCamera places the
		// camera, to the start section.
		_previousSection = _sections[_SECTION_SCENERY];

		_stateSwitchTime = SystemTime.GetInstance().GetTime();
		_SetupInitialCamera();

		GameObject countdown = SystemScene.GetInstance().CurrentScene()
				.CreateGameObject("countDown");
		_countDownRender = (ComponentUI) ComponentFactory.Create(
				"beUI", "render", countdown);
		_countDownRender.visible = false;
		_countDownRender.texture = SystemScene.GetInstance().CurrentScene()
				.textureLib.AllocateTexture(R.drawable.lp_countdown);
		_countDownRender.texture.SetFrameNumber(COUNTDOWN_FRAMES, 1);

		// The clock and coin HUD panels each get an icon renderer plus a border renderer on layer
		// -1 behind it. All of them stay hidden until play starts, when OnUpdate looks them up
		// again by the names render and renderborder.
		_clockGO = SystemScene.GetInstance().CurrentScene()
				.CreateGameObject("spinningCoin");
		ComponentUI renderClock = (ComponentUI) ComponentFactory.Create(
				"beUI", "render", _clockGO);
		renderClock.visible = false;
		renderClock.texture = SystemScene.GetInstance().CurrentScene()
				.textureLib.AllocateTexture(R.drawable.lp_ui_clock);
		renderClock.scale.Set(0.4f);
		renderClock.offset.position.Set(-35.0f, 0.0f);
		ComponentUI renderClockBorder = (ComponentUI) ComponentFactory.Create(
				"beUI", "renderborder", _clockGO);
		renderClockBorder.visible = false;
		renderClockBorder.texture = SystemScene.GetInstance().CurrentScene()
				.textureLib.AllocateTexture(R.drawable.lp_ui_border);
		renderClockBorder.scale.Set(_coinClockBackgroundScale);
		renderClockBorder.layer = -1;

		_coinGO = SystemScene.GetInstance().CurrentScene()
				.CreateGameObject("spinningCoin");
		ComponentUI renderCoin = (ComponentUI) ComponentFactory.Create(
				"beUI", "render", _coinGO);
		renderCoin.visible = false;
		renderCoin.texture = SystemScene.GetInstance().CurrentScene().textureLib
				.AllocateTexture(R.drawable.lp_ui_spinning_coin);
		// The coin icon has 4 frames, which the lpAnimate component added below animates.
		renderCoin.texture.SetFrameNumber(4, 1);
		renderCoin.scale.Set(0.4f);
		renderCoin.offset.position.Set(-35.0f, 0.0f);
		ComponentUI renderCoinBorder = (ComponentUI) ComponentFactory.Create(
				"beUI", "renderborder", _coinGO);
		renderCoinBorder.visible = false;
		renderCoinBorder.texture = SystemScene.GetInstance().CurrentScene()
				.textureLib.AllocateTexture(R.drawable.lp_ui_border);
		renderCoinBorder.scale.Set(_coinClockBackgroundScale);
		renderCoinBorder.layer = -1;
		ComponentFactory.Create("lpAnimate", "animation", _coinGO);

		musicTrack00 = LPLevel.GetLevelMusicTrack(0);
		musicTrack01 = LPLevel.GetLevelMusicTrack(1);

		// Sections from index 3 onward use the second track. Level 0 passes 0.25 instead of 1.0 as
		// the last argument. OnEvent repeats this same choice after each continue.
		if (_levelInfo.currentLevel == 0) {
			if (sectionIndex >= 3) {
				SystemMusic.GetInstance().PlayMusicTrack(musicTrack01, 0, true,
						0.25f);
			} else {
				SystemMusic.GetInstance().PlayMusicTrack(musicTrack00, 0, true,
						0.25f);
			}
		} else {
			if (sectionIndex >= 3) {
				SystemMusic.GetInstance().PlayMusicTrack(musicTrack01, 0, true,
						1.0f);
			} else {
				SystemMusic.GetInstance().PlayMusicTrack(musicTrack00, 0, true,
						1.0f);
			}
		}

		// The water colour is a static field on the renderer, indexed by level.
		WaterRenderer.waterColor = LPLevel.WATER_COLOR[_levelInfo.currentLevel];

		// Link the grading controller with this gameplay object
		Scene gradingScene = SScene.Retrieve("lp_menu_grading");
		ComponentLPGradingController gradingController = (ComponentLPGradingController) gradingScene
				.FindGameObjectByName("gradingController").GetComponent(
						"gradingController");
		gradingController.gameplay = this;

		// Link the retry button with this gameplay object
		ComponentLPMenuButtonRetry retryButton = (ComponentLPMenuButtonRetry) gradingScene
				.FindGameObjectByName("uiRetryButton").GetComponent(
						"menuButtonRetry");
		retryButton.gameplay = this;

		// Places the level 0 power-ups at the start. It runs again after each retry.
		_TutorialHack();
		
	}
	
	

	@Override
	public void OnUpdate() {
		super.OnUpdate();

		// Scene time is used only for the auto-advance out of the waiting state. Every other state
		// is timed by _stateSwitchTime.
		float time = SScene.CurrentTime();

		// Accumulates delta time each frame. _ChangeState zeroes it, so each state counts from its
		// own start.
		_stateSwitchTime += STime.GetDeltaTime();

		switch (_gameState) {

		case GAME_STATE_WAITING_USER_INPUT: {

			if (SystemInput.GetInstance().GetTouchScreen().GetTriggered()) {

				_ChangeState(GAME_STATE_SCROLLING);
			}

			// Play screen will automatically transition after 2 seconds
			// of waiting
			if (time >= 2) {

				_ChangeState(GAME_STATE_SCROLLING);
			}

			break;
		}
		case GAME_STATE_SCROLLING: {

			// Camera progress from 0 to 1 over _cameraScrollTime, eased by SmoothStep. For
			// example, with a 4.8 s scroll the camera is halfway at 2.4 s.
			float cameraPercent = Mathf.Clamp01(Mathf.Percent(0, _cameraScrollTime,
					_stateSwitchTime));
			cameraPercent = Mathf.SmoothStep(0.0f, 1.0f, cameraPercent);
			Vec2.Lerp(_cameraPos, _previousSection.transform.position,
					_currentSection.transform.position, cameraPercent);
			if (_stateSwitchTime > _cameraScrollTime) {

				_ChangeState(GAME_STATE_COUNTDOWN);
			}
			break;
		}
		case GAME_STATE_COUNTDOWN: {

			_countDownRender.visible = true;
			// Frames 0 to 2 each shrink from scale 1.5 to 0 within their own 0.75 s slot. Frame 3
			// is held at scale 2 until the 3 s mark.
			if (_countDownRender.framePosition.x != 3) {

				// Time into the current slot: at 1.0 s, 1.0 mod 0.75 = 0.25.
				float timeFraction = _stateSwitchTime
						% (LENGTH_OF_COUNTDOWN / COUNTDOWN_FRAMES);
				float countDownScale = Mathf.Lerp(
						COUNTDOWN_SCALE,
						0,
						Mathf.SmoothStep(0, LENGTH_OF_COUNTDOWN
								/ COUNTDOWN_FRAMES, timeFraction));
				_countDownRender.scale.Set(countDownScale);
				// Slot index by truncation: 1.0/0.75 gives frame 1 and 2.3/0.75 gives frame 3. The
				// frame-3 check runs before this update, so the first tick on frame 3 still uses
				// the shrinking scale.
				_countDownRender.framePosition.x = (int) (_stateSwitchTime / (LENGTH_OF_COUNTDOWN / COUNTDOWN_FRAMES));
			} else {

				_countDownRender.scale.Set(2);

			}
			// Restores frame 0, hidden and scale 1, so that the countdown after a retry starts
			// from the same look.
			if (_stateSwitchTime >= LENGTH_OF_COUNTDOWN) {

				_countDownRender.framePosition.x = 0;
				_countDownRender.visible = false;
				_countDownRender.scale.Set(1);

				_ChangeState(GAME_STATE_IN_GAME);
			}
			break;
		}
		case GAME_STATE_IN_GAME: {

			// Counts only in-game time and is read through GetGameTime. Continue and retry reset
			// it to 0.
			_gameTime = _gameTime + STime.GetDeltaTime();
			// Top edge of the current section. For example, a section centred at y 480 ends at
			// 720.
			float criticalWaterLevel = (_sections[sectionIndex].transform.position.y + (_SECTION_SIZE / 2));
			if (_water.GetWaterLevel() > criticalWaterLevel) {

				_water.SetWaterLevel(criticalWaterLevel);
				// sectionIndex equals SECTION_NUM only after a continue on the last section, where
				// _sections holds the scenery object.
				if (sectionIndex >= SECTION_NUM) {

					_leakController.DestroyLeaks();
					_ChangeState(GAME_STATE_END_OF_LEVEL);
				} else {

					_leakController.DestroyLeaks();
					
					// Credits this section's money here. OnEvent's continue zeroes sectionMoney
					// before it calls _OnChangeSection, so the money is not credited a second
					// time.
					ComponentLPPlayer player = (ComponentLPPlayer) SystemScene
							.GetInstance().CurrentScene()
							.FindGameObjectByName("null")
							.GetComponent("player");
					player.currentMoney += sectionMoney;
					
					Scene scene = SScene.Retrieve("lp_menu_grading");
					ComponentLPGradingController controller = (ComponentLPGradingController) scene
							.FindGameObjectByName("gradingController")
							.GetComponent("gradingController");

					// Restarts the grading animation before the grading scene is shown on top of
					// the game.
					controller.ResetAnimation();

					SystemScene.GetInstance().PushScene(scene);
				}
			}
			// One pooled transform is reused for both HUD texts and released at the end of this
			// case.
			Transform textXForm = TransformPool.Allocate(Transform.Identity);
			// Each panel eases in over the first 0.35 s of the state. Its text sits 16 units left
			// of and below the panel position.
			_clockGO.transform.position.Set(Mathf.Lerp(_offscreenXOffset,
					_onscreenXOffset,
					Mathf.SmoothStep(0, 0.35f, _stateSwitchTime)),
					_clockBackgroundYOffset);
			((ComponentUI) _clockGO.GetComponent("render")).visible = true;
			((ComponentUI) _clockGO.GetComponent("renderborder")).visible = true;
			textXForm.position.Set(
					Mathf.Lerp(_offscreenXOffset - 16, _onscreenXOffset - 16,
							Mathf.SmoothStep(0, 0.35f, _stateSwitchTime)),
					_clockBackgroundYOffset - 16);
			// The clock shows seconds since play in this state began, rounded, so 12.6 prints as
			// 13.
			SystemRender
					.GetInstance()
					.textRenderQueueScreen
					.QueueText(String.format("%.0f", _stateSwitchTime),
							textXForm, 0.4f, Color4.white);
			_coinGO.transform.position.Set(Mathf.Lerp(_offscreenXOffset,
					_onscreenXOffset,
					Mathf.SmoothStep(0, 0.35f, _stateSwitchTime)),
					_coinBackgroundYOffset);
			((ComponentUI) _coinGO.GetComponent("render")).visible = true;
			((ComponentUI) _coinGO.GetComponent("renderborder")).visible = true;
			textXForm.position.Set(
					Mathf.Lerp(_offscreenXOffset - 16, _onscreenXOffset - 16,
							Mathf.SmoothStep(0, 0.35f, _stateSwitchTime)),
					_coinBackgroundYOffset - 16);
			// The coin text truncates toward zero, so 9.8 shows as 9.
			SystemRender
					.GetInstance()
					.textRenderQueueScreen
					.QueueText("" + (int) sectionMoney, textXForm, 0.4f,
							Color4.white);
			TransformPool.Release(textXForm);
			break;
		}
		case GAME_STATE_RESETTING: {

			// Drains the water from the top edge to the bottom edge of the current section over
			// 3.5 s, eased by SmoothStep.
			float waterPosBegin = _sections[sectionIndex].transform.position.y
					+ (_SECTION_SIZE / 2);
			float waterPosEnd = _sections[sectionIndex].transform.position.y
					- (_SECTION_SIZE / 2);

			float percent = Mathf.Clamp01(Mathf.Percent(0, _waterDrainTime,
					_stateSwitchTime));
			percent = Mathf.SmoothStep(0.0f, 1.0f, percent);
			_water.SetWaterLevel(Mathf.Lerp(waterPosBegin, waterPosEnd,
					percent));
			if (_stateSwitchTime > _waterDrainTime) {

				// Rebuilds the level 0 power-ups, then goes straight to the countdown with no
				// camera scroll, since the section has not changed.
				_TutorialHack();
				_ChangeState(GAME_STATE_COUNTDOWN);
			}
			break;
		}
		
		}
	}


	@Override
	public void OnEvent(int id) {

		if (id == GAMEPLAY_CONTINUE) {
			_gameTime = 0;
			sectionMoney = 0;
			maxMoney = 0;
			_player.activePowerUp = ComponentLPPlayer.POWERUP_NULL;

			// After section index 5 this lands on the scenery slot 6.
			_MoveToNextSection();

			if (_levelInfo.currentLevel == 0) {
				if (sectionIndex >= 3) {
					SystemMusic.GetInstance().PlayMusicTrack(musicTrack01, 0,
							true, 0.25f);
				} else {
					SystemMusic.GetInstance().PlayMusicTrack(musicTrack00, 0,
							true, 0.25f);
				}
			} else {
				if (sectionIndex >= 3) {
					SystemMusic.GetInstance().PlayMusicTrack(musicTrack01, 0,
							true, 1.0f);
				} else {
					SystemMusic.GetInstance().PlayMusicTrack(musicTrack00, 0,
							true, 1.0f);
				}
			}

			// Past the last section no scroll starts and the state stays in-game. There the water
			// check sees sectionIndex equal to SECTION_NUM and ends the level.
			if (sectionIndex < SECTION_NUM) {
				_OnChangeSection();
				_ChangeState(GAME_STATE_SCROLLING);
			}
		} else if (id == GAMEPLAY_RETRY) {
			// Retry keeps sectionIndex, clears and sets up this section's leaks again, resets
			// spawning, and zeroes the money without crediting it.
			_gameTime = 0;
			_leakController.DestroyLeaks();
			_leakController.SetSection(sectionIndex);
			_spawnController.Reset();
			sectionMoney = 0;
			maxMoney = 0;
			_player.activePowerUp = ComponentLPPlayer.POWERUP_NULL;
			_levelInfo = (ComponentLPLevelInfo) GameObject.Find("null")
					.GetComponent("levelInfo");

			_ChangeState(GAME_STATE_RESETTING);

		}
	}
	
	
	/**
	 * For level 0 only, this removes the three power-up objects by name and creates them again at
	 * fixed positions, so a retry puts them back where they began. Each one gets a render, a 70x70
	 * trigger box and its behaviour component.
	 */
	private void _TutorialHack() {
		if(_levelInfo.currentLevel == 0) {
			// remove powerups
			gameobject.GetScene().RemoveGameObject(gameobject.GetScene().FindGameObjectByName("powerup_freeze", true));
			gameobject.GetScene().RemoveGameObject(gameobject.GetScene().FindGameObjectByName("powerup_instafix", true));
			gameobject.GetScene().RemoveGameObject(gameobject.GetScene().FindGameObjectByName("powerup_fixall", true));
			
			// create powerups
			GameObject powerUp;

			// freeze
			powerUp = gameobject.GetScene().CreateGameObject("powerup_freeze");
			powerUp.transform.position.Set(-60.0f, 1560.0f);
			ComponentRender render = (ComponentRender) ComponentFactory
					.Create("beRender", "render",
							powerUp);
			render.texture = powerUp
					.GetScene().textureLib.GetTextureFromResourceId(R.drawable.lp_powerup_freeze_icon);
			
			ComponentCollision collision = (ComponentCollision) ComponentFactory
					.Create("beCollision",
							"collision", powerUp);
			collision.boundingbox.Set(0, 0, 70, 70);
			collision.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;

			ComponentFactory.Create("lpPowerUpFreeze", "powerUpFreeze", powerUp);

			// insta fix
			powerUp = gameobject.GetScene().CreateGameObject("powerup_instafix");
			powerUp.transform.position.Set(-60.0f, 1420.0f);
			ComponentRender renderInstaFix = (ComponentRender) ComponentFactory
					.Create("beRender", "render",
							powerUp);
			renderInstaFix.texture = powerUp
					.GetScene().textureLib.GetTextureFromResourceId(R.drawable.lp_powerup_instafix_icon);
			
			ComponentCollision collisionInstaFix = (ComponentCollision) ComponentFactory
					.Create("beCollision",
							"collision", powerUp);
			collisionInstaFix.boundingbox.Set(0, 0, 70, 70);
			collisionInstaFix.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;

			ComponentFactory.Create("lpPowerUpInstaFix", "powerUpInstaFix", powerUp);
			
			// fix all
			powerUp = gameobject.GetScene().CreateGameObject("powerup_fixall");
			// 64*20 = 1280, which places fix-all 140 below instant-fix at 1420, itself 140 below
			// freeze at 1560.
			powerUp.transform.position.Set(-60.0f, 64.0f * 20.0f);
			ComponentRender renderFixAll = (ComponentRender) ComponentFactory
					.Create("beRender", "render",
							powerUp);
			renderFixAll.texture = powerUp
					.GetScene().textureLib.GetTextureFromResourceId(R.drawable.lp_powerup_fixall_icon);
			
			ComponentCollision collisionFixAll = (ComponentCollision) ComponentFactory
					.Create("beCollision",
							"collision", powerUp);
			collisionFixAll.boundingbox.Set(0, 0, 70, 70);
			collisionFixAll.type = ComponentCollision.E_COLLISION_TYPE.E_TRIGGER;

			ComponentFactory.Create("lpPowerUpFixAll", "powerUpFixAll", powerUp);
			
		}
		
	}

	public boolean GameInProgress() {

		return _gameState == GAME_STATE_IN_GAME;
	}

	/**
	 * True while the camera scrolls or once the level has ended.
	 */
	public boolean GameChangingLevel() {
		return _gameState == GAME_STATE_END_OF_LEVEL
				|| _gameState == GAME_STATE_SCROLLING;
	}

	public final float GetGameTime() {
		return _gameTime;
	}
	
	public final int GetCurrentSection() {
		return sectionIndex;
	}

	private void _SetupInitialCamera() {
		_cameraPos.Set(_sections[SECTION_NUM].transform.position);
		// The first scroll crosses every section from the start section up to the scenery: start 0
		// gives 0.8*6 = 4.8 s, and start 4 gives 1.6 s.
		_cameraScrollTime = _sectionScrollTime * (SECTION_NUM - _startSection);
		// The view keeps this same Vec2, so the Vec2.Lerp in the scrolling state, which writes
		// into _cameraPos, moves the camera.
		SystemRender.GetInstance().viewXForm.position = _cameraPos;
	}

	/**
	 * The array has no slot beyond the scenery at index SECTION_NUM.
	 */
	private void _MoveToNextSection() {
		sectionIndex++;
		_previousSection = _currentSection;
		_currentSection = _sections[sectionIndex];

		_cameraScrollTime = _sectionScrollTime;
	}

	/**
	 * Every state change goes through here so that _stateSwitchTime starts at 0 for the new state.
	 */
	private void _ChangeState(int state) {
		_gameState = state;
		_stateSwitchTime = 0;
	}
	
	/**
	 * Skipped for the scenery index. Otherwise it sets the leak water rate, a static field shared
	 * by every leak, from the level and section table, then credits sectionMoney to the player and
	 * zeroes it.
	 */
	private void _OnChangeSection() {
		if (sectionIndex < SECTION_NUM) {
			ComponentLPLevelInfo levelInfo = (ComponentLPLevelInfo) GameObject
					.Find("null").GetComponent("levelInfo");
			int currentLevel = levelInfo.currentLevel;
			ComponentLPLeak.LEAK_WATER_INCREASE_RATE = LPLevel.LEAK_WATER_INCREASE_RATE_MULTIPLIER[currentLevel][sectionIndex];
			_leakController.SetSection(sectionIndex);
			
			ComponentLPPlayer player = (ComponentLPPlayer) SystemScene
					.GetInstance().CurrentScene()
					.FindGameObjectByName("null").GetComponent("player");
			player.currentMoney += sectionMoney;
			sectionMoney = 0;
		}
	}
	
	public void AddLeakMoney(float money) {
		sectionMoney += money;
	}
	
	public void AddLeakMaxMoney(float money) {
		maxMoney += money;
	}

	@Override
	public ComponentBase Instantiate(String componentName, GameObject gameObject) {
		return new ComponentLPGameplay(componentName, gameObject);
	}

	public boolean CanCreatePowerUp() {
		
		// Power-ups are allowed only during play. In level 0 they also need level info's
		// currentSection to be 5 or more; this reads level info, not sectionIndex.
		return GameInProgress() && (_levelInfo.currentLevel != 0 || _levelInfo.currentSection >= 5);
	}

}
