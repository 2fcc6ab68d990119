/*
 * Shows a searchable list of phrasal verbs, or only the favourites when the starting intent
 * carries pfav "1". A background thread parses the verbs through PhrasalVerbsHelper into lv_arr
 * (all verbs), lv_arr_aux (the rows on screen) and favs, a parallel array of "1"/"0" flags from
 * the "pvfavorites" preference. A message to the main-thread handler then installs the adapter and
 * closes the progress dialog. Typing rebuilds lv_arr_aux from lv_arr by prefix, rows find their
 * favs slot by looking their text up in lv_arr, and ticking a box stores the whole flag list
 * again.
 */
package com.calribex.phrasalverbs;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;
import com.calribex.phrasalverbs.utils.StatusManager;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PVerbsSearcher extends SherlockListActivity {

	private String TAG = "TestsActivity";

	private ListView lv;
	private ProgressDialog m_ProgressDialog = null;
	private String[] m_tests = {};
	private VerbAdapter m_adapter;
	private Runnable verbsLoader;
	private String level = "e";
	private String examname = "Test";
	private EditText et;
	private AdView adView;
	int textlength = 0;
	/**
	 * Verb texts in load order; their indexes are the favs indexes, and the search filter always
	 * scans this full list.
	 */
	private String[] lv_arr;
	/**
	 * Rows currently shown, which row clicks index by position: all verbs, only favourites, or the
	 * latest search matches.
	 */
	private String[] lv_arr_aux;
	/**
	 * One flag per verb, aligned with lv_arr, where only "1" means favourite; filled with "0" when
	 * nothing is stored.
	 */
	private String[] favs;
	private ArrayList<String> arr_sort = new ArrayList<String>();
	/**
	 * Favourites mode picks the layout, decides which array the first adapter shows, and forces
	 * every row's box to ticked.
	 */
	private boolean pfav = false;
	private int currenttesttype = 0;
	private List<PhrasalVerb> verbs;

	private Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Calling equals on the literal keeps a missing extra from throwing.
			if ("1".equals(extras.getString("pfav"))) {
				pfav = true;
			}
		}

		if (pfav) {
			setContentView(R.layout.pverbsfavorites);
		} else {
			setContentView(R.layout.pverbssearcher);
		}

		initComponents();

		mContext = this;

		initHeader();

		// Returns at once; the list appears when the handler gets the loader thread's message.
		LoadVerbs();

		initAdmob();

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

	@Override
	public void onRestart() {
		super.onRestart();
	}

	/**
	 * Load verbs into the listview
	 */
	private void LoadVerbs() {
		// Dismissed only in handleMessage; each reload from favourites mode opens a fresh dialog.
		m_ProgressDialog = ProgressDialog.show(PVerbsSearcher.this,
				"Please wait...", "Retrieving verbs ...", true);
		verbsLoader = new Runnable() {
			@Override
			public void run() {
				// prepare() gives this worker thread its own looper. It is quit before loop(), so
				// loop() returns at once and the thread ends.
				Looper.prepare();
				getVerbs();
				// The handler was created on the main thread along with the activity, so this
				// message returns control there, where views may change, once getVerbs has filled
				// the arrays.
				handler.sendEmptyMessage(0);
				Looper.myLooper().quit();
				Looper.loop();
			}
		};
		Thread thread = new Thread(null, verbsLoader, "MagentoBackground");
		thread.start();
	}

	/**
	 * Handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Runs on the main thread and ignores the message content; if no verbs were parsed, no
			// new adapter is built.
			if (lv_arr != null && lv_arr.length > 0) {

				// In favourites mode lv_arr_aux holds only ticked verbs; otherwise the full list
				// is shown.
				if (pfav)
					m_adapter = new VerbAdapter(mContext, R.layout.vrow,
							lv_arr_aux);
				else
					m_adapter = new VerbAdapter(mContext, R.layout.vrow,
							lv_arr);

				setListAdapter(m_adapter);
			}
			m_ProgressDialog.dismiss();
			m_adapter.notifyDataSetChanged();

		}
	};

	/**
	 * Loads the verbs and favorites (runs in the background thread). It shares a lock with
	 * getVerbPosition, so rows drawn during a reload never see half-built arrays.
	 */
	private synchronized void getVerbs() {

		try {

			PhrasalVerbsHelper pvparser = new PhrasalVerbsHelper(mContext);
			lv_arr = null;
			verbs = new ArrayList<PhrasalVerb>();
			String favorites = null;
			try {
				verbs = pvparser.getAllVerbs();

				lv_arr = new String[verbs.size()];
				lv_arr_aux = new String[verbs.size()];
				favs = new String[verbs.size()];

				// get favorites to show a star in special cases
				favorites = StatusManager.LoadPreferences(this,
						"pvfavorites");

				if (favorites != null && favorites != "") {
					// Flags are stored in load order, one per verb; "0,1,0" marks only the second
					// verb as favourite.
					favs = favorites.split(",");
				} else {
					// first time
					favs = new String[verbs.size()];
					Arrays.fill(favs, "0");
				}

				// lv_arr_aux shrinks to the number of "1" flags so the loop below fills it
				// exactly, which needs favs set first.
				if (pfav) {
					// just favorites cases
					lv_arr_aux = new String[getNumFavorites()];
				}

			} catch (Exception _e) {
				Log.e("tag", _e.getMessage());
			}

			// DICTIONARY
			int pos = 0;
			int fpos = 0; // alternative position
			// pos walks every verb and fpos only the favourites: with flags "0,1,1" in favourites
			// mode, lv_arr gets all three verbs and lv_arr_aux gets verbs two and three at indexes
			// 0 and 1.
			for (PhrasalVerb pverb : verbs) {
				try {

					if (favorites == null || favorites == "") {
						// initialize favorites
						favs[pos] = "0";
					}

					if (pfav) {
						if (favs[pos].compareTo("1") == 0) {
							lv_arr_aux[fpos] = pverb.getVerb(true);
							fpos++;
						}
						lv_arr[pos] = pverb.getVerb(true);
					} else {
						lv_arr[pos] = pverb.getVerb(true);
						lv_arr_aux[pos] = pverb.getVerb(true);
					}

					pos++;

				} catch (Exception e) {
					Log.e("tag", e.getMessage());
				}
			}

		} catch (Exception e) {
			Log.e("BACKGROUND_PROC", e.getMessage());
		}
	}

	/**
	 * getNumFavorites
	 */
	private int getNumFavorites() {
		int nf = 0;
		for (String s : favs) {
			if (s.compareTo("1") == 0)
				nf++;
		}
		return nf;
	}

	/**
	 * Save favorites
	 */
	protected void SaveFavorites() {
		// Joins the flags with a trailing comma and cuts the last character, so 0,1,0 becomes
		// "0,1,0", kept in lv_arr order for getVerbs to read back by index.
		String favorites = "";

		for (String pv : favs) {
			favorites += pv + ",";
		}
		StatusManager.SavePreferences(this, "pvfavorites",
				favorites.substring(0, (favorites.length()) - 1));
	}

	/**
	 * INITCOMPONENTS
	 */
	private void initComponents() {

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			currenttesttype = extras.getInt("testtype", 0);
		}

		// get level
		level = StatusManager.LoadPreferences(this, "wqlevel");
		if (level.equals("")) {
			level = "e";
			StatusManager.SavePreferences(this, "wqlevel", level);
		}

		// init edit text
		et = (EditText) findViewById(R.id.ETSearcher);
		et.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Before loading finishes lv_arr is null; the resulting exception is swallowed and
				// the list stays unchanged.
				try {
					textlength = et.getText().length();
					arr_sort.clear();
					int i;
					for (i = 0; i < lv_arr.length; i++) {
						// Shorter verbs are skipped, which keeps subSequence in range; typing "lo"
						// keeps "Look up" because "Lo" equals "lo" ignoring case.
						if (textlength <= lv_arr[i].length()) {
							if (et.getText()
									.toString()
									.equalsIgnoreCase(
											(String) lv_arr[i].subSequence(0,
													textlength))) {
								arr_sort.add(lv_arr[i]);
							}
						}
					}

					// The array is replaced rather than edited, so row clicks index the filtered
					// list from now on.
					lv_arr_aux = new String[arr_sort.size()];
					for (i = 0; i < lv_arr_aux.length; i++)
						lv_arr_aux[i] = arr_sort.get(i);

					m_adapter = new VerbAdapter(mContext, R.layout.vrow,
							lv_arr_aux);
					setListAdapter(m_adapter);
				} catch (Exception e) {
				}

			}
		});

		// list view
		lv = getListView();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(v.getContext(),
						VerbDetailActivity.class);
				intent.putExtra("verb", lv_arr_aux[position]);
				startActivity(intent);
			}
		});

		TextView tvPath = (TextView) findViewById(R.id.tvPath);

		if (currenttesttype != 6) {
			tvPath.setText("Phrasal Verbs");
		} else {
			tvPath.setText("Readings");
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	/**
	 * Get verb position
	 */
	private synchronized int getVerbPosition(String desc) {
		// Case-sensitive linear search of the full lv_arr for a row's favs index: "Look up" in
		// {"Back up","Look up"} gives 1, and text that is absent yields lv_arr.length.
		int pos = 0;
		for (String pv : lv_arr) {
			if (pv.compareTo(desc) == 0) {
				break;
			}
			pos++;
		}

		return pos;
	}

	/**
	 * VERB ADAPTER
	 */
	private class VerbAdapter extends ArrayAdapter<String> {

		private String[] items;

		public VerbAdapter(Context context, int textViewResourceId,
				String[] items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their old state, so each value below is set on every call,
			// including the box both ways.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.vrow, null);
			}
			String item = items[position];
			if (item != null) {

				TextView tt = (TextView) v.findViewById(R.id.toptext);
				TextView pt = (TextView) v.findViewById(R.id.postext);
				if (tt != null) {
					tt.setText(item);
				}

				if (pt != null) {
					// A 1-based row number, which the row click handler parses back to index
					// lv_arr_aux.
					pt.setText(String.valueOf(position + 1));
				}

				// check if it is selected
				int p = getVerbPosition(item);
				CheckBox cb = (CheckBox) v.findViewById(R.id.list_checkbox);

				// Found by text rather than row position, because filtered rows sit elsewhere than
				// their favs slot: after typing "lo", "Look up" is row 0 but may be favs[1].
				if (favs != null && favs[p] != null
						&& favs[p].compareTo("1") == 0)
					cb.setChecked(true);
				else
					cb.setChecked(false);

				if (pfav)
					cb.setChecked(true);

				cb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						try {
							// The view two levels up from the box is taken as the row, so this
							// depends on the box sitting in one container inside the row.
							View parent = (View) v.getParent().getParent();

							TextView tt = (TextView) parent
									.findViewById(R.id.toptext);

							int p = getVerbPosition(tt.getText().toString());

							CheckBox cb = (CheckBox) parent
									.findViewById(R.id.list_checkbox);
							// The box has already toggled when onClick runs, so a ticked box
							// stores "1" and an unticked one "0".
							if (cb.isChecked()) {
								favs[p] = "1";
								Toast.makeText(parent.getContext(),
										"Favorite saved!", Toast.LENGTH_SHORT)
										.show();
							} else {
								favs[p] = "0";
								Toast.makeText(parent.getContext(),
										"Favorite deleted!", Toast.LENGTH_SHORT)
										.show();
							}

							// save favorites
							SaveFavorites();

							// Reloading from storage removes a verb that was just unticked from
							// the favourites list.
							if (pfav) {
								// recharge favorites list
								LoadVerbs();
							}
						} catch (Exception e) {
							Log.d("cbphrasal", e.getMessage());
						}
					}
				});
			}

			// go to verb detail
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(v.getContext(),
							VerbDetailActivity.class);

					TextView pt = (TextView) v.findViewById(R.id.postext);
					// The label holds the row number, so "3" opens lv_arr_aux[2].
					int position = Integer.parseInt(pt.getText().toString());
					intent.putExtra("verb", lv_arr_aux[position - 1]);
					startActivity(intent);
				}
			});

			return v;
		}
	}

	/**
	 * initAdmob
	 * */
	private void initAdmob() {
		// The banner goes first in adLayout; any failure is swallowed so the list still works.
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

	/**
	 * Pull-parses the stream and returns the theme attribute of the last test start tag, or "Test
	 * Title" if none is read before the end or an error.
	 */
	public String getXMLTitle(InputStream xmlst) {

		String theme = "Test Title";
		try {

			InputStreamReader isr = new InputStreamReader(xmlst);

			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(isr);

			parser.require(XmlPullParser.START_DOCUMENT, null, null);
			int eventType = parser.getEventType();

			String pName;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				pName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (pName.equals("test")) {
						theme = parser.getAttributeValue(null, "theme");
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			String msg = e.getMessage();
			Log.e(TAG, "Error while parsing response: " + msg, e);
		}
		return theme;
	}
}
