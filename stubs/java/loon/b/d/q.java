// Stand-in for the 2D engine: a screen's transition.
package loon.b.d;

public class q {
	public static q a() {
		return new q();
	}
}
