/*
 * Starts MainMIDlet inside MicroEmulator with the default device, using the system class loader.
 * It then polls the emulated display image every 100 ms, up to 100 times, until the cutscene
 * sprite shows. Finally it checks the dialog title drawn over the sprite and that the first music
 * player has started.
 */
package com.ixviRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MIDENIA.TestDevice;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEMutableImage;

public class MainMIDletTest {

	@Test
	public void startPaintsTheCutsceneAndTheDialogAndPlaysMusic() throws Exception {
		Common emulator = new Common(TestDevice.CONTEXT);
		emulator.initParams(new ArrayList(Arrays.asList(new String[] { "--appclassloader", "system", MainMIDlet.class.getName() })),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		emulator.initMIDlet(true);
		// MIDletBridge gives back the MIDlet that the emulator has just started.
		MainMIDlet midlet = (MainMIDlet) MIDletBridge.getCurrentMIDlet();
		// once the flash is over, the timeline shows sprite 3 at (150, 100), in red and yellow frames, on black
		int sprite = 0;
		BufferedImage frame = null;
		for (int i = 0; i < 100 && !(sprite == 0xFF0000 || sprite == 0xFFFF00); i++) {
			Thread.sleep(100);
			frame = (BufferedImage) ((J2SEMutableImage) TestDevice.DISPLAY.getDisplayImage()).getImage();
			// A frame counts only when (5, 100) is black, after the flash. Then (150, 92), inside
			// the sprite, gives the colour, and any colour other than red or yellow keeps the loop
			// going.
			sprite = frame == null || (frame.getRGB(5, 100) & 0xFFFFFF) != 0 ? 0 : frame.getRGB(150, 92) & 0xFFFFFF;
		}
		assertTrue(sprite == 0xFF0000 || sprite == 0xFFFF00);
		// the dialog's title, navy, over it
		assertEquals(0x000080, frame.getRGB(25, 175) & 0xFFFFFF);
		MainCanvas canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
		assertEquals(Player.STARTED, canvas.media.sndMusic[0].getState());
		// destroyApp ends the MIDlet once the checks are done.
		midlet.destroyApp(true);
	}
}
