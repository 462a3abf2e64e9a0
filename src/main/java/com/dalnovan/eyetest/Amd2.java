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
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Second AMD step: plays amd_gaze2, then runs the same four-hop image sequence as Amd1 and
 * afterwards opens Amd03.
 */
public class Amd2 extends Activity {

    ImageView image;
    TextView tv;
    
    //*********
    private Timer timer;
    MediaPlayer help1;
    int length;
    volatile boolean out; //flag if pressed back to allow interrupting Audio
    int paused = 0;
    /**
     * Starts at 10 and becomes 1 when playback starts; no shown code reads it.
     */
    int playState = 10;
    //*********
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amd2);
        
    	//Lock and keep screen On
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    	
		image = (ImageView )findViewById(R.id.imgAMDCircles);
        tv = (TextView )findViewById(R.id.tvAMDvideo);
        out = false;
        
      //Timer to play audio
    	help1 = MediaPlayer.create(this, R.raw.amd_gaze2);

    	tv.setText(R.string.amd_close_left);
    	timer = new Timer("AMDtimer1");
    	// Audio starts one second after the screen opens, and only if back has not been pressed by
    	// then.
    	timer.schedule(TimerHelp1,1000);
	       
    	//AUDIO FILE ON COMPLETION - Actions when Audio1 is completed
    	help1.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            	
            	// Empty branch; the player is released and the animation runs regardless of
            	// paused.
            	if(paused == 0) {
            	}
            	// The player is nulled after release, so onKeyDown's null check avoids stopping a
            	// released player.
            	help1.release();
            	help1 = null;
            	tv.setVisibility(View.INVISIBLE);

            	MyAnimationSet();
            }
        });
    }

    /**
     * Same stepping sequence as Amd1, with the same jump at the start of the second hop. The final
     * hop ends with the image's right edge on the screen edge, width-iw2.
     */
    public void MyAnimationSet() {
    	
    	Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	int width = size.x;
    	int height = size.y;

    	int iw = image.getDrawable().getIntrinsicWidth();
    	int iw2 = image.getMeasuredWidth();
    	int iw3 = image.getWidth();
    	
    	Log.i("Screen width", width+"");
    	Log.i("Screen height", height+"");
    	Log.i("image width",  iw+"");
    	Log.i("image width2", iw2+"");
    	Log.i("image width3", iw3+"");

    	//Hide
    	ObjectAnimator anim1 = ObjectAnimator.ofFloat(image, "alpha", 1f , 0f);
    	anim1.setDuration(200);

    	//Move
    	ObjectAnimator anim2 = ObjectAnimator.ofFloat(image, "translationX", 0, width/4);
    	anim2.setDuration(200);
    	
    	//Show
    	ObjectAnimator anim3 = ObjectAnimator.ofFloat(image, "alpha", 0 , 1f);
    	anim3.setDuration(200);
    	
    	//Hide
    	ObjectAnimator anim4 = ObjectAnimator.ofFloat(image, "alpha", 1f , 0f);
    	// The one-second start delay on each hide is how long the image stays visible at each
    	// stop.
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
    	
    	// Sequential playback keeps each fade from overlapping its move.
    	AnimatorSet animSet = new AnimatorSet();
    	animSet.playSequentially(anim1,anim2,anim3,anim4,anim5,anim6,anim7,anim8,anim9,anim10,anim11,anim12);
    	animSet.start();
    	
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
	        	         if(out) return;
	                     Intent intent_othereye = new Intent(Amd2.this, Amd03.class);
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
    
    /**
     * Converts dp to pixels. For example, 10 at density 2.0 gives 20, and the added 0.5 rounds to
     * the nearest pixel.
     */
    public int getPixelsFromDips(float dips)
    {
            // Get the screen's density scale
            final float scale = getResources().getDisplayMetrics().density;
            // Convert the dps to pixels, based on density scale
            return (int) (dips * scale + 0.5f);
    }

//AUDIO 
	private TimerTask TimerHelp1 = new TimerTask() {
	    @Override
	    public void run() {
	    	// This runs on the Timer thread, hence out is volatile; a back press during the
	    	// one-second delay skips playback.
	    	if(!out) {
	    		help1.start();
	    		playState = 1;
	    	}
	    }
	};

//ACTION: Pressed back - stop audio and return to the main screen
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // There is no onPause here, so the clip keeps playing when the screen leaves by any route
        // other than the back key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {

        	out = true; //flag so the delayed audio start is skipped
        	
			if(help1 != null) {                		
				help1.stop();
			}
			Intent intentstart = new Intent(Amd2.this, MainActivity.class);
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
        }    

        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Clips.release(timer, help1);
	}
}
