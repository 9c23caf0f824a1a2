/*
 * Covers the test socket opened by the control at 20, 140 and closed by the one at 20, 180,
 * against a local server on port 5678 reached through the lgametest1.host property. The first test
 * goes through connect, receive, send and close. The other two require a peer that hangs up to
 * leave the client ready, and a missing server to leave an error on screen.
 */
package com.mellanor.lgametest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import app.net.GameState;
import app.net.SocketClient;

/** The test socket of 打开网络 and 断开网络. */
public class NetworkTest extends GameTestBase {

	@Test
	public void openNetworkConnectsSendsAndShowsWhatCameAndCloseNetworkEndsIt() throws Exception {
		System.setProperty("lgametest1.host", "127.0.0.1");
		// The program connects to 5678, so that port must be free and the test can't choose
		// another.
		try (ServerSocket server = new ServerSocket(5678)) {
			start();
			tap(20, 140);
			try (Socket peer = server.accept()) {
				peer.setSoTimeout(10000);
				peer.getOutputStream().write("hi".getBytes());
				waitFor(() -> "hi".equals(screen.dfwGame.socketClient.received));
				tap(20, 140);
				// After the second tap, the close control's text must be what the peer sent.
				assertEquals("hi", screen.closeNetButton.text);
				InputStream in = peer.getInputStream();
				// "12345" must arrive from the program, and readUntil keeps frames running while
				// it waits.
				assertTrue(GameFrameTest.readUntil(in, "12345"));

				tap(20, 180);
				waitFor(() -> SocketClient.ready);
				// ends when the program has closed the connection
				in.readAllBytes();
			}
		}
	}

	@Test
	public void aConnectionThatTheServerClosesIsClosed() throws Exception {
		System.setProperty("lgametest1.host", "127.0.0.1");
		try (ServerSocket server = new ServerSocket(5678)) {
			start();
			tap(20, 140);
			// Accepting and closing at once makes the peer hang up before any data is sent.
			server.accept().close();
			// well before the first heartbeat would find it closed
			GameStart.run(1000);
			assertTrue(SocketClient.ready);
		}
	}

	@Test
	public void openNetworkWithNoServerLogsTheErrorAndGoesOn() throws Exception {
		System.setProperty("lgametest1.host", "127.0.0.1");
		start();
		tap(20, 140);
		// -2 logged under "errorclose:" marks the failed connect, and the frames after it must
		// show the message in the error line at 10, 10.
		waitFor(() -> count("errorclose:", "-2") == 1);
		GameStart.run(100);
		assertEquals(1, count("LGraphics", "text 错:网络连接失败:!127.0.0.1:5678 at 10,10 font Monospaced 12"));
		assertEquals("网络连接失败:!127.0.0.1:5678", GameState.errorMessage);
	}
}
