// Stand-in for the 2D engine: a sound clip. There is no audio device here: it keeps its play state.
package loon.c;

public class a_2 {
	public final String path;
	boolean playing, looping;

	public a_2(String path) {
		this.path = path;
	}

	// plays once
	public void a() {
		// Only marks the clip as playing; the engine plays audio.
		playing = true;
	}

	// loops
	public void b() {
		looping = true;
	}

	// stops
	public void c() {
		playing = looping = false;
	}

	public boolean d() {
		return looping;
	}

	public boolean e() {
		return playing;
	}
}
