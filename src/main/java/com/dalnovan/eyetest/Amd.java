/*
 * Shows the test's start screen with a styled action bar and opens Amd00 when the start button is
 * tapped. Each time the screen comes back to the front, it sends a screen view named Amd to the
 * shared analytics tracker.
 */
package com.dalnovan.eyetest;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Amd extends Activity {
    ActionBar actionBar;
    Button btnStart;
    Tracker mTracker;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amd);

        // set the ActionBar title
        actionBar = this.getActionBar();
        actionBar.setTitle(R.string.app_name);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#214b69")));

        // The cast works only when the manifest declares AnalyticsApplication as the application
        // class; otherwise it throws ClassCastException when the screen is created.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        btnStart = (Button)findViewById(R.id.btnAG);
        btnStart.setOnClickListener(new View.OnClickListener() {
            public  void onClick(View v) {
                Intent intent = new Intent(Amd.this, Amd00.class);
                startActivity(intent);
            }});
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reporting is skipped when getDefaultTracker returned null, so onResume does not fail
        // when there is no tracker.
        if (mTracker != null) {
            // Set screen name.
            mTracker.setScreenName("Amd");
            // Send a screen view.
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            mTracker.enableAdvertisingIdCollection(true);
        }
    }
}
