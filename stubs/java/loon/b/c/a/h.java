// Stand-in for the 2D engine: a panel showing a picture, which can be turned and shrunk.
package loon.b.c.a;

import loon.b.c.c.u;

public class h extends Control {
	float rotation;

	public h(int w, int h) {
		width = w;
		height = h;
	}

	public void b(u texture) {
		this.texture = texture;
	}

	public void H() {
	}

	public void a(float degrees) {
		rotation = degrees;
	}

	public float i() {
		return rotation;
	}

	// halves the size
	public void I() {
		width /= 2;
		height /= 2;
	}
}
