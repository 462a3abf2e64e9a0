/*
 * Robolectric test of the astigmatism screen's three tabs. Tapping a tab must show only its own
 * panel with View.VISIBLE, leave the other two GONE, and leave only that tab pressed. The touch
 * helper is shared with other test files for buttons that respond to raw touches rather than
 * clicks.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Astigmatism2Test {

	/**
	 * Sends a DOWN then an UP at (0,0) with the same timestamp, so views that react to the raw
	 * touch stream, and not only to performClick, see a full tap.
	 */
	static void touch(View v) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void eachTabShowsItsOwnPart() {
		Astigmatism2 a = Robolectric.setupActivity(Astigmatism2.class);
		View[] parts = { a.ll1, a.ll2, a.ll3 };
		View[] tabs = { a.btn_test1, a.btn_test2, a.btn_test3 };
		// The order 1, 2, 0 starts away from the first tab and returns to it, so every tab is
		// checked after another tab has been selected.
		for (int t : new int[] { 1, 2, 0 }) {
			touch(tabs[t]);
			for (int p = 0; p < 3; p++) {
				assertEquals(p == t ? View.VISIBLE : View.GONE, parts[p].getVisibility());
				assertEquals(p == t, tabs[p].isPressed());
			}
		}
		assertTrue(a.iv1.getVisibility() == View.VISIBLE && a.iv4.getVisibility() == View.VISIBLE);
	}
}
