// Stand-in for Google Analytics' Tracker (play-services-analytics, which no registry here serves):
// it sends nothing and only logs the hits.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", screenName + " " + hit);
	}
}
