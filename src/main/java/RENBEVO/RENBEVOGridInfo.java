/*
 * Holds an active value, four integers named up, down, left and right, and an optional
 * CWAUIIFrames object that carries an index and a type byte. An object index of -1 means there is
 * no object: the getters then return -1 and RENBEVOObjectType.nullType, and SetType does nothing.
 * Clone builds a new instance from these values.
 */
package RENBEVO;



public class RENBEVOGridInfo
{
	public int GetActive(){
		return active;
	}
	
	public void SetActive(int val){
		active = val;
	}
	
	public int GetObjectIndex(){
		return object != null ? object.getIndex() : -1;
	}
	
	/**
	 * A value other than -1 creates the object on demand and keeps its current type; -1 drops the
	 * object along with its type.
	 */
	public void SetObjectIndex(int val){
		if (val != -1){
			if (object == null)
				object = new CWAUIIFrames();
			object.setIndex( val );
		}
		else
			object = null;
	}
	
	public byte GetType(){
		return object != null ? object.Type : RENBEVOObjectType.nullType;
	}
	
	public void SetType(byte val){
		if (object != null)
			object.Type = val;
	}
	
	public int GetUp(){
		return up;
	}
	 
	public void SetUp(int val){
		up = val;
	}
	
	public int GetDown(){
		return down;
	}
	 
	public void SetDown(int val){
		down = val;
	}
	
	public int GetLeft(){
		return left;
	}
	 
	public void SetLeft(int val){
		left = val;
	}
	
	public int GetRight(){
		return right;
	}
	 
	public void SetRight(int val){
		right = val;
	}
	
	private int active;
  	
  	public CWAUIIFrames  object;
  	
  	private int up;
  	
  	private int down;
  	
  	private int left;
  	
  	private int right;
  	
  	/**
  	 * The default cell is inactive (0) with no object, and the four direction values stay 0.
  	 */
  	public RENBEVOGridInfo(){
  		active = 0;
  		object = null;
  	}
  	
  	/**
  	 * active defaults to 1 here and in the four-argument constructor; only the seven-argument form
  	 * sets it.
  	 */
  	public RENBEVOGridInfo(int objectIndex, byte type, int up, int down, int left, int right){
  		if (objectIndex != -1){
  			object = new CWAUIIFrames();
  			object.setIndex( objectIndex );
  			object.Type = type;
  		}
  		else
  			object = null;
  			
  		this.up = up;
  		this.down = down;
  		this.left = left;
  		this.right = right;
  		this.active = 1;
  	}
  	
  	public RENBEVOGridInfo(int objectIndex, byte type, int up, int down, int left, int right, int active){
  		if (objectIndex != -1){
  			object = new CWAUIIFrames();
  			object.setIndex( objectIndex );
  			object.Type = type;
  		}
  		else
  			object = null;
  			
  		this.up = up;
  		this.down = down;
  		this.left = left;
  		this.right = right;
  		this.active = active;
  	}
  	
  	public RENBEVOGridInfo(int up, int down, int left, int right){
  		this.object = null;
  		this.up = up;
  		this.down = down;
  		this.left = left;
  		this.right = right;
  		this.active = 1;
  	}
  	
  	/**
  	 * The clone gets a new CWAUIIFrames built from the index and type, not a shared reference.
  	 */
  	public RENBEVOGridInfo Clone(){
  		return new RENBEVOGridInfo(GetObjectIndex(),GetType(), up, down,left,right,active);
  	}
  	
  	/**
  	 * Releases the object but keeps the reference.
  	 */
  	public void Release(){
  		if (object != null)
  			object.release();
  	}
};
