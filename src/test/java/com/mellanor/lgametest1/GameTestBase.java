/*
 * Shared setup for the program tests. Before each test it puts the program's static state back to
 * how a new process starts and deletes the old script. start writes the test's own script and
 * launches the activity through GameStart. After each test, the timer and the socket are stopped,
 * and the helpers wrap GameStart with fixed frame runs and log counting.
 */
package com.mellanor.lgametest1;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.net.GameState;
import app.net.SocketClient;

/** Starts the program for a test as GameStart does, on the game that the test writes. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	static final Path GAME = Paths.get("mnt/sdcard/dfw/game0/game.txt");

	Lgametest1Activity activity;
	GameScreen screen;

	@Before
	public void resetProgram() throws IOException {
		// one sandbox serves every test: the program's statics start as in a new process
		GameScreen.state = GameScreen.visible = GameScreen.loadStage = 0;
		GameState.readyFlag = GameState.touchState = GameState.paused = GameState.mouseObject = 0;
		GameState.currentSlot = 0;
		GameState.errorMessage = null;
		SocketClient.state = 0;
		// ready as true lets dfw.draw build a new SocketClient when the game asks for a
		// connection.
		SocketClient.ready = true;
		dfw.screenWidth = dfw.screenHeight = 0;
		Files.deleteIfExists(GAME);
	}

	@After
	public void stopProgram() throws InterruptedException {
		// The client's ready flag is polled for up to 10 seconds rather than read once, so a
		// client still closing doesn't leak into the next test.
		activity.timer.cancel();
		SocketClient.stop();
		waitFor(() -> SocketClient.ready);
	}

	/** Writes the game (GBK, as the native game reads it), starts the program and runs its first frames. */
	void start(String... game) throws Exception {
		Files.createDirectories(GAME.getParent());
		Files.write(GAME, String.join("\n", game).getBytes(Charset.forName("GBK")));
		activity = GameStart.start();
		// 200 ms of frames run before the screen is read, so the first frames have been drawn
		// before any assertion.
		GameStart.run(200);
		screen = (GameScreen) activity.j.screen;
	}

	void tap(int x, int y) throws InterruptedException {
		GameStart.tap(activity, x, y);
		// Every tap is followed by 100 ms of frames, so draw has passed the touch on to native
		// before the caller checks anything.
		GameStart.run(100);
	}

	/** Runs the program until the condition holds, for 10 seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int t = 0; t < 1000 && !condition.getAsBoolean(); t++)
			GameStart.run(10);
		// Asserted again so that a timeout fails the test instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	static long count(String tag, String message) {
		// Only exact whole-message matches under the tag are counted.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
	}
}
