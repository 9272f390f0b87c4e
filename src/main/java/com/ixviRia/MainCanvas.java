/*
 * Runs the game loop on its own thread: every 80 ms it advances the timeline, the UI and the
 * music, then repaints, and serviceRepaints waits for that paint before the sleep. The screen size
 * is stored in CWACommon before the music, timeline and dialog are set up. paint draws the
 * timeline first and the UI over it. release ends the loop through the volatile flag, then closes
 * the music and the UI.
 */
package com.ixviRia;

import MIDENIA.CWACommon;
import MIDENIA.cwaEX.CWAMediaControl;
import MIDENIA.cwaEX.CWATimeLine;
import RENBEVO.RENBEVOCommandListener;
import RENBEVO.RENBEVOManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game screen: the cutscene, the dialog over it, and the music.
 */
public class MainCanvas extends Canvas implements Runnable, RENBEVOCommandListener {

	CWAMediaControl media;

	private volatile boolean running = true;

	public MainCanvas() {
		setFullScreenMode(true);
		CWACommon.setScreenSize(getWidth(), getHeight());
		media = new CWAMediaControl(1, -1, CWAMediaControl.S60, "/data/sound/");
		media.setVolumeValuse((byte) 2);
		media.soundPlay(0, CWAMediaControl.MEDIA_BGM);
		CWATimeLine.getInstance().stateChange(0);
		RENBEVOManager.getInstance().show("/data/ui/dialog.ui", 0, this);
	}

	public void run() {
		while (running) {
			CWATimeLine.getInstance().update();
			RENBEVOManager.getInstance().update();
			media.soundRun();
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void paint(Graphics g) {
		CWATimeLine.getInstance().render(g);
		RENBEVOManager.getInstance().draw(g);
	}

	protected void hideNotify() {
		media.soundHideNoify();
	}

	protected void showNotify() {
		media.soundShowNotify();
	}

	public void release() {
		running = false;
		media.soundClose(CWAMediaControl.MEDIA_BGM);
		media.release();
		RENBEVOManager.getInstance().release();
	}
}
