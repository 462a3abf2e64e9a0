/*
 * Robolectric tests of the contrast sensitivity intro screen and its premium gate. With the store
 * unpaid, Start tries a purchase, which fails and opens nothing. With the store paid, premium is
 * found at setup and saved in the "MYPREFS" preferences, and Start opens the test. The header rows
 * toggle their texts, and Back returns the premium flag as its result.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.PaidPlayStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ContrastSensitivityTest {

	/**
	 * Resets the store after each test, because the flag persists across tests.
	 */
	@After
	public void unpaid() {
		PaidPlayStore.use(false);
	}

	@Test
	public void notPremiumPurchaseDoesNotGoThrough() {
		ContrastSensitivity cs = Screens.fromMenu(R.id.btnCS);
		assertEquals(cs.getString(R.string.gen_unlockpro), cs.btnStart.getText().toString());
		// When not premium, the button reads "unlock" and a tap goes to purchase instead of the
		// test.
		cs.btnStart.performClick();
		// The purchase result arrives through the main looper, so it must be drained before the
		// alert exists.
		Screens.idle();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Purchase did not go through. Please try again.", shadowOf(alert).getMessage().toString());
		assertEquals(cs.getString(R.string.gen_unlockpro), cs.btnStart.getText().toString());
		// A failed purchase must neither store premium nor start the test.
		assertFalse(cs.getSharedPreferences("MYPREFS", 0).getBoolean("mIsPremium", false));
		assertEquals(null, shadowOf(cs).getNextStartedActivity());
	}

	@Test
	public void premiumFoundAtSetupStartsTheTest() {
		PaidPlayStore.use(true);
		ContrastSensitivity cs = Screens.fromMenu(R.id.btnCS);
		assertTrue(cs.getSharedPreferences("MYPREFS", 0).getBoolean("mIsPremium", false));
		assertEquals(cs.getString(R.string.gen_starttest_caps), cs.btnStart.getText().toString());
		cs.btnStart.performClick();
		assertEquals(ContrastSensitivity3.class.getName(), Screens.nextName(cs));
	}

	@Test
	public void headersShowAndHideAndBackHandsOnTheFlag() {
		ContrastSensitivity cs = Screens.fromMenu(R.id.btnCS);
		// Here the instructions start hidden, unlike the other intro screens, so the first ll2 tap
		// shows them.
		assertEquals(View.GONE, cs.tv_instructions.getVisibility());
		cs.ll2.performClick();
		assertEquals(View.VISIBLE, cs.tv_instructions.getVisibility());
		cs.ll2.performClick();
		assertEquals(View.GONE, cs.tv_instructions.getVisibility());
		// One ll1 tap hides both the description and the note, and a second tap shows the note
		// again.
		cs.ll1.performClick();
		assertEquals(View.GONE, cs.tv_whatis.getVisibility());
		assertEquals(View.GONE, cs.tv_note.getVisibility());
		cs.ll1.performClick();
		assertEquals(View.VISIBLE, cs.tv_note.getVisibility());

		cs.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(cs).getResultCode());
		// The default of true means the assertion passes only if the extra is present and false.
		assertFalse(shadowOf(cs).getResultIntent().getBooleanExtra("mIsPremium", true));
		assertTrue(cs.isFinishing());
	}
}
