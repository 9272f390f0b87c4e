/*
 * Keeps the screen size in static fields, which read 0 until setScreenSize runs; getHalfWidth
 * shifts right, so an odd width of 241 gives 120.
 */
package MIDENIA;

/**
 * The screen's size, shared by the engine's screens. The start sets it from its canvas.
 */
public class CWACommon {

	private static int screenWidth;
	private static int screenHeight;

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
	}

	public static int getWidth() {
		return screenWidth;
	}

	public static int getHeight() {
		return screenHeight;
	}

	public static int getHalfWidth() {
		return screenWidth >> 1;
	}
}
