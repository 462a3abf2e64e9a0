/*
 * Plays seven spoken prompts in sequence, each with its own text and an image looked up by name
 * from amd0 to amd6, then opens Amd02. Skip opens Amd1, and back returns to MainActivity. Each
 * completion listener releases and nulls its player, updates the text and image, and schedules the
 * next prompt on the one Timer. The exception is help2b, which help2a's listener starts directly.
 * The first non-null player field is the current prompt. The volatile out and playState flags,
 * shared with the timer thread, keep tasks from starting a prompt after the user leaves or while
 * the screen is paused.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class Amd01 extends  Activity {

    /**
     * The fields are nulled in playback order, so the first non-null field from help1 to help4 is
     * the prompt that is playing or due next.
     */
    MediaPlayer help1, help2a, help2b, help3a, help3b, help3c, help4, help5;
    Button btnSkip1;
    SpannableStringBuilder sb1, sb2, sb3, sb4;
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
    ImageView img;
    LinearLayout ll;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amd01);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        out = false;

        tv= (TextView)findViewById((R.id.tvAMD1));
        img = (ImageView)findViewById(R.id.imgAMDMinden);
        ll = (LinearLayout)findViewById(R.id.llimgAMDminden);

        help1 = MediaPlayer.create(Amd01.this, R.raw.amd4);
        help2a = MediaPlayer.create(Amd01.this, R.raw.amd5a);
        help2b = MediaPlayer.create(Amd01.this, R.raw.amd5b);
        help3a = MediaPlayer.create(Amd01.this, R.raw.amd6a);
        help3b = MediaPlayer.create(Amd01.this, R.raw.amd6b);
        help3c = MediaPlayer.create(Amd01.this, R.raw.amd6c);
        help4 = MediaPlayer.create(Amd01.this, R.raw.amd7);

        tv.setText(R.string.amd_inafewseconds);

        // getIdentifier finds the drawable named amd0 in this package by name and returns 0 when
        // no such resource exists.
        img.setImageResource(getResources().getIdentifier("amd0", "drawable", getPackageName()));

        timer = new Timer("AMDtimer01");
        timer.schedule(TimerHelp1, 1000L);


        /* listeners */
        help1.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help1.release(); help1 = null;  tv.setText(R.string.amd_averticallineof);

                // Each step swaps in the next image by name, so the drawables amd1 to amd6 change
                // in step with the prompts.
                img.setImageResource(getResources().getIdentifier("amd1", "drawable", getPackageName()));

                // Each step schedules its own task on the same Timer; onDestroy cancels it.
                timer.schedule(TimerHelp2a, 1000L);

            }});

        help2a.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help2a.release(); help2a = null;  tv.setText(R.string.amd_averticallineof);
                img.setImageResource(getResources().getIdentifier("amd2", "drawable", getPackageName()));

                // Unlike the other steps, help2b starts straight from this callback rather than
                // through a timer task. It follows help2a with no gap and without the out or
                // playState checks.
                help2b.start();
                playState =1;
            }});

        help2b.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help2b.release(); help2b = null;  tv.setText(R.string.amd_ifanyofthedots);

                img.setImageResource(getResources().getIdentifier("amd3", "drawable", getPackageName()));

                timer.schedule(TimerHelp3a, 1000L);
            }});

        help3a.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help3a.release(); help3a = null;  tv.setText(R.string.amd_ifanyofthedots);

                img.setImageResource(getResources().getIdentifier("amd4", "drawable", getPackageName()));

                // The delays of 200, 10 and 300 ms between help3a, help3b, help3c and help4 keep
                // these prompts and their images close together, unlike the 1000 ms gaps
                // elsewhere.
                timer.schedule(TimerHelp3b, 200L);
            }});

        help3b.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help3b.release(); help3b = null;  tv.setText(R.string.amd_ifanyofthedots);

                img.setImageResource(getResources().getIdentifier("amd5", "drawable", getPackageName()));

                timer.schedule(TimerHelp3c, 10L);
            }});

        help3c.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help3c.release(); help3c = null;  tv.setText(R.string.amd_youwouldneedto);

                img.setImageResource(getResources().getIdentifier("amd6", "drawable", getPackageName()));

                timer.schedule(TimerHelp4, 300L);
            }});

        help4.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                if(paused==0) {
                }
                help4.release(); help4 = null;


                // kovetkezo activity majd
                Intent intent = new Intent(Amd01.this, Amd02.class);
                startActivity(intent);

            }});

        btnSkip1 = (Button)findViewById(R.id.btnAMDskip1);
        btnSkip1.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                //stop whichever sound is still playing
                if(help1!= null) { help1.stop();
                } else if (help2a!= null) { help2a.stop();
                } else if (help2b!= null) { help2b.stop();
                } else if (help3a!= null) { help3a.stop();
                } else if (help3b!= null) { help3b.stop();
                } else if (help3c!= null) { help3c.stop();
                } else if (help4!= null) { help4.stop();
                }
                // Setting out makes any task that fires after this tap return without starting a
                // prompt.
                out = true;
                Intent intent = new Intent(Amd01.this, Amd1.class);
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

    private TimerTask TimerHelp2a = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help2a.start();
                playState =1;
            }

        }
    };

    private TimerTask TimerHelp2b = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help2b.start();
                playState =1;
            }

        }
    };

    private TimerTask TimerHelp3a = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help3a.start();
                playState =1;
            }

        }
    };

    private TimerTask TimerHelp3b = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help3b.start();
                playState =1;
            }

        }
    };

    private TimerTask TimerHelp3c = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help3c.start();
                playState =1;
            }

        }
    };

    private TimerTask TimerHelp4 = new TimerTask() {
        public void run() {
            if(!out && playState != 0) { help4.start();
                playState =1;
            }

        }
    };

    @Override
    protected void onPause()
    {
        // The fields are checked in sequence order, so only the first non-null player is paused,
        // and length holds its position.
        super.onPause();
        // Pauses whichever prompt is current and saves its position in `length` for onResume.
        if(help1!= null) { length =help1.getCurrentPosition(); if(help1.isPlaying()) help1.pause();
        } else if (help2a!= null) { length =help2a.getCurrentPosition(); if(help2a.isPlaying()) help2a.pause();
        } else if (help2b!= null) { length =help2b.getCurrentPosition(); if(help2b.isPlaying()) help2b.pause();
        } else if (help3a!= null) { length =help3a.getCurrentPosition(); if(help3a.isPlaying()) help3a.pause();
        } else if (help3b!= null) { length =help3b.getCurrentPosition(); if(help3b.isPlaying()) help3b.pause();
        } else if (help3c!= null) { length =help3c.getCurrentPosition(); if(help3c.isPlaying()) help3c.pause();
        } else if (help4!= null) { length =help4.getCurrentPosition(); if(help4.isPlaying()) help4.pause();
        }
        playState=0; // paused
    }

    @Override
    protected void onResume() { super.onResume();
        if(help1 != null ) {
            // The first onResume after onCreate sees playState 10 and leaves help1 to the timer.
            // Playback restarts here only after onPause has set playState to 0.
            if(playState==0){
                // This listener replaces the one from onCreate and goes on to help2a in the same
                // way.
                help1.seekTo( length); // resume from the saved position
                help1.start();
                help1.setOnCompletionListener(new OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        help1.release(); help1 = null;  tv.setText(R.string.amd_averticallineof);
                        img.setImageResource(getResources().getIdentifier("amd1", "drawable", getPackageName()));
                        timer.schedule(TimerHelp2a, 1000L);
                    }});
                paused=0; playState =1;// set playing
            }
        } else if (playState==0) {
            // A later prompt resumes where it was paused, or starts if its delay ran out meanwhile.
            MediaPlayer current = help2a != null ? help2a : help2b != null ? help2b : help3a != null ? help3a
                    : help3b != null ? help3b : help3c != null ? help3c : help4;
            if (current != null) { current.seekTo(length); current.start(); paused=0; playState =1; }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Clips.release(timer, help1, help2a, help2b, help3a, help3b, help3c, help4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            out=true;

            //stop whichever sound is still playing
            if(help1!= null) { help1.stop();
            } else if (help2a!= null) { help2a.stop();
            } else if (help2b!= null) { help2b.stop();
            } else if (help3a!= null) { help3a.stop();
            } else if (help3b!= null) { help3b.stop();
            } else if (help3c!= null) { help3c.stop();
            } else if (help4!= null) { help4.stop();
            }

            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above MainActivity when it is
            // already in the task, instead of stacking a new copy on top.
            Intent intentstart = new Intent(this, MainActivity.class);
            intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentstart);
        }

        return super.onKeyDown(keyCode, event);
    }

}
