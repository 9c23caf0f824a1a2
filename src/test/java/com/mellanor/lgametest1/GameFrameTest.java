/*
 * Drives the native game through the script that start writes, then checks what the Java side did
 * by counting LGraphics log lines and reading dfw fields. Frames run in real time through
 * GameStart.run, and readUntil keeps frames running while it polls a socket, so the program goes
 * on drawing while the peer waits. A script can be swapped mid-test by rewriting GAME and calling
 * ifastgamerun.
 */
package com.mellanor.lgametest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

import app.net.GameState;

/** The native game's frames, touches and its own connection. */
public class GameFrameTest extends GameTestBase {

	/**
	 * A relative path, read from the test's working directory just as GAME is.
	 */
	static final String WAV = "mnt/sdcard/dfw/game0/wav/1.wav";

	@Test
	public void framesDrawTheGamesPicturesAndTextsAndPlayItsSounds() throws Exception {
		start("pic 1 assets/1.png", "text 1 你好 世界", "wav 1 " + WAV,
				"event 1 0 1 0", "event 1 1 1 1",
				"draw 1 0 1 0 0 0 0 0 0 0 0 64 64 100 100 164 164",
				"draw 1 1 0 1 0 0 0 0 0 0 0 0 0 300 40");
		assertEquals(1, count("LGraphics", "image assets/1.png at 100,100 to 164,164 from 0,0 to 64,64"));
		assertEquals(1, count("LGraphics", "text 你好 世界 at 300,40 font Dialog 16"));
		assertTrue(screen.dfwGame.soundClips[0].e());
		assertTrue(screen.dfwGame.soundClips[1].d());

		// slot 2 has held no clip
		Files.write(GAME, ("wav 1 " + WAV + "\nevent 1 1 -1\nevent 1 2 -1").getBytes());
		dfw.ifastgamerun(1, null);
		GameStart.run(100);
		assertFalse(screen.dfwGame.soundClips[1].d());
		assertNull(GameState.errorMessage);
	}

	@Test
	public void aPictureThatFailsShowsItsPathOnceAndTextsPast99AWarning() throws Exception {
		start("pic 2 mnt/none.png", "draw 1 0 2", "draw 1 1 0 100 0 0 0 0 0 0 0 0 0 300 80");
		// 300 ms gives several frames a chance to load the picture. A count of 1 shows that
		// textureFailed stops the retries.
		GameStart.run(300);
		assertEquals(1, count("LTexture no:", "mnt/none.png"));
		assertEquals(1, count("LGraphics", "text 错:mnt/none.png at 10,10 font Monospaced 12"));
		// String index 100 equals maxStrings, so dfw draws its warning instead of the text.
		assertEquals(1, count("LGraphics", "text 字符太多行>100 at 300,80 font Dialog 16"));
	}

	@Test
	public void aTapReachesTheGameOnTheNextFrame() throws Exception {
		start("draw 1 1 0 0 0 0 0 0 0 0 0 0 0 300 120");
		// The 0 in the expected text is touchUpState[0], which onTouchUp always sets to 0.
		tap(200, 300);
		assertEquals(1, count("LGraphics", "text touch 0 200,300 at 300,120 font Dialog 16"));
	}

	@Test
	public void theGameConnectsToItsServerAndATapInTheCornerClosesAndRestartsIt() throws Exception {
		// Port 0 takes any free port, and the script's net line points the game at it.
		try (ServerSocket server = new ServerSocket(0)) {
			start("net 127.0.0.1 " + server.getLocalPort(), "draw 1 1 0 0 0 0 0 0 0 0 0 0 0 300 120");
			try (Socket peer = server.accept()) {
				peer.getOutputStream().write("hello".getBytes());
				peer.setSoTimeout(10000);
				InputStream in = peer.getInputStream();
				assertTrue(readUntil(in, "hello"));
				GameStart.run(100);
				assertEquals(1, count("LGraphics", "text net hello at 300,120 font Dialog 16"));
				// the heartbeat, every 5 seconds
				assertTrue(readUntil(in, "beat\n"));

				// Zeroing screenWidth lets the final assertion show that the restart set it back
				// to 800.
				dfw.screenWidth = 0;
				tap(20, 20);
				waitFor(() -> GameState.readyFlag == 0);
				// ends when the program has closed the connection
				in.readAllBytes();
			}
			// The game id must be back to 101 once the restart is done.
			assertEquals(101, dfw.getgameid());
			assertEquals(800, dfw.screenWidth);
		}
	}

	/** Whether the peer reads the text, within 10 seconds of the program's running. */
	static boolean readUntil(InputStream in, String text) throws Exception {
		StringBuilder got = new StringBuilder();
		// 1000 rounds of 10 ms bound the wait at about 10 seconds. Checking available() first
		// keeps read from blocking the frame loop.
		for (int t = 0; t < 1000 && got.indexOf(text) < 0; t++) {
			while (in.available() > 0)
				got.append((char) in.read());
			GameStart.run(10);
		}
		return got.indexOf(text) >= 0;
	}
}
