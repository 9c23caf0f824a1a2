/*
 * Overrides b_ to call mainRect.a(true), then pass 90 plus mainRect.i() to a(): an i() of 90 gives
 * 180.
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class RotateButton extends e {
	final GameScreen menu;

	RotateButton(GameScreen screen, u texture, String text) {
		super(texture, text, 105, 170);
		menu = screen;
	}

	@Override
	public final void b_() {
		menu.mainRect.a(true);
		menu.mainRect.a(90F + menu.mainRect.i());
	}
}
