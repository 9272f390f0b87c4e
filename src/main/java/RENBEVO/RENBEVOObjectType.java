package RENBEVO;

//Object type class
public interface RENBEVOObjectType {
    /**
     * Only frameType and actionType are drawn or updated by CWAUIIFrames.
     */
    public final static byte moduleType = 0;   // Module
    public final static byte frameType = 2;    // single frame
    public final static byte layerType = 1;    // layer
    public final static byte actionType = 3;    // action

    public final static byte nullType = 4;    // none
}
