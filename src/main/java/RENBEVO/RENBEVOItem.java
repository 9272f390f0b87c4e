/*
 * A positioned UI element that draws through its front data and can pin itself to a parent
 * element. Its position and size live in plain fields. Each size or position setter, and
 * SetUiInParent, calls ResetUiPos, which looks up the parent under the given root by id and may
 * overwrite those same fields to follow the parent's edges. Render and update pass the rectangle
 * and selection state to RENBEVOItemUIData, and setBound copies the rectangle into it and restarts
 * text scrolling. release frees only the front data, while Release also releases children in turn
 * and drops the manager and font.
 */
package RENBEVO;

import MIDENIA.CWATools;

import javax.microedition.lcdui.Graphics;

// Item Class
public class RENBEVOItem implements CWAUIIBase {
    
    /**
     * Passed to RenderUI as the font id; -1 unless set.
     */
    public byte fontLibrary = -1;
   
    /**
     * Passed to RenderUI as the frame pattern.
     */
    public byte fontFramePattern = -1;
    
    // Basic Infomations
    private boolean visable = true;
    
    /**
     * Handed to the front data when drawing text; dropped by Release.
     */
    RENBEVOFonts font;
    
    private String _name = "";
    private int _id = -1;
    private int _x = 0;
    private int _y = 0;
    private int _width = 0;
    private int _height = 0;
    private int _type = 1;
    
    // Front Properties
    private RENBEVOItemUIData _uiFrontData = new RENBEVOItemUIData();
    
    private int _parentId = -1;
    private RENBEVOSelectManager _controlManager = null;
    /**
     * Child elements released in turn by Release; entries may be null.
     */
    private CWAUIIBase[] _childUI = null;
    
    /**
     * NULL means the item keeps its own position, and ResetUiPos does nothing.
     */
    private byte _uiInParent = RENBEVOAlign.NULL;
    
    public RENBEVOItem() {
        visable = true;
    }
    
    public void setBound() {
        RENBEVORectangle bound = new RENBEVORectangle(_x, _y, _width, _height);
        _uiFrontData.setBound(bound);
        // Runs after setBound because it reads the new width and height to restart scrolling.
        _uiFrontData.setPosXY();
    }
    
    public RENBEVORectangle getBound() {
        return this._uiFrontData.getBound();
    }
    
    // Implement CWAUIIBase
    public void Render(Graphics g, boolean selected, boolean trans, CWAUIIBase root, int[] activeIdArray) {
        // Hidden items skip drawing but still update; once the front data is released, both do
        // nothing.
        if (visable && _uiFrontData != null) {
            _uiFrontData.RenderUI(g, _x, _y, _width, _height, selected,
                    fontLibrary, fontFramePattern, font);
        }
    }
    
    public void update(boolean selected, boolean trans, CWAUIIBase root, int[] activeIdArray) {
        if (_uiFrontData != null) {
            _uiFrontData.updataUI(selected);
        }
    }
    
    public void release() {
        if (_uiFrontData != null) {
        	_uiFrontData.ReleaseUI();
        	_uiFrontData = null;
        }
    }
    
    public CWAUIIBase Clone() {
        // Returns a new default item; none of this item's fields are copied.
        return new RENBEVOItem();
    }
    
    // Set/Get Methods
    public void setVisable(boolean visable) {
        this.visable = visable;
    }
    
    public String GetName() {
        return _name;
    }
    
    public void SetName(String name) {
        _name = name;
    }
    
    public int GetId() {
        return _id;
    }
    
    public void SetId(int id) {
        _id = id;
    }
    
    public int GetX() {
        return _x;
    }
    
    public void SetX(int x, CWAUIIBase root) {
        // The new value may be replaced at once when the item is aligned in a parent; with
        // TOP_LEFT, SetX(5) leaves x equal to the parent's X.
        _x = x;
        ResetUiPos(root);
    }
    
    public int GetY() {
        return _y;
    }
    
    public void SetY(int y, CWAUIIBase root) {
        _y = y;
        ResetUiPos(root);
    }
    
    public int GetWidth() {
        return _width;
    }
    
    public void SetWidth(int width, CWAUIIBase root) {
        _width = width;
        ResetUiPos(root);
    }
    
    public int GetHeight() {
        return _height;
    }
    
    public void SetHeight(int height, CWAUIIBase root) {
        _height = height;
        ResetUiPos(root);
    }
    
    public RENBEVOSelectManager GetControlManager() {
        return _controlManager;
    }
    
