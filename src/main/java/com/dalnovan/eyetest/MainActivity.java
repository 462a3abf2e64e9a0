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

		open(this, R.id.btnAstigmatism, Astigmatism2.class);
		open(this, R.id.btnPr, Pr.class);
		open(this, R.id.btnCS, ContrastSensitivity.class);
		open(this, R.id.btnVA, VisualAcuityTestInstructions.class);
		open(this, R.id.btnCB, ColorBlindTest.class);
		open(this, R.id.btnAMD, Amd.class);
		open(this, R.id.btnAG, AmslerGrid.class);
		open(this, R.id.btnLDT, LandoltTumbling.class);
		open(this, R.id.btnRD, RedDesaturation2.class);
		open(this, R.id.btnWT, WrittenTest.class);
		open(this, R.id.btnCC, OddColor.class);
	}

	/** Makes the button with this id on the screen from open the screen given. */
	static void open(final Activity from, int id, final Class<? extends Activity> screen) {
		from.findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				from.startActivity(new Intent(from, screen));
			}
		});
	}
}
