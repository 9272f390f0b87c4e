/*
 * Declares the contract for a node in a UI tree: name and id, visibility, geometry, alignment
 * inside a parent, an optional RENBEVOSelectManager, child nodes, per-frame update and render, and
 * release. The setters for position, size and alignment also take the root node, so an
 * implementation can re-resolve its position from a parent found through that root.
 */
package RENBEVO;

import javax.microedition.lcdui.Graphics;


public interface CWAUIIBase {
	
	public CWAUIIBase Clone();
	
	public String GetName();
	public void SetName( String s );
	
	public int GetId();
	public void SetId(int id);
	
	public boolean isVisable();
	public void setVisable(boolean visable);
	
	public int GetX();
	public void SetX(int val,CWAUIIBase baseUI);
	
	public int GetY();
	public void SetY(int val,CWAUIIBase baseUI);
	
	public int GetWidth();
	public void SetWidth(int val,CWAUIIBase baseUI);
	
	public int GetHeight();
	public void SetHeight(int val,CWAUIIBase baseUI);
	
	public byte GetUiInParent();
	public void SetUiInParent(byte uiInParent,CWAUIIBase baseUI);
	public void ResetUiPos(CWAUIIBase baseUI);
	
	public RENBEVOSelectManager GetControlManager();
	public void SetControlManager(RENBEVOSelectManager cm);
	
	public int GetType();
	public void SetType(int val);
	
	public int GetParentId();
	public void SetParentId(int val);
	
	public RENBEVOItemUIData GetUiFrontData();
	public void SetUiFrontData(RENBEVOItemUIData uiFrontData);
	
	public CWAUIIBase[] GetChildUI();
	public void SetChildUI(CWAUIIBase[] ui);
	
	/**
	 * In RENBEVOContainer, a node counts as active when the entry at
	 * CWATools.GetArrayRealLength(activeIdArray)-1 equals its own id.
	 */
	public void Render(Graphics g,boolean isMain,boolean trans,CWAUIIBase baseUi,int[] activeIdArray);
	public void update(boolean isMain,boolean trans,CWAUIIBase baseUi,int[] activeIdArray);
	
	public void Release();
}
