/*
 * Robolectric tests that walk the colour-blindness intro and then its 15-plate test. They check
 * the plate images, the button labels and the final score dialog. The start helper goes from the
 * menu through the intro to the plate screen. The run helper answers every plate and returns the
 * two result texts from the last dialog shown. Because the score is read through GlobalVars and
 * the latest dialog, each run begins with a fresh start().
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorBlindTestTest {

	/**
	 * Clicking Start only records the started intent; Screens.next builds the plate screen from
	 * that intent.
	 */
	private static ColorBlindTest1 start() {
		ColorBlindTest intro = Screens.fromMenu(R.id.btnCB);
		intro.btnStart.performClick();
		return Screens.next(intro);
	}

	/** Runs all 15 plates, answering "I saw ..." on the first seen plates. */
	private static String[] run(ColorBlindTest1 t, int seen) {
		// Each plate is tapped first, because the answer buttons are hidden until the plate is
		// revealed. btnNext1 then counts as seen and btnNext2 as not seen.
		for (int plate = 1; plate <= 15; plate++) {
			t.imgcbt.performClick();
			(plate <= seen ? t.btnNext1 : t.btnNext2).performClick();
		}
		// The two returned texts are the score line and the verdict line, in that order.
		Dialog d = ShadowDialog.getLatestDialog();
		return new String[] { ((TextView) d.findViewById(R.id.tvCBTresult)).getText().toString(),
				((TextView) d.findViewById(R.id.tvCBTresult2)).getText().toString() };
	}

	@Test
	public void introHeadersAndStart() {
		ColorBlindTest intro = Screens.fromMenu(R.id.btnCB);
		assertEquals(View.VISIBLE, intro.mAdView.getVisibility());
		intro.ll1.performClick();
		assertEquals(View.GONE, intro.tv_whatis.getVisibility());
		intro.ll1.performClick();
		assertEquals(View.VISIBLE, intro.tv_whatis.getVisibility());
		intro.ll2.performClick();
		assertEquals(View.GONE, intro.tv_instructions.getVisibility());
		intro.btnStart.performClick();
		assertEquals(ColorBlindTest1.class.getName(), Screens.nextName(intro));
	}

	@Test
	public void platesAreShownAnsweredAndScored() {
		ColorBlindTest1 t = start();
		assertEquals(R.drawable.plate1, shadowOf(t.imgcbt.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, t.btnNext1.getVisibility());
		t.imgcbt.performClick();
		assertEquals(R.drawable.plate1a, shadowOf(t.imgcbt.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, t.table.getVisibility());
		assertEquals("I saw 12", t.btnNext1.getText().toString());
		assertEquals(View.GONE, t.trow2.getVisibility());
		t.btnNext1.performClick();
		assertEquals(R.drawable.plate2, shadowOf(t.imgcbt.getDrawable()).getCreatedFromResId());
		assertEquals("Test plate 2/15", t.tvcbtTP.getText().toString());
		t.imgcbt.performClick();
		assertEquals("I saw 8", t.btnNext1.getText().toString());
		assertEquals(View.VISIBLE, t.trow3.getVisibility());
		// Plate 1 was answered with btnNext1 and plate 2 with btnNext2, so points is 1. This shows
		// btnNext2 adds nothing.
		t.btnNext2.performClick();
		assertEquals(1, t.points);

		for (int plate = 3; plate <= 15; plate++) {
			t.imgcbt.performClick();
			t.btnNext1.performClick();
		}
		// 1 point from plate 1 plus 13 from plates 3 to 15 gives 14. Plate 2 is the only miss.
		assertEquals(14, GlobalVars.getPoints());
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("Your result is 14/15!", ((TextView) d.findViewById(R.id.tvCBTresult)).getText().toString());
		d.findViewById(R.id.btnCBTFB).performClick();
		assertEquals("2131230837 142131230855 Hooray!", t.shareDialog.getShownContent().getContentDescription());
		d.findViewById(R.id.btnCTBback).performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(t));
		// The Back key, like the dialog's back button, leads to the main menu.
		Screens.back(t);
		assertEquals(MainActivity.class.getName(), Screens.nextName(t));
	}

	@Test
	public void verdictBandsAtTheirEdges() {
		ColorBlindTest1 t = start();
		// The edges of each verdict band are checked. 13 and 12 seen give the "may have" text, 11
		// gives the "serious" text, and a full 15 gives the "don't have" text.
		assertEquals(t.getString(R.string.cb_result_youmayhave), run(t, 13)[1]);
		t = start();
		assertEquals(t.getString(R.string.cb_result_youmayhave), run(t, 12)[1]);
		t = start();
		String[] result = run(t, 11);
		assertEquals("Your result is 11/15!", result[0]);
		assertEquals(t.getString(R.string.cb_result_youhaveserious), result[1]);
		t = start();
		assertEquals(t.getString(R.string.cb_result_youdonthave), run(t, 15)[1]);
	}
}
