// Stand-in for the 2D engine: a font.
package loon.b.c;

public class g {
	public final String name;
	public final int size;

	g(String name, int size) {
		this.name = name;
		this.size = size;
	}

	// the default font
	public static g a() {
		return a("Dialog");
	}

	// the font of the game's texts
	public static g b() {
		return a("Dialog", 16);
	}

	public static g a(String name) {
		return a(name, 12);
	}

	public static g a(String name, int size) {
		return new g(name, size);
	}

	@Override
	public String toString() {
		return name + " " + size;
	}
}
