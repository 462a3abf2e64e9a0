/*
 * Runs as a test only in order to print the app's opening screen. It finds the package's launch
 * intent, builds that activity through full setup, and walks its view tree depth first, printing
 * each visible text. Nothing is asserted, so it fails only if launching throws.
 */
package com.dalnovan.eyetest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: Robolectric, the host here, launches the manifest's MAIN/LAUNCHER
 * activity in the app's own application class and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("application: " + app.getClass().getName());
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws if the launch target is not an Activity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println("screen: " + main.getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		// Returning early skips a hidden view and its whole subtree, so text inside hidden
		// containers is never printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and other TextView subclasses are printed as well.
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
