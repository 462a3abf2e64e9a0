/*
 * Robolectric test that every main-menu entry starts its own screen, using a table of button ids
 * and expected activity classes.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void menuOpensEachScreen() {
		Object[][] entries = {
				{ R.id.btnAstigmatism, Astigmatism2.class },
				{ R.id.btnPr, Pr.class },
				{ R.id.btnCS, ContrastSensitivity.class },
				{ R.id.btnVA, VisualAcuityTestInstructions.class },
				{ R.id.btnCB, ColorBlindTest.class },
				{ R.id.btnAMD, Amd.class },
				{ R.id.btnAG, AmslerGrid.class },
				{ R.id.btnLDT, LandoltTumbling.class },
				{ R.id.btnRD, RedDesaturation2.class },
				{ R.id.btnWT, WrittenTest.class },
				{ R.id.btnCC, OddColor.class },
		};
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		for (Object[] entry : entries) {
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// activity started by that entry's click.
			menu.findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<? extends Activity>) entry[1]).getName(),
					shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
