/*
 * Holds one record read from a binary stream: a type code, an array of short parameters and,
 * optionally, a list of strings looked up by id in a table the caller supplies. init must run
 * before the getters are used, and release drops both arrays.
 */
package GarroDor;

import java.io.DataInputStream;
import java.io.IOException;

public class GarroDorStruct {
   
    private short[]  _para;
   
    private short _type;
    
    private String[] _words;
    
   
    public GarroDorStruct()
    {
    	
    }
    
    /**
     * Reads, in order: the type (short), a total item count pNum (byte), a short count bound
     * (byte), bound shorts, then pNum-bound string ids. Example: pNum 5 and bound 2 read two
     * shorts into _para and three ids into _words.
     */
    public void init( DataInputStream dis, String[] wordStr )throws IOException
    {
    	_type = dis.readShort();
    	byte pNum = dis.readByte();
    	byte bound = dis.readByte();
    	
    	_para = new short[bound];
    	for( int i=0; i<bound; i++ )
    		_para[i] = dis.readShort();
    	
    	// When wordStr is null the ids are not read from the stream and _words stays null.
    	if( wordStr != null )
    	{
    		_words = new String[pNum-bound];
			for( int i=0; i<pNum-bound; i++ )
			{
				short strId = dis.readShort();
				_words[i] = wordStr[strId];
			}
    	}
    }
    public short getType()
    {
    	return _type;
    }
     
    public short[] getPara()
    {
    	return _para;
    }
    
    public String[] getWords()
    {
    	return _words;
    }
        
    public void release()
    {
    	if( _para != null )
    		_para = null;
    	if( _words != null )
    		_words = null;
    }
}
