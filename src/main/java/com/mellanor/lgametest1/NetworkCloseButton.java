/*
 * Subclass of e at 10, 170 whose b_ first passes the game client's status to closeNetButton.a,
 * then calls the static SocketClient.stop.
 */
package com.mellanor.lgametest1;

import app.net.SocketClient;
import loon.b.c.a.e;
import loon.b.c.c.u;

final class NetworkCloseButton extends e {
	final GameScreen menu;
	NetworkCloseButton(GameScreen screen, u texture, String text) {
		super(texture, text, 10, 170);
		menu = screen;
	}

	@Override
	public final void b_() {
		menu.closeNetButton.a( menu.dfwGame.socketClient.status);

		SocketClient.stop();
	}
}
