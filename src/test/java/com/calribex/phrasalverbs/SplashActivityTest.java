/*
 * Checks that the splash hides tvRecord and starts nothing at once. After its timer, it must start
 * the main menu and finish.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void opensTheMainMenuAfterItsWaitAndFinishes() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.tvRecord).getVisibility());
		// peek leaves the intent queued, so the wait can poll it and getNextStartedActivity still
		// finds it.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		// The timer runs off the main thread, so the test must actually wait.
		Screens.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(WordGamesActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
