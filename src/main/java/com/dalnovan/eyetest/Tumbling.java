/*
 * Runs a tumbling-figure eye test: one drawable is drawn at a random one of eight angles, and the
 * user taps the one of eight buttons whose angle matches. A right tap above size 10 shrinks the
 * figure along 400, 350, 300, 250, 200, 150, 100, 75, 50, 25, 10 and redraws it at a new random
 * angle. A wrong tap, or a right tap at size 10, grades the current size with getResult, stores
 * the grade through GlobalVars.setPoints8 and opens a results dialog with share, store and quit
 * buttons. All handlers share the fields rotate, size, eye, fb_desc and dialog. fb_desc is written
 * when a dialog is built and read later when its share button is clicked.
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
 * All state lives in instance fields so the anonymous listeners made in onCreate can read and
 * change it; nothing is saved to a Bundle, so a recreated activity starts again at size 400 with a
 * new angle.
 */
public class Tumbling extends Activity{
	
	/**
	 * Answer buttons: btnN is the right answer when rotate equals getAngle(N), so btn1 is -90,
	 * btn2 -45, btn3 0, btn4 45, btn5 90, btn6 135, btn7 180 and btn8 225 degrees.
	 */
	ImageButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8;
	/**
	 * Built in onCreate as scale then rotate; inside the answer handlers a local Matrix with the
	 * same name hides this field, so each redraw there is built from a fresh transform.
	 */
	Matrix matrix;
	Random randomize;
	/**
	 * random is a draw from 1 to 8, rotate is the angle in degrees now on screen, size is the
	 * figure side in pixels that getResult grades, and old_rotate holds the negated previous
	 * angle.
	 */
	int random,rotate,steps,size,old_rotate;
	Bitmap rotated,myImg;
	/**
	 * Both references are bound to the same imageView1 view; the handlers draw through imageView.
	 */
	ImageView iv,imageView;
	Button btn_proba,btn_LeftEye,btn_RightEye;
	TextView txtUserName;
	Canvas canvas;
	/**
	 * result keeps the last grade text, eye is "left" or "right" and mirrors GlobalVars, and
	 * fb_desc is the share text set each time a results dialog is built.
	 */
	String result,eye,fb_desc="";
	Bitmap bitmapOrg;
	/**
	 * The most recent results dialog; every quit button cancels through this field, so it acts on
	 * whichever dialog was built last.
	 */
	Dialog dialog;
    CallbackManager callbackManager;
    /**
     * Created once in onCreate and used by every share button of every results dialog.
     */
    ShareDialog shareDialog;
    ProgressBar pbLogin;
	boolean state1,state2;
    /**
     * Sets up the window, restores the chosen eye, draws the first figure at size 400 and a random
     * angle, then attaches the eight answer handlers and the two eye toggles.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    	super.onCreate(savedInstanceState);
        // The platform only accepts a window feature request before setContentView, and throws if
        // it comes after, so this call must stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.ldt2);
        //Facebook
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Comes after sdkInitialize on the line above, so the SDK is ready before the callback
        // manager and the ShareDialog are created.
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);

        // A null value means no eye was stored yet; "left" is then written back, so the later
        // getLRTUM().equals calls in the cancel listeners do not meet null.
        if (GlobalVars.getLRTUM()!=null){
			eye=GlobalVars.getLRTUM();
		}else{
			eye="left";
			GlobalVars.setLRTUM(eye);
		}
        btn_LeftEye = (Button) findViewById(R.id.btn_left);
		btn_RightEye = (Button) findViewById(R.id.btn_right);

		// The pressed state starts from the eye that was loaded, as the dialog cancel listeners
		// later set it from the stored value.
		btn_LeftEye.setPressed(eye.equals("left"));
		btn_RightEye.setPressed(!eye.equals("left"));

	    // The eight answer buttons are looked up once here; each gets its own listener further
	    // down.
	    btn1 = (ImageButton) findViewById(R.id.btn1);
        btn2 = (ImageButton) findViewById(R.id.btn2);
        btn3 = (ImageButton) findViewById(R.id.btn3);
        btn4 = (ImageButton) findViewById(R.id.btn4);
        btn5 = (ImageButton) findViewById(R.id.btn5);
        btn6 = (ImageButton) findViewById(R.id.btn6);
        btn7 = (ImageButton) findViewById(R.id.btn7);
        btn8 = (ImageButton) findViewById(R.id.btn8);

        iv = (ImageView) findViewById(R.id.imageView1);
        // The source bitmap is decoded once and never changed; every redraw scales from it, so
        // repeated shrinking does not stack resampling losses.
        bitmapOrg = BitmapFactory.decodeResource(getResources(),
                R.drawable.tumbling);

        DisplayMetrics metrics1 = new DisplayMetrics();
    	this.getWindowManager().getDefaultDisplay().getMetrics(metrics1);
    	
	    // Starting size 400 is the first entry in getResult's table, where it grades as 20/200.
	    size = 400;
	    int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        int newWidth = size;
        int newHeight = size;

        // calculate the scale
        float scaleWidth = ((float) newWidth) / width;
        // Each axis is scaled on its own. For example, a 200-pixel-wide source gives 400 / 200 =
        // 2.0, and a source that is not square is stretched into a 400 by 400 square before it is
        // rotated.
        float scaleHeight = ((float) newHeight) / height;

        // createa matrix for the manipulation
        matrix = new Matrix();
        // resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);
        // nextInt(8) returns 0 to 7, so random is 1 to 8, the exact range getAngle maps to an
        // angle.
        randomize= new Random();
	    random = randomize.nextInt(8) + 1;
	    // The angle is kept in the field rotate, which is the only value the answer handlers
	    // compare against.
	    rotate = getAngle(random);

        // rotate the Bitmap
        matrix.postRotate(rotate);

        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                width, height, matrix, true);

        // make a Drawable from Bitmap to allow to set the BitMap
        // to the ImageView, ImageButton or what ever
        BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

        // set the Drawable on the ImageView
	    imageView = (ImageView) findViewById(R.id.imageView1);
	    // The drawable wraps the rotated bitmap, whose size includes the bounding box of the
	    // rotation.
	    imageView.setImageDrawable(bmd);
	    // CENTER draws the bitmap at its own pixel size without scaling. At 45 degrees a 400-pixel
	    // figure fills a box about 566 pixels wide (400 times the square root of 2), while at 90
	    // or 180 degrees the box stays 400.
	    imageView.setScaleType(ScaleType.CENTER);
	    
	
	    
	    // Answer handler for -90 degrees. Like its seven siblings, a match advances the test and a
	    // miss ends it with a results dialog.
	    btn1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	// The exact int angle is compared, so only the button whose getAngle index
            	// produced rotate counts as correct.
            	if(rotate==-90){
            		// Every size in the 400 to 10 sequence is above 4, so for reachable values
            		// this test passes and the shrink chain below decides the step.
            		if(size>4){           			
            			// Shrink steps: above 100 drop 50, from 100 down to 50 drop 25, from 25
            			// down to 21 drop 15. For example, 100 becomes 75, then 50, 25 and 10. At
            			// 10 none of these steps apply, so the test ends with the dialog.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				// At size 10 getResult reaches its last case and returns 20/15, which
            				// is stored as the score.
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				// Overwrites the dialog field that the quit button below cancels
            				// through.
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    // Runs on any cancel, from the back key or from the quit button, and
        				    // sets the toggle buttons again from the eye stored in GlobalVars.
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}      			   				
        			   			 }
        		   			});
        				    
                            // Opens the store page with ACTION_VIEW; this activity stays
                            // underneath the new one.
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 // The share runs only when the SDK reports that a link share can
								 // be shown; otherwise the click does nothing. fb_desc is read at
								 // click time, so it holds the text set when this dialog was
								 // built.
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
				                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
				                                .build();
				
				                        shareDialog.show(linkContent);
				                    }					
							}
				        });
                            
                            // Quit calls cancel rather than dismiss, so the cancel listener above
                            // runs before MainActivity is started.
                            btnQuit.setOnClickListener(new View.OnClickListener() {
    							@Override
                                public void onClick(View v) {
    								dialog.cancel();
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    // CLEAR_TOP closes every activity above an existing
                                    // MainActivity in the task, this one included, instead of
                                    // stacking a new copy on top.
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    // show does not block. Control goes on to the redraw below, so the
    	                    // figure is also redrawn at size 10 behind the dialog.
    	                    dialog.show();
            			}
            		}	
                	// Redraw after a match: scale the untouched source to the new size, then
                	// rotate it by a freshly drawn angle.
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // For example, at size 350 with a 200-pixel source the factor is 1.75 on each
                    // axis.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    // Each new angle is drawn on its own, so the same angle comes up again one
                    // time in eight.
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    rotate = getAngle(random);
          		    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                  

                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView.setImageDrawable(bmd);
            	    // Same CENTER rule as in onCreate: a smaller size shows as a smaller figure
            	    // because nothing rescales it.
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// Wrong answer: the size now on screen is graded. For example, a miss at size 150
            	// gives 20/40.
            	result = getResult(size);
        		// Stored before the dialog is built, because the text of the size 50 and above
        		// case reads it back through getPoints8.
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    // Message by size: 25 uses the fixed 20/20 text, 50 and above show the stored
			    // grade with a string resource, and the rest, size 10, uses the fixed 20/15 text.
			    // A miss at 75 takes the middle branch.
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	// Only this branch shares the ldt_ihaveproblems string; the other two build
			    	// fb_desc from literals around eye.
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    // Same cancel behaviour as in the match-path dialog: the toggle buttons follow the
			    // stored eye again.
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}				            		   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            // The link share takes its title from va_myresult, its image from GlobalVars.fb_image
            // and its description from fb_desc as it stands when tapped.
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
	                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
	                            .build();
	
	                    shareDialog.show(linkContent);
	                }					
			}
            });        
            
            btnQuit.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					// cancel here triggers the listener set above, then MainActivity comes to the
					// front with the stack above it cleared.
					dialog.cancel();
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // The figure is not redrawn on a miss; it stays at the failed size behind the dialog.
	    dialog.show();
            	
            }
            }
    	  });
	    // Answer handler for -45 degrees (getAngle(2)); its structure matches the -90 handler.
	    btn2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	// For example, if onCreate drew random = 2, rotate is -45 and only this button
            	// advances the test.
            	if(rotate==-45){
            		if(size>4){           			
            			// Example trace: a match at 250 sets size to 200; a match at 75 sets it to
            			// 50.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				// Reached only when a match is made at size 10, the last step of the
            				// sequence.
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    // Re-applies the pressed state of the eye buttons from GlobalVars when
        				    // this dialog is cancelled.
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}            		   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
				                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
				                                .build();
				
				                        shareDialog.show(linkContent);
				                    }					
							}
				        });
                            
                            btnQuit.setOnClickListener(new View.OnClickListener() {
    							@Override
                                public void onClick(View v) {
    								// Cancel first, so the eye buttons are reset by the listener
    								// before the activity switch.
    								dialog.cancel();
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    // The dialog opens over the figure, which the code below then redraws
    	                    // at size 10.
    	                    dialog.show();
            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // With size 50 and a 200-pixel source this gives 0.25 on each axis.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // At -45 degrees the new figure's box is about 1.41 times size; at 0 degrees
          		    // it equals size.
          		    rotate = getAngle(random);                   
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                   

                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	
            }else{
            	// A miss at 300 grades as 20/70; a miss at the first figure, 400, grades as
            	// 20/200.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    // A miss at 25 lands in the first branch, so the share text is built from eye.
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}				            		   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            // Share is skipped without feedback when canShow returns false.
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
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
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // Shows the results dialog built above; the figure and size keep their values.
	    dialog.show();
            	
            }
            }
    	  });
	    // Answer handler for 0 degrees (getAngle(3)). Since getAngle also returns 0 for values
	    // outside 1 to 8, this button would match such a draw.
	    btn3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotate==0){
            		if(size>4){           			
            			// A match at 200 moves to 150; a match at 50 moves to 25.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				// The grade from getResult(10) is also kept in the field result, since
            				// getResult assigns it there.
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    // Listener bound to this dialog instance only; a later dialog gets its
        				    // own copy.
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}      			   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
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
                                    // MainActivity is started from this activity's context, with
                                    // the task cleared down to it.
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    // Here show is on its own line after the listeners, the same order as
        				    // in the other handlers.
        				    dialog.show();

            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // Example: size 25 with a 200-pixel source gives 0.125.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // random and rotate are updated together, so the next tap compares against the
          		    // angle just drawn.
          		    rotate = getAngle(random);                 
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                   

                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// A miss at 100 grades as 20/35, and at 50 as 20/25.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	// Reads the grade stored just above, so the message shows the same value as
			    	// getResult returned.
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}            		   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 // A link share needs canShow to be true; otherwise nothing is shown.
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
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
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // The dialog appears; no redraw happens on this wrong-answer path.
	    dialog.show();
            	
            }
        }
	  });
	    // Answer handler for 45 degrees (getAngle(4)).
	    btn4.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotate==45){
            		if(size>4){           			
            			// Example: a match at 350 moves to 300; a match at 25 moves to 10.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    // The listener restores the pressed look of the eye buttons from
        				    // GlobalVars.
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}        			   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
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
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    // Starts MainActivity after this dialog has been cancelled.
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    dialog.show();
            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // Both factors share the same numerator, so at size 150 with a 300-pixel
                    // source each is 0.5.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // A 45-degree figure at size 150 comes out in a box about 212 pixels square.
          		    rotate = getAngle(random);                    
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                   

                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView=(ImageView) findViewById(R.id.imageView1);
            	    // Looks imageView up again before drawing; the view it finds is the same one
            	    // bound in onCreate.
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// A miss at 250 grades as 20/60.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	// The middle branch covers every size from 50 up to 400.
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}      			   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
	                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
	                            .build();
	
	                    // Opens the SDK share dialog with the content built above.
	                    shareDialog.show(linkContent);
	                }					
			}
            });        
            
            btnQuit.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					dialog.cancel();
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // Shows the results dialog for the miss.
	    dialog.show();
            	
            }
        }
	  });
	    // Answer handler for 90 degrees (getAngle(5)).
	    btn5.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotate==90){
            		if(size>4){           			
            			// A match at 150 moves to 100, which the next match turns into 75.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	// On this match path the text reads getPoints8 after setPoints8
        				    	// was just called above.
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}       			   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
				                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
				                                .build();
				
				                        shareDialog.show(linkContent);
				                    }					
							}
				        });
                            
                            btnQuit.setOnClickListener(new View.OnClickListener() {
    							@Override
                                public void onClick(View v) {
    								// Cancel runs the eye-button listener, then the activity
    								// changes.
    								dialog.cancel();
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    dialog.show();
            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // At size 400 with a 400-pixel source the factor is 1.0, so only the rotation
                    // changes the figure.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // A 90-degree turn keeps the bounding box at size by size.
          		    rotate = getAngle(random);                   
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                    

                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView=(ImageView) findViewById(R.id.imageView1);
            	    // Looks imageView up again by id, as the 45-degree handler does.
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// A miss at 200 grades as 20/50.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    // A miss at 25 grades as 20/20 and shows the fixed text; a miss at 10 takes the
			    // last branch.
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}      			   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 // The description text comes from whichever branch above ran for this dialog.
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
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
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // Displays the dialog; the figure keeps its angle and size.
	    dialog.show();
            	
            }
        }
	  });
	    // Answer handler for 135 degrees (getAngle(6)).
	    btn6.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotate==135){
            		if(size>4){           			
            			// Example: a match at 300 moves to 250.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 // Compares against "left"; any other stored value marks the
        			   				 // right-eye button as pressed.
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}       			   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
				                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
				                                .build();
				
				                        shareDialog.show(linkContent);
				                    }					
							}
				        });
                            
                            btnQuit.setOnClickListener(new View.OnClickListener() {
    							@Override
                                public void onClick(View v) {
    								// Cancel first so the listener runs, then MainActivity is
    								// started with CLEAR_TOP.
    								dialog.cancel();
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    dialog.show();
            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // Example: size 75 with a 150-pixel source gives 0.5 on each axis.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // A 135-degree figure has the same bounding box as a 45-degree one, about 1.41
          		    // times size.
          		    rotate = getAngle(random);                  
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// A miss at 350 grades as 20/100.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	// Text for sizes 50 and above: the stored grade shown inside the surrounding
			    	// text.
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}      			   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
	                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
	                            .build();
	
	                    // The share dialog opens only after the canShow check above has passed.
	                    shareDialog.show(linkContent);
	                }					
			}
            });        
            
            btnQuit.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					dialog.cancel();
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // Shows the dialog for this miss.
	    dialog.show();
            	
            }
        }
	  });
	    // Answer handler for 180 degrees (getAngle(7)).
	    btn7.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotate==180){
            		if(size>4){
            			// A match at 400 moves to 350, the first step of the sequence.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 // Each cancel reads GlobalVars again, so an eye change made
        			   				 // before the dialog opened is reflected.
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}          			   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
				                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
				                                .build();
				
				                        shareDialog.show(linkContent);
				                    }					
							}
				        });
                            
                            btnQuit.setOnClickListener(new View.OnClickListener() {
    							@Override
                                public void onClick(View v) {
    								// Cancel, then go back to MainActivity with the activities
    								// above it closed.
    								dialog.cancel();
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    dialog.show();
            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // At size 10 with a 200-pixel source the factor is 0.05.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // A 180-degree turn keeps a square bounding box equal to size.
          		    rotate = getAngle(random);                   
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);
                    

                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// A miss at 75 grades as 20/30.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    // Same three-way message choice as in the other handlers, keyed only on size.
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}          			   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 // The link share only opens when the SDK can show it.
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
	                            .setContentDescription(
	                                    fb_desc)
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
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // The results dialog for a miss opens over the unchanged figure.
	    dialog.show();
            	
            }
        }
	  });
	    // Answer handler for 225 degrees (getAngle(8)), the last angle in the table.
	    btn8.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
            	if(rotate==225){
            		if(size>4){           			
            			// A match at 75 moves to 50.
            			if(size>100)  			size -=50;
            			else if(size<=100 && size>=50)  size -=25;
            			else if(size<=25 && size>20) size -=15;	
                    	
            			else if(size == 10){
            				result = getResult(size);
            				GlobalVars.setPoints8(result);           				
            				dialog = new Dialog(Tumbling.this);
        				    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        				    dialog.setContentView(R.layout.cbtdialog);
        				    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
        				    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
        				    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
        				    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
        				    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
        				    if(size==25){
        				    	dialogtext.setText("213123098520/20!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    } else if(size>=50){
        				    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
        				    	dialogtext2.setText(R.string.ldt_youseemtohave);
        				    	fb_desc=getString(R.string.ldt_ihaveproblems);
        				    }else{
        				    	dialogtext.setText("213123098520/15!");   				    	
        				    	dialogtext2.setText("2131231017"+eye+"2131231018");
        				    	fb_desc="2131231024"+eye+"2131231025";
        				    }
        				    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
        			   			 @Override
        			   			 public void onCancel(DialogInterface dialog) {
        			   				 dialog.dismiss();
        			   				 // Resets both eye buttons from the stored value when this
        			   				 // dialog is cancelled.
        			   				 if(GlobalVars.getLRTUM().equals("left")){
        					         		btn_LeftEye.setPressed(true);
        					         		btn_RightEye.setPressed(false);
        					         	}else{
        					         		btn_LeftEye.setPressed(false);
        					         		btn_RightEye.setPressed(true);
        					         	}       			   				
        			   			 }
        		   			});
        				    
                            btnMarket.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {                        	
								Intent intentrate = new Intent(Intent.ACTION_VIEW, 
										Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));
				
								startActivity(intentrate);							
							}
							});       	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {								
								 if (ShareDialog.canShow(ShareLinkContent.class)) {
				                        ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
				                                .setContentTitle(getString(R.string.va_myresult))
 				                                .setImageUrl(Uri.parse(GlobalVars.fb_image))
				                                .setContentDescription(
				                                        fb_desc)
				                                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
				                                .build();
				
				                        shareDialog.show(linkContent);
				                    }					
							}
				        });
                            
                            btnQuit.setOnClickListener(new View.OnClickListener() {
    							@Override
                                public void onClick(View v) {
    								// Cancel runs the listener above before MainActivity is
    								// brought to the front.
    								dialog.cancel();
                                    Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
                                    intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     			    startActivity(intentstart); 	
    							}
    							});           				    
        				    
    	                    dialog.show();
            			}
            		}	
                	int width = bitmapOrg.getWidth();
                    int height = bitmapOrg.getHeight();
                    int newWidth = size;
                    int newHeight = size;                  

                    // calculate the scale
                    float scaleWidth = ((float) newWidth) / width;
                    // Example: size 200 with a 400-pixel source gives 0.5.
                    float scaleHeight = ((float) newHeight) / height;
                    old_rotate=-rotate;
                    matrix.postRotate(old_rotate);
                    // createa matrix for the manipulation
                    Matrix matrix = new Matrix();
                    // resize the bit map
                    matrix.postScale(scaleWidth, scaleHeight);
                    
                    randomize= new Random();
          		    random = randomize.nextInt(8) + 1;
          		    // A 225-degree figure, like -45 and 135, fills a box about 1.41 times size.
          		    rotate = getAngle(random);                  
                    
                    // rotate the Bitmap
                    matrix.postRotate(rotate);


                    // recreate the new Bitmap
                    Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0,
                            width, height, matrix, true);

                    // make a Drawable from Bitmap to allow to set the BitMap
                    // to the ImageView, ImageButton or what ever
                    BitmapDrawable bmd = new BitmapDrawable(resizedBitmap);

                    // set the Drawable on the ImageView
            	    imageView.setImageDrawable(bmd);
            	    imageView.setScaleType(ScaleType.CENTER);
            	    
            	
            }else{
            	// A miss at 25 grades as 20/20, and at 10 as 20/15.
            	result = getResult(size);
        		GlobalVars.setPoints8(result);            		
				dialog = new Dialog(Tumbling.this);
			    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog.setContentView(R.layout.cbtdialog);
			    TextView dialogtext=(TextView)dialog.findViewById(R.id.tvCBTresult);
			    TextView dialogtext2=(TextView)dialog.findViewById(R.id.tvCBTresult2);
			    Button btnQuit=(Button)dialog.findViewById(R.id.btnCTBback);
			    Button btnFB=(Button)dialog.findViewById(R.id.btnCBTFB);
			    Button btnMarket=(Button)dialog.findViewById(R.id.btnCBTMarket);
			    if(size==25){
			    	dialogtext.setText("213123098520/20!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    } else if(size>=50){
			    	// The middle branch applies when the miss happened at size 50 or more.
			    	dialogtext.setText("2131230985"+GlobalVars.getPoints8()+"!");
			    	dialogtext2.setText(R.string.ldt_youseemtohave);
			    	fb_desc=getString(R.string.ldt_ihaveproblems);
			    }else{
			    	dialogtext.setText("213123098520/15!");   				    	
			    	dialogtext2.setText("2131231017"+eye+"2131231018");
			    	fb_desc="2131231024"+eye+"2131231025";
			    }
			    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {					
		   			 @Override
		   			 public void onCancel(DialogInterface dialog) {
		   				 dialog.dismiss();
		   				 if(GlobalVars.getLRTUM().equals("left")){
				         		btn_LeftEye.setPressed(true);
				         		btn_RightEye.setPressed(false);
				         	}else{
				         		btn_LeftEye.setPressed(false);
				         		btn_RightEye.setPressed(true);
				         	}        			   				
		   			 }
	   			});
			    
            btnMarket.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {                        	
				Intent intentrate = new Intent(Intent.ACTION_VIEW, 
						Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetestpro"));

				startActivity(intentrate);							
			}
			});  	              		    
            btnFB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {								
				 if (ShareDialog.canShow(ShareLinkContent.class)) {
	                    ShareLinkContent linkContent = new    ShareLinkContent.Builder()                                             
	                            .setContentTitle(getString(R.string.va_myresult))
	                            .setImageUrl(Uri.parse(GlobalVars.fb_image))	      
	                            .setContentDescription(
	                                    fb_desc)
	                            .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.dalnovan.eyetest"))
	                            .build();
	
	                    // Shares with the description set when this dialog was built.
	                    shareDialog.show(linkContent);
	                }					
			}
            });        
            
            btnQuit.setOnClickListener(new View.OnClickListener() {
				@Override
                public void onClick(View v) {
					dialog.cancel();
	                Intent intentstart = new Intent(Tumbling.this, MainActivity.class);
	                intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 			    startActivity(intentstart); 	
				}
				});           		    
			
	    // Shows the miss dialog; the test stops advancing until the user leaves or dismisses it.
	    dialog.show();
            	
            }
        }
    });
    
	    // Returning true consumes every touch event, so View's own touch handling does not run and
	    // the pressed state set here stays on after the finger lifts. Each move event repeats the
	    // same writes.
	    btn_LeftEye.setOnTouchListener(new OnTouchListener() {
			     
			          @Override
			          public boolean onTouch(View v, MotionEvent event) {
			        	  v.setPressed(true);
			    		  btn_RightEye.setPressed(false);
			    		  // The local field and GlobalVars are updated together; the dialog text
			    		  // reads eye, while the cancel listeners read GlobalVars.
			    		  eye="left";
			    		  GlobalVars.setLRTUM(eye);
			              return true;
			          }
	    });
	    // Mirror of the left toggle: marks right as pressed, clears left and stores "right".
	    btn_RightEye.setOnTouchListener(new OnTouchListener() {
	     
		          @Override
		          public boolean onTouch(View v, MotionEvent event) {
		        	  v.setPressed(true);
		    		  btn_LeftEye.setPressed(false);
		    		  eye="right";
		    		  GlobalVars.setLRTUM(eye);
		              return true;
		          }
	    });

	    
	     
    }
    
	/**
	 * Maps 1 to 8 onto -90, -45, 0, 45, 90, 135, 180 and 225 degrees in 45-degree steps. Any other
	 * input leaves rand2 at 0, the same angle as case 3.
	 */
	public int getAngle(int rand){
	    	
		int rand2=0;
	    	
	    	        switch (rand) {
	    	        case 1:  rand2=-90;
	    	                 break;
	    	        case 2:  rand2=-45;
	                         break;
	    	        case 3:  rand2=0;
	                         break;
	    	        case 4:  rand2=45;
                             break;
	    	        case 5:  rand2=90;
                             break;
	    	        case 6:  rand2=135;
                             break;
	    	        case 7:  rand2=180;
                             break;
	    	        case 8:  rand2=225;
                             break;
	    	         
	    	             
	    	        }
	    // The result is one of the exact values the eight answer handlers compare rotate with.
	    return rand2;
	    }
	 /**
	  * Rounds half up by adding 0.5 before the int cast truncates. For example, 10 dips at density
	  * 1.5 gives 15.0 + 0.5 = 15.5, which truncates to 15 pixels.
	  */
	 public int getPixelsFromDips(float dips) 
     {
         // Get the screen's density scale
         final float scale = getResources().getDisplayMetrics().density;
         // Convert the dps to pixels, based on density scale
         return (int) (dips * scale + 0.5f);
     }
    
    /**
     * Grades a figure size by exact match: 400 is 20/200 down to 25 as 20/20, and any unlisted
     * size, 10 included, falls through to 20/15. The parameter hides the size field, and the grade
     * is also written to the field result as a side effect.
     */
    public String getResult(int size){
    	if(size==400) result="20/200";
    	else if(size==350) result="20/100";
    	else if(size==300) result="20/70";
    	else if(size==250) result="20/60";
    	else if(size==200) result="20/50";
    	else if(size==150) result="20/40";
    	else if(size==100) result="20/35";
    	else if(size==75) 	result="20/30";
    	else if(size==50)  result="20/25";
    	else if(size==25) 	result="20/20";
    	else result="20/15";
    	
    	// Example: getResult(75) returns "20/30" and leaves that same text in result.
    	return result;
    }
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Only the first back event starts LandoltTumbling, because repeats from a held key have a
		// count above 0. super still receives the key, so the platform's own back handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK &&  event.getRepeatCount() == 0) {
			Intent intentstart = new Intent(this, LandoltTumbling.class);
            intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
		}
		return super.onKeyDown(keyCode, event);
	}
}
