// Stand-in for the Facebook SDK's CallbackManager (com.facebook.android:*, which no registry here
// serves): no share reaches Facebook, so no result comes back to hand on.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
