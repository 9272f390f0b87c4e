/*
 * A plain world position in public fields; a new actor starts at (0, 0), and the setters only
 * assign, with no bounds checked.
 */
package MIDENIA.cwabase2d;

/**
 * An object placed in the world.
 */
public class CWAActor {

	public int actorX;
	public int actorY;

	public int getActorX() {
		return actorX;
	}

	public int getActorY() {
		return actorY;
	}

	public void setPosition(int x, int y) {
		actorX = x;
		actorY = y;
	}

	public void setPositionX(int x) {
		actorX = x;
	}

	public void setPositionY(int y) {
		actorY = y;
	}
}
