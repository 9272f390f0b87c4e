/*
 * Checks CWASprite against sprite 0 from the test resources: the step order each play type gives,
 * per-step delays and the end tests, and the rectangles and pixels drawn plain and mirrored.
 */
package MIDENIA.cwabase2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MIDENIA.TestDevice;
import RENBEVO.RENBEVOPlayAnimationType;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CWASpriteTest {

	private static CWASprite sprite(boolean isSpeed, int action, byte playType) {
		CWASprite sprite = new CWASprite();
		sprite.initSprite(0, isSpeed);
		// restart true makes every helper begin at step 0 with a fresh delay count.
		sprite.setAction((byte) action, playType, true);
		return sprite;
	}

	private static String frames(CWASprite sprite, int ticks) {
		String frames = "";
		// The step is read before each tick, so the first digit is always the step setAction
		// chose.
		for (int i = 0; i < ticks; i++, sprite.updateAction()) {
			frames += sprite.getCurFrame();
		}
		return frames;
	}

	@Test
	public void playTypesAndTheEndOfAnAction() {
		// action 0 has four frames
		assertEquals("01230123", frames(sprite(false, 0, RENBEVOPlayAnimationType.LOOP), 8));
		// RETURN bounces off the last step: 0 1 2 3 2 1 0 1.
		assertEquals("01232101", frames(sprite(false, 0, RENBEVOPlayAnimationType.RETURN), 8));
		// ONLYONCE holds the last step once it gets there.
		assertEquals("01233333", frames(sprite(false, 0, RENBEVOPlayAnimationType.ONLYONCE), 8));

		// action 2 keeps its frames for 1, 2 and 3 ticks
		CWASprite sprite = sprite(true, 2, RENBEVOPlayAnimationType.ONLYONCE);
		// Delays of 1, 2 and 3 give step 0 once, step 1 twice, then step 2 held.
		assertEquals("0112222", frames(sprite, 7));
		sprite = sprite(true, 2, RENBEVOPlayAnimationType.ONLYONCE);
		sprite.updateAction();
		assertEquals(2, sprite.delay());
		// One tick has moved the sprite to step 1 with delayCount 0, and its delay of 2 needs it
		// at 1 before isEnddelay is true.
		assertFalse(sprite.isEnddelay());
		sprite.updateAction();
		assertTrue(sprite.isEnddelay());
		sprite.updateAction();
		assertTrue(sprite.isEndFrame());
		// Entering the last step resets the count, so isEnddelay stays false until two more ticks
		// have run.
		assertFalse(sprite.isEnddelay());
		sprite.updateAction();
		sprite.updateAction();
		assertTrue(sprite.isEndFrame() && sprite.isEnddelay());

		// Without restart the same action keeps its step.
		sprite.setAction((byte) 2, RENBEVOPlayAnimationType.ONLYONCE, false);
		assertTrue(sprite.isCheckFrame(2));
		sprite.setAction((byte) 2, RENBEVOPlayAnimationType.ONLYONCE, true);
		assertTrue(sprite.isCheckFrame(0));
	}

	@Test
	public void rectanglesAndDrawingPlainAndMirrored() {
		CWASprite sprite = sprite(false, 2, RENBEVOPlayAnimationType.LOOP);
		// frame 2 is 24 x 24, drawn from (-4, -24), green on the left and dark green on the right
		assertArrayEquals(new int[] { -4, -24, 24, 24 }, sprite.getFrameImgWH(2, (byte) 0));
		// Mirroring reflects the box across the draw point: -(-4) - 24 = -20.
		assertArrayEquals(new int[] { -20, -24, 24, 24 }, sprite.getFrameImgWH(2, (byte) 1));
		// The action box is the union of its frames' boxes; mirrored, it gives -(-16) - 36 = -20.
		assertArrayEquals(new int[] { -16, -32, 36, 32 }, sprite.getActionImgWH(2, (byte) 0));
		assertArrayEquals(new int[] { -20, -32, 36, 32 }, sprite.getActionImgWH(2, (byte) 1));

		Image image = TestDevice.screen();
		Graphics g = image.getGraphics();
		sprite.drawFrame(g, 2, 100, 100, (byte) 0, Graphics.TOP | Graphics.LEFT);
		sprite.drawFrame(g, 2, 100, 200, (byte) 1, Graphics.TOP | Graphics.LEFT);
		// (96, 76) is the top-left of frame 2 drawn at (100, 100), that is 100 - 4 and 100 - 24.
		assertEquals(0x00FF00, TestDevice.pixel(image, 96, 76));
		// (119, 99) is its bottom-right pixel, 96 + 23 and 76 + 23; the next column is black.
		assertEquals(0x008000, TestDevice.pixel(image, 119, 99));
		assertEquals(0, TestDevice.pixel(image, 120, 99));
		// Mirrored at (100, 200), the frame starts at 100 - 20 = 80, and the dark green half is
		// now on the left.
		assertEquals(0x008000, TestDevice.pixel(image, 80, 176));
		assertEquals(0x00FF00, TestDevice.pixel(image, 103, 199));
		assertEquals(0, TestDevice.pixel(image, 104, 199));

		// drawSprite draws the current frame of the action: frame 3, blue, mirrored by dir
		sprite.drawSprite(g, 200, 300, (byte) 1);
		// No tick has run, so the sprite is on step 0 of action 2, which shows frame 3;
		// getCurFrame and the frame index are different numbers.
		assertEquals(0x0000FF, TestDevice.pixel(image, 188, 268));
		assertEquals(0x0000FF, TestDevice.pixel(image, 211, 299));
	}
}
