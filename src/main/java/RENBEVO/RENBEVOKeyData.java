/*
 * Key codes for UI input: four directions, select, two soft keys, the digits, star and pound.
 * Values 4 and 8 to 13 are left unassigned.
 */
package RENBEVO;

public interface RENBEVOKeyData {
	public final static byte KEY_UP = 0;
	public final static byte KEY_DOWN = 1;
	public final static byte KEY_LEFT = 2;
	public final static byte KEY_RIGHT = 3;
	public final static byte KEY_SUBMIT = 5;
	public final static byte KEY_LS = 6;// left soft
	public final static byte KEY_RS = 7;// right soft
	
	/**
	 * Digits are consecutive, so KEY_NUM0 plus d is digit d; 14 + 7 = 21 is KEY_NUM7.
	 */
	public final static byte KEY_NUM0 = 14;
	public final static byte KEY_NUM1 = 15;
	public final static byte KEY_NUM2 = 16;
	public final static byte KEY_NUM3 = 17;
	public final static byte KEY_NUM4 = 18;
	public final static byte KEY_NUM5 = 19;
	public final static byte KEY_NUM6 = 20;
	public final static byte KEY_NUM7 = 21;
	public final static byte KEY_NUM8 = 22;
	public final static byte KEY_NUM9 = 23;
	
	public final static byte KEY_STAR = 24;
	public final static byte KEY_POUND = 25;
	
}
