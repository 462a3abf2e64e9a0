// Stand-in for the Facebook SDK's entry point (com.facebook.android:*, which no registry here serves):
// there is nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	public static void sdkInitialize(Context context) {
	}
}
