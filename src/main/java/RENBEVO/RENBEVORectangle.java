/*
 * A mutable box whose four public fields are all set by the constructor.
 */
package RENBEVO;

public class RENBEVORectangle {
	public int X;
	public int Y;
	public int Width;
	public int Height;

	public RENBEVORectangle(int x, int y, int width, int height) {
		X = x;
		Y = y;
		Width = width;
		Height = height;
	}
}
