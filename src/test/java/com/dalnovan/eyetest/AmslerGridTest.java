/*
 * Tests the Amsler grid menu screen and AmslerGrid1 under Robolectric, with 10 s clips. The tests
 * cover the collapsible sections and the grid choice, the export of the grid to external storage,
 * and the narration with its mute button, including a mute between two clips.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AmslerGridTest {

	@Before
	public void clipsLast10s() {
		// Each clip lasts 10 s of looper time, so idling 10.1 s runs exactly one clip past its
		// end.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10000, 0));
	}

	@Test
	public void headersAndGridChoice() {
		AmslerGrid ag = Screens.fromMenu(R.id.btnAG);
		ag.ll1.performClick();
		assertEquals(View.GONE, ag.tv_whatis.getVisibility());
		ag.ll2.performClick();
		assertEquals(View.GONE, ag.tv_instructions.getVisibility());
		ag.ll3.performClick();
		assertEquals(View.GONE, ag.tv_print.getVisibility());
		assertEquals(View.GONE, ag.btn_Print.getVisibility());
		// A second tap on the print header shows the button again, so each header toggles its
		// section.
		ag.ll3.performClick();
		assertEquals(View.VISIBLE, ag.btn_Print.getVisibility());

		ag.btnGrid3.performClick();
		assertEquals(3, GlobalVars.getAmg());
		AmslerGrid1 grid = Screens.next(ag);
		assertEquals(R.drawable.grid3a, shadowOf(grid.imgAG.getDrawable()).getCreatedFromResId());
		ag.btnGrid1.performClick();
		assertEquals(1, GlobalVars.getAmg());
		assertEquals(AmslerGrid1.class.getName(), Screens.nextName(ag));
	}

	@Test
	public void exportWritesTheGridOrSaysNoCard() throws IOException {
		AmslerGrid ag = Screens.fromMenu(R.id.btnAG);
		ag.btn_Print.performClick();
		// Until external storage is set mounted, the export must report that there is no card.
		assertEquals("SD Card not available!", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ag.btn_Print.performClick();
		assertEquals("File exported to /sdcard/B2EyeTest/amslergrid.jpg", ShadowToast.getTextOfLatestToast());
		File file = new File(Environment.getExternalStorageDirectory(), "B2EyeTest/amslergrid.jpg");
		byte[] start = new byte[2];
		try (FileInputStream in = new FileInputStream(file)) {
			assertEquals(2, in.read(start));
		}
		// 0xFF 0xD8 is the JPEG start-of-image marker, so the exported file at least begins as a
		// JPEG.
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, start);
	}

	@Test
	public void clipsPlayMuteResultAndBack() throws InterruptedException {
		AmslerGrid ag = Screens.fromMenu(R.id.btnAG);
		ag.btnGrid2.performClick();
		AmslerGrid1 grid = Screens.next(ag);
		assertEquals(R.drawable.grid2a, shadowOf(grid.imgAG.getDrawable()).getCreatedFromResId());
		// This waits up to 100 rounds of 50 ms (5 s of real time) for playState to reach 1 before
		// checking that help1 plays.
		for (int i = 0; i < 100 && grid.playState != 1; i++) {
			Thread.sleep(50);
		}
		assertTrue(grid.help1.isPlaying());
		// 10.1 s of looper time runs help1 past its 10 s end, after which its field is null and
		// help2 starts in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		assertEquals(null, grid.help1);
		for (int i = 0; i < 100 && !grid.help2.isPlaying(); i++) {
			Thread.sleep(50);
		}
		assertTrue(grid.help2.isPlaying());

		// Mute pauses the playing clip and relabels the button Play; a second tap resumes the clip
		// and restores the Mute label.
		grid.btnMute.performClick();
		assertEquals(grid.getString(R.string.gen_play), grid.btnMute.getText().toString());
		assertTrue(!grid.help2.isPlaying());
		grid.btnMute.performClick();
		assertEquals(grid.getString(R.string.gen_mute), grid.btnMute.getText().toString());
		assertTrue(grid.help2.isPlaying());

		// The result text stays hidden until Finish is pressed.
		assertEquals(View.GONE, grid.tvResult.getVisibility());
		grid.btnFinish.performClick();
		assertEquals(View.VISIBLE, grid.tvResult.getVisibility());
		Screens.back(grid);
		assertEquals(AmslerGrid.class.getName(), Screens.nextName(grid));
	}

	@Test
	public void muteBetweenClipsHoldsTheNextOneAndUnmuteGoesOn() throws InterruptedException {
		AmslerGrid1 grid = Robolectric.setupActivity(AmslerGrid1.class);
		AmdTest.waitPlaying(() -> grid.help1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		// Mute is pressed right after help1 ends and before help2 starts. Two seconds of real time
		// must not start help2, and unmute must start it at once.
		grid.btnMute.performClick();
		Thread.sleep(2000);
		assertFalse(grid.help2.isPlaying());
		grid.btnMute.performClick();
		assertTrue(grid.help2.isPlaying());
		// Another 10.1 s ends help2, after which help3 must play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10100));
		AmdTest.waitPlaying(() -> grid.help3);
	}
}
