/*
 * Plays two closing prompts and then waits for the user. After the first prompt, the text changes,
 * the ll layout becomes visible and the second prompt is scheduled. Begin opens Amd1, skip opens
 * MainActivity, and back returns to MainActivity with the activities above it cleared. Completion
 * listeners release and null each player, so the first non-null field marks the current prompt,
 * and one Timer starts the prompts one second apart. The volatile out and playState flags keep
 * timer tasks from starting a prompt after the user leaves or while the screen is paused. No
 * activity opens when the last prompt ends.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd02 extends  Activity {

    MediaPlayer help1, help2;
    Button btnSkip1,btnBegin;
    SpannableStringBuilder sb1, sb2;
    int helpIndex;
    volatile boolean out;
    Timer myTimer;
    int paused=0;
    int length; long del=250;
    int intentcounter=0;
    TextView tv;
    /**
     * playState starts at 10, which the tasks treat like 1 because they only test for 0. onPause
     * sets it to 0, and each start sets it to 1.
     */
    volatile int playState=10;
    private Timer timer;
    LinearLayout ll;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amd02);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        out = false;

        tv= (TextView)findViewById((R.id.tvAMDbegin));
        ll = (LinearLayout)findViewById(R.id.llimgAMDminden2);

        help1 = MediaPlayer.create(Amd02.this, R.raw.amd8);
        help2 = MediaPlayer.create(Amd02.this, R.raw.amd9);

        tv.setText(R.string.amd_youmighthave);

        timer = new Timer("AMDtimer02");
        timer.schedule(TimerHelp1, 1000L);

        /* listeners */
        help1.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // The paused test guards only the log line; the release, scheduling and view
                // changes below run in either case.
                if(paused==0) {Log.i("end help", "help sound vege");
                }
                help1.release(); help1 = null;
                // help2 is scheduled one second after help1 ends, on the same Timer.
                timer.schedule(TimerHelp2, 1000L);
                tv.setText(R.string.amd_readytobegin);
                // ll becomes visible only once the first prompt has finished, together with the
                // ready-to-begin text.
                ll.setVisibility(View.VISIBLE);
            }});

        help2.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {Log.i("end help", "help sound vege");
                }
                // When help2 ends, the player is only released; the screen stays until a button or
                // back is pressed.
                help2.release(); help2 = null;

            }});

        btnSkip1 = (Button)findViewById(R.id.btnAMDskip1);
        btnSkip1.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                //stop whichever sound is still playing
                if(help1!= null) { help1.stop();
                } else if (help2!= null) { help2.stop();
                }
                // Skip sets `out` so a pending help2 task does not start; begin does the same.
                out = true;
                Intent intent = new Intent(Amd02.this, MainActivity.class);
                startActivity(intent);
            }});

        btnBegin = (Button)findViewById(R.id.btnAMDbegin);
        btnBegin.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                //stop whichever sound is still playing
                if(help1!= null) { help1.stop();
                } else if (help2!= null) { help2.stop();
                }
                // Begin stops the current prompt and sets out just as skip does, but it opens Amd1
                // rather than MainActivity.
                out = true;
                Intent intent = new Intent(Amd02.this, Amd1.class);
                startActivity(intent);
            }});


    }

    private TimerTask TimerHelp1 = new TimerTask() {
        public void run() {
            // When out is set or the screen is paused, the task does nothing, and a paused prompt
            // is left for onResume to start.
            if(!out && playState != 0) { help1.start(); playState =1;}
        }
    };

    private TimerTask TimerHelp2 = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help2.start();
                playState =1;
            }

        }
    };

    @Override
    protected void onPause()
    {
        super.onPause();
        // Pauses whichever prompt is current and saves its position for onResume.
        if(help1!= null) { length =help1.getCurrentPosition(); if(help1.isPlaying()) help1.pause();
        } else if (help2!= null) { length =help2.getCurrentPosition(); if(help2.isPlaying()) help2.pause();
        }
        playState=0; // paused
    }

    @Override
    protected void onResume() { super.onResume();
        if(help1 != null ) {
            // The !out test keeps a return to this screen after skip, begin or back from
            // restarting a prompt that was stopped.
            if(playState==0 && !out){
                // Resumes help1 from the saved position. The new listener replaces the original
                // one and likewise schedules help2 and shows the begin button.
                help1.seekTo( length); // resume from the saved position
                help1.start();
                help1.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        help1.release(); help1 = null;
                        timer.schedule(TimerHelp2, 1000L);
                        tv.setText(R.string.amd_readytobegin);
                        ll.setVisibility(View.VISIBLE);
                    }});
                paused=0; playState =1;// set to play
            }
        }else if (help2!= null ) {
            // Example: a pause in the one-second gap before help2 saves length 0, so help2 starts
            // here from the beginning. Its new listener only releases it, as the original one did.
            if(playState==0 && !out){
                help2.seekTo( length); // resume from the saved position
                help2.start();
                help2.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        help2.release(); help2 = null;
                    }});
                paused=0; playState =1;// set to play
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            out=true;

            //stop whichever sound is still playing
            if(help1!= null) { help1.stop();
            } else if (help2!= null) { help2.stop();
            }

            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above MainActivity when it is
            // already in the task, instead of stacking a new copy on top.
            Intent intentstart = new Intent(this, MainActivity.class);
            intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentstart);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Clips.release(timer, help1, help2);
    }

}
