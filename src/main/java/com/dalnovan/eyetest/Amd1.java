/*
 * Runs the first AMD test screen: it shows an instruction text, plays an audio clip after a
 * one-second delay, and when the clip completes, releases the player, hides the text and steps the
 * image across the screen in four hide, move and show stages. After the last stage and one more
 * second it opens Amd2, unless back was pressed. The Timer thread and the UI thread share out and
 * playState. onPause saves the playback position in length and onResume goes on from it. The other
 * animation methods chain into one another, and moveAnimation and moveAnimationNew both end by
 * fading the image in through alphaAnimation2.
 */
package com.dalnovan.eyetest;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd1 extends Activity {

/**
 * ACTIVITY: Play amd_gaze1 and start moving specific AMD image around the screen
 */

	ImageView image;
	ImageView image2;
    TextView tv;
    TranslateAnimation move;
	/**
	 * Running horizontal offset used by moveAnimation; it starts at 0 as a field default and grows
	 * by one density step per call.
	 */
	float Pos;
	/**
	 * Number of alphaAnimation1 calls so far; its end listener uses it to decide between another
	 * move and opening Amd2.
	 */
	int counter = 0;
    AlphaAnimation alpha, alpha2;
    AlphaAnimation HideImageAnimation;
    AlphaAnimation ShowImageAnimation;
    TranslateAnimation MoveImageAnimation;
    SpannableStringBuilder sb1;
    SpannableStringBuilder sb2;
    
    //*********
    private Timer timer;
    MediaPlayer help1;
    /**
     * Playback position in milliseconds, saved in onPause and passed to seekTo in onResume.
     */
    int length;
    /**
     * Set only by the back key; read by the timer task, which runs on the "AMDtimer1" thread
     * rather than the UI thread, hence volatile.
     */
    volatile boolean out; //flag if pressed back to allow interrupting Audio
    int paused = 0;
    /**
     * Starts at 10, becomes 1 once playback starts and 0 in onPause; the timer task and onResume
     * read it.
     */
    volatile int playState = 10;
    //*********
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amd1);
        
    	//Lock and keep screen On
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    	
		image = (ImageView )findViewById(R.id.imgAMDCircles);
        tv = (TextView )findViewById(R.id.tvAMDvideo);
        out = false;
        
        Log.i("PHONE_DENSITY", "" + getApplicationContext().getResources().getDisplayMetrics().density );
        
    	//Timer to play audio
    	help1 = MediaPlayer.create(this, R.raw.amd_gaze1);

    	tv.setText(R.string.amd_gaze_right);
    	timer = new Timer("AMDtimer1");
    	// One-shot run after 1000 ms on the Timer's own thread, not the UI thread.
    	timer.schedule(TimerHelp1,1000);
	       
    	//AUDIO FILE ON COMPLETION - Actions when Audio1 is completed
    	help1.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	
            	if(paused == 0) {
            	}
            	// Releasing and then nulling help1 makes the null checks in onPause, onResume and
            	// onKeyDown skip the player from here on.
            	help1.release();
            	help1 = null;
            	tv.setVisibility(View.INVISIBLE);

            	MyAnimationSet();
            }
        });
    }

    public void moveAnimationNew() {
        // Slides the image 100 px right of its own position over one second; with fillAfter false
        // it snaps back when done, and alphaAnimation2 then fades it in.
        TranslateAnimation anim = new TranslateAnimation(0, 100, 0, 0);
        anim.setDuration(1000);
        anim.setFillAfter(false);
        anim.setAnimationListener(new Animation.AnimationListener(){
 
            @Override
            public void onAnimationEnd(Animation arg0) {
            	
            	Log.i("ANIM", "End");
            	alphaAnimation2();
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         });
        
        image.startAnimation(anim);
    }
    
    public void moveAnimation() {
    	//Step size depends on the screen density
	    switch (getResources().getDisplayMetrics().densityDpi) {
	    // Low density uses a 65 px step. On the first call Pos is 0, so the view slides from -65
	    // to 0 and Pos becomes 65. At the end the padding value is (65 - 130) + 65 = 0, and on the
	    // second call it is (130 - 130) + 65 = 65, so the padding is always Pos - 65.
	    case DisplayMetrics.DENSITY_LOW:
	        Log.i("density2", "low");
	        
		    move = new TranslateAnimation(Pos-65, 0, 0, 0);
	    	Pos = Pos + 65;
	    	move.setDuration(200);
	    	// Keeps the final translation, an offset of 0, after the animation ends, so the
	    	// padding set in the listener decides where the image rests.
	    	move.setFillAfter(true);

	    	
		      move.setAnimationListener(new Animation.AnimationListener()
		       {
		           public void onAnimationEnd(Animation a)
		           {
		           
		               int top = (int)(Pos - 65*2);
		               int left = 0;
		               int bottom = 0;
		               int right = 0;
		               
		               top = top + 65;
		               left = left + 0;
		               bottom = bottom + 0;
		               right = right  + 0;

		               // setPadding takes left, top, right and bottom in that order, so the value
		               // held in top becomes the left padding and the other three are 0.
		               image.setPadding(top, left, bottom, right);
		               
		               alphaAnimation2();
		           }

		           public void onAnimationRepeat(Animation a){

		           }
		           public void onAnimationStart(Animation a){

		           }

		       });
		      
	    	
	        break;
	    // Same pattern as the low case with a 100 px step.
	    case DisplayMetrics.DENSITY_MEDIUM:
	        Log.i("density2", "medium");
	        
	        move = new TranslateAnimation(Pos-100, 0, 0, 0);
	    	Pos = Pos + 100;
	    	move.setDuration(200);
	    	move.setFillAfter(true);

	    	
		      move.setAnimationListener(new Animation.AnimationListener()
		       {
		           public void onAnimationEnd(Animation a)
		           {
		           
		               int top = (int)(Pos - 100*2);
		               int left = 0;
		               int bottom = 0;
		               int right = 0;
		               
		               top = top + 100;
		               left = left + 0;
		               bottom = bottom + 0;
		               right = right  + 0;

		               image.setPadding(top, left, bottom, right);
		               
		               alphaAnimation2();
		           }

		           public void onAnimationRepeat(Animation a){

		           }
		           public void onAnimationStart(Animation a){

		           }

		       });
		      
	    	
	        break;
	    // Same pattern with a 170 px step.
	    case DisplayMetrics.DENSITY_HIGH:
	        Log.i("density2", "high");
	        
	        move = new TranslateAnimation(Pos-170, 0, 0, 0);
	    	Pos = Pos + 170;
	    	move.setDuration(200);
	    	move.setFillAfter(true);

	    	
		      move.setAnimationListener(new Animation.AnimationListener()
		       {
		           public void onAnimationEnd(Animation a)
		           {
		           
		               int top = (int)(Pos - 170*2);
		               int left = 0;
		               int bottom = 0;
		               int right = 0;
		               
		               top = top + 170;
		               left = left + 0;
		               bottom = bottom + 0;
		               right = right  + 0;

		               image.setPadding(top, left, bottom, right);
		               
		               alphaAnimation2();
		           }

		           public void onAnimationRepeat(Animation a){

		           }
		           public void onAnimationStart(Animation a){

		           }

		       });
		      
	    	
	        break;
	    // Same pattern with a 270 px step.
	    case DisplayMetrics.DENSITY_XHIGH:
	        Log.i("density2", "xhigh");
	        
	        move = new TranslateAnimation(Pos-270, 0, 0, 0);
	    	Pos = Pos + 270;
	    	move.setDuration(200);
	    	move.setFillAfter(true);

	    	
		      move.setAnimationListener(new Animation.AnimationListener()
		       {
		           public void onAnimationEnd(Animation a)
		           {
		           
		               int top = (int)(Pos - 270*2);
		               int left = 0;
		               int bottom = 0;
		               int right = 0;
		               
		               top = top + 270;
		               left = left + 0;
		               bottom = bottom + 0;
		               right = right  + 0;

		               image.setPadding(top, left, bottom, right);
		               
		               alphaAnimation2();
		           }

		           public void onAnimationRepeat(Animation a){

		           }
		           public void onAnimationStart(Animation a){

		           }

		       });
		      
	    	break;
	    case DisplayMetrics.DENSITY_XXHIGH:
	        Log.i("density2", "xxhigh");
	    	
	        // Unlike the other cases, the slide ends at Pos rather than 0, and the padding is the
	        // updated Pos plus 100. From Pos 0 it animates -100 to 0, Pos becomes 100 and the left
	        // padding is 200.
	        move = new TranslateAnimation(Pos-100, Pos, 0, 0);
	        Log.i("before", Pos+"");
	    	Pos = Pos + 100;
	    	move.setDuration(200);
	    	move.setFillAfter(true);
	        
		      move.setAnimationListener(new Animation.AnimationListener()
		       {
		           public void onAnimationEnd(Animation a)
		           {
		           
		               int top = (int)Pos;
		               int left = 0;
		               int bottom = 0;
		               int right = 0;
		               
		               top = top + 100;
		               left = left + 0;
		               bottom = bottom + 0;
		               right = right  + 0;

		               image.setPadding(top, left, bottom, right);
		               
		               alphaAnimation2();
		           }

		           public void onAnimationRepeat(Animation a){

		           }
		           public void onAnimationStart(Animation a){

		           }

		       });
		      
	    	
	    	break;
	    // Densities without their own case, such as tvdpi or xxxhigh, use the 100 px step.
	    default:
	        Log.i("density2", "default");
	        
	        move = new TranslateAnimation(Pos-100, 0, 0, 0);
	    	Pos = Pos + 100;
	    	move.setDuration(200);
	    	move.setFillAfter(true);

	    	
		      move.setAnimationListener(new Animation.AnimationListener()
		       {
		           public void onAnimationEnd(Animation a)
		           {
		           
		               int top = (int)(Pos - 100*2);
		               int left = 0;
		               int bottom = 0;
		               int right = 0;
		               
		               top = top + 100;
		               left = left + 0;
		               bottom = bottom + 0;
		               right = right  + 0;

		               image.setPadding(top, left, bottom, right);
		               
		               alphaAnimation2();
		           }

		           public void onAnimationRepeat(Animation a){

		           }
		           public void onAnimationStart(Animation a){

		           }

		       });
		      
	    	
	        break;
	    }
    	
    	// Each case, default included, assigns move before this line, so the animation started is
    	// the one built for the current density.
    	image.startAnimation(move);
    }
   
    public void MyAnimationSet() {
    	
    	Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	// The size is in pixels, the same unit as the translationX values below.
    	display.getSize(size);
    	int width = size.x;
    	int height = size.y;

    	int iw = image.getDrawable().getIntrinsicWidth();
    	// The measured width is the one the move positions below subtract, to keep the image on
    	// screen.
    	int iw2 = image.getMeasuredWidth();
    	int iw3 = image.getWidth();
    	
    	Log.i("Screen width", width+"");
    	Log.i("Screen height", height+"");
    	Log.i("image width",  iw+"");
    	Log.i("image width2", iw2+"");
    	Log.i("image width3", iw3+"");

    	//Hide
    	ObjectAnimator anim1 = ObjectAnimator.ofFloat(image, "alpha", 1f , 0f);
    	// Each step lasts 200 ms. The three hides after the first wait 1000 ms, so the whole set
    	// runs 12 x 200 + 3 x 1000 = 5400 ms.
    	anim1.setDuration(200);

    	//Move
    	ObjectAnimator anim2 = ObjectAnimator.ofFloat(image, "translationX", 0, width/4);
    	anim2.setDuration(200);
    	
    	//Show
    	ObjectAnimator anim3 = ObjectAnimator.ofFloat(image, "alpha", 0 , 1f);
    	anim3.setDuration(200);
    	
    	//Hide
    	ObjectAnimator anim4 = ObjectAnimator.ofFloat(image, "alpha", 1f , 0f);
    	anim4.setStartDelay(1000);
    	anim4.setDuration(200);

    	//Move
    	ObjectAnimator anim5 = ObjectAnimator.ofFloat(image, "translationX", width/4-iw2/2, width/2-iw2/2);
    	anim5.setDuration(200);
    	
    	//Show
    	ObjectAnimator anim6 = ObjectAnimator.ofFloat(image, "alpha", 0 , 1f);
    	anim6.setDuration(200);
    	
    	//Hide
    	ObjectAnimator anim7 = ObjectAnimator.ofFloat(image, "alpha", 1f , 0f);
    	anim7.setStartDelay(1000);
    	anim7.setDuration(200);

    	//Move
    	ObjectAnimator anim8 = ObjectAnimator.ofFloat(image, "translationX", width/2-iw2/2, width/4*3-iw2/2);
    	anim8.setDuration(200);
    	
    	//Show
    	ObjectAnimator anim9 = ObjectAnimator.ofFloat(image, "alpha", 0 , 1f);
    	anim9.setDuration(200);
    	
    	//Hide
    	ObjectAnimator anim10 = ObjectAnimator.ofFloat(image, "alpha", 1f , 0f);
    	anim10.setStartDelay(1000);
    	anim10.setDuration(200);

    	//Move
    	ObjectAnimator anim11 = ObjectAnimator.ofFloat(image, "translationX", width/4*3-iw2/2, width-iw2);
    	anim11.setDuration(200);
    	
    	//Show
    	ObjectAnimator anim12 = ObjectAnimator.ofFloat(image, "alpha", 0 , 1f);
    	anim12.setDuration(200);
    	
    	AnimatorSet animSet = new AnimatorSet();
    	// Each animator starts only when the one before it has finished, so each hide, move and
    	// show happens while the image is invisible or still.
    	animSet.playSequentially(anim1,anim2,anim3,anim4,anim5,anim6,anim7,anim8,anim9,anim10,anim11,anim12);
    	animSet.start();
    	
    	// The listener is added just after start, but the set cannot end until its first 200 ms
    	// step is over, so onAnimationEnd still arrives.
    	animSet.addListener(new AnimatorListener() {

			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}

			@Override
			public void onAnimationEnd(Animator arg0) {
				//Open the next test screen after a 1 second pause, unless back was pressed
	        	Handler handler = new Handler(); 
	        	handler.postDelayed(new Runnable() { 
	        	     public void run() { 
	        	         // out is checked when the Runnable runs, not when it is posted, so a back
	        	         // press during the final second also stops Amd2 from opening.
	        	         if(out) return;
	                     Intent intent_othereye = new Intent(Amd1.this, Amd2.class);
	                     startActivity(intent_othereye);
	        	     } 
	        	}, 1000); 
			}

			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}

			@Override
			public void onAnimationStart(Animator arg0) {
				
			}
    		
    	});
    }

	public void MyAnimation() {
		//Hide, then Move
    	HideImageAnimation = new AlphaAnimation(1.0f, 0.0f);
		HideImageAnimation.setDuration(1000);
		HideImageAnimation.setFillEnabled(true);
		HideImageAnimation.setFillAfter(true);
		HideImageAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) { }
			@Override public void onAnimationRepeat(Animation animation) { }
			@Override public void onAnimationEnd(Animation animation) {
				Log.i("ANIM", "Hidden, move image");
				
				image.clearAnimation();
        		image.setVisibility(View.GONE);//requests layout and does the same
				
				image.startAnimation(MoveImageAnimation);
	        }
	        });
			
		// The show animation is built with a listener that only logs, and nothing in this method
		// starts it.
		ShowImageAnimation = new AlphaAnimation(0.0f, 1.0f);
		ShowImageAnimation.setDuration(1000);
		ShowImageAnimation.setFillEnabled(true);
		ShowImageAnimation.setFillAfter(true);
		ShowImageAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
			}
			@Override public void onAnimationRepeat(Animation animation) { }
			@Override public void onAnimationEnd(Animation animation) {
				Log.i("ANIM", "Showed, hide image");
	        }
	        });

			
		// The move goes 100 px right over one second and holds there through fillAfter, and the
		// view is set to GONE both when the move starts and when it ends.
		MoveImageAnimation = new TranslateAnimation(0,100,0,0);
		MoveImageAnimation.setDuration(1000);
		MoveImageAnimation.setFillEnabled(true);
		MoveImageAnimation.setFillAfter(true);

		MoveImageAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
				image.setVisibility(View.GONE);
			}
			@Override public void onAnimationRepeat(Animation animation) { }
			@Override public void onAnimationEnd(Animation animation) {
				Log.i("ANIM", "Moved, show image");
				image.clearAnimation();
				image.setVisibility(View.GONE);//requests layout and does the same
	        }
	        });
		
		image.startAnimation(HideImageAnimation);
    }
    
    public void alphaAnimation1() {
    	alpha = new AlphaAnimation(1, 0);
    	alpha.setDuration(1000);
    	// The counter goes up before the listener is attached. On the fifth call the end listener
    	// sees 5 and opens Amd2, and from a sixth call on it does nothing.
    	counter++;

    	alpha.setAnimationListener(new Animation.AnimationListener(){
    		 
            @Override
            public void onAnimationEnd(Animation arg0) {
                
            	if(counter < 5) {
                	Log.i("COMES", "moveAnimationNew()");
                	moveAnimationNew();

            	}
            	else if(counter == 5) {
                	Intent intentstart = new Intent(Amd1.this, Amd2.class);
                	startActivity(intentstart);
            	}

            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         });
    	
        image.startAnimation(alpha);
    }
    
    public void alphaAnimation2() {
        // The fade-in holds at full opacity after it ends because of fillAfter, and its listener
        // adds no further step.
        alpha2 = new AlphaAnimation(0,1);
        alpha2.setDuration(1000);
        alpha2.setFillAfter(true);
        
    	alpha2.setAnimationListener(new Animation.AnimationListener(){
    		 
            @Override
            public void onAnimationEnd(Animation arg0) {
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {}
            @Override
            public void onAnimationStart(Animation arg0) {}
         });

        image.startAnimation(alpha2);
    }

//AUDIO
    
	private TimerTask TimerHelp1 = new TimerTask() {
	    @Override
	    public void run() {
	    	// Playback is skipped if back was pressed or if onPause already set playState to 0. In
	    	// the second case onResume sees playState 0 and starts the player from length instead,
	    	// which is 0 if nothing had played yet.
	    	if(!out && playState != 0) {
	    		help1.start();
	    		playState = 1;
	    	}
	    }
	};

	/**
	 * Unlike TimerHelp1, this task starts playback with no check of out or playState.
	 */
	private TimerTask TimerHelp2 = new TimerTask() {
	    @Override
	    public void run() {
	    	help1.start();
	    	playState = 1;
	    }
	};

//PAUSE 
    //PAUSE if get interrupted by a call or app closed
	@Override
	protected void onPause() {
		super.onPause();
		if(help1 != null) {
			// The player is paused, and onResume goes on from the position saved in length.
			length = help1.getCurrentPosition();
			if(help1.isPlaying()) help1.pause();
		}
		// playState is set to 0 even when the player has already been released, but onResume then
		// skips the player because help1 is null.
		playState = 0;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On the first onResume after onCreate, playState is still 10, so nothing starts here and
		// the timer task does the first start. Only a return from onPause before completion
		// resumes here.
		if(help1 != null && playState == 0) {
			// Seeking to the saved position before start makes playback go on where onPause left
			// it.
			help1.seekTo(length);
			help1.start();
			playState = 1;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the clip has completed, help1 is null at this point, so the release helper gets a
		// null player together with the timer.
		Clips.release(timer, help1);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits the handling to the first event of a press, so a held back
        // key does not start MainActivity more than once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

        	out = true; //flag so the delayed audio start is skipped
        	
			if(help1 != null) {                		
				// Stopping the player keeps the completion path from starting the animation set
				// after the user has left.
				help1.stop();
			}
			Intent intentstart = new Intent(Amd1.this, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
			// this one included, are finished rather than a new copy being stacked.
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
        }    

        // The key event still goes on to the superclass, including after the back handling above.
        return super.onKeyDown(keyCode, event);
    }

}
