/*
 * Builds the canvas and starts its loop thread only on the first startApp, so resuming after a
 * pause reuses both; destroyApp ends the loop through release.
 */
package com.ixviRia;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The start: runs the game screen.
 */
public class MainMIDlet extends MIDlet {

	private MainCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			canvas = new MainCanvas();
			new Thread(canvas).start();
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (canvas != null) {
			canvas.release();
		}
	}
}
