/*
 * Plays two narration clips back to back and then opens Amd05. tv gets its text up front, and only
 * the first clip goes through the Timer. help1's completion listener starts help2 at once, and
 * help2's completion listener starts Amd05. out and playState are volatile because the Timer task
 * reads them on the Timer's thread while the lifecycle and key callbacks write them on the UI
 * thread. Pausing saves the held clip's position and sets playState to 0 for onResume, and the
 * back key stops the clip and returns to MainActivity.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd04 extends Activity {
	  Button btnBegin, btnSkip1;
	  TextView tv, tv2;
	  ImageView img;
	  private Timer timer;
	  Timer myTimer;
	  volatile boolean out;
	  MediaPlayer help1, help2;
	  SpannableStringBuilder sb1, sb2;
	  int h1, length;
	  int paused = 0;
	  long del = 250;
	  int intentcounter = 0;
	  /**
	   * This is 10 at start, 1 once a clip starts and 0 in onPause; only 0 means a position is
	   * waiting in length for onResume.
	   */
	  volatile int playState = 10;
	  @Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.amd04);
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    out = false; 
		   	tv = (TextView) findViewById(R.id.tvAMDv1);
		   	tv2 = (TextView) findViewById(R.id.tvAMDv2);
		   	img = (ImageView)findViewById (R.id.imgAMDv1); 
		   	help1 = MediaPlayer.create(Amd04.this,R.raw.amd12);
		   	help2 = MediaPlayer.create(Amd04.this,R.raw.amd13);
		   	tv.setText(R.string.amd_becauseoneoutoften);
		   	timer = new Timer("AMDtimer04");
			timer.schedule(TimerHelp1, 1000L);
			help1.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					help1.release();
					help1 = null;
					// help2 starts with no delay. Because help1 is now null, onPause will save and
					// pause help2 from here on.
					help2.start();
					playState=1;
				}	
			});
			help2.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					help2.release();
					help2 = null;
					Intent intentstart = new Intent(Amd04.this,
							Amd05.class);
					startActivity(intentstart);
				}
			});
			
			}
		

		  private TimerTask TimerHelp1 = new TimerTask() {
			  public void run(){
				  // A 0 here means the activity paused before the one-second delay ran out;
				  // onResume then starts help1 from the saved position instead.
				  if(out==false && playState!=0){
					  help1.start();
					  playState=1;
				  }
			  }
		  };
		  private TimerTask TimerHelp2 = new TimerTask() {
			  public void run(){
				  if(out==false){
				  help2.start();
				  }
				  playState=1;
			  }
		  };
		  
		  @Override
			protected void onPause(){
				super.onPause();
				if (help1!= null){
					length = help1.getCurrentPosition();
					if (help1.isPlaying()) help1.pause();
				}
				else if (help2!= null){
					length = help2.getCurrentPosition();
					if (help2.isPlaying()) help2.pause();
				}
				playState=0;
			}
			
			@Override
			protected void onResume (){
				super.onResume();
				// Resume applies to the current clip and only after onPause set playState to 0.
				if(help1!=null&&playState==0){
					help1.seekTo(length);
					help1.start();
					// Overrides the onCreate listener and likewise goes on to help2 and Amd05.
					help1.setOnCompletionListener(new OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							
							help1.release();
							help1 = null;	
							help2.start();
							playState=1;
						}	
					});
					paused = 0;
					playState = 1;
				}
				else if(help2!=null&&playState==0){
					// For example, if the activity pauses 3000 ms into help2 after help1 was
					// released, onPause stores 3000 and this branch seeks help2 to 3000 and starts
					// it.
					help2.seekTo(length);
					help2.start();
					paused = 0;
					playState = 1;
				}
			}

			@Override
			protected void onDestroy() {
				super.onDestroy();
				Clips.release(timer, help1, help2);
			}
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
			    if ((keyCode == KeyEvent.KEYCODE_BACK)
			            && event.getRepeatCount() == 0) {
			    	// Set first, so the pending task does not start a clip if it fires after the
			    	// user has left.
			    	out = true;
			    	if (help1 != null){
			    		help1.stop();
			    	}
			    	else if(help2 != null){
			    		help2.stop();
			    	}     
			    	Intent intentstart = new Intent(Amd04.this,
							MainActivity.class);
					intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intentstart);
			
			    }
			    return super.onKeyDown(keyCode, event);
			}
	
	
}
