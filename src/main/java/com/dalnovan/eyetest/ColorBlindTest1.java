/*
 * Runs a fifteen-plate colour-vision test on one screen, showing each plate image in turn and
 * scoring the user's answers. onCreate binds the views and shows plate 1. Tapping the image
 * reveals that plate's answer key and two answer buttons; the first button adds a point, and both
 * buttons advance plateNumber. After plate 15 the score goes to GlobalVars, and a result dialog
 * offers a store rating link, a Facebook share and a return to the main screen. The fields points,
 * plateNumber, state1 and hooray are shared by the anonymous listeners, and onActivityResult
 * passes share results back to the CallbackManager.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import org.apache.http.NameValuePair;

public class ColorBlindTest1 extends Activity
{
    private static String eyetest_insertemail = "http://eyetest.example/eyetest_insertemail.php";
    /**
     * Count of plates answered with btnNext1. Only that listener increments it, so it runs from 0
     * to 15 and is the score shown as points/15.
     */
    int points;
    Button btnNext1;
    Button btnNext2;
    Button btnFB;
    ImageView imgcbt;
    /**
     * Plate currently shown, starting at 1. Both answer buttons increment it, and a value of 16
     * means the test is over.
     */
    int plateNumber;
    TextView tvCBTe1;
    TextView tvCBTe2;
    TextView tvCBTe3;
    TextView tvCBTe4;
    TextView tvCBTe5;
    TextView tvCBTe6;
    TextView tvCBTresult;
    /**
     * Tracks whether the answer table is shown, so taps on ll1 can toggle it. Both answer buttons
     * reset it to true.
     */
    boolean state1;
    int loadedemail;
    LinearLayout ll1;
    TableRow trow1;
    TableRow trow2;
    TableRow trow3;
    TableLayout table;
    TextView tv_header;
    ProgressBar pbLogin;
    TextView txtUserName;
    TextView tvwhatdidyousee;
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    /**
     * Verdict text chosen when the result dialog is built, then reused in the share description.
     */
    String hooray;
    SharedPreferences sharedPreferences;
    List<NameValuePair> paramsNF;
    JSONParser jsonParser = new JSONParser();
    /**
     * Held in a field so the quit listener can cancel the dialog it belongs to.
     */
    Dialog dialog;
    ActionBar actionBar;
    TextView tvcbtTP;
    Tracker mTracker;


	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cbt1);

        // The SDK is initialised before the CallbackManager and ShareDialog are created, because
        // both rely on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();


        ll1=(LinearLayout)findViewById(R.id.ll1);
        // The explanation area stays hidden until the user taps the plate image.
        ll1.setVisibility(View.GONE);
        tvCBTe1=(TextView)findViewById(R.id.tvCBTe1);
        tvCBTe2=(TextView)findViewById(R.id.tvCBTe2);
        tvCBTe3=(TextView)findViewById(R.id.tvCBTe3);
        tvCBTe4=(TextView)findViewById(R.id.tvCBTe4);
        tvCBTe5=(TextView)findViewById(R.id.tvCBTe5);
        tvCBTe6=(TextView)findViewById(R.id.tvCBTe6);
        state1=true;
        
        trow1=(TableRow)findViewById(R.id.tableRow1);
        trow2=(TableRow)findViewById(R.id.tableRow2);
        trow3=(TableRow)findViewById(R.id.tableRow3);
        trow1.setVisibility(View.VISIBLE);
        trow2.setVisibility(View.VISIBLE);
        trow3.setVisibility(View.VISIBLE);


        imgcbt=(ImageView)findViewById(R.id.imgCBT);
        btnNext1=(Button)findViewById(R.id.btnCBTNext1);
        btnNext2=(Button)findViewById(R.id.btnCBTNext2);
        tvcbtTP=(TextView)findViewById(R.id.tvCBTTP);
        tvwhatdidyousee=(TextView)findViewById(R.id.tvwhatdidyousee);
        table=(TableLayout)findViewById(R.id.tableLayout1);

        
        points=0;
        plateNumber=1;
        
        
        // Labels for plate 1 are set here because case 1 of the switch below leaves the button
        // texts untouched.
        btnNext1.setText(R.string.cb_isaw_12);
        btnNext2.setText(R.string.cb_sgelse);
        
        // These typefaces are locals captured by the listeners below, which reuse them to style
        // the result dialog.
        Typeface robotobold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
    	Typeface robotoregular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
    	Typeface robotolight = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
    	
    	tv_header=(TextView)findViewById(R.id.tv_header);
    	tv_header.setTypeface(robotobold);
    	
    	tvwhatdidyousee.setTypeface(robotoregular);
    	tvCBTe1.setTypeface(robotoregular);
    	tvCBTe2.setTypeface(robotolight);
    	tvCBTe3.setTypeface(robotoregular);
    	tvCBTe4.setTypeface(robotolight);
    	tvCBTe5.setTypeface(robotoregular);
    	tvCBTe6.setTypeface(robotolight);
    	tvcbtTP.setTypeface(robotoregular);
    	
    	
    	// The label reads as the test-plate string followed by, for example, 1/15. The answer
    	// listeners rebuild it after each advance.
    	tvcbtTP.setText(getString(R.string.cb_testplate)+" " + plateNumber+"/15");
    	
    	// Resolves the drawable by name, so plateNumber 3 gives plate3. getIdentifier returns 0
    	// when no such resource exists.
    	int plate = this.getResources().getIdentifier("com.dalnovan.eyetest:drawable/plate"+plateNumber, null, null);
		imgcbt.setImageResource(plate);
		
    	
    	
    	
		// Tapping the plate reveals its answer. The image is swapped for its "a" variant, and the
		// table rows and button labels are filled in for the current plateNumber.
		imgcbt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ll1.setVisibility(View.VISIBLE);
				
				
				// For plate 4 this looks up plate4a, the companion image shown once the answer is
				// revealed.
				int plate = getResources().getIdentifier("com.dalnovan.eyetest:drawable/plate"+plateNumber+"a", null, null);
				// The image is replaced only for plate numbers 1 to 15.
				if(plateNumber<=15)
				{
					imgcbt.setImageResource(plate);
				}
				
				tvwhatdidyousee.setVisibility(View.VISIBLE);
				table.setVisibility(View.VISIBLE);
				btnNext1.setVisibility(View.VISIBLE);
				btnNext2.setVisibility(View.VISIBLE);
				
				
			    // Row 1 holds what normal vision sees, row 2 an alternative reading and row 3 the
			    // "nothing" case. Each case shows only the rows it fills: plate 1 shows row 1
			    // alone, and plates 8 to 13 hide row 2.
			    switch(plateNumber)
			    {
			    	case 1:
			    		tvCBTe1.setText("12");
			    		tvCBTe2.setText(R.string.cb_12);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.GONE);
			    		break;
			    	case 2:
			    		tvCBTe1.setText("8");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_8);
			    		tvCBTe3.setText("3");
			    		tvCBTe4.setText(R.string.cb_3);
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_seenothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_8);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 3:
			    		tvCBTe1.setText("29");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_29);
			    		tvCBTe3.setText("70");
			    		tvCBTe4.setText(R.string.cb_70);
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_seenothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_29);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 4:
			    		tvCBTe1.setText("5");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_5);
			    		tvCBTe3.setText("2");
			    		tvCBTe4.setText(R.string.cb_2);
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_seenothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_5);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 5:
			    		tvCBTe1.setText("3");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_3);
			    		tvCBTe3.setText("5");
			    		tvCBTe4.setText(R.string.cb_thosewith_redgreen_5);
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_seenothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_3);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 6:
			    		tvCBTe1.setText("15");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_15);
			    		tvCBTe3.setText("17");
			    		tvCBTe4.setText(R.string.cb_thosewith_redgreen_17);
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_seenothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_15);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 7:
			    		tvCBTe1.setText("74");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_74);
			    		tvCBTe3.setText("21");
			    		tvCBTe4.setText(R.string.cb_thosewith_redgreen_21);
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_seenothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_74);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 8:
			    		tvCBTe1.setText("6");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_6);
			    		// Row 2 is blanked as well as hidden, so no text from an earlier plate
			    		// remains in it.
			    		tvCBTe3.setText("");
			    		tvCBTe4.setText("");
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_majoritycannotsee);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_6);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 9:
			    		tvCBTe1.setText("45");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_45);
			    		tvCBTe3.setText("");
			    		tvCBTe4.setText("");
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_majoritycannotsee);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_45);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 10:
			    		tvCBTe1.setText("5");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_5);
			    		tvCBTe3.setText("");
			    		tvCBTe4.setText("");
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.VISIBLE);
			    		tvCBTe6.setText(R.string.cb_majoritycannotsee);
			    		
			    		btnNext1.setText(R.string.cb_isaw_5);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 11:
			    		tvCBTe1.setText("7");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_7);
			    		tvCBTe3.setText("");
			    		tvCBTe4.setText("");
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.VISIBLE);
			    		tvCBTe6.setText(R.string.cb_majoritycannotsee);
			    		
			    		btnNext1.setText(R.string.cb_isaw_7);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 12:
			    		tvCBTe1.setText("16");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_16);
			    		tvCBTe3.setText("");
			    		tvCBTe4.setText("");
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_majoritycannotsee);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_16);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 13:
			    		tvCBTe1.setText("73");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_73);
			    		tvCBTe3.setText("");
			    		tvCBTe4.setText("");
			    		tvCBTe5.setText(R.string.cb_nothing);
			    		tvCBTe6.setText(R.string.cb_majoritycannotsee);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.GONE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_73);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 14:
			    		tvCBTe1.setText("26");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_26);
			    		// Plates 14 and 15 list two partial readings, each paired with the kind of
			    		// deficiency named in its row text.
			    		tvCBTe3.setText(R.string.cb_6_2);
			    		tvCBTe4.setText(R.string.cb_protanopia_6_2); 
			    		tvCBTe5.setText(R.string.cb_2_6);
			    		tvCBTe6.setText(R.string.cb_deuteranopia_2_6);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_26);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    	case 15:
			    		tvCBTe1.setText("42");
			    		tvCBTe2.setText(R.string.cb_thosewithnormalcolor_visionsee_42); 
			    		tvCBTe4.setText(R.string.cb_protanopia_2_4);
			    		tvCBTe3.setText(R.string.cb_2_4);
			    		tvCBTe6.setText(R.string.cb_deuteranopia_4_2);
			    		tvCBTe5.setText(R.string.cb_4_2);
			    		trow1.setVisibility(View.VISIBLE);
			    		trow2.setVisibility(View.VISIBLE);
				    	trow3.setVisibility(View.VISIBLE);
				    	
				    	btnNext1.setText(R.string.cb_isaw_42);
				    	btnNext2.setText(R.string.cb_sgelse);
			    		break;
			    }
			}
		});
		
		
		btnNext1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				state1=true;
				// Incrementing before the check means the answer on plate 15 moves plateNumber to
				// 16 and ends the test.
				plateNumber++;
				points++;
				
				// While plates remain, the next plate is loaded and the answer UI is hidden again,
				// so the user must tap the image to reveal it.
				if(plateNumber<16)
				{
					int plate = getResources().getIdentifier("com.dalnovan.eyetest:drawable/plate"+plateNumber, null, null);
					imgcbt.setImageResource(plate);
					tvwhatdidyousee.setVisibility(View.INVISIBLE);
					table.setVisibility(View.INVISIBLE);
					btnNext1.setVisibility(View.INVISIBLE);
					btnNext2.setVisibility(View.INVISIBLE);
					ll1.setVisibility(View.GONE);
					tvcbtTP.setText(getString(R.string.cb_testplate)+" " + plateNumber+"/15");
				}
				else
				{
					// Past plate 15, the score is published to GlobalVars before the result dialog
					// is built.
					GlobalVars.setPoints(points);

					dialog = new Dialog(ColorBlindTest1.this);
					// As with the activity, the no-title request has to come before
					// setContentView.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.cbtdialog);
					
					final TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
					final TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
					
					// Verdicts fall into three bands: 14 or 15 points, 12 or 13 points, and
					// anything lower. For example, 13 correct answers pick the so-close text and
					// the may-have result.
					if(points>=14)
					{
						hooray=getString(R.string.gen_hooray);
						dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
						dialogtext2.setText(R.string.cb_result_youdonthave);
					}
					else if(points>=12 && points<14)
					{
						hooray=getString(R.string.gen_soclose);
						dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
						dialogtext2.setText(R.string.cb_result_youmayhave);
					}
					else
					{
						hooray=getString(R.string.cb_idontseewell);
						dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
						dialogtext2.setText(R.string.cb_result_youhaveserious);
					}
						
					dialogtext.setTypeface(robotobold);
					dialogtext2.setTypeface(robotoregular);
					
					// Opens the app's store page through an ACTION_VIEW intent.
					btnMarket.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
							startActivity(intentrate);
						}
					});
					
					btnFB.setOnClickListener(new View.OnClickListener() 
					{
						@Override
					    public void onClick(View view) 
					    {
							// The share is skipped without any message when the share dialog
							// reports it cannot show link content.
							if (ShareDialog.canShow(ShareLinkContent.class)) 
							{
								// The description combines the current points with the verdict
								// stored in hooray, so the shared text matches the dialog.
								ShareLinkContent linkContent = new ShareLinkContent.Builder()
						        .setContentTitle(getString(R.string.va_myresult))
						        .setImageUrl(Uri.parse(GlobalVars.fb_image))
						        .setContentDescription("2131230837 " + points + "2131230855 " + hooray)
						        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
						        .build();

								shareDialog.show(linkContent);
							}
					    }
					});
					
					
					btnQuit.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// The dialog is cancelled before leaving so it is not left attached to
							// this activity.
							dialog.cancel();
							backToMainScreen();
						}
					});
					
					dialog.show();
				}
			}
		});
		
		// The "something else" answer advances like btnNext1 but leaves points unchanged, so each
		// such answer costs one point of the final score. Missing only plate 5 ends at 14/15.
		btnNext2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				state1=true;
				plateNumber++;
				
				if(plateNumber<16)
				{
					int plate = getResources().getIdentifier("com.dalnovan.eyetest:drawable/plate"+plateNumber, null, null);
					imgcbt.setImageResource(plate);
					tvwhatdidyousee.setVisibility(View.INVISIBLE);
					table.setVisibility(View.INVISIBLE);
					btnNext1.setVisibility(View.INVISIBLE);
					btnNext2.setVisibility(View.INVISIBLE);
					ll1.setVisibility(View.GONE);
					tvcbtTP.setText(getString(R.string.cb_testplate)+" " + plateNumber+"/15");
				}
				else
				{
					// Follows the same end-of-test flow as btnNext1, using the score without an
					// increment.
					GlobalVars.setPoints(points);
					dialog = new Dialog(ColorBlindTest1.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.cbtdialog);
					
					final TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
					final TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
					
					dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
					
					if(points>=14)
					{
						hooray=getString(R.string.gen_hooray);
						dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
						dialogtext2.setText(R.string.cb_result_youdonthave);
					}
					else if(points>=12 && points<14)
					{
						hooray=getString(R.string.gen_soclose);
						dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
						dialogtext2.setText(R.string.cb_result_youmayhave);
					}
					else
					{
						hooray=getString(R.string.cb_idontseewell);
						dialogtext.setText(getString(R.string.gen_yourresultis) +" "+ points+"/15!");
						dialogtext2.setText(R.string.cb_result_youhaveserious);
					}
						
					dialogtext.setTypeface(robotobold);
					dialogtext2.setTypeface(robotoregular);
					
					btnMarket.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
							startActivity(intentrate);
						}
					});
					
					btnFB.setOnClickListener(new View.OnClickListener() 
					{
						@Override
					    public void onClick(View view) 
					    {
							if (ShareDialog.canShow(ShareLinkContent.class)) 
							{
								ShareLinkContent linkContent = new ShareLinkContent.Builder()
						        .setContentTitle(getString(R.string.va_myresult))
						        .setImageUrl(Uri.parse(GlobalVars.fb_image))
						        .setContentDescription("2131230837 " + points + "2131230855 " + hooray)
						        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
						        .build();

								shareDialog.show(linkContent);
							}
					    }
					});
					
					
					btnQuit.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.cancel();
							backToMainScreen();
						}
					});
					
					dialog.show();
				}
			}
		});

		// Tapping the explanation area flips the table between shown and gone, using state1 to
		// remember which.
		ll1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(state1==false)
				{
					table.setVisibility(View.VISIBLE);
					state1=true;
				}
				else
				{
					table.setVisibility(View.GONE);
					state1=false;
				}
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Only the first back press, with repeat count 0, triggers navigation. The event still
        // goes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
        {
        	backToMainScreen();
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Stores an int under the given key in the default shared preferences. commit writes the
	 * change synchronously.
	 */
	public void SaveEmail(String key, int value) 
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key,value).commit();
	}

	/**
	 * Reads the int saved under "email" into loadedemail, which gets 0 when nothing was saved.
	 */
	public void LoadEMail()
	{
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		loadedemail = sharedPreferences.getInt("email", 0);
	}
	
	/**
	 * Returns true when there is an active network that is connected or connecting, and false when
	 * no network is active.
	 */
	public boolean isOnline() 
	{
	    ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    super.onActivityResult(requestCode, resultCode, data);
	    // Forwarding the result lets the CallbackManager deliver outcomes from the Facebook share
	    // dialog.
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the main screen. CLEAR_TOP removes any activities that sit above an existing main
	 * screen.
	 */
	public void backToMainScreen()
	{
		Intent intentstart = new Intent(ColorBlindTest1.this, MainActivity.class);
		intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentstart);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// A screen view is sent only when the application supplied a tracker.
		if(mTracker != null)
		{
			mTracker.setScreenName("ColorBlindTest1");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build());
			// Turns on advertising-ID collection for hits sent through this tracker.
			mTracker.enableAdvertisingIdCollection(true);
		}
	}
}
