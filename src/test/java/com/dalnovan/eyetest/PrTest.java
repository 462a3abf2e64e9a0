/*
 * Robolectric test of the Pr screen's list dialog and the context menu on its rows. A button opens
 * a dialog listing five items. Long-pressing a row opens a two-item menu, and choosing the first
 * item shows an "Edit!" toast.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrTest {

	@Test
	public void dialogListsItemsAndContextMenuAnswers() {
		Pr pr = Robolectric.setupActivity(Pr.class);
		pr.findViewById(R.id.btnlv).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The list fills its rows through the main looper, so it is drained before counting items.
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) dialog.findViewById(R.id.listView1);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Five", list.getAdapter().getItem(4));

		// A long click on the first row opens the context menu as an AlertDialog. Draining the
		// looper makes it the latest dialog.
		list.getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = menu.getListView();
		assertEquals(2, items.getAdapter().getCount());
		// Item 0 is the edit choice, whose handler shows its toast only after the looper runs.
		shadowOf(items).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Edit!", ShadowToast.getTextOfLatestToast());
	}
}
