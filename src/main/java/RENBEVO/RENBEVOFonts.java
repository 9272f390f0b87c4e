/*
 * Draws text pixel by pixel from a bitmap font loaded from a resource, with one table for
 * characters below 128 and another for all other characters. LoadFonts reads a sorted code index
 * and fixed-size glyph data for each table. drawString finds each glyph by binary search and plots
 * its set bits as one-pixel lines. Characters below 128 advance by half the font size and others
 * by the full size, and stringLength measures text the same way.
 */
package RENBEVO;

import com.android.Util.AndroidUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class RENBEVOFonts {
	private Graphics g;	
	private byte font_size = 16;
	private byte[] ascIndex = null;
	private byte[] ascData = null;
	private short[] hzkIndex = null;
	private byte[] hzkData = null;
	private int ascSize = 0;
	private int hzkSize = 0;
	public RENBEVOFonts(int size) {
		font_size = (byte)size;
		initFonts(font_size);
	}
	
	/**
	 * Gives the glyph sizes in bytes: size 12 gives 12 and 24, size 16 gives 16 and 32. Any other
	 * size leaves both at 0.
	 */
	private void initFonts(int fontsSize) {
		switch (fontsSize) {
		case 12:
			ascSize = 12;
			hzkSize = 24;
			break;
		case 16:
			ascSize = 16;
			hzkSize = 32;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Layout: a short count, that many index bytes, a short that is skipped, then count*ascSize
	 * glyph bytes, followed by the same pattern for the wide table with short index entries. The
	 * helpers wrap the same stream, and DataInputStream reads straight from it, so the reads stay
	 * in order. An IOException is printed and loading stops.
	 */
	public void LoadFonts(String fileName){
		try {
			InputStream is = getInputStream(fileName);
			DataInputStream in = new DataInputStream(is);
			
			ascIndex = getByteArray(is);
			in.readShort();
			ascData = new byte[ascIndex.length * ascSize];
			in.readFully(ascData);
			
			hzkIndex = getShortArray(is);
			in.readShort();
			hzkData = new byte[hzkIndex.length * hzkSize];
			in.readFully(hzkData);
			is.close();
		}catch(IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The RIGHT and HCENTER anchors shift x left by the full or half string width; BOTTOM and
	 * VCENTER shift y by the full or half height. Example: size 16, "Ab" is 16 wide, so HCENTER at
	 * x 100 starts at 92.
	 */
	public void drawString(String str, int x, int y, int anchor, int color,
			Graphics graphics) {
		final int len = str.length();
		int fontx = x, fonty = y;

		if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			fontx = x - (stringLength(str));
		} else if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			fontx = x - (stringLength(str) >> 1);
		}

		if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			fonty = y - (stringHeight());
		} else if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
			fonty = y - (stringHeight() >> 1);
		}

		g = graphics;
		g.setColor(color);
		int offset = 0;								
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i);
			if (c < 128) {
				int p = getFontDataOffset(c, ascIndex, ascSize);
				// A glyph missing from the index is not drawn, but its advance is still applied.
				if (p != -1) {
					drawFont(ascData, p, font_size, fontx + offset, fonty, 0);
				}
				offset += font_size >> 1;
			} else {
				int p = getFontDataOffset(c, hzkIndex, hzkSize);
				if (p != -1) {
					drawFont(hzkData, p, font_size, fontx + offset, fonty, 1);
				}
				offset += font_size;
			}
		}
	}

	private void drawPoint(int x, int y) {
		g.drawLine(x, y, x, y);
	}

	/**
	 * Bytes per row are half the size for narrow glyphs and the full size for wide ones, rounded
	 * up to whole bytes; size 16 gives 1 and 2. Rows run top to bottom, and bits run from the most
	 * significant.
	 */
	private void drawFont(byte[] data, int offset, int fontSize, int x, int y, int fontType) {
		final int n;
		if (fontType == 0) {
			n = ((fontSize >> 1) + 7) >> 3;
		} else {
			n = (fontSize + 7) >> 3;
		}
		for (int j = 0; j < fontSize; j++) {
			char c = 0;
			for (int i = 0; i < n; i++) {
				// Adding 128 maps the signed byte to 0..255, which flips its top bit. So -128
				// draws no pixels, and 0 draws only the leftmost pixel.
				c = (char) (data[j * n + offset + i] + 128);
				for (int k = 0; k < 8; k++) {
					if (((128 >> k) & c) != 0) {
						drawPoint(i * 8 + x + k, y + j);
					}
				}
			}
		}
	}

	/**
	 * Binary search over an index sorted in ascending order. It returns the position times the
	 * glyph size, or -1 if the char is absent; a char found at position 3 with size 16 gives 48.
	 */
	private int getFontDataOffset(char ch, byte[] idx, int idx_size) {
		int startIndex = 0;
		int stopIndex = idx.length - 1;
		int middle = (startIndex + stopIndex) >> 1;

		while (idx[middle] != ch && startIndex < stopIndex) {
			if (ch < idx[middle]) {
				stopIndex = middle - 1;
			} else if (ch > idx[middle]) {
				startIndex = middle + 1;
			}
			if (startIndex > stopIndex) return -1;
			middle = (startIndex + stopIndex) >> 1;
		}
		if (idx[middle] != ch) {
			return -1;
		} else {
			return middle * idx_size;
		}
	}

	private int getFontDataOffset(char ch, short[] idx, int idx_size) {
		int startIndex = 0;
		int stopIndex = idx.length - 1;
		int middle = (startIndex + stopIndex) >> 1;
		// Entries are stored offset by 32768, so adding it back gives the char code 0..65535
		// before the comparison.
		int index=idx[middle]+32768;
		while (index != ch	&& startIndex < stopIndex) {
			if (ch < index) {
				stopIndex = middle - 1;
			} else if (ch > index) {
				startIndex = middle + 1;
			}
			if (startIndex > stopIndex) return -1;
			middle = (startIndex + stopIndex) >> 1;
			index=idx[middle]+32768;
		}
		if (index != ch) {
			return -1;
		} else {
			return middle * idx_size;
		}
	}

	/**
	 * Size 16 with "a" followed by one wide char gives 8 + 16 = 24.
	 */
	public int stringLength(String str) {
		int w = 0;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) < 128) {
				w += font_size >> 1;
			} else {
				w += font_size;
			}
		}
		return w;
	}

	public int stringHeight() {
		return font_size;
	}

	/**
	 * offset+len must stay within str, or substring throws.
	 */
	public int substringWidth(String str, int offset, int len) {
		return stringLength(str.substring(offset, offset + len));
	}

	public int getFontSize() {
		return font_size;
	}
	
	/**
	 * Reads a short count, then that many bytes. A negative count returns null, and any exception
	 * is printed, after which the array as filled so far is returned.
	 */
	public static byte[] getByteArray(InputStream is) {
		byte[] rtn = null;
		try {
			DataInputStream dis = new DataInputStream(is);
			int t = dis.readShort();
			if (t >= 0) {
				rtn = new byte[t];
			}
			for (int j = 0; j < rtn.length; j++) {
				rtn[j] = dis.readByte();
			}
			return rtn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	
	public static short[] getShortArray(InputStream is) {
		short[] rtn = null;
		try {
			DataInputStream dis = new DataInputStream(is);
			int t = dis.readShort();
			if (t >= 0) {
				rtn = new short[t];
			}
			for (int j = 0; j < rtn.length; j++) {
				rtn[j] = dis.readShort();
			}
			return rtn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rtn;
	}
	
	/**
	 * Returns null if the resource lookup throws.
	 */
	private static InputStream getInputStream( String path )
	{
		InputStream is = null;
		try {
			is =  AndroidUtil.getResourceAsStream(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}
}
