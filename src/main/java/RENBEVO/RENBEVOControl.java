/*
 * Builds a screen's element tree from its layout resource, then passes rendering and updates to
 * the root container along with the ids of containers that have a select manager.
 * Load(RENBEVOFonts) must come before the layout Load, because each item copies m_Fonts as it is
 * read. m_Root is taken from the first element read while it is still null. Release frees the tree
 * and drops the listener and the fonts.
 */
package RENBEVO;

import MIDENIA.CWATools;

import com.android.Util.AndroidUtil;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * One loaded screen. Its layout resource is read big-endian, as DataInputStream reads it:
 * short element count, then the elements, the root container first and every parent before its
 * children. Each element:
 *   byte kind (0 container, 1 item); short id (from 1), short parent id (-1 for the root);
 *   UTF name; short x, y, width, height; byte place in the parent (RENBEVOAlign, 9 for none);
 *   boolean selectable (it joins its parent's select manager).
 * A container then has byte select manager: -1 none, else RENBEVOControlType (UPDOWN, LEFTRIGHT).
 * An item then has its front data:
 *   int selected fill, border and content colour, then the unselected three (a colour whose top
 *   byte is 0 is not drawn); UTF content, UTF command; byte content align, byte frame align (0 to
 *   8); boolean multi-line; byte scroll speed; byte font library (-1 for the system font), byte
 *   frame pattern; then the selected and the unselected frame, each byte type
 *   (RENBEVOObjectType, 4 for none), short frame or action index, byte play type.
 */
public class RENBEVOControl {
	private RENBEVOCommandListener m_CommandListener;
	private RENBEVOFonts m_Fonts = null;
	private RENBEVOContainer m_Root = null;
	/**
	 * Ids of the containers with a select manager, packed at the front, with unused entries left
	 * at 0, the form CWATools.GetArrayRealLength counts.
	 */
	private int[] m_ActiveIdArray = new int[0];

	public RENBEVOControl(RENBEVOCommandListener cl) {
		m_CommandListener = cl;
	}

	public void Load(RENBEVOFonts fonts) {
		m_Fonts = fonts;
	}

	public void Load(String key, int sprIndex, boolean isSpeed) {
		try {
			DataInputStream dis = new DataInputStream(AndroidUtil.getResourceAsStream(key));
			int count = dis.readShort();
			int activeCount = 0;
			// Sized to the element count, the most it could ever need.
			m_ActiveIdArray = new int[count];
			for (int i = 0; i < count; i++) {
				// Kind 0 is a container; any other value makes an item.
				CWAUIIBase ui = dis.readByte() == 0 ? (CWAUIIBase) new RENBEVOContainer() : new RENBEVOItem();
				ui.SetId(dis.readShort());
				ui.SetParentId(dis.readShort());
				ui.SetName(dis.readUTF());
				// Geometry is stored as read, with null as the second argument; m_Root.ResetUiPos
				// runs only after every element has been linked.
				ui.SetX(dis.readShort(), null);
				ui.SetY(dis.readShort(), null);
				ui.SetWidth(dis.readShort(), null);
				ui.SetHeight(dis.readShort(), null);
				ui.SetUiInParent(dis.readByte(), null);
				boolean selectable = dis.readBoolean();
				if (ui instanceof RENBEVOContainer) {
					RENBEVOContainer container = (RENBEVOContainer) ui;
					byte manager = dis.readByte();
					// A manager byte other than UPDOWN, LEFTRIGHT or -1 makes no manager but still
					// lists the container's id.
					if (manager == RENBEVOControlType.UPDOWN) {
						container.UpDownManager = new RENBEVOSelectManager();
					} else if (manager == RENBEVOControlType.LEFTRIGHT) {
						container.LeftRightManager = new RENBEVOSelectManager();
					}
					if (manager != -1) {
						m_ActiveIdArray[activeCount++] = container.GetId();
					}
				} else {
					LoadItem(dis, (RENBEVOItem) ui, sprIndex, isSpeed);
				}
				// The first element becomes the root whatever its parent id, and it is cast to a
				// container, so a layout must begin with one.
				if (m_Root == null) {
					m_Root = (RENBEVOContainer) ui;
					continue;
				}
				// The parent must already be in the tree, which the parent-first order ensures;
				// each search starts again from the root.
				CWAUIIBase parent = CWATools.GetRefFromId(m_Root, ui.GetParentId());
				CWAUIIBase[] child = parent.GetChildUI();
				int slot = 0;
				// The first empty slot takes the child, which keeps children packed at the front
				// as GetRefFromId expects.
				while (child[slot] != null) {
					slot++;
				}
				child[slot] = ui;
				// Selectable elements join their parent's manager in file order, which becomes the
				// select order; the parent must be a container.
				if (selectable) {
					((RENBEVOContainer) parent).GetManager().AddItem(ui);
				}
			}
			dis.close();
			m_Root.ResetUiPos(m_Root);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void LoadItem(DataInputStream dis, RENBEVOItem item, int sprIndex, boolean isSpeed) throws IOException {
		RENBEVOItemUIData data = item.GetUiFrontData();
		data.SelectedBackColor = dis.readInt();
		data.SelectedBoundColor = dis.readInt();
		data.SelectedContentColor = dis.readInt();
		data.UnSelectedBackColor = dis.readInt();
		data.UnSelectedBoundColor = dis.readInt();
		data.UnSelectedContentColor = dis.readInt();
		data.Content = dis.readUTF();
		data.Command = dis.readUTF();
		data.ContentAlign = dis.readByte();
		data.IFrameAlign = dis.readByte();
		data.AllowMultiLine = dis.readBoolean();
		data.ScrollSpeed = dis.readByte();
		item.fontLibrary = dis.readByte();
		item.fontFramePattern = dis.readByte();
		item.font = m_Fonts;
		// The selected frame is read before the unselected one, matching the layout order.
		data.SelectedIFrame = LoadFrame(dis, sprIndex, isSpeed);
		data.UnSelectedIFrame = LoadFrame(dis, sprIndex, isSpeed);
	}

	private CWAUIIFrames LoadFrame(DataInputStream dis, int sprIndex, boolean isSpeed) throws IOException {
		// All four bytes are read before the check for none, so the stream stays in step even when
		// no frame is made.
		byte type = dis.readByte();
		short index = dis.readShort();
		byte playType = dis.readByte();
		if (type == RENBEVOObjectType.nullType) {
			return null;
		}
		CWAUIIFrames frame = new CWAUIIFrames();
		frame.Type = type;
		frame.setIndex(index);
		// Every frame uses the one sprite index given to Load.
		frame.setSprite(sprIndex, isSpeed, playType);
		return frame;
	}

	public void RenderAll(Graphics g) {
		// The root starts inactive and untransformed, and is also passed as the base element.
		m_Root.Render(g, false, false, m_Root, m_ActiveIdArray);
	}

	public void updateAll() {
		m_Root.update(false, false, m_Root, m_ActiveIdArray);
	}

	public CWAUIIBase GetRefFromId(int id) {
		return CWATools.GetRefFromId(m_Root, id);
	}

	public void Release() {
		if (m_Root != null) {
			m_Root.Release();
			m_Root = null;
		}
		m_CommandListener = null;
		m_Fonts = null;
	}
}
