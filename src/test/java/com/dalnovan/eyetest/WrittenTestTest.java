/*
 * Plays the written quiz through Robolectric by clicking its radio buttons and the buttons of the
 * dialogs that each click opens, then checks the feedback, the points, which question shows and
 * the result dialog. RIGHT is the answer key that every helper reads. tap returns the newest
 * dialog, and only that dialog's btnWR click moves the quiz on. finish opens a new quiz screen on
 * each call, so one test can play several whole rounds.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WrittenTestTest {

	/** The option, 1 to 4, that the quiz scores as right for each question. */
	static final int[] RIGHT = { 2, 3, 2, 2, 3, 1, 2, 3, 2, 3, 3, 4 };

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** Taps an option for the current question and returns the feedback dialog. */
	private static Dialog tap(WrittenTest t, int option) {
		RadioButton[] options = { t.rb1, t.rb2, t.rb3, t.rb4 };
		// Options are numbered from 1, so option 1 is rb1 at index 0.
		options[option - 1].performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static int wrong(int question) {
		// Always gives a wrong option that is still in 1..4: a right option of 2 gives 3, and a
		// right option of 4 wraps to 1.
		return RIGHT[question - 1] % 4 + 1;
	}

	/** Answers all twelve, the first right ones right, the last with the given option. */
	private static String[] finish(int right, int lastOption) {
		WrittenTest t = Screens.fromMenu(R.id.btnWT);
		for (int q = 1; q <= 11; q++) {
			tap(t, q <= right ? RIGHT[q - 1] : wrong(q)).findViewById(R.id.btnWR).performClick();
		}
		// Question 12's right option is 4, so a lastOption of 1 to 3 scores nothing and the total
		// equals right.
		tap(t, lastOption).findViewById(R.id.btnWR).performClick();
		Dialog result = ShadowDialog.getLatestDialog();
		return new String[] { text(result, R.id.tvCBTresult), text(result, R.id.tvCBTresult2) };
	}

	@Test
	public void answersScoreAndMoveOn() {
		WrittenTest t = Screens.fromMenu(R.id.btnWT);
		assertEquals(t.getString(R.string.wt_q1), t.rgtv.getText().toString());
		Dialog d = tap(t, 2);
		assertEquals("Right!", text(d, R.id.tvA));
		assertEquals(t.getString(R.string.wt_a1), text(d, R.id.tvM));
		// Closing the dialog without btnWR leaves question 1 showing, which is why the same option
		// can be tapped again.
		d.cancel();
		d = tap(t, 2);
		d.findViewById(R.id.btnWR).performClick();
		assertEquals(1, t.points);
		assertEquals("Question 2/12", t.rgmain.getText().toString());
		assertEquals(t.getString(R.string.wt_q2o1), t.rb1.getText().toString());

		d = tap(t, 1);
		assertEquals("Wrong!", text(d, R.id.tvA));
		assertEquals(t.getString(R.string.wt_a2), text(d, R.id.tvM));
		d.findViewById(R.id.btnWR).performClick();
		assertEquals(1, t.points);
		assertEquals(t.getString(R.string.wt_q3), t.rgtv.getText().toString());

		// btnNext skips question 3 unanswered, so the points stay at 1.
		t.btnNext.performClick();
		assertEquals(1, t.points);
		assertEquals(t.getString(R.string.wt_q4), t.rgtv.getText().toString());
	}

	@Test
	public void afterTheLastQuestionTheScoreIsStoredShownAndShared() {
		WrittenTest t = Screens.fromMenu(R.id.btnWT);
		for (int q = 1; q <= 12; q++) {
			tap(t, RIGHT[q - 1]).findViewById(R.id.btnWR).performClick();
		}
		// The final score is also stored in GlobalVars, apart from the dialog.
		assertEquals(12, GlobalVars.getPoints2());
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("Your result is 12/12!", text(result, R.id.tvCBTresult));
		assertEquals(t.getString(R.string.wt_perfect), text(result, R.id.tvCBTresult2));
		result.findViewById(R.id.btnCBTFB).performClick();
		assertTrue(t.shareDialog.getShownContent().getContentDescription().contains("12 points out of 12"));
		result.findViewById(R.id.btnCTBback).performClick();
		// Screens.nextName gives the activity that t last started.
		assertEquals(MainActivity.class.getName(), Screens.nextName(t));

		t.btnMain.performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(t));
		// Back finishes the screen rather than starting MainActivity.
		t.onBackPressed();
		assertTrue(t.isFinishing());
	}

	@Test
	public void bandsAtTheirEdges() {
		// Each call plays its own round. The checks cover 11, which is the only band under 12,
		// then 10 and 8 as the ends of Very good, and 7 as the first score below it.
		String[] eleven = finish(11, 1);
		assertEquals("Your result is 11/12!", eleven[0]);
		assertEquals("Almost perfect!", eleven[1]);
		String[] ten = finish(10, 2);
		assertEquals("Your result is 10/12!", ten[0]);
		assertEquals("Very good!", ten[1]);
		assertEquals("Very good!", finish(8, 3)[1]);
		assertEquals("You don't really know your eyes yet. Try again!", finish(7, 1)[1]);
	}
}
