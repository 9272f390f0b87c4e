/*
 * Gives tests a MicroEmulator device with no window, so lcdui images, fonts and media work under
 * JUnit. The static block installs the device when the class is first initialized. screen, pixel
 * and lit read drawn results back; field reads a private field by searching up the class chain.
 */
package MIDENIA;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** MicroEmulator's J2SE device without a window, set up as org.microemu.app.Headless does. */
public class TestDevice {
	public static final NoUiDisplayComponent DISPLAY = new NoUiDisplayComponent();

	public static final EmulatorContext CONTEXT = new EmulatorContext() {
		private final InputMethod inputMethod = new J2SEInputMethod();
		private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
		private final FontManager fontManager = new J2SEFontManager();

		public DisplayComponent getDisplayComponent() { return DISPLAY; }
		public InputMethod getDeviceInputMethod() { return inputMethod; }
		public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
		public FontManager getDeviceFontManager() { return fontManager; }
		// Names go through Class.getResourceAsStream, so a leading slash means the classpath root,
		// as in /data/sprite/0.png.
		public java.io.InputStream getResourceAsStream(String name) { return TestDevice.class.getResourceAsStream(name); }
		public boolean platformRequest(String url) { return false; }
	};

	static {
		J2SEDevice device = new J2SEDevice();
		DeviceFactory.setDevice(device);
		device.init(CONTEXT);
	}

	/** A 240 x 320 screen, black, with CWACommon set to its size. */
	public static Image screen() {
		// screen also resets CWACommon, so code that reads the screen size sees 240 x 320 in every
		// test.
		CWACommon.setScreenSize(240, 320);
		Image image = Image.createImage(240, 320);
		// A new Graphics draws in black by default, so every pixel starts at 0.
		image.getGraphics().fillRect(0, 0, 240, 320);
		return image;
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The alpha byte is masked off, so results compare with plain 0xRRGGBB values.
		return rgb[0] & 0xFFFFFF;
	}

	/** How many pixels of the box (x0, y0) to (x1, y1), edges included, are not black. */
	public static int lit(Image image, int x0, int y0, int x1, int y1) {
		int count = 0;
		for (int x = x0; x <= x1; x++)
			for (int y = y0; y <= y1; y++)
				if (pixel(image, x, y) != 0) count++;
		return count;
	}

	public static Object field(Object owner, String name) throws Exception {
		// The loop has no end test: it returns from the first class that declares the name, so
		// superclass fields such as actorX in CWAActor are found. It rethrows NoSuchFieldException
		// once Object, whose superclass is null, has been searched.
		for (Class c = owner.getClass(); ; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				// Needed to read private fields.
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				if (c.getSuperclass() == null) throw e;
			}
		}
	}
}
