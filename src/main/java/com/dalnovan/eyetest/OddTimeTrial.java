package com.dalnovan.eyetest;

import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * The odd colour time trial: the classic game's levels 1 to LEVELS against the clock. A wrong tap
 * ends the run with no time. The best time, in milliseconds, is kept as "TIMERECORD" in
 * PREFS_NAME, with the achievements ACH4 to ACH6 for finishing, and for finishing in under 30
 * and under 15 seconds.
 */
public class OddTimeTrial extends OddClassic {

	static final int LEVELS = 10;
	long start;

	@Override
	void startGame() {
		start = SystemClock.uptimeMillis();
		super.startGame();
	}

	@Override
	void showStatus() {
		tv_status.setText(getString(R.string.cc_level) + " " + level + "/" + LEVELS);
	}

	@Override
	void levelPassed() {
		if (level < LEVELS) {
			super.levelPassed();
			return;
		}
		int time = (int) (SystemClock.uptimeMillis() - start);
		SharedPreferences.Editor editor = sharedpref.edit();
		if (time < sharedpref.getInt("TIMERECORD", 1000000)) {
			editor.putInt("TIMERECORD", time);
		}
		editor.putBoolean("ACH4", true);
		if (time < 30000) editor.putBoolean("ACH5", true);
		if (time < 15000) editor.putBoolean("ACH6", true);
		editor.apply();
		end(getString(R.string.cc_finished) + " " + time / 1000 + "." + time % 1000 / 100 + " s");
	}

	@Override
	void gameOver() {
		end(getString(R.string.cc_gameover) + " " + level);
	}
}
