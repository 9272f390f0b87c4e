/*
 * Built on the first getInstance call and then reused, so every caller moves and reads one shared
 * position.
 */
package MIDENIA.cwabase2d;

/**
 * The view onto the world, one for the whole game.
 */
public class CWACamera extends CWAActor {

	private static CWACamera camera;

	public static CWACamera getInstance() {
		if (camera == null) camera = new CWACamera();
		return camera;
	}
}
