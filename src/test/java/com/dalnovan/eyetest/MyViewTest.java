/*
 * Draws MyView into a 50 by 100 bitmap and checks the colours of the band rows in the middle
 * column.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyViewTest {

	@Test
	public void paintsRedWhiteRedBands() {
		MyView view = new MyView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 50, 100);
		Bitmap bitmap = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		assertEquals(Color.RED, bitmap.getPixel(25, 5));
		assertEquals(Color.WHITE, bitmap.getPixel(25, 15));
		assertEquals(Color.RED, bitmap.getPixel(25, 25));
		// A pixel value of 0 is fully transparent, meaning nothing is painted below the third band
		// at y = 35.
		assertEquals(0, bitmap.getPixel(25, 35));
	}
}
