/*
 * Runs the activity's refreshProgress for each message whose what is 1, as posted by RefreshTask,
 * and ignores every other message.
 */
package com.mellanor.lgametest1;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards timer ticks to the activity's progress refresh.
 */
final class ActivityHandler extends Handler{

	final Lgametest1Activity activity;


	ActivityHandler(Lgametest1Activity act){
		this.activity = act;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.refreshProgress();
			break;

		default:
			break;
		}
	}
}
