package com.zenvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.ixdatia.zenvozo.free.R;
import com.solletix.component.ComponentUI;
import com.solletix.core.SolleTix;
import com.solletix.gameObject.GameObject;
import com.solletix.main.SolleTixActivity;
import com.solletix.math.Vec2;
import com.solletix.render.SystemRender;
import com.solletix.scene.Scene;
import com.solletix.scene.SceneParser;
import com.solletix.scene.SystemScene;
import com.zenvozo.components.ComponentLPClickButton;
import com.zenvozo.components.ComponentLPGameplay;
import com.zenvozo.components.ComponentLPLeak;
import com.zenvozo.components.ComponentLPLevelInfo;
import com.zenvozo.components.ComponentLPPlayer;
import com.zenvozo.components.ComponentLPWater;
import com.zenvozo.components.shop.ComponentLPShop;
import com.zenvozo.components.shop.ComponentLPShopCarousel;
import com.zenvozo.start.Phone;
import com.zenvozo.variables.LPLevel;
import com.zenvozo.variables.LPTool;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The game as a player meets it: the real scene files, touches at the buttons' places and the
 * clock moved a frame at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest
{
	private Phone _phone = new Phone().Start();

	@After
	public void TearDown()
	{
		_phone.Stop();
	}

	@Test
	public void IdentLeadsThroughTheMenusIntoALevel()
	{
		_phone.Run(3.0f);
		assertEquals(2, StackIndex());
		_Tap(2, 0, 10);
		// The fountain, swiped to, is locked until the tutorial is done
		_RunUntil(() -> StackIndex() == 3, 5.0f);
		_Swipe(500, 240, 400, 240, 0.2f);
		_Tap(3, 0, 0);
		_phone.Run(1.0f);
		assertEquals(3, StackIndex());
		_Swipe(300, 240, 400, 240, 0.2f);
		_Tap(3, 0, 0);
		// Section 2 is locked until section 1 is graded
		_Tap(4, 0, 49);
		_phone.Run(1.0f);
		assertEquals(4, StackIndex());
		_Tap(4, -106, 49);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		assertNotNull(SystemScene.GetInstance().CurrentScene().FindGameObjectByName("game"));
	}

	@Test
	public void SectionPlayedToGradingThenRetriedAndContinued()
	{
		ComponentLPGameplay gameplay = _EnterTutorial();
		ComponentLPWater water = (ComponentLPWater)GameObject.Find("null").GetComponent("water");

		// A leak opens and the water rises
		_RunUntil(() -> _LeakingLeak() != null, 20.0f);
		float level = water.GetWaterLevel();
		_phone.Run(1.0f);
		assertTrue(water.GetWaterLevel() > level);

		// Held with the tape (80 ms), the leak is repaired in the tape's time, though the cork
		// (200 ms) is chosen meanwhile
		ComponentLPPlayer player = (ComponentLPPlayer)GameObject.Find("null").GetComponent("player");
		assertEquals(player.GetTool(0), player.GetActiveTool());
		GameObject leak = _LeakingLeak();
		float x = leak.transform.position.x - SystemRender.GetInstance().viewXForm.position.x;
		float y = leak.transform.position.y - SystemRender.GetInstance().viewXForm.position.y;
		_phone.Touch(MotionEvent.ACTION_DOWN, x + 400, 240 - y);
		_phone.Run(0.066f);
		player.SetActiveToolBySlot(1);
		_phone.Run(0.1f);
		assertNotNull(SystemScene.GetInstance().CurrentScene().FindGameObjectByName("tapEffect"));
		_phone.Touch(MotionEvent.ACTION_UP, x + 400, 240 - y);

		// The water overflows the section: grading
		water.IncreaseWater(480.0f);
		_WaitForGradingButtons();

		// Retry drains the water over 3.5 s before the countdown
		_phone.TapAt(-106, -175);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		_phone.Run(1.0f);
		assertTrue(water.GetWaterLevel() > -200.0f);
		assertEquals(0, gameplay.sectionIndex);

		// Played again for a passing grade (15 s or more), continue moves on to section 2
		_RunUntil(gameplay::GameInProgress, 10.0f);
		_PlayFor(16.0f);
		water.IncreaseWater(480.0f);
		_WaitForGradingButtons();
		_phone.TapAt(106, -175);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		_RunUntil(gameplay::GameInProgress, 10.0f);
		assertEquals(1, gameplay.sectionIndex);

		// The progress was saved: started again, the game opens section 2
		_phone.Stop();
		_phone = new Phone().Start();
		_Tap(2, 0, 10);
		_Tap(3, 0, 0);
		_Tap(4, 0, 49);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		assertEquals(1, ((ComponentLPGameplay)GameObject.Find("game").GetComponent("gameplay")).sectionIndex);
	}

	@Test
	public void LastSectionAnnouncesTheNewLevelAndContinueReturnsToTheLevelSelect()
	{
		// A saved game that has reached the tutorial's last section
		_RunUntil(() -> StackIndex() == 2, 5.0f);
		ComponentLPLevelInfo levelInfo = (ComponentLPLevelInfo)GameObject.Find("null").GetComponent("levelInfo");
		levelInfo.levels[0].progressedSection = 5;
		_Tap(2, 0, 10);
		_Tap(3, 0, 0);
		_Tap(4, 106, -49);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		ComponentLPGameplay gameplay = (ComponentLPGameplay)GameObject.Find("game").GetComponent("gameplay");
		_RunUntil(gameplay::GameInProgress, 15.0f);

		// Played for a passing grade (20 s or more) to grading
		_PlayFor(21.0f);
		((ComponentLPWater)GameObject.Find("null").GetComponent("water")).IncreaseWater(480.0f);
		_WaitForGradingButtons();
		ComponentUI banner = (ComponentUI)GameObject.Find("levelUnlocks").GetComponent("renderUnlockedTool");
		assertEquals(R.drawable.lp_ui_levelselect_fountain, banner.texture.resourceId);
		assertEquals(1, levelInfo.progressedLevel);

		_phone.TapAt(106, -175);
		_RunUntil(() -> StackIndex() == 3, 3.0f);
	}

	@Test
	public void PauseResumesAndTheShopSellsAUse()
	{
		ComponentLPGameplay gameplay = _EnterTutorial();
		Scene level = SystemScene.GetInstance().CurrentScene();

		// Paused, the level's clock stands still; resumed, it goes on
		_phone.TapAt(340, 200);
		_RunUntil(() -> StackIndex() == 6, 2.0f);
		float time = level.GetTime();
		_phone.Run(1.0f);
		assertEquals(time, level.GetTime(), 0.0001f);
		_Tap(6, 0, 100);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		_phone.Run(0.5f);
		assertTrue(level.GetTime() > time);

		// Graded, then the shop: its tutorial first, then back to the shop
		_PlayFor(16.0f);
		((ComponentLPWater)GameObject.Find("null").GetComponent("water")).IncreaseWater(480.0f);
		_WaitForGradingButtons();
		_phone.TapAt(106, 75);
		_RunUntil(() -> StackIndex() == 8, 5.0f);
		_Tap(8, 0, 0);
		_RunUntil(() -> StackIndex() == 7, 2.0f);
		_phone.Run(1.0f);

		// Swiped to the cork, a use is bought
		ComponentLPPlayer player = (ComponentLPPlayer)GameObject.Find("null").GetComponent("player");
		int money = player.currentMoney;
		// The starfish, locked with unlimited uses, shows no infinity sign over its lock
		GameObject starfish = SystemScene.GetInstance().CurrentScene().FindAllGameObjectsWithName("shopItemListing").get(LPTool.TOOL_ID_STARFISH);
		assertEquals(0.0f, ((ComponentUI)starfish.GetComponent("infinityRender")).alpha, 0.0f);
		_Swipe(550, 113, 450, 113, 0.2f);
		// The strip rests where it slides, in the carousel's area
		Vec2 icon = new Vec2();
		((ComponentLPShopCarousel)GameObject.Find("shopCarousel").GetComponent("shopCarousel")).GetIconPosition(icon, player.GetTool(1));
		assertEquals(65.0f, icon.x, 0.01f);
		assertEquals(127.0f, icon.y, 0.01f);
		_phone.Touch(MotionEvent.ACTION_DOWN, 618, 435);
		_phone.Run(1.0f);
		_phone.Touch(MotionEvent.ACTION_UP, 618, 435);
		_phone.Run(0.5f);
		assertTrue(player.GetTool(1).currentNumberOfUses > 100);
		assertEquals(money - 20 * (player.GetTool(1).currentNumberOfUses - 100), player.currentMoney);

		// The cork, held until it lifts and dropped on the third slot, fills it; the strip stays
		_Swipe(465, 113, 54, 355, 0.5f);
		assertEquals(player.GetTool(1), player.GetSelectedTools()[2]);
		assertEquals(player.GetTool(1), ((ComponentLPShop)GameObject.Find("shop").GetComponent("shop")).GetActiveTool());

		// Back to grading
		_phone.TapAt(-198, -200);
		_RunUntil(() -> StackIndex() == 6, 2.0f);
	}

	@Test
	public void AnAdShowingWhenTheGameIsRecreatedIsNotCarriedOver()
	{
		_RunUntil(() -> StackIndex() == 2, 5.0f);
		SolleTix.ShowAdView();
		_phone.Run(0.5f);
		assertTrue(SolleTixActivity.AD_CURRENTLY_DISPLAYING);

		// Started again, the game shows its own view and goes on from the ident
		_phone.Stop();
		_phone = new Phone().Start();
		_RunUntil(() -> StackIndex() == 2, 5.0f);
		_phone.Run(6.0f);
		assertEquals(0, ((ViewSwitcher)((ViewGroup)_phone.activity.findViewById(android.R.id.content)).getChildAt(0)).getDisplayedChild());
	}

	@Test
	public void MainMenuButtonInThePauseMenuReturnsToTheMainMenu()
	{
		_EnterTutorial();
		_phone.TapAt(340, 200);
		_Tap(6, 0, -100);
		_RunUntil(() -> StackIndex() == 2, 3.0f);
		_Tap(2, 0, 10);
		_RunUntil(() -> StackIndex() == 3, 5.0f);
	}

	@Test
	public void TheTutorialsVoiceOverCuesNameClipsTheGameLoads()
	{
		_RunUntil(() -> StackIndex() == 2, 5.0f);
		Resources resources = _phone.activity.getResources();
		for(GameObject cue : SceneParser.Load("levels/lp_level_tutorial_01.blv").FindAllGameObjectsWithName("voiceOver"))
		{
			boolean loaded = false;
			for(int clip : LPLevel.TUTORIAL_VOICE_OVER_SFX)
			{
				loaded |= clip != 0 && cue.GetComponent(resources.getResourceEntryName(clip)) != null;
			}
			assertTrue(loaded);
		}
	}

	@Test
	public void AnIncompatibleSaveFileGivesTheDefaultToolsAndACurrentFile() throws IOException
	{
		_phone.Stop();
		try(ObjectOutputStream out = new ObjectOutputStream(RuntimeEnvironment.getApplication().openFileOutput("LPGameFile", Context.MODE_PRIVATE)))
		{
			out.writeInt(3);
		}
		_phone = new Phone().Start();
		_RunUntil(() -> StackIndex() == 2, 5.0f);

		LPTool[] tools = ((ComponentLPPlayer)GameObject.Find("null").GetComponent("player")).GetSelectedTools();
		assertEquals(0, tools[0].toolID);
		assertEquals(1, tools[1].toolID);
		try(ObjectInputStream in = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput("LPGameFile")))
		{
			assertEquals(4, in.readInt());
		}
	}

	private ComponentLPGameplay _EnterTutorial()
	{
		_Tap(2, 0, 10);
		_Tap(3, 0, 0);
		_Tap(4, -106, 49);
		_RunUntil(() -> StackIndex() == 5, 2.0f);
		ComponentLPGameplay gameplay = (ComponentLPGameplay)GameObject.Find("game").GetComponent("gameplay");
		_RunUntil(gameplay::GameInProgress, 15.0f);
		return gameplay;
	}

	/**
	 * Taps once the scene at that stack index is current and settled.
	 */
	private void _Tap(int stackIndex, float x, float y)
	{
		_RunUntil(() -> StackIndex() == stackIndex, 5.0f);
		_phone.Run(0.5f);
		_phone.TapAt(x, y);
	}

	/**
	 * Presses, holds for the given seconds, moves and lets go.
	 */
	private void _Swipe(float fromX, float fromY, float toX, float toY, float holdSeconds)
	{
		_phone.Run(0.5f);
		_phone.Touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		_phone.Run(holdSeconds);
		_phone.Touch(MotionEvent.ACTION_MOVE, toX, toY);
		_phone.Run(0.2f);
		_phone.Touch(MotionEvent.ACTION_UP, toX, toY);
		_phone.Run(1.0f);
	}

	/**
	 * Waits, through the ad that grading shows, until the grading buttons are enabled.
	 */
	private void _WaitForGradingButtons()
	{
		_RunUntil(() -> StackIndex() == 6, 5.0f);
		ComponentLPClickButton retry = (ComponentLPClickButton)SystemScene.GetInstance().CurrentScene().FindGameObjectByName("uiRetryButton").GetComponent("menuButtonRetry");
		_RunUntil(() -> !retry.disabled, 15.0f);
	}

	/**
	 * Repairs each leak that opens, for the given seconds of play or until the section ends.
	 */
	private void _PlayFor(float seconds)
	{
		for(float time = 0.0f; time < seconds && StackIndex() == 5; time += Phone.FRAME_MS / 1000.0f)
		{
			GameObject leak = _LeakingLeak();
			if(leak != null && leak.GetComponent("toolRender") == null)
			{
				_Repair(leak);
				time += 0.4f;
			}
			_phone.Frame();
		}
	}

	private void _Repair(GameObject leak)
	{
		float x = leak.transform.position.x - SystemRender.GetInstance().viewXForm.position.x + 400;
		float y = 240 - (leak.transform.position.y - SystemRender.GetInstance().viewXForm.position.y);
		_phone.Touch(MotionEvent.ACTION_DOWN, x, y);
		_phone.Run(0.3f);
		_phone.Touch(MotionEvent.ACTION_UP, x, y);
		_phone.Run(0.1f);
	}

	private static GameObject _LeakingLeak()
	{
		for(GameObject leak : SystemScene.GetInstance().CurrentScene().FindAllGameObjectsWithName("leak"))
		{
			if(((ComponentLPLeak)leak.GetComponent("leak")).leaking)
			{
				return leak;
			}
		}
		return null;
	}

	private void _RunUntil(BooleanSupplier condition, float seconds)
	{
		for(int i = 0; i < seconds * 1000 / Phone.FRAME_MS && !condition.getAsBoolean(); ++i)
		{
			_phone.Frame();
		}
		assertTrue(condition.getAsBoolean());
	}

	static int StackIndex()
	{
		try
		{
			Field field = SystemScene.class.getDeclaredField("_currentSceneIndex");
			field.setAccessible(true);
			return field.getInt(SystemScene.GetInstance());
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
