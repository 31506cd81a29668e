/*
 * Loads scene files through SceneParser while a started Phone holds the running game, so the
 * component types the files name resolve as they do in play. One test reads a scene file kept for
 * the tests and checks that texture settings, object transforms, component fields and the order of
 * queued behaviours match it. Another loads four levels and checks that every leak sits exactly on
 * a leak spot of some pipe, and that pipes and section backgrounds draw on negative layers. The
 * last checks that a missing file gives null while a real one loads.
 */
package com.zenvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdatia.zenvozo.free.R;
import com.solletix.component.ComponentCollision;
import com.solletix.component.ComponentRender;
import com.solletix.component.ComponentUI;
import com.solletix.gameObject.GameObject;
import com.solletix.math.Vec2;
import com.solletix.scene.Scene;
import com.solletix.scene.SceneParser;
import com.zenvozo.components.ComponentLPNamedSceneSwitcher;
import com.zenvozo.components.ComponentLPScrollObjectIn;
import com.zenvozo.components.animation.ComponentLPAnimate;
import com.zenvozo.components.animation.ComponentLPRotation;
import com.zenvozo.components.pipes.ComponentLPPipe;
import com.zenvozo.start.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SceneParser on the tests' own scene file, with the components the running game registers.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneParserTest
{
	/**
	 * A new game starts for each test and is stopped in TearDown.
	 */
	private Phone _phone = new Phone().Start();

	@After
	public void TearDown()
	{
		_phone.Stop();
	}

	@Test
	public void LoadsObjectsComponentsAndSettingsInFileOrder()
	{
		Scene scene = SceneParser.Load("levels/test_scene.blv");

		assertEquals(4.0f, scene.textureLib.GetTextureFromResourceId(R.drawable.lp_countdown).frameNum.x, 0.0f);

		GameObject first = scene.FindGameObjectByName("first");
		assertEquals(10.0f, first.transform.position.x, 0.0f);
		assertEquals(20.0f, first.transform.position.y, 0.0f);
		// Two objects share this name, and FindGameObjectByName returns the one with the values
		// checked above.
		assertEquals(2, scene.FindAllGameObjectsWithName("first").size());

		ComponentUI render = (ComponentUI)first.GetComponent("render");
		assertEquals(R.drawable.lp_ui_playbutton, render.texture.resourceId);
		assertEquals(0.5f, render.texture.frameSize.x, 0.0f);
		assertEquals(7, render.layer);
		assertEquals(0.25f, render.scale.y, 0.0f);
		assertEquals(4.0f, render.offset.position.y, 0.0f);
		assertFalse(render.visible);
		assertEquals(0.5f, render.alpha, 0.0f);
		// Exactly one UI component is queued for creation in the whole scene.
		assertEquals(1, scene.cPoolUI.componentListCreate.size());

		ComponentCollision collision = (ComponentCollision)first.GetComponent("collision");
		assertEquals(192.0f, collision.boundingbox.size.x, 0.0f);
		assertEquals(-10.0f, collision.boundingbox.position.x, 0.0f);
		assertEquals(1.5f, ((ComponentLPRotation)first.GetComponent("rotation")).rps, 0.0f);
		assertEquals("lp_menu_levelselect.blv", ((ComponentLPNamedSceneSwitcher)first.GetComponent("nameSceneSetter")).destination);

		GameObject second = scene.FindGameObjectByName("second");
		assertEquals(0.75f, ((ComponentLPAnimate)second.GetComponent("animate")).speedIncrement, 0.0f);
		assertEquals(-400.0f, ((ComponentLPScrollObjectIn)second.GetComponent("scroll")).offsetPosX, 0.0f);
		// Behaviours are queued in file order
		assertEquals(first.GetComponent("rotation"), scene.cPoolBehaviour.componentListCreate.get(0));
		// Indexes 0 and 3 place first's rotation before second's scroll, with two other behaviours
		// queued between them.
		assertEquals(second.GetComponent("scroll"), scene.cPoolBehaviour.componentListCreate.get(3));
	}

	@Test
	public void LevelLeaksStandOnTheirPipesSpotsAboveThePipesAndBackgrounds()
	{
		for(String level : new String[] {"tutorial", "fountain", "ocean", "alchemy"})
		{
			Scene scene = SceneParser.Load("levels/lp_level_" + level + "_01.blv");
			for(GameObject leak : scene.FindAllGameObjectsWithName("leak"))
			{
				boolean onSpot = false;
				for(GameObject pipe : scene.FindAllGameObjectsWithName("pipe"))
				{
					for(Vec2 spot : ((ComponentLPPipe)pipe.GetComponent("pipe")).GetLeakPosition())
					{
						// The match is exact float equality: a pipe at (100, 50) with a spot at
						// (10, -5) needs its leak at exactly (110, 45).
						onSpot |= leak.transform.position.x == pipe.transform.position.x + spot.x
								&& leak.transform.position.y == pipe.transform.position.y + spot.y;
					}
					// ComponentLPLeak draws every leak on layer 0
					assertTrue(((ComponentRender)pipe.GetComponent("render")).layer < 0);
				}
				// The level name is the failure message, so a failing level is named.
				assertTrue(level, onSpot);
			}
			for(int section = 1; section <= 6; ++section)
			{
				// All six sections must exist in each level, since a missing one would throw here.
				assertTrue(((ComponentRender)scene.FindGameObjectByName("section" + section).GetComponent("render")).layer < 0);
			}
		}
	}

	@Test
	public void UnreadableFileGivesNoScene()
	{
		// A file that cannot be read gives null rather than an exception.
		assertNull(SceneParser.Load("levels/no_such_scene.blv"));
		// A real scene still loads here, so the null above comes from the missing file.
		assertNotNull(SceneParser.Load("levels/lp_menu_pause.blv"));
	}
}
