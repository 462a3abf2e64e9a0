/*
 * Shows the colour-blindness test intro screen: it styles the header and two texts, lets the user
 * tap two panels to show or hide the explanation and the instructions, and starts ColorBlindTest1
 * from the start button. The ad banner loads only when the network check passes and the premium
 * flag read from the MYPREFS preferences is false; otherwise it is hidden. Each resume reports a
 * screen view to analytics.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ColorBlindTest extends IabActivity {
	
TextView tv_instructions, tv_header, tv_whatis;

/**
 * state1 and state2 track whether tv_whatis and tv_instructions are visible; both start true in
 * onCreate because both views are made visible there.
 */
boolean state1, state2;

LinearLayout ll1, ll2;

ActionBar actionBar;

AdView mAdView;

Button btnStart;

Tracker mTracker;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {	
	super.onCreate(savedInstanceState);
	// requestWindowFeature has to run before setContentView, because Android throws once the
	// content has been set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.cbt);
	
	// Obtain the shared Tracker instance.
	AnalyticsApplication application = (AnalyticsApplication) getApplication();
	mTracker = application.getDefaultTracker();
	
	
		// Load pro
		SharedPreferences preferences = getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
		// mIsPremium is inherited from the superclass; a missing key reads as false, so ads are
		// shown until the premium flag has been saved.
		mIsPremium = preferences.getBoolean("mIsPremium", false);
		
	    mAdView = (AdView)findViewById(R.id.adView);

        // Three cases: offline hides the banner, online and not premium loads an ad, and online
        // and premium hides it.
        if (CheckNetwork.isInternetAvailable(this)){
            if (!mIsPremium) {
                ShowBanner();
            }else{
            	HideBanner();
            }
        }else{
            HideBanner();
		}
        
        tv_instructions = (TextView) findViewById(R.id.tv_instructions);
		tv_whatis = (TextView) findViewById(R.id.tv_whatis);
		
		tv_instructions.setVisibility(View.VISIBLE);
		tv_whatis.setVisibility(View.VISIBLE);
		
		state1 = true;
		state2 = true;
		
		Typeface tf1 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
            "fonts/Roboto-Bold.otf");
    	Typeface tf2 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
            "fonts/Roboto-Regular.otf");
    	Typeface tf3 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
            "fonts/Roboto-Light.otf");
    	
    	tv_header = (TextView) findViewById(R.id.tv_header);
    	tv_header.setTypeface(tf1);
		tv_instructions.setTypeface(tf3);
		tv_whatis.setTypeface(tf3);
		tv_instructions.setText(R.string.cb_instructions);
		
		 ll1 = (LinearLayout) findViewById(R.id.ll1);
			ll1.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	// Each tap flips state1: from the initial true, the first tap hides tv_whatis
	            	// and sets false, and the next tap shows it again.
	            	if (state1 == false) {
	            		tv_whatis.setVisibility(View.VISIBLE);
		            	state1 = true;
	            	}else if (state1 == true) {
	            		tv_whatis.setVisibility(View.GONE);
	            		state1 = false;
	            	}	
	            }
	 		});
	    
	    ll2 = (LinearLayout) findViewById(R.id.ll2);
			ll2.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View view) {
	            	if (state2 == false) {
	            		tv_instructions.setVisibility(View.VISIBLE);
		            	state2 = true;
	            	}else if (state2 == true) {
	            		tv_instructions.setVisibility(View.GONE);
	            		state2 = false;
	            	}	
	            }
	 		});
			
			btnStart = (Button) findViewById(R.id.btnCBT);
			btnStart.setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View view) {
		        	// Opens the first test screen without checking mIsPremium, unlike the start
		        	// button in ContrastSensitivity.
		        	Intent intent1 = new Intent(ColorBlindTest.this,
		            		ColorBlindTest1.class);
		            startActivity(intent1);
		        }
			});
	}
	
	@Override
	protected void onResume() {
	    super.onResume();

	    // The null check skips analytics if the application supplied no tracker in onCreate;
	    // otherwise a screen view is sent on every resume.
	    if (mTracker != null) {
	    	// Log screen turns info into analytics.
	    	mTracker.setScreenName("ColorBlindTest");
	    	mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	    	
	    	// Enable Advertising Features.
	    	mTracker.enableAdvertisingIdCollection(true);
	    }
	}
 
    @Override
  	public void onBackPressed() {
    	// Only finishes, so no result is set for the caller.
    	finish();
  	}
    
    public void ShowBanner() {
        // check network
        if (CheckNetwork.isInternetAvailable(ColorBlindTest.this)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

        }
    }

    public void HideBanner() {
        // findViewById returns null when the layout has no adView, and the check avoids a crash in
        // that case.
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
