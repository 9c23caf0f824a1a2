// Stand-in for the 2D engine: the game's setting.
package loon;

public class b_2 {
	// width, height, fps
	public int a, b, c;
	// show fps, show memory, show logo, landscape
	public boolean d, e, f, g;
	public a_2 h_2;
}
