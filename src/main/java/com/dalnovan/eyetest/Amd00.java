/*
 * Plays three spoken prompts in turn, changing the text with them, then opens Amd01; the skip
 * button opens Amd1 instead. One Timer starts each prompt one second after the previous one ends:
 * onCreate schedules the first, and each completion listener releases its player, nulls the field
 * and schedules the next task. The first non-null player field is the current prompt, and onPause,
 * onResume, skip and back each act on it. The volatile out and playState flags are read on the
 * timer thread, so pending tasks do nothing after the user leaves or while the screen is paused.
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
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd00 extends  Activity {

    MediaPlayer help1, help2, help3;
    Button btnSkip1;
    String label1, label2, label3;
    SpannableStringBuilder sb1, sb2, sb3;
    int helpIndex;
    volatile boolean out;
    Timer myTimer;
    int paused=0;
    /**
     * length is the playback position in milliseconds that onPause saves and onResume passes to
     * seekTo.
     */
    int length; long del=250;
    int intentcounter=0;
    TextView tv;
    /**
     * playState starts at 10, which the timer tasks treat like 1 because they only test for 0.
     * onPause sets it to 0, and each start sets it to 1.
     */
    volatile int playState=10;
    private Timer timer;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amd00);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        out = false;

        tv= (TextView)findViewById((R.id.tvAMD1));

        help1 = MediaPlayer.create(Amd00.this, R.raw.amd1);
        help2 = MediaPlayer.create(Amd00.this, R.raw.amd2);
        help3 = MediaPlayer.create(Amd00.this, R.raw.amd3);

        tv.setText(R.string.amd_thisisaselftest);

        // java.util.Timer runs every scheduled task on its own single background thread, which is
        // why out and playState are volatile.
        timer = new Timer("AMDimer0");
        timer.schedule(TimerHelp1, 1000L);

        /* listener(s) */
        help1.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                // Releasing and nulling help1 moves the current-prompt marker on, so later
                // onPause, skip and back calls act on help2.
                help1.release(); help1 = null; tv.setText(R.string.amd_thistestis);

                // Each step schedules its own task on the same Timer; onDestroy cancels it.
                timer.schedule(TimerHelp2, 1000L);
            }});

        help2.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help2.release(); help2 = null; tv.setText(R.string.amd_thesearetypical);

                timer.schedule(TimerHelp3, 1000L);
            }});

        help3.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0){
                }
                help3.release(); help3 = null;

                // kovetkezo activity majd
                Intent intent = new Intent(Amd00.this, Amd01.class);
                startActivity(intent);

            }});

        btnSkip1 = (Button)findViewById(R.id.btnAMDskip1);
        btnSkip1.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                //stop whichever sound is still playing
                if(help1!= null) { help1.stop();
                } else if (help2!= null) { help2.stop();
                } else if (help3!= null) { help3.stop();
                }
                // Setting out makes any task that fires after this tap return without starting a
                // prompt.
                out = true;
                Intent intent = new Intent(Amd00.this, Amd1.class);
                startActivity(intent);
            }});

    }

    private TimerTask TimerHelp1 = new TimerTask() {
        public void run() {
            // When out is set or the screen is paused, the task does nothing, and a paused prompt
            // is left for onResume to start.
            if(!out && playState != 0) { help1.start();
                playState =1;
            }
        }
    };

    private TimerTask TimerHelp2 = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help2.start();
                playState =1;
            }
        }
    };

    private TimerTask TimerHelp3 = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help3.start();
                playState =1;
            }
        }
    };

    @Override
    protected void onPause()
    {
        super.onPause();
        // Saves the position of the current prompt in `length` and pauses it for onResume.
        if(help1!= null) { length =help1.getCurrentPosition(); if(help1.isPlaying()) help1.pause();
        } else if (help2!= null) { length =help2.getCurrentPosition(); if(help2.isPlaying()) help2.pause();
        } else if (help3!= null) { length =help3.getCurrentPosition(); if(help3.isPlaying()) help3.pause();
        }
        playState=0; // paused
    }

    @Override
    protected void onResume() { super.onResume();
        // The first onResume after onCreate sees playState 10 and leaves help1 to the timer.
        // Playback restarts here only after onPause has set playState to 0.
        if(help1 != null ) {
            if(playState==0){
                // Resumes from the position saved in onPause. This listener replaces the one set
                // in onCreate and goes on to help2 in the same way.
                help1.seekTo( length); // resume from the saved position
                help1.start();
                help1.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        help1.release(); help1 = null; tv.setText(R.string.amd_thistestis);
                        timer.schedule(TimerHelp2, 1000L);
                    }});
                paused=0; playState =1;// playing
            }
        } else if (playState==0 && (help2 != null || help3 != null)) {
            // Example: a pause in the one-second gap after help1 ends finds help2 not yet started,
            // so onPause saved length 0 and help2 starts here from the beginning.
            MediaPlayer current = help2 != null ? help2 : help3;
            current.seekTo(length);
            current.start();
            paused=0; playState =1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Clips.release(timer, help1, help2, help3);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Only the first key-down of the back key is handled. out is set before the sound
            // stops, so no pending task starts a prompt while super's default back handling goes
            // on.
            out=true;

            //stop whichever sound is still playing
            if(help1!= null) { help1.stop();
            } else if (help2!= null) { help2.stop();
            } else if (help3!= null) { help3.stop();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
