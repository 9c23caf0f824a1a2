/*
 * Overrides b_ to flip the screen's sdBgm: it calls a() when sdBgm.e() returns false, otherwise
 * c().
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class SoundToggleButton extends e {
	final GameScreen menu;

	SoundToggleButton(GameScreen screen, u texture, String text) {
		super(texture, text, 10, 90);
		menu = screen;
	}

	@Override
	public final void b_() {
		if (!menu.sdBgm.e())
			menu.sdBgm.a();
		else
			menu.sdBgm.c();
	}
}
