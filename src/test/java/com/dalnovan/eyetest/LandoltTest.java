/*
 * Robolectric tests of the Landolt C and tumbling E acuity tests, reached through the
 * LandoltTumbling chooser. ANGLES maps each of the eight direction buttons to the rotation it
 * answers, and answer() uses it to tap the right button or its neighbour. Each right answer
 * shrinks the symbol, and the first wrong answer ends the test. The tests check the acuity stored
 * in GlobalVars (getPoints7 for Landolt, getPoints8 for tumbling), the eye choice, the result
 * dialog and where Back leads.
 */
package com.dalnovan.eyetest;

import static com.dalnovan.eyetest.Astigmatism2Test.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;


import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LandoltTest {

	/** The angle each of btn1..btn8 answers for. */
	static final List<Integer> ANGLES = Arrays.asList(-90, -45, 0, 45, 90, 135, 180, 225);

	/**
	 * Opens the chooser from the main menu, which is how both tests are reached.
	 */
	private static LandoltTumbling chooser() {
		return Screens.fromMenu(R.id.btnLDT);
	}

	/** Taps the direction button for this angle, or the next one round for a wrong answer. */
	private static void answer(Activity test, int rotate, boolean right) {
		int[] ids = { R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7, R.id.btn8 };
		// rotate must be one of ANGLES. The wrong choice wraps past the end, so 225 (index 7) maps
		// to btn1.
		int i = ANGLES.indexOf(rotate);
		test.findViewById(ids[right ? i : (i + 1) % 8]).performClick();
	}

	@Test
	public void landoltIntroHeadersAndStart() {
		LandoltTumbling chooser = chooser();
		chooser.findViewById(R.id.btnLandolt).performClick();
		Landolt intro = Screens.next(chooser);
		assertEquals(View.GONE, intro.tv_instructions.getVisibility());
		intro.ll2.performClick();
		assertEquals(View.VISIBLE, intro.tv_instructions.getVisibility());
		assertEquals(View.VISIBLE, intro.ll2b.getVisibility());
		intro.ll2.performClick();
		assertEquals(View.GONE, intro.ll2b.getVisibility());
		intro.ll1.performClick();
		assertEquals(View.GONE, intro.tv_whatis.getVisibility());
		intro.btnStart.performClick();
		assertEquals(Landolt3.class.getName(), Screens.nextName(intro));
	}

	@Test
	public void landoltRightAnswersShrinkAWrongOneEndsTheTest() {
		LandoltTumbling chooser = chooser();
		chooser.findViewById(R.id.btnLandolt).performClick();
		Landolt intro = Screens.next(chooser);
		intro.btnStart.performClick();
		Landolt3 t = Screens.next(intro);
		touch(t.btn_RightEye);
		// The right-eye button reacts to touch and stores its choice at once.
		assertEquals("right", GlobalVars.getLRLDT());
		answer(t, t.rotate, true);
		// One right answer steps the symbol down to size 350.
		assertEquals(350, t.size);
		answer(t, t.rotate, true);
		answer(t, t.rotate, false);
		assertEquals("20/70", GlobalVars.getPoints7());
		assertEquals(t.getString(R.string.ldt_youseemtohave), Screens.dialogText(R.id.tvCBTresult2));

		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnCBTFB).performClick();
		assertEquals(t.getString(R.string.ldt_ihaveproblems), t.shareDialog.getShownContent().getContentDescription());
		d.findViewById(R.id.btnCTBback).performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(t));
		Screens.back(t);
		// Back from the Landolt test leads to the chooser, while the dialog's back button leads to
		// the main menu.
		assertEquals(LandoltTumbling.class.getName(), Screens.nextName(t));
	}

	@Test
	public void landoltWrongAtFirstSizeAndLastSizePassed() {
		// The test screen is built directly, without the menu, because only the scoring is checked
		// here.
		Landolt3 t = org.robolectric.Robolectric.setupActivity(Landolt3.class);
		answer(t, t.rotate, false);
		// A miss at the first size gives 20/200, and 11 right answers in a row pass the last size
		// for 20/15.
		assertEquals("20/200", GlobalVars.getPoints7());
		t = org.robolectric.Robolectric.setupActivity(Landolt3.class);
		for (int i = 0; i < 11; i++) {
			answer(t, t.rotate, true);
		}
		assertEquals("20/15", GlobalVars.getPoints7());
	}

	@Test
	@Config(qualifiers = "420dpi")
	public void landoltLastSizePassedWithTheFirstButtonOnADenseScreen() {
		// On a 420dpi screen the sizes scale differently, so the loop runs until size is 10 or
		// below instead of a fixed count.
		Landolt3 t = org.robolectric.Robolectric.setupActivity(Landolt3.class);
		while (t.size > 10) {
			answer(t, t.rotate, true);
		}
		// Forces the last symbol to -90 so that the final right answer is btn1, the first button.
		t.rotate = -90;
		answer(t, t.rotate, true);
		assertEquals("20/15", GlobalVars.getPoints7());
	}

	@Test
	public void storedRightEyeShowsTheRightButtonPressed() {
		// A stored "right" eye must show the right button already pressed when either test opens.
		GlobalVars.setLRLDT("right");
		GlobalVars.setLRTUM("right");
		Landolt3 landolt = org.robolectric.Robolectric.setupActivity(Landolt3.class);
		Tumbling tumbling = org.robolectric.Robolectric.setupActivity(Tumbling.class);
		for (Button[] eyes : new Button[][] { { landolt.btn_LeftEye, landolt.btn_RightEye }, { tumbling.btn_LeftEye, tumbling.btn_RightEye } }) {
			assertFalse(eyes[0].isPressed());
			assertTrue(eyes[1].isPressed());
		}
	}

	@Test
	public void tumblingRightAnswersShrinkAWrongOneEndsTheTest() {
		LandoltTumbling chooser = chooser();
		chooser.findViewById(R.id.btnTumbling).performClick();
		Tumbling t = Screens.next(chooser);
		touch(t.btn_LeftEye);
		assertEquals("left", GlobalVars.getLRTUM());
		// Tumbling also drops to size 350 after one right answer, but one right answer and a miss
		// give 20/100.
		answer(t, t.rotate, true);
		assertEquals(350, t.size);
		answer(t, t.rotate, false);
		assertEquals("20/100", GlobalVars.getPoints8());
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btnCBTFB).performClick();
		assertTrue(t.shareDialog.getShownContent() != null);
		d.findViewById(R.id.btnCTBback).performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(t));
		Screens.back(t);
		// Back from the tumbling test also leads to the chooser.
		assertEquals(LandoltTumbling.class.getName(), Screens.nextName(t));
	}

	@Test
	public void tumblingWrongAtFirstSizeAndLastSizePassed() {
		Tumbling t = org.robolectric.Robolectric.setupActivity(Tumbling.class);
		// The tumbling scoring ends match Landolt: a miss at the first size gives 20/200, and 11
		// right answers give 20/15.
		answer(t, t.rotate, false);
		assertEquals("20/200", GlobalVars.getPoints8());
		t = org.robolectric.Robolectric.setupActivity(Tumbling.class);
		for (int i = 0; i < 11; i++) {
			answer(t, t.rotate, true);
		}
		assertEquals("20/15", GlobalVars.getPoints8());
	}
}
