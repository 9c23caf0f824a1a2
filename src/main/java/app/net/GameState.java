/*
 * Static state shared by the screen, socket and unzip threads: locks, restart flags, the game
 * directory and twenty slot entries. queueEntry marks slot 4 only when no slot is pending, then
 * blocks until an UnzipTask has finished, and that task clears slot 4.
 */
package app.net;

public final class GameState {

	public static Object syncLock = new Object();
	public static Object bufferLock = new Object();
	public static Object gameLock = new Object();
	public static int mode = 1;
	public static int readyFlag = 0;
	public static int gameId = 0;
	public static int mouseObject = 0;
	public static int touchState = 0;
	public static int enabled = 1;
	public static int paused = 0;
	public static String errorMessage = null;
	public static String gameDir = "mnt/sdcard/dfw/game0/";
	public static UnzipLauncher unzipLauncher = null;
	public static ThreadHolder threadHolder = null;
	public static Object game = null;
	public static int slotIds[] = new int[20];
	public static int currentSlot = 0;
	public static String slotNames[] = new String[20];
	public static int slotValues[] = new int[20];
	public static int slotCount = 0;
	public static String slotTexts[] = new String[20];

	/**
	 * Scans from index 0. Example: with only slotIds[4] = 4 set, it returns 4 and sets currentSlot
	 * to 4. With no positive entry it returns 0 and leaves currentSlot unchanged.
	 */
	public static int firstReadySlot()
	{
		int result = 0;
		for (int i = 0; i < 20; i++) {
			if (slotIds[i] > 0) {
				result = slotIds[i];
				currentSlot = slotIds[i];
				break;
			}
		}
		return result;
	}

	public static void queueEntry(String name) {
		if (firstReadySlot() == 0) {
			slotIds[4] = 4;
			slotNames[4] = name;
		}
		if (unzipLauncher == null)
			unzipLauncher = new UnzipLauncher();
		UnzipLauncher.startAndWait();
	}
}
