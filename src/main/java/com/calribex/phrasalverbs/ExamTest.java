/*
 * Runs one multiple-choice quiz to the end. Setup picks the question list from the idtest extra,
 * ties each of four buttons to a slot string, then shows question 0. Every click goes through
 * answer, which scores against the current question, moves current on by one and redraws. So
 * current and rights are the state that answer and showQuestion share. Once current passes the
 * last question, the options vanish and only Close is left.
 */
package com.calribex.phrasalverbs;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;
import com.calribex.phrasalverbs.utils.Question;

import java.util.List;

/**
 * Multiple-choice quiz: with extra idtest "w2m" the prompt is a verb and the options are meanings,
 * with "m2w" the prompt is a meaning and the options are verbs. One question at a time, then the
 * score.
 */
public class ExamTest extends SherlockActivity {

	private List<Question> questions;
	/**
	 * Index of the question on screen. It equals the list size once the quiz is over.
	 */
	private int current = 0;
	private int rights = 0;
	private TextView tvNumber;
	private TextView tvQuestion;
	private Button[] options;
	private Button btnClose;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examtest);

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

		PhrasalVerbsHelper pvh = new PhrasalVerbsHelper(this);
		TextView tvPath = (TextView) findViewById(R.id.tvPath);

		// The constant comes first, so a missing extra gives false instead of an exception.
		// Anything but "m2w", including "w2m" or no extra, gives word-to-meaning.
		if ("m2w".equals(getIntent().getStringExtra("idtest"))) {
			questions = pvh.getMeaningByVerb();
			tvPath.setText("Meaning to word");
		} else {
			questions = pvh.getVerbsByMeaning();
			tvPath.setText("Word to meaning");
		}

		tvNumber = (TextView) findViewById(R.id.tvNumber);
		tvQuestion = (TextView) findViewById(R.id.tvQuestion);
		options = new Button[] { (Button) findViewById(R.id.btnOa),
				(Button) findViewById(R.id.btnOb),
				(Button) findViewById(R.id.btnOc),
				(Button) findViewById(R.id.btnOd) };

		// option i is answer slot i, "0" for a to "3" for d
		for (int i = 0; i < options.length; i++) {
			// Each button keeps its own final copy of the slot, since the loop counter can't be
			// captured. Button c answers "2".
			final String slot = String.valueOf(i);
			options[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					answer(slot);
				}
			});
		}

		btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		showQuestion();
	}

	/**
	 * Shows the current question, or the score after the last one.
	 */
	private void showQuestion() {
		// An empty list lands here at once and shows "0 / 0". Hiding the options also stops answer
		// from reading past the end of the list.
		if (current >= questions.size()) {
			tvNumber.setText("Score");
			tvQuestion.setText(rights + " / " + questions.size());
			for (Button option : options) {
				option.setVisibility(View.GONE);
			}
			btnClose.setVisibility(View.VISIBLE);
			return;
		}

		Question question = questions.get(current);
		// Shown one-based: index 0 of 10 reads "Question 1 / 10".
		tvNumber.setText("Question " + (current + 1) + " / " + questions.size());
		tvQuestion.setText(question.get_question());
		options[0].setText(question.get_oa());
		options[1].setText(question.get_ob());
		options[2].setText(question.get_oc());
		options[3].setText(question.get_od());
	}

	private void answer(String slot) {
		// The key is compared as a string, so "2" is right only for button c. A key outside "0" to
		// "3" makes every button wrong.
		if (slot.equals(questions.get(current).get_answer())) {
			rights++;
			Toast.makeText(this, "Right!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "Wrong!", Toast.LENGTH_SHORT).show();
		}
		// Moves on whether the answer was right or wrong, so each question is asked once.
		current++;
		showQuestion();
	}
}
