/*
 * Codes 0 to 8 place a child inside its parent rectangle, row by row. NULL (9) turns alignment off
 * in RENBEVOContainer.ResetUiPos.
 */
package RENBEVO;

public interface RENBEVOAlign
{
    public static final byte
        TOP_LEFT       = 0,
        TOP_VCENTER    = 1,
        TOP_RIGHT      = 2,
        HCENTER_LEFT   = 3,
        HCENTER_VCENTER= 4,
        HCENTER_RIGHT  = 5,
        BOTTOM_LEFT    = 6,
        BOTTOM_VCENTER = 7,
        BOTTOM_RIGHT   = 8,
        NULL           = 9;
}
