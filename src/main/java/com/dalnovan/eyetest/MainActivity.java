package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The main menu: one button for each test's first screen.
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		open(R.id.btnAstigmatism, Astigmatism2.class);
		open(R.id.btnPr, Pr.class);
		open(R.id.btnCS, ContrastSensitivity.class);
		open(R.id.btnVA, VisualAcuityTestInstructions.class);
		open(R.id.btnCB, ColorBlindTest.class);
		open(R.id.btnAMD, Amd.class);
		open(R.id.btnAG, AmslerGrid.class);
	}

	private void open(int id, final Class<? extends Activity> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
