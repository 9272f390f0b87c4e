package RENBEVO;

public interface RENBEVOControlType {
	public  final byte
	UPDOWN = 0,
	LEFTRIGHT = 1;
}
