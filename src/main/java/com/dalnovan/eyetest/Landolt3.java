/*
 * Runs an orientation test on a shrinking image. onCreate scales the drawable to 400 px square,
 * turns it to one of eight random angles and wires eight answer buttons, one per angle. A correct
 * tap lowers the shared size field by 50, 25 or 15 and redraws the image at a new random angle. A
 * wrong tap, or a correct tap once size is 10, has getResult turn size into a score, stores it
 * through GlobalVars.setPoints7 and opens a result dialog with share, store and quit buttons. The
 * fields size, rotate, eye, fb_desc and dialog carry state from onCreate to the handlers and the
 * dialog listeners. Two eye buttons record through GlobalVars which eye is under test, and the
 * back key returns to LandoltTumbling.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Random;

/**
 * The test's state lives in the fields below. The handlers built in onCreate read and write them
 * directly, so one tap's changes to size and rotate are what the next tap checks against.
 */
public class Landolt3 extends Activity {

	/**
	 * imageView is found once in onCreate and shows the current test image; each correct answer
	 * replaces only its drawable.
	 */
	ImageView iv,imageView;
	/**
	 * btn1..btn8 are the eight answer buttons. btnN counts as correct when rotate equals the Nth
	 * angle that getAngle returns.
	 */
	ImageButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8;
	/**
	 * The two eye selectors. Their pressed state, not a checked state, shows which eye is chosen,
	 * and the touch listeners at the end of onCreate set it by hand.
	 */
	Button btn_RightEye, btn_LeftEye, btn_proba;
	TextView txtUserName;
	ProgressBar pbLogin;
	/**
	 * The scale-then-rotate transform used to draw the first image in onCreate.
	 */
	Matrix matrix;
    Random randomize;
    /**
     * size is the edge, in bitmap pixels before rotation, that the source is scaled to: 400 at
     * start, lowered on each correct answer down to 10. rotate is the current angle in degrees and
     * the value every answer button compares against. random is the 1..8 index that getAngle turns
     * into rotate.
     */
    int old_rotate, random, rotate, size, steps;
    /**
     * Description for the share link. It is written each time a result dialog is built and read
     * only when share is tapped, so a share always carries the text of the most recently built
     * dialog. It is empty until then.
     */
    String fb_desc = "";
    /**
     * The decoded source image. Every redraw scales from this original rather than from the
     * previous result, so repeated shrinking does not compound resampling.
     */
    Bitmap bitmapOrg, rotated, myImg;
    /**
     * The result dialog. A new Dialog is assigned here each time a result is shown, and the quit
     * listeners call cancel on this field, so they act on the most recent one.
     */
    Dialog dialog;
	/**
	 * result holds the last score string, written both inside getResult and by its callers. eye is
	 * "left" or "right" and is spliced into the dialog texts and fb_desc.
	 */
	String result, eye;
	boolean state1,state2;
    CallbackManager callbackManager;
	/**
	 * Bound to this activity in onCreate and shared by every share button the result dialogs
	 * create.
	 */
	ShareDialog shareDialog;
    Canvas canvas;


