/*
 * Plays the closing four clips in order, changing tv's text before each next clip, and once the
 * third clip finishes it shows tv2 and the finish button alongside the last. Each completion
 * listener releases its player, nulls its field and schedules the next task one second later, and
 * the fourth releases its player and leaves the screen as it is. tv gets LinkMovementMethod so
 * links in its text respond to taps. The finish button and the back key both set out, stop
 * whichever clip is held and open MainActivity; out also keeps onResume from restarting a clip.
 * onPause and onResume carry the clip position across an interruption the same way as the earlier
 * steps.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd05 extends Activity {
	  Button btnFinished;
	  TextView tv, tv2;
	  private Timer timer;
	  Timer myTimer;
	  volatile boolean out;
	  MediaPlayer help1, help2, help3, help4, help5;
	  SpannableStringBuilder sb1, sb2, sb3, sb4, sb5;
	  int h1, length;
	  int paused = 0;
	  long del = 250;
	  int intentcounter = 0;
	  /**
	   * This is 10 at start, 1 after a clip starts and 0 after onPause. onResume only acts on 0,
	   * so the resume that follows onCreate leaves the first clip to TimerHelp1.
	   */
	  volatile int playState = 10;
	  @Override
		public void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.amd05);
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    tv = (TextView) findViewById(R.id.tvAMDend);
		    tv2 = (TextView) findViewById(R.id.tvAMDend2);
		    out = false;
		    tv.setMovementMethod(LinkMovementMethod.getInstance());
		    help1 = MediaPlayer.create(Amd05.this,R.raw.amd14);
		   	help2 = MediaPlayer.create(Amd05.this,R.raw.amd15);
		   	help3 = MediaPlayer.create(Amd05.this,R.raw.amd16);
		   	help4 = MediaPlayer.create(Amd05.this,R.raw.amd17);
		   	tv2.setText(R.string.amd_mdsupport);
		   	tv.setText(R.string.amd_butwhatif);
		   	// Each step schedules its own task on this Timer; onDestroy cancels it.
		   	timer = new Timer("AMDtimer05");
			timer.schedule(TimerHelp1, 1000L);
			help1.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					help1.release();
					help1 = null;
					tv.setText(R.string.amd_first);
					timer.schedule(TimerHelp2, 1000L);
				}	
			});
			help2.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					help2.release();
					help2 = null;
					tv.setText(R.string.amd_then);
					timer.schedule(TimerHelp3, 1000L);
				}	
			});
			help3.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					help3.release();
					help3 = null;
					tv.setText(R.string.amd_ourorganization);
					tv2.setVisibility(View.VISIBLE);
					// btnFinished is looked up at the end of onCreate. This listener runs only
					// after help3 has played, by which time the field is set.
					btnFinished.setVisibility(View.VISIBLE);
					timer.schedule(TimerHelp4, 1000L);
				}	
			});
			help4.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (paused == 0){}
					// No next step is scheduled, so the activity stays on screen with the finish
					// button until the user taps it or presses back.
					help4.release();
					help4 = null;
				}	
			});
				btnFinished = (Button) findViewById (R.id.btnAMDfinished);
				btnFinished.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the first clip still held is stopped, because the earlier ones
							// have already been released and nulled.
							if (help1 != null){
								help1.stop();
							}else if(help2 != null){
								help2.stop();							
							}else if(help3 != null){
								help3.stop();							
							} else if(help4 != null){
								help4.stop();							
							}
							// out keeps the stopped clip from being resumed on a return here.
							out = true;
							Intent intent1 = new Intent(Amd05.this,
									MainActivity.class);
							startActivity(intent1);
						}
				});
			}
		
	  private TimerTask TimerHelp1 = new TimerTask() {
			  public void run(){
				  // Each task checks playState, so a step whose delay ends while the activity is
				  // paused does nothing, and onResume then starts that clip at the position saved
				  // in onPause.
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
		  private TimerTask TimerHelp3 = new TimerTask() {
			  public void run(){
				  if(out==false && playState!=0){
				  help3.start();
				  playState=1;
				  }
			  }
		  };
		  private TimerTask TimerHelp4 = new TimerTask() {
			  public void run(){
				  if(out==false && playState!=0){
				  help4.start();
				  playState=1;
				  }
			  }
		  };
		@Override
		protected void onPause(){
			super.onPause();
			// Only the current clip, the first one still held, is paused and its position saved.
			if (help1!= null){
				length = help1.getCurrentPosition();
				if (help1.isPlaying()) help1.pause();
			}
			else if (help2!= null){
				length = help2.getCurrentPosition();
				if (help2.isPlaying()) help2.pause();
			}
			else if (help3!= null){
				// For example, with help1 and help2 released and help3 paused 4000 ms in, this
				// chain reaches help3 and sets length to 4000, and onResume then picks help3 and
				// seeks it to 4000.
				length = help3.getCurrentPosition();
				if (help3.isPlaying()) help3.pause();
			}
			else if (help4!= null){
				length = help4.getCurrentPosition();
				if (help4.isPlaying()) help4.pause();
			}
			playState=0;
		}
		
		@Override
		protected void onResume (){
			super.onResume();
			// The current clip goes on from where onPause left it.
			if(help1!=null&&playState==0&&!out){
				help1.seekTo(length);
				help1.start();
				// Replaces the first listener and likewise advances to help2.
				help1.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						help1.release();
						help1 = null;	
						tv.setText(R.string.amd_first);
						timer.schedule(TimerHelp2, 1000L);
					}	
				});
				paused = 0;
				playState = 1;
			}
			else if(playState==0&&!out&&(help2!=null||help3!=null||help4!=null)){
				MediaPlayer current = help2 != null ? help2 : help3 != null ? help3 : help4;
				current.seekTo(length);
				current.start();
				paused = 0;
				playState = 1;
			}
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// The timer and every player field go to Clips.release, and fields the listeners have
			// already nulled are passed as null.
			Clips.release(timer, help1, help2, help3, help4);
		}
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if ((keyCode == KeyEvent.KEYCODE_BACK)
		            && event.getRepeatCount() == 0) {
		    	// Besides blocking pending tasks, out stops onResume from restarting the clip if
		    	// this activity comes back to the front.
		    	out = true;
		    	if (help1 != null){
		    		help1.stop();
		    	}
		    	else if(help2 != null){
		    		help2.stop();
		    	}    
		    	else if(help3 != null){
		    		help3.stop();
		    	}
		    	else if(help4 != null){
		    		help4.stop();
		    	}
		    	Intent intentstart = new Intent(Amd05.this,
						MainActivity.class);
				intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentstart);
		
		    }
		    return super.onKeyDown(keyCode, event);
		}
	
}
