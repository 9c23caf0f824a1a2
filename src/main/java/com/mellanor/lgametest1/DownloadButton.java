/*
 * Subclass of e, built at 10, 210, whose b_ passes its stored GameScreen to the static
 * GameScreen.startDownload.
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class DownloadButton extends e {
	final GameScreen menu;

	DownloadButton(GameScreen screen, u texture, String text) {
		super(texture, text, 10, 210);
		menu = screen;
	}

	@Override
	public final void b_() {
		GameScreen.startDownload(menu);
	}
}
