// Stand-in for the 2D engine: a button, as large as its texture.
package loon.b.c.a;

import loon.b.c.c.u;

public class e extends Control {
	public e(u texture, String text, int x, int y) {
		this.texture = texture;
		this.text = text;
		width = texture.c();
		height = texture.d();
		b(x, y);
	}

	// the label
	public void a(String text) {
		this.text = text;
	}

	// clicked
	public void b_() {
	}

	@Override
	public void click(int px, int py) {
		b_();
	}
}
