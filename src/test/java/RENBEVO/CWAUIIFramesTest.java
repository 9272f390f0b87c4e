/*
 * Tests CWAUIIFrames drawing one sprite frame or playing an action, and the RENBEVOGridInfo cells
 * that own one. Each object is set up in order: Type, then setIndex, then setSprite, before
 * getRect or RenderIFrame are used. Results are read back as pixels from the TestDevice screen
 * image.
 */
package RENBEVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import MIDENIA.TestDevice;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class CWAUIIFramesTest {

	@Test
	public void drawsAFrameAlignedInABox() {
		Image image = TestDevice.screen();
		CWAUIIFrames frame = new CWAUIIFrames();
		// frame 3 of sprite 0: blue, 24 x 32, drawn from (-12, -32)
		frame.Type = RENBEVOObjectType.frameType;
		frame.setIndex(3);
		frame.setSprite(0, false, RENBEVOPlayAnimationType.LOOP);
		// getRect gives the frame's drawing offset from its anchor, which does not depend on any
		// box it is later drawn in.
		RENBEVORectangle rect = frame.getRect((byte) 0);
		assertEquals(-12, rect.X);
		assertEquals(-32, rect.Y);
		frame.RenderIFrame(image.getGraphics(), new RENBEVORectangle(10, 10, 100, 100), 8);
		// With alignment 8 the 24 x 32 frame sits in the bottom right of the 100 x 100 box at (10,
		// 10). Its left edge is 110 - 24 = 86 and its top is 110 - 32 = 78, so it covers (86, 78)
		// to (109, 109) and nothing left of or above that.
		assertEquals(0x0000FF, TestDevice.pixel(image, 86, 78));
		assertEquals(0x0000FF, TestDevice.pixel(image, 109, 109));
		assertEquals(0, TestDevice.pixel(image, 85, 78));
		assertEquals(0, TestDevice.pixel(image, 86, 77));
		frame.RenderIFrame(image.getGraphics(), new RENBEVORectangle(10, 10, 100, 100), 4);
		// Alignment 4 centres it instead: 10 + (100 - 24) / 2 = 48 across and 10 + (100 - 32) / 2
		// = 44 down.
		assertEquals(0x0000FF, TestDevice.pixel(image, 48, 44));
		assertEquals(0, TestDevice.pixel(image, 47, 44));
	}

	@Test
	public void playsAnActionAdvancedByUpdate() {
		CWAUIIFrames frame = new CWAUIIFrames();
		// action 0 of sprite 0: red and yellow 16 x 16 frames, drawn from (-8, -16)
		frame.Type = RENBEVOObjectType.actionType;
		frame.setIndex(0);
		frame.setSprite(0, false, RENBEVOPlayAnimationType.LOOP);
		Image image = TestDevice.screen();
		// Alignment 0 puts the 16 x 16 first frame at the box's top left, covering (10, 10) to
		// (25, 25), so (26, 10) stays black.
		frame.RenderIFrame(image.getGraphics(), new RENBEVORectangle(10, 10, 100, 100), 0);
		assertEquals(0xFF0000, TestDevice.pixel(image, 10, 10));
		assertEquals(0, TestDevice.pixel(image, 26, 10));
		// One update moves the action on to its yellow frame, which lands on the same spot.
		frame.update();
		frame.RenderIFrame(image.getGraphics(), new RENBEVORectangle(10, 10, 100, 100), 0);
		assertEquals(0xFFFF00, TestDevice.pixel(image, 25, 25));
	}

	@Test
	public void clonesAGridCellWithItsFrameObject() {
		TestDevice.screen();
		RENBEVOGridInfo cell = new RENBEVOGridInfo(3, RENBEVOObjectType.frameType, 1, 2, 3, 4, 0);
		// The copy gets its own frame object and carries over the index, the type, the active flag
		// and the four neighbours given to the constructor.
		RENBEVOGridInfo copy = cell.Clone();
		assertNotSame(cell.object, copy.object);
		assertEquals(3, copy.GetObjectIndex());
		assertEquals(RENBEVOObjectType.frameType, copy.GetType());
		assertEquals(0, copy.GetActive());
		assertEquals(1, copy.GetUp());
		assertEquals(2, copy.GetDown());
		assertEquals(3, copy.GetLeft());
		assertEquals(4, copy.GetRight());
		cell.object.setSprite(0, false, RENBEVOPlayAnimationType.LOOP);
		// Release drops the sprite of the cell's frame object, but the object itself is kept.
		cell.Release();
		assertNull(cell.object.getSprite());
		// a cell without a frame object clones, releases and takes an index
		RENBEVOGridInfo empty = new RENBEVOGridInfo(1, 2, 3, 4);
		// A cell made without a frame object reports index -1, and so does its clone.
		assertEquals(-1, empty.Clone().GetObjectIndex());
		empty.Release();
		empty.SetObjectIndex(5);
		assertEquals(5, empty.GetObjectIndex());
	}
}
