/*
 * Implements CWAUIIBase as a node that holds up to 60 children in a fixed array. Render and update
 * walk the children in order. A child that has its own RENBEVOSelectManager is not called
 * directly; instead its id is handed to that manager. The geometry setters call ResetUiPos, which
 * snaps this node to its parent's rectangle by alignment code and then recurses into the children.
 * Release frees the managers, the children and the front data.
 */
package RENBEVO;

import MIDENIA.CWATools;

import javax.microedition.lcdui.Graphics;


public class RENBEVOContainer implements CWAUIIBase {
	private String m_Name = "";
	private int m_Id = -1;
	private int m_X = 0;
	private int m_Y = 0;
	private int m_Width = 0;
	private int m_Height = 0;
	
	private int m_iType = 0;
	 
	private RENBEVOItemUIData m_UiFrontData = new RENBEVOItemUIData();
	private RENBEVOSelectManager m_ControlManager = null;
	 
	/**
	 * Children fill the array from index 0, and every loop stops at the first null, so a null slot
	 * hides all later entries.
	 */
	private CWAUIIBase m_ChildUI[] = new CWAUIIBase[60];
	 
	public boolean visable = true;
	 
	public RENBEVOSelectManager UpDownManager=null;
	 
	public RENBEVOSelectManager LeftRightManager=null;
	 
	public boolean IsActive=false;	
	 
	private int m_ParentId = -1;
	private byte[][] m_KeyPressedRule=null;
	/**
	 * Starts as NULL, so ResetUiPos leaves position and size alone until an alignment is set.
	 */
	private byte m_uiInParent = RENBEVOAlign.NULL;
	
	/**
	 * Returns whichever of UpDownManager and LeftRightManager is set. If both are set, or neither,
	 * it returns null.
	 */
	public RENBEVOSelectManager GetManager(){
		RENBEVOSelectManager manager=null;
		if(UpDownManager!=null||LeftRightManager!=null){
			if(UpDownManager==null&&LeftRightManager!=null){
				manager=LeftRightManager;
			}
			else if(UpDownManager!=null&&LeftRightManager==null){
				manager=UpDownManager;
			}
		}
		return manager;
	}
	 
	public RENBEVOContainer() {
		visable = true;	
		
	}
	
	public void setVisable(boolean visable) {
		this.visable = visable;
	}
	 
	public boolean isVisable() {
		return visable;
	}
	 
	public void SetKeyPressedRule(byte[][] keyPressedRule) {
		m_KeyPressedRule = keyPressedRule;
	}
	
	public byte[][] GetKeyPressedRule(){
		return m_KeyPressedRule;
	}

	
	/**
	 * Draws nothing when hidden. isActive depends only on activeIdArray and this node's id, so
	 * every managed child receives the same value.
	 */
	public void Render(Graphics g, boolean isMain,boolean trans, CWAUIIBase baseUi,int[] activeIdArray) {
		if (visable) {
			int count=0;
			boolean isActive=false;
			while ((count < m_ChildUI.length) && (m_ChildUI[count] != null)){
				if(m_ChildUI[count].GetControlManager()!=null){
					int length=CWATools.GetArrayRealLength(activeIdArray);
					if(length>0){
						if(activeIdArray[length-1]==GetId()){
							isActive=true;
						}
					}
					m_ChildUI[count].GetControlManager().RenderFromId(g, m_ChildUI[count].GetId(), isActive,activeIdArray,trans,baseUi);
				}else{
					m_ChildUI[count].Render(g, isMain,trans,baseUi,activeIdArray);	
				}
				count++;
			}
		}
	}

	/**
	 * Unlike Render, update runs even when the node is hidden. It uses the same rule for
	 * dispatching to managers.
	 */
	public void update(boolean isMain,boolean trans, CWAUIIBase baseUi,int[] activeIdArray){
		int count=0;
		boolean isActive=false;
		while((count<m_ChildUI.length)&&(m_ChildUI[count]!=null)){
			if(m_ChildUI[count].GetControlManager()!=null){
				int length=CWATools.GetArrayRealLength(activeIdArray);
				if(length>0){
					if(activeIdArray[length-1]==GetId()){
						isActive=true;
					}
				}
				m_ChildUI[count].GetControlManager().updataFromId(m_ChildUI[count].GetId(), isActive, activeIdArray, trans, baseUi);
			}else{
				m_ChildUI[count].update(isMain, trans, baseUi, activeIdArray);	
			}
			
			count++;
		}
	}
	 
	 
	/**
	 * Returns a fresh default container; no fields or children are copied.
	 */
	public CWAUIIBase Clone() {
		return new RENBEVOContainer();
	}
 
	 
	public String GetName() {
		return m_Name;
	}
	 
	public void SetName(String name) {
		m_Name = name;
	}
	 
	public int GetId() {
		return m_Id;
	}
	 
	public void SetId(int id) {
		m_Id = id;
	}
	 
	public int GetX() {
		return m_X;
	}
	 
	/**
	 * Each geometry setter re-runs ResetUiPos. When an alignment is set, the parent's value can
	 * overwrite the value just stored; for example, TOP_LEFT replaces x.
	 */
	public void SetX(int x,CWAUIIBase baseUI) {
		m_X = x;
		ResetUiPos(baseUI);
	}
	 
	public int GetY() {
		return m_Y;
	}
	 
	public void SetY(int y,CWAUIIBase baseUI) {
		m_Y = y;
		ResetUiPos(baseUI);
	}
	 
	public int GetWidth() {
		return m_Width;
	}
	 
	public void SetWidth(int width,CWAUIIBase baseUI) {
		m_Width = width;
		ResetUiPos(baseUI);
	}
	 
