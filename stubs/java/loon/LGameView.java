// Stand-in for the 2D engine's game view: runs the frame loop on the main looper, draws the screen
// with a canvas that records its calls (logged under LGraphics when a frame differs from the one
// before) and hands touches to the screen and the controls under them.
package loon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import loon.b.c.a.Control;
import loon.b.c.c.i;
import loon.b.d.m;

public class LGameView extends View implements Runnable {
	public int m;
	public loon.b.c.k screen;
	int frameTime = 20;
	boolean shown;
	List<String> lastFrame = new ArrayList<>();
	final Handler handler = new Handler(Looper.getMainLooper());

	public LGameView(Context context) {
		super(context);
	}

	// the frame time in ms
	public void a(int ms) {
		frameTime = ms;
	}

	void start() {
		handler.postDelayed(this, frameTime);
	}

	@Override
	public void run() {
		if (!shown) {
			shown = true;
			screen.a_();
		}
		i canvas = new i();
		screen.a(canvas);
		for (loon.a.c.i group : screen.groups)
			group.draw(canvas);
		for (Control c : screen.controls)
			if (c.h())
				c.draw(canvas);
		if (!canvas.lines.equals(lastFrame))
			for (String line : canvas.lines)
				Log.v("LGraphics", line);
		lastFrame = canvas.lines;
		handler.postDelayed(this, Math.max(1, frameTime));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		m touch = new m((int) event.getX(), (int) event.getY());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			screen.a(touch);
			break;
		case MotionEvent.ACTION_MOVE:
			screen.b(touch);
			break;
		case MotionEvent.ACTION_UP:
			screen.c(touch);
			for (Control c : new ArrayList<>(screen.controls)) {
				if (c.h() && c.contains(touch.c(), touch.d())) {
					try {
						c.click(touch.c(), touch.d());
					} catch (RuntimeException e) {
						Log.e("LGame", "click", e);
					}
				}
			}
			break;
		}
		return true;
	}
}
