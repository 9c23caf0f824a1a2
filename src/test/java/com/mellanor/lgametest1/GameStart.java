/*
 * Launches the real activity under Robolectric and keeps the main looper in step with the wall
 * clock, so timers and worker threads run alongside frames. start, run and tap also back
 * GameTestBase, so changing their timing changes every test.
 */
package com.mellanor.lgametest1;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program as Android would, under Robolectric, and prints Android's log:
 * mvn -q test -Dtest=GameStart -Dseconds=5 -Dtaps="X,Y X,Y". The taps go to the game view one a
 * second, after the first second. Not a test: surefire's default names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		Lgametest1Activity activity = start();
		// An empty taps property splits into one empty string, which the isEmpty check below
		// skips.
		String[] taps = System.getProperty("taps", "").trim().split("\\s+");
		int seconds = Integer.parseInt(System.getProperty("seconds", "5"));
		for (int second = 0; second < seconds; second++) {
			// Second n, counting from 1, sends taps[n - 1]. With seconds at 5, at most four taps
			// are sent and any later ones are ignored.
			if (second > 0 && second <= taps.length && !taps[second - 1].isEmpty()) {
				String[] xy = taps[second - 1].split(",");
				tap(activity, Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			run(1000);
		}
	}

	static Lgametest1Activity start() {
		return Robolectric.buildActivity(Lgametest1Activity.class).setup().get();
	}

	/** Runs the main looper for ms milliseconds, with real time passing alongside. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 10) {
			// idleFor advances the looper's clock and runs the messages that are due, and the
			// sleep gives real threads such as ZipDownloader's the same 10 ms.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
	}

	/** A tap on the game view: a down and an up at x, y. */
	static void tap(Lgametest1Activity activity, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp and one point, so nothing in between is seen as a drag.
		activity.j.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.j.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
