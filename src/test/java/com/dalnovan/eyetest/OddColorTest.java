/*
 * Robolectric tests of the odd-colour game: its menu, the classic mode and the time trial. Records
 * and achievement flags live in the "PREFS_NAME" preferences. The games write them, and the menu
 * re-reads them in onResume. The helpers find a tile by its flat index in the grid of row layouts,
 * tap the odd tile, or tap a tile that is not odd. A wrong tap ends a game with a toast and
 * finishes the screen.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OddColorTest {

	/**
	 * Rows are the children of ll_grid and all rows have the length of row 0. With side 3, index 7
	 * is row 2, column 1.
	 */
	private static View tile(OddClassic game, int index) {
		int side = ((LinearLayout) game.ll_grid.getChildAt(0)).getChildCount();
		return ((LinearLayout) game.ll_grid.getChildAt(index / side)).getChildAt(index % side);
	}

	private static void tapOdd(OddClassic game, int times) {
		for (int i = 0; i < times; i++) {
			tile(game, game.oddTile).performClick();
		}
	}

	private static void tapWrong(OddClassic game) {
		// Tile 0 is used as the wrong tile unless it is the odd one, in which case tile 1 is used.
		tile(game, game.oddTile == 0 ? 1 : 0).performClick();
	}

	private static SharedPreferences prefs(Activity a) {
		return a.getSharedPreferences("PREFS_NAME", 0);
	}

	@Test
	public void menuShowsRecordsAchievementsAndHeaders() {
		OddColor odd = Screens.fromMenu(R.id.btnCC);
		assertEquals(View.VISIBLE, odd.mAdView.getVisibility());
		assertEquals("Best level: 0", odd.tv_classic_record.getText().toString());
		assertEquals("Best time: 00:00:00", odd.tv_time_record.getText().toString());
		assertEquals("0/6", odd.tv_ach_record.getText().toString());
		odd.ll1.performClick();
		assertEquals(View.GONE, odd.tv_whatis.getVisibility());
		odd.ll2.performClick();
		assertEquals(View.GONE, odd.tv_instructions.getVisibility());
		odd.ll2.performClick();
		assertEquals(View.VISIBLE, odd.tv_instructions.getVisibility());

		// commit() writes synchronously, so the achievements dialog opened next reads the new
		// values.
		prefs(odd).edit().putInt("RECORD", 12).putInt("TIMERECORD", 83045).putBoolean("ACH2", true).commit();
		odd.ll_achievements.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.trophy_on, shadowOf(((ImageView) d.findViewById(R.id.iv_ach_2)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.trophy_off, shadowOf(((ImageView) d.findViewById(R.id.iv_ach_1)).getDrawable()).getCreatedFromResId());
		assertEquals(Color.WHITE, ((TextView) d.findViewById(R.id.tv_ach_2A)).getCurrentTextColor());
		assertEquals(Color.parseColor("#bfcdd9"), ((TextView) d.findViewById(R.id.tv_ach_1B)).getCurrentTextColor());

		// onResume re-reads the preferences. 83045 ms is shown as "01:23:045", and the single ACH2
		// flag counts as 1/6.
		odd.onResume();
		assertEquals("Best level: 12", odd.tv_classic_record.getText().toString());
		assertEquals("Best time: 01:23:045", odd.tv_time_record.getText().toString());
		assertEquals("1/6", odd.tv_ach_record.getText().toString());
	}

	@Test
	public void classicGameKeepsTheBestLevel() {
		OddColor odd = Screens.fromMenu(R.id.btnCC);
		odd.ll_classic.performClick();
		OddClassic game = Screens.next(odd);
		// The first level is a 2 by 2 grid with 4 tiles.
		assertEquals(4, game.ll_grid.getChildCount() * ((LinearLayout) game.ll_grid.getChildAt(0)).getChildCount());
		// Nine right taps reach level 10, where the grid has grown to 5 rows.
		tapOdd(game, 9);
		assertEquals(10, game.level);
		assertEquals(5, game.ll_grid.getChildCount());
		tapWrong(game);
		assertTrue(game.isFinishing());
		assertEquals("Game over! Level 10", ShadowToast.getTextOfLatestToast());
		odd.onResume();
		assertEquals("Best level: 10", odd.tv_classic_record.getText().toString());
		// Reaching level 10 earns one achievement.
		assertEquals("1/6", odd.tv_ach_record.getText().toString());

		odd.ll_classic.performClick();
		game = Screens.next(odd);
		// A later game ending at level 3 must not lower the stored record of 10.
		tapOdd(game, 2);
		tapWrong(game);
		assertEquals(10, prefs(odd).getInt("RECORD", 0));
		odd.ll_classic.performClick();
		game = Screens.next(odd);
		tapOdd(game, 20);
		tapWrong(game);
		// Twenty right taps give level 21 as the new record. ACH2 is set and ACH3 is not, which
		// bounds where ACH3 begins.
		assertEquals(21, prefs(odd).getInt("RECORD", 0));
		assertTrue(prefs(odd).getBoolean("ACH2", false) && !prefs(odd).getBoolean("ACH3", false));
	}

	@Test
	public void timeTrialKeepsTheBestTime() {
		OddColor odd = Screens.fromMenu(R.id.btnCC);
		odd.ll_timetrial.performClick();
		OddTimeTrial trial = Screens.next(odd);
		// The clock is advanced before the taps, so the run measures exactly 20 seconds.
		ShadowSystemClock.advanceBy(Duration.ofMillis(20000));
		tapOdd(trial, OddTimeTrial.LEVELS);
		assertTrue(trial.isFinishing());
		assertEquals("Finished in 20.0 s", ShadowToast.getTextOfLatestToast());
		odd.onResume();
		assertTrue(odd.tv_time_record.getText().toString().startsWith("Best time: 00:20:"));
		assertEquals("2/6", odd.tv_ach_record.getText().toString());
		int best = prefs(odd).getInt("TIMERECORD", 0);

		odd.ll_timetrial.performClick();
		trial = Screens.next(odd);
		ShadowSystemClock.advanceBy(Duration.ofMillis(40000));
		tapOdd(trial, OddTimeTrial.LEVELS);
		// A slower 40-second run keeps the 20-second best.
		assertEquals(best, prefs(odd).getInt("TIMERECORD", 0));

		odd.ll_timetrial.performClick();
		trial = Screens.next(odd);
		tapOdd(trial, 3);
		tapWrong(trial);
		assertTrue(trial.isFinishing());
		// A wrong tap in the time trial also ends the game by level, and leaves the best time
		// unchanged.
		assertEquals("Game over! Level 4", ShadowToast.getTextOfLatestToast());
		assertEquals(best, prefs(odd).getInt("TIMERECORD", 0));

		odd.ll_timetrial.performClick();
		trial = Screens.next(odd);
		ShadowSystemClock.advanceBy(Duration.ofMillis(10000));
		tapOdd(trial, OddTimeTrial.LEVELS);
		// A 10-second run replaces the best time, which must now be under 11000 ms, and sets ACH6.
		assertTrue(prefs(odd).getInt("TIMERECORD", 0) < 11000);
		assertTrue(prefs(odd).getBoolean("ACH6", false));
	}
}
