package com.zenvozo.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric as a phone would and plays it for a number of seconds.
 * Arguments: seconds, then events, each "time:tap:x,y" (screen pixels, 800x480, top left 0,0) or
 * "time:key:back" / "time:key:power". The engine's log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start
{
	public static void main(String[] args)
	{
		// The test runs in Robolectric's own class loader, so the arguments travel as a property.
		System.setProperty("start.arguments", String.join(" ", args));
		Result result = new JUnitCore().run(Start.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void Play()
	{
		String[] arguments = System.getProperty("start.arguments", "").trim().split("\\s+");
		ShadowLog.stream = System.out;
		Phone phone = new Phone().Start();
		float seconds = arguments[0].length() > 0 ? Float.parseFloat(arguments[0]) : 5.0f;
		float time = 0.0f;

		for(int i = 1; i < arguments.length; ++i)
		{
			String[] event = arguments[i].split(":");
			float at = Float.parseFloat(event[0]);
			phone.Run(at - time);
			time = Math.max(time, at);

			if(event[1].equals("tap"))
			{
				String[] xy = event[2].split(",");
				phone.Tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			}
			else
			{
				phone.Key(event[2].equals("back") ? android.view.KeyEvent.KEYCODE_BACK : android.view.KeyEvent.KEYCODE_POWER);
			}
			// A tap or a key takes 0.4 s
			time += 0.4f;
		}

		phone.Run(seconds - time);
		phone.Stop();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
