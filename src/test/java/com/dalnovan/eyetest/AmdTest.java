package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AmdTest {

	@Before
	public void clipsLast100ms() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Lets the timers (real time) and the clips (looper time) run until done holds, 20 s at most. */
	static void playUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
	}

	/** Plays the screen until it opens another, and starts that one. */
	static <T extends Activity> T playUntilNext(Activity screen) throws InterruptedException {
		playUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return Screens.next(screen);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void startOpensAmd00() {
		Amd amd = Screens.fromMenu(R.id.btnAMD);
		amd.btnStart.performClick();
		assertEquals(Amd00.class.getName(), Screens.nextName(amd));
	}

	@Test
	public void narratedChainRunsToTheEnd() throws InterruptedException {
		Amd amd = Screens.fromMenu(R.id.btnAMD);
		amd.btnStart.performClick();
		Amd00 a00 = Screens.next(amd);
		Amd01 a01 = playUntilNext(a00);
		assertEquals(a00.getString(R.string.amd_thesearetypical), text(a00, R.id.tvAMD1));
		Amd02 a02 = playUntilNext(a01);
		assertEquals(a01.getString(R.string.amd_youwouldneedto), text(a01, R.id.tvAMD1));
		assertEquals(R.drawable.amd6, shadowOf(a01.img.getDrawable()).getCreatedFromResId());
		playUntil(() -> a02.ll.getVisibility() == View.VISIBLE);
		assertEquals(a02.getString(R.string.amd_readytobegin), text(a02, R.id.tvAMDbegin));
		a02.btnBegin.performClick();
		Amd1 a1 = Screens.next(a02);
		Amd2 a2 = playUntilNext(a1);
		assertEquals(View.INVISIBLE, a1.tv.getVisibility());
		Amd03 a03 = playUntilNext(a2);
		Amd04 a04 = playUntilNext(a03);
		assertEquals(View.VISIBLE, a03.tv2.getVisibility());
		Amd05 a05 = playUntilNext(a04);
		playUntil(() -> a05.btnFinished.getVisibility() == View.VISIBLE);
		assertEquals(a05.getString(R.string.amd_ourorganization), text(a05, R.id.tvAMDend));
		a05.btnFinished.performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(a05));
	}

	@Test
	public void skipBeginAndBack() {
		Amd amd = Screens.fromMenu(R.id.btnAMD);
		amd.btnStart.performClick();
		Amd00 a00 = Screens.next(amd);
		a00.btnSkip1.performClick();
		assertEquals(Amd1.class.getName(), Screens.nextName(a00));

		Amd01 a01 = org.robolectric.Robolectric.setupActivity(Amd01.class);
		a01.btnSkip1.performClick();
		Amd1 a1 = Screens.next(a01);
		Screens.back(a1);
		assertEquals(MainActivity.class.getName(), Screens.nextName(a1));

		Amd02 a02 = org.robolectric.Robolectric.setupActivity(Amd02.class);
		a02.btnBegin.performClick();
		assertEquals(Amd1.class.getName(), Screens.nextName(a02));
		a02.btnSkip1.performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(a02));
		Screens.back(a02);
		assertEquals(MainActivity.class.getName(), Screens.nextName(a02));

		for (Class<? extends Activity> later : java.util.Arrays.asList(Amd2.class, Amd03.class, Amd04.class, Amd05.class)) {
			Activity screen = org.robolectric.Robolectric.setupActivity(later);
			Screens.back(screen);
			assertEquals(MainActivity.class.getName(), Screens.nextName(screen));
		}
	}
}
