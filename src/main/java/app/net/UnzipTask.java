/*
 * Runs dfw.dfwziptest on a worker thread, then zeroes its slot entry, which ends the pending state
 * that GameState.firstReadySlot reports.
 */
package app.net;

import android.util.Log;

import com.mellanor.lgametest1.dfw;

public final class UnzipTask extends WorkerTask
{
	public int counter = 0;
	public static Object lock2 = new Object();
	public UnzipTask() {
		this.slot = 4;
	}

	@Override
	public final void run(){
		Log.v("dfwrun_unzip:", "start;");

		dfw.dfwziptest("dfw", "dfy");

		GameState.slotIds[this.slot] = 0;

		Log.v("dfwrun_unzip:", "end;");
	}
}
