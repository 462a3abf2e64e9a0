/*
 * Shows the setup screen for a visual acuity test and sends the user on to one test per eye. The
 * user picks numbers or words and a white or black background. Each pick is stored in GlobalVars
 * and marked by keeping its button pressed. The eye buttons read the numbers/words choice to pick
 * one of four test activities. A banner ad loads only when the network is up and the stored
 * premium flag is false. Two header rows show or hide the explanatory texts, and onResume reports
 * a screen view to analytics.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class VisualAcuityTestInstructions extends IabActivity {
	
	TextView tv_instructions, tv_whatis, tv, tv_header;
	SharedPreferences sharedPreferences;
	Button btn_numbers, btn_text, btn_white, btn_black;
	Button btn_LeftEye, btn_RightEye;
	ActionBar actionBar;
	
	/**
	 * state1 and state2 record whether tv_whatis and tv_instructions are shown; they start true to
	 * match the VISIBLE set in onCreate.
	 */
	boolean state1, state2, state3;
	int i;
	LinearLayout ll1, ll2, ll3;
	Tracker mTracker;
	
	AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		setContentView(R.layout.vat);
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		SharedPreferences prefs = this.getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
		// mIsPremium is inherited and read from the private "MYPREFS" file; it defaults to false,
		// so a fresh install shows ads.
		mIsPremium = prefs.getBoolean("mIsPremium", false);
		
		mAdView = (AdView) findViewById(R.id.adView);
		
		// The banner loads only when online and not premium; in both other cases its view is
		// hidden.
		if(CheckNetwork.isInternetAvailable(this)) {
			if(!mIsPremium){
				// Display Ads for free version only
				ShowBanner();
			}else{
				HideBanner();
			}
		}else{
			HideBanner();
		}
		
		// Numbers / Words
		btn_numbers = (Button) findViewById(R.id.btn_numbers);
		btn_text = (Button) findViewById(R.id.btn_text);
		// These defaults are overwritten below by the choices held in GlobalVars.
		btn_numbers.setPressed(true);
		btn_text.setPressed(false);
		
		// Background
		btn_white = (Button) findViewById(R.id.btn_white);
		btn_black = (Button) findViewById(R.id.btn_black);
		btn_white.setPressed(true);
		btn_black.setPressed(false);
		
		// The stored choice overrides the defaults, so coming back to this screen shows the last
		// selection.
		if(GlobalVars.getBW() == "black") {
			btn_black.setPressed(true);
			btn_white.setPressed(false);
		}else{
			btn_white.setPressed(true);
			btn_black.setPressed(false);
		}
		
		if (GlobalVars.getNT() == "words") {
			btn_text.setPressed(true);
			btn_numbers.setPressed(false);
		} else {
			btn_numbers.setPressed(true);
			btn_text.setPressed(false);
		}

		// text views
		tv_instructions = (TextView) findViewById(R.id.tvinstructions);
		tv_whatis = (TextView) findViewById(R.id.tv_whatis);
		tv_instructions.setVisibility(View.VISIBLE);
		tv_whatis.setVisibility(View.VISIBLE);
		
		// Fonts
		Typeface robotobold = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Bold.otf");
		Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Regular.otf");
		Typeface robotolight = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/Roboto-Light.otf");
		
		tv_header = (TextView) findViewById(R.id.tv_header);
		tv_header.setTypeface(robotobold);
		tv_instructions.setTypeface(robotolight);
		tv_whatis.setTypeface(robotolight);
		
		// The initial text matches the option restored as pressed above.
		tv_instructions.setText(GlobalVars.getNT() == "words" ? R.string.va_instructions_letter : R.string.va_instructions_number);

		// Test type
		btn_numbers.setOnTouchListener(new View.OnTouchListener() {

			// This runs for every touch event, not just a tap. Returning true consumes the event,
			// so the button's own touch handling never runs and the manually set pressed state
			// stays.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// The eye buttons read this choice back from GlobalVars when they launch a test.
				GlobalVars.setNT("numbers");
				
				tv_instructions.setText(R.string.va_instructions_number);
				v.setPressed(true);
				btn_text.setPressed(false);
				return true;
			}
		});
		
		btn_text.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				GlobalVars.setNT("words");
				tv_instructions.setText(R.string.va_instructions_letter);
				v.setPressed(true);
				btn_numbers.setPressed(false);
				return true;
			}
		});
		
		btn_white.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The background choice is only stored; this screen's own look does not change.
				GlobalVars.setBW("white");
				v.setPressed(true);
				btn_black.setPressed(false);
				return true;
			}
		});
		
		btn_black.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				GlobalVars.setBW("black");
				v.setPressed(true);
				btn_white.setPressed(false);
				return true;
			}
		});

		// Left Eye Test
		btn_LeftEye = (Button) findViewById(R.id.btnLeftEye);

		btn_LeftEye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The words choice leads to the B activities and any other value to the A ones.
				// Left eye uses the ...1 classes, e.g. words and left eye start
				// VisualAcuityTestBUj1.
				if (GlobalVars.getNT() == "words") {
					Intent intentstart = new Intent(VisualAcuityTestInstructions.this,
							VisualAcuityTestBUj1.class);
					// If the target activity is already in the task, CLEAR_TOP removes the
					// activities above it instead of stacking another copy.
					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentstart);
				} else {
					Intent intentstart = new Intent(VisualAcuityTestInstructions.this,
							VisualAcuityTestAUj1.class);
					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentstart);
				}

			}
		});

		// Right Eye Test
		btn_RightEye = (Button) findViewById(R.id.btnRightEye);

		btn_RightEye.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Mirrors the left-eye button, using the ...2 classes.
				if (GlobalVars.getNT() == "words") {
					Intent intentstart = new Intent(VisualAcuityTestInstructions.this,
							VisualAcuityTestBUj2.class);
					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentstart);
				} else {
					Intent intentstart = new Intent(VisualAcuityTestInstructions.this,
							VisualAcuityTestAUj2.class);
					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentstart);
				}

			}
		});

		// Linear Layouts (collapse instructions)
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);

		state1 = true;
		state2 = true;

		ll1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each click flips tv_whatis between VISIBLE and GONE; GONE also frees its layout
				// space.
				if (!state1) {
					tv_whatis.setVisibility(View.VISIBLE);
					state1 = true;
				} else {
					tv_whatis.setVisibility(View.GONE);
					state1 = false;
				}

			}
		});

		ll2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!state2) {
					tv_instructions.setVisibility(View.VISIBLE);
					state2 = true;
				} else {
					tv_instructions.setVisibility(View.GONE);
					state2 = false;
				}

			}
		});

	}

	// Save a key / value pair
	public void SaveRated(String key, String value) {

		// Storing data into SharedPreferences
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// Create a new Editor Object for the SharedPreferences
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// Storing string
		editor.putString(key, value);
		// commit() writes synchronously on the calling thread and returns whether it succeeded,
		// unlike apply().
		editor.commit(); // commit changes.

	}
	
	@Override
	protected void onResume() {
		super.onResume();
			// The tracker may be null if the application provided none, so hits are skipped then.
			if(mTracker != null){
					// Setting the screen name before sending ties the hit to this screen; it is
					// sent on every resume, including returns from a test.
					mTracker.setScreenName("VisualAcuityTest");
					mTracker.send(new HitBuilders.ScreenViewBuilder().build());
					// Demographics
  					mTracker.enableAdvertisingIdCollection(true);
			}
		}
	
	@Override
	public void onBackPressed() {
	    // Closes only this activity, so the user goes back to whatever launched it.
	    finish();
	}
	
	public void ShowBanner() {
		// The network is checked again here; when offline nothing loads and the banner view is
		// left unchanged.
		if(CheckNetwork.isInternetAvailable(this)) {
			
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		
		}
	}
	
	public void HideBanner() {
		
		// findViewById returns null when the layout has no adView.
		if(mAdView != null){
  			mAdView.setVisibility(View.GONE);
	     }
	}
	
}
