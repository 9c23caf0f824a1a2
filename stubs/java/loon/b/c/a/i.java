// Stand-in for the 2D engine: a question with its choices, one line each below it.
package loon.b.c.a;

public class i extends Control {
	static final int LINE = 20;
	public String[] choices = {};

	public i() {
		width = 200;
	}

	public void a(String message, String[] choices) {
		text = message;
		this.choices = choices;
		height = LINE * (choices.length + 1);
	}

	// a choice was taken
	public void c_() {
	}

	@Override
	public void click(int px, int py) {
		if (py >= y + LINE)
			c_();
	}

	@Override
	public void draw(loon.b.c.c.i canvas) {
		super.draw(canvas);
		for (int n = 0; n < choices.length; n++)
			canvas.a(choices[n], x, y + LINE * (n + 1));
	}
}
