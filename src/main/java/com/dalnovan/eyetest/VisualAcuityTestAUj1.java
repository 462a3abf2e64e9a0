/*
 * Runs one step of a near-vision acuity check: a square shows random two-digit numbers, and each
 * Next press raises the step counter i, adds numbers and shrinks the text. Pressing Stop maps the
 * current step to a Snellen fraction from 20/200 to 20/20, stores it through GlobalVars.setPoints3
 * and opens a result dialog with rate, share and quit buttons. Going past the last step instead
 * records 20/15 and hides Stop. The dialog, result and fb_desc fields carry state from the button
 * handlers to the listeners set inside the dialog, while onResume reports a screen view to
 * analytics.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

public class VisualAcuityTestAUj1 extends Activity {

	Button btnStop, btnNext;
	TextView tv, tvVATInfo;
	TextView tv_header;
	/**
	 * Step counter shared by both button handlers; 0 is the first, largest line, 9 the smallest,
	 * and Next pushes it to 10 or more to finish.
	 */
	int i;
	/**
	 * Snellen fraction picked by the Stop handler; it keeps its previous value when i is outside 0
	 * to 9.
	 */
	String result;
	/**
	 * Holds the dialog currently shown so the quit listener can cancel it.
	 */
	Dialog dialog;
	Tracker mTracker;
	Random randomize;
	
	CallbackManager callbackManager;
	ShareDialog shareDialog;
	TextView txtUserName;
	ActionBar actionBar;
	LinearLayout square;
	ProgressBar pbLogin;
	/**
	 * Share description chosen when Stop is pressed and read later by the share button, so it
	 * matches the last result shown.
	 */
	String fb_desc="";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vat1uj);
		Log.i("KERES","A1");
		
		// Initializes the SDK before the callback manager and share dialog are created from it.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);

		//google analytics
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		// May be null; onResume checks for that before sending hits.
		mTracker = application.getDefaultTracker();

		square = (LinearLayout) findViewById(R.id.square);
		btnNext=(Button) findViewById(R.id.btnVATnext);
		btnStop=(Button) findViewById(R.id.btnVATstop);
		tv = (TextView)findViewById(R.id.tvVAT);
		tvVATInfo = (TextView) findViewById(R.id.tvVATInfo);
		btnNext.setVisibility(View.VISIBLE);
		
		// Starts at the first step, which matches the single 36 dp number set below.
		i=0;
		
		//ROBOTO
		Typeface robotobold = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.otf");
		Typeface robotoregular = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Regular.otf");
		Typeface robotolight = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.otf");
		
		tv_header = (TextView)findViewById(R.id.tv_header);
		tv_header.setTypeface(robotobold);
		tvVATInfo.setTypeface(robotoregular);
		
		
		tvVATInfo.setText(R.string.va_cannot);

		//fehér vagy fekete?
		if ("black".equals(GlobalVars.getBW())){
			// Taken only when GlobalVars.getBW() returns "black"; putting the literal first makes
			// a null value fall to the white branch instead of throwing.
			square.setBackgroundColor(Color.rgb(0,0,0));
			tv.setTextColor(Color.rgb(255,255,255));
		}
		else {
			square.setBackgroundColor(Color.rgb(255,255,255));
			tv.setTextColor(Color.rgb(0,0,0));
		}
		
		//számok feltöltése
		randomize = new Random();
		// nextInt(89) yields 0 to 88, so each shown number lies between 10 and 98 and always has
		// two digits.
		tv.setText(String.valueOf(randomize.nextInt(89) + 10));
		//dp-ben
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(36));


		//Stop megnyomására történik...
		btnStop.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Log.i("Stop megnyomaskor az i",""+i);
				// Maps the step reached to its fraction, e.g. stopping after three Next presses (i
				// = 3) gives 20/60.
				switch (i) {
				case 0:
					result="20/200";
					break;
				case 1:
					result="20/100";
					break;
				case 2:
					result="20/70";
					break;
				case 3:
					result="20/60";
					break;
				case 4:
					result="20/50";
					break;
				case 5:
					result="20/40";
					break;
				case 6:
					result="20/35";
					break;
				case 7:
					result="20/30";
					break;
				case 8:
					result="20/25";
					break;
				case 9:
					result="20/20";
					break;
					
				}
				// Stored before the dialog is built, so the lower-score branch below reads the
				// same value back through getPoints3.
				GlobalVars.setPoints3(result);
				dialog = new Dialog(VisualAcuityTestAUj1.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.cbtdialog);

				final TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
				final TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
				Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
				Button btnOtherEye = (Button) dialog.findViewById(R.id.btnCTBOtherEye);
				Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
				Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

				// Cleared on every Stop press so no description from an earlier dialog carries
				// over.
				fb_desc="";

				if (i==10) {
					fb_desc = (getString(R.string.va_fbdesc_superb_lefteye));
					dialogtext.setText(getString(R.string.gen_yourresultis)+" 20/20!");
					dialogtext2.setText(R.string.va_congrat_superb_lefteye);
				}
				else if (i>=8 && i<=9){
					fb_desc = (getString(R.string.va_ihavegreat_lefteye));
					dialogtext.setText(getString(R.string.gen_yourresultis)+" "+result+"!");
					dialogtext2.setText(R.string.va_great_lefteye);
				}
				else {
					// Covers i from 0 to 7 and any other value outside the two branches above.
					fb_desc = (getString(R.string.va_problems_lefteye));
					dialogtext.setText(getString(R.string.gen_yourresultis)+" "+GlobalVars.getPoints3()+"!");
					dialogtext2.setText(R.string.va_problems_doctor);
				}
				
				//Market rate gomb
				btnMarket.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Opens the store page in whichever app handles ACTION_VIEW for that link.
						Intent intentrate = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
						startActivity(intentrate);
					}
				});
				
				//FB gomb
				btnFB.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {								
						// When no share dialog can be shown for link content, the press does
						// nothing.
						if (ShareDialog.canShow(ShareLinkContent.class)) {
							ShareLinkContent linkContent = new ShareLinkContent.Builder()
							.setContentTitle(getString(R.string.va_myresult))
							.setImageUrl(Uri.parse(GlobalVars.fb_image))
							.setContentDescription(fb_desc)
							.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
							.build();
							
							shareDialog.show(linkContent);
						}
					}
				});
				
				//QUIT
				btnQuit.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {							
						dialog.cancel();
						
						// CLEAR_TOP removes activities stacked above an existing MainActivity
						// instead of adding another one, and finish then drops this screen too.
						Intent intentstart = new Intent(VisualAcuityTestAUj1.this,MainActivity.class);
						intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intentstart);
						Log.i("INTERSTITIAL","SHOW");
						
						finish();
						
					}
				});
								
				dialog.show();

			}
		});

		//NEXT
		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Incremented before the switch, so the first press shows step 1 and the tenth
				// press reaches the default branch.
				i++;
				switch (i) {
				case 1:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"   "+String.valueOf(randomize.nextInt(89) + 10));
					// getPixelsFromDips rounds dips times screen density plus 0.5 down; at density
					// 1.5, 18 dp gives 27.5 and so 27 px, passed with the pixel unit so the size
					// is not scaled a second time.
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(18));
					break;
				case 2:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"   "+String.valueOf(randomize.nextInt(89) + 10)+"   "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(14));
					break;
				case 3:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"    "+String.valueOf(randomize.nextInt(89) + 10)+"    "+String.valueOf(randomize.nextInt(89) + 10)+"    "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(10));
					break;
				case 4:
					// From this step on five numbers are shown; only the spacing and the size (8
					// down to 2 dp) change in later steps.
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"     "+String.valueOf(randomize.nextInt(89) + 10)+"     "+String.valueOf(randomize.nextInt(89) + 10)+"     "+String.valueOf(randomize.nextInt(89) + 10)+"     "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(8));
					break;
				case 5:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"       "+String.valueOf(randomize.nextInt(89) + 10)+"       "+String.valueOf(randomize.nextInt(89) + 10)+"       "+String.valueOf(randomize.nextInt(89) + 10)+"       "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(6));
					break;
				case 6:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(5));
					break;
				case 7:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(4));
					break;
				case 8:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(3));
					break;
				case 9:
					tv.setText(String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10)+"         "+String.valueOf(randomize.nextInt(89) + 10));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(2));
					break;
				// Reached when i is 10 or more, i.e. the user went through every line without
				// pressing Stop.
				default:

					dialog = new Dialog(VisualAcuityTestAUj1.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.cbtdialog);
					// Hidden so Stop cannot be pressed again once the top score is recorded.
					btnStop.setVisibility(View.INVISIBLE);

					TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
					TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					dialogtext.setText(getString(R.string.gen_yourresultis)+" 20/15!");		
					dialogtext2.setText(R.string.va_congrat_superb_lefteye);
					// Stored as the score in place of a value from the Stop table, which ends at
					// 20/20.
					GlobalVars.setPoints3("20/15");
					
					//Market rate gomb
					btnMarket.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {								
							Intent intentrate = new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
							startActivity(intentrate);
						}
					});
					
					//FB gomb
					btnFB.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {								
							if (ShareDialog.canShow(ShareLinkContent.class)) {
								ShareLinkContent linkContent = new ShareLinkContent.Builder()
								.setContentTitle(getString(R.string.va_myresult))
								.setImageUrl(Uri.parse(GlobalVars.fb_image))
								.setContentDescription(getString(R.string.va_my_superb_lefteye))
								.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
								.build();
								
								shareDialog.show(linkContent);
							}
						}
					});

					btnQuit.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {							
							dialog.cancel();

							Log.i("INTERSTITIAL","showInterstitialAd");
							// Unlike the quit button in the Stop dialog, this path does not call
							// finish.
							backToMainScreen();
						}
					});
					
					dialog.show();
					break;

				}
			}
		});
		
	}
	
	
	//dp fontméret számítás pixelből
	public int getPixelsFromDips(float dips)
	{
	    // Get the screen's density scale
	    final float scale = getResources().getDisplayMetrics().density;
	    // Convert the dps to pixels, based on density scale
	    return (int) (dips * scale + 0.5f);
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The repeat-count check reacts only to the first event of a held Back key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) { 
			Intent intentstart = new Intent(this,VisualAcuityTestInstructions.class);
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
		} 
		// The default Back handling still follows after the instructions screen is started, and by
		// default it finishes this activity.
		return super.onKeyDown(keyCode, event); 
	}
	
	//vissza a start képernyőre
	public void backToMainScreen() {
		// CLEAR_TOP brings an existing MainActivity forward and removes the activities above it.
		Intent intentstart = new Intent(this,MainActivity.class);
		intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentstart);
	}

	
	//GA
	@Override
	protected void onResume() {
		super.onResume();

		// Each resume sends one screen view hit under this screen name.
		if (mTracker != null) {
			mTracker.setScreenName("VisualAcuityTestAUj1");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			mTracker.enableAdvertisingIdCollection(true);
		}
	}

}
