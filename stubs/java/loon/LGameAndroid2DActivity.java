// Stand-in for the 2D engine's activity: it makes the game view and starts the game's screen.
package loon;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

public abstract class LGameAndroid2DActivity extends Activity {
	public static int width = 800, height = 480;

	public LGameView j;

	public abstract void b();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		j = new LGameView(this);
		b();
	}

	public static void a(int w, int h) {
		width = w;
		height = h;
	}

	public final void a(b_2 setting, Class<? extends loon.b.c.k> screenClass, Object[] args) {
		a(setting.a, setting.b);
		a(setting.g, setting.h_2);
		try {
			j.screen = screenClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		setContentView(j);
		j.start();
	}

	public void a(boolean landscape, a_2 mode) {
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void a(boolean showFps) {
	}

	public void b(boolean showMemory) {
	}

	public void c(boolean showLogo) {
	}

	public void a(int fps) {
		if (fps > 0)
			j.a(1000 / fps);
	}
}
