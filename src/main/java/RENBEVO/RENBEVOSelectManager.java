/*
 * Keeps a container's selectable children in the order they were added, plus the index of the
 * current one. It forwards render and update calls by id, telling a child it is active only when
 * it is the current one and its container is active. m_CurIndex starts at 0, so the first child
 * added is current; an id that is not listed is ignored.
 */
package RENBEVO;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The selectable children of a container, in order, with the current one.
 */
public class RENBEVOSelectManager {
	private Vector m_Items = new Vector();
	private int m_CurIndex = 0;

	public void AddItem(CWAUIIBase ui) {
		m_Items.addElement(ui);
		ui.SetControlManager(this);
	}

	private int IndexOf(int id) {
		for (int i = 0; i < m_Items.size(); i++) {
			if (((CWAUIIBase) m_Items.elementAt(i)).GetId() == id) {
				return i;
			}
		}
		return -1;
	}

	public void RenderFromId(Graphics g, int id, boolean isActive, int[] activeIdArray, boolean trans, CWAUIIBase baseUi) {
		int i = IndexOf(id);
		if (i != -1) {
			((CWAUIIBase) m_Items.elementAt(i)).Render(g, isActive && i == m_CurIndex, trans, baseUi, activeIdArray);
		}
	}

	public void updataFromId(int id, boolean isActive, int[] activeIdArray, boolean trans, CWAUIIBase baseUi) {
		int i = IndexOf(id);
		if (i != -1) {
			((CWAUIIBase) m_Items.elementAt(i)).update(isActive && i == m_CurIndex, trans, baseUi, activeIdArray);
		}
	}

	public void Release() {
		m_Items.removeAllElements();
	}
}
