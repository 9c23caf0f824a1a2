/*
 * Base Runnable for slot workers: constructing any instance clears the shared idle flag, and run()
 * does nothing unless overridden.
 */
package app.net;

public class WorkerTask  implements Runnable
{
	public static boolean idle = true;
	public static Object lock = new Object();
	public static int count = 0;
	public int slot = 0;
	public WorkerTask(){
		idle = false;
	}
	@Override
	public void run(){
	}
}
