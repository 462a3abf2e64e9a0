package com.dalnovan.eyetest;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

/**
 * The application class: hands out the one Tracker that every screen reports to.
 */
public class AnalyticsApplication extends Application {

	private Tracker mTracker;

	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = new Tracker();
		}
		return mTracker;
	}
}
