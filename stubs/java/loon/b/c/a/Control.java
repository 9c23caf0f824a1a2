// Stand-in for the 2D engine: what its controls share. A control is shown, has a place and a size,
// draws its texture and its text, and a tap on it while it is shown clicks it.
package loon.b.c.a;

import loon.b.c.b_2;
import loon.b.c.c.i;
import loon.b.c.c.u;
import loon.b.c.g;

public abstract class Control {
	public u texture;
	public String text;
	public g font;
	public float x, y;
	public int width, height;
	boolean shown = true;

	public void a(boolean show) {
		shown = show;
	}

	public boolean h() {
		return shown;
	}

	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	// the background's colour
	public void a(b_2 colour) {
	}

	// hides a box or a panel
	public void M() {
		a(false);
	}

	public void a(g font) {
		this.font = font;
	}

	public boolean contains(int px, int py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}

	public void click(int px, int py) {
	}

	public void draw(i canvas) {
		if (texture != null)
			canvas.a(texture, x, y, width, height);
		if (text != null) {
			g old = canvas.u();
			if (font != null)
				canvas.a(font);
			canvas.a(text, x, y);
			canvas.a(old);
		}
	}
}
