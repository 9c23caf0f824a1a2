// Stand-in for the 2D engine: a colour.
package loon.b.c;

public class b_2 {
	public static final b_2 w = new b_2(1f, 1f, 1f, 1f);
	public static final b_2 B = new b_2(0f, 0f, 0f, 1f);
	public final float r, g, b, a;

	public b_2(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public b_2(b_2 colour) {
		this(colour.r, colour.g, colour.b, colour.a);
	}
}
