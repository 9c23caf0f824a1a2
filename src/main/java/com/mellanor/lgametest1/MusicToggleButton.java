/*
 * Overrides b_ to flip the screen's bgmSound between a() and c() by its e() result, passing a
 * different label string on each branch.
 */
package com.mellanor.lgametest1;

import loon.b.c.a.e;
import loon.b.c.c.u;

final class MusicToggleButton extends e {
	final GameScreen menu;

	MusicToggleButton(GameScreen screen, u texture, String text) {
		super(texture, text, 0, 20);
		menu = screen;
	}

	@Override
	public final void b_() {
		if (!menu.bgmSound.e()) {
			menu.bgmSound.a();
			a("停止音乐");
		} else {
			menu.bgmSound.c();
			a("播放音乐");
		}
	}

}
