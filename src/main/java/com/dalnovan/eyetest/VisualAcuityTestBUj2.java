/*
 * Runs one screen of a letter-reading sight test. It shows random capital letters in a square, and
 * each Next press raises a level counter, adds letters and shrinks the text down to 2 dp. Stop
 * turns the current level into a Snellen fraction such as 20/60, stores it through
 * GlobalVars.setPoints4 and opens a result dialog; getting past the last level records 20/15
 * instead. The dialogs can open the store page, share a link post through the Facebook SDK or go
 * back to MainActivity. The index field is the state shared by the Next and Stop handlers, so the
 * result depends on how many Next presses came before Stop. onResume reports each showing of the
 * screen to Google Analytics.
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

public class VisualAcuityTestBUj2 extends Activity {

	Button btnNext, btnStop;
    LinearLayout square;
    TextView tv, tvVATInfo, tv_header, txtUserName;
    Random randomize;
    /**
     * Current level, 0 to 9 while letters are shown. Next raises it by one, and reaching 10 ends
     * the test with 20/15; Stop reads it to choose the result.
     */
    int index;
    Dialog dialog;
    ActionBar actionBar;
	ProgressBar pbLogin;
	/**
	 * result holds the fraction chosen by the last Stop press. fb_desc holds the share text picked
	 * for that result and is read later, when the share button is tapped.
	 */
	String result,  fb_desc;
	Tracker mTracker;
	CallbackManager callbackManager;
	
	ShareDialog shareDialog;
	
	/**
	 * The 26 capital letters to draw from. Each shown letter is a separate random draw, so one
	 * line can repeat a letter.
	 */
	String[] array = new String[] {
		    "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
		    "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
		  };
	
	/**
	 * fb_desc starts empty, so it holds a string before any Stop press sets the share text.
	 */
	public VisualAcuityTestBUj2() {
		fb_desc = "";
	}	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vat1uj);
		   Log.i("KERES","B2");
	        // The SDK is initialised before the CallbackManager and ShareDialog are created, since
	        // both rely on it.
	        FacebookSdk.sdkInitialize(getApplicationContext());
	        callbackManager = CallbackManager.Factory.create();
	        shareDialog = new ShareDialog(this);
			
			  // Get tracker.
			    AnalyticsApplication application = (AnalyticsApplication) getApplication();
			    // The tracker is kept in a field for onResume, which checks it for null before
			    // sending.
			    mTracker = application.getDefaultTracker();
			    
        square = (LinearLayout) findViewById(R.id.square);
        btnNext = (Button) findViewById(R.id.btnVATnext);
        btnStop = (Button) findViewById(R.id.btnVATstop);
        tv = (TextView) findViewById(R.id.tvVAT);
        tvVATInfo = (TextView) findViewById(R.id.tvVATInfo);
        btnNext.setVisibility(View.VISIBLE);
        // The test starts at level 0, which is the single large letter set below.
        index = 0;
        
        //FONTOK
        Typeface roboto_bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
        Typeface robotoregular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
        Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
        
        tv_header = (TextView) findViewById(R.id.tv_header);
		tv_header.setTypeface(roboto_bold);
		
		tvVATInfo.setTypeface(robotoregular);
		
		tvVATInfo.setText(R.string.va_cannot_words);
	        
      //****************** BLACK WHITE *******************************//
        if(GlobalVars.getBW() == "black") {
        	square.setBackgroundColor(Color.rgb(0, 0, 0));
        	tv.setTextColor(Color.rgb(255, 255, 255));
        }
        else { 
        	square.setBackgroundColor(Color.rgb(255, 255, 255));
        	tv.setTextColor(Color.rgb(0, 0, 0));
        }
        
        randomize = new Random();
        tv.setText(array[randomize.nextInt(array.length)]);
        // Level 0 shows one random letter at 36 dp. The size is converted to pixels so the letter
        // has about the same physical size on screens of any density.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(36));
        
		btnStop.setOnClickListener(new OnClickListener() {
       @Override
			public void onClick(View v) {
			   // Maps the level reached to its fraction. For example, stopping after three Next
			   // presses (index 3) gives 20/60, and stopping without any Next press gives 20/200.
			   switch(index) {
			   case 0:
				   result = "20/200";
				   break;
			   case 1:
				   result = "20/100";
				   break;
			   case 2:
				   result = "20/70";
				   break;
			   case 3:
				   result = "20/60";
				   break;
			   case 4:
				   result = "20/50";
				   break;
			   case 5:
				   result = "20/40";
				   break;
			   case 6:
				   result = "20/35";
				   break;
			   case 7:
				   result = "20/30";
				   break;
			   case 8:
				   result = "20/25";
				   break;
			   case 9:
				   result = "20/20";
				   break;
			   }
			   
			   // The result is stored before the dialog is built, because the last branch below
			   // reads it back from GlobalVars.
			   GlobalVars.setPoints4(result);
			   
	    		// A new Dialog is built on each Stop press and kept in the field so the close
	    		// button's listener can cancel it.
	    		dialog = new Dialog(VisualAcuityTestBUj2.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.cbtdialog);
				
				TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
				TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
				Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
				Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
				Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
				
				// Cleared so share text from an earlier dialog in this activity does not carry
				// over into this one.
				fb_desc = "";
				
				if(index == 10) {
			   		fb_desc = getString(R.string.va_fbdesc_superb_righteye);
					dialogtext.setText(getString(R.string.gen_yourresultis) + " 20/20!");
					dialogtext2.setText(R.string.va_congrat_superb_righteye);
				} 
				else if((index >= 8) && (index <= 9)) {
					fb_desc = getString(R.string.va_ihavegreat_righteye);
					dialogtext.setText(getString(R.string.gen_yourresultis) + " "  + result + "!");
					dialogtext2.setText(R.string.va_great_righteye);
				}
				else { 
					fb_desc = getString(R.string.va_problems_righteye);
					dialogtext.setText(getString(R.string.gen_yourresultis) + " "  + GlobalVars.getPoints4() + "!");
					dialogtext2.setText(R.string.va_problems_doctor);
				}
				
				btnMarket.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intentrate = new Intent(Intent.ACTION_VIEW, 
								Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
						startActivity(intentrate);
					}
				});
				
				// Share builds a link post from a title, an image, the fb_desc text chosen above
				// and the store page. Nothing happens when the share dialog cannot be shown on
				// this device.
				btnFB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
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
				
				
				// Closing the result goes back to MainActivity. FLAG_ACTIVITY_CLEAR_TOP removes
				// any activities above an existing MainActivity in the back stack.
				btnQuit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						dialog.cancel();
						Log.i("INTERSTITIAL","showInterstitialAd");
						backToMainScreen();
					}
				});
				dialog.show();		   
			}
        });
        
        btnNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	
               // The level is raised first, so the switch below sets up the new level. Each step
               // adds letters and lowers the size, from two letters at 18 dp up to eight letters
               // at 2 dp.
               index = index + 1;

               switch(index) {
            	   case 1:
            	     // Letters are joined with runs of spaces whose length is set for each level,
            	     // for example three spaces at level 1.
            	     tv.setText(array[randomize.nextInt(array.length)] + "   " + array[randomize.nextInt(array.length)]);
            	     tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(18));
            	     break; 
            	   case 2:
               			tv.setText(array[randomize.nextInt(array.length)] + "   " + array[randomize.nextInt(array.length)] + "   " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(14));
               			break;
            	   case 3:	
               			tv.setText(array[randomize.nextInt(array.length)] + "    " + array[randomize.nextInt(array.length)] + "    " + array[randomize.nextInt(array.length)] + "    " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(10));
               			break;
            	   case 4:	
               			tv.setText(array[randomize.nextInt(array.length)] + "     " + array[randomize.nextInt(array.length)] + "     " + array[randomize.nextInt(array.length)] + "     " + array[randomize.nextInt(array.length)] + "     " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(8));
               			break;
            	   case 5:	
               			tv.setText(array[randomize.nextInt(array.length)] + "       " + array[randomize.nextInt(array.length)] + "       " + array[randomize.nextInt(array.length)] + "       " + array[randomize.nextInt(array.length)] + "       " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(6));
               			break;
            	   case 6:	
               			tv.setText(array[randomize.nextInt(array.length)] + "        " + array[randomize.nextInt(array.length)] + "        " + array[randomize.nextInt(array.length)] + "        " + array[randomize.nextInt(array.length)] + "        " + array[randomize.nextInt(array.length)] + "        " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(5));
               			break;
            	   case 7:	
               			tv.setText(array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(4));
               			break;
            	   case 8:	
               			tv.setText(array[randomize.nextInt(array.length)] + "            " + array[randomize.nextInt(array.length)] + "            " + array[randomize.nextInt(array.length)] + "            " + array[randomize.nextInt(array.length)] + "            " + array[randomize.nextInt(array.length)] + "            " + array[randomize.nextInt(array.length)] + "            " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(3));
               			break;
            	   case 9:	
               			tv.setText(array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)] + "             " + array[randomize.nextInt(array.length)]);
               			 tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(2));
               			 // At the last letter level the Next button is relabelled, because one
               			 // more press ends the test.
               			 btnNext.setText(R.string.gen_finish_small);
               			 if(index == 9) {
               				tvVATInfo.setText(R.string.va_ifyoucan_text);
                		}
                		else{
                			tvVATInfo.setText(R.string.va_ifyoucan_num);
                		}
               			break;
               			// Reached on the press after level 9, when index becomes 10. The reader
               			// has read every level, so 20/15 is shown and stored directly, and Stop is
               			// hidden so no fraction from the table can replace it.
               			default:
               			
               	    		dialog = new Dialog(VisualAcuityTestBUj2.this);
               				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               				dialog.setContentView(R.layout.cbtdialog);
               				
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
               						Intent intentrate = new Intent(Intent.ACTION_VIEW, 
               								Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
               						startActivity(intentrate);
               					}
               				});
               				
               				btnFB.setOnClickListener(new OnClickListener() {
               					@Override
               					public void onClick(View v) {
               						
               					// Here the share text is the fixed superb-result string, not
               					// fb_desc.
               					if (ShareDialog.canShow(ShareLinkContent.class)) {
               				            ShareLinkContent linkContent = new ShareLinkContent.Builder()
               				                    .setContentTitle(getString(R.string.va_myresult))
               				                    .setImageUrl(Uri.parse(GlobalVars.fb_image))
               				                    .setContentDescription(getString(R.string.va_my_superb_righteye))
               				                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
               				                    .build();
               				            shareDialog.show(linkContent);
               				            }                                											
               					}
               				});

               				
               				btnQuit.setOnClickListener(new OnClickListener() {
               					@Override
               					public void onClick(View v) {
               						
               						dialog.cancel();
               				        // Same return to MainActivity as backToMainScreen, written
               				        // inline.
               				        Intent intentstart = new Intent(VisualAcuityTestBUj2.this, MainActivity.class); 
            						intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               				        startActivity(intentstart);
               
               					}
               				});
               				dialog.show();		
               	       }
            	       
		        } 
           }); 
    }  	   
     
    /**
     * Converts density-independent pixels to whole pixels, rounding to the nearest value. At
     * density 2.0, 36 dips gives 36 * 2 + 0.5 = 72.5, which the cast cuts to 72; at density 1.5, 5
     * dips gives 7.5 + 0.5 = 8.
     */
    public int getPixelsFromDips(float dips)
    {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held Back key opens the instructions screen with
        // FLAG_ACTIVITY_CLEAR_TOP, so key repeats do not start it again. The event is still passed
        // on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intentstart = new Intent(VisualAcuityTestBUj2.this, VisualAcuityTestInstructions.class); 
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intentstart);
        }

    return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Called by the close button of the dialog that Stop opens.
     */
    public void backToMainScreen(){
    	Intent intentstart = new Intent(VisualAcuityTestBUj2.this, MainActivity.class); 
		intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentstart);
    }  
    
    /**
     * Sends a screen view each time the activity comes to the front, so a return from the store or
     * the share dialog is counted again. It also turns on advertising-ID collection for this
     * tracker.
     */
    @Override
	protected void onResume() {
	  super.onResume();
		if (mTracker != null) {
		    mTracker.setScreenName("VisualAcuityTestBUj2");
		    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		    mTracker.enableAdvertisingIdCollection(true);
		}
	}
    
}
