/*
 * Each test starts the program on an empty game and taps fixed points through GameTestBase.tap,
 * which also runs 100 ms of frames. It then checks the state the tapped control left on
 * GameScreen. The points lie near the positions the control classes pass to their superclass, for
 * example 300, 60 for PlaySoundButton, which is built at 290, 50.
 */
package com.mellanor.lgametest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Taps on the screen's controls. */
public class ControlsTest extends GameTestBase {

	@Test
	public void playMusicPlaysAndStopsAndSwapsItsLabel() throws Exception {
		start();
		tap(60, 40);
		assertTrue(screen.bgmSound.e());
		assertEquals("停止音乐", screen.playMusicButton.text);
		// A second tap on the same point must undo the first, and the label text shows the swap as
		// well.
		tap(60, 40);
		assertFalse(screen.bgmSound.e());
		assertEquals("播放音乐", screen.playMusicButton.text);
	}

	@Test
	public void sdCardMusicPlaysAndStops() throws Exception {
		start();
		tap(20, 100);
		assertTrue(screen.sdBgm.e());
		tap(20, 100);
		assertFalse(screen.sdBgm.e());
	}

	@Test
	public void sdCardSoundPlaysAndStops() throws Exception {
		start();
		tap(150, 100);
		assertTrue(screen.sdSound.e());
		tap(150, 100);
		assertFalse(screen.sdSound.e());
	}

	@Test
	public void playSoundPlaysTheHit() throws Exception {
		start();
		tap(300, 60);
		assertTrue(screen.hitSound.e());
	}

	@Test
	public void messageBoxShowsAndHides() throws Exception {
		start();
		assertFalse(screen.messageBox.h());
		tap(150, 140);
		assertTrue(screen.messageBox.h());
		// 210 matches the b(10F, 210F) call in MessageBoxButton.b_.
		assertEquals(210f, screen.messageBox.y, 0f);
		tap(150, 140);
		assertFalse(screen.messageBox.h());
	}

	@Test
	public void rotateShowsThePictureAndTurnsIt() throws Exception {
		start();
		assertFalse(screen.mainRect.h());
		tap(150, 180);
		assertTrue(screen.mainRect.h());
		tap(150, 180);
		// The first tap shows the picture, and only the second turns it, to 180.
		assertEquals(180f, screen.mainRect.i(), 0f);
	}

	@Test
	public void shrinkShowsThePictureSmallerAt20And230() throws Exception {
		start();
		int width = screen.mainRect.width;
		tap(20, 180);
		assertTrue(screen.mainRect.h());
		// Integer halving: a width of 101 would expect 50.
		assertEquals(width / 2, screen.mainRect.width);
		assertEquals(230f, screen.mainRect.y, 0f);
	}

	@Test
	public void choosingAnAnswerClosesTheQuestion() throws Exception {
		start();
		// The question opens from the tap at the top, and the tap at 150, 30 must hide it again.
		tap(150, 10);
		assertTrue(screen.choiceDialog.h());
		tap(150, 30);
		assertFalse(screen.choiceDialog.h());
	}

	@Test
	public void aDownloadThatCannotBeFetchedHidesTheBar() throws Exception {
		start();
		assertTrue(screen.progressBar.h());
		// 20, 220 falls near DownloadButton's 10, 210. The fetch can't succeed here, so the bar
		// must be gone within waitFor's 10 seconds.
		tap(20, 220);
		waitFor(() -> !screen.progressBar.h());
	}
}
