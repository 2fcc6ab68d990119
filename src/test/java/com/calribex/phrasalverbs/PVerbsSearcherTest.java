/*
 * Tests the verb list screen in three modes: the whole list, the favourites, and a testtype extra
 * alone. The list is filled off the main thread, so open waits until an adapter is set. The
 * adapter is fetched again after each change rather than kept.
 */
package com.calribex.phrasalverbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PVerbsSearcherTest {

	private PVerbsSearcher open(Intent intent) throws InterruptedException {
		PVerbsSearcher screen = Robolectric.buildActivity(PVerbsSearcher.class, intent).setup().get();
		// Waits up to about ten seconds, idling the main looper so that work posted back from the
		// loader runs.
		Screens.waitUntil(() -> screen.getListAdapter() != null);
		return screen;
	}

	private View row(PVerbsSearcher screen, int position) {
		// Builds a row view the way the list would, so its texts and checkbox can be read and
		// clicked.
		return screen.getListAdapter().getView(position, null, screen.getListView());
	}

	@Test
	public void listsEveryVerbSearchesByPrefixAndOpensTheTappedVerb() throws Exception {
		PVerbsSearcher screen = open(Screens.fromMenu(R.id.btnPVList));
		List<PhrasalVerb> verbs = new PhrasalVerbsHelper(screen).getAllVerbs();
		ListAdapter list = screen.getListAdapter();
		assertEquals(verbs.size(), list.getCount());
		for (int i = 0; i < verbs.size(); i++) {
			// Rows hold the lower-case verbs in the helper's order.
			assertEquals(verbs.get(i).getVerb(true), list.getItem(i));
		}
		// The position label is one-based: row 2 shows "3".
		assertEquals("3", ((TextView) row(screen, 2).findViewById(R.id.postext)).getText().toString());

		((EditText) screen.findViewById(R.id.ETSearcher)).setText("LO");
		list = screen.getListAdapter();
		// Upper-case "LO" matches three lower-case verbs, so the prefix search ignores case.
		assertEquals(3, list.getCount());
		assertEquals("look after", list.getItem(0));
		assertEquals("look for", list.getItem(1));
		assertEquals("look up", list.getItem(2));

		row(screen, 1).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(VerbDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Tapping row 1 of the filtered list passes its lower-case text as the verb extra.
		assertEquals("look for", detail.getStringExtra("verb"));

		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aStarredVerbIsTheOnlyFavouriteUntilItIsUnstarred() throws Exception {
		PVerbsSearcher screen = open(Screens.fromMenu(R.id.btnPVList));
		// fromMenu ran the main menu, which seeds every favourite flag to 0, so row 4 starts
		// unstarred.
		String verb = (String) screen.getListAdapter().getItem(4);
		CheckBox star = row(screen, 4).findViewById(R.id.list_checkbox);
		assertFalse(star.isChecked());
		star.performClick();
		assertEquals("Favorite saved!", ShadowToast.getTextOfLatestToast());

		// A second screen reads the saved flags and lists only the starred verb.
		PVerbsSearcher favourites = open(Screens.fromMenu(R.id.btnPVFav));
		ListAdapter before = favourites.getListAdapter();
		assertEquals(1, before.getCount());
		assertEquals(verb, before.getItem(0));

		star = row(favourites, 0).findViewById(R.id.list_checkbox);
		assertTrue(star.isChecked());
		star.performClick();
		assertEquals("Favorite deleted!", ShadowToast.getTextOfLatestToast());
		// Unstarring reloads the list. The wait ends once a new adapter replaces the old one.
		Screens.waitUntil(() -> favourites.getListAdapter() != before);
		assertEquals(0, favourites.getListAdapter().getCount());
		// Also waits for the thread named MagentoBackground to end, so no work from this test runs
		// into the next.
		Screens.waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread.getName().equals("MagentoBackground")));
	}

	@Test
	public void opensWithATestTypeAloneAndWithNoFavouritesSavedYet() throws Exception {
		PVerbsSearcher readings = open(new Intent().putExtra("testtype", 6));
		assertEquals("Readings", ((TextView) readings.findViewById(R.id.tvPath)).getText().toString());
		assertEquals(new PhrasalVerbsHelper(readings).getAllVerbs().size(), readings.getListAdapter().getCount());

		// No menu ran in this test, so no favourite flags were seeded. The favourites list must
		// still open, and open empty.
		assertEquals(0, open(new Intent().putExtra("pfav", "1")).getListAdapter().getCount());
	}
}
