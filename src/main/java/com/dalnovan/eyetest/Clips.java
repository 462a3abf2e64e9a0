package com.dalnovan.eyetest;

import android.media.MediaPlayer;

import java.util.Timer;

/**
 * What the narrated screens do when they are destroyed: their Timer stops, so no pending clip
 * starts, and the clips they still hold are released.
 */
final class Clips {

	private Clips() {
	}

	static void release(Timer timer, MediaPlayer... clips) {
		timer.cancel();
		for (MediaPlayer clip : clips) {
			if (clip != null) clip.release();
		}
	}
}
