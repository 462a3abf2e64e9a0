/*
 * Shows one Amsler grid and plays five spoken instruction clips one after another. A single Timer
 * starts the first clip 2 seconds after onCreate. Each clip's completion listener releases its
 * player, nulls the field and schedules the next clip's task, so the clips run in order from 1 to
 * 5. The volatile flags out and playState are written on the UI thread and read by the timer
 * tasks, so the finish button, the Back key and a pause can hold back clips that are still
 * pending. onPause saves the current clip's position and onResume seeks back and restarts it, and
 * the mute button calls both directly.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Timer;
import java.util.TimerTask;

public class AmslerGrid1 extends Activity {

	ImageView imgAG;
	TextView tv_header, tvResult;
	MediaPlayer help1, help2, help3, help4, help5;
    /**
     * length is the saved position in milliseconds. One field serves all five clips because only
     * the current clip is ever paused and resumed.
     */
    int length;
    int paused = 0;
	long del = 250;
    int intentcounter = 0;
    Button btnFinish;
    ActionBar actionBar;
    Button btnMute;
    /**
     * out becomes true when the result is shown or Back is pressed. After that, no timer task
     * starts a clip for the rest of this instance. It is volatile because the timer thread reads
     * it.
     */
    volatile boolean out;
    /**
     * playState is 10 until a clip first starts, 1 while playing and 0 after a pause. At 10 the
     * mute button does nothing.
     */
    volatile int playState = 10;
	Tracker mTracker;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.amslergrid1);
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
	
		out = false;
		
		imgAG = (ImageView) findViewById(R.id.imgAG);
		tvResult = (TextView) findViewById(R.id.tvAGResult);
		btnFinish = (Button) findViewById(R.id.btnAGResult);
		btnMute = (Button) findViewById(R.id.btnAGmute);
		tvResult.setVisibility(View.GONE);
		
		Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
		Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
		Typeface light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
				
		tv_header = (TextView) findViewById(R.id.tv_header);
		tv_header.setTypeface(bold);
		tvResult.setTypeface(medium);
		
		
		// The grid image is looked up by resource name: 2, 3 and 4 map to grid2a, grid3a and
		// grid4a, and any other value, 1 included, falls through to grida.
		if(GlobalVars.getAmg() == 2) {
			int resid = getResources().getIdentifier("grid2a", "drawable",getPackageName());
			imgAG.setImageResource(resid);
		}
		else if(GlobalVars.getAmg() == 3) {
			int resid = getResources().getIdentifier("grid3a", "drawable",getPackageName());
			imgAG.setImageResource(resid);
		}
		else if(GlobalVars.getAmg() == 4) {
			int resid = getResources().getIdentifier("grid4a", "drawable",getPackageName());
			imgAG.setImageResource(resid);
		}
		else {
			int resid = getResources().getIdentifier("grida", "drawable",getPackageName());
			imgAG.setImageResource(resid);
		}
		
		// create returns players that are already prepared, so the timer tasks can call start()
		// without calling prepare().
		help1 = MediaPlayer.create(this, R.raw.ag1);
		help2 = MediaPlayer.create(this, R.raw.ag2);
		help3 = MediaPlayer.create(this, R.raw.ag3);
		help4 = MediaPlayer.create(this, R.raw.ag4);
		help5 = MediaPlayer.create(this, R.raw.ag5);
		
		// One named Timer runs every clip task in turn on its own background thread.
		timer = new Timer("AmslerGridTimer");
		// Worked timeline: clip 1 starts 2000 ms after onCreate. The gaps after clips 1 to 4 are
		// then 1500, 2000, 5000 and 3500 ms, each counted from the end of the clip before.
		timer.schedule(TimerHelp1, 2000);
		
		help1.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		        if (paused == 0) {
		        }
		        	// The player is released and nulled here. The pause and resume code pick
		        	// the current clip as the first non-null player.
		        	help1.release();
		        	help1 = null;
		        	timer.schedule(TimerHelp2, 1500);
		    }
		});
		help2.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		        if (paused == 0) {
		        }
		        	help2.release();
		        	help2 = null;
		        	timer.schedule(TimerHelp3, 2000);
		    }
		});
		help3.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		        if (paused == 0) {
		        }
		        	help3.release();
		        	help3 = null;
		        	timer.schedule(TimerHelp4, 5000);
		    }
		});
		help4.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		        if (paused == 0) {
		        }
		        	help4.release();
		        	help4 = null;
		        	timer.schedule(TimerHelp5, 3500);
		    }
		});
		help5.setOnCompletionListener(new OnCompletionListener() {
		    @Override
		    public void onCompletion(MediaPlayer mp) {
		        if (paused == 0) {
		        }
		        	help5.release();
		        	// The last clip schedules nothing, so the sequence ends here.
		        	help5 = null;
		    }
		});
		
		// Mute reuses the lifecycle methods, so a tap pauses or resumes exactly as leaving and
		// returning to the screen would; the label switches between the play and mute strings to
		// match.
		btnMute.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg){
			
				if (playState == 1){
					AmslerGrid1.this.onPause();
					btnMute.setText(R.string.gen_play);
				}
				else if (playState == 0) {
					AmslerGrid1.this.onResume();
					btnMute.setText(R.string.gen_mute);
				}
			}
		});
		btnFinish.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg){
			
				// Showing the result sets out so that no later clip starts; the paused player is
				// kept until onDestroy releases it.
				tvResult.setVisibility(View.VISIBLE);
				out = true;
				// Only the clip that is playing, the current one, is paused.
				if(help1 != null && help1.isPlaying())
					help1.pause();
				else if (help2 != null && help2.isPlaying())
					help2.pause();
				else if (help3 != null && help3.isPlaying())
					help3.pause();
				else if (help4 != null && help4.isPlaying())
					help4.pause();
				else if (help5 != null && help5.isPlaying())
					help5.pause();
			}
		});
		
					
	}
	
	/**
	 * Saves the playback position of the current clip so onResume can seek back to it. A clip
	 * that has not started yet is left as it is; playState = 0 keeps its pending task from
	 * starting it.
	 */
	protected void onPause() {
	    super.onPause();
	    // The first non-null player is the current clip. A clip still waiting on its timer is
	    // prepared but not playing, so only its position is read. For example, during the gap
	    // after clip 1, help1 is null and help2 reports 0, so a resume plays help2 from its start.
	    if(help1 != null) {
	        if (help1.isPlaying()) help1.pause();
	        length = help1.getCurrentPosition();
	    }
	    else if (help2 != null) {
	        if (help2.isPlaying()) help2.pause();
	        length = help2.getCurrentPosition();
	    }
	    else if (help3 != null) {
	        if (help3.isPlaying()) help3.pause();
	        length = help3.getCurrentPosition();
	    }
	    else if (help4 != null) {
	        if (help4.isPlaying()) help4.pause();
	        length = help4.getCurrentPosition();
	    }
	    else if (help5 != null) {
	        if (help5.isPlaying()) help5.pause();
	        length = help5.getCurrentPosition();
	    }
	    // playState drops to 0 even when every clip has finished, which makes later timer tasks
	    // skip and lets the mute button resume.
	    playState = 0;
	}

	protected void onResume() {
	    super.onResume(); 
	    
		if (mTracker != null) {
			mTracker.setScreenName("AmslerGrid1");
			mTracker.send(new HitBuilders.ScreenViewBuilder().build()); 
			mTracker.enableAdvertisingIdCollection(true);
			}
		
		// Playback restarts only after a pause (playState == 0). On the first onResume, playState
		// is still 10, so the timer starts the first clip. The completion listener set here
		// schedules the next clip, as the one set in onCreate does.
		if (help1 != null) {
			// An onResume that follows a clip ending without any pause finds playState at 1 and
			// leaves playback to the timer chain.
			if (playState == 0) {
					help1.seekTo(length);
					help1.start();
					// The new listener replaces the one set in onCreate on this same player.
					help1.setOnCompletionListener(new OnCompletionListener() {
				    @Override
				    public void onCompletion(MediaPlayer mp) {
				        	help1.release();
				        	help1 = null;
				        	timer.schedule(TimerHelp2, 1500);
				    }
				});
				paused = 0;
				playState = 1;
			}
		}
		else if (help2 != null) {
			if (playState == 0) {
				help2.seekTo(length);
				help2.start();
				help2.setOnCompletionListener(new OnCompletionListener() {
				    @Override
				    public void onCompletion(MediaPlayer mp) {
				        	help2.release();
				        	help2 = null;
				        	timer.schedule(TimerHelp3, 2000);
				    }
				});
				paused = 0;
				playState = 1;
			}
		}
		else if (help3 != null) {
			if (playState == 0) {
				help3.seekTo(length);
				help3.start();
				help3.setOnCompletionListener(new OnCompletionListener() {
				    @Override
				    public void onCompletion(MediaPlayer mp) {
				        	help3.release();
				        	help3 = null;
				        	timer.schedule(TimerHelp4, 5000);
				    }
				});
				paused = 0;
				playState = 1;
			}
		}
		else if (help4 != null) {
			if (playState == 0) {
				help4.seekTo(length);
				help4.start();
				help4.setOnCompletionListener(new OnCompletionListener() {
				    @Override
				    public void onCompletion(MediaPlayer mp) {
				        	help4.release();
				        	help4 = null;
				        	timer.schedule(TimerHelp5, 3500);
				    }
				});
				paused = 0;
				playState = 1;
			}
		}
		else if (help5 != null) {
			if (playState == 0) {
				help5.seekTo(length);
				help5.start();
				help5.setOnCompletionListener(new OnCompletionListener() {
				    @Override
				    public void onCompletion(MediaPlayer mp) {
				        	help5.release();
				        	help5 = null;
				    }
				});
				paused = 0;
				playState = 1;
			}
		}
	}
	
	/**
	 * Created in onCreate and set to null in onDestroy; completion listeners schedule on it, so it
	 * has to exist whenever a clip can finish.
	 */
	private Timer timer;
	/**
	 * Every clip is scheduled on this one Timer, so cancelling it stops any pending clip; the
	 * clips still held are released.
	 */
	public void onDestroy(){
		super.onDestroy();
		Clips.release(this.timer, help1, help2, help3, help4, help5);
		this.timer = null;
	}
    
	/**
	 * These tasks run on the timer thread, not the UI thread. Each checks out, playState and null
	 * before starting its clip, so a pause or mute holds it back until onResume.
	 */
	private TimerTask TimerHelp5 = new TimerTask() {
		public void run() {
			// playState != 0 lets both 10, before any clip has started, and 1 through; only a
			// pause stops the clip here.
			if(!out && playState != 0) {
				if (help5 != null) {        
					help5.start();
					playState = 1;
				}
			} 
		} 
	};
		
	private TimerTask TimerHelp4 = new TimerTask() {
		public void run() {
			if(!out && playState != 0) {
				if (help4 != null) {        
					help4.start();
					playState = 1;
				}
			} 
		} 
	};
		
	private TimerTask TimerHelp3 = new TimerTask() {
		public void run() {
			if(!out && playState != 0){
				if (help3 != null) {
					help3.start();
					playState = 1;
				}
			} 
		} 
	};
	
	private TimerTask TimerHelp2 = new TimerTask() {
		public void run() {
			if(!out && playState != 0){
				if (help2 != null) {
					help2.start();
					playState = 1;
				}
			} 
		} 
	};
	
	/**
	 * A TimerTask can be scheduled only once, which fits because each clip's completion schedules
	 * the next task a single time.
	 */
	private TimerTask TimerHelp1 = new TimerTask() {
		public void run() {
			if(!out && playState != 0){
				if (help1 != null) {
					help1.start();
					playState = 1;
				}
			} 
		} 
	};
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Only the first key-down of Back counts, because a held key repeats with a count
	        // above 0. out is set before the current clip is stopped so that pending tasks skip;
	        // stop rather than pause ends the clip for good.
	        if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0))
	        {
	            out = true;
	            if (help1 != null)
	            	help1.stop();
	            else if (help2 != null)
	            	help2.stop();
	            else if (help3 != null)
	            	help3.stop();
	            else if (help4 != null)
	            	help4.stop();
	            else if (help5 != null)
	            	help5.stop();
	            // CLEAR_TOP removes the activities above an existing AmslerGrid in the task, this
	            // one included, rather than stacking a new copy on top.
	            Intent intentstart = new Intent(this, AmslerGrid.class);
		        intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        startActivity(intentstart);
	        }
	        // The default key handling still runs, so Back also finishes this activity as usual.
	        return super.onKeyDown(keyCode, event);
	    }
}
