/*
 * Runs a twelve-question multiple-choice quiz on one screen and relabels the same four radio
 * buttons for each question. Tapping an option opens an answer dialog, chosen by questionNumber,
 * that marks the choice right or wrong and shows that question's explanation. The dialog's button
 * then adds any point, advances questionNumber and loads the next question's strings. A skip
 * button advances without scoring and disappears at question 12. On question 12 the dialog's
 * button passes the score to GlobalVars.setPoints2 and opens a result dialog with a rating, a
 * store link, a Facebook share and an exit. onResume reports analytics, and onActivityResult feeds
 * the Facebook callback manager.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Runs a twelve-question multiple-choice quiz on one screen. The field questionNumber holds the
 * current question number, from 1 to 12. The field points counts correct answers, from 0 to 12.
 * Every handler branches on questionNumber, so these two fields are the whole quiz state.
 */
public class WrittenTest extends Activity {

    /**
     * Analytics tracker taken from the application object in onCreate. onResume checks it for null
     * before it sends the screen view, so reporting is skipped when no tracker was supplied.
     */
    Tracker mTracker;
    ProgressBar pbLogin;
    /**
     * The four answer options. Their labels are rewritten for each question, and each has its own
     * click listener. The branches of those listeners on questionNumber decide which option scores
     * for which question: rb2 for 1, 3, 4, 7 and 9, rb3 for 2, 5, 8, 10 and 11, rb1 for 6 and rb4
     * for 12.
     */
    RadioButton rb1, rb2, rb3, rb4;
    /**
     * Looked up in onCreate. The handlers clear the selection by unchecking each of the four
     * buttons in turn, not through this group.
     */
    RadioGroup rg1;
    /**
     * rgtv shows the current question's text. rgmain shows the position counter, such as the
     * wt_question string followed by " 3/12", and is rebuilt from questionNumber whenever a
     * question loads.
     */
    TextView rgtv, rgmain;
    /**
     * tva and tvM are reassigned to the header and message views of each newly built answer
     * dialog. tv_header is the screen title and is the only view given the bold font in onCreate.
     */
    TextView txtUserName, tva, tvM, tv_header;
    /**
     * Set to 1 and 0 in onCreate. Nothing in this activity resets them after the result dialog
     * appears, so they keep their final values until the activity is recreated.
     */
    int questionNumber, points;
    /**
     * btnMain goes back to MainActivity at any stage. btnNext skips the current question and is
     * set to GONE once question 12 has been loaded.
     */
    Button btnMain, btnNext;
    /**
     * The result dialog, built only when a question-12 Finish button is tapped. The quit button's
     * handler reads this field to cancel it before leaving.
     */
    Dialog dialog;
    ActionBar actionBar;
    /**
     * Holds the answer dialog most recently created by an option tap. Each dialog's button handler
     * reads this field when tapped, not a captured local, so it dismisses whatever dialog the
     * field holds at that moment, which is the one on screen.
     */
    Dialog dialog_shownote;
    /**
     * Facebook callback hub created in onCreate. onActivityResult passes every activity result to
     * it.
     */
    CallbackManager callbackManager;
    /**
     * Share dialog bound to this activity. The result dialog's Facebook button uses it to post a
     * link about the score.
     */
    ShareDialog shareDialog;

