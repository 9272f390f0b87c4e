/*
 * Wraps one CWASprite used as an item's picture: either a single frame drawn by index or an action
 * animated over time, chosen by Type. Callers set Type and the index before setSprite, because
 * setSprite applies the action only when Type is already actionType. update advances an action
 * each tick, and RenderIFrame places the frame or action inside a bounding rectangle by one of
 * nine alignments. getRect supplies the image box that alignment uses, and release frees the
 * sprite so later renders draw nothing.
 */
package RENBEVO;

import MIDENIA.cwabase2d.CWASprite;

import javax.microedition.lcdui.Graphics;

//IFrame Class
public class CWAUIIFrames {
    
    /**
     * Null until setSprite loads one and again after release; RenderIFrame returns at once while
     * it is null.
     */
    private CWASprite sprite = null;
    public byte Type = RENBEVOObjectType.nullType;                   //Type  IFrame,Animation,None
    /**
     * Facing direction handed to drawSprite for actions, set through setFaceDir.
     */
    private byte dir = 0;
    /**
     * Frame or action number in the sprite; -1 means none, and getRect then returns null so
     * nothing is drawn.
     */
    private short index = -1;
    public byte IFramePlayType = -1;
    
    public CWAUIIFrames() {
        sprite = null;    
        index = -1;
        Type = RENBEVOObjectType.nullType;  
    }

    public void setSprite(int SpriteIndex, boolean isSpeed, byte IFramePlayType) {
        this.IFramePlayType = IFramePlayType;
        // An index of -1 keeps any current sprite; only the play type is stored.
        if (SpriteIndex == -1) {
            return;
        }
        // Frees the previous sprite before a new one replaces it.
        release();
        sprite = new CWASprite();
        sprite.initSprite(SpriteIndex, isSpeed);
        
        switch (Type) {
        case RENBEVOObjectType.actionType:
            sprite.setAction((byte) index, IFramePlayType, true);
            break;
        }
    }

    public void setSpriteDir(int dir) {
        
    }

    /**
     * Needs a sprite already created by setSprite.
     */
    public void setSpriteAction(byte index, byte IFramePlayType) {
        this.index = index;
        this.IFramePlayType = IFramePlayType;
        sprite.setAction(index, IFramePlayType, true);
    }

    // IFramePlay
    public void setSpriteAction(byte IFramePlayType) {
        this.IFramePlayType = IFramePlayType;
        // Reuses the stored index, narrowed to a byte.
        sprite.setAction((byte) index, IFramePlayType);
    }

    public CWASprite getSprite() {
        
        return sprite;
    }
    
    public void setIndex(int i) {
        index = (short)i;
    }

    public void setFaceDir(byte dir) {
        this.dir = dir;
    }

    public int getIndex() {
        return index;
    }

    // /*IFrame Manager*/---------------------------------------------
    public void RenderIFrame(Graphics g, RENBEVORectangle bound, int IFrameAlign) {
        if (sprite == null) {
            return;
        }
        RENBEVORectangle rect = null;
        try {
            // The box is read untransformed; any failure while reading it skips drawing for this
            // call.
            rect = getRect((byte) 0);
            if (rect == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        int x = bound.X;
        int y = bound.Y;

        // Each case subtracts the box position from the aligned spot. Example: bound X 10, width
        // 100, box X -8, width 40, centred gives x = 10 + 30 + 8 = 48. An unlisted alignment
        // leaves the bound origin with no subtraction.
        switch (IFrameAlign) {
        case RENBEVOAlign.TOP_LEFT:
            x = bound.X - rect.X;
            y = bound.Y - rect.Y;
            break;

        case RENBEVOAlign.TOP_VCENTER:
            x = bound.X + (bound.Width - rect.Width) / 2 - rect.X;
            y = bound.Y - rect.Y;
            break;

        case RENBEVOAlign.TOP_RIGHT:
            x = bound.X + (bound.Width - rect.Width) - rect.X;
            y = bound.Y - rect.Y;
            break;
        case RENBEVOAlign.HCENTER_LEFT:
            x = bound.X - rect.X;
            y = bound.Y + (bound.Height - rect.Height) / 2 - rect.Y;
            break;
        case RENBEVOAlign.HCENTER_VCENTER:
            x = bound.X + (bound.Width - rect.Width) / 2 - rect.X;
            y = bound.Y + (bound.Height - rect.Height) / 2 - rect.Y;
            break;
        case RENBEVOAlign.HCENTER_RIGHT:
            x = bound.X + (bound.Width - rect.Width) - rect.X;
            y = bound.Y + (bound.Height - rect.Height) / 2 - rect.Y;
            break;
        case RENBEVOAlign.BOTTOM_LEFT:
            x = bound.X - rect.X;
            y = bound.Y + (bound.Height - rect.Height) - rect.Y;
            break;
        case RENBEVOAlign.BOTTOM_VCENTER:
            x = bound.X + (bound.Width - rect.Width) / 2 - rect.X;
            y = bound.Y + (bound.Height - rect.Height) - rect.Y;
            break;
        case RENBEVOAlign.BOTTOM_RIGHT:
            x = bound.X + (bound.Width - rect.Width) - rect.X;
            y = bound.Y + (bound.Height - rect.Height) - rect.Y;
            break;
        }
        // Only action and frame types draw; errors from drawFrame are ignored for that call.
        if (Type == RENBEVOObjectType.actionType) {
            sprite.drawSprite(g, x, y, dir);
        } else if (Type == RENBEVOObjectType.frameType) {
            try {
                sprite.drawFrame(g, index, x, y, (byte)0, Graphics.TOP | Graphics.LEFT);
            } catch (Exception e) {
            }
        }
        
    }

    public void update() {
        // Single frames do not animate; only actions advance.
        if (Type == RENBEVOObjectType.actionType) {
            sprite.updateAction();
        }
    }

    public void release() {
        if (sprite != null) {
            sprite.releaseSprite();
            sprite = null;
        }
    }

    public RENBEVORectangle getRect(byte trans) {
        if (index == -1) {
            return null;
        }
        // Any other Type keeps this zeroed array, giving an empty rectangle at 0,0.
        int[] rect = new int[4];
        switch (Type) {
        case RENBEVOObjectType.frameType:
            rect = sprite.getFrameImgWH(index, trans);
            break;

        case RENBEVOObjectType.actionType:
            rect = sprite.getActionImgWH(index, trans);
            break;
        }
        return new RENBEVORectangle(rect[0], rect[1], rect[2], rect[3]);
    }
}
