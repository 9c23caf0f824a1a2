// Stand-in for the 2D engine: a touch, in game coordinates.
package loon.b.d;

public class m {
	final int x, y;

	public m(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int c() {
		return x;
	}

	public int d() {
		return y;
	}
}
