/*
 * Loads a sprite's frame table, actions and image, then plays one action at a time. setAction
 * chooses the action, each updateAction call is one tick that may move curStep on, and drawSprite
 * draws the frame of the current step. Until the first setAction, and after releaseSprite,
 * curAction is -1 and updating or drawing does nothing. The rectangle helpers give a frame's or an
 * action's box relative to the draw point, mirrored across that point when trans is not 0.
 */
package MIDENIA.cwabase2d;

import RENBEVO.RENBEVOPlayAnimationType;

import com.android.Util.AndroidUtil;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite: an image, its frames and its actions.
 * Sprite n is read from /data/sprite/n.spr, big-endian as DataInputStream reads it:
 * short frame count, then for each frame six shorts: x, y, width and height of its region in the
 * image, and the x, y offset that region is drawn at from the draw point;
 * short action count, then for each action a short step count and for each step a short frame
 * index and a byte delay, the ticks that frame is shown.
 * Its image is /data/sprite/n.png.
 * With isSpeed each frame is kept for its own delay; without it the action moves one frame a tick.
 */
public class CWASprite {

	private Image image;
	private short[][] frames;
	private short[][] actionFrames;
	private byte[][] actionDelays;
	private boolean speed;

	/**
	 * -1 means no action; updateAction, drawSprite, isEndFrame and isEnddelay all check it first.
	 */
	private byte curAction = -1;
	private byte playType;
	private int curStep;
	/**
	 * Either +1 or -1; only RETURN turns it around.
	 */
	private int stepDir = 1;
	/**
	 * Ticks the current step has been shown; the step moves on once this reaches tickDelay().
	 */
	private int delayCount;

