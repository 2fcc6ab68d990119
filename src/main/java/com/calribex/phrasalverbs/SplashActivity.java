/*
 * Shows a splash screen with a rotating loader image, then opens WordGamesActivity and closes
 * itself. A background thread runs initComponents and sleeps SPLASH_DISPLAY_LENGTH, then starts
 * the next screen in its finally block, so the hand-off happens even if the sleep is interrupted
 * or throws.
 */
package com.calribex.phrasalverbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Welcome Screen
 */
public class SplashActivity extends Activity {

	/**
	 * Milliseconds the background thread sleeps before the next screen opens.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 3000;
	private Context mContext;
	private String level = "e";

	@Override
	public void onCreate(Bundle icicle) {

		try {
			super.onCreate(icicle);

			setContentView(R.layout.splash);

			// Needs the splash layout set above, since it looks up the title and record views.
			initHeader();

			mContext = this;

			// rotate ivRLoader
			ImageView rotateLoader = (ImageView) findViewById(R.id.ivrLoader);
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.rotate_loader);
			rotateLoader.startAnimation(animation);

			Thread welcomeThread = new Thread() {

				@Override
				public void run() {
					try {
						super.run();

						initComponents();
						Thread.sleep(SPLASH_DISPLAY_LENGTH);
					} catch (Exception e) {
						System.out.println("SPLASHSCREENACTIVITY=" + e);
					} finally {
						Intent intent;

						// go to menu

						intent = new Intent();

						intent.setClass(SplashActivity.this,
								WordGamesActivity.class);

						// A splash left with back is finishing and opens nothing.
						if (!isFinishing())
							startActivity(intent);
						// Runs whether or not the next screen was started, so the splash does not
						// remain on the back stack.
						finish();
					}
				}
			};
			welcomeThread.start();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * INITCOMPONENTS
	 */
	private void initComponents() {
	}

	/**
	 * initHeader
	 * */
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
}
