/*
 * Subclass of e at 105, 130 whose b_ alternates messageBox: while h() is false it calls a(true)
 * and b(10, 210), otherwise a(false).
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class MessageBoxButton extends e {
	final GameScreen menu;

	MessageBoxButton(GameScreen screen, u texture, String text) {
		super(texture, text, 105, 130);
		menu = screen;
	}

	@Override
	public final void b_() {
		if (!menu.messageBox.h()) {
			menu.messageBox.a(true);
			menu.messageBox.b(10F, 210F);
		} else {
			menu.messageBox.a(false);
		}
	}
}
