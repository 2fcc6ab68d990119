/*
 * Checks the XML readers against the app's assets. The default test gives two questions, and a
 * helper pointed at a missing test gives an empty list. parseReading joins a title and HTML
 * paragraphs with "#", and getXMLTitle falls back to "Test Title".
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calribex.phrasalverbs.utils.Question;
import com.calribex.phrasalverbs.utils.XMLTestHelper;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMLTestHelperTest {

	private Activity running() {
		// Only a running activity's assets and context are needed.
		return Robolectric.buildActivity(WordGamesActivity.class).setup().get();
	}

	@Test
	public void parseQuestionsReadsTheDefaultTestAndNothingFromAMissingOne() {
		Activity activity = running();
		List<Question> questions = new XMLTestHelper(activity).parseQuestions();
		assertEquals(2, questions.size());
		Question first = questions.get(0);
		assertEquals("She ___ in a small village.", first.get_question());
		assertEquals("grew on", first.get_oa());
		assertEquals("grew off", first.get_ob());
		assertEquals("grew up", first.get_oc());
		assertEquals("grew in", first.get_od());
		// Answer keys are slot strings: "2" names option c, "grew up", the same way ExamTest
		// compares them.
		assertEquals("2", first.get_answer());
		assertEquals("Phrasal verbs with up", first.getTestName());
		assertEquals("0", questions.get(1).get_answer());
		assertEquals("look up", questions.get(1).get_oa());

		assertTrue(new XMLTestHelper(activity, "e", 2).parseQuestions().isEmpty());
	}

	@Test
	public void parseReadingTurnsTheMarksIntoHtml() {
		assertEquals("A day out#<p><b>Saturday</p><p>We got up early and set off at eight.</p>"
				+ "<p>The car broke down on the way, so we called off the trip.</p>",
				new XMLTestHelper(running()).parseReading());
	}

	@Test
	public void getXMLTitleGivesTheThemeOrTestTitle() throws Exception {
		// Built without setup, which is enough to call getXMLTitle on a stream.
		PVerbsSearcher searcher = Robolectric.buildActivity(PVerbsSearcher.class).get();
		assertEquals("Phrasal verbs with up", searcher.getXMLTitle(running().getAssets().open("e/0/1.xml")));
		// A root with no title gives the fallback.
		assertEquals("Test Title", searcher.getXMLTitle(new ByteArrayInputStream("<reading/>".getBytes())));
	}
}
