/*
 * Subclass of e at 10, 170; b_ calls mainRect's a(true), I() and b(20, 230), in that order.
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class ShrinkButton extends e {
	final GameScreen menu;

	ShrinkButton(GameScreen screen, u texture, String text) {
		super(texture, text, 10, 170);
		menu = screen;
	}

	@Override
	public final void b_() {
		menu.mainRect.a(true);
		menu.mainRect.I();
		menu.mainRect.b(20F, 230F);
	}
}
