/*
 * Tests RENBEVOItem drawing and placement, and the static CWATools.drawString text routine. Items
 * get position and size through setters with a null second argument, and colours and content
 * through the UI data from GetUiFrontData. Render's first flag picks the selected colours.
 * drawString is driven call by call through its scroll position array and the two isEnd flags it
 * sets; scrollCalls counts the calls until the wanted flag turns true.
 */
package RENBEVO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MIDENIA.CWATools;
import MIDENIA.TestDevice;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RENBEVOItemTest {

	@Test
	public void drawsFillBorderAndProgressBarSelectedOrNot() {
		Image image = TestDevice.screen();
		RENBEVOItem item = new RENBEVOItem();
		item.SetX(10, null);
		item.SetY(20, null);
		item.SetWidth(80, null);
		item.SetHeight(10, null);
		RENBEVOItemUIData data = item.GetUiFrontData();
		// The top byte is the alpha: colours given 0xFF there are drawn, and pixel reads back only
		// the RGB part.
		data.UnSelectedBackColor = 0xFF0000FF;
		data.UnSelectedBoundColor = 0xFFFFFFFF;
		data.UnSelectedContentColor = 0xFF00FF00;
		data.SelectedBackColor = 0xFFFF0000;
		// "#P50" makes the content a progress bar at 50 percent.
		data.Content = "#P50";
		item.Render(image.getGraphics(), false, false, null, null);
		// The border runs from x 10 to 90 and y 20 to 30, with its far edges at x + width and y +
		// height. The bar fills inside it up to x 49; x 50, which is 10 + 80 * 50 / 100, is the
		// first pixel left in the blue back colour.
		assertEquals(0xFFFFFF, TestDevice.pixel(image, 10, 20));
		assertEquals(0xFFFFFF, TestDevice.pixel(image, 90, 30));
		assertEquals(0x00FF00, TestDevice.pixel(image, 11, 21));
		assertEquals(0x00FF00, TestDevice.pixel(image, 49, 29));
		assertEquals(0x0000FF, TestDevice.pixel(image, 50, 25));
		// selected: a red fill; the default selected border and content colours have no alpha and are not drawn
		image = TestDevice.screen();
		item.Render(image.getGraphics(), true, false, null, null);
		assertEquals(0xFF0000, TestDevice.pixel(image, 10, 20));
		assertEquals(0xFF0000, TestDevice.pixel(image, 11, 21));
		// With no border drawn, (90, 30) stays black, so the fill covers only x 10 to 89 and y 20
		// to 29.
		assertEquals(0, TestDevice.pixel(image, 90, 30));
	}

	@Test
	public void placesAnElementInItsParent() {
		RENBEVOContainer parent = new RENBEVOContainer();
		parent.SetId(1);
		parent.SetX(20, null);
		parent.SetY(30, null);
		parent.SetWidth(100, null);
		parent.SetHeight(50, null);
		RENBEVOItem child = new RENBEVOItem();
		child.SetId(2);
		child.SetParentId(1);
		child.SetWidth(40, null);
		child.SetHeight(10, null);
		parent.GetChildUI()[0] = child;
		child.SetUiInParent(RENBEVOAlign.BOTTOM_RIGHT, parent);
		// Bottom right of the 100 x 50 parent at (20, 30): x is 20 + 100 - 40 = 80 and y is 30 +
		// 50 - 10 = 70.
		assertEquals(80, child.GetX());
		assertEquals(70, child.GetY());
		// Passing the container as the second argument moves the child in its GetChildUI array as
		// well, so the 20-pixel shift takes the child from 80 to 60.
		parent.SetX(0, parent);
		assertEquals(60, child.GetX());
		// Centring both ways makes the child take the parent's whole area, 100 x 50 at x 0.
		child.SetUiInParent(RENBEVOAlign.HCENTER_VCENTER, parent);
		assertEquals(0, child.GetX());
		assertEquals(100, child.GetWidth());
		assertEquals(50, child.GetHeight());
		// centred at the top it spans the parent's width and stays inside it
		child.SetWidth(40, null);
		child.SetUiInParent(RENBEVOAlign.TOP_VCENTER, parent);
		assertEquals(0, child.GetX());
		assertEquals(100, child.GetWidth());
	}

	@Test
	public void drawStringAlignsTextThatFitsInTheBitmapFontOrTheSystemFont() {
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		RENBEVOFonts font = RENBEVOManager.getInstance().fonts;
		Image image = TestDevice.screen();
		Graphics g = image.getGraphics();
		boolean[] isEnd = new boolean[2];
		// "AB" is 16 x 16 in the bitmap font: bottom right of (10, 10, 100, 40) is (94, 34)
		CWATools.drawString(g, "AB", 0xFFFFFF, 10, 10, f.getHeight(), 100, 40, f, false, 8, new int[2], 2, (byte) 0, font, (byte) -1, isEnd);
		// Text that fits sets both end flags on the first call.
		assertTrue(isEnd[0] && isEnd[1]);
		// Everything outside (94, 34) to (109, 49) stays dark, checked as two rectangles: all of
		// the area left of x 94, and the strip right of it above y 34.
		assertEquals(0, TestDevice.lit(image, 10, 10, 93, 49) + TestDevice.lit(image, 94, 10, 109, 33));
		assertTrue(TestDevice.lit(image, 94, 34, 109, 49) > 20);
		// centred in the system font: fontId -1
		image = TestDevice.screen();
		int width = f.stringWidth("AB");
		CWATools.drawString(image.getGraphics(), "AB", 0xFFFFFF, 10, 10, f.getHeight(), 100, 40, f, false, 4, new int[2], 2, (byte) -1, font, (byte) -1, isEnd);
		int left = 10 + (100 - width) / 2;
		// Nothing is lit to the left of the centred string or more than one pixel past its right
		// edge.
		assertEquals(0, TestDevice.lit(image, 10, 10, left - 1, 49) + TestDevice.lit(image, left + width + 1, 10, 109, 49));
		assertTrue(TestDevice.lit(image, left, 10, left + width, 49) > 0);
	}

	/**
	 * Redraws the ten-letter string on a new screen each call, checking the clipping every time,
	 * until isEnd[0] (one line) or isEnd[1] (wrapped) is set, with a limit of 1000 calls.
	 * drawString itself moves scrollPos between calls; the method returns the number of calls.
	 */
	private static int scrollCalls(boolean multiLine, int width, int height, int[] scrollPos) {
		RENBEVOFonts font = RENBEVOManager.getInstance().fonts;
		Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		boolean[] isEnd = new boolean[2];
		int calls = 0;
		while (!(multiLine ? isEnd[1] : isEnd[0]) && calls < 1000) {
			Image image = TestDevice.screen();
			CWATools.drawString(image.getGraphics(), "ABCDEFGHIJ", 0xFFFFFF, 10, 10, f.getHeight(), width, height, f, multiLine, 0,
					scrollPos, 4, (byte) 0, font, (byte) -1, isEnd);
			calls++;
			// the text is clipped to its box
			assertEquals(0, TestDevice.lit(image, 10 + width, 0, 239, 60) + TestDevice.lit(image, 0, 10 + height, 239, 60));
		}
		return calls;
	}

	@Test
	public void drawStringScrollsTextThatDoesNotFitUntilAllOfItHasGoneBy() {
		// one line of 80 pixels in a box 40 wide, from -20 by 4 a call
		int[] scrollPos = { -20, 0 };
		// 25 calls of 4 pixels cover 100 pixels, the 20 of lead-in plus the 80 of text, and the
		// position then reads -20 again.
		assertEquals(25, scrollCalls(false, 40, 16, scrollPos));
		assertEquals(-20, scrollPos[0]);
		// wrapped to 3 letters a line, 64 pixels of text in a box 32 high, from -32 upward by 4
		scrollPos = new int[] { 0, -32 };
		// 24 calls of 4 pixels cover 96 pixels, the 32 of lead-in plus 4 lines of 16, and the
		// position then reads -32 again.
		assertEquals(24, scrollCalls(true, 24, 32, scrollPos));
		assertEquals(-32, scrollPos[1]);
		// one line that fits ends at once
		assertEquals(1, scrollCalls(false, 100, 16, new int[2]));
		assertFalse(scrollCalls(true, 100, 32, new int[2]) > 1);
	}
}
