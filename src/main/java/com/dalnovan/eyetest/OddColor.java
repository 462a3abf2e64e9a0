/*
 * Builds a menu screen that shows two collapsible text panels, the saved best level and best time,
 * an achievement count, and entries that open OddClassic, OddTimeTrial or an achievements dialog.
 * onCreate binds every view and font first, sets the ad banner from the premium flag in "MYPREFS",
 * and then calls DisplayRecords and DisplayAchievements. Those two methods read the "PREFS_NAME"
 * preferences, as ShowAchievements does. onResume calls them again, so a score or trophy saved
 * while another screen was open shows up on return. The state1 and state2 flags track which panels
 * are open between taps.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;

public class OddColor extends IabActivity {
	
	ActionBar actionBar;
	TextView tv_instructions, tv_whatis;
	/**
	 * Each flag is true while its panel is visible; state1 goes with tv_whatis and state2 with
	 * tv_instructions.
	 */
	boolean state1, state2;
	Button btn_classic, btn_timetrial, btn_ach;
	LinearLayout ll1, ll2, ll_classic, ll_timetrial, ll_achievements;
	TextView tv_classic_record, tv_time_record, tv_ach_record, tv_header, tv_classic, tv_timetrial, tv_ach;
	SharedPreferences sharedpref;
	/**
	 * Holds the unlocked count; DisplayAchievements recomputes it on every call.
	 */
	int achievements = 0;
	/**
	 * These are filled from ACH1 to ACH6 by both DisplayAchievements and ShowAchievements, and
	 * each of them rereads the preferences rather than trusting older values.
	 */
	boolean ach1, ach2, ach3, ach4, ach5, ach6;
	AdView mAdView;
	Tracker mTracker; // Google Analytics
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws, so this line
		// has to stay above the next one.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
   		setContentView(R.layout.oddc);
   	    // Obtain the shared Tracker instance.
	    AnalyticsApplication application = (AnalyticsApplication) getApplication();
	    mTracker = application.getDefaultTracker();
		
        // The premium flag lives in "MYPREFS", a different preference file from the "PREFS_NAME"
        // file that holds records and achievements.
        SharedPreferences settings = getSharedPreferences("MYPREFS", MODE_PRIVATE);
  	  	mIsPremium = settings.getBoolean("mIsPremium", false);
  	  	
  	  	// mAdView has to be assigned here, before ShowBanner or HideBanner uses it.
  	  	mAdView = (AdView) findViewById(R.id.adView);
        
        // The banner loads only when CheckNetwork reports a connection and the user is not
        // premium; both other cases hide it.
        if(CheckNetwork.isInternetAvailable(OddColor.this)) {
        	if(mIsPremium == false) {
        		ShowBanner();
        	}
        	else {
        		HideBanner();
        	}
        }
        else {
        	HideBanner();
        }

		
		
   	  	// All record and achievement TextViews must be bound before DisplayRecords and
   	  	// DisplayAchievements run below, since both write to them without null checks.
   	  	tv_instructions = (TextView)findViewById(R.id.tv_instructions);
		tv_whatis = (TextView)findViewById(R.id.tv_whatis);
		tv_classic_record = (TextView)findViewById(R.id.tv_classic_record);
		tv_time_record = (TextView)findViewById(R.id.tv_time_record);
		tv_ach_record = (TextView)findViewById(R.id.tv_ach_record);
		tv_classic = (TextView)findViewById(R.id.tv_classic);
		tv_timetrial = (TextView)findViewById(R.id.tv_timetrial);
		tv_ach = (TextView)findViewById(R.id.tv_ach);
		
		tv_classic_record.setVisibility(View.VISIBLE);
		tv_time_record.setVisibility(View.VISIBLE);
		tv_instructions.setVisibility(View.VISIBLE);
		tv_whatis.setVisibility(View.VISIBLE);

		// Both flags start true because both panels were just made visible above, so the first tap
		// on either header hides its panel.
		state1 = true;
		state2 = true;
		
		// The three typefaces are loaded from the app's assets each time the activity is created,
		// and each view then gets one of them.
		Typeface roboto_bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
		Typeface roboto_regular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
		Typeface roboto_light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
		tv_header = (TextView) findViewById(R.id.tv_header);
		tv_header.setTypeface(roboto_bold);
		tv_instructions.setTypeface(roboto_light);
		tv_whatis.setTypeface(roboto_light);
		tv_classic_record.setTypeface(roboto_light);
		tv_time_record.setTypeface(roboto_light);
		tv_ach_record.setTypeface(roboto_light);
		tv_classic.setTypeface(roboto_regular);
		tv_timetrial.setTypeface(roboto_regular);
		tv_ach.setTypeface(roboto_regular);
		
		ll_classic = (LinearLayout)findViewById(R.id.ll_classic);
		ll_timetrial = (LinearLayout)findViewById(R.id.ll_timetrial);
		ll_achievements = (LinearLayout)findViewById(R.id.ll_achievements);

		// The screen is filled once here; onResume runs right after onCreate and fills it again.
		DisplayRecords();
		DisplayAchievements();
		
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		
		// Tapping this header flips tv_whatis between VISIBLE and GONE, and state1 records the
		// result so the next tap reverses it.
		ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(state1 == false) {
            		tv_whatis.setVisibility(View.VISIBLE);
            		state1 = true;
            	}
            	else {
            		tv_whatis.setVisibility(View.GONE);
            		state1 = false;
            	}
            }
        });
		
		// This does the same for tv_instructions, tracked by state2.
		ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(state2 == false) {
            		tv_instructions.setVisibility(View.VISIBLE);
            		state2 = true;
            	}
            	else {
            		tv_instructions.setVisibility(View.GONE);
            		state2 = false;
            	}
            }
        });
		
		// Each of the two mode entries starts a new activity; this screen stays underneath and
		// refreshes in onResume when the user comes back.
		ll_classic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(OddColor.this, OddClassic.class);
                startActivity(intent1);
            }
        });
		
		ll_timetrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(OddColor.this, OddTimeTrial.class);
                startActivity(intent1);
            }
        });
		
		ll_achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ShowAchievements();
            }
        });
		

	}
	
	/**
	 * Builds the achievements dialog on demand and styles each of the six rows from its saved
	 * flag.
	 */
	public void ShowAchievements() {
		final Dialog dialog;
		dialog = new Dialog(OddColor.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_ach);
		// The window size is set after show(), at six sevenths of the screen width; for example, a
		// 1080 px wide screen gives 6*1080/7 = 925 px with integer division.
		dialog.show();
		
		DisplayMetrics metrics = getResources().getDisplayMetrics();
    	int screenWidth = metrics.widthPixels;
    	int screenHeight = metrics.heightPixels;
    	dialog.getWindow().setLayout(6*screenWidth/7, LayoutParams.WRAP_CONTENT);
    	
    	sharedpref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
		ach1 = sharedpref.getBoolean("ACH1", false);
		ach2 = sharedpref.getBoolean("ACH2", false);
		ach3 = sharedpref.getBoolean("ACH3", false);
		ach4 = sharedpref.getBoolean("ACH4", false);
		ach5 = sharedpref.getBoolean("ACH5", false);
		ach6 = sharedpref.getBoolean("ACH6", false);
		
		Log.i("ACH1", String.valueOf(ach1));
		
		TextView tv_ach_1A = (TextView)dialog.findViewById(R.id.tv_ach_1A);
		TextView tv_ach_1B = (TextView)dialog.findViewById(R.id.tv_ach_1B);
		TextView tv_ach_2A = (TextView)dialog.findViewById(R.id.tv_ach_2A);
		TextView tv_ach_2B = (TextView)dialog.findViewById(R.id.tv_ach_2B);
		TextView tv_ach_3A = (TextView)dialog.findViewById(R.id.tv_ach_3A);
		TextView tv_ach_3B = (TextView)dialog.findViewById(R.id.tv_ach_3B);
		TextView tv_ach_4A = (TextView)dialog.findViewById(R.id.tv_ach_4A);
		TextView tv_ach_4B = (TextView)dialog.findViewById(R.id.tv_ach_4B);
		TextView tv_ach_5A = (TextView)dialog.findViewById(R.id.tv_ach_5A);
		TextView tv_ach_5B = (TextView)dialog.findViewById(R.id.tv_ach_5B);
		TextView tv_ach_6A = (TextView)dialog.findViewById(R.id.tv_ach_6A);
		TextView tv_ach_6B = (TextView)dialog.findViewById(R.id.tv_ach_6B);
		
		ImageView iv_ach_1 = (ImageView)dialog.findViewById(R.id.iv_ach_1);
		ImageView iv_ach_2 = (ImageView)dialog.findViewById(R.id.iv_ach_2);
		ImageView iv_ach_3 = (ImageView)dialog.findViewById(R.id.iv_ach_3);
		ImageView iv_ach_4 = (ImageView)dialog.findViewById(R.id.iv_ach_4);
		ImageView iv_ach_5 = (ImageView)dialog.findViewById(R.id.iv_ach_5);
		ImageView iv_ach_6 = (ImageView)dialog.findViewById(R.id.iv_ach_6);

		// Each unlocked row gets white text and the trophy_on image; each locked row gets the
		// other colour and trophy_off.
		if(ach1 == true) {
			tv_ach_1A.setTextColor(Color.parseColor("#FFFFFF"));
			tv_ach_1B.setTextColor(Color.parseColor("#FFFFFF"));
			iv_ach_1.setImageResource(R.drawable.trophy_on);
		}
		else {
			tv_ach_1A.setTextColor(Color.parseColor("#bfcdd9"));
			tv_ach_1B.setTextColor(Color.parseColor("#bfcdd9"));
			iv_ach_1.setImageResource(R.drawable.trophy_off);
		}
		if(ach2 == true) {
			tv_ach_2A.setTextColor(Color.parseColor("#FFFFFF"));
			tv_ach_2B.setTextColor(Color.parseColor("#FFFFFF"));
			iv_ach_2.setImageResource(R.drawable.trophy_on);
		}
		else {
			tv_ach_2A.setTextColor(Color.parseColor("#bfcdd9"));
			tv_ach_2B.setTextColor(Color.parseColor("#bfcdd9"));
			iv_ach_2.setImageResource(R.drawable.trophy_off);
		}
		if(ach3 == true) {
			tv_ach_3A.setTextColor(Color.parseColor("#FFFFFF"));
			tv_ach_3B.setTextColor(Color.parseColor("#FFFFFF"));
			iv_ach_3.setImageResource(R.drawable.trophy_on);
		}
		else {
			tv_ach_3A.setTextColor(Color.parseColor("#bfcdd9"));
			tv_ach_3B.setTextColor(Color.parseColor("#bfcdd9"));
			iv_ach_3.setImageResource(R.drawable.trophy_off);
		}
		if(ach4 == true) {
			tv_ach_4A.setTextColor(Color.parseColor("#FFFFFF"));
			tv_ach_4B.setTextColor(Color.parseColor("#FFFFFF"));
			iv_ach_4.setImageResource(R.drawable.trophy_on);
		}
		else {
			tv_ach_4A.setTextColor(Color.parseColor("#bfcdd9"));
			tv_ach_4B.setTextColor(Color.parseColor("#bfcdd9"));
			iv_ach_4.setImageResource(R.drawable.trophy_off);
		}
		if(ach5 == true) {
			tv_ach_5A.setTextColor(Color.parseColor("#FFFFFF"));
			tv_ach_5B.setTextColor(Color.parseColor("#FFFFFF"));
			iv_ach_5.setImageResource(R.drawable.trophy_on);
		}
		else {
			tv_ach_5A.setTextColor(Color.parseColor("#bfcdd9"));
			tv_ach_5B.setTextColor(Color.parseColor("#bfcdd9"));
			iv_ach_5.setImageResource(R.drawable.trophy_off);
		}
		if(ach6 == true) {
			tv_ach_6A.setTextColor(Color.parseColor("#FFFFFF"));
			tv_ach_6B.setTextColor(Color.parseColor("#FFFFFF"));
			iv_ach_6.setImageResource(R.drawable.trophy_on);
		}
		else {
			tv_ach_6A.setTextColor(Color.parseColor("#bfcdd9"));
			tv_ach_6B.setTextColor(Color.parseColor("#bfcdd9"));
			iv_ach_6.setImageResource(R.drawable.trophy_off);
		}
		
	}
	
	/**
	 * Writes the classic best level and the formatted best time into their TextViews; both always
	 * end up visible, with a zero text when nothing is saved.
	 */
	public void DisplayRecords() {
		//Get Shared preferences
		sharedpref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);

		//Get records
		//Classic
		if(sharedpref.getInt("RECORD", 0) > 0) {
			// For example, a saved RECORD of 12 shows as the cc_curbestlevel string followed by "
			// 12".
			tv_classic_record.setText(getString(R.string.cc_curbestlevel) + " " + String.valueOf(sharedpref.getInt("RECORD", 0)));
			tv_classic_record.setVisibility(View.VISIBLE);
		}
		else {
			tv_classic_record.setVisibility(View.VISIBLE);
			tv_classic_record.setText(getString(R.string.cc_curbestlevel) + " 0");
		}

		//Time
		DecimalFormat df = new DecimalFormat("00");
		int actual_record, h, m, s, ms;
		// 1000000 ms is the default when no time record has been saved, and the check further
		// down treats it as "no record".
		actual_record = sharedpref.getInt("TIMERECORD", 1000000);
		// The stored time is in milliseconds and is split by repeated division and remainder; for
		// example, 75432 gives h = 0, m = 1 (remainder 15432) and s = 15.
		h = actual_record / 3600000;
		actual_record %= 3600000;
		m = actual_record / 60000;
		actual_record %= 60000;
		s = actual_record / 1000;
		actual_record %= 1000;
		// ms is taken as the whole stored value minus the minutes and seconds part; for 75432 that
		// is 75432 - (1*60+15)*1000 = 432.
		ms = (sharedpref.getInt("TIMERECORD", 1000000)) - (m*60 + s)*1000;
		Log.i("m", m + "");
		Log.i("s", s + "");
		Log.i("ms", ms + "");
		String record = "";
		
		// An hour field is added only when h is positive, so the usual form is mm:ss:mmm, for
		// example "01:15:432".
		if(h > 0) {
			record = record + df.format(h) + ":";
		}
		record = record + df.format(m) + ":";
		record = record + df.format(s) + ":";
		record = record + new DecimalFormat("000").format(ms);
			
		// Only a stored value below the 1000000 default counts as a real time; otherwise a fixed
		// zero text is shown.
		if(sharedpref.getInt("TIMERECORD", 1000000) < 1000000) {
			tv_time_record.setText(getString(R.string.cc_curbest) + " " + record);
			tv_time_record.setVisibility(View.VISIBLE);
		}
		else {
			tv_time_record.setVisibility(View.VISIBLE);
			tv_time_record.setText(getString(R.string.cc_curbest) + " 00:00:00");
		}
	}
	
	public void DisplayAchievements() {
		// The count is reset first because this method runs on every resume, and without the reset
		// the total would keep growing.
		achievements = 0;
		
		//Get Shared preferences
		sharedpref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
		
		ach1 = sharedpref.getBoolean("ACH1", false);
		ach2 = sharedpref.getBoolean("ACH2", false);
		ach3 = sharedpref.getBoolean("ACH3", false);
		ach4 = sharedpref.getBoolean("ACH4", false);
		ach5 = sharedpref.getBoolean("ACH5", false);
		ach6 = sharedpref.getBoolean("ACH6", false);
		
		// Each true flag adds one to the count, so the result ranges from 0 to 6; for example,
		// ACH1 and ACH3 alone give "2/6".
		if(ach1 == true) {
			achievements++;
		}
		if(ach2 == true) {
			achievements++;
		}
		if(ach3 == true) {
			achievements++;
		}
		if(ach4 == true) {
			achievements++;
		}
		if(ach5 == true) {
			achievements++;
		}
		if(ach6 == true) {
			achievements++;
		}
		tv_ach_record.setText(String.valueOf(achievements) + "/6");

	}
	
	/**
	 * This runs on first start and every time the user returns from a game mode or another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The tracker comes from AnalyticsApplication in onCreate, and this check keeps a missing
		// tracker from stopping the refresh below.
		if(mTracker != null) {
   	  		mTracker.setScreenName("OddColor");
   	  		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			mTracker.enableAdvertisingIdCollection(true);
		}
		// Rereading the preferences here makes scores and achievements saved by the game screens
		// appear without restarting this activity.
		DisplayRecords();
		DisplayAchievements();
	}
	
	/**
	 * The network check is repeated here, so this method still does nothing offline if it is
	 * called from somewhere other than onCreate.
	 */
	public void ShowBanner() {
		if(CheckNetwork.isInternetAvailable(OddColor.this)) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
	}
	
	/**
	 * The null check lets this run even if the layout has no adView; hiding it with GONE also
	 * frees the space it took up.
	 */
	public void HideBanner() {
		if(mAdView != null) {
			mAdView.setVisibility(View.GONE);
		}
	}
	
}
