/*
 * Joins a CWAActor position with a CWASprite, which it owns and exposes. While the actor is
 * hidden, updateAction and drawSprite do nothing, so its action is frozen, not advanced.
 * drawSprite subtracts the view offset, so the world point (actorX, actorY) lands at (actorX -
 * offX, actorY - offY), always unmirrored.
 */
package MIDENIA.cwaEX;

import MIDENIA.cwabase2d.CWAActor;
import MIDENIA.cwabase2d.CWASprite;

import javax.microedition.lcdui.Graphics;

/**
 * An actor drawn with a sprite. It is hidden until start() and after stop().
 */
public class CWASprActor extends CWAActor {

	public CWASprite sprite = new CWASprite();

	private boolean visible;

	public void start() {
		visible = true;
	}

	public void stop() {
		visible = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setAction(byte action, byte playType, boolean restart) {
		sprite.setAction(action, playType, restart);
	}

	public boolean isEndFrame() {
		return sprite.isEndFrame();
	}

	public void updateAction() {
		if (visible) sprite.updateAction();
	}

	public void drawSprite(Graphics g, int offX, int offY) {
		if (visible) sprite.drawSprite(g, actorX - offX, actorY - offY, (byte) 0);
	}
}
