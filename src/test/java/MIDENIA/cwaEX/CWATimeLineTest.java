/*
 * Runs state 0 of a fresh CWATimeLine tick by tick and checks what happens at set ticks: a 20-tick
 * screen flash read from a corner pixel, a sprite that moves and then shows, a looping sprite that
 * stops, and a camera shake that puts the camera back where it stood. runTo only goes forward, so
 * the checks must come in tick order.
 */
package MIDENIA.cwaEX;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MIDENIA.TestDevice;
import MIDENIA.cwabase2d.CWACamera;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CWATimeLineTest {

	private CWATimeLine timeLine = new CWATimeLine();

	private int tick;

	/** Runs the timeline up to and including tick last. */
	private void runTo(int last) {
		// A last below tick runs nothing, so asking for a tick already passed leaves the timeline
		// as it is.
		while (tick <= last) {
			timeLine.update();
			tick++;
		}
	}

	private int corner() {
		Image image = TestDevice.screen();
		timeLine.render(image.getGraphics());
		return TestDevice.pixel(image, 1, 1);
	}

	@Test
	public void runsTheCutscene() throws Exception {
		// The camera starts away from 0 so the test can see that the shake returns it to 7, not to
		// 0.
		CWACamera.getInstance().setPositionX(7);
		timeLine.stateChange(0);
		timeLine.update();
		// TLSprite is private, so it is read by reflection.
		CWASprActor[] sprites = (CWASprActor[]) TestDevice.field(timeLine, "TLSprite");
		assertEquals(7, sprites.length);

		// the flash: its colours two ticks each, for 20 ticks
		int[] flash = { 0, 0xFFFFFF, 0xFFFFFF, 0xFF0000, 0xFF0000, 0xFFFF00, 0xFFFF00, 0, 0, 0xFFFFFF, 0xFFFFFF,
				0xFF0000, 0xFF0000, 0xFFFF00, 0xFFFF00, 0, 0, 0xFFFFFF, 0xFFFFFF, 0, 0 };
		for (int i = 0; i < flash.length; i++) {
			runTo(i);
			assertEquals("tick " + i, flash[i], corner());
		}
		// sprite 2 moves from (150, 150) toward (240, 300) by 2 a tick; it is hidden at tick 20
		CWASprActor moving = sprites[0];
		// 192 is 150 plus 2 for each of 21 ticks, in both x and y.
		assertEquals(192, moving.getActorX());
		assertEquals(192, moving.getActorY());
		assertFalse(moving.isVisible());
		runTo(39);
		assertFalse(moving.isVisible());
		runTo(40);
		assertTrue(moving.isVisible());
		// At tick 40 the shake has the camera 15 to the right of where it was set.
		assertEquals(7 + 15, CWACamera.getInstance().getActorX());

		// sprite 4 starts at tick 46 and stops after ten passes of its four frames
		CWASprActor looping = sprites[2];
		runTo(83);
		assertTrue(looping.isVisible());
		runTo(84);
		assertFalse(looping.isVisible());
		// The moving sprite has reached its target and stays there.
		assertEquals(240, moving.getActorX());
		assertEquals(300, moving.getActorY());

		// render draws the visible sprites: sprite 3 at (150, 100), frames red and yellow
		Image image = TestDevice.screen();
		timeLine.render(image.getGraphics());
		// (150, 92) lies inside sprite 3's frame drawn at (150, 100), and either of its two frames
		// may be current.
		int pixel = TestDevice.pixel(image, 150, 92);
		assertTrue(pixel == 0xFF0000 || pixel == 0xFFFF00);
		assertEquals(0, TestDevice.pixel(image, 100, 140));

		// the camera shakes until tick 140, then stands where it was
		runTo(138);
		assertEquals(7 + 15, CWACamera.getInstance().getActorX());
		runTo(140);
		// The shake ends at tick 140 with the camera back at 7, and it stays there.
		assertEquals(7, CWACamera.getInstance().getActorX());
		runTo(141);
		assertEquals(7, CWACamera.getInstance().getActorX());
	}
}
