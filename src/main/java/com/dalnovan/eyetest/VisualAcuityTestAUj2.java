/*
 * Runs a visual acuity test as a sequence of ten levels, each showing random two-digit numbers in
 * a smaller font than the one before. The step field holds the level on screen and is shared by
 * both button listeners. Next moves to the following level and, after the last one, opens a
 * top-rating result dialog. Stop maps the current step to a Snellen-style fraction, saves it in
 * GlobalVars and opens the same dialog layout, which offers sharing, a store link and a way back
 * to the main screen.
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
import android.view.View.OnClickListener;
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

public class VisualAcuityTestAUj2 extends Activity{
	Button btnNext;
	Button btnStop;
	TextView tv;
	TextView tvVATInfo;
	TextView tv_header;
	TextView txtUserName;
	ProgressBar pbLogin;
	LinearLayout square;
	Random randomize;
	/**
	 * Set only by the Stop listener from step; a step outside 0 to 9 leaves it as it was.
	 */
	String result;
	/**
	 * Filled when the Stop dialog opens and read later, when its share button is clicked.
	 */
	String fb_desc = "";
	Tracker mTracker;
	ActionBar actionBar;
	CallbackManager callbackManager;
	ShareDialog shareDialog;
	/**
	 * Reassigned every time a result dialog is built, so each quit listener cancels whichever
	 * dialog this field holds at that moment.
	 */
	Dialog dialog;
	/**
	 * Index of the level on screen: 0 to 9 are displayed levels, and 10 or more means the last
	 * level was passed.
	 */
	int step;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vat1uj);
		Log.i("KERES","A2");
		// The SDK is initialized before the share dialog is created on the next lines.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);


		// This cast fails at runtime unless the manifest's application class is
		// AnalyticsApplication.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();



		square = (LinearLayout) findViewById(R.id.square);
		btnNext = (Button)findViewById(R.id.btnVATnext);
		btnStop = (Button)findViewById(R.id.btnVATstop);
		tv = (TextView) findViewById(R.id.tvVAT);
		tvVATInfo = (TextView)findViewById(R.id.tvVATInfo);
		tvVATInfo.setText(R.string.va_cannot);

		btnNext.setVisibility(View.VISIBLE);

		step = 0;

		Typeface roboto_bold = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Bold.otf");
		Typeface roboto_regular = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Regular.otf");
		Typeface roboto_regular_Light = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Roboto-Light.otf");
		tv_header = (TextView) findViewById(R.id.tv_header);

		tv_header.setTypeface(roboto_bold);
		tvVATInfo.setTypeface(roboto_regular);

		// A black setting gives white digits on a black square; any other value gives black on
		// white.
		if (GlobalVars.getBW()=="black"){
			square.setBackgroundColor(Color.rgb(0, 0, 0));
			tv.setTextColor(Color.rgb(255, 255, 255));
		} else {
			square.setBackgroundColor(Color.rgb(255, 255, 255));
			tv.setTextColor(Color.rgb(0, 0, 0));
		}


		// set random number
		randomize = new Random();
		// nextInt(89) returns 0 to 88, so adding 10 always gives a two-digit number from 10 to 98.
		tv.setText(String.valueOf(randomize.nextInt(89) + 10));

		// set TextSize
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(36));

		btnStop.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {

				// Maps the level the user stopped at to a fraction, for example stopping at step 0
				// gives 20/200 and at step 9 gives 20/20.
				switch (step){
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
				// Stored before the dialog text is built, because the lower-score branch reads the
				// value back from GlobalVars.
				GlobalVars.setPoints4(result);

				// custom dialog
				dialog = new Dialog(VisualAcuityTestAUj2.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.cbtdialog);

				TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
				TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
				Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
				Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
				Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

				// Cleared so a description from an earlier dialog is not reused.
				fb_desc="";

				// Steps 8 and 9 (20/25 and 20/20) get the positive message; stopping at step 3,
				// for example, gives 20/60 and falls to the last branch, which advises seeing a
				// doctor.
				if (step==10){
					fb_desc=getString(R.string.va_fbdesc_superb_righteye);
					dialogtext.setText(getString(R.string.gen_yourresultis) + " 20/20!");
					dialogtext2.setText(R.string.va_congrat_superb_righteye);
				} else if (step>=8 && step<=9){
					fb_desc=getString(R.string.va_ihavegreat_righteye);
					dialogtext.setText(getString(R.string.gen_yourresultis) + " " + result + "!");
					dialogtext2.setText(R.string.va_great_righteye);
				}else {
					fb_desc=getString(R.string.va_problems_righteye);
					dialogtext.setText(getString(R.string.gen_yourresultis) + " " + GlobalVars.getPoints4() + "!");
					dialogtext2.setText(R.string.va_problems_doctor);
				}

				btnMarket.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the fixed store URL with ACTION_VIEW, so any installed handler
						// such as a browser may take it.
						Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri
								.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
						startActivity(intentrate);

					}
				});

				btnFB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the share dialog cannot show link content, the click does nothing.
						if(ShareDialog.canShow(ShareLinkContent.class)){
							ShareLinkContent linkContent = new ShareLinkContent.Builder()
									.setContentTitle(getString(R.string.va_myresult))
									.setImageUrl(Uri
											.parse(GlobalVars.fb_image))
									.setContentDescription(fb_desc)
									.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
									.build();
							shareDialog.show(linkContent);
						}
					}
				});

				btnQuit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						// The dialog is cancelled before navigating so it is not left attached to
						// this activity.
						dialog.cancel();

						Log.i("INTERSTITIAL","showInterstitialAd");

						backToMainScreen();

					}
				});

				dialog.show();
			}
		});

		btnNext.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
				// The step is incremented before the switch, so a click while level 0 is shown
				// displays level 1.
				step++;
				switch (step) {
					case 1:

						// Each level adds numbers and shrinks the font: 18, 14, 10, 8, 6, 5, 4, 3
						// and 2 dips for levels 1 to 9, with levels 4 to 9 all showing five
						// numbers.
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "   " + String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(18));
						break;
					case 2:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "   " + String.valueOf(randomize.nextInt(89) + 10) + "   "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(14));
						break;
					case 3:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "    " + String.valueOf(randomize.nextInt(89) + 10)
								+ "    " + String.valueOf(randomize.nextInt(89) + 10) + "    "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(10));
						break;
					case 4:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "     " + String.valueOf(randomize.nextInt(89) + 10)
								+ "     " + String.valueOf(randomize.nextInt(89) + 10) + "     "
								+ String.valueOf(randomize.nextInt(89) + 10) + "     "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(8));
						break;
					case 5:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "       " + String.valueOf(randomize.nextInt(89) + 10)
								+ "       " + String.valueOf(randomize.nextInt(89) + 10) + "       "
								+ String.valueOf(randomize.nextInt(89) + 10) + "       "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(6));
						break;
					case 6:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "         " + String.valueOf(randomize.nextInt(89) + 10)
								+ "         " + String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(5));
						break;
					case 7:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "         " + String.valueOf(randomize.nextInt(89) + 10)
								+ "         " + String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(4));
						break;
					case 8:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "         " + String.valueOf(randomize.nextInt(89) + 10)
								+ "         " + String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(3));
						break;
					case 9:
						tv.setText(String.valueOf(randomize.nextInt(89) + 10) + "         " + String.valueOf(randomize.nextInt(89) + 10)
								+ "         " + String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10) + "         "
								+ String.valueOf(randomize.nextInt(89) + 10));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(2));
						break;
					// Reached on the tenth Next click, when step becomes 10, and again on any
					// later click, which builds a new dialog each time.
					default:
						dialog = new Dialog(VisualAcuityTestAUj2.this);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.setContentView(R.layout.cbtdialog);

						// Hiding Stop keeps the Stop listener from replacing the 20/15 saved below
						// with a fraction from its table.
						btnStop.setVisibility(View.INVISIBLE);

						TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
						TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						dialogtext.setText(getString(R.string.gen_yourresultis) + " 20/15!");
						dialogtext2.setText(R.string.va_congrat_superb_righteye);
						GlobalVars.setPoints4("20/15");


						btnMarket.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri
										.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
								startActivity(intentrate);
							}
						});

						btnFB.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if(ShareDialog.canShow(ShareLinkContent.class)){
									ShareLinkContent linkContent = new ShareLinkContent.Builder()
											.setContentTitle(getString(R.string.va_myresult))
											.setImageUrl(Uri
													.parse(GlobalVars.fb_image))
											.setContentDescription(getString(R.string.va_my_superb_righteye))
											.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
											.build();
									shareDialog.show(linkContent);
								}
							}
						});

						// Unlike the stop dialog, quitting here goes straight to MainActivity
						// instead of going through backToMainScreen; both end up starting the
						// same screen.
						btnQuit.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(VisualAcuityTestAUj2.this, MainActivity.class);
								// CLEAR_TOP finishes any activities above an existing MainActivity
								// instance in the task instead of stacking a new copy on top of
								// them.
								intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intentstart);
							}
						});

						dialog.show();
						break;
				}
			}
		});

	}
	/**
	 * Converts a value to device pixels by multiplying by display density and rounding to nearest;
	 * for example 36 at density 2.0 gives 72, and at 1.5 gives 54. The result is then passed to
	 * setTextSize as pixels, so the text is scaled by density once.
	 */
	public int getPixelsFromDips(float dips){
		// Density is read on every call, so the conversion follows the current display metrics.
		final float scale = getResources().getDisplayMetrics().density;

		return (int) (dips * scale + 0.5f);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event starts the instructions screen; key repeats from a held button
		// are ignored by this branch.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			Intent intentstart = new Intent(VisualAcuityTestAUj2.this, VisualAcuityTestInstructions.class);
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
		}
		// The event is still passed to the default handling after the instructions screen is
		// started.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns to MainActivity with CLEAR_TOP.
	 */
	public void backToMainScreen(){
		Intent intentstart = new Intent(VisualAcuityTestAUj2.this, MainActivity.class);
		intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentstart);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Screen hits are sent only when the application supplied a tracker.
		if (mTracker != null){
			// The screen name is set before the hit is built, so the screen view is reported under
			// this name.
			mTracker.setScreenName("VisualAcuityTestAUj2");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			// Advertising ID collection is enabled again on every resume, after the screen view
			// has been sent.
			mTracker.enableAdvertisingIdCollection(true);
		}
	}
}
