// Stand-in for the 2D engine's canvas: it draws nothing and writes each call as one line.
package loon.b.c.c;

import java.util.ArrayList;
import java.util.List;

import loon.LGameAndroid2DActivity;
import loon.b.c.b_2;
import loon.b.c.g;

/**
 * Draw calls here only append lines; nothing is painted, unlike the engine's canvas, which draws
 * to the screen.
 */
public class i {
	public final List<String> lines = new ArrayList<>();
	g font = g.a();
	b_2 colour = b_2.w;

	public int a() {
		return LGameAndroid2DActivity.width;
	}

	public int b() {
		return LGameAndroid2DActivity.height;
	}

	public g u() {
		return font;
	}

	public void a(g font) {
		this.font = font;
	}

	public b_2 k() {
		return colour;
	}

	public void a(int alpha) {
	}

	public void a(String text, float x, float y) {
		lines.add("text " + text + " at " + (int) x + "," + (int) y + " font " + font);
	}

	public void a(u texture, float x, float y) {
		a(texture, x, y, texture.c(), texture.d());
	}

	public void a(u texture, float x, float y, float w, float h) {
		lines.add("image " + texture + " at " + (int) x + "," + (int) y + " " + (int) w + "x" + (int) h);
	}

	// destination corners, then source corners
	public void b(u texture, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
		lines.add("image " + texture + " at " + dx1 + "," + dy1 + " to " + dx2 + "," + dy2 + " from " + sx1
				+ "," + sy1 + " to " + sx2 + "," + sy2);
	}
}
