/*
 * Runs the anagram game on one screen. Setup builds the verb helper, wires Check and Next, draws
 * the first verb and only then styles the header. pVerb is the state the two buttons share.
 * nextVerb replaces it and redraws the letters and clue, while Check only reads it and toasts a
 * verdict, so a right answer stays on screen until Next is pressed.
 */
package com.calribex.phrasalverbs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Anagram game: the letters of a random verb are shown shuffled with its meaning as the clue, and
 * the player types the verb.
 */
public class AnagramActivity extends SherlockActivity {

	private PhrasalVerbsHelper pvh;
	/**
	 * The verb on screen, read by Check. The nextVerb call that ends initComponents sets it, so it
	 * is set before any button can be pressed.
	 */
	private PhrasalVerb pVerb;
	private TextView tvAnagram;
	private TextView tvClue;
	private EditText etAnswer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.anagram);

		initComponents();

		initHeader();

		// show the back button in the action bar
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * initHeader
	 */
	private void initHeader() {
		// A missing font or view is caught and only logged, so the game still opens.
		try {
			Typeface font = Typeface
					.createFromAsset(getAssets(), "abscib.ttf");
			TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
			tvTitle.setTypeface(font);
			TextView tvRecord = (TextView) findViewById(R.id.tvRecord);
			tvRecord.setVisibility(View.INVISIBLE);

		} catch (Exception ex) {
			Log.d("ERROR", ex.getMessage());
		}
	}

	/**
	 * INITCOMPONENTS
	 */
	private void initComponents() {

		pvh = new PhrasalVerbsHelper(this);

		TextView tvPath = (TextView) findViewById(R.id.tvPath);
		tvPath.setText("Anagram");

		tvAnagram = (TextView) findViewById(R.id.tvAnagram);
		tvClue = (TextView) findViewById(R.id.tvClue);
		etAnswer = (EditText) findViewById(R.id.etAnswer);

		findViewById(R.id.btnCheck).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is trimmed and compared without case, so " look UP " matches "Look
				// up". The inner space must still be typed, although the shown letters leave it
				// out.
				if (etAnswer.getText().toString().trim()
						.equalsIgnoreCase(pVerb.getVerb())) {
					Toast.makeText(v.getContext(), "Right!", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(v.getContext(), "Wrong! Try again", Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextVerb();
			}
		});

		nextVerb();
	}

	/**
	 * Shows another verb's letters shuffled, with its meaning as the clue.
	 */
	private void nextVerb() {
		PhrasalVerb previous = pVerb;
		// Draws again while the same object comes back, so Next changes the verb. With at most one
		// verb in the list the repeat is kept instead of looping forever.
		do {
			pVerb = pvh.getAnagramVerb();
		} while (pVerb == previous && pvh.getAllVerbs().size() > 1);

		List<Character> letters = new ArrayList<Character>();
		for (char c : pVerb.getVerb().replace(" ", "").toUpperCase().toCharArray()) {
			letters.add(c);
		}
		Collections.shuffle(letters);

		StringBuilder shuffled = new StringBuilder();
		for (Character c : letters) {
			shuffled.append(c).append(' ');
		}
		// Spaces are removed and the letters upper-cased. Each letter is followed by a space, and
		// trim drops the last one, so "look up" shows as six letters such as "K O P U L O".
		tvAnagram.setText(shuffled.toString().trim());
		tvClue.setText(pVerb.getMeaning());
		etAnswer.setText("");
	}
}
