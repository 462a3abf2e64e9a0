// Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.android:*, which no registry here
// serves): the fields of a link to share.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {

	private String contentTitle;
	private String contentDescription;
	private Uri imageUrl;
	private Uri contentUrl;

	public String getContentTitle() {
		return contentTitle;
	}

	public String getContentDescription() {
		return contentDescription;
	}

	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.contentTitle = title;
			return this;
		}

		public Builder setContentDescription(String description) {
			content.contentDescription = description;
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			content.imageUrl = imageUrl;
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			content.contentUrl = contentUrl;
			return this;
		}

		/**
		 * Returns the very object the builder fills, so a setter called after build still changes
		 * it; the SDK's build makes a new object.
		 */
		public ShareLinkContent build() {
			return content;
		}
	}
}
