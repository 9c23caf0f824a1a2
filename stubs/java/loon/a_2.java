// Stand-in for the 2D engine: how the game is scaled to the device.
package loon;

public enum a_2 {
	Fill
}