    public void SetControlManager(RENBEVOSelectManager ism) {
        _controlManager = ism;
    }
    
    public CWAUIIBase[] GetChildUI() {
        return _childUI;
    }
    
    public void SetChildUI(CWAUIIBase[] ui) {
        _childUI = ui;
    }
    
    public RENBEVOItemUIData GetUiFrontData() {
        return _uiFrontData;
    }
    
    public void SetUiFrontData(RENBEVOItemUIData iuidata) {
        _uiFrontData = iuidata;
    }
    
    public int GetType() {
        return _type;
    }
    
    public void SetType(int type) {
        _type = type;
    }
    
    public int GetParentId() {
        return _parentId;
    }
    
    public void SetParentId(int parentId) {
        _parentId = parentId;
    }
    
    public byte GetUiInParent() {
        return _uiInParent;
    }
    
    public void SetUiInParent(byte uiInParent, CWAUIIBase root) {
        _uiInParent = uiInParent;
        ResetUiPos(root);
    }
    
    // public methods
    public void ResetUiPos(CWAUIIBase root) {
        // An id of zero or below never counts as a parent, and the id must resolve under root,
        // because the result is used directly.
        if (root == null || _parentId <= 0 || _uiInParent == RENBEVOAlign.NULL) {
            return;
        }
        CWAUIIBase ibui = CWATools.GetRefFromId(root, _parentId);
        switch (_uiInParent) {
        // Copies the parent's origin and keeps the item's own size.
        case RENBEVOAlign.TOP_LEFT:
            _x = ibui.GetX();
            _y = ibui.GetY();
            break;
        
        // Cases 1, 3, 5 and 7 take the parent's size on the centred side before centring, so the
        // item spans that side. Example: parent X 10, width 100, item width 40 gives x 10 and
        // width 100 on every call.
        case RENBEVOAlign.TOP_VCENTER:
            _width = ibui.GetWidth();
            _x = ibui.GetX() + (ibui.GetWidth() - _width) / 2;
            _y = ibui.GetY();
            break;
        
        case RENBEVOAlign.TOP_RIGHT:
            // Right edges meet: parent X 10, width 100 and item width 40 give x 70.
            _x = ibui.GetX() + (ibui.GetWidth() - _width);
            _y = ibui.GetY();
            break;
        
        case RENBEVOAlign.HCENTER_LEFT:
            _height = ibui.GetHeight();
            _x = ibui.GetX();
            _y = ibui.GetY() + (ibui.GetHeight() - _height) / 2;
            break;
        
        case RENBEVOAlign.HCENTER_VCENTER:
            // The item takes the parent's whole rectangle.
            _x = ibui.GetX();
            _y = ibui.GetY();
            _width = ibui.GetWidth();
            _height = ibui.GetHeight();
            break;
        
        case RENBEVOAlign.HCENTER_RIGHT:
            _height = ibui.GetHeight();
            _x = ibui.GetX() + (ibui.GetWidth() - _width);
            _y = ibui.GetY() + (ibui.GetHeight() - _height) / 2;
            break;
        
        case RENBEVOAlign.BOTTOM_LEFT:
            _x = ibui.GetX();
            // Bottom edges meet: parent Y 20, height 50 and item height 10 give y 60.
            _y = ibui.GetY() + (ibui.GetHeight() - _height);
            break;
        
        case RENBEVOAlign.BOTTOM_VCENTER:
            _width = ibui.GetWidth();
            _x = ibui.GetX() + (ibui.GetWidth() - _width) / 2;
            _y = ibui.GetY() + (ibui.GetHeight() - _height);
            break;
        
        case RENBEVOAlign.BOTTOM_RIGHT:
            _x = ibui.GetX() + (ibui.GetWidth() - _width);
            _y = ibui.GetY() + (ibui.GetHeight() - _height);
            break;
        }
    }
    
    public void Release() {
        if (_childUI != null) {
            for (int i = 0; i < _childUI.length; i++) {
                if (_childUI[i] != null) {
                    // Each child releases its own subtree before its slot is cleared.
                    _childUI[i].Release();
                }
                _childUI[i] = null;
            }
            _childUI = null;
        }
        if (_controlManager != null) {
            _controlManager = null;
        }
        if (_uiFrontData != null) {
        	// Frees both sprites held by the front data.
        	_uiFrontData.ReleaseUI();
        	_uiFrontData = null;
        }
        if (font != null) {
        	font = null;
        }
    }

	public boolean isVisable() {
		return visable;
	}
    
}