	/**
	 * Sets up the screen, draws the first image and attaches all listeners; everything after this
	 * runs from user taps.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView adds content; Android throws if
		// this order is reversed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ldt2);

		// The SDK is initialised before the CallbackManager and ShareDialog on the next lines are
		// created.
		FacebookSdk.sdkInitialize(getApplicationContext());
		callbackManager = CallbackManager.Factory.create();
		shareDialog = new ShareDialog(this);

        // Restores the eye chosen earlier. When none is stored yet it defaults to "left" and
        // stores that, so the cancel listeners, which call equals on GlobalVars.getLRLDT(), find a
        // value that onCreate has set.
        if (GlobalVars.getLRLDT() != null) {
            eye = GlobalVars.getLRLDT();
        }
        else {
            eye = "left";
            GlobalVars.setLRLDT(eye);
        }

		// Found before the pressed states are set below and captured by the cancel listeners and
		// the touch listeners at the end of onCreate.
		btn_LeftEye = (Button) findViewById(R.id.btn_left);
		btn_RightEye = (Button) findViewById(R.id.btn_right);

		// The pressed button follows the stored eye, as the cancel listeners later keep it.
		btn_LeftEye.setPressed(eye.equals("left"));
		btn_RightEye.setPressed(!eye.equals("left"));

		// Each answer button is looked up by id. The order btn1..btn8 must stay in step with the
		// angles each handler tests.
		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		btn6 = (ImageButton) findViewById(R.id.btn6);
		btn7 = (ImageButton) findViewById(R.id.btn7);
		btn8 = (ImageButton) findViewById(R.id.btn8);

		// Decoded once per activity instance. All later drawing starts from this bitmap.
		bitmapOrg = BitmapFactory.decodeResource(getResources(), R.drawable.landolt);
		DisplayMetrics displaymetrics1 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics1);

        		// Starting size. getResult(400) is "20/200", so a wrong first answer yields that
        		// score.
        		size = 400;
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		// Width and height get the same target, so the output is square before rotation whatever
		// the source's aspect ratio.
		int newWidth = size;
		int newHeight = size;

		// calculate the scale
		float scaleWidth = ((float) newWidth) / width;
		// The float casts keep this from being integer division. For a source 500 px wide, 400/500
		// would be 0 in ints but is 0.8 here. When the source is not square the two factors
		// differ, and the image is stretched to a square.
		float scaleHeight = ((float) newHeight) / height;

		matrix = new Matrix();
		// Scaling is applied first and rotation after it, so the rotation turns the already-sized
		// square.
		matrix.postScale(scaleWidth, scaleHeight);
		randomize = new Random();
       	// nextInt(8) yields 0..7, and the +1 shifts that to 1..8, the range getAngle maps. For
       	// example, a draw of 5 becomes 6 and then 135 degrees.
       	random = randomize.nextInt(8)+1;
        // Kept in the field so the answer handlers can compare against the angle actually drawn.
        rotate = getAngle(random);
       	// The rotation is about the origin; createBitmap then fits the transformed bounds into a
       	// new bitmap. A 400 px square turned 45 degrees comes out about 566 px across, while 0, 90
       	// or 180 degrees keep it 400 px.
       	matrix.postRotate(rotate);
       	
       	// The true flag turns on filtering while resampling. The source bitmap is left as it is
       	// and reused by every redraw.
       	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
       	
       	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
       	
       	// Looked up once here; the handlers reuse this field when they swap in a new drawable.
       	imageView = (ImageView)findViewById(R.id.imageView1);
       	imageView.setImageDrawable(bmd);
       	// CENTER draws the image at its own size, centred and unscaled, so changes in size show
       	// directly. An image larger than the view is cropped rather than shrunk.
       	imageView.setScaleType(ScaleType.CENTER);
		
		// btn1 is the answer for angle -90; btn2..btn8 follow getAngle's order (-45, 0, 45, 90,
		// 135, 180, 225). Each handler repeats the same body and differs only in the angle.
		btn1.setOnClickListener(new View.OnClickListener() {
            // The outer if/else splits a correct tap, which shrinks and redraws or shows the final
            // dialog at 10, from a wrong tap, which shows a dialog at the current size and leaves
            // the image as it is.
            public void onClick(View v) {
            	
                if(rotate==-90){
                	// Like btn2..btn8, btn1 compares against the plain 4, so the last step (10)
                	// passes at any density.
                	if(size>4){
                	
	                	// Only sizes on the path 400, 350, 300, 250, 200, 150, 100, 75, 50, 25, 10
	                	// ever occur, and each falls into exactly one branch of this chain.
	                	if(size>100){
	                		// Six correct taps take 400 down to 100 in steps of 50.
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		// This branch takes 100 as well, because the test above it is strictly
	                		// greater than 100. It gives 100 to 75 to 50 to 25, and 50 lands here
	                		// because of the >= 50 bound.
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        // Only 25 reaches this step on the path above, and it becomes 10.
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// Reached on a correct tap when size is already 10, that is, after ten
		            	// correct taps from 400. getResult(10) falls through to its final else.
		            	result = getResult(size);
						// Handed to GlobalVars before the dialog is built; the dialog code below
						// reads it back.
						GlobalVars.setPoints7(result);

	            		// A fresh dialog each time replaces the field. The quit button's listener,
	            		// created below, cancels through that field.
	            		dialog = new Dialog(Landolt3.this);

	        			// The dialog's window follows the same order as the activity's: the
	        			// feature request comes before setContentView.
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			// These views are looked up in the dialog's own layout, not in the
	        			// activity's.
	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						// size is 10 on this path, so of these three branches only the final else
						// supplies the texts.
						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Runs when the dialog is cancelled, either by the back key or by the quit
						// button's cancel(). It re-applies the eye buttons' pressed state from the
						// value stored in GlobalVars.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								// The parameter named dialog hides the field inside this method
								// and refers to the dialog being cancelled.
								dialog.dismiss();
								// This depends on a stored eye being present, which onCreate sets
								// when none exists.
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }	
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Opens a store page with ACTION_VIEW. The result dialog is not
								// closed and is still showing on return.
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						btnFB.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// When the share dialog cannot show link content, the tap does
								// nothing.
								if (ShareDialog.canShow(ShareLinkContent.class)) {
		    		  				// The title comes from a string resource, the image from
		    		  				// GlobalVars.fb_image, and the description from fb_desc as it
		    		  				// stands at tap time.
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
						// Cancelling first lets the cancel listener restore the eye buttons. The
						// intent then carries FLAG_ACTIVITY_CLEAR_TOP, so if MainActivity is
						// already in the task, the activities above it, this one included, are
						// finished.
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
						
	                    }
                	}
	                	
	                // The redraw runs on every correct tap, including the one at 10 that also
	                // shows the dialog. The image behind that dialog is therefore redrawn at 10
	                // with a fresh angle, and the test stays answerable once the dialog closes.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	// For example, after the first correct tap, size is 350 and the next image is
	            	// 350 px square before rotation.
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// This local Matrix shadows the field of the same name for the rest of the
	               	// block, so each new image starts from identity: scale first, then one
	               	// rotation, with nothing carried over from earlier rounds.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	// The draw is independent of the previous one, so the same angle comes back
	               	// with a 1 in 8 chance.
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	// Always built from bitmapOrg, never from the image currently on screen.
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong tap at any size scores the current size. size and the image stay as
                	// they are. For example, a wrong answer at 75 gives "20/30".
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					// The text choice depends on size: 25 takes the first branch, any size from 50
					// up takes the second, and 10 takes the final else.
					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		// The second branch appends the score just stored. A wrong answer at 150,
	            		// for example, puts "20/40" into this line.
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// Set on each new dialog, because the previous dialog's listeners went with
					// it.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					// Each dialog gets its own listener objects. They capture nothing from this
					// handler except the activity.
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Cancelling before startActivity runs the cancel listener while this activity
					// is still in front.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
        					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn2 answers -45, the angle getAngle returns for 2. Its body repeats btn1's handler with
		// only that constant changed.
		btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // rotate holds the angle set by the latest redraw, or by onCreate before the first
                // answer, so the test matches the image the user sees.
                if(rotate==-45){
                	if(size>4){
                	
	                	if(size>100){
	                		// The branches are split by range, so exactly one step applies per
	                		// tap. Taps until size first reaches 100 always take this largest
	                		// step.
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// Stored before the dialog is built, so any text that reads the score sees
		            	// the new value.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		// The Dialog gets the activity as its context, because a dialog's window
	            		// attaches to an activity window.
	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// While the dialog shows, taps on the answer and eye buttons behind it go
						// to the dialog window instead, so no answer can be scored twice.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// fb_desc is read when share is tapped, not when the listener is set. A
						// later dialog's text would replace it.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
						
	                    }
                	}
	                	
	                // Unlike the answer check, this redraw does not depend on which button was
	                // tapped; only the new size and a fresh angle shape it.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// This local Matrix hides the field from here to the end of the block, so
	               	// every transform below starts from identity.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	// Scaling from the untouched source keeps each size step as sharp as the
	               	// first.
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong tap here means rotate was any angle but -45. The score reflects the
                	// size reached before this answer.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					// With size at 25 after nine correct taps, the first branch is taken.
					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// The eye buttons' pressed states are set again from the stored eye when this
					// dialog closes.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					// Opening the store page leaves both this activity and its dialog in place.
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Back to MainActivity with the task cleared above it.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn3 answers 0, the unrotated image, which getAngle returns for 3 and also for any index
		// outside 1..8.
		btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // A match means the image was drawn with no turn at all.
                if(rotate==0){
                	if(size>4){
                	
	                	// Same stepping as the other handlers, so the path of sizes does not
	                	// depend on which angles came up.
	                	if(size>100){
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// Ten correct answers precede this, in any mix of buttons, since size is
		            	// shared by all eight handlers.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						// On this path size is 10, so neither the 25 test nor the >= 50 test
						// holds.
						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Cancelling also follows the back key, and this listener handles that
						// case the same way as quitting.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// Sharing needs canShow to be true; otherwise nothing opens.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
						
	                    }
                	}
	                	
	                // With rotate 0 about to be replaced, the next image may still come back at 0.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// Each round gets a new local transform, so this round's rotation cannot add
	               	// onto the last.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	// The new angle is stored before drawing, so the next tap checks against this
	               	// image.
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong answer to an unrotated image scores exactly like any other wrong
                	// answer: only size counts.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		// For size 400 the appended score is "20/200", for 100 it is "20/35".
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// The restore reads GlobalVars, so a choice made before the dialog opened is
					// what the buttons show afterwards.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					// The share content is rebuilt on each tap from the current fields.
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Quitting cancels this dialog, then hands control to MainActivity.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn4 answers 45, getAngle's value for 4, the first diagonal turning clockwise.
		btn4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // At 45 degrees the drawn bitmap is wider than size (about 1.41 times), but the
                // check only compares angles.
                if(rotate==45){
                	if(size>4){
                	
	                	// A correct answer at 400 leads to 350 here.
	                	if(size>100){
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// The final score is fixed by size 10, whatever angle was being shown.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		// Unreachable on this path with size 10, yet kept in step with the
		            		// wrong-answer branch text.
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Restores the eye selection display once this result dialog is cancelled.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// If sharing cannot be shown, the dialog simply remains.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						// Cancel first, then start MainActivity with CLEAR_TOP.
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
	                    }
                	}
	                	
	                // A diagonal angle next time enlarges the drawn bitmap's bounds again, though
	                // size itself only shrinks.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// The fresh local Matrix hides the field here, keeping each transform to one
	               	// scale and one rotation.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	// The view is looked up again by id and assigned to the same field before the
	               	// drawable is set.
	               	imageView = (ImageView)findViewById(R.id.imageView1);
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong tap to a 45-degree image. The score comes only from size, and the
                	// picture stays for another try.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					// A wrong answer at 25 shows the first text set; at 10 it shows the last.
					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// The listener object is new for each dialog, since each dialog is new.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					// The description shared is whatever the latest dialog stored.
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Leaves this test for MainActivity.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn5 answers 90, getAngle's value for 5, a quarter turn clockwise.
		btn5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // A quarter turn keeps the bitmap square at exactly size pixels.
                if(rotate==90){
                	if(size>4){
                	
	                	// Sizes above 100 always drop by 50.
	                	if(size>100){
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// Ends the test at size 10 with the score getResult gives for it.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						// size is 10 here, so the else branch sets the texts.
						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Back key or quit both land here and reset the eye buttons' look.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// Builds the link content at tap time.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						// Cancels, then returns to MainActivity.
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
	                    }
                	}
	                	
	                // The new image is drawn even when this same tap has just opened the result
	                // dialog.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// A local Matrix shadows the field, so scale and rotation start fresh.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	// The next correct button is fixed here.
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	// The view is found again by id before its drawable is swapped.
	               	imageView = (ImageView)findViewById(R.id.imageView1);
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong answer to a quarter-turned image, scored from the current size.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		// The score stored just above is appended to the first text when size is
	            		// 50 or more.
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// Sets the eye buttons' pressed look back from the stored eye on cancel.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					// Does nothing when the share dialog cannot handle link content.
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Quit also clears the activities above MainActivity, if it is in the task.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
        					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn6 answers 135, getAngle's value for 6.
		btn6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // 135 lies between a quarter turn and a half turn, another diagonal.
                if(rotate==135){
                	if(size>4){
                	
	                	// The first six correct taps all take this step.
	                	if(size>100){
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// Reached only with size already at 10.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						// With size 10, the third text set is shown.
						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Cancelling resets both eye buttons from the stored choice.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// Uses the shared ShareDialog created in onCreate.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						// Cancel, then navigate back to MainActivity.
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
	                    }
                	}
	                	
	                // Redraw for the next question at the reduced size.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// A fresh transform for this round, hiding the field.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	// Any of the eight angles may follow, 135 included.
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// Scoring on a wrong answer does not change size, so pressing another button
                	// afterwards is checked against the same image.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					// The first branch covers exactly size 25.
					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// The restore runs whichever way the dialog is cancelled.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					// Share content reads fb_desc when tapped.
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Returns to MainActivity.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
        					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn7 answers 180, getAngle's value for 7, the image upside down.
		btn7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // A half turn keeps the bitmap at size pixels square.
                if(rotate==180){
                	if(size>4){
                	
	                	// Steps of 50 apply only above 100.
	                	if(size>100){
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// The last correct answer at 10 opens the result dialog.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						// Since size is 10, only the final else applies.
						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Cancel puts the eye buttons back in line with GlobalVars.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// The share opens only when canShow allows it.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						// Leaves for MainActivity after cancelling the dialog.
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
	                    }
                	}
	                	
	                // The next image is prepared at the new size.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// A new identity transform, separate from the field.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	// This sets the answer the next tap will be checked against.
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong answer to the upside-down image, scored from size.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					// For size 25, the first branch applies.
					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// Cancelling restores the eye buttons from the stored value.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					// Builds and shows the share content only when supported.
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Cancel, then MainActivity with CLEAR_TOP.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
        					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// btn8 answers 225, getAngle's value for 8, the last of the eight angles in 45-degree
		// steps from -90.
		btn8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	
                // 225 is also a diagonal, so the drawn bounds are larger than size.
                if(rotate==225){
                	if(size>4){
                	
	                	// Taking 400 down to 100 needs six correct answers on any mix of buttons.
	                	if(size>100){
	                		size=size-50;
	                	}
	                	else if(size<=100 && size>=50){
	                		size=size-25;
	                	}
	                    else if(size<=25 && size>20){
	                        size=size-15;
	                    }
	                    else if(size==10){
		            	// As in each handler, the final result dialog appears here at size 10.
		            	result = getResult(size);
						GlobalVars.setPoints7(result);

	            		dialog = new Dialog(Landolt3.this);
	        			
	        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        			dialog.setContentView(R.layout.cbtdialog);

	        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
	        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
						Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
						Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
						Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

						// size is 10, so the else texts are used.
						if(size==25){
							dialogtext.setText("213123098520/20!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		    				fb_desc = "2131231024" + eye + "2131231025";

		            	}
		            	else if(size>=50){
		            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
		            		dialogtext2.setText(R.string.ldt_youseemtohave);
		            		fb_desc = getString(R.string.ldt_ihaveproblems);
		            	}
		            	else{
		            		dialogtext.setText("213123098520/15!");
		    				dialogtext2.setText("2131231017" + eye + "2131231018");
		            		fb_desc = "2131231024" + eye + "2131231025";
		            	}

						// Restores the eye buttons' pressed state when cancelled.
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

								dialog.dismiss();
								if(GlobalVars.getLRLDT().equals("left"))
				        		  {
									btn_LeftEye.setPressed(true);
				            	  	btn_RightEye.setPressed(false);
				        		  }
				        		  else
				        		  {
				        			  btn_LeftEye.setPressed(false);
				            		  btn_RightEye.setPressed(true);
				        		  }
							}
						});
						btnMarket.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
            					startActivity(intentrate);
							}
						});
						// Shares with the description stored by the latest dialog.
						btnFB.setOnClickListener(new View.OnClickListener() {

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
						// Ends by returning to MainActivity.
						btnQuit.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.cancel();
								Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
            					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            					startActivity(intentstart);
							}
						});
						////// end of cbt dialog

						dialog.show();

						///// end of cbt
	                    }
                	}
	                	
	                // Draws the following question at the reduced size.
	                int width = bitmapOrg.getWidth();
	            	int height = bitmapOrg.getHeight();
	            	int newWidth = size;
	               	int newHeight = size;
	                
	               	float scaleWidth = ((float) newWidth) / width;
	               	float scaleHeight = ((float) newHeight) / height;
	                    
	               	old_rotate=-rotate;
	               	matrix.postRotate(old_rotate);
	               	
	               	// This local Matrix hides the field, so only this round's scale and rotation
	               	// apply.
	               	Matrix matrix = new Matrix();
	               	matrix.postScale(scaleWidth, scaleHeight);
	               	randomize = new Random();
	               	random = randomize.nextInt(8)+1;
	               	// A fresh angle from 1..8 through getAngle.
	               	rotate = getAngle(random);
	               	matrix.postRotate(rotate);
	                    	
	               	Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,matrix, true);
	                    	
	               	BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);
	                    	
	               	imageView.setImageDrawable(bmd);
	               	imageView.setScaleType(ScaleType.CENTER);
	                }
                else{
                	// A wrong answer at 225, scored from the current size.
                	result = getResult(size);
            		GlobalVars.setPoints7(result);

            		dialog = new Dialog(Landolt3.this);
        			
        			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        			dialog.setContentView(R.layout.cbtdialog);

        			TextView dialogtext = (TextView) dialog.findViewById(R.id.tvCBTresult);
        			TextView dialogtext2 = (TextView) dialog.findViewById(R.id.tvCBTresult2);
					Button btnQuit = (Button) dialog.findViewById(R.id.btnCTBback);
					Button btnFB = (Button) dialog.findViewById(R.id.btnCBTFB);
					Button btnMarket = (Button) dialog.findViewById(R.id.btnCBTMarket);

					// The 25 case is checked first, then 50 and up, then the rest.
					if(size==25){
						dialogtext.setText("213123098520/20!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	    				fb_desc = "2131231024" + eye + "2131231025";

	            	}
	            	else if(size>=50){
	            		dialogtext.setText("2131230985" + GlobalVars.getPoints7() + "!");
	            		dialogtext2.setText(R.string.ldt_youseemtohave);
	            		fb_desc = getString(R.string.ldt_ihaveproblems);
	            	}
	            	else{
	            		dialogtext.setText("213123098520/15!");
	    				dialogtext2.setText("2131231017" + eye + "2131231018");
	            		fb_desc = "2131231024" + eye + "2131231025";
	            	}

					// The cancel path resets the eye buttons to the stored eye.
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {

							dialog.dismiss();
							if(GlobalVars.getLRLDT().equals("left"))
			        		  {
								btn_LeftEye.setPressed(true);
			            	  	btn_RightEye.setPressed(false);
			        		  }
			        		  else
			        		  {
			        			  btn_LeftEye.setPressed(false);
			            		  btn_RightEye.setPressed(true);
			        		  }
						}
					});
					btnMarket.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intentrate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
        					startActivity(intentrate);
						}
					});
					// Builds the share link content at tap time.
					btnFB.setOnClickListener(new View.OnClickListener() {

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
					// Cancels, then returns to MainActivity.
					btnQuit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
							Intent intentstart = new Intent(Landolt3.this, MainActivity.class);
        					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        					startActivity(intentstart);
						}
					});
					////// end of cbt dialog

					dialog.show();

					///// end of cbt
                }
 
            }
        });
		
		// Returning true consumes every touch event, so the Button's own press and click handling
		// never runs. The pressed state set here stays until the other eye button's listener
		// clears it.
		btn_LeftEye.setOnTouchListener(new OnTouchListener()  
		{  
		    @Override  
		    public boolean onTouch(View v, MotionEvent event) 
		    {      
		    	v.setPressed(true);
		        btn_RightEye.setPressed(false);
		        // Each event of a gesture (down, any moves, up) sets this again. Switching eyes
		        // leaves size and the image alone, so the test goes on from the current size. Only
		        // dialogs built afterwards use the new eye.
		        eye = "left";
				// Stored so the cancel listeners and a later onCreate see the same choice.
				GlobalVars.setLRLDT(eye);
		        return true;  
		    }  
		});
		
		// Mirror of the left-eye listener: it marks right as pressed, clears left and records
		// "right".
		btn_RightEye.setOnTouchListener(new OnTouchListener()  
		{  
		    @Override  
		    public boolean onTouch(View v, MotionEvent event) 
		    {      
		    	v.setPressed(true);
		        btn_LeftEye.setPressed(false);
		        eye = "right";
				GlobalVars.setLRLDT(eye);
		        return true;  
		    }  
		});
		
	}  

	/**
	 * Maps 1..8 to angles in 45-degree steps from -90, that is, -90 + 45 × (rand − 1). For
	 * example, 6 gives -90 + 225 = 135. The eight results match, in order, the constants checked
	 * by btn1..btn8.
	 */
	public int getAngle(int rand){
        	// Any input outside 1..8 leaves this at 0, the same angle as case 3.
        	int rand1=0;
        	switch (rand){
        	case 1: rand1 = -90;
        			break;
        	case 2: rand1 = -45;
					break;
        	case 3: rand1 = 0;
					break;
        	case 4: rand1 = 45;
					break;
        	case 5: rand1 = 90;
					break;
        	case 6: rand1 = 135;
					break;
        	case 7: rand1 = 180;
					break;
        	case 8: rand1 = 225;
					break;
           	}
        	return rand1;
	}
	
