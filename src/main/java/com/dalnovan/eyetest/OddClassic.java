package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

/**
 * The classic odd colour game: a grid of tiles in one colour, one of them a little different.
 * Tapping the odd tile moves to the next level, with more tiles and a smaller difference; a wrong
 * tap ends the game. The best level reached is kept as "RECORD" in PREFS_NAME, with the
 * achievements ACH1 to ACH3 for reaching levels 10, 20 and 30.
 */
public class OddClassic extends Activity {

	LinearLayout ll_grid;
	TextView tv_status;
	SharedPreferences sharedpref;
	Random random = new Random();
	int level, oddTile;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oddgame);
		ll_grid = (LinearLayout) findViewById(R.id.ll_grid);
		tv_status = (TextView) findViewById(R.id.tv_status);
		sharedpref = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
		startGame();
	}

	void startGame() {
		showLevel(1);
	}

	void showStatus() {
		tv_status.setText(getString(R.string.cc_level) + " " + level);
	}

	/** Fills the grid for this level: side x side tiles, one of them lighter than the rest. */
	void showLevel(int newLevel) {
		level = newLevel;
		showStatus();
		int side = Math.min(2 + level / 3, 8);
		int diff = Math.max(80 - 3 * level, 10);
		int r = 40 + random.nextInt(136), g = 40 + random.nextInt(136), b = 40 + random.nextInt(136);
		oddTile = random.nextInt(side * side);
		ll_grid.removeAllViews();
		for (int row = 0; row < side; row++) {
			LinearLayout line = new LinearLayout(this);
			ll_grid.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int col = 0; col < side; col++) {
				final int tile = row * side + col;
				View view = new View(this);
				view.setBackgroundColor(tile == oddTile ? Color.rgb(r + diff, g + diff, b + diff) : Color.rgb(r, g, b));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (tile == oddTile) {
							levelPassed();
						} else {
							gameOver();
						}
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				params.setMargins(2, 2, 2, 2);
				line.addView(view, params);
			}
		}
	}

	void levelPassed() {
		showLevel(level + 1);
	}

	/** Keeps the level reached if it is the best, with the achievements it earns, and ends. */
	void gameOver() {
		SharedPreferences.Editor editor = sharedpref.edit();
		if (level > sharedpref.getInt("RECORD", 0)) {
			editor.putInt("RECORD", level);
		}
		if (level >= 10) editor.putBoolean("ACH1", true);
		if (level >= 20) editor.putBoolean("ACH2", true);
		if (level >= 30) editor.putBoolean("ACH3", true);
		editor.apply();
		end(getString(R.string.cc_gameover) + " " + level);
	}

	void end(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		finish();
	}
}
