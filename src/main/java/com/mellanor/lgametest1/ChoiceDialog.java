/*
 * Subclass of i holding its GameScreen; c_ always calls a(false).
 */
package com.mellanor.lgametest1;

import loon.b.c.a.i;

final class ChoiceDialog extends i {
	final GameScreen menu;
	ChoiceDialog(GameScreen screen) {
		menu = screen;
	}

	@Override
	public final void c_() {
		a(false);
	}
}
