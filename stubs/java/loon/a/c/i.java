// Stand-in for the 2D engine: a group of sprites, drawn in the order they were added.
package loon.a.c;

import java.util.ArrayList;
import java.util.List;

public class i {
	final List<f> sprites = new ArrayList<>();

	public void a(f sprite) {
		sprites.add(sprite);
	}

	public void draw(loon.b.c.c.i canvas) {
		for (f sprite : sprites)
			canvas.a(sprite.texture, sprite.x, sprite.y);
	}
}
