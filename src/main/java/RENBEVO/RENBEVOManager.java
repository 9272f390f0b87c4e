/*
 * A single shared registry of loaded UI screens, keyed by their path. show loads a screen into a
 * RENBEVOControl, caches it in _elements, appends it to _renderList and pushes its key onto
 * _curKey, which makes it the current control. close undoes that and makes the last control still
 * in the render list current. draw renders every listed control in order, so the last one shown is
 * on top, while update advances only the current control. The dialog screen stays cached and is
 * reused; any other screen is released and rebuilt each time it is shown again.
 */
package RENBEVO;

import MIDENIA.CWACommon;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class RENBEVOManager {

    /**
     * Created on first use by getInstance.
     */
    private static RENBEVOManager _instance;

    private Hashtable _elements;

    private Vector _renderList;

    /**
     * Keys of open screens in show order, from bottom (first) to top (last); a key can appear more
     * than once.
     */
    private Vector _curKey;

    public RENBEVOControl curControl;

    public RENBEVOFonts fonts = null;

    private RENBEVOManager() {
        _elements = new Hashtable();
        _renderList = new Vector();
        _curKey = new Vector();
        // One 16-size font set, loaded once and handed to every control as it loads.
        this.fonts = new RENBEVOFonts(16);
        fonts.LoadFonts("/data/script/fonts_16.mid");
    }

    public static RENBEVOManager getInstance() {
        if (_instance == null) {
            _instance = new RENBEVOManager();
        }
        return _instance;
    }

    public void release() {
        if (_instance != null) {
            // Releases every cached control, the dialog included.
            _instance.clear();
        }
        curControl = null;
        System.gc();
    }

    public void draw(Graphics g) {
        RENBEVOControl dlg = null;
        if (_renderList != null) {
            for (int i = 0; i < _renderList.size(); i++) {
                dlg = (RENBEVOControl) _renderList.elementAt(i);
                dlg.RenderAll(g);
            }
        }
        // Resets the clipping left by the controls so later drawing can cover the whole screen.
        g.setClip(0, 0, CWACommon.getWidth(), CWACommon.getHeight());
    }

    public void update() {
        if (curControl != null) {
            curControl.updateAll();
        }
    }

    public void show(String key, int sprIndex, RENBEVOCommandListener cl) {
        RENBEVOControl Control = (RENBEVOControl) _elements.get(key);
        if (Control != null) {
            // the dialog control is kept and reused; others are rebuilt
            if (!key.equals("/data/ui/dialog.ui")) {
                _elements.remove(key);
            }

            // The dialog moves to the end of the render list so it draws on top; its key is pushed
            // again even if already present.
            _renderList.removeElement(Control);
            if (!key.equals("/data/ui/dialog.ui")) {
                Control.Release();
                Control = null;
            }
            if (key.equals("/data/ui/dialog.ui")) {
                _renderList.addElement(Control);
                curControl = Control;
                _curKey.addElement(key);
            }
        }
        // Reached on a first show and each time a non-dialog screen is shown again.
        if (Control == null) {
            Control = new RENBEVOControl(cl);
            Control.Load(fonts);
            Control.Load(key, sprIndex, false);
            _elements.put(key, Control);

            _renderList.addElement(Control);
            curControl = Control;
            _curKey.addElement(key);
        }
    }

    public void close(String key) {
        RENBEVOControl Control = (RENBEVOControl) _elements.get(key);
        if (Control != null) {
            if (curControl != null && curControl.equals(Control)) {// 如果是当前的面板则去除
                curControl = null;
            }
            if (!key.equals("/data/ui/dialog.ui")) {
                _elements.remove(key);
            }
            _renderList.removeElement(Control);
            // Removes only the first matching key.
            _curKey.removeElement(key);
            if (!key.equals("/data/ui/dialog.ui")) {
                Control.Release();// 释放
            }
        }
        // Falls back to the last rendered control; when none remain, curControl keeps the value
        // set above.
        if (_elements.size() > 0 && _renderList.size() > 0) {
            curControl = (RENBEVOControl) _renderList.lastElement();
        }
    }

    public void clear() {
        RENBEVOControl Control = null;
        for (Enumeration e = _elements.elements(); e.hasMoreElements();) {
            Control = (RENBEVOControl) e.nextElement();
            Control.Release();
        }
        _elements.clear();
        _renderList.removeAllElements();
        _curKey.removeAllElements();
        curControl = null;
    }

    public boolean checkCurKey(String key) {
        // Checks the bottom key; checkUpKey checks the top.
        return _curKey.size() > 0 && _curKey.firstElement().equals(key);
    }

    public boolean checkUpKey(String key) {
        return _curKey.size() > 0 && _curKey.lastElement().equals(key);
    }

    public boolean isContain(String key) {
        return _curKey.size() > 0 && _curKey.contains(key);
    }

    public RENBEVOControl getControl(String key) {
        return (RENBEVOControl) _elements.get(key);
    }

    public String curKey() {
        return _curKey.size() > 0 ? (String) _curKey.lastElement() : null;
    }

    /**
     * Assumes the id names a RENBEVOItem with an unselected frame and sprite. Otherwise it throws.
     */
    public boolean getSprFrame(RENBEVOControl control, int id, int frame) {
        RENBEVOItem item = (RENBEVOItem) control.GetRefFromId(id);
        return item.GetUiFrontData().UnSelectedIFrame.getSprite().isCheckFrame(
                frame);
    }

    /**
     * Same assumptions as the method above; returns the sprite's current frame.
     */
    public int getSprFrame(RENBEVOControl control, int id) {
        RENBEVOItem item = (RENBEVOItem) control.GetRefFromId(id);
        return item.GetUiFrontData().UnSelectedIFrame.getSprite()
                .getCurFrame();
    }

    public boolean isEndFrame(int id) {
        // Reads from the current control and is true only when both the sprite's end-frame check
        // and its end-delay check pass.
        RENBEVOItem item = (RENBEVOItem) curControl.GetRefFromId(id);
        return item.GetUiFrontData().UnSelectedIFrame.getSprite()
                .isEndFrame()
                && item.GetUiFrontData().UnSelectedIFrame.getSprite()
                        .isEnddelay();
    }

    public int getDelay(int id) {
        RENBEVOItem item = (RENBEVOItem) curControl.GetRefFromId(id);
        return item.GetUiFrontData().UnSelectedIFrame.getSprite().delay();
    }
}
