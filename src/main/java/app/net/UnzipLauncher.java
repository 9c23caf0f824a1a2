/*
 * Starts an UnzipTask on a new thread and blocks the caller until that thread ends. Because
 * GameState.queueEntry calls it, the queueing thread waits for the whole unzip.
 */
package app.net;

public final class UnzipLauncher
{
	public static Thread worker = null;
	public static Object lock = new Object();
	public int counter = 0;

	public static int startAndWait() {
		worker = null;
		UnzipTask task = new UnzipTask();
		worker = new Thread(task);
		worker.start();
		try {
			Thread.sleep(50L);
			// wait until the worker has started; a finished worker is no longer alive
			while (worker.getState() == Thread.State.NEW) {
				Thread.sleep(10L);
			}
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		try {
			worker.join();
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
		return 0;
	}
}
