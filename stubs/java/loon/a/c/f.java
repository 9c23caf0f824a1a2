// Stand-in for the 2D engine: a sprite.
package loon.a.c;

import loon.b.c.c.u;

public class f {
	final u texture;
	float x, y;

	public f(String path, byte mode) {
		texture = new u(path);
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
