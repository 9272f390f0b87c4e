/*
 * Tests RENBEVOFonts with the 16-pixel bitmap font. It checks where glyphs land for two anchors,
 * mixed Latin and CJK text, a character the font lacks, a tab, and the width and height measures.
 * Glyph rows and columns are turned into screen pixels by adding the pen position.
 */
package RENBEVO;

import static org.junit.Assert.assertEquals;

import MIDENIA.TestDevice;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class RENBEVOFontsTest {

	@Test
	public void drawsAndMeasuresGlyphs() {
		RENBEVOFonts font = new RENBEVOFonts(16);
		font.LoadFonts("/data/script/fonts_16.mid");
		Image image = TestDevice.screen();
		font.drawString("A", 10, 10, Graphics.TOP | Graphics.LEFT, 0xFF0000, image.getGraphics());
		font.drawString("A", 100, 100, Graphics.BOTTOM | Graphics.RIGHT, 0x00FF00, image.getGraphics());
		// row 11 of the 8 x 16 "A" is .#.....#
		assertEquals(0xFF0000, TestDevice.pixel(image, 11, 21));
		// At (10, 10) row 11 is y 21, and the lit columns 1 and 7 are x 11 and 17, with column 4
		// dark.
		assertEquals(0, TestDevice.pixel(image, 14, 21));
		assertEquals(0xFF0000, TestDevice.pixel(image, 17, 21));
		// Anchored bottom right at (100, 100), the 8 x 16 glyph spans (92, 84) to (99, 99), so row
		// 11 is y 95 and columns 1 and 7 are x 93 and 99.
		assertEquals(0x00FF00, TestDevice.pixel(image, 93, 95));
		assertEquals(0x00FF00, TestDevice.pixel(image, 99, 95));
		// CJK: \u95e8 is in the font, 16 wide, its strokes in columns 2 and 14; \u4e00 is not
		font.drawString("A\u95e8\u4e00B", 10, 40, Graphics.TOP | Graphics.LEFT, 0x0000FF, image.getGraphics());
		// "A" takes x 10 to 17, so the CJK glyph starts at 18: column 2 is x 20, column 14 is x
		// 32, and column 8 (x 26) is dark.
		assertEquals(0x0000FF, TestDevice.pixel(image, 20, 48));
		assertEquals(0, TestDevice.pixel(image, 26, 48));
		assertEquals(0x0000FF, TestDevice.pixel(image, 32, 48));
		// The missing glyph draws nothing over x 34 to 49 but still advances the pen 16 pixels, so
		// B starts at x 50 and its row 7 is y 47.
		assertEquals(0, TestDevice.lit(image, 34, 40, 49, 55));
		// row 7 of "B" is .######.
		assertEquals(0x0000FF, TestDevice.pixel(image, 51, 47));
		assertEquals(0x0000FF, TestDevice.pixel(image, 56, 47));
		// a tab is below the first glyph: it draws nothing and keeps its 8-pixel width
		font.drawString("A\tB", 10, 70, Graphics.TOP | Graphics.LEFT, 0x0000FF, image.getGraphics());
		assertEquals(0x0000FF, TestDevice.pixel(image, 11, 81));
		assertEquals(0, TestDevice.lit(image, 18, 70, 25, 85));
		// B starts at x 26, one 8-pixel width after the tab.
		assertEquals(0x0000FF, TestDevice.pixel(image, 27, 77));
		assertEquals(0x0000FF, TestDevice.pixel(image, 32, 77));
		// Both widths are two 8-pixel glyphs, 16 pixels.
		assertEquals(16, font.stringLength("Ab"));
		assertEquals(16, font.substringWidth("Abc", 1, 2));
		assertEquals(16, font.stringHeight());
	}
}
