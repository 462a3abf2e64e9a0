package com.dalnovan.eyetest;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Chooses between the Landolt C test (through its intro, Landolt) and the tumbling E test.
 */
public class LandoltTumbling extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.landolttumbling);

		MainActivity.open(this, R.id.btnLandolt, Landolt.class);
		MainActivity.open(this, R.id.btnTumbling, Tumbling.class);
	}
}
