/*
 * Robolectric tests of the contrast sensitivity test screen, reached through its paid intro. A
 * test enables the paid store before opening the screen and resets it afterwards. The answer
 * helper taps the button for the letter currently shown, or a wrong neighbour. The tests then
 * check the lowest contrast stored in GlobalVars and the text of the result dialog.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.vending.billing.PaidPlayStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContrastSensitivity3Test {

	/**
	 * Puts the store back to unpaid so that later tests do not inherit premium access.
	 */
	@After
	public void unpaid() {
		PaidPlayStore.use(false);
	}

	private ContrastSensitivity3 open() {
		// The store must report a purchase before the intro opens, otherwise Start would start a
		// purchase instead of the test.
		PaidPlayStore.use(true);
		ContrastSensitivity cs = Screens.fromMenu(R.id.btnCS);
		cs.btnStart.performClick();
		return Screens.next(cs);
	}

	private static void answer(ContrastSensitivity3 t, boolean right) {
		// The index of the shown letter in LETTERS is also the index of its answer button. A wrong
		// answer taps (i + 1) % 4, so for example letter 3 wraps to button 0.
		int i = java.util.Arrays.asList(ContrastSensitivity3.LETTERS).indexOf(t.sign);
		t.answers[right ? i : (i + 1) % 4].performClick();
	}

	private static String result() {
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(R.id.tvCBTresult)).getText() + " "
				+ ((TextView) d.findViewById(R.id.tvCBTresult2)).getText();
	}

	@Test
	public void lowestContrastSeenIsStoredAndShown() {
		ContrastSensitivity3 t = open();
		Astigmatism2Test.touch(t.btn_RightEye);
		// Two right answers and then a wrong one leave 50% as the last contrast seen, and the
		// verdict is the "problems" text.
		answer(t, true);
		answer(t, true);
		answer(t, false);
		assertEquals("50%", GlobalVars.getCS());
		assertEquals("right", GlobalVars.getLRCS());
		assertEquals("Your result is 50%! " + t.getString(R.string.cs_problems), result());

		ShadowDialog.getLatestDialog().findViewById(R.id.btnCTBback).performClick();
		Intent quit = shadowOf(t).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), quit.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP must be set so that returning to the menu clears the test
		// screens above it.
		assertTrue((quit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void resultAtBothEnds() {
		ContrastSensitivity3 t = open();
		// A wrong first answer stores "none". The same screen then takes one right answer per
		// CONTRASTS entry and ends at 1% with the "normal" text.
		answer(t, false);
		assertEquals("none", GlobalVars.getCS());
		for (int i = 0; i < ContrastSensitivity3.CONTRASTS.length; i++) {
			answer(t, true);
		}
		assertEquals("1%", GlobalVars.getCS());
		assertEquals("Your result is 1%! " + t.getString(R.string.cs_normal), result());
	}
}