	public int GetHeight() {
		return m_Height;
	}
	 
	public void SetHeight(int height,CWAUIIBase baseUI) {
		m_Height = height;
		ResetUiPos(baseUI);
	}
	 
	public RENBEVOSelectManager GetControlManager() {
		return m_ControlManager;
	}
	 
	public void SetControlManager(RENBEVOSelectManager manager) {
		m_ControlManager = manager;
	}
	 
	public CWAUIIBase[] GetChildUI() {
		return m_ChildUI;
	}
	 
	public void SetChildUI(CWAUIIBase[] childUI) {
		m_ChildUI = childUI;
	}	 
	public RENBEVOItemUIData GetUiFrontData() {
		return m_UiFrontData;
	}
	 
	public void SetUiFrontData(RENBEVOItemUIData data) {
		m_UiFrontData= data;
	}
	 
	public int GetType() {
		return m_iType;
	}
	 
	public void SetType(int type) {
		m_iType = type;
	}
	
	public int GetParentId(){
		return m_ParentId;
	}
	
	public void SetParentId(int id){
		m_ParentId = id;
	}
	
	public byte GetUiInParent() {
		return m_uiInParent;
	}
	
	public void SetUiInParent(byte uiInParent,CWAUIIBase baseUI) {
		m_uiInParent = uiInParent;
		ResetUiPos(baseUI);
	}
	/**
	 * Does nothing, not even for children, when baseUI is null. Alignment is applied only when
	 * m_ParentId is above 0 and an alignment is set.
	 */
	public void ResetUiPos(CWAUIIBase baseUI){
		if(baseUI != null){
			if((m_ParentId>0)&&(m_uiInParent!=RENBEVOAlign.NULL)){
				CWAUIIBase parentItem=CWATools.GetRefFromId(baseUI, m_ParentId);
				switch(m_uiInParent){
				case RENBEVOAlign.TOP_LEFT:
					m_X=parentItem.GetX();
					m_Y=parentItem.GetY();
					break;
				// Width is copied from the parent first, so the centring offset is 0 and x equals
				// the parent's x.
				case RENBEVOAlign.TOP_VCENTER:
					m_Width=parentItem.GetWidth();
					m_X=parentItem.GetX()+(parentItem.GetWidth()-m_Width)/2;
					m_Y=parentItem.GetY();
					break;
				case RENBEVOAlign.TOP_RIGHT:
					// Parent at x 10 with width 100 and own width 30 gives x 80.
					m_X=parentItem.GetX()+(parentItem.GetWidth()-m_Width);
					m_Y=parentItem.GetY();
					break;
				case RENBEVOAlign.HCENTER_LEFT:
					// Height is copied from the parent first, so y equals the parent's y.
					m_Height=parentItem.GetHeight();
					m_X=parentItem.GetX();
					m_Y=parentItem.GetY()+(parentItem.GetHeight()-m_Height)/2;
					break;
				case RENBEVOAlign.HCENTER_VCENTER:
					// Takes the parent's whole rectangle.
					m_X=parentItem.GetX();
					m_Y=parentItem.GetY();
					m_Width=parentItem.GetWidth();
					m_Height=parentItem.GetHeight();
					break;
				case RENBEVOAlign.HCENTER_RIGHT:
					m_Height=parentItem.GetHeight();
					m_X=parentItem.GetX()+(parentItem.GetWidth()-m_Width);
					m_Y=parentItem.GetY()+(parentItem.GetHeight()-m_Height)/2;
					break;
				case RENBEVOAlign.BOTTOM_LEFT:
					m_X=parentItem.GetX();
					// Parent at y 20 with height 50 and own height 10 gives y 60.
					m_Y=parentItem.GetY()+(parentItem.GetHeight()-m_Height);
					break;
				case RENBEVOAlign.BOTTOM_VCENTER:
					m_Width=parentItem.GetWidth();
					m_X=parentItem.GetX()+(parentItem.GetWidth()-m_Width)/2;
					m_Y=parentItem.GetY()+(parentItem.GetHeight()-m_Height);
					break;
				case RENBEVOAlign.BOTTOM_RIGHT:
					m_X=parentItem.GetX()+(parentItem.GetWidth()-m_Width);
					m_Y=parentItem.GetY()+(parentItem.GetHeight()-m_Height);
				}
			}
			// Runs after this node has moved, so each child re-resolves its own position from the
			// same root.
			if(m_ChildUI!=null){
				for(int i=0;(i<m_ChildUI.length)&&(m_ChildUI[i]!=null);i++){
					m_ChildUI[i].ResetUiPos(baseUI);
				}
			}
		}
	}
	 
	/**
	 * Releases both managers, then each child before clearing its slot, then the front data
	 * through ReleaseUI. m_ControlManager and the key rule are only dropped, not released.
	 */
	public void Release() {
		if (LeftRightManager != null) {
			LeftRightManager.Release();
			LeftRightManager = null;
		}
		if (UpDownManager != null) {
			UpDownManager.Release();
			UpDownManager = null;
		}
		if (m_ChildUI != null) {
			for(int i=0;i<m_ChildUI.length;i++){
				if(m_ChildUI[i]!=null){
					m_ChildUI[i].Release();		
				}
				m_ChildUI[i] = null;
			}
			m_ChildUI = null;
		}
		if (m_ControlManager != null) {
			m_ControlManager=null;
		}
		
		if (m_KeyPressedRule != null) {
			m_KeyPressedRule=null;
		}	 
		if (m_UiFrontData != null) {
			m_UiFrontData.ReleaseUI();
			m_UiFrontData = null;
		}	
	}

}
