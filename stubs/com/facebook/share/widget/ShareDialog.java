// Stand-in for the Facebook SDK's ShareDialog (com.facebook.android:*, which no registry here serves):
// nothing is posted; it keeps the last content it was shown, so a run can see what the app shared.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	private ShareLinkContent shown;

	public ShareDialog(Activity activity) {
	}

	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void show(ShareLinkContent content) {
		shown = content;
	}

	public ShareLinkContent getShownContent() {
		return shown;
	}
}
