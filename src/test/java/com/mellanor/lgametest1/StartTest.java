/*
 * Drives the game activity through Robolectric and checks what its start leaves behind, using
 * start() and the activity, screen and dfw fields from GameTestBase. One test builds and destroys
 * its own activity, then checks the timer no longer posts message 1. Another cancels the timer and
 * runs RefreshTask by hand so every tick is counted, and it sets the static GameState.slotIds[4]
 * to show and then hide the loading box. The last test checks what the first frame built: the
 * game, the screen size and the controls on the screen.
 */
package com.mellanor.lgametest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.net.GameState;

/** The start, the loading box and the screen's load. */
public class StartTest extends GameTestBase {

	@Test
	public void startRunsGameScreenWithTheLoadingBoxHidden() throws Exception {
		start();
		// The stub activity sets the orientation only from the config's landscape flag, in
		// a(boolean, a_2), so this checks that the flag was set.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// gameConfig is static, so it is read through the class; its field a is the width that the
		// stub activity passes on to a(int, int).
		assertEquals(800, Lgametest1Activity.gameConfig.a);
		assertEquals(loon.a_2.Fill, Lgametest1Activity.gameConfig.h_2);
		assertEquals(View.GONE, activity.msgLayout.getVisibility());
		// This is the text before any tick has run; ticks while a slot is pending replace it with
		// a text that carries the progress number.
		assertEquals("正在加载...", activity.msgText.getText().toString());
		assertEquals(100, activity.progressBar.getMax());
	}

	@Test
	public void closingTheActivityStopsTheTimer() throws Exception {
		// Builds its own controller instead of calling start(), because the test needs the
		// controller to destroy the activity.
		ActivityController<Lgametest1Activity> controller = Robolectric.buildActivity(Lgametest1Activity.class).setup();
		activity = controller.get();
		controller.destroy();
		// Clears any message 1 queued before destroy, so after the wait only a message posted by a
		// still-running timer would be found.
		activity.handler.removeMessages(1);
		Thread.sleep(1100);
		assertFalse(activity.handler.hasMessages(1));
	}

	@Test
	public void ticksShowTheLoadingBoxWhileAnUnzipSlotIsPending() throws Exception {
		start();
		// Stops the activity's own timer so that only the tick() calls below move the progress,
		// which makes the expected values exact.
		activity.timer.cancel();
		GameState.slotIds[4] = 4;
		tick();
		assertEquals(View.VISIBLE, activity.msgLayout.getVisibility());
		tick();
		// Two ticks with the slot pending are expected to reach 10, and the text shows the same
		// number.
		assertEquals(10, activity.progressBar.getProgress());
		assertEquals("正在加载10...", activity.msgText.getText().toString());
		// Clearing the slot makes the next tick hide the box.
		GameState.slotIds[4] = 0;
		tick();
		assertEquals(View.GONE, activity.msgLayout.getVisibility());
	}

	/**
	 * Runs one refresh pass on the test thread, then idles the main looper so the messages it
	 * posted are handled before the caller asserts.
	 */
	private void tick() {
		new RefreshTask(activity).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstFrameBuildsTheGameAndPutsTheControlsOnTheScreen() throws Exception {
		start();
		// The screen's game must be the very instance published in GameState.game.
		assertSame(screen.dfwGame, GameState.game);
		assertNotNull(screen.dfwGame.buttonTexture);
		assertEquals(1, dfw.getgameid());
		// The width matches gameConfig.a from the first test.
		assertEquals(800, dfw.screenWidth);
		assertEquals(480, dfw.screenHeight);
		assertEquals(1, count("System.getnetport:", ":0:1"));
		// These are the lists that the stub screen's add methods fill; LGameView draws them on
		// every frame and hit-tests the controls on touch up.
		assertEquals(14, screen.controls.size());
		assertEquals(1, screen.groups.size());
	}
}
