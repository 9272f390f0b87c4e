/*
 * Play modes for sprite animations: loop, return and play once.
 */
package RENBEVO;

public interface RENBEVOPlayAnimationType {
    public final static byte LOOP = 0;                 //Loop
    public final static byte RETURN = 1;               //Return
    public final static byte ONLYONCE = 2;             //Only Once
}
