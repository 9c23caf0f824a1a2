// Stand-in for the 2D engine: a box with a text, or a bar showing a texture.
package loon.b.c.a;

import loon.b.c.b_2;
import loon.b.c.c.u;

public class f extends Control {
	// alpha
	public float f_3 = 1f;

	public f() {
	}

	public f(u texture, int w, int h) {
		this.texture = texture;
		width = w;
		height = h;
	}

	// the border's colour
	public void b(b_2 colour) {
	}

	public void a(String text) {
		this.text = text;
	}

	public void N() {
	}

	public void O() {
	}

	public void P() {
	}
}