	// maps the current ring size to a Snellen acuity value
	public String getResult(int size){
		
		// The exact-match chain covers the sizes the handlers produce from 400 down to 25. Any
		// other value, including the final 10, falls to the last else.
		if(size==400){
			result = "20/200";
		}
		else if(size==350){
			result = "20/100";
		}
		else if(size==300){
			result = "20/70";
		}
		else if(size==250){
			result = "20/60";
		}
		else if(size==200){
			result = "20/50";
		}
		else if(size==150){
			result = "20/40";
		}
		else if(size==100){
			result = "20/35";
		}
		else if(size==75){
			result = "20/30";
		}
		else if(size==50){
			result = "20/25";
		}
		else if(size==25){
			result = "20/20";
		}
		else{
			result = "20/15";
		}
		// The value is also written to the result field, which the callers then assign again from
		// this return.
		return result;
		
	}
	
	/**
	 * On the back key, only the first key-down event, with repeat count 0, starts LandoltTumbling
	 * with CLEAR_TOP, so holding the key does not launch it repeatedly.
	 */
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event  ) {

      if( keyCode == KeyEvent.KEYCODE_BACK )
      {
      	if (event.getRepeatCount()==0){

          		Intent intentstart = new Intent(Landolt3.this, LandoltTumbling.class);
          		intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          		startActivity(intentstart);

      		}}
      // Every key, back included, then gets the default handling as well.
      return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Turns a dp value into pixels: dips * density, rounded by adding 0.5 before truncating. For
	 * example, 4 at density 2.0 gives 8.5, which becomes 8, and at density 1.5 gives 6.5, which
	 * becomes 6.
	 */
	public int getPixelsFromDips(float dips)
    {
        //Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        //Convert the dps to pixels, based on density scale
        return (int) (dips * scale + 0.5f);
    }

}
