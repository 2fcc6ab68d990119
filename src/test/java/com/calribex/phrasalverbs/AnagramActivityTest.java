/*
 * Opens the anagram game the way the main menu does and plays one round: a wrong guess, the right
 * verb typed in lower case, then Next.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.TextView;

import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnagramActivityTest {

	/** The verb whose meaning is the clue shown, after checking that the letters shown are its own. */
	private PhrasalVerb shownVerb(AnagramActivity game) {
		String clue = ((TextView) game.findViewById(R.id.tvClue)).getText().toString();
		PhrasalVerb shown = null;
		for (PhrasalVerb verb : new PhrasalVerbsHelper(game).getAllVerbs()) {
			// Matched on the meaning. If two verbs shared one, the last would be picked.
			if (verb.getMeaning().equals(clue)) {
				shown = verb;
			}
		}
		assertNotNull(shown);
		String letters = ((TextView) game.findViewById(R.id.tvAnagram)).getText().toString();
		// Both sides are sorted with spaces removed, so the shuffle order doesn't matter: "look
		// up" and "K O P U L O" both give "KLOOPU".
		assertEquals(sorted(shown.getVerb().toUpperCase()), sorted(letters));
		return shown;
	}

	private String sorted(String text) {
		char[] letters = text.replace(" ", "").toCharArray();
		Arrays.sort(letters);
		return new String(letters);
	}

	@Test
	public void tellsTheShuffledVerbRightAndOtherWordsWrongThenGoesOn() {
		AnagramActivity game = Robolectric.buildActivity(AnagramActivity.class,
				Screens.fromMenu(R.id.btnAnagram)).setup().get();
		PhrasalVerb verb = shownVerb(game);
		EditText answer = (EditText) game.findViewById(R.id.etAnswer);

		answer.setText("make believe");
		game.findViewById(R.id.btnCheck).performClick();
		assertEquals("Wrong! Try again", ShadowToast.getTextOfLatestToast());

		// Lower case passes because Check ignores case.
		answer.setText(verb.getVerb().toLowerCase());
		game.findViewById(R.id.btnCheck).performClick();
		assertEquals("Right!", ShadowToast.getTextOfLatestToast());

		game.findViewById(R.id.btnNext).performClick();
		// Holds because nextVerb never keeps the same object while the list has more than one
		// verb, and the verbs' texts are expected to differ.
		assertNotEquals(verb.getVerb(), shownVerb(game).getVerb());
		assertEquals("", answer.getText().toString());
	}
}
