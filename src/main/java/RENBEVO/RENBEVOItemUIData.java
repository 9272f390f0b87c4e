/*
 * Holds how one item looks when selected and when not, and draws it in layers: background fill,
 * border, an optional sprite frame, then text or a progress bar, so later layers cover earlier
 * ones. RenderUI picks the colour set and frame from the selection flag, and updataUI advances
 * only the frame for the current state. Scrolling state in ScrollPos and isEnd goes to
 * CWATools.drawString on each draw. setPosXY restarts it, and so does a change of text.
 */
package RENBEVO;

import MIDENIA.CWACommon;
import MIDENIA.CWATools;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// Front Properties Class
public class RENBEVOItemUIData {
    
    /**
     * Horizontal then vertical scroll offsets, shared with CWATools.drawString.
     */
    public int ScrollPos[] = new int[2];
    public int ScrollSpeed = 2;
    public int ContentAlign = RENBEVOAlign.HCENTER_VCENTER;
    public int IFrameAlign = RENBEVOAlign.HCENTER_VCENTER;
    public boolean AllowMultiLine = false;
    // Color
    public int SelectedBackColor = 0xffffff;
    public int SelectedBoundColor = 0xffffff;
    public int SelectedContentColor = 0xffffff;
    public CWAUIIFrames SelectedIFrame = null;
    public int UnSelectedBackColor = 0xffffff;
    public int UnSelectedBoundColor = 0xffffff;
    public int UnSelectedContentColor = 0xffffff;
    public CWAUIIFrames UnSelectedIFrame = null;
    
    int _iFrameCurPos = 0;
    int _iFrameMaxPos = 0;
    boolean _lastSelectedState = false;
    /**
     * 0 until the first RenderUI call, which sets it to -1 so the first-draw reset runs once.
     */
    int _firstTime=0;
    public byte IFramePlayType = -1;
    
    private void RenderBack(Graphics g, RENBEVORectangle bound, int back) {
        // A colour whose top byte is zero draws nothing. 0xffffff >> 24 is 0, so the defaults are
        // skipped, while 0xFFFF0000 >> 24 is -1 and fills red, because setColor keeps only the low
        // 24 bits.
        if (g == null || back >> 24 == 0) {
            return;
        }
        g.setColor(back);
        g.fillRect(bound.X, bound.Y, bound.Width, bound.Height);
    }
    
    private void RenderBound(Graphics g, RENBEVORectangle bound, int bound_color) {
        if (g == null || bound_color >> 24 == 0) {
            return;
        }
        g.setColor(bound_color);
        g.drawRect(bound.X, bound.Y, bound.Width, bound.Height);
    }
    
    private RENBEVORectangle _bound = null;
    
    public void setBound(RENBEVORectangle bound) {
        _bound = bound;
    }
    
    public void setPosXY() {
        // Needs setBound first; starts scrolling at minus the height and minus half the width, and
        // clears both end flags.
        ScrollPos[1] = -_bound.Height;
        ScrollPos[0] = -_bound.Width / 2;
        isEnd[1] = false;
        isEnd[0] = false;
    }
    
    public RENBEVORectangle getBound() {
        return _bound;
    }
    
    /**
     * Horizontal and vertical end-of-scroll flags passed into CWATools.drawString; this class only
     * clears them.
     */
    private boolean[] isEnd = new boolean[2];
    
    public boolean isEndX() {
        return isEnd[0];
    }
    
    public boolean isEndY() {
        return isEnd[1];
    }
    
    public boolean isEnd() {
        return isEnd[0] && isEnd[1];
    }
    
    /**
     * Last text drawn, kept to detect a change in Content.
     */
    String content = "";
    
    public void RenderUI(Graphics g, int X, int Y, int Width, int Height, boolean Selected, byte fontId,
                         byte framePattern, RENBEVOFonts font) {
        /**
         * ** 当状态改变时将动画帧归位 ***
         */
        if (_lastSelectedState != Selected || this._firstTime == 0) {
            _firstTime = -1;
            _lastSelectedState = Selected;
            _iFrameCurPos = 0;
            _iFrameMaxPos = 0;
        }
        // Rebuilt from the arguments on every call, so the bound always matches the latest layout.
        setBound(new RENBEVORectangle(X, Y, Width, Height));
        // Opens the clip to the whole screen so a clip left by earlier drawing does not cut this
        // item.
        g.setClip(0, 0, CWACommon.getWidth(), CWACommon.getHeight());
        if (Selected) {
            RenderBack(g, _bound, SelectedBackColor);
            RenderBound(g, _bound, SelectedBoundColor);
            if (SelectedIFrame != null) {
                SelectedIFrame.RenderIFrame(g, _bound, IFrameAlign);
            }
            RenderContent(g, _bound, Content, SelectedContentColor, ContentAlign, AllowMultiLine, fontId, font, framePattern);
        } else {
            RenderBack(g, _bound, UnSelectedBackColor);
            RenderBound(g, _bound, UnSelectedBoundColor);
            if (UnSelectedIFrame != null) {
                UnSelectedIFrame.RenderIFrame(g, _bound, IFrameAlign);
            }
            RenderContent(g, _bound, Content, UnSelectedContentColor, ContentAlign, AllowMultiLine, fontId, font, framePattern);
        }
    }
    
    public String Content = "";
    
    public String Command;
    
    private void RenderContent(Graphics g, RENBEVORectangle bound, String content, int color, int align, boolean isMultiLine,
                               byte fontId, RENBEVOFonts font, byte framePattern) {
        
        if (g == null || color >> 24 == 0) {
            return;
        }
        // "#P<n>" draws a progress bar filled to n percent
        if (content.startsWith("#P") && content.length() > 2) {
            boolean parseFailed = false;
            int percent = 0;
            try {
                percent = Integer.parseInt(content.substring(2).trim());
            } catch (Exception ex) {
                parseFailed = true;
            }
            // A value that fails to parse or lies outside 0 to 100 falls through and is drawn as
            // text.
            if (!parseFailed) {
                if (percent >= 0 && percent <= 100) {
                    // Example: width 80 and "#P25" give 20, filled from one pixel inside the
                    // corner, so 19 wide and the height minus one tall.
                    int width = bound.Width * percent / 100;
                    g.setColor(color);
                    g.fillRect(bound.X + 1, bound.Y + 1, width - 1, bound.Height - 1);
                    return;
                }
            }
        }
        // Small plain system font; its height is the line height passed to drawString.
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        
        // New text restarts scrolling at the same start values setPosXY uses.
        if (!this.content.equals(content)) {
            this.ScrollPos[1] = -bound.Height;
            this.ScrollPos[0] = -bound.Width / 2;
        }
        this.content = content;
        
        CWATools.drawString(g, content, color, bound.X, bound.Y, f.getHeight(),
                bound.Width, bound.Height, f, isMultiLine, align, ScrollPos, ScrollSpeed, fontId, font, framePattern, isEnd);
    }
    
    public void updataUI(boolean selected) {
        // Only the frame shown for the current state advances.
        if (selected) {
            if (SelectedIFrame != null) {
                SelectedIFrame.update();
            }
        } else {
            if (UnSelectedIFrame != null) {
                UnSelectedIFrame.update();
            }
        }
    }
    
    public void ReleaseUI() {
        if (SelectedIFrame != null) {
            SelectedIFrame.release();
            SelectedIFrame = null;
        }
        if (UnSelectedIFrame != null) {
            UnSelectedIFrame.release();
            UnSelectedIFrame = null;
        }
    }
}
