// Stand-in for the 2D engine's screen: the game view draws it every frame, with the sprite groups and
// controls added to it, and hands it the touches.
package loon.b.c;

import java.util.ArrayList;
import java.util.List;

import loon.b.c.a.Control;

public abstract class k {
	public final List<Control> controls = new ArrayList<>();
	public final List<loon.a.c.i> groups = new ArrayList<>();

	public final void add(Control control) {
		controls.add(control);
	}

	public final void add(loon.a.c.i group) {
		groups.add(group);
	}

	// each frame
	public abstract void a(loon.b.c.c.i canvas);

	// touch down
	public abstract void a(loon.b.d.m touch);

	// once, before the first frame
	public abstract void a_();

	// the transition
	public abstract loon.b.d.q b();

	// touch drag
	public abstract void b(loon.b.d.m touch);

	public abstract void c();

	// touch up
	public abstract void c(loon.b.d.m touch);

	public abstract void d();
}
