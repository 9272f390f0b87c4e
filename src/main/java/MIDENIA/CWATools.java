/*
 * Static helpers for the UI engine: counting the used front of an id array, a depth-first search
 * of an element tree by id, and drawing text in a box, wrapped or scrolled, in either the system
 * font or a bitmap font. drawString keeps no state of its own. The caller owns scrollPos and isEnd
 * and must pass the same arrays every frame so scrolling carries on between calls.
 */
package MIDENIA;

import RENBEVO.CWAUIIBase;
import RENBEVO.RENBEVOFonts;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class CWATools {

	/**
	 * How many entries of ids are in use: they stand at the front, and an id below 1 ends them.
	 */
	public static int GetArrayRealLength(int[] ids) {
		int length = 0;
		// Stops at the first entry of 0 or less, so {3, 5, 0, 7} gives 2 although 7 follows; an
		// array with every entry in use gives its full length.
		while (length < ids.length && ids[length] > 0) {
			length++;
		}
		return length;
	}

	/**
	 * The element with that id in root's tree, root included, or null.
	 */
	public static CWAUIIBase GetRefFromId(CWAUIIBase root, int id) {
		if (root == null || root.GetId() == id) {
			return root;
		}
		CWAUIIBase[] child = root.GetChildUI();
		// Children are taken in array order and the first null ends the list, so children must be
		// packed at the front; when ids repeat, the first match in depth-first order wins.
		for (int i = 0; child != null && i < child.length && child[i] != null; i++) {
			CWAUIIBase ref = GetRefFromId(child[i], id);
			if (ref != null) {
				return ref;
			}
		}
		return null;
	}

	private static int StringWidth(String str, Font f, RENBEVOFonts font) {
		return font != null ? font.stringLength(str) : f.stringWidth(str);
	}

	/**
	 * Draws str in the box x, y, width, height, clipped to it, in the bitmap font where fontId is
	 * not -1 and a font is given, else in f. align is 0 to 8: align % 3 across (left, centre,
	 * right), align / 3 down (top, centre, bottom). Text that fits is drawn aligned. One line that
	 * does not fit scrolls left by scrollSpeed a call from scrollPos[0]; multi-line text, wrapped
	 * to the width, that does not fit scrolls up from scrollPos[1]. Once all of it has gone by,
	 * isEnd is set for that axis and it starts again where setPosXY starts it. framePattern is
	 * passed along and not drawn.
	 */
	public static void drawString(Graphics g, String str, int color, int x, int y, int lineHeight, int width,
			int height, Font f, boolean multiLine, int align, int[] scrollPos, int scrollSpeed, byte fontId,
			RENBEVOFonts font, byte framePattern, boolean[] isEnd) {
		// -1 selects the system font whatever bitmap font was passed.
		if (fontId == -1) {
			font = null;
		}
		if (font != null) {
			lineHeight = font.stringHeight();
		}
		Vector lines = new Vector();
		int start = 0;
		for (int i = 0; multiLine && i < str.length(); i++) {
			if (str.charAt(i) == '\n') {
				lines.addElement(str.substring(start, i));
				start = i + 1;
			} else if (i > start && StringWidth(str.substring(start, i + 1), f, font) > width) {
				lines.addElement(str.substring(start, i));
				start = i;
			}
		}
		// The text after the last break is always added, so an empty string gives one empty line.
		lines.addElement(str.substring(start));

		int textHeight = lines.size() * lineHeight;
		// Two lines of 12 in a box of height 40: align 3 to 5 puts them (40 - 24) * 1 / 2 = 8
		// below y, align 6 to 8 puts them 16 below.
		int top = y + (height - textHeight) * (align / 3) / 2;
		if (multiLine && textHeight > height) {
			top = y - scrollPos[1];
			scrollPos[1] += scrollSpeed;
			if (scrollPos[1] >= textHeight) {
				isEnd[1] = true;
				// Restarting from -height puts the text just below the box, so it scrolls back in
				// from the bottom.
				scrollPos[1] = -height;
			}
		} else {
			isEnd[1] = true;
		}
		if (multiLine) {
			isEnd[0] = true;
		}

		g.setClip(x, y, width, height);
		g.setColor(color);
		g.setFont(f);
		for (int i = 0; i < lines.size(); i++) {
			String line = (String) lines.elementAt(i);
			int lineWidth = StringWidth(line, f, font);
			// Width 100 and a line of 60 at align 2: (100 - 60) * 2 / 2 = 40 from x, so the line
			// is flush right.
			int left = x + (width - lineWidth) * (align % 3) / 2;
			if (!multiLine && lineWidth > width) {
				left = x - scrollPos[0];
				scrollPos[0] += scrollSpeed;
				if (scrollPos[0] >= lineWidth) {
					isEnd[0] = true;
					// Restarting from -width / 2 brings the line back in from the middle of the
					// box.
					scrollPos[0] = -width / 2;
				}
			} else if (!multiLine) {
				isEnd[0] = true;
			}
			if (font != null) {
				font.drawString(line, left, top + i * lineHeight, Graphics.TOP | Graphics.LEFT, color, g);
			} else {
				g.drawString(line, left, top + i * lineHeight, Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