	public void initSprite(int spriteIndex, boolean isSpeed) {
		speed = isSpeed;
		// On a read failure the trace is printed and fields assigned before the failure keep their
		// values, so the sprite can be left partly loaded.
		try {
			DataInputStream dis = new DataInputStream(AndroidUtil.getResourceAsStream("/data/sprite/" + spriteIndex + ".spr"));
			frames = new short[dis.readShort()][6];
			for (int i = 0; i < frames.length; i++)
				for (int j = 0; j < 6; j++)
					frames[i][j] = dis.readShort();
			int count = dis.readShort();
			actionFrames = new short[count][];
			actionDelays = new byte[count][];
			for (int i = 0; i < count; i++) {
				int steps = dis.readShort();
				actionFrames[i] = new short[steps];
				actionDelays[i] = new byte[steps];
				for (int j = 0; j < steps; j++) {
					actionFrames[i][j] = dis.readShort();
					actionDelays[i][j] = dis.readByte();
				}
			}
			dis.close();
			image = Image.createImage(AndroidUtil.getResourceAsStream("/data/sprite/" + spriteIndex + ".png"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With restart the action starts again at its first frame even when it is the one playing.
	 */
	public void setAction(byte action, byte playType, boolean restart) {
		// Changing only the play type keeps the current step and delay, so a LOOP can turn into
		// ONLYONCE partway through.
		if (restart || action != curAction) {
			curStep = 0;
			stepDir = 1;
			delayCount = 0;
		}
		curAction = action;
		this.playType = playType;
	}

	public void setAction(byte action, byte playType) {
		setAction(action, playType, false);
	}

	private int tickDelay() {
		// Without speed, or with a stored delay of 0 or 1, every step lasts one tick; with speed,
		// a delay of 3 lasts 3 ticks.
		return speed && actionDelays[curAction][curStep] > 1 ? actionDelays[curAction][curStep] : 1;
	}

	/** One tick of the current action. */
	public void updateAction() {
		if (curAction < 0) return;
		// With a delay of 2, the first call raises delayCount to 1 and returns; the second reaches
		// 2 and lets the step move on.
		if (++delayCount < tickDelay()) return;
		int last = actionFrames[curAction].length - 1;
		int next = curStep;
		switch (playType) {
		case RENBEVOPlayAnimationType.LOOP:
			// LOOP wraps from the last step back to 0.
			next = curStep < last ? curStep + 1 : 0;
			break;
		case RENBEVOPlayAnimationType.RETURN:
			if (last > 0) {
				// The direction flips before stepping when the step would leave the range, so four
				// steps go 0 1 2 3 2 1 0 1; a one-step action stays put.
				if (curStep + stepDir < 0 || curStep + stepDir > last) stepDir = -stepDir;
				next = curStep + stepDir;
			}
			break;
		default:
			// ONLYONCE, and any other play type, stops on the last step.
			if (curStep < last) next = curStep + 1;
			break;
		}
		// Holding the count at the full delay keeps isEnddelay true while the last step is held,
		// and each later tick checks the end again at once.
		if (next == curStep) {
			// it stays on this frame, which has been shown for its whole delay
			delayCount = tickDelay();
		} else {
			curStep = next;
			// Resetting to 0 makes the new step wait its own full delay.
			delayCount = 0;
		}
	}

	public void drawSprite(Graphics g, int x, int y, byte dir) {
		if (curAction < 0) return;
		// The step is turned into a frame number through the action table; dir becomes the mirror
		// flag.
		drawFrame(g, actionFrames[curAction][curStep], x, y, dir, Graphics.TOP | Graphics.LEFT);
	}

	public void drawFrame(Graphics g, int frame, int x, int y, byte trans, int anchor) {
		short[] f = frames[frame];
		int[] rect = getFrameImgWH(frame, trans);
		// Any non-zero trans becomes TRANS_MIRROR; no other transform is offered.
		g.drawRegion(image, f[0], f[1], f[2], f[3], trans != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE,
				x + rect[0], y + rect[1], anchor);
	}

	/** {x, y, width, height} of the frame relative to the draw point; a trans other than 0 mirrors it. */
	public int[] getFrameImgWH(int frame, byte trans) {
		short[] f = frames[frame];
		// Mirroring reflects the box across the draw point: an x offset of -4 and width 24 give
		// -(-4) - 24 = -20, so the box spans -20 to 4 instead of -4 to 20.
		return new int[] { trans != 0 ? -f[4] - f[2] : f[4], f[5], f[2], f[3] };
	}

	/** The rectangle that holds every frame of the action. */
	public int[] getActionImgWH(int action, byte trans) {
		// Starts from the first step's box and widens it for each later step, so the action needs
		// at least one step.
		int[] rect = getFrameImgWH(actionFrames[action][0], trans);
		int right = rect[0] + rect[2];
		int bottom = rect[1] + rect[3];
		for (int i = 1; i < actionFrames[action].length; i++) {
			int[] r = getFrameImgWH(actionFrames[action][i], trans);
			rect[0] = Math.min(rect[0], r[0]);
			rect[1] = Math.min(rect[1], r[1]);
			right = Math.max(right, r[0] + r[2]);
			bottom = Math.max(bottom, r[1] + r[3]);
		}
		rect[2] = right - rect[0];
		rect[3] = bottom - rect[1];
		return rect;
	}

	public int getCurFrame() {
		// This is the step within the action, not the frame's index in the frame table.
		return curStep;
	}

	public boolean isCheckFrame(int frame) {
		return curStep == frame;
	}

	public boolean isEndFrame() {
		// True as soon as the last step is reached, before its delay has run out; isEnddelay
		// covers the delay.
		return curAction >= 0 && curStep == actionFrames[curAction].length - 1;
	}

	public boolean isEnddelay() {
		// True from the last tick of a step's delay: with a delay of 2 it turns true once
		// delayCount is 1.
		return curAction >= 0 && delayCount >= tickDelay() - 1;
	}

	public int delay() {
		// Returns the stored delay even when speed is off; it needs a current action.
		return actionDelays[curAction][curStep];
	}

	public void releaseSprite() {
		image = null;
		frames = null;
		actionFrames = null;
		actionDelays = null;
		// initSprite must run again before the next setAction, because updateAction and drawSprite
		// read the cleared tables.
		curAction = -1;
	}
}
