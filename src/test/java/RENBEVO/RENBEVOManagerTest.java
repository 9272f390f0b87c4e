/*
 * Tests the RENBEVOManager singleton's set of screens loaded from .ui files. It covers show,
 * update and draw, the frame item's animation queries, showing a screen again, close, release and
 * clear. The test first calls release so the shared instance holds nothing from other tests, and
 * each later step relies on the state left by the one before.
 */
package RENBEVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import MIDENIA.TestDevice;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RENBEVOManagerTest {
	private static final String DIALOG = "/data/ui/dialog.ui";
	private static final String MENU = "/data/ui/menu.ui";

	@Test
	public void showsDrawsAndClosesScreens() {
		Image image = TestDevice.screen();
		RENBEVOManager manager = RENBEVOManager.getInstance();
		manager.release();
		manager.show(DIALOG, 0, null);
		RENBEVOControl dialog = manager.curControl;
		manager.update();
		manager.draw(image.getGraphics());
		// the title on navy; "yes", the current one of the active container, drawn selected
		assertEquals(0x000080, TestDevice.pixel(image, 25, 175));
		assertEquals(0xFFFF00, TestDevice.pixel(image, 22, 292));
		assertEquals(0x404040, TestDevice.pixel(image, 152, 292));
		// the frame item plays action 2 of sprite 0 a frame a tick: its frame 1 is the green sprite frame 2
		assertEquals(0x00FF00, TestDevice.pixel(image, 198, 210));
		// After one update item 4 is on frame 1, with a delay of 2, and has not reached its last
		// frame.
		assertEquals(1, manager.getSprFrame(dialog, 4));
		assertTrue(manager.getSprFrame(dialog, 4, 1));
		assertEquals(2, manager.getDelay(4));
		assertFalse(manager.isEndFrame(4));
		manager.update();
		// A second update brings it to the end of the action.
		assertTrue(manager.isEndFrame(4));

		manager.show(MENU, 0, null);
		RENBEVOControl menu = manager.getControl(MENU);
		assertSame(menu, manager.curControl);
		assertEquals(MENU, manager.curKey());
		assertTrue(manager.checkCurKey(DIALOG));
		assertTrue(manager.checkUpKey(MENU));
		// Showing the menu over the dialog keeps the dialog held.
		assertTrue(manager.isContain(DIALOG));
		manager.show(MENU, 0, null);
		// Showing the menu again while it is on top builds a new control, but showing the dialog
		// again brings back the same object.
		assertNotSame(menu, manager.getControl(MENU));
		menu = manager.getControl(MENU);
		manager.show(DIALOG, 0, null);
		assertSame(dialog, manager.curControl);
		assertTrue(manager.checkUpKey(DIALOG));

		manager.close(DIALOG);
		// Close keeps the dialog's control available but makes the menu current again.
		assertSame(dialog, manager.getControl(DIALOG));
		assertSame(menu, manager.curControl);
		manager.release();
		assertNull(manager.getControl(DIALOG));
		assertNull(manager.curKey());
		assertFalse(manager.isContain(DIALOG));
		manager.show(MENU, 0, null);
		// clear after show leaves nothing on top to update or draw, so the title pixel stays
		// black.
		manager.clear();
		manager.update();
		assertFalse(manager.checkUpKey(MENU));
		image = TestDevice.screen();
		manager.draw(image.getGraphics());
		assertEquals(0, TestDevice.pixel(image, 25, 175));
	}
}
