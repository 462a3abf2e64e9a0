package com.dalnovan.eyetest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: follows the app from screen to screen as Android would. */
class Screens {

	/** Opens the main menu and taps the entry with this id. */
	static <T extends Activity> T fromMenu(int entry) {
		MainActivity menu = Robolectric.setupActivity(MainActivity.class);
		menu.findViewById(entry).performClick();
		return next(menu);
	}

	/** Starts the screen that this one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T screen = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			return screen;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static String nextName(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses Back on the screen, as a key. */
	static void back(Activity screen) {
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The text of the view with this id in the dialog shown last. */
	static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}
}
