/*
 * Overrides b_ to flip the screen's sdSound: it calls a() when sdSound.e() returns false,
 * otherwise c().
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class EffectToggleButton extends e {
	final GameScreen menu;

	EffectToggleButton(GameScreen screen, u texture, String text) {
		super(texture, text, 105, 90);
		menu = screen;
	}

	@Override
	public final void b_() {
		if (!menu.sdSound.e())
			menu.sdSound.a();
		else
			menu.sdSound.c();
	}
}
