/*
 * Robolectric tests of the visual acuity instructions and its four chart screens. The instructions
 * store the chart kind (numbers or words) and colour in GlobalVars, then open a chart class chosen
 * by kind and eye. On a chart, Next steps down a line, and Stop stores the acuity for that line
 * and shows a dialog. Reaching the last line ends the test without Stop. A density check confirms
 * that chart text sizes are scaled once.
 */
package com.dalnovan.eyetest;

import static com.dalnovan.eyetest.Astigmatism2Test.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VisualAcuityTest {

	/**
	 * GlobalVars outlives each test, so the chart kind and colour are cleared to start from
	 * defaults.
	 */
	@Before
	public void defaults() {
		GlobalVars.setNT(null);
		GlobalVars.setBW(null);
	}

	/**
	 * Each click of btnVATnext moves the chart one step smaller.
	 */
	private static void next(Activity chart, int times) {
		for (int i = 0; i < times; i++) {
			chart.findViewById(R.id.btnVATnext).performClick();
		}
	}

	@Test
	public void instructionsStoreTheChoiceAndOpenTheMatchingChart() {
		VisualAcuityTestInstructions vat = Screens.fromMenu(R.id.btnVA);
		assertEquals(View.VISIBLE, vat.mAdView.getVisibility());
		vat.ll1.performClick();
		assertEquals(View.GONE, vat.tv_whatis.getVisibility());
		vat.ll2.performClick();
		assertEquals(View.GONE, vat.tv_instructions.getVisibility());
		vat.ll2.performClick();
		assertEquals(View.VISIBLE, vat.tv_instructions.getVisibility());

		// These buttons react to touch. Choosing text and black stores "words" and "black" and
		// switches to the letter instructions.
		touch(vat.btn_text);
		touch(vat.btn_black);
		assertEquals("words", GlobalVars.getNT());
		assertEquals("black", GlobalVars.getBW());
		assertEquals(vat.getString(R.string.va_instructions_letter), vat.tv_instructions.getText().toString());
		// With words, the left eye opens BUj1 and the right eye BUj2. With numbers, the same eyes
		// open AUj1 and AUj2.
		vat.btn_LeftEye.performClick();
		assertEquals(VisualAcuityTestBUj1.class.getName(), Screens.nextName(vat));
		vat.btn_RightEye.performClick();
		VisualAcuityTestBUj2 words = Screens.next(vat);
		// The words chart shows a single capital letter on a black square, and the numbers chart
		// shows two digits.
		assertTrue(words.tv.getText().toString().matches("[A-Z]"));
		assertEquals(Color.BLACK, ((ColorDrawable) words.square.getBackground()).getColor());

		touch(vat.btn_numbers);
		vat.btn_RightEye.performClick();
		assertEquals(VisualAcuityTestAUj2.class.getName(), Screens.nextName(vat));
		vat.btn_LeftEye.performClick();
		VisualAcuityTestAUj1 numbers = Screens.next(vat);
		assertTrue(numbers.tv.getText().toString().matches("\\d\\d"));
	}

	@Test
	public void bannerHiddenForPremium() {
		// The premium flag is written before the screen opens, because it is read at setup to hide
		// the banner.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MYPREFS", 0)
				.edit().putBoolean("mIsPremium", true).commit();
		VisualAcuityTestInstructions vat = Screens.fromMenu(R.id.btnVA);
		assertEquals(View.GONE, vat.mAdView.getVisibility());
	}

	@Test
	public void stopMapsTheStepToTheResultAndShowsIt() {
		VisualAcuityTestInstructions vat = Screens.fromMenu(R.id.btnVA);
		vat.btn_LeftEye.performClick();
		VisualAcuityTestAUj1 chart = Screens.next(vat);
		// Three steps and then Stop give 20/60 for the left eye, with the "see a doctor" verdict
		// and the left-eye share text.
		next(chart, 3);
		chart.btnStop.performClick();
		assertEquals("20/60", GlobalVars.getPoints3());
		assertEquals("Your result is 20/60!", Screens.dialogText(R.id.tvCBTresult));
		assertEquals(chart.getString(R.string.va_problems_doctor), Screens.dialogText(R.id.tvCBTresult2));

		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btnCBTFB).performClick();
		assertEquals(chart.getString(R.string.va_problems_lefteye), chart.shareDialog.getShownContent().getContentDescription());
		dialog.findViewById(R.id.btnCTBback).performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(chart));

		Screens.back(chart);
		// Back from a chart leads to the instructions, while the dialog's back button leads to the
		// main menu.
		assertEquals(VisualAcuityTestInstructions.class.getName(), Screens.nextName(chart));
	}

	@Test
	public void resultAtTheEndsOfTheChart() {
		// Storing "words" beforehand makes the instructions open with the letter text and the
		// words chart.
		GlobalVars.setNT("words");
		VisualAcuityTestInstructions vat = Screens.fromMenu(R.id.btnVA);
		assertEquals(vat.getString(R.string.va_instructions_letter), vat.tv_instructions.getText().toString());
		vat.btn_RightEye.performClick();
		VisualAcuityTestBUj2 chart = Screens.next(vat);
		// Stop at the first line gives 20/200. Nine more steps give 20/20 with the "great" verdict
		// for the right eye.
		chart.btnStop.performClick();
		assertEquals("20/200", GlobalVars.getPoints4());

		next(chart, 9);
		chart.btnStop.performClick();
		assertEquals("20/20", GlobalVars.getPoints4());
		assertEquals(chart.getString(R.string.va_great_righteye), Screens.dialogText(R.id.tvCBTresult2));

		// One further step passes the last line. The test ends on its own at 20/15 and hides Stop.
		next(chart, 1);
		assertEquals("20/15", GlobalVars.getPoints4());
		assertEquals("Your result is 20/15!", Screens.dialogText(R.id.tvCBTresult));
		assertEquals(View.INVISIBLE, chart.btnStop.getVisibility());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void chartSizesAreDensityPixelsScaledOnce() {
		for (Class<? extends Activity> type : Arrays.asList(VisualAcuityTestAUj1.class, VisualAcuityTestAUj2.class,
				VisualAcuityTestBUj1.class, VisualAcuityTestBUj2.class)) {
			Activity chart = Robolectric.setupActivity(type);
			assertEquals(72f, ((TextView) chart.findViewById(R.id.tvVAT)).getTextSize(), 0f);
			next(chart, 1);
			assertEquals(36f, ((TextView) chart.findViewById(R.id.tvVAT)).getTextSize(), 0f);
		}
	}
}
