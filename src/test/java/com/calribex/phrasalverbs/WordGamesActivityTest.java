/*
 * Checks that the main menu seeds the favourite flags on the first launch only. It also checks
 * that each button starts the right screen with its extras.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;
import com.calribex.phrasalverbs.utils.StatusManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordGamesActivityTest {

	@Test
	public void seedsTheFavouritesOnFirstLaunchOnly() {
		WordGamesActivity menu = Robolectric.buildActivity(WordGamesActivity.class).setup().get();
		int verbs = new PhrasalVerbsHelper(menu).getAllVerbs().size();
		// The test data holds 20 verbs.
		assertEquals(20, verbs);
		// One "0" per verb, comma separated: for 20 verbs, "0,0,...,0" with nineteen commas.
		assertEquals("0" + ",0".repeat(verbs - 1), StatusManager.LoadPreferences(menu, "pvfavorites"));
		assertEquals("Main", ((TextView) menu.findViewById(R.id.tvPath)).getText().toString());

		// Marks the first verb a favourite. The second launch must leave that mark in place.
		StatusManager.SavePreferences(menu, "pvfavorites", "1" + ",0".repeat(verbs - 1));
		Robolectric.buildActivity(WordGamesActivity.class).setup();
		assertEquals("1" + ",0".repeat(verbs - 1), StatusManager.LoadPreferences(menu, "pvfavorites"));
	}

	@Test
	public void itsButtonsOpenTheGamesTheListAndTheFavourites() {
		Intent anagram = Screens.fromMenu(R.id.btnAnagram);
		assertEquals(AnagramActivity.class.getName(), anagram.getComponent().getClassName());
		// Both the anagram and word-to-meaning intents carry testtype 2 besides their game id.
		assertEquals(2, anagram.getIntExtra("testtype", 0));
		assertEquals("anagram", anagram.getStringExtra("idgame"));

		Intent w2m = Screens.fromMenu(R.id.btnW2M);
		assertEquals(ExamTest.class.getName(), w2m.getComponent().getClassName());
		assertEquals(2, w2m.getIntExtra("testtype", 0));
		assertEquals("w2m", w2m.getStringExtra("idtest"));

		Intent m2w = Screens.fromMenu(R.id.btnM2W);
		assertEquals(ExamTest.class.getName(), m2w.getComponent().getClassName());
		assertEquals("m2w", m2w.getStringExtra("idtest"));

		Intent list = Screens.fromMenu(R.id.btnPVList);
		assertEquals(PVerbsSearcher.class.getName(), list.getComponent().getClassName());
		// The list button sends no extras at all, so getExtras is null.
		assertEquals(null, list.getExtras());

		Intent favourites = Screens.fromMenu(R.id.btnPVFav);
		assertEquals(PVerbsSearcher.class.getName(), favourites.getComponent().getClassName());
		// Only the pfav extra tells the favourites apart from the full list, since both open
		// PVerbsSearcher.
		assertEquals("1", favourites.getStringExtra("pfav"));
	}
}
