/*
 * Overrides b_ to create or reuse the SocketClient stored on the screen's dfwGame, connect it,
 * pass its received value to closeNetButton, send a test payload, and log errorCode before and
 * after takeErrorCode().
 */
package com.mellanor.lgametest1;

import android.util.Log;

import app.net.SocketClient;
import loon.b.c.a.e;
import loon.b.c.c.u;

final class NetworkTestButton extends e {
	final GameScreen menu;
	NetworkTestButton(GameScreen screen, u texture, String text) {
		super(texture, text, 10, 130);
		menu = screen;
	}

	@Override
	public final void b_() {
		int status = 0;

		if (SocketClient.ready)
			menu.dfwGame.socketClient = new SocketClient(this.menu.dfwGame);
		// The host comes from the system property lgametest1.host, with a built-in default, and
		// the port is fixed.
		menu.dfwGame.socketClient.connect(System.getProperty("lgametest1.host", "192.168.1.2"), 5678);
		menu.closeNetButton.a(menu.dfwGame.socketClient.received);
		menu.dfwGame.socketClient.send("123456789".getBytes(), 5);

		Log.v("getlasterror000:", String.valueOf(status) + "/ "
				+ String.valueOf(menu.dfwGame.socketClient.errorCode));
		int st = menu.dfwGame.socketClient.takeErrorCode();
		Log.v("getlasterror11:", String.valueOf(st) + "/ "
				+ String.valueOf(menu.dfwGame.socketClient.errorCode));
	}

}
