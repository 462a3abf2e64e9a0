/*
 * Plays two narration clips in turn and then opens Amd04. onCreate loads both clips and schedules
 * the first on a Timer one second out. The first clip's completion listener shows tv2 and
 * schedules the second, whose completion listener starts Amd04. The Timer tasks run on the Timer's
 * own thread and share out and playState with the UI-thread callbacks; both are volatile, so a
 * write on one thread is seen on the other. onPause saves the position of whichever clip is still
 * held and onResume picks up from there, while the back key sets out, stops the current clip and
 * returns to MainActivity.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd03 extends Activity {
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
	   * This is 10 before anything plays, 1 once a clip has started and 0 after onPause, and the
	   * tasks skip starting a clip while it is 0. Since onCreate leaves it at 10, the onResume
	   * that follows the first onCreate resumes nothing, and the first clip waits for its timer.
	   */
	  volatile int playState = 10;
	  @Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.amd03);
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    out = false; 
		   	tv = (TextView) findViewById(R.id.tvAMDv1);
		   	tv2 = (TextView) findViewById(R.id.tvAMDv2);
		   	img = (ImageView)findViewById (R.id.imgAMDv1); 
		   	help1 = MediaPlayer.create(Amd03.this,R.raw.amd10);
		   	help2 = MediaPlayer.create(Amd03.this,R.raw.amd11);
		   	timer = new Timer("AMDtimer03"); 
			timer.schedule(TimerHelp1, 1000L);
			help1.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					// The player is released and its field nulled, so a null field is how onPause,
					// onResume and onKeyDown tell that this clip is done and move on to help2.
					help1.release();
					help1 = null;
					tv2.setVisibility(View.VISIBLE);
					// TimerHelp2 is a separate task, so the same Timer can schedule it.
					timer.schedule(TimerHelp2, 1000L);
				}	
			});
			help2.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					help2.release();
					help2 = null;
					Intent intentstart = new Intent(Amd03.this,
							Amd04.class);
					startActivity(intentstart);
				}
			});
			
			}
		
	  private TimerTask TimerHelp1 = new TimerTask() {
			  public void run(){
				  // If the activity paused before the one-second delay ran out, playState is 0 and
				  // nothing starts here; onResume then starts help1 from the position saved in
				  // onPause, which is 0 for a clip that never played.
				  if(out==false && playState!=0){
					  help1.start();
					  playState=1;
				  }
			  }
		  };
		  private TimerTask TimerHelp2 = new TimerTask() {
			  public void run(){
				  if(out==false && playState!=0){
					  help2.start();
					  playState=1;
				  }
			  }
		  };
	@Override
	protected void onPause(){
		super.onPause();
		// Only one clip is paused and its position saved; help2 is checked only after help1 is
		// gone.
		if (help1!= null){
			length = help1.getCurrentPosition();
			if (help1.isPlaying()) help1.pause();
		}
		else if (help2!= null){
			length = help2.getCurrentPosition();
			if (help2.isPlaying()) help2.pause();
		}
		// playState = 0 marks that playback was interrupted, so onResume knows to resume.
		playState=0;
	}
	
	@Override
	protected void onResume (){
		super.onResume();
		// The current clip goes on from the position saved in onPause.
		if(help1!=null&&playState==0){
			help1.seekTo(length);
			help1.start();
			// This listener replaces the one set in onCreate and likewise shows tv2 and schedules
			// help2.
			help1.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					
					help1.release();
					help1 = null;	
					tv2.setVisibility(View.VISIBLE);
					timer.schedule(TimerHelp2, 1000L);
				}	
			});
			paused = 0;
			playState = 1;
		}
		else if(help2!=null&&playState==0){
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
	    	// Set first, so a task that fires after this does not start a clip once the user has
	    	// left.
	    	out = true;
	    	if (help1 != null){
	    		help1.stop();
	    	}
	    	else if(help2 != null){
	    		help2.stop();
	    	}     
	    	Intent intentstart = new Intent(Amd03.this,
					MainActivity.class);
			// With CLEAR_TOP, the activities above an existing MainActivity in the task are closed
			// instead of a further copy being stacked on top.
			intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentstart);
	
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
