package com.zenvozo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solletix.scene.SystemScene;
import com.zenvozo.start.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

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
		_phone.TapAt(0, 10);
		_phone.Run(1.0f);
		assertEquals(3, StackIndex());
		_phone.TapAt(0, 0);
		_phone.Run(1.0f);
		assertEquals(4, StackIndex());
		_phone.TapAt(-120, 60);
		_phone.Run(1.0f);
		assertEquals(5, StackIndex());
		assertTrue(SystemScene.GetInstance().CurrentScene().FindGameObjectByName("game") != null);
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
