// Stand-in for Google Analytics' HitBuilders (play-services-analytics, which no registry here serves):
// the builders collect a hit's fields into the map that Tracker.send takes.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class ScreenViewBuilder {
		protected final Map<String, String> fields = new HashMap<String, String>();

		public ScreenViewBuilder() {
			fields.put("type", "screenview");
		}

		public Map<String, String> build() {
			return new HashMap<String, String>(fields);
		}
	}

	public static class EventBuilder extends ScreenViewBuilder {

		public EventBuilder() {
			fields.put("type", "event");
		}

		public EventBuilder setCategory(String category) {
			fields.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			fields.put("action", action);
			return this;
		}
	}
}
