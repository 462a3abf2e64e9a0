/*
 * Runs the Amd screens and AmslerGrid1 under Robolectric, with every clip made 100 ms long so that
 * the narration plays quickly. The screens' timers run in real time and the clips run in looper
 * time, so the play helpers alternate real sleeps with idling the main looper until a condition
 * holds. The tests check the order of screens from the menu through Amd05 and back, the skip and
 * back buttons, and that pausing and resuming mid-clip neither stalls nor skips the chain. They
 * also check that a screen which has been left plays and opens nothing more, and that destroying
 * it releases its clips and cancels its timer.
 */
package com.dalnovan.eyetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AmdTest {

	@Before
	public void clipsLast100ms() {
		// Every MediaPlayer created after this reports a 100 ms duration and no preparation delay,
		// so one clip ends after 100 ms of looper time.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Lets the timers (real time) and the clips (looper time) run until done holds, 20 s at most. */
	static void playUntil(BooleanSupplier done) throws InterruptedException {
		// There are at most 400 rounds, each a 50 ms sleep (20 s of real time in all) plus 300 ms
		// of looper time (up to 120 s of clip time); if done still fails, the caller's asserts
		// catch it.
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		}
	}

	/** Plays the screen until it opens another, and starts that one. */
	static <T extends Activity> T playUntilNext(Activity screen) throws InterruptedException {
		// peekNextStartedActivity leaves the started intent queued, so Screens.next can still read
		// it.
		playUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return Screens.next(screen);
	}

	/** Like playUntil, in steps too short for a clip to start and end unseen. */
	static void playInSmallSteps(BooleanSupplier done) throws InterruptedException {
		// The 300 rounds give 3 s of clip time in 10 ms steps, so a 100 ms clip stays playing for
		// about ten rounds and its playing state can be seen.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	static void waitPlaying(Supplier<MediaPlayer> clip) throws InterruptedException {
		playInSmallSteps(() -> clip.get() != null && clip.get().isPlaying());
		// This fails here, with a plain assertion, when the clip never started within those
		// rounds.
		assertTrue(clip.get().isPlaying());
	}

	/** Opens the screen, leaves it and comes back while each of these clips plays, and plays on. */
	@SafeVarargs
	static <T extends Activity> T leftWhilePlaying(Class<T> type, Function<T, MediaPlayer>... clips) throws InterruptedException {
		ActivityController<T> screen = Robolectric.buildActivity(type).setup();
		for (Function<T, MediaPlayer> clip : clips) {
			waitPlaying(() -> clip.apply(screen.get()));
			// Pausing and resuming while the clip plays is the case under test; the loop then
			// waits until the screen's field for that clip is null before it takes the next clip.
			screen.pause().resume();
			playInSmallSteps(() -> clip.apply(screen.get()) == null);
		}
		return screen.get();
	}

	private static String nextAfterPlaying(Activity screen) throws InterruptedException {
		playUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return Screens.nextName(screen);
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

	/**
	 * Walks the whole chain from the menu. The checks made on a screen after it has opened the
	 * next one show the text, image or visibility it had reached by then.
	 */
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
		// Amd02 does not move on by itself: it shows its layout, and Begin must be pressed.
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

	/**
	 * Skip on the opening screens leads to Amd1, while skip on Amd02 and back on Amd1 and every
	 * later screen lead to the menu.
	 */
	@Test
	public void skipBeginAndBack() {
		Amd amd = Screens.fromMenu(R.id.btnAMD);
		amd.btnStart.performClick();
		Amd00 a00 = Screens.next(amd);
		a00.btnSkip1.performClick();
		assertEquals(Amd1.class.getName(), Screens.nextName(a00));

		// Amd01 and Amd02 are built directly rather than played into, so their buttons are tested
		// without waiting for the clips.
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

	/**
	 * For each listed clip in turn, each narrated screen is left and resumed while that clip
	 * plays, and it must still open the same next screen. Amd02 and Amd05 end in a control to
	 * press instead, so for them the shown layout or Finished button is checked.
	 */
	@Test
	public void leavingAndComingBackMidClipGoesOnToTheNextScreen() throws InterruptedException {
		assertEquals(Amd01.class.getName(), nextAfterPlaying(leftWhilePlaying(Amd00.class, a -> a.help1, a -> a.help3)));
		assertEquals(Amd02.class.getName(), nextAfterPlaying(leftWhilePlaying(Amd01.class, a -> a.help1, a -> a.help3a)));
		Amd02 a02 = leftWhilePlaying(Amd02.class, a -> a.help1, a -> a.help2);
		assertEquals(View.VISIBLE, a02.ll.getVisibility());
		assertEquals(Amd2.class.getName(), nextAfterPlaying(leftWhilePlaying(Amd1.class, a -> a.help1)));
		assertEquals(Amd04.class.getName(), nextAfterPlaying(leftWhilePlaying(Amd03.class, a -> a.help1, a -> a.help2)));
		assertEquals(Amd05.class.getName(), nextAfterPlaying(leftWhilePlaying(Amd04.class, a -> a.help1, a -> a.help2)));
		Amd05 a05 = leftWhilePlaying(Amd05.class, a -> a.help1, a -> a.help3);
		waitPlaying(() -> a05.help4);
		assertEquals(View.VISIBLE, a05.btnFinished.getVisibility());
	}

	@Test
	public void aClipDueWhileTheScreenIsAwayWaitsForItsReturn() throws InterruptedException {
		// The screen is paused straight after setup, and 1.3 s of real time pass while it is away.
		// A clip that falls due then must not start until resume, and must be playing as soon as
		// resume returns.
		ActivityController<Amd00> a00 = Robolectric.buildActivity(Amd00.class).setup().pause();
		Thread.sleep(1300);
		assertFalse(a00.get().help1.isPlaying());
		a00.resume();
		assertTrue(a00.get().help1.isPlaying());
	}

	@Test
	public void nothingPlaysOrOpensAfterTheScreenIsLeft() throws InterruptedException {
		Amd02 a02 = Robolectric.setupActivity(Amd02.class);
		playUntil(() -> a02.ll.getVisibility() == View.VISIBLE);
		a02.btnBegin.performClick();
		Amd03 a03 = Robolectric.setupActivity(Amd03.class);
		// Back is pressed once help1 is cleared, and a02 was already left by Begin. After a
		// further 1.3 s of real time, neither screen's help2 may be playing.
		playUntil(() -> a03.help1 == null);
		Screens.back(a03);
		Thread.sleep(1300);
		assertFalse(a02.help2.isPlaying());
		assertFalse(a03.help2.isPlaying());

		Amd1 a1 = Robolectric.setupActivity(Amd1.class);
		Amd2 a2 = Robolectric.setupActivity(Amd2.class);
		playInSmallSteps(() -> a1.help1 == null && a2.help1 == null);
		// getNextStartedActivity removes each intent it returns, so the loop empties a1's queue
		// and the check after back sees only what back started.
		while (shadowOf(a1).getNextStartedActivity() != null) {
			// Drops what the screens before opened; the hops have ended and the next screen is due.
		}
		Screens.back(a1);
		Screens.back(a2);
		assertEquals(MainActivity.class.getName(), Screens.nextName(a1));
		assertEquals(MainActivity.class.getName(), Screens.nextName(a2));
		// Ten seconds of looper time give any pending timer or clip of a1 its chance to open a
		// screen; none may do so.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertNull(shadowOf(a1).getNextStartedActivity());
	}

	/**
	 * Before destroy, every non-null MediaPlayer field and the field named timer are read by
	 * reflection. getDeclaredFields skips inherited fields, and a type with no timer field leaves
	 * timer null, so the test fails with NullPointerException instead.
	 */
	@Test
	public void closingAScreenReleasesItsClipsAndStopsItsTimer() throws Exception {
		for (Class<? extends Activity> type : java.util.Arrays.asList(Amd00.class, Amd01.class, Amd02.class, Amd1.class,
				Amd2.class, Amd03.class, Amd04.class, Amd05.class, AmslerGrid1.class)) {
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
			List<MediaPlayer> clips = new ArrayList<>();
			Timer timer = null;
			for (Field f : type.getDeclaredFields()) {
				f.setAccessible(true);
				if (f.getType() == MediaPlayer.class && f.get(screen.get()) != null) {
					clips.add((MediaPlayer) f.get(screen.get()));
				} else if (f.getName().equals("timer")) {
					timer = (Timer) f.get(screen.get());
				}
			}
			screen.destroy();
			for (MediaPlayer clip : clips) {
				// END is the shadow state after release(); the type name in the message shows
				// which screen failed.
				assertEquals(type.getName(), ShadowMediaPlayer.State.END, shadowOf(clip).getState());
			}
			Timer cancelled = timer;
			// java.util.Timer throws IllegalStateException on schedule once it has been cancelled,
			// which shows that destroy cancelled it.
			assertThrows(IllegalStateException.class, () -> cancelled.schedule(new TimerTask() {
				public void run() {
				}
			}, 1));
		}
	}
}
