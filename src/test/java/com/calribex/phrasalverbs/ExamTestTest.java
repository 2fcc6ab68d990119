/*
 * Plays each quiz direction from its menu button. It works out the right option by finding the
 * verb whose prompt text equals the question. Even questions are answered right and odd ones
 * wrong, and the score screen and Close button are checked at the end.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamTestTest {

	private static final int[] OPTIONS = { R.id.btnOa, R.id.btnOb, R.id.btnOc, R.id.btnOd };

	/**
	 * Plays the quiz that the menu button starts: even questions are answered right (where the right
	 * text stands in one option only), the others wrong; the score must count the right ones.
	 */
	private void play(int menuButton, Function<PhrasalVerb, String> prompt,
			Function<PhrasalVerb, String> option) {
		ExamTest quiz = Robolectric.buildActivity(ExamTest.class, Screens.fromMenu(menuButton)).setup().get();
		List<PhrasalVerb> verbs = new PhrasalVerbsHelper(quiz).getAllVerbs();
		// Every text an option could show. Each button must show one of them.
		List<String> allOptions = new ArrayList<String>();
		for (PhrasalVerb verb : verbs) {
			allOptions.add(option.apply(verb));
		}
		TextView question = (TextView) quiz.findViewById(R.id.tvQuestion);

		int rights = 0;
		for (int q = 0; q < 10; q++) {
			// Each quiz must have exactly ten questions.
			assertEquals("Question " + (q + 1) + " / 10",
					((TextView) quiz.findViewById(R.id.tvNumber)).getText().toString());
			String right = null;
			for (PhrasalVerb verb : verbs) {
				if (prompt.apply(verb).equals(question.getText().toString())) {
					right = option.apply(verb);
				}
			}
			// Options can repeat a text, so more than one button may carry the right one. Only a
			// single match shows which slot is meant.
			List<Button> withRight = new ArrayList<Button>();
			Button wrong = null;
			for (int id : OPTIONS) {
				Button button = (Button) quiz.findViewById(id);
				assertTrue(allOptions.contains(button.getText().toString()));
				if (button.getText().toString().equals(right)) {
					withRight.add(button);
				} else {
					wrong = button;
				}
			}
			assertTrue(withRight.size() > 0);

			// On question 0 with one match, the test clicks that button and counts 1. On question
			// 1 it clicks a wrong button and expects "Wrong!".
			if (q % 2 == 0 && withRight.size() == 1) {
				withRight.get(0).performClick();
				assertEquals("Right!", ShadowToast.getTextOfLatestToast());
				rights++;
			} else if (wrong != null) {
				wrong.performClick();
				assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());
			} else {
				// all four options show the right text: only the toast tells which slot counts
				withRight.get(0).performClick();
				rights += "Right!".equals(ShadowToast.getTextOfLatestToast()) ? 1 : 0;
			}
		}

		assertTrue(rights > 0);
		// For example, five right answers show "5 / 10".
		assertEquals(rights + " / 10", question.getText().toString());
		assertEquals(View.GONE, quiz.findViewById(R.id.btnOa).getVisibility());
		quiz.findViewById(R.id.btnClose).performClick();
		assertTrue(quiz.isFinishing());
	}

	@Test
	public void wordToMeaningAsksAVerbWithMeaningsAsOptions() {
		// The question text that word-to-meaning is expected to show: the verb, a full stop, a
		// line break and the example.
		play(R.id.btnW2M, verb -> verb.getVerb() + ".\nExample: " + verb.getExample(),
				PhrasalVerb::getMeaning);
	}

	@Test
	public void meaningToWordAsksAMeaningWithVerbsAsOptions() {
		play(R.id.btnM2W, PhrasalVerb::getMeaning, verb -> verb.getVerb());
	}
}
