/*
 * Subclass of e at 290, 50 whose b_ calls hitSound.a() only while hitSound.e() is false.
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class PlaySoundButton extends e {
	final GameScreen menu;

	PlaySoundButton(GameScreen screen, u texture, String text) {
		super(texture, text, 290, 50);
		menu = screen;
	}

	@Override
	public final void b_() {
		if (!menu.hitSound.e())
			menu.hitSound.a();
	}
}
