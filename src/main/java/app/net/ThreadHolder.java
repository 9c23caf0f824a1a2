/*
 * Holds a shared static thread reference and a lock object, and contains no logic.
 */
package app.net;

public final class ThreadHolder
{
	public static Thread thread = null;
	public static Object lock = new Object();
}
