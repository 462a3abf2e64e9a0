package com.dalnovan.eyetest;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * The premium contrast sensitivity test: a letter is shown in grey on white at falling contrast,
 * and the user taps the letter seen. A right answer lowers the contrast one step; a wrong answer,
 * or a right one at the last step, ends the test. The result is the lowest contrast seen.
 */
public class ContrastSensitivity3 extends Activity {

	/** Contrast of each step, in percent of full black on white. */
	static final int[] CONTRASTS = { 100, 50, 25, 12, 6, 3, 1 };
	static final String[] LETTERS = { "C", "D", "H", "K" };

	TextView tvSign;
	Button btn_LeftEye, btn_RightEye;
	Button[] answers;
	int step;
	String sign, eye;
	Random randomize = new Random();
	Dialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cs3);

		eye = GlobalVars.getLRCS() != null ? GlobalVars.getLRCS() : "left";
		GlobalVars.setLRCS(eye);
		btn_LeftEye = (Button) findViewById(R.id.btn_left);
		btn_RightEye = (Button) findViewById(R.id.btn_right);
		btn_LeftEye.setPressed(eye.equals("left"));
		btn_RightEye.setPressed(!eye.equals("left"));
		btn_LeftEye.setOnTouchListener(new EyeListener("left", btn_RightEye));
		btn_RightEye.setOnTouchListener(new EyeListener("right", btn_LeftEye));

		tvSign = (TextView) findViewById(R.id.tvSign);
		answers = new Button[] { (Button) findViewById(R.id.btnC), (Button) findViewById(R.id.btnD),
				(Button) findViewById(R.id.btnH), (Button) findViewById(R.id.btnK) };
		for (int i = 0; i < answers.length; i++) {
			final String letter = LETTERS[i];
			answers[i].setText(letter);
			answers[i].setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					answer(letter);
				}
			});
		}
		showSign(0);
	}

	/** Shows a random letter at the contrast of this step. */
	void showSign(int newStep) {
		step = newStep;
		sign = LETTERS[randomize.nextInt(LETTERS.length)];
		int grey = 255 - 255 * CONTRASTS[step] / 100;
		tvSign.setText(sign);
		tvSign.setTextColor(Color.rgb(grey, grey, grey));
	}

	void answer(String letter) {
		if (letter.equals(sign) && step < CONTRASTS.length - 1) {
			showSign(step + 1);
		} else {
			showResult(letter.equals(sign) ? step : step - 1);
		}
	}

	/** Stores and shows the lowest contrast seen, the one of lastSeen, or none below step 0. */
	void showResult(int lastSeen) {
		String result = lastSeen < 0 ? getString(R.string.cs_none) : CONTRASTS[lastSeen] + "%";
		GlobalVars.setCS(result);

		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.cbtdialog);
		((TextView) dialog.findViewById(R.id.tvCBTresult)).setText(getString(R.string.gen_yourresultis) + " " + result + "!");
		((TextView) dialog.findViewById(R.id.tvCBTresult2)).setText(
				lastSeen >= 0 && CONTRASTS[lastSeen] <= 3 ? R.string.cs_normal : R.string.cs_problems);
		dialog.findViewById(R.id.btnCBTFB).setVisibility(View.GONE);
		dialog.findViewById(R.id.btnCBTMarket).setVisibility(View.GONE);
		dialog.findViewById(R.id.btnCTBback).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Intent intentstart = new Intent(ContrastSensitivity3.this, MainActivity.class);
				intentstart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intentstart);
			}
		});
		dialog.show();
		showSign(0);
	}

	/** Chooses the eye tested; the pressed state is set by hand, as on the other test screens. */
	class EyeListener implements OnTouchListener {
		final String side;
		final Button other;

		EyeListener(String side, Button other) {
			this.side = side;
			this.other = other;
		}

		public boolean onTouch(View v, MotionEvent event) {
			v.setPressed(true);
			other.setPressed(false);
			eye = side;
			GlobalVars.setLRCS(eye);
			return true;
		}
	}
}
