/*
 * Shows the contrast sensitivity intro screen and gates its test behind the premium purchase.
 * onCreate builds the views, sets up the billing helper from the superclass, loads the saved
 * premium flag from MYPREFS and labels the start button. The button then either opens
 * ContrastSensitivity3 or starts the purchase of SKU_PREMIUM. Billing callbacks and
 * onActivityResult refresh the label through updateUi, and pressing back returns the premium flag
 * to the caller as an extra.
 */
package com.dalnovan.eyetest;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovan.eyetest.util.IabHelper;
import com.dalnovan.eyetest.util.IabResult;
import com.dalnovan.eyetest.util.Inventory;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class ContrastSensitivity extends IabActivity {
	
TextView tv_instructions, tv_header, tv_whatis, tv_note;

public Button btnStart;

boolean state1, state2;

LinearLayout ll1, ll2;
ImageView imageView1;

Tracker mTracker;

IabHelper mHelper = null;



@Override
public void onCreate(Bundle savedInstanceState) {	
super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.cs);

// Obtain the shared Tracker instance.
AnalyticsApplication application = (AnalyticsApplication) getApplication();
mTracker = application.getDefaultTracker();

tv_instructions = (TextView) findViewById(R.id.tv_instructions);
tv_whatis = (TextView) findViewById(R.id.tv_whatis);
tv_note = (TextView) findViewById(R.id.tv_note);
imageView1 = (ImageView) findViewById(R.id.imageView1);

Typeface tf1 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
        "fonts/Roboto-Bold.otf");
Typeface tf2 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
        "fonts/Roboto-Regular.otf");
Typeface tf3 = Typeface.createFromAsset(this.getApplicationContext().getAssets(),
        "fonts/Roboto-Light.otf");

tv_header = (TextView) findViewById(R.id.tv_header);
tv_header.setTypeface(tf1);
tv_whatis.setTypeface(tf2);
tv_instructions.setTypeface(tf3);

tv_instructions.setText(R.string.cs_todo);
	
state1 = true;
// state1 starts true to match tv_whatis and tv_note as laid out, while state2 starts false because
// tv_instructions is hidden just below; the first tap on ll1 hides its texts and the first tap on
// ll2 shows the instructions.
state2 = false;

tv_instructions.setVisibility(View.GONE);
	
 ll1 = (LinearLayout) findViewById(R.id.ll1);
	ll1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        	if (state1 == false) {
        		tv_whatis.setVisibility(View.VISIBLE);
        		tv_note.setVisibility(View.VISIBLE);
            	state1 = true;
        	}else if (state1 == true) {
        		tv_whatis.setVisibility(View.GONE);
        		tv_note.setVisibility(View.GONE);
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
        	Log.d("IN-APP", "btnStart");
        	// mIsPremium is read at tap time, so the choice follows its latest value rather than
        	// the one loaded in onCreate.
        	if (mIsPremium) {
        		Intent intent1 = new Intent(ContrastSensitivity.this, ContrastSensitivity3.class);
                startActivity(intent1);
        	}else{
        		onUpgradeAppButtonClicked();
        	}
        	
        	
        }
	});
	
	
	// Order matters here: btnStart must already be assigned because updateUi sets its text, and
	// loadData must run before updateUi so the label reflects the saved flag.
	setupIabHelper(true, true);
	
	mHelper = getIabHelper();
	 
	loadData();
	updateUi();
	
	mHelper.enableDebugLogging(true);
	
}

@Override
void onIabPurchaseFailed(IabHelper h, int errorNum) {
    // An errorNum of 0 skips the wait-screen reset, but the label is refreshed in every case.
    if (errorNum != 0) {
        setWaitScreen(false);
    }
    updateUi();
}



public void onUpgradeAppButtonClicked() {
    Log.d("IN-APP", "Upgrade button clicked; launching purchase flow for upgrade.");
    // Send action
    if (mTracker != null) {
	    mTracker.send(new HitBuilders.EventBuilder()
	        .setCategory("ContrastSensitivity")
	        .setAction("Buy Pro")
	        .build());
	}
    
    // The wait screen is turned on before the flow starts; the failure and setup callbacks below
    // turn it off.
    setWaitScreen(true);

    launchInAppPurchaseFlow(this, Constants.SKU_PREMIUM);
    
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d("IN-APP", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

    // Without a helper the result is dropped entirely and is not passed to super either.
    if (mHelper == null) return;

    // Pass on the activity result to the helper for handling
    if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
        // not handled, so handle it ourselves (here's where you'd
        // perform any handling of activity results not related to in-app
        // billing...
        super.onActivityResult(requestCode, resultCode, data);
    }
    else {
        Log.d("IN-APP", "onActivityResult handled by IABUtil.");
        // Refreshes the label after the helper has processed the result.
        updateUi();
    }
}

public void updateUi() {
	// True gives the start label and false the unlock label; for example, a new install with no
	// saved flag shows the unlock text.
	btnStart.setText(mIsPremium ? R.string.gen_starttest_caps : R.string.gen_unlockpro );
}

/**
 * Called with true before a purchase starts, and with false when a setup, consume or failed
 * purchase callback ends.
 */
void setWaitScreen(boolean set) {
}

@Override
void onIabConsumeItemFailed(IabHelper h) {
	super.onIabConsumeItemFailed(h);
	Log.i("IN-APP", "onIabConsumeItemFailed");
    updateUi();
    setWaitScreen(false);
}

@Override
void onIabSetupFailed(IabHelper h) {
	super.onIabSetupFailed(h);
	Log.i("IN-APP", "onIabSetupFailed");
}

@Override
void onIabSetupSucceeded(IabHelper h, IabResult result, Inventory inventory) {
	super.onIabSetupSucceeded(h, result, inventory);
	Log.i("IN-APP", "onIabSetupSucceeded");
	 // Do we have the premium? Mark that the user is premium
	if (mIsPremium) {
		Log.i("IN-APP", "onIabSetupSucceeded and mIsPremium");
		// saveData is called only when mIsPremium is true, so a false result leaves the stored
		// preferences untouched by this method.
		saveData(); // remember it
	}else{
		Log.i("IN-APP", "onIabSetupSucceeded and NOT mIsPremium");
	}
    updateUi();
    setWaitScreen(false);
}


// Load information from the shared preferences
void loadData() {
	SharedPreferences sp = getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
    // Uses the same store and key that ColorBlindTest reads; a missing key yields false.
    mIsPremium = sp.getBoolean("mIsPremium", false);
    Log.d("IN-APP", "Loaded data: mIsPremium = " + String.valueOf(mIsPremium));
}

@Override
public void onBackPressed() {
	Intent returnIntent = new Intent();
	// The caller receives mIsPremium in onActivityResult under the extra key mIsPremium, with
	// RESULT_OK even when nothing was bought.
	returnIntent.putExtra("mIsPremium", mIsPremium);
	setResult(RESULT_OK, returnIntent);
	
  //Finish this Activity so the context is removed
  finish();
}

@Override
protected void onResume() {
    super.onResume();

    // Fires on every resume, including a return from the purchase or test screen.
    if (mTracker != null) {
    	// Log screen turns info into analytics.
    	mTracker.setScreenName("ContrastSensitivity");
    	mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    	
    	// Enable Advertising Features.
    	mTracker.enableAdvertisingIdCollection(true);
    }
}

}
