/*
 * Turns download messages into progressBar changes. A current of -1 or -2 calls a(false), and any
 * other value, including the 0 that Bundle.getInt returns for a missing key, calls a(true); each
 * call is made only when h() returns the opposite.
 */
package com.mellanor.lgametest1;

import android.os.Handler;
import android.os.Message;

/**
 * Shows or hides the download progress bar of the game screen.
 */
final class ProgressHandler extends Handler {

	final GameScreen screen;

	ProgressHandler(GameScreen scr) {
		screen = scr;
	}

	@Override
	public final void handleMessage(Message msg) {
		int current = msg.getData().getInt("current");
		if (current == -1) {
			if (screen.progressBar.h()) {
				screen.progressBar.a(false);
			}
		} else if (current == -2) {
			if (screen.progressBar.h()) {
				screen.progressBar.a(false);
			}
		} else {
			if (!screen.progressBar.h()) {
				screen.progressBar.a(true);
			}
		}
	}
}
