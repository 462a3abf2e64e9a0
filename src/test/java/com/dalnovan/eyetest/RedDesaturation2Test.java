/*
 * Robolectric tests of the red desaturation screen. The user enters a value and an eye. The screen
 * stores 100 minus the entry as a percentage in GlobalVars, shows a verdict dialog and can share
 * the result. The tests also cover an empty field, the cap on the input and the bound between the
 * two verdicts.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RedDesaturation2Test {

	/**
	 * The verdict is the second text of the latest dialog.
	 */
	private static String verdict() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvCBTresult2)).getText().toString();
	}

	@Test
	public void resultIsStoredShownAndShared() {
		RedDesaturation2 rd = Screens.fromMenu(R.id.btnRD);
		rd.rb_right.performClick();
		assertEquals("right", GlobalVars.getLR());
		// An entry of 30 is stored as 100 − 30 = "70%".
		rd.et.setText("30");
		rd.btn_Result.performClick();
		assertEquals("70%", GlobalVars.getRD());
		assertEquals(rd.getString(R.string.rd_youshouldsee), verdict());

		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnCBTFB).performClick();
		assertEquals(rd.getString(R.string.va_myresult), rd.shareDialog.getShownContent().getContentTitle());
		// The description is compared as an exact joined string, so any change to how it is
		// assembled fails here.
		assertEquals("213123104770%2131231051right2131231045" + rd.getString(R.string.rd_ishouldsee),
				rd.shareDialog.getShownContent().getContentDescription());
		d.findViewById(R.id.btnCTBback).performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(rd));
	}

	@Test
	public void emptyFieldCapAndVerdictBound() {
		RedDesaturation2 rd = Screens.fromMenu(R.id.btnRD);
		// GlobalVars keeps values between screens, so RD is cleared first to show that an empty
		// field stores nothing and opens no dialog.
		GlobalVars.setRD(null);
		rd.btn_Result.performClick();
		assertEquals(null, GlobalVars.getRD());
		assertEquals(null, ShadowDialog.getLatestDialog());

		// The field caps its text as it is set, so 250 becomes "100" and the result is 100 − 100 =
		// 0%.
		rd.et.setText("250");
		assertEquals("100", rd.et.getText().toString());
		rd.btn_Result.performClick();
		assertEquals("0%", GlobalVars.getRD());

		// 10 still gives the "should see" verdict, while 9 gives 91% and the "your vision"
		// verdict, so the bound lies between 9 and 10.
		rd.et.setText("10");
		rd.btn_Result.performClick();
		assertEquals(rd.getString(R.string.rd_youshouldsee), verdict());
		rd.et.setText("9");
		rd.btn_Result.performClick();
		assertEquals("91%", GlobalVars.getRD());
		assertEquals(rd.getString(R.string.rd_yourvision), verdict());
	}
}
