/*
 * Runs a letter-reading vision test on one screen. Each Next press raises the step counter i and
 * redraws tv with more random capital letters at a smaller size, and Stop turns the current step
 * into a Snellen fraction. onCreate wires everything up, and the two click handlers share the
 * fields i, result, dialog and fb_desc, so the step on screen is the step Stop reports. The result
 * is stored through GlobalVars.setPoints3 and shown in a dialog whose buttons open the store page,
 * share the result through the Facebook ShareDialog, or return to MainActivity. Pressing Next past
 * the last step ends the test at 20/15 without Stop, and onResume reports a screen view to the
 * analytics tracker.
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

public class VisualAcuityTestBUj1 extends Activity {

    /**
     * Background container whose colour is set once in onCreate from GlobalVars.getBW().
     */
    LinearLayout square;
    Button btnNext;
    Button btnStop;
    Dialog dialog;
    TextView tv;
    TextView tvVATInfo;
    Random randomize;
    /**
     * Step counter shared by both click handlers. It is 0 on the first screen and rises by one per
     * Next press. Stop maps 0–9 to 20/200 through 20/20, and the Next handler treats any value
     * past 9 as the 20/15 finish.
     */
    int i;
    /**
     * Snellen fraction chosen by the Stop handler and passed to GlobalVars.setPoints3. It keeps
     * its value after the dialog closes.
     */
    String result;
    ActionBar actionBar;
    TextView tv_header;
    TextView txtUserName;
    ProgressBar pbLogin;
    Tracker mTracker;
    /**
     * Created once in onCreate and reused by the share buttons of both result dialogs.
     */
    ShareDialog shareDialog;
    CallbackManager callbackManager;

    /**
     * The 26 capital letters to draw from. nextInt(array.length) gives an index from 0 to 25, so
     * every letter can appear and the same letter can repeat within one line.
     */
    String[] array = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T","U","V","W","X","Y","Z"};
    /**
     * Held as a field so the share listener can read the text that the Stop handler picked when
     * the dialog was built.
     */
    String fb_desc = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView((R.layout.vat1uj));

        Log.i("KERES", "B1");
        // The SDK is initialized first so that it is ready before the CallbackManager and
        // ShareDialog below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // The cast requires the app's Application class to be AnalyticsApplication; any other
        // class makes it throw ClassCastException.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();


        square = (LinearLayout) findViewById(R.id.square);
        btnNext = (Button) findViewById(R.id.btnVATnext);
        btnStop = (Button) findViewById(R.id.btnVATstop);
        tv = (TextView) findViewById(R.id.tvVAT);
        tvVATInfo = (TextView) findViewById(R.id.tvVATInfo);
        tvVATInfo.setText(R.string.va_cannot_words);

        btnNext.setVisibility(View.VISIBLE);

        // Starts on step 0, which the Stop switch reports as 20/200.
        i = 0;


        Typeface robotobold = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Bold.otf");
        Typeface robotoregular = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Regular.otf");
        Typeface robotolight = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/Roboto-Light.otf");


        tv_header = (TextView) findViewById(R.id.tv_header);
        tv_header.setTypeface(robotobold);
        tvVATInfo.setTypeface(robotoregular);

        // Picks the colour scheme. When the == comparison with "black" holds, the square is black
        // with white letters; otherwise it is white with black letters.
        if (GlobalVars.getBW() == "black") {
            square.setBackgroundColor(Color.rgb(0, 0, 0));
            tv.setTextColor(Color.rgb(255, 255, 255));
        } else {
            square.setBackgroundColor(Color.rgb(255, 255, 255));
            tv.setTextColor(Color.rgb(0, 0, 0));
        }

        // One Random instance serves every letter draw for the life of this screen.
        randomize = new Random();


        // First screen: one random letter at 36 dips. For example, at density 2.0
        // getPixelsFromDips(36) returns 72 px.
        tv.setText(array[randomize.nextInt(array.length)]);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelsFromDips(36));


        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Map the current step to the matching Snellen fraction
                switch (i) {

                    // Example: after three Next presses i is 3, four letters at 10 dips are
                    // showing, and Stop reports 20/60. There is no default case, so a value
                    // outside 0–9 leaves result as it was.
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
                // Stores the fraction outside this screen. The last wording branch below reads it
                // back through GlobalVars.getPoints3.
                GlobalVars.setPoints3(result);
                // A new Dialog is built on every Stop press and kept in the dialog field so the
                // Quit listener can cancel it.
                dialog = new Dialog(VisualAcuityTestBUj1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.cbtdialog);

                TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
                TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);

                Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
                Button button = (Button) dialog.findViewById(R.id.btnCTBOtherEye);
                Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
                Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

                fb_desc="";
                // Chooses the wording by step. An i of 8 or 9 (20/25 or 20/20) gets the
                // great-vision text with result, and any other value gets the see-a-doctor text.
                // Each branch also sets fb_desc for sharing.
                if (i == 10) {
                    fb_desc=getString(R.string.va_fbdesc_superb_lefteye);
                    dialogtext.setText(getString(R.string.gen_yourresultis) + " 20/20!");
                    dialogtext2.setText(R.string.va_congrat_superb_lefteye);
                } else if (i >= 8 && i <= 9) {
                    fb_desc=getString(R.string.va_ihavegreat_lefteye);
                    dialogtext.setText(getString(R.string.gen_yourresultis) + " " + result + "!");
                    dialogtext2.setText(R.string.va_great_lefteye);

                } else {
                    fb_desc=getString(R.string.va_problems_lefteye);
                    dialogtext.setText(getString(R.string.gen_yourresultis) + " " + GlobalVars.getPoints3() + "!");
                    dialogtext2.setText(R.string.va_problems_doctor);
                }


                // Opens the app's store page through an ACTION_VIEW intent on the store URL.
                btnMarket.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final Intent intentrate = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
                        startActivity(intentrate);
                    }
                });

                btnFB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // canShow checks whether link content can be shown; if it cannot, the tap
                        // does nothing.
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


                btnQuit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Closing the dialog goes on to backToMainScreen, which returns to the
                        // main screen.
                        dialog.cancel();
                        Log.i("INTERSTITIAL", "showInterstitialAd");
                        backToMainScreen();
                    }
                });

                dialog.show();


            }

        });

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // i is raised before the switch, so the first press shows step 1 and the case
                // number matches the step now on screen.
                i++;

                // Each case adds letters and shrinks the size. The values 36, 18, 14, 10, 8, 6, 5,
                // 4, 3 and 2 go through getPixelsFromDips first. Wider gaps between letters in
                // later steps keep small letters apart.
                switch (i) {
                    // Step 1: two letters at 18 dips, separated by three spaces.
                    case 1:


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
                        // Last readable step. The Next button now shows the finish label because
                        // the following press falls to the default branch.
                        btnNext.setText(R.string.gen_finish_small);

                        if (i == 9) {
                            tvVATInfo.setText(R.string.va_ifyoucan_text);
                        } else {
                            tvVATInfo.setText(R.string.va_ifyoucan_num);
                        }

                        break;


                    // Any i past 9 lands here, and the test ends at 20/15 without Stop.
                    default:

                        dialog = new Dialog(VisualAcuityTestBUj1.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.cbtdialog);

                        // Stop is hidden so it cannot report a result once the test has ended
                        // at 20/15.
                        btnStop.setVisibility(View.INVISIBLE);


                        TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
                        TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);

                        Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
                        Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
                        Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

                        dialogtext.setText(getString(R.string.gen_yourresultis) + " 20/15!");
                        dialogtext2.setText(R.string.va_congrat_superb_lefteye);

                        // Stores 20/15 directly because result is not set on this path.
                        GlobalVars.setPoints3("20/15");
                        btnMarket.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                final Intent intentrate = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
                                startActivity(intentrate);
                            }
                        });
                        btnFB.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Shares a fixed superb-result description instead of fb_desc,
                                // since the Stop handler never ran on this path.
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


                        // Unlike the Stop dialog, Quit here starts MainActivity with CLEAR_TOP
                        // directly instead of calling backToMainScreen. The intent it builds is
                        // the same.
                        btnQuit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.cancel();

                                Intent intentstart = new Intent(VisualAcuityTestBUj1.this, MainActivity.class);
                                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intentstart);

                            }
                        });

                        // Each press that reaches this branch builds and shows a new dialog.
                        dialog.show();


                        break;
                }


            }

        });
    }


    /**
     * Converts density-independent pixels to whole pixels. It multiplies by the display density
     * and adds 0.5 so the int cast rounds to the nearest value. Example: 5 dips at density 1.5
     * gives 7.5 + 0.5 = 8.0, so 8 px; 2 dips at density 1.0 gives 2.5, so 2 px.
     */
    public int getPixelsFromDips(float dips) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }

    /**
     * On the first Back event (repeat count 0) it starts VisualAcuityTestInstructions with
     * CLEAR_TOP, and held-key repeats start nothing. Every event still goes on to the default key
     * handling afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        if ((keyCode == KeyEvent.KEYCODE_BACK)

                && event.getRepeatCount() == 0) {
            Intent intentstart = new Intent(VisualAcuityTestBUj1.this, VisualAcuityTestInstructions.class);
            intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentstart);

        }

        return super.onKeyDown(keyCode, event);


    }

    /**
     * Opens MainActivity with CLEAR_TOP.
     */
    public void backToMainScreen() {

        Intent intentstart = new Intent(VisualAcuityTestBUj1.this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it rather
        // than stacking another copy on top.
        intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentstart);

    }

    /**
     * Runs on every return to the foreground, so each resume sends one screen view hit named after
     * this class. Nothing is sent if the application returned no tracker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTracker != null) {
            mTracker.setScreenName("VisualAcuityTestBUj1");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            mTracker.enableAdvertisingIdCollection(true);
        }

    }

}
