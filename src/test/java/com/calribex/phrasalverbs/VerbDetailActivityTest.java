/*
 * Opens the detail screen with a verb extra and checks its texts and the text-size button. It also
 * checks the translation panel, which only a Spanish default locale shows, and that the screen
 * closes when there is no verb.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerbDetailActivityTest {

	/**
	 * JUnit makes a new instance per test, so this is the locale from before each test, which
	 * restoreLocale puts back.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private VerbDetailActivity open(String verb) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerbDetailActivity.class);
		// null leaves the extra out altogether.
		if (verb != null) {
			intent.putExtra("verb", verb);
		}
		return Robolectric.buildActivity(VerbDetailActivity.class, intent).setup().get();
	}

	private String text(VerbDetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheVerbItsSizesAndGoesBack() {
		VerbDetailActivity detail = open("give up");
		// The lower-case extra is shown with the stored capital.
		assertEquals("Give up", text(detail, R.id.tvVerb));
		assertEquals("Phrasal Verb - Give up", text(detail, R.id.tvPath));
		assertEquals("To stop doing something, or to stop trying.", text(detail, R.id.tvMeaningDesc));
		assertEquals("He gave up smoking last year.", text(detail, R.id.tvExampleDesc));
		assertEquals(View.GONE, detail.findViewById(R.id.rlTranslation).getVisibility());

		TextView meaning = (TextView) detail.findViewById(R.id.tvMeaningDesc);
		// The size button toggles the meaning's size: one click gives 24, a second gives 19.
		detail.findViewById(R.id.btnSizeMe).performClick();
		assertEquals(24f, meaning.getTextSize(), 0.01f);
		detail.findViewById(R.id.btnSizeMe).performClick();
		assertEquals(19f, meaning.getTextSize(), 0.01f);

		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void showsTheTranslationUnderASpanishLocale() {
		// Set before opening, since the screen reads the locale as it is created.
		Locale.setDefault(new Locale("es", "ES"));
		VerbDetailActivity detail = open("give up");
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rlTranslation).getVisibility());
		assertEquals("dejar de, rendirse", text(detail, R.id.tvTranslationDesc));
	}

	@Test
	public void closesWithoutAVerb() {
		// With no verb, the screen finishes during setup.
		assertTrue(open(null).isFinishing());
	}
}
