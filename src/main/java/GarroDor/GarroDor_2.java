/*
 * Reads a count-prefixed run of GarroDorStruct records into both an array and a Vector, then walks
 * them with a byte cursor that wraps to zero after the last record. A state byte is reset to 0 on
 * init and is otherwise only stored and returned. getSrId splits the packed srId on request.
 */
package GarroDor;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class GarroDor_2 {
	private int _srId;
	
	private byte _eid;
	
	private byte state;
	
	private GarroDorStruct[] eventItem;
	
    private Vector events;
    
	private byte curPtr;
	
	public void init( DataInputStream dis, byte eid, int srId, String[] wordStr )throws IOException
	{
		
		_eid = eid;
		_srId = srId;
		
		// Each record reads its own bytes, so the records are read back to back from dis, and
		// every one receives the same wordStr table.
		short evtItemCount = dis.readShort();		
		eventItem = new GarroDorStruct[evtItemCount];
		events = new Vector();
		for( int i=0; i< evtItemCount; i++ ) {
			eventItem[i] = new GarroDorStruct();
			eventItem[i].init(dis, wordStr);
			events.addElement(eventItem[i]);
		}
		
		setState((byte)0);
	}
	
	/**
	 * Releases and clears every record in the array, then resets the event id.
	 */
	public void release(){
		if (eventItem != null) {
			for (int i = 0; i < eventItem.length; i++) {
				eventItem[i].release();
				eventItem[i] = null;
			}
			eventItem = null;
		}
		_eid = 0;
	}
	
	public byte getState() {
		return state;
	}
	
	public void setState(byte state){
		this.state = state;
	}
	
	public byte getEventId(){
		return _eid;
	}
	
	public byte getCurPtr(){
		return curPtr;
	}
	
	public void setCurPtr(byte ptr){
		curPtr = ptr;
	}
	
	/**
	 * Returns null instead of throwing when the cursor is at or past the end.
	 */
	public GarroDorStruct getCurEvent() {
		return curPtr >= events.size() ? null : (GarroDorStruct)events.elementAt(curPtr);
	}
	
	public GarroDorStruct firstEvent() {
		return (GarroDorStruct)events.firstElement();
	}
	
	/**
	 * With 3 events, successive calls move curPtr through 0, 1, 2 and back to 0.
	 */
	public void next() {
		getCurEvent();
		curPtr++;
		if( curPtr >= events.size()){
			curPtr = 0;
		}
	}
	
	/**
	 * Splits srId into its high and low byte: 0x0203 gives {2, 3}, and -1 gives null. Bits above
	 * the low 16 are dropped.
	 */
	public int[] getSrId() {
		return _srId == -1 ? null : new int[]{ (_srId >> 8 ) & 0xFF, _srId & 0xFF };
	}
}
