/*
 * Timer task that posts message 1 to the activity's handler, so refreshProgress runs on the
 * handler's thread and not on the timer's.
 */
package com.mellanor.lgametest1;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTask extends TimerTask {

	final Lgametest1Activity activity;

	RefreshTask(Lgametest1Activity act){
		this.activity = act;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
	}
}
