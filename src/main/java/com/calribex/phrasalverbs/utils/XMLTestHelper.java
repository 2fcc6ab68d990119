/*
 * Reads test content from XML assets whose path is built from a level, a test type and a test
 * number, held in fields set by the constructors. parseQuestions turns each q element into a
 * Question with its prompt, four options and answer, and stamps each with the theme of the test
 * element. parseReading returns the theme and the last t element's text, with marker characters
 * swapped for HTML tags. Both catch every exception and return whatever they had built, so a
 * missing asset gives an empty list or an empty string.
 */
package com.calribex.phrasalverbs.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XMLTestHelper {

	private Context mContext;

	private String TAG = "XMLTestHelper";

	/**
	 * With these defaults, an object from the one-argument constructor reads e/0/1.xml in
	 * parseQuestions.
	 */
	private int _testtype = 0;
	private int _test = 1;
	private String _level = "e";

	public XMLTestHelper(Context context) {
		super();

		try {

			mContext = context;

		} catch (Exception ex) {

			Log.e("tag", ex.getMessage());

		}

	}

	/**
	 * Leaves the test type at 0, so questions come from level/0/currenttest.xml.
	 */
	public XMLTestHelper(Context context, String level, int currenttest) {

		super();

		try {

			mContext = context;
            _test = currenttest;
			_level = level;

		} catch (Exception ex) {

			Log.e("tag", ex.getMessage());

		}

	}

	public XMLTestHelper(Context context, String level, int testtype, int currenttest) {

		super();

		try {

			mContext = context;
			_testtype = testtype;
			_test = currenttest;
			_level = level;

		} catch (Exception ex) {

			Log.e("tag", ex.getMessage());

		}

	}	

	public List<Question> parseQuestions() {
		List<Question> questions = new ArrayList<Question>();
		Question question = null;
		String testName = "Test name";

		try {

			AssetManager assetManager = ((Activity) mContext).getAssets();

			// With level "e", testtype 2 and test 3 this opens e/2/3.xml; mContext must be an
			// Activity, otherwise the cast throws and the caught exception yields an empty list.
			InputStream in = assetManager.open(_level+"/"+_testtype+"/"+_test+".xml");
			InputStreamReader reader = new InputStreamReader(in);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			parser.setInput(reader);
			parser.require(XmlPullParser.START_DOCUMENT, null, null);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String pName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (pName.equals("test")) {

						testName = parser.getAttributeValue(null, "theme");

					}

					// The answer comes from the co attribute, and the m, a, b, c and d children
					// fill the prompt and options. Any of those children appearing before a q
					// throws and ends parsing.
					if (pName.equals("q")) {

						question = new Question();

						question
								.set_answer(parser.getAttributeValue(null, "co"));

					}

					if (pName.equals("m")) {

						question.set_question(parser.nextText());
					}

					if (pName.equals("a")) {

						question.set_oa(parser.nextText());

					}

					if (pName.equals("b")) {

						question.set_ob(parser.nextText());

					}

					if (pName.equals("c")) {

						question.set_oc(parser.nextText());

					}

					if (pName.equals("d")) {

						question.set_od(parser.nextText());

					}

					break;

				case XmlPullParser.END_TAG:

					// nextText consumes each child's end tag, so the q end tag is normally the one
					// that adds the question. testName is the latest theme attribute seen, or
					// "Test name" if no test element has come first.
					if (question != null) {
						question.setTestName(testName);
						questions.add(question);
					}
					question = null;
					break;

				}

				eventType = parser.next();

			}
			reader.close();

		} catch (Exception ex) {

			String msg = ex.getMessage();
			Log.e(TAG, "Error while parsing response: " + msg, ex);
		}

		return questions;

	}

	public String parseReading() {
		String reading = "";
		String testName = "";

		try {

			AssetManager assetManager = ((Activity) mContext).getAssets();

			// Readings always come from the 6 folder under the level, for example e/6/1.xml,
			// whatever the test type.
			InputStream in = assetManager.open(_level+"/6/"+_test+".xml");
			InputStreamReader reader = new InputStreamReader(in);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			parser.setInput(reader);
			parser.require(XmlPullParser.START_DOCUMENT, null, null);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String pName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (pName.equals("test")) {

						testName = parser.getAttributeValue(null, "theme");

					}

					if (pName.equals("t")) {

						String value = parser.nextText().replace("|", "<p>")
						        .replace("#", "</p>").replace("@", "<b>").replace("\ufffd", "</b>");

						reading = testName + "#" + value;
					}

					break;

				}

				eventType = parser.next();

			}
			reader.close();

		} catch (Exception ex) {

			String msg = ex.getMessage();
			Log.e(TAG, "Error while parsing response: " + msg, ex);
		}

		return reading;
	}

}