    /**
     * Builds the screen and wires every listener. All quiz logic lives in the anonymous listeners
     * created here; they capture the two typefaces and read and write the shared fields when
     * clicked, long after this method has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be removed before setContentView, because window features are fixed
        // once content has been set; swapping these two lines makes Android throw at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.writtentest);
        // The cast requires the manifest to declare AnalyticsApplication as the application class.
        // Any other Application subclass makes this line throw ClassCastException before the
        // screen appears.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Kept for onResume, which sends a screen view each time the activity comes to the front.
        mTracker = application.getDefaultTracker();
        // The Facebook SDK is initialized with the application context before the CallbackManager
        // and ShareDialog below are created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // One manager per activity instance; onActivityResult forwards every result to it.
        callbackManager = CallbackManager.Factory.create();
        // Created against this activity so the share flow launches from, and returns to, this
        // screen.
        shareDialog = new ShareDialog(this);
        // Both typefaces are final locals so the anonymous listeners can capture them. The result
        // dialogs apply them to their score texts long after onCreate has finished. Both font
        // files are read from the app's assets folder.
        final Typeface robotobold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
        final Typeface robotoregular = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
        // The main-menu button is wired first and works at every stage of the quiz. It does not
        // save questionNumber or points anywhere.
        btnMain = (Button) findViewById(R.id.wrbtnMainMenu);
        btnMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentstart = new Intent(WrittenTest.this, MainActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in this task, Android
                // brings that instance forward and finishes every activity above it, this quiz
                // included, instead of stacking a new menu on top.
                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentstart);
            }
        });
        // These lookups must follow setContentView, because findViewById searches the layout
        // installed there and returns null before it.
        btnNext = (Button) findViewById(R.id.wrbtnNext);
        rg1 = (RadioGroup) findViewById(R.id.radioGroup1);
        rgtv = (TextView) findViewById(R.id.rgtext);
        rgmain = (TextView) findViewById(R.id.rgmain);
        // The four options are looked up by their layout ids radio11 to radio14, which map in
        // order to rb1 to rb4; the scoring branches depend on that order.
        rb1 = (RadioButton) findViewById(R.id.radio11);
        rb2 = (RadioButton) findViewById(R.id.radio12);
        rb3 = (RadioButton) findViewById(R.id.radio13);
        rb4 = (RadioButton) findViewById(R.id.radio14);
        tv_header = (TextView) findViewById(R.id.tv_header);
        // Only the header gets the bold font. The counter and question text use the regular one,
        // and the result dialogs reuse both later.
        tv_header.setTypeface(robotobold);
        rgmain.setTypeface(robotoregular);
        rgtv.setTypeface(robotoregular);
        // Quiz state starts at question 1 with no points. Every handler below branches on these
        // values, so they must be set before any listener can fire.
        questionNumber = 1;
        points = 0;
        // This sets up question 1 directly. Every later question is loaded by the handlers, which
        // advance questionNumber.
        rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
        // Question 1's text and its four option labels. Every later question uses the same naming
        // pattern: wt_qN for the text and wt_qNo1 to wt_qNo4 for the options, in rb1 to rb4 order.
        rgtv.setText(R.string.wt_q1);
        rb1.setText(R.string.wt_q1o1);
        rb2.setText(R.string.wt_q1o2);
        rb3.setText(R.string.wt_q1o3);
        rb4.setText(R.string.wt_q1o4);
        // Each option handler branches on questionNumber. Values outside 1 to 12 match no branch,
        // so the click does nothing.
        rb1.setOnClickListener(new View.OnClickListener() {
            // Handles taps on the first option. rb1 scores only on question 6, so eleven of its
            // twelve branches build the wrong-answer dialog.
            @Override
            public void onClick(View v) {

                // By the time this runs, the click has already checked rb1, because a radio button
                // toggles before its listener is called. It stays checked under the dialog until
                // the next question's loader clears it.
                if (questionNumber == 1) {
                    // A fresh Dialog is built for every tap, using the PauseDialog theme, and it
                    // replaces whatever dialog_shownote held before.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    // As for the activity, the title is removed before setContentView, or the
                    // request would be rejected.
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // wr_dialog supplies the header tvA, the message tvM, the background
                    // wrdialogbg, the icon imgA and the continue button btnWR. Every branch fills
                    // in all five.
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    // The dialog can be cancelled with back or an outside tap. Cancelling skips the
                    // button handler, so questionNumber stays the same and the same question stays
                    // on screen.
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    // wt_wrong in the header, the wrbg_bad background and the btn_delete icon
                    // together form the wrong-answer look. Correct picks use wt_goodjob, wrbg_good
                    // and btn_finished instead.
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    // The message is question 1's explanation. It is chosen by the question alone,
                    // so right and wrong picks on the same question show the same wt_aN text and
                    // differ only in header, background and icon.
                    tvM.setText(R.string.wt_a1);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    // The drawable is loaded from resources and set as the dialog's background on
                    // the next line.
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    // Until this button is tapped, nothing in the quiz state changes. The quiz
                    // only moves on from this handler.
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The order of dismiss() and questionNumber++ has no effect, because
                            // both run on the UI thread before the next frame draws. Some branches
                            // dismiss first and others dismiss last.
                            dialog_shownote.dismiss();
                            // Advancing questionNumber here makes the next tap on any option go to
                            // the following branch. Example: after this handler questionNumber is
                            // 2, so the next click goes to the questionNumber == 2 branch.
                            questionNumber++;
                            // The counter text is rebuilt from questionNumber each time, for
                            // example the wt_question string followed by " 2/12".
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            // Loads question 2 into the same views. These strings must match the
                            // new questionNumber, since the next option tap branches on it and
                            // scores against question 2's answer.
                            rgtv.setText(R.string.wt_q2);
                            rb1.setText(R.string.wt_q2o1);
                            rb2.setText(R.string.wt_q2o2);
                            rb3.setText(R.string.wt_q2o3);
                            rb4.setText(R.string.wt_q2o4);
                            // Unchecking all four clears the answer just picked, so question 2
                            // appears with no option selected.
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    // show() returns at once. The flow continues only when the user taps btnWR,
                    // whose handler was attached just above.
                    dialog_shownote.show();
                } else if (questionNumber == 2) {

                    // Question 2 on rb1 is a wrong pick; rb3 is the option that scores here. The
                    // dialog is built the same way as for question 1, with the wt_a2 explanation.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    // Explanation text for question 2, shown whichever option was tapped.
                    tvM.setText(R.string.wt_a2);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping continue closes the dialog, and questionNumber then goes
                            // from 2 to 3, so the wt_q3 strings replace the current ones.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q3);
                            rb1.setText(R.string.wt_q3o1);
                            rb2.setText(R.string.wt_q3o2);
                            rb3.setText(R.string.wt_q3o3);
                            rb4.setText(R.string.wt_q3o4);
                            // All four options are unchecked so the rb1 selection does not carry
                            // over to question 3.
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    // Shown after its button handler is in place, so a tap on continue always
                    // finds a listener.
                    dialog_shownote.show();
                } else if (questionNumber == 3) {

                    // Question 3 on rb1 is shown as wrong; the point for question 3 comes only
                    // through rb2.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    // wt_a3 holds question 3's explanation.
                    tvM.setText(R.string.wt_a3);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Here questionNumber is advanced before the dialog closes. Since both
                            // steps run on the UI thread, the order does not change what the user
                            // sees.
                            questionNumber++;
                            // questionNumber is now 4, so the counter reads the wt_question string
                            // followed by " 4/12".
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q4);
                            rb1.setText(R.string.wt_q4o1);
                            rb2.setText(R.string.wt_q4o2);
                            rb3.setText(R.string.wt_q4o3);
                            rb4.setText(R.string.wt_q4o4);
                            // Clearing every option here is what leaves question 4 unanswered on
                            // screen; without it rb1 would still look selected.
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            // The dialog closes only after the new question is fully loaded behind
                            // it.
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 4) {

                    // For question 4, rb1 is a wrong pick. The correct option is rb2, and the
                    // dialog shows the wt_a4 explanation.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a4);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // No points change here; only questionNumber moves from 4 to 5.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q5);
                            rb1.setText(R.string.wt_q5o1);
                            rb2.setText(R.string.wt_q5o2);
                            rb3.setText(R.string.wt_q5o3);
                            rb4.setText(R.string.wt_q5o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            // Closing last leaves question 5 ready underneath the dialog.
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 5) {

                    // Question 5 on rb1 is wrong; rb3 scores on this question.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a5);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // questionNumber becomes 6, the one question where a later rb1 tap
                            // takes the scoring branch.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q6);
                            rb1.setText(R.string.wt_q6o1);
                            rb2.setText(R.string.wt_q6o2);
                            rb3.setText(R.string.wt_q6o3);
                            rb4.setText(R.string.wt_q6o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 6) {
                    // The only branch in rb1's listener that builds the correct-answer dialog.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    // wt_goodjob marks rb1 as the right choice for question 6, paired with the
                    // good background and the btn_finished icon set below.
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a6);
                    // For question 6, rb1 is the only option that adds a point. The other three
                    // buttons show the wrong-answer dialog for questionNumber == 6.
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    // Good background for the correct-answer look.
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The point is counted only when the user confirms with this button,
                            // before questionNumber advances. For example, a user with 5 points on
                            // question 6 leaves this handler with 6 points on question 7.
                            points++;
                            // questionNumber moves from 6 to 7 right after the point is added, so
                            // the two values stay in step.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q7);
                            rb1.setText(R.string.wt_q7o1);
                            rb2.setText(R.string.wt_q7o2);
                            rb3.setText(R.string.wt_q7o3);
                            rb4.setText(R.string.wt_q7o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    // From here the flow waits for the continue tap just like the wrong-answer
                    // dialogs.
                    dialog_shownote.show();
                } else if (questionNumber == 7) {
                    // rb1 is wrong for question 7, whose scoring option is rb2.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a7);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 7 to 8 without changing points and loads the wt_q8
                            // strings.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q8);
                            rb1.setText(R.string.wt_q8o1);
                            rb2.setText(R.string.wt_q8o2);
                            rb3.setText(R.string.wt_q8o3);
                            rb4.setText(R.string.wt_q8o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 8) {

                    // Question 8 on rb1 is wrong; rb3 is the scoring option for 8.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a8);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // questionNumber goes from 8 to 9 and the wt_q9 strings load.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q9);
                            rb1.setText(R.string.wt_q9o1);
                            rb2.setText(R.string.wt_q9o2);
                            rb3.setText(R.string.wt_q9o3);
                            rb4.setText(R.string.wt_q9o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 9) {
                    // rb1 is wrong for question 9; the point there belongs to rb2.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a9);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 9 to 10 and shows question 10 with no option selected.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q10);
                            rb1.setText(R.string.wt_q10o1);
                            rb2.setText(R.string.wt_q10o2);
                            rb3.setText(R.string.wt_q10o3);
                            rb4.setText(R.string.wt_q10o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 10) {
                    // Question 10 on rb1 is wrong; rb3 scores here.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a10);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // questionNumber goes from 10 to 11; the counter becomes " 11/12"
                            // after the wt_question string.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q11);
                            rb1.setText(R.string.wt_q11o1);
                            rb2.setText(R.string.wt_q11o2);
                            rb3.setText(R.string.wt_q11o3);
                            rb4.setText(R.string.wt_q11o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 11) {
                    // rb1 is wrong for question 11, where rb3 is correct.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a11);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves to question 12, the last one. Every option listener reaches
                            // its Finish branch on the next tap.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q12);
                            rb1.setText(R.string.wt_q12o1);
                            rb2.setText(R.string.wt_q12o2);
                            rb3.setText(R.string.wt_q12o3);
                            rb4.setText(R.string.wt_q12o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                            // Once question 12 is showing, the skip button is hidden. The skip
                            // handler has no branch for questionNumber == 12, so this keeps
                            // questionNumber from ever passing 12.
                            btnNext.setVisibility(View.GONE);
                        }
                    });
                    // The dialog waits for the continue tap; cancelling it leaves question 11 on
                    // screen.
                    dialog_shownote.show();
                } else if (questionNumber == 12) {
                    // Question 12 is the last one. This branch shows the wrong-answer dialog, and
                    // its button ends the quiz instead of loading another question.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    // wt_a12 is the explanation for the final question.
                    tvM.setText(R.string.wt_a12);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    // The continue button is relabelled because tapping it opens the result dialog
                    // rather than a next question.
                    btnWR.setText("Finish");
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // questionNumber is not advanced on this path, so it stays at 12 after
                            // the result dialog opens.
                            dialog_shownote.dismiss();
                            // The final score is passed to GlobalVars.setPoints2 before the result
                            // dialog is built. Because this pick was wrong, points is passed as it
                            // stood before question 12.
                            GlobalVars.setPoints2(points);

                            // The result dialog uses the default dialog theme rather than
                            // PauseDialog, and its title is removed before setContentView as
                            // elsewhere.
                            dialog = new Dialog(WrittenTest.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // cbtdialog provides the two result texts and the back, Facebook and
                            // store buttons wired below.
                            dialog.setContentView(R.layout.cbtdialog);
                            TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
                            TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
                            Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
                            Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
                            Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
                            // Builds the score line from points. With points at 9, for example, it
                            // is the gen_yourresultis string followed by " 9/12!".
                            dialogtext.setText(getString(R.string.gen_yourresultis) + " " + points + "/12!");
                            // The two captured typefaces are applied here, long after onCreate
                            // returned, which is why they were declared final.
                            dialogtext.setTypeface(robotobold);
                            dialogtext2.setTypeface(robotoregular);
                            // Rating tiers are exactly 12, exactly 11, 8 to 10, and everything
                            // else, so any score from 0 to 7 falls to the last branch. For
                            // example, 10 gives wt_verygood and 7 gives wt_dontreallyknow.
                            if (points == 12) {
                                dialogtext2.setText(R.string.wt_perfect);
                            } else if (points == 11) {
                                dialogtext2.setText(R.string.wt_almostperfect);
                            } else if (points >= 8 && points <= 10) {
                                dialogtext2.setText(R.string.wt_verygood);
                            } else {
                                dialogtext2.setText(R.string.wt_dontreallyknow);

                            }
                            // Opens the app's store page through ACTION_VIEW; Android hands the
                            // https link to whichever installed app handles it.
                            btnMarket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
                                    startActivity(intentrate);
                                }
                            });
                            // Shares a link about the score through the Facebook share dialog
                            // created in onCreate.
                            btnFB.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // canShow checks whether the share dialog can present link
                                    // content on this device. When it returns false, the tap does
                                    // nothing.
                                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                                        // The description joins wt_igot, the score and
                                        // wt_pointsinthe_wt_test with no separator added in code,
                                        // so any spacing must come from the strings themselves;
                                        // with points at 5 the middle part is just "5". The image
                                        // address comes from GlobalVars.fb_image and the link
                                        // points at the store page.
                                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                .setContentTitle(getString(R.string.va_myresult))
                                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
                                                .setContentDescription(
                                                        getString(R.string.wt_igot) + points + getString(R.string.wt_pointsinthe_wt_test))
                                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
                                                .build();

                                        // Presents the share flow from this activity. Any result
                                        // it delivers to this activity arrives in
                                        // onActivityResult, which passes it to callbackManager.
                                        shareDialog.show(linkContent);
                                    }
                                }
                            });
                            // Leaves the quiz. The result dialog is cancelled first, then
                            // MainActivity is started with CLEAR_TOP, as the main-menu button
                            // does.
                            btnQuit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closing the dialog first keeps it from staying attached to
                                    // an activity window that CLEAR_TOP may finish.
                                    dialog.cancel();
                                    Intent intentstart = new Intent(WrittenTest.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intentstart);
                                }
                            });
                            // Shown only after every text and listener is set, so the user never
                            // sees a half-filled result.
                            dialog.show();

                        }
                    });
                    // Opens the question-12 answer dialog; the result dialog appears only after
                    // its Finish button is tapped.
                    dialog_shownote.show();
                }
            }
        });
        // Listener for the second option. Its branches mirror rb1's and differ only in which
        // questions build the correct-answer dialog.
        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rb2 is the scoring option for questions 1, 3, 4, 7 and 9. Every other value of
                // questionNumber shows the wrong-answer dialog.
                if (questionNumber == 1) {

                    // rb2 on question 1 takes the correct-answer path.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    // wt_goodjob header because rb2 is question 1's answer.
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a1);
                    // The point is added when the user taps the dialog's button and the quiz
                    // moves on, so cancelling the dialog and answering again adds it only once.
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    // Good background, with the btn_finished icon set just below.
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The point is added before the dialog is dismissed and the quiz
                            // advances. A user who started at 0 has 1 point and sits on question 2
                            // after this handler.
                            points++;
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q2);
                            rb1.setText(R.string.wt_q2o1);
                            rb2.setText(R.string.wt_q2o2);
                            rb3.setText(R.string.wt_q2o3);
                            rb4.setText(R.string.wt_q2o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    // Show happens after the handler is attached, as in every branch.
                    dialog_shownote.show();
                } else if (questionNumber == 2) {

                    // Question 2 on rb2 is wrong; the point for 2 belongs to rb3.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a2);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses first, then moves questionNumber from 2 to 3 with points
                            // unchanged.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q3);
                            rb1.setText(R.string.wt_q3o1);
                            rb2.setText(R.string.wt_q3o2);
                            rb3.setText(R.string.wt_q3o3);
                            rb4.setText(R.string.wt_q3o4);
                            // All options are cleared so question 3 starts unanswered.
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 3) {
                    // Question 3 is credited to rb2, so the correct-answer dialog is built here.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a3);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // points rises by one and questionNumber moves from 3 to 4 in the same
                            // tap, so the score never gets ahead of the question count.
                            points++;
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q4);
                            rb1.setText(R.string.wt_q4o1);
                            rb2.setText(R.string.wt_q4o2);
                            rb3.setText(R.string.wt_q4o3);
                            rb4.setText(R.string.wt_q4o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    // Waits for the continue tap; until then question 3 stays current.
                    dialog_shownote.show();
                } else if (questionNumber == 4) {
                    // rb2 is also correct for question 4.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a4);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A user who answered questions 1, 3 and 4 with rb2 and missed
                            // question 2 now holds 3 points as question 5 loads.
                            points++;
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q5);
                            rb1.setText(R.string.wt_q5o1);
                            rb2.setText(R.string.wt_q5o2);
                            rb3.setText(R.string.wt_q5o3);
                            rb4.setText(R.string.wt_q5o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 5) {
                    // Question 5 on rb2 is wrong; rb3 is the scoring option there.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a5);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 5 to 6 without a point and loads the wt_q6 strings.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q6);
                            rb1.setText(R.string.wt_q6o1);
                            rb2.setText(R.string.wt_q6o2);
                            rb3.setText(R.string.wt_q6o3);
                            rb4.setText(R.string.wt_q6o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 6) {
                    // Question 6 on rb2 is wrong, since only rb1 scores on 6.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a6);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 6 to 7 with points unchanged.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q7);
                            rb1.setText(R.string.wt_q7o1);
                            rb2.setText(R.string.wt_q7o2);
                            rb3.setText(R.string.wt_q7o3);
                            rb4.setText(R.string.wt_q7o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            // The dialog is closed after question 7 is already in place behind it.
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 7) {
                    // rb2 is the answer for question 7.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a7);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds the point for question 7 and then advances to 8.
                            points++;
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q8);
                            rb1.setText(R.string.wt_q8o1);
                            rb2.setText(R.string.wt_q8o2);
                            rb3.setText(R.string.wt_q8o3);
                            rb4.setText(R.string.wt_q8o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            // Closed last, after the score and question have both changed.
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 8) {
                    // Question 8 on rb2 is wrong; rb3 is correct there.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a8);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 8 to 9 without scoring.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q9);
                            rb1.setText(R.string.wt_q9o1);
                            rb2.setText(R.string.wt_q9o2);
                            rb3.setText(R.string.wt_q9o3);
                            rb4.setText(R.string.wt_q9o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 9) {
                    // rb2 is the answer for question 9, its last scoring question.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a9);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds the point for question 9, then moves to question 10.
                            points++;
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q10);
                            rb1.setText(R.string.wt_q10o1);
                            rb2.setText(R.string.wt_q10o2);
                            rb3.setText(R.string.wt_q10o3);
                            rb4.setText(R.string.wt_q10o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 10) {
                    // Question 10 on rb2 is wrong; rb3 scores on 10.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a10);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 10 to 11 without a point.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q11);
                            rb1.setText(R.string.wt_q11o1);
                            rb2.setText(R.string.wt_q11o2);
                            rb3.setText(R.string.wt_q11o3);
                            rb4.setText(R.string.wt_q11o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 11) {
                    // Question 11 on rb2 is wrong; rb3 is correct on 11.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a11);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // questionNumber reaches 12 here, and the last question's strings
                            // load.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q12);
                            rb1.setText(R.string.wt_q12o1);
                            rb2.setText(R.string.wt_q12o2);
                            rb3.setText(R.string.wt_q12o3);
                            rb4.setText(R.string.wt_q12o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                            // The skip button is hidden as question 12 loads, so questionNumber
                            // cannot be advanced past 12 by skipping.
                            btnNext.setVisibility(View.GONE);
                        }
                    });
                    // The continue tap on this dialog is what brings up question 12.
                    dialog_shownote.show();
                } else if (questionNumber == 12) {
                    // rb2 is wrong on question 12, so its Finish path keeps points unchanged.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a12);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    // The Finish label is set in code because this button opens the results.
                    btnWR.setText("Finish");
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the answer dialog before the result dialog replaces it.
                            dialog_shownote.dismiss();
                            // Hands the unchanged total to GlobalVars.setPoints2 before any result
                            // text is built.
                            GlobalVars.setPoints2(points);

                            // A new result Dialog is created on each Finish tap and stored in the
                            // dialog field, which the quit handler reads.
                            dialog = new Dialog(WrittenTest.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.cbtdialog);
                            TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
                            TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
                            Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
                            Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
                            Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
                            // Score line: with 7 points it reads the gen_yourresultis string
                            // followed by " 7/12!".
                            dialogtext.setText(getString(R.string.gen_yourresultis) + " " + points + "/12!");
                            dialogtext.setTypeface(robotobold);
                            dialogtext2.setTypeface(robotoregular);
                            // Same tiering as in rb1's Finish path: 12, 11, 8 to 10, or anything
                            // lower.
                            if (points == 12) {
                                dialogtext2.setText(R.string.wt_perfect);
                            } else if (points == 11) {
                                dialogtext2.setText(R.string.wt_almostperfect);
                            } else if (points >= 8 && points <= 10) {
                                dialogtext2.setText(R.string.wt_verygood);
                            } else {
                                dialogtext2.setText(R.string.wt_dontreallyknow);
                            }
                            // Store button, opened through ACTION_VIEW on the same store link.
                            btnMarket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
                                    startActivity(intentrate);
                                }
                            });
                            // Facebook share button; it posts nothing unless canShow allows link
                            // content.
                            btnFB.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                                        // The score sits between wt_igot and
                                        // wt_pointsinthe_wt_test with no space inserted in code.
                                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                .setContentTitle(getString(R.string.va_myresult))
                                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
                                                .setContentDescription(
                                                        getString(R.string.wt_igot) + points + getString(R.string.wt_pointsinthe_wt_test))
                                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
                                                .build();

                                        // The result of the share flow returns through
                                        // onActivityResult.
                                        shareDialog.show(linkContent);
                                    }
                                }
                            });
                            // Back button: cancels the result dialog, then returns to MainActivity
                            // with CLEAR_TOP.
                            btnQuit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intentstart = new Intent(WrittenTest.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intentstart);
                                }
                            });
                            // Appears on top once the question-12 dialog has been dismissed.
                            dialog.show();
                        }
                    });
                    // Opens the wrong-answer dialog for question 12.
                    dialog_shownote.show();
                }
            }
        });
        // Listener for the third option, built with the same twelve branches as the other three.
        rb3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rb3 is the scoring option for questions 2, 5, 8, 10 and 11. Every other value of
                // questionNumber shows the wrong-answer dialog.
                if (questionNumber == 1) {
                    // Question 1 on rb3 is wrong; rb2 is question 1's answer.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a1);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the dialog and advances from 1 to 2 without a point.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q2);
                            rb1.setText(R.string.wt_q2o1);
                            rb2.setText(R.string.wt_q2o2);
                            rb3.setText(R.string.wt_q2o3);
                            rb4.setText(R.string.wt_q2o4);
                            // Clearing all four removes the rb3 selection before question 2 is
                            // answered.
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 2) {
                    // rb3 is the answer for question 2.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a2);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds the point for question 2 before advancing; a user who got
                            // question 1 right now holds 2 points on question 3.
                            points++;
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q3);
                            rb1.setText(R.string.wt_q3o1);
                            rb2.setText(R.string.wt_q3o2);
                            rb3.setText(R.string.wt_q3o3);
                            rb4.setText(R.string.wt_q3o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 3) {
                    // Question 3 on rb3 is wrong; rb2 scores on 3.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a3);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 3 to 4 with points unchanged.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q4);
                            rb1.setText(R.string.wt_q4o1);
                            rb2.setText(R.string.wt_q4o2);
                            rb3.setText(R.string.wt_q4o3);
                            rb4.setText(R.string.wt_q4o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 4) {
                    // Question 4 on rb3 is wrong; rb2 is correct on 4.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a4);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 4 to 5 and loads the wt_q5 strings.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q5);
                            rb1.setText(R.string.wt_q5o1);
                            rb2.setText(R.string.wt_q5o2);
                            rb3.setText(R.string.wt_q5o3);
                            rb4.setText(R.string.wt_q5o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 5) {
                    // rb3 is the answer for question 5.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a5);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The point for question 5 is added, then questionNumber moves to 6.
                            points++;
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q6);
                            rb1.setText(R.string.wt_q6o1);
                            rb2.setText(R.string.wt_q6o2);
                            rb3.setText(R.string.wt_q6o3);
                            rb4.setText(R.string.wt_q6o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 6) {
                    // Question 6 on rb3 is wrong; only rb1 scores on 6.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a6);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // questionNumber is advanced and the next question loaded before the
                            // dismiss call at the end of this handler, with the same visible
                            // result.
                            questionNumber++;
                            // questionNumber is 7 at this point, so the counter reads the
                            // wt_question string followed by " 7/12".
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q7);
                            rb1.setText(R.string.wt_q7o1);
                            rb2.setText(R.string.wt_q7o2);
                            rb3.setText(R.string.wt_q7o3);
                            rb4.setText(R.string.wt_q7o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 7) {
                    // Question 7 on rb3 is wrong; rb2 is correct there.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a7);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 7 to 8 without scoring.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q8);
                            rb1.setText(R.string.wt_q8o1);
                            rb2.setText(R.string.wt_q8o2);
                            rb3.setText(R.string.wt_q8o3);
                            rb4.setText(R.string.wt_q8o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 8) {
                    // rb3 is the answer for question 8.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a8);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds the point for question 8, then moves to 9.
                            points++;
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q9);
                            rb1.setText(R.string.wt_q9o1);
                            rb2.setText(R.string.wt_q9o2);
                            rb3.setText(R.string.wt_q9o3);
                            rb4.setText(R.string.wt_q9o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 9) {
                    // Question 9 on rb3 is wrong; rb2 scores on 9.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a9);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 9 to 10 with points unchanged.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q10);
                            rb1.setText(R.string.wt_q10o1);
                            rb2.setText(R.string.wt_q10o2);
                            rb3.setText(R.string.wt_q10o3);
                            rb4.setText(R.string.wt_q10o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 10) {
                    // rb3 is the answer for question 10.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a10);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The point for question 10 is added as question 11 loads.
                            points++;
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q11);
                            rb1.setText(R.string.wt_q11o1);
                            rb2.setText(R.string.wt_q11o2);
                            rb3.setText(R.string.wt_q11o3);
                            rb4.setText(R.string.wt_q11o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 11) {
                    // rb3 is also the answer for question 11.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a11);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The point for question 11 is added as question 12 loads. With every
                            // answer right so far, the user now has 11 points going into the last
                            // question.
                            points++;
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q12);
                            rb1.setText(R.string.wt_q12o1);
                            rb2.setText(R.string.wt_q12o2);
                            rb3.setText(R.string.wt_q12o3);
                            rb4.setText(R.string.wt_q12o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                            // The skip button is hidden as question 12 loads, so questionNumber
                            // cannot be advanced past 12 by skipping.
                            btnNext.setVisibility(View.GONE);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 12) {
                    // Question 12 on rb3 is wrong; only rb4 scores on 12.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a12);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    // The Finish label comes from the gen_finish_firstbig string resource in this
                    // branch.
                    btnWR.setText(R.string.gen_finish_firstbig);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the answer dialog before the results open.
                            dialog_shownote.dismiss();
                            // Passes the total to GlobalVars.setPoints2 without adding a point for
                            // question 12.
                            GlobalVars.setPoints2(points);

                            // Fresh result dialog, stored in the dialog field for the quit
                            // handler.
                            dialog = new Dialog(WrittenTest.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.cbtdialog);
                            TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
                            TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
                            Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
                            Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
                            Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
                            // Score line built from points, for example " 11/12!" after the
                            // gen_yourresultis string.
                            dialogtext.setText(getString(R.string.gen_yourresultis) + " " + points + "/12!");
                            dialogtext.setTypeface(robotobold);
                            dialogtext2.setTypeface(robotoregular);
                            // With 11 points from questions 1 to 11, this path lands on
                            // wt_almostperfect.
                            if (points == 12) {
                                dialogtext2.setText(R.string.wt_perfect);
                            } else if (points == 11) {
                                dialogtext2.setText(R.string.wt_almostperfect);
                            } else if (points >= 8 && points <= 10) {
                                dialogtext2.setText(R.string.wt_verygood);
                            } else {
                                dialogtext2.setText(R.string.wt_dontreallyknow);
                            }
                            // Opens the store page for the app through ACTION_VIEW.
                            btnMarket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
                                    startActivity(intentrate);
                                }
                            });
                            // Shares a score link when the device can show link content.
                            btnFB.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                                        // Same share content as the other wrong-answer Finish
                                        // paths: title, image, score description and store link.
                                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                .setContentTitle(getString(R.string.va_myresult))
                                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
                                                .setContentDescription(
                                                        getString(R.string.wt_igot) + points + getString(R.string.wt_pointsinthe_wt_test))
                                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
                                                .build();

                                        // Any result comes back through onActivityResult to
                                        // callbackManager.
                                        shareDialog.show(linkContent);
                                    }
                                }
                            });
                            // Cancels the results and returns to MainActivity with CLEAR_TOP.
                            btnQuit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intentstart = new Intent(WrittenTest.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intentstart);
                                }
                            });
                            // Shown after every view and listener is in place.
                            dialog.show();
                        }
                    });
                    // Opens the wrong-answer dialog for the final question.
                    dialog_shownote.show();
                }
            }
        });
        // Listener for the fourth option. It is wrong for questions 1 to 11 and scores only on
        // question 12.
        rb4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rb4 on question 1 takes the wrong-answer path.
                if (questionNumber == 1) {
                    // Built like every answer dialog: PauseDialog theme, no title, wr_dialog
                    // content.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a1);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses, then advances from 1 to 2 with no point.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q2);
                            rb1.setText(R.string.wt_q2o1);
                            rb2.setText(R.string.wt_q2o2);
                            rb3.setText(R.string.wt_q2o3);
                            rb4.setText(R.string.wt_q2o4);
                            // The rb4 selection is cleared so question 2 starts blank.
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 2) {
                    // Question 2 on rb4 is wrong; rb3 is correct there.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a2);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 2 to 3 without scoring.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q3);
                            rb1.setText(R.string.wt_q3o1);
                            rb2.setText(R.string.wt_q3o2);
                            rb3.setText(R.string.wt_q3o3);
                            rb4.setText(R.string.wt_q3o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 3) {
                    // Question 3 on rb4 is wrong; rb2 scores on 3.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a3);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 3 to 4 with points unchanged.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q4);
                            rb1.setText(R.string.wt_q4o1);
                            rb2.setText(R.string.wt_q4o2);
                            rb3.setText(R.string.wt_q4o3);
                            rb4.setText(R.string.wt_q4o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 4) {
                    // Question 4 on rb4 is wrong; rb2 is correct on 4.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a4);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 4 to 5 without a point.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q5);
                            rb1.setText(R.string.wt_q5o1);
                            rb2.setText(R.string.wt_q5o2);
                            rb3.setText(R.string.wt_q5o3);
                            rb4.setText(R.string.wt_q5o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 5) {
                    // Question 5 on rb4 is wrong; rb3 scores on 5.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a5);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 5 to 6 and loads the wt_q6 strings.
                            dialog_shownote.dismiss();
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q6);
                            rb1.setText(R.string.wt_q6o1);
                            rb2.setText(R.string.wt_q6o2);
                            rb3.setText(R.string.wt_q6o3);
                            rb4.setText(R.string.wt_q6o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 6) {
                    // Question 6 on rb4 is wrong; rb1 scores on 6.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a6);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 6 to 7 without scoring.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q7);
                            rb1.setText(R.string.wt_q7o1);
                            rb2.setText(R.string.wt_q7o2);
                            rb3.setText(R.string.wt_q7o3);
                            rb4.setText(R.string.wt_q7o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 7) {
                    // Question 7 on rb4 is wrong; rb2 is correct on 7.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a7);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 7 to 8 with points unchanged.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q8);
                            rb1.setText(R.string.wt_q8o1);
                            rb2.setText(R.string.wt_q8o2);
                            rb3.setText(R.string.wt_q8o3);
                            rb4.setText(R.string.wt_q8o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 8) {
                    // Question 8 on rb4 is wrong; rb3 scores on 8.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a8);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 8 to 9 without a point.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q9);
                            rb1.setText(R.string.wt_q9o1);
                            rb2.setText(R.string.wt_q9o2);
                            rb3.setText(R.string.wt_q9o3);
                            rb4.setText(R.string.wt_q9o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 9) {
                    // Question 9 on rb4 is wrong; rb2 is correct on 9.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a9);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances from 9 to 10 without scoring.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q10);
                            rb1.setText(R.string.wt_q10o1);
                            rb2.setText(R.string.wt_q10o2);
                            rb3.setText(R.string.wt_q10o3);
                            rb4.setText(R.string.wt_q10o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 10) {
                    // Question 10 on rb4 is wrong; rb3 scores on 10.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a10);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moves from 10 to 11 with points unchanged.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q11);
                            rb1.setText(R.string.wt_q11o1);
                            rb2.setText(R.string.wt_q11o2);
                            rb3.setText(R.string.wt_q11o3);
                            rb4.setText(R.string.wt_q11o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                        }
                    });
                    dialog_shownote.show();
                } else if (questionNumber == 11) {
                    // Question 11 on rb4 is wrong; rb3 is correct on 11.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    tva.setText(R.string.wt_wrong);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a11);
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_bad);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_delete);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Advances to question 12 and loads the last set of strings.
                            questionNumber++;
                            rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                            rgtv.setText(R.string.wt_q12);
                            rb1.setText(R.string.wt_q12o1);
                            rb2.setText(R.string.wt_q12o2);
                            rb3.setText(R.string.wt_q12o3);
                            rb4.setText(R.string.wt_q12o4);
                            rb1.setChecked(false);
                            rb2.setChecked(false);
                            rb3.setChecked(false);
                            rb4.setChecked(false);
                            dialog_shownote.dismiss();
                            // The skip button is hidden as question 12 loads, so questionNumber
                            // cannot be advanced past 12 by skipping.
                            btnNext.setVisibility(View.GONE);
                        }
                    });
                    // The continue tap on this dialog is what brings up question 12.
                    dialog_shownote.show();
                } else if (questionNumber == 12) {
                    // The correct-answer dialog for the last question.
                    dialog_shownote = new Dialog(WrittenTest.this, R.style.PauseDialog);
                    dialog_shownote.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_shownote.setContentView(R.layout.wr_dialog);
                    dialog_shownote.setCancelable(true);
                    tva = (TextView) dialog_shownote.findViewById(R.id.tvA);
                    // rb4 is the scoring option for question 12, so this is the only Finish path
                    // that adds a point.
                    tva.setText(R.string.wt_goodjob);
                    tvM = (TextView) dialog_shownote.findViewById(R.id.tvM);
                    tvM.setText(R.string.wt_a12);
                    // The last point is added by the Finish button before the result dialog reads
                    // points. With one answer per question, the score is: rb2 on 1,
                    // 3, 4, 7, 9; rb3 on 2, 5, 8, 10, 11; rb1 on 6; rb4 on 12.
                    LinearLayout bg = (LinearLayout) dialog_shownote.findViewById(R.id.wrdialogbg);
                    Drawable d = getResources().getDrawable(R.drawable.wrbg_good);
                    bg.setBackgroundDrawable(d);
                    ((ImageView) dialog_shownote.findViewById(R.id.imgA)).setBackgroundResource(R.drawable.btn_finished);
                    Button btnWR = (Button) dialog_shownote.findViewById(R.id.btnWR);
                    // Relabelled to Finish because this button opens the results.
                    btnWR.setText("Finish");
                    btnWR.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setPoints2 and the score and share texts all read the new total. For
                            // example, 11 earlier points become 12 here, which selects wt_perfect.
                            points++;
                            dialog_shownote.dismiss();
                            // Receives the total that already includes question 12's point.
                            GlobalVars.setPoints2(points);

                            // Result dialog for this path, stored in the dialog field for the quit
                            // handler.
                            dialog = new Dialog(WrittenTest.this);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.cbtdialog);
                            TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
                            TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
                            Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
                            Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
                            Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);
                            // With all twelve right, this reads the gen_yourresultis string
                            // followed by " 12/12!".
                            dialogtext.setText(getString(R.string.gen_yourresultis) + " " + points + "/12!");
                            dialogtext.setTypeface(robotobold);
                            dialogtext2.setTypeface(robotoregular);
                            // Tier checks run on the updated points, so 12 reaches the first
                            // branch.
                            if (points == 12) {
                                dialogtext2.setText(R.string.wt_perfect);
                            } else if (points == 11) {
                                dialogtext2.setText(R.string.wt_almostperfect);
                            } else if (points >= 8 && points <= 10) {
                                dialogtext2.setText(R.string.wt_verygood);
                            } else {
                                dialogtext2.setText(R.string.wt_dontreallyknow);
                            }
                            // Store link button, opened through ACTION_VIEW.
                            btnMarket.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"));
                                    startActivity(intentrate);
                                }
                            });
                            // Facebook share button for the final score.
                            btnFB.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                                        // This description puts a space between the wt_igot text
                                        // and the number, for example the wt_igot string, " 12",
                                        // then wt_pointsinthe_wt_test.
                                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                                .setContentTitle(getString(R.string.va_myresult))
                                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
                                                .setContentDescription(
                                                        getString(R.string.wt_igot) + " " + points + getString(R.string.wt_pointsinthe_wt_test))
                                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
                                                .build();

                                        // Any share result returns through onActivityResult.
                                        shareDialog.show(linkContent);
                                    }
                                }
                            });
                            // Back button: cancels the results, then returns to MainActivity with
                            // CLEAR_TOP.
                            btnQuit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.cancel();
                                    Intent intentstart = new Intent(WrittenTest.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intentstart);
                                }
                            });
                            // Shown once everything on it is set up.
                            dialog.show();
                        }
                    });
                    // Opens the correct-answer dialog for question 12; the result dialog follows
                    // its Finish tap.
                    dialog_shownote.show();
                }
            }
        });
        // Skips the current question without answering it
        btnNext.setOnClickListener(new View.OnClickListener() {
            // Skipping advances questionNumber without touching points, so a skipped question
            // counts as wrong in the final score.
            @Override
            public void onClick(View v) {
                // Each branch loads the next question's strings directly, with no dialog. For
                // example, on question 5 a skip moves questionNumber to 6 and shows wt_q6 with
                // points unchanged.
                if (questionNumber == 1) {
                    // Advances from 1 to 2.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q2);
                    rb1.setText(R.string.wt_q2o1);
                    rb2.setText(R.string.wt_q2o2);
                    rb3.setText(R.string.wt_q2o3);
                    rb4.setText(R.string.wt_q2o4);
                    // Unchecking clears any option tapped earlier whose dialog was cancelled
                    // rather than confirmed.
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 2) {
                    // Advances from 2 to 3.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q3);
                    rb1.setText(R.string.wt_q3o1);
                    rb2.setText(R.string.wt_q3o2);
                    rb3.setText(R.string.wt_q3o3);
                    rb4.setText(R.string.wt_q3o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 3) {
                    // Advances from 3 to 4.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q4);
                    rb1.setText(R.string.wt_q4o1);
                    rb2.setText(R.string.wt_q4o2);
                    rb3.setText(R.string.wt_q4o3);
                    rb4.setText(R.string.wt_q4o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 4) {
                    // Advances from 4 to 5.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q5);
                    rb1.setText(R.string.wt_q5o1);
                    rb2.setText(R.string.wt_q5o2);
                    rb3.setText(R.string.wt_q5o3);
                    rb4.setText(R.string.wt_q5o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 5) {
                    // Advances from 5 to 6.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q6);
                    rb1.setText(R.string.wt_q6o1);
                    rb2.setText(R.string.wt_q6o2);
                    rb3.setText(R.string.wt_q6o3);
                    rb4.setText(R.string.wt_q6o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 6) {
                    // Advances from 6 to 7.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q7);
                    rb1.setText(R.string.wt_q7o1);
                    rb2.setText(R.string.wt_q7o2);
                    rb3.setText(R.string.wt_q7o3);
                    rb4.setText(R.string.wt_q7o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 7) {
                    // Advances from 7 to 8.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q8);
                    rb1.setText(R.string.wt_q8o1);
                    rb2.setText(R.string.wt_q8o2);
                    rb3.setText(R.string.wt_q8o3);
                    rb4.setText(R.string.wt_q8o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 8) {
                    // Advances from 8 to 9.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q9);
                    rb1.setText(R.string.wt_q9o1);
                    rb2.setText(R.string.wt_q9o2);
                    rb3.setText(R.string.wt_q9o3);
                    rb4.setText(R.string.wt_q9o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 9) {
                    // Advances from 9 to 10.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q10);
                    rb1.setText(R.string.wt_q10o1);
                    rb2.setText(R.string.wt_q10o2);
                    rb3.setText(R.string.wt_q10o3);
                    rb4.setText(R.string.wt_q10o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 10) {
                    // Advances from 10 to 11.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q11);
                    rb1.setText(R.string.wt_q11o1);
                    rb2.setText(R.string.wt_q11o2);
                    rb3.setText(R.string.wt_q11o3);
                    rb4.setText(R.string.wt_q11o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                } else if (questionNumber == 11) {
                    // Last branch: advances from 11 to 12 and loads the final question.
                    questionNumber++;
                    rgmain.setText(getString(R.string.wt_question) + " " + questionNumber + "/12");
                    rgtv.setText(R.string.wt_q12);
                    rb1.setText(R.string.wt_q12o1);
                    rb2.setText(R.string.wt_q12o2);
                    rb3.setText(R.string.wt_q12o3);
                    rb4.setText(R.string.wt_q12o4);
                    rb1.setChecked(false);
                    rb2.setChecked(false);
                    rb3.setChecked(false);
                    rb4.setChecked(false);
                    // Hides the button on the same step that loads question 12, as the answer
                    // dialogs do when they reach it.
                    btnNext.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Passes results to the framework first, then to the Facebook callback manager, so results
     * from Facebook activities launched by the share dialog reach the SDK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is created in onCreate, which always runs before any result can arrive.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports a screen view each time the activity comes to the foreground, including when the
     * user returns from the store page or the share flow.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // mTracker is null only if getDefaultTracker returned null in onCreate; in that case
        // reporting is skipped.
        if (mTracker != null) {
            // The screen name is set before the hit is built, so the view is recorded under
            // "WrittenTest".
            mTracker.setScreenName("WrittenTest");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // Runs on every resume, after the screen view above has been sent.
            mTracker.enableAdvertisingIdCollection(true);
        }
    }
}
