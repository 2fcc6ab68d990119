/*
 * fromMenu builds the real main menu, clicks one button and returns the intent that the click
 * started, or null if none. waitUntil polls a condition while letting the app's threads and the
 * main looper run.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What the tests share: the intent that a main menu button sends, and waits for the app's own
 * threads (the splash timer, the verb list's loader).
 */
final class Screens {

	static Intent fromMenu(int buttonId) {
		WordGamesActivity menu = Robolectric.buildActivity(WordGamesActivity.class).setup().get();
		menu.findViewById(buttonId).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// At most 200 rounds of 50 ms, about ten seconds, before the final assert fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			// Runs the tasks posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}
}
