/*
 * Shows the main games menu: onCreate inflates the maingames layout, then initComponents wires
 * each image button to start another activity with intent extras, and initHeader applies an asset
 * font to the title and hides the record label. initComponents also seeds the pvfavorites
 * preference with one "0" entry per verb, read through PhrasalVerbsHelper. It does this once under
 * the firstTime key and once more under the secondTime key. Both init methods catch any exception
 * and only log it, so a failure skips the remaining steps of that method.
 */
package com.calribex.phrasalverbs;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.actionbarsherlock.app.SherlockActivity;
import com.calribex.phrasalverbs.utils.PhrasalVerb;
import com.calribex.phrasalverbs.utils.PhrasalVerbsHelper;
import com.calribex.phrasalverbs.utils.StatusManager;

public class WordGamesActivity extends SherlockActivity {
	
	private String level="e";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      
      // The layout must be set before initComponents and initHeader run, since both look up their
      // views with findViewById, which finds nothing before this call.
      setContentView(R.layout.maingames);

      initComponents();
      initHeader();
      
	  }
    
    
    /**
     * Loads abscib.ttf from the assets for the title and hides tvRecord; if the font cannot be
     * loaded, the exception is logged and tvRecord stays visible.
     */
    private void initHeader() {
		
		try {

			Typeface font = Typeface.createFromAsset( getAssets(), "abscib.ttf" );

	        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
	        tvTitle.setTypeface(font);

	        TextView tvRecord = (TextView) findViewById(R.id.tvRecord);
	        tvRecord.setVisibility(View.INVISIBLE);
			
		} catch (Exception ee) {
			Log.d("ERROR", ee.getMessage());
		}	

	}
    
    /**
     * Registers one click listener per menu button, sets the path label, then runs the favorites
     * seeding. Everything sits in one try block, so a missing view stops every later listener and
     * the seeding step.
     */
    private void initComponents() {
      
    	try {
 
    		ImageView btnAnagram = (ImageView) findViewById(R.id.btnAnagram);
    		btnAnagram.setOnClickListener(new View.OnClickListener() {
      
    			public void onClick(View v) {
           
    				Intent intent = new Intent(v.getContext(), AnagramActivity.class);
    				intent.putExtra("testtype", 2);  
    				intent.putExtra("idgame", "anagram");
    				startActivity(intent);
      		  
    			}
    		});
      
    		ImageView btnW2M = (ImageView) findViewById(R.id.btnW2M);
    		btnW2M.setOnClickListener(new View.OnClickListener() {
    			
    			public void onClick(View v) {

    				Intent intent = new Intent(v.getContext(), ExamTest.class);
    				// Both ExamTest buttons send testtype 2 and differ only in idtest, w2m versus
    				// m2w; the anagram button sends idgame instead of idtest.
    				intent.putExtra("testtype", 2);  
    				intent.putExtra("idtest", "w2m");
    				startActivity(intent);
       			
    			}
    		});

    		ImageView btnM2W = (ImageView) findViewById(R.id.btnM2W);
    		btnM2W.setOnClickListener(new View.OnClickListener() {
    			
          public void onClick(View v) {
        	  
    			 Intent intent = new Intent(v.getContext(), ExamTest.class);
    			 intent.putExtra("testtype", 2);
      		   intent.putExtra("idtest", "m2w");
      		   startActivity(intent);
      		   
          }
          
        });
    		
        ImageView btnPVList = (ImageView) findViewById(R.id.btnPVList);
        btnPVList.setOnClickListener(new View.OnClickListener() {
          
          public void onClick(View v) {
              
              Intent intent = new Intent(v.getContext(), PVerbsSearcher.class);
              startActivity(intent);
                  
            }
        });

        ImageView btnPVFav = (ImageView) findViewById(R.id.btnPVFav);
        btnPVFav.setOnClickListener(new View.OnClickListener() {
          
          public void onClick(View v) {
              
              Intent intent = new Intent(v.getContext(), PVerbsSearcher.class);
              // Same target as the list button, told apart only by the pfav extra set to the
              // string "1".
              intent.putExtra("pfav", "1");
              startActivity(intent);
                  
            }
        });


        TextView tvPath = (TextView) findViewById(R.id.tvPath);
        tvPath.setText("Main");		
        
        // Validate first time opened app
        if (StatusManager.LoadPreferences(this, "firstTime").compareTo("") == 0)
        {
            // Builds one "0," per verb, so three verbs give "0,0,0," and the substring below trims
            // the last comma to give "0,0,0".
            String verbStatus = "";
            
            PhrasalVerbsHelper pvh = new PhrasalVerbsHelper(WordGamesActivity.this);
            List<PhrasalVerb> pverbs = pvh.getAllVerbs();
            
            for (PhrasalVerb pverb : pverbs) {
                verbStatus = verbStatus + "0,";
            }
                      
            // With no verbs the string is empty and substring(0, -1) throws; the catch logs it and
            // firstTime is not saved, so this block runs again on the next start.
            StatusManager.SavePreferences(this, "pvfavorites", verbStatus.substring(0, verbStatus.length()-1));
            StatusManager.SavePreferences(this, "firstTime", "none");

        }
        
        // Reset favorites once more if not done yet
        if (StatusManager.LoadPreferences(this, "secondTime").compareTo("") == 0)
        {
            // Identical seeding under a separate secondTime key, so an install that already stored
            // firstTime still gets pvfavorites reset to all zeros once; an empty verb list behaves
            // as above.
            String verbStatus = "";
            
            PhrasalVerbsHelper pvh = new PhrasalVerbsHelper(WordGamesActivity.this);
            List<PhrasalVerb> pverbs = pvh.getAllVerbs();
            
            for (PhrasalVerb pverb : pverbs) {
                verbStatus = verbStatus + "0,";
            }
                      
            StatusManager.SavePreferences(this, "pvfavorites", verbStatus.substring(0, verbStatus.length()-1));
            StatusManager.SavePreferences(this, "secondTime", "none");

        }       
                
        
      }catch (Exception ee) {
      Log.d("WordquizActivity", ee.getMessage());
      }
    }
   
}
