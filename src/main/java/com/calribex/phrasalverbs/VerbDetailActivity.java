/*
 * Shows one phrasal verb's meaning and example, looked up through PhrasalVerbsHelper by the "verb"
 * text extra, plus a translation block only when the device language is Spanish. onCreate sets the
 * layout, fills the views in initComponents, styles the header, then adds a banner ad. Buttons
 * toggle the meaning, the example and, in the Spanish branch, the translation text between two
 * sizes, with one boolean per block holding the state. A missing extra or unknown verb finishes
 * the activity, while an exception during filling shows a dialog whose button closes it.
 */
package com.calribex.phrasalverbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;

import java.util.Locale;

public class VerbDetailActivity extends SherlockActivity {

	private Context mContext;
	private TextView tvVerb;
	private TextView tvMeaning;
	private TextView tvMeaningDesc;
	private TextView tvExample;
	private TextView tvExampleDesc;
	private TextView tvTranslation;
	private TextView tvTranslationDesc;
	private String examname = "Test";
	private PhrasalVerb pVerb;
	private String level = "e";
	private AdView adView;
	/**
	 * false means the next tap on that block's button sets size 24, and true means it goes back to
	 * 19; both are in sp, the unit setTextSize(float) uses.
	 */
	private boolean bigMe = false;
	private boolean bigEx = false;
	private boolean bigTr = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vdetail);

		mContext = this;

		initComponents();

		initHeader();

		initAdmob();

		// show the back button in the action bar
		getSupportActionBar().setDisplayOptions(
				ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
	}

	/**
	 * On Options Item Selected listener - goes back if home icon clicked.
	 */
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
	 * initHeaders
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

	private void initComponents() {

		try {
			Bundle extras = getIntent().getExtras();

			tvVerb = (TextView) findViewById(R.id.tvVerb);
			tvMeaning = (TextView) findViewById(R.id.tvMeaning);
			tvMeaningDesc = (TextView) findViewById(R.id.tvMeaningDesc);
			tvExample = (TextView) findViewById(R.id.tvExample);
			tvExampleDesc = (TextView) findViewById(R.id.tvExampleDesc);

			if (extras != null) {

				PhrasalVerbsHelper pvparser = new PhrasalVerbsHelper(mContext);
				String verb = extras.getString("verb");
				// The lookup is by the exact text sent as the "verb" extra; a null result closes
				// the screen.
				pVerb = pvparser.getVerb(verb);

				if (pVerb != null) {

					// if it is spanish
					if (Locale.getDefault().getISO3Language().compareTo("spa") == 0) {

						// Reached only when the default locale's three-letter ISO 639-2 code is
						// "spa", so any Spanish regional locale qualifies; otherwise tvTranslation
						// stays null and rlTranslation keeps the layout's visibility.
						RelativeLayout rlTranslation = (RelativeLayout) findViewById(R.id.rlTranslation);
						rlTranslation.setVisibility(View.VISIBLE);
						tvTranslation = (TextView) findViewById(R.id.tvTranslation);
						tvTranslationDesc = (TextView) findViewById(R.id.tvTranslationDesc);

						tvTranslationDesc.setText(pVerb.getTranslation());

						ImageView btnSizeTr = (ImageView) findViewById(R.id.btnSizeTr);
						btnSizeTr.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Same toggle as the meaning and example blocks, but wired only in
								// the Spanish branch.
								if (!bigTr) {
									tvTranslationDesc.setTextSize(24);
									bigTr = true;
								} else {
									tvTranslationDesc.setTextSize(19);
									bigTr = false;
								}
							}
						});

					}

					String idioma = Locale.getDefault().getDisplayLanguage();
					Toast.makeText(this, "Idioma:" + idioma, Toast.LENGTH_LONG);
					tvMeaningDesc.setText(pVerb.getMeaning());
					tvExampleDesc.setText(pVerb.getExample());

					TextView tvPath = (TextView) findViewById(R.id.tvPath);
					tvPath.setText("Phrasal Verb - " + pVerb.getVerb());

					tvVerb.setText(pVerb.getVerb());

				} else {
					// finish only schedules closing, so the font and button code below still runs.
					finish();
				}
			} else {
				finish();
			}

			// fonts
			try {
				Typeface font = Typeface
						.createFromAsset(getAssets(), "abscib.ttf");
				tvVerb.setTypeface(font);
				tvMeaning.setTypeface(font);
				tvExample.setTypeface(font);
				// Set last: outside Spanish locales tvTranslation is null, so this throws into the
				// empty catch only after the other three views already have the font.
				tvTranslation.setTypeface(font);

			} catch (Exception ex) {
			}
		} catch (Exception ex) {
			// Any exception while filling the views ends here; the dialog's single button closes
			// the screen.
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setTitle("Information...");
			alertDialog.setMessage("Sorry: Something wrong happens...");
			alertDialog.setButton3("Finish",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			alertDialog.setIcon(R.drawable.ic_launcher);
			alertDialog.show();

		}

		// buttons
		ImageView btnSizeMe = (ImageView) findViewById(R.id.btnSizeMe);
		// Wired outside the try, so the size buttons work even after the error dialog; they touch
		// only views looked up at the start.
		btnSizeMe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap sets 24 and bigMe true, the second 19 and false, and so on.
				if (!bigMe) {
					tvMeaningDesc.setTextSize(24);
					bigMe = true;
				} else {
					tvMeaningDesc.setTextSize(19);
					bigMe = false;
				}
			}
		});

		ImageView btnSizeEx = (ImageView) findViewById(R.id.btnSizeEx);
		btnSizeEx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!bigEx) {
					tvExampleDesc.setTextSize(24);
					bigEx = true;
				} else {
					tvExampleDesc.setTextSize(19);
					bigEx = false;
				}
			}
		});
	}

	/**
	 * initAdmob
	 * */
	private void initAdmob() {
		// The banner goes first in adLayout; any failure is swallowed so the details still show.
		try {
			LinearLayout rootLayout = (LinearLayout) findViewById(R.id.adLayout);

			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			rootLayout.addView(adView, 0);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

		} catch (Exception e) {
		}
	}
}
