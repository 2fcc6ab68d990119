/*
 * Loads every phrasal verb from the p/verbos.xml asset into memory once, in the constructor, and
 * builds quiz material from that list. getVerbsByMeaning and getMeaningByVerb each produce up to
 * ten four-option questions: the correct meaning or verb goes in a randomly chosen slot, and the
 * other slots are filled from random verbs. getRandom supplies every random index and rewrites the
 * shared min and max fields as it goes. The remaining getters look verbs up by index or by text in
 * the same list, which stays empty if the asset could not be read.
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
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PhrasalVerbsHelper {
	
	private Context mContext;

	private String TAG = "PhrasalVerbsHelper";

	/**
	 * Set only by parseVerbs, and assigned even when parsing fails: it holds the verbs parsed
	 * before any error, so it can be partial or empty.
	 */
	private List<PhrasalVerb> pVerbs;
	
	Random rand = new Random();
	
	/**
	 * Scratch bounds rewritten by every getRandom call.
	 */
	int min;
	int max;

	/**
	 * The context must be an Activity, since parseVerbs casts it to reach the assets; any other
	 * context leaves the verb list empty, because the ClassCastException is caught inside
	 * parseVerbs.
	 */
	public PhrasalVerbsHelper(Context context) {

		super();

		try {

			mContext = context;
			parseVerbs();

		} catch (Exception ex) {

			Log.e("tag", ex.getMessage());

		}

	}

	/**
	 * Pull-parses the asset: each v start tag opens a verb named by its verbo attribute, and its
	 * child elements fill the other fields through nextText. The next end tag processed while a
	 * verb is open appends that verb.
	 */
	private void parseVerbs() {
		List<PhrasalVerb> verbs = new ArrayList<PhrasalVerb>();
		PhrasalVerb verb = null;

		try {

			AssetManager assetManager = ((Activity) mContext).getAssets();

			InputStream in = assetManager.open("p/verbos.xml");
			InputStreamReader reader = new InputStreamReader(in);

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();

			parser.setInput(reader);
			// Throws unless the parser is at the document start, which ends parsing with an empty
			// list.
			parser.require(XmlPullParser.START_DOCUMENT, null, null);

			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName is null for text events, but pName is only compared inside START_TAG,
				// where it is set.
				String pName = parser.getName();

				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (pName.equals("pverbs")) {

					}

					if (pName.equals("v")) {

						verb = new PhrasalVerb();
						verb.setVerb(parser.getAttributeValue(null, "verbo"));

					}

					// meaning, example and translation must sit inside a v element. Outside one,
					// verb is null, and the exception ends parsing with the verbs collected so
					// far.
					if (pName.equals("meaning")) {

						verb.setMeaning(parser.nextText());
					}

					if (pName.equals("example")) {

						verb.setExample(parser.nextText());

					}

					if (pName.equals("translation")) {

						verb.setTranslation(parser.nextText());

					}

					break;

				case XmlPullParser.END_TAG:

					// The end tag of the root, or of a child not read with nextText, arrives with
					// verb null and adds nothing.
					if (verb != null) {
						verbs.add(verb);
					}
					verb = null;
					break;

				}

				eventType = parser.next();

			}
			// Not reached when an exception is thrown, so the reader is closed only after a
			// complete parse.
			reader.close();

		} catch (Exception ex) {

			String msg = ex.getMessage();
			Log.e(TAG, "Error while parsing response: " + msg, ex);
		}
		pVerbs = verbs;

	}
	
    /**
     * Returns a uniform index: mode 1 gives a slot from 0 to 3, and any other mode gives a verb
     * index from 0 to size minus 1. For example, 120 verbs give nextInt(120), a value from 0 to
     * 119. With no verbs nextInt(0) throws, the catch logs it and 0 is returned, so callers then
     * fail on get(0).
     */
    private int getRandom(int mode) {

        int randomNum = 0;

        try {

            switch (mode) {

                case 0:
                    min = 0;
                    max = pVerbs.size()-1;    // Cantidad de preguntas por tipo
                    randomNum = rand.nextInt((max - min) + 1) + min;
                    break;
                case 1:
                    min = 0;
                    max = 3;                	// Opciones por pregunta
                    randomNum = rand.nextInt((max - min) + 1) + min;
                    break;
                default:
                    min = 0;
                    max = pVerbs.size()-1;    // Cantidad de preguntas por tipo
                    randomNum = rand.nextInt((max - min) + 1) + min;
                    break;
            }

        } catch (Exception ex) {
            Log.d("Phrasal", ex.getMessage());
        }

        return randomNum;
    }

    /**
     * Each question shows a verb and its example as "verb.\nExample: sentence" and asks for its
     * meaning. The answer is the slot number as a string, so "2" means _oc holds the right
     * meaning. The three other slots get meanings of independently drawn verbs, so they can repeat
     * one another or the correct one. Any exception ends the loop and returns the questions built
     * so far, an empty list when there are no verbs.
     */
    public List<Question> getVerbsByMeaning() {

        int nquestion = getRandom(0);
        List<Question> questions = new ArrayList<Question>();

        for (int i = 0; i < 10; i++) {
            try {
                Question question = new Question();
                question.setTestName("Phrasal Verbs");
                question.set_question(pVerbs.get(nquestion).getVerb()+".\nExample: "
                        +pVerbs.get(nquestion).getExample());

                int nanswer = getRandom(1); // Posicion de la respuesta
                question.set_answer(String.valueOf(nanswer));
                switch (nanswer) {
                    case 0:
                        question.set_oa(pVerbs.get(nquestion).getMeaning());
                        break;
                    case 1:
                        question.set_ob(pVerbs.get(nquestion).getMeaning());
                        break;
                    case 2:
                        question.set_oc(pVerbs.get(nquestion).getMeaning());
                        break;
                    case 3:
                        question.set_od(pVerbs.get(nquestion).getMeaning());
                        break;
                    default:
                        question.set_oa(pVerbs.get(nquestion).getMeaning());
                        break;
                }

                // Each branch fills exactly the three slots the switch above left at "-".
                int nauxanswer;
                if (nanswer == 0) {
                    nauxanswer = getRandom(0);
                    question.set_ob(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_oc(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_od(pVerbs.get(nauxanswer).getMeaning());
                    getRandom(0);

                } else if (nanswer == 1) {
                    nauxanswer = getRandom(0);
                    question.set_oa(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_oc(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_od(pVerbs.get(nauxanswer).getMeaning());
                    getRandom(0);

                } else if (nanswer == 2) {
                    nauxanswer = getRandom(0);
                    question.set_ob(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_oa(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_od(pVerbs.get(nauxanswer).getMeaning());
                    getRandom(0);

                } else if (nanswer == 3) {

                    nauxanswer = getRandom(0);
                    question.set_ob(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_oc(pVerbs.get(nauxanswer).getMeaning());

                    nauxanswer = getRandom(0);
                    question.set_oa(pVerbs.get(nauxanswer).getMeaning());
                    getRandom(0);
                }

                questions.add(question);
                // The next question's verb is drawn independently, so the same verb can come up
                // twice in one set.
                nquestion = getRandom(0);

            } catch (Exception ex) {
                break;
            }

        }

        return questions;
    }

    /**
     * Mirror of getVerbsByMeaning: the meaning is the prompt and the options are verb texts, with
     * the same slot numbering, ten-question cap and stop-on-exception behavior.
     */
    public List<Question> getMeaningByVerb() {

        int nquestion = getRandom(0);
        List<Question> questions = new ArrayList<Question>();

        for (int i = 0; i < 10; i++) {
            try {
                Question question = new Question();
                question.setTestName("Phrasal Verbs");
                question.set_question(pVerbs.get(nquestion).getMeaning());

                int nanswer = getRandom(1); // Posicion de la respuesta
                question.set_answer(String.valueOf(nanswer));
                switch (nanswer) {
                    case 0:
                        question.set_oa(pVerbs.get(nquestion).getVerb());
                        break;
                    case 1:
                        question.set_ob(pVerbs.get(nquestion).getVerb());
                        break;
                    case 2:
                        question.set_oc(pVerbs.get(nquestion).getVerb());
                        break;
                    case 3:
                        question.set_od(pVerbs.get(nquestion).getVerb());
                        break;
                    default:
                        question.set_oa(pVerbs.get(nquestion).getVerb());
                        break;
                }

                int nauxanswer;
                if (nanswer == 0) {
                    nauxanswer = getRandom(0);
                    question.set_ob(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_oc(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_od(pVerbs.get(nauxanswer).getVerb());
                    getRandom(0);

                } else if (nanswer == 1) {
                    nauxanswer = getRandom(0);
                    question.set_oa(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_oc(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_od(pVerbs.get(nauxanswer).getVerb());
                    getRandom(0);

                } else if (nanswer == 2) {
                    nauxanswer = getRandom(0);
                    question.set_ob(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_oa(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_od(pVerbs.get(nauxanswer).getVerb());
                    getRandom(0);

                } else if (nanswer == 3) {

                    nauxanswer = getRandom(0);
                    question.set_ob(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_oc(pVerbs.get(nauxanswer).getVerb());

                    nauxanswer = getRandom(0);
                    question.set_oa(pVerbs.get(nauxanswer).getVerb());
                    getRandom(0);
                }

                questions.add(question);
                nquestion = getRandom(0);

            } catch (Exception ex) {
                break;
            }

        }

        return questions;
    }
	
	/**
	 * Returns a random verb; with an empty list getRandom returns 0, and get(0) throws
	 * IndexOutOfBoundsException to the caller.
	 */
	public PhrasalVerb getAnagramVerb() {
		
		 int nquestion = getRandom(0);
		 return pVerbs.get(nquestion);
	}

	public List<PhrasalVerb> getAllVerbs() {
		return pVerbs;
	}

	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
	 */
	public PhrasalVerb getVerb( int pos) {
		return pVerbs.get(pos);
	}
	
	/**
	 * Matches desc against getVerb(true) of each verb and returns the first exact match. With no
	 * match it falls back to the first verb, so callers cannot tell a miss from a hit on index 0.
	 */
	public PhrasalVerb getVerb(String desc) {

	       for (PhrasalVerb pv : pVerbs)
	    	   if (pv.getVerb(true).compareTo(desc) == 0) 
	    	   {
	    		   return pv;
	    	   }
	    	   
	       return pVerbs.get(0);
	}	
	
	/**
	 * Compares desc with getVerb(), not getVerb(true) as the lookup above does, and counts the
	 * verbs before the first match. With no match the result equals the list size, for example 50
	 * for 50 verbs, which is not a valid index.
	 */
	public int getVerbPosition(String desc) {

	       int iPos = 0;
	       
	       for (PhrasalVerb pv : pVerbs)
	    	   if (pv.getVerb().compareTo(desc) == 0) 
	    	   {
	    		   break;
	    	   }
	    	   else
	    	   {
	    		   iPos++;
	    	   }
	    	   
	       return iPos;
	}	

}
