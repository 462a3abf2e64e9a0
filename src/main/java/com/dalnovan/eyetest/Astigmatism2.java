/*
 * Shows three astigmatism panels behind three tab-like buttons. Touching a button marks it
 * pressed, clears the other two and makes its own LinearLayout the only visible panel. The first
 * panel is shown when the screen opens. Touching the second button also makes its four images
 * visible.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Astigmatism2 extends Activity {

	TextView tv1, tv2, tv3;
	TextView tv_header;
	Button btn_test1, btn_test2, btn_test3;
	LinearLayout ll1, ll2, ll3;
	ImageView iv1, iv2, iv3, iv4;
	int i;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ast2);
		
		btn_test1 = (Button) findViewById(R.id.btn_test1);
		btn_test2 = (Button) findViewById(R.id.btn_test2);
		btn_test3 = (Button) findViewById(R.id.btn_test3);
		
		// The first tab starts selected. setPressed only sets the drawable state; because the
		// touch listeners return true, the buttons' own touch handling never runs and the state
		// stays as set here.
		btn_test1.setPressed(true);
		btn_test2.setPressed(false);
		btn_test3.setPressed(false);
	
		Typeface bold = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Bold.otf");
		Typeface medium = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Regular.otf");
		Typeface light = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Roboto-Light.otf");
				
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv_header = (TextView) findViewById(R.id.tv_header);
		tv_header.setTypeface(bold);
		tv1.setTypeface(medium);
		tv2.setTypeface(medium);
		tv3.setTypeface(medium);
		
		ll1 = (LinearLayout) findViewById(R.id.ll1);
		ll2 = (LinearLayout) findViewById(R.id.ll2);
		ll3 = (LinearLayout) findViewById(R.id.ll3);
		ll1.setVisibility(View.VISIBLE);
		ll2.setVisibility(View.GONE);
		ll3.setVisibility(View.GONE);
		
		// The listener runs for every MotionEvent of a touch (down, move and up) and applies the
		// same state each time; returning true consumes the touch, so no click is raised.
		btn_test1.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent m) {
			
				v.setPressed(true);
				btn_test2.setPressed(false);
				btn_test3.setPressed(false);
				ll1.setVisibility(View.VISIBLE);
				ll2.setVisibility(View.GONE);
				ll3.setVisibility(View.GONE);

				return true;
				}
		});
		btn_test2.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				v.setPressed(true);
				btn_test1.setPressed(false);
				btn_test3.setPressed(false);
				ll1.setVisibility(View.GONE);
				ll2.setVisibility(View.VISIBLE);
				ll3.setVisibility(View.GONE);
				// The four image views are looked up at the end of onCreate. Touches are
				// dispatched only after onCreate returns, so the fields are set by the time this
				// runs.
				iv1.setVisibility(View.VISIBLE);
				iv2.setVisibility(View.VISIBLE);
				iv3.setVisibility(View.VISIBLE);
				iv4.setVisibility(View.VISIBLE);

				return true;
				}
		});
		btn_test3.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent m) {
				v.setPressed(true);
				btn_test1.setPressed(false);
				btn_test2.setPressed(false);
				ll1.setVisibility(View.GONE);
				ll2.setVisibility(View.GONE);
				ll3.setVisibility(View.VISIBLE);

				return true;
				}
		});
		
		iv1 = (ImageView) findViewById(R.id.imageView2a);
		iv2 = (ImageView) findViewById(R.id.imageView2b);
		iv3 = (ImageView) findViewById(R.id.imageView2c);
		iv4 = (ImageView) findViewById(R.id.imageView2d);
	}

}
