/*
 * Keeps the actors of one map in three vectors chosen by each actor's layer value, and advances
 * and draws them together with the map and camera. update moves the camera, scrolls the map to it,
 * bubble-sorts each vector by actorY and runs every actor's action. render draws from back to
 * front: reflections, map layers 1 and 2, layer-2 actors, layer-1 actors, map layer 3, then
 * layer-0 actors. Draw order inside each vector is the sort order from the last update. setMap and
 * setCamera must be called before update or render, and again after clear.
 */
package MIDENIA.cwaEX;

import MIDENIA.CWACommon;
import MIDENIA.CWAGlobal;
import MIDENIA.cwabase2d.CWAActor;
import MIDENIA.cwabase2d.CWACamera;
import MIDENIA.cwabase2d.CWADataManager;
import MIDENIA.cwabase2d.CWAMap;

import game.GameNpc;
import game.GamePlayer;
import game.GameWorld;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 此类用于管理所有的对象和地图对象的更新渲染
 */
public class CWAWorld implements CWAGlobal {

	/**
	 * 摄像机,即视角
	 */
	CWACamera camera;
	/**
	 * 地图
	 */
	CWAMap map;
	/**
	 * 角色对象容器
	 */
	Vector actor = new Vector();
	/**
	 * 点在地图第二层以上角色对象容器
	 */
	Vector actorTop = new Vector();
	/**
	 * 点在第一层地图上角色对象容器
	 */
	Vector actorDown = new Vector();

	public CWAWorld() {
	}

	/**
	 * 设置地图对象
	 * 
	 * @param map
	 */
	public void setMap(CWAMap map) {
		this.map = map;
	}

	/**
	 * 在地图中加入一个角色对象
	 * 
	 * @param actor
	 */
	public void addActor(CWAActor actor) {
		// Layer 0 goes to actorTop, 1 to actor and 2 to actorDown; any other layer value is
		// dropped, so the actor is neither updated nor drawn.
		switch (actor.layer) {
		case 0:
			actorTop.addElement(actor);
			break;
		case 1:
			this.actor.addElement(actor);
			break;
		case 2:
			actorDown.addElement(actor);
			break;
		default:
			break;
		}
	}

	/**
	 * 在地图中移除一个角色对象
	 * 
	 * @param actor
	 */
	public void removeActor(CWAActor actor) {
		// The vector is chosen from the actor's current layer value, so removal must happen before
		// that value changes.
		switch (actor.layer) {
		case 0:
			actorTop.removeElement(actor);
			break;
		case 1:
			this.actor.removeElement(actor);
			break;
		case 2:
			actorDown.removeElement(actor);
			break;
		default:
			break;
		}
	}

	/**
	 * 改变一个角色对象的所在地图层
	 * 
	 * @param actor
	 * @param desLayer 新的层数
	 */
	public void changeActorLayer(CWAActor actor, int desLayer) {
		// removeActor looks up the vector from the actor's current layer field, not desLayer, so
		// that field must still name the vector the actor is in; it then takes desLayer.
		removeActor(actor);
		// The byte cast keeps only the low 8 bits of desLayer, though the switch below tests the
		// full int.
		actor.layer = (byte) desLayer;
		switch (desLayer) {
		case 0:
			actorTop.addElement(actor);
			break;
		case 1:
			this.actor.addElement(actor);
			break;
		case 2:
			actorDown.addElement(actor);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置摄像机
	 * 
	 * @param camera
	 */
	public void setCamera(CWACamera camera) {
		this.camera = camera;
	}

	/**
	 * 清除地图和所有角色对象
	 */
	public void clear() {
		// With map and camera null, update and render throw NullPointerException until setMap and
		// setCamera are called again.
		map = null;
		camera = null;
		actor.removeAllElements();
		actorTop.removeAllElements();
		actorDown.removeAllElements();
	}

	/**
	 * 世界更新,对地图和世界上的所有角色对象进行更新
	 */
	public void update() {
		// The camera moves first so the map scrolls to this frame's camera position, and render
		// reads the resulting map.leftTopX and leftTopY.
		camera.update();
		map.setScreen(camera.actorX, camera.actorY);
		map.update();
		// Bubble sort into ascending actorY, repeated every frame. For actorY values 30, 10, 20,
		// the first pass gives 10, 20, 30. Actors lower on screen are then drawn later and overlap
		// those above them.
		for (int i = 0; i < actorTop.size(); i++) {
			for (int j = 0; j < actorTop.size() - i - 1; j++) {
				if (((CWAActor) actorTop.elementAt(j)).actorY > ((CWAActor) actorTop
						.elementAt(j + 1)).actorY) {
					Object temp = actorTop.elementAt(j);
					actorTop.setElementAt(actorTop.elementAt(j + 1), j);
					actorTop.setElementAt(temp, j + 1);
				}
			}
		}
		// Every stored actor must be a CWASprActor, or this cast throws ClassCastException.
		for (int i = 0; i < actorTop.size(); i++) {
			((CWASprActor) actorTop.elementAt(i)).updateAction();
		}
		for (int i = 0; i < actor.size(); i++) {
			for (int j = 0; j < actor.size() - i - 1; j++) {
				if (((CWAActor) actor.elementAt(j)).actorY > ((CWAActor) actor
						.elementAt(j + 1)).actorY) {
					Object temp = actor.elementAt(j);
					actor.setElementAt(actor.elementAt(j + 1), j);
					actor.setElementAt(temp, j + 1);
				}
			}
		}
		for (int i = 0; i < actor.size(); i++) {
			((CWASprActor) actor.elementAt(i)).updateAction();
			if (actor.elementAt(i) instanceof GameNpc) {
				// An NPC's bqSprite takes precedence, so its tipSprite advances only when bqSprite
				// is missing or inactive.
				if (((GameNpc) actor.elementAt(i)).bqSprite != null && ((GameNpc) actor.elementAt(i)).bqSprite.isAction())
					((GameNpc) actor.elementAt(i)).bqSprite.updateAction();
				else if (((GameNpc) actor.elementAt(i)).tipSprite != null && ((GameNpc) actor.elementAt(i)).tipSprite.isAction())
					((GameNpc) actor.elementAt(i)).tipSprite.updateAction();
			}
		}
		for (int i = 0; i < actorDown.size(); i++) {
			for (int j = 0; j < actorDown.size() - i - 1; j++) {
				if (((CWAActor) actorDown.elementAt(j)).actorY > ((CWAActor) actorDown
						.elementAt(j + 1)).actorY) {
					Object temp = actorDown.elementAt(j);
					actorDown.setElementAt(actorDown.elementAt(j + 1), j);
					actorDown.setElementAt(temp, j + 1);
				}
			}
		}
		for (int i = 0; i < actorDown.size(); i++) {
			((CWASprActor) actorDown.elementAt(i)).updateAction();
		}
	}

	/**
	 * 世界渲染(绘制),对地图和世界上的所有角色对象进行渲染(绘制)
	 * 
	 * @param g Graphics对象
	 */
	public void render(Graphics g) {
		// Reflections are drawn before map layers 1 and 2, so tiles drawn after them can cover
		// them.
		for (int i = 0; i < actor.size(); i++) {
			((CWASprActor) actor.elementAt(i)).drawReflection(g, map.leftTopX,
					map.leftTopY);
		}
		map.drawMap(g, 1);
		map.drawMap(g, 2);
		for (int i = 0; i < actorDown.size(); i++) {
			if (((CWASprActor) actorDown.elementAt(i)).isScreen()) {
				((CWASprActor) actorDown.elementAt(i)).drawSprite(g,
						map.leftTopX, map.leftTopY);
			}
		}
		// In this mode the player is skipped in the loop and drawn last, over every layer-1 actor.
		// Only the player's shadow is drawn, and no other actor's.
		if (GameWorld.getInstance().gameplayer.pokRidePet[2] == 2) {
			for (int i = 0; i < actor.size(); i++) {
				if (((CWASprActor) actor.elementAt(i)).isScreen()) {
					if (actor.elementAt(i) instanceof GamePlayer) {
						continue;
					}
					((CWASprActor) actor.elementAt(i)).drawSprite(g,
							map.leftTopX, map.leftTopY);
				}
				// renderLaser is called for type-14 NPCs whether or not isScreen is true.
				if (actor.elementAt(i) instanceof GameNpc && ((GameNpc) actor.elementAt(i)).npcType == 14) {
					((GameNpc) actor.elementAt(i)).renderLaser(g, map.leftTopX, map.leftTopY);
				}
				if (actor.elementAt(i) instanceof GameNpc) {
					if (((GameNpc) actor.elementAt(i)).bqSprite != null && ((GameNpc) actor.elementAt(i)).bqSprite.isVisible()) {
						((GameNpc) actor.elementAt(i)).bqSprite.drawSprite(g, map.leftTopX, map.leftTopY);
					} else if (((GameNpc) actor.elementAt(i)).tipSprite != null && ((GameNpc) actor.elementAt(i)).tipSprite.isVisible()) {
						((GameNpc) actor.elementAt(i)).tipSprite.drawSprite(g, map.leftTopX, map.leftTopY);
					}
				}
			}
			// The layer-0 tile under the player decides the shadow; when that tile value is 1, no
			// shadow is drawn.
			byte tile = CWAMap.getInstance().getMapTile(0, GamePlayer.getInstance().actorX, GamePlayer.getInstance().actorY);
			if (tile != 1 && GameWorld.getInstance().gameplayer.shadowActor != null && GameWorld.getInstance().gameplayer.isVisible()) {
				GameWorld.getInstance().gameplayer.shadowActor.drawSprite(g, map.leftTopX, map.leftTopY);
			}
			// The player is drawn without an isScreen check.
			GameWorld.getInstance().gameplayer.drawSprite(g, map.leftTopX, map.leftTopY);
		} else {
			for (int i = 0; i < actor.size(); i++) {
				if (((CWASprActor) actor.elementAt(i)).isScreen()) {
					// The shadow is drawn before its actor so the actor covers it.
					if (((CWASprActor) actor.elementAt(i)).shadowActor != null && ((CWASprActor) actor.elementAt(i)).isVisible()) {
						((CWASprActor) actor.elementAt(i)).shadowActor.drawSprite(g, map.leftTopX, map.leftTopY);
					}
					((CWASprActor) actor.elementAt(i)).drawSprite(g,
							map.leftTopX, map.leftTopY);
				}
				if (actor.elementAt(i) instanceof GameNpc && ((GameNpc) actor.elementAt(i)).npcType == 14) {
					((GameNpc) actor.elementAt(i)).renderLaser(g, map.leftTopX, map.leftTopY);
				}
				if (actor.elementAt(i) instanceof GameNpc) {
					if (((GameNpc) actor.elementAt(i)).bqSprite != null && ((GameNpc) actor.elementAt(i)).bqSprite.isVisible()) {
						((GameNpc) actor.elementAt(i)).bqSprite.drawSprite(g, map.leftTopX, map.leftTopY);
					} else if (((GameNpc) actor.elementAt(i)).tipSprite != null && ((GameNpc) actor.elementAt(i)).tipSprite.isVisible()) {
						((GameNpc) actor.elementAt(i)).tipSprite.drawSprite(g, map.leftTopX, map.leftTopY);
					}
				}
			}
		}
		// Map layer 3 covers layer-1 and layer-2 actors, while layer-0 actors are drawn over it.
		map.drawMap(g, 3);
		for (int i = 0; i < actorTop.size(); i++) {
			if (((CWASprActor) actorTop.elementAt(i)).isScreen()) {
				((CWASprActor) actorTop.elementAt(i)).drawSprite(g,
						map.leftTopX, map.leftTopY);
			}
		}
	}

	/**
	* 渲染(绘制)地图上的建筑
	* 
	* @param g Graphics对象
	*/
	public void renderMap(Graphics g) {
		// Uses the same layer order as render, but draws only NPCs whose npcType is 0. It does not
		// draw the player, reflections, shadows or other sprites.
		GameWorld.getInstance().backRender(g);
		map.drawMap(g, 1);
		map.drawMap(g, 2);
		for (int i = 0; i < actorDown.size(); i++) {
			if (((CWASprActor) actorDown.elementAt(i)).isScreen() && actorDown.elementAt(i) instanceof GameNpc && ((GameNpc) actorDown.elementAt(i)).npcType == 0) {
				((CWASprActor) actorDown.elementAt(i)).drawSprite(g, map.leftTopX, map.leftTopY);
			} 
		}
		for (int i = 0; i < actor.size(); i++) {
			if (((CWASprActor) actor.elementAt(i)).isScreen() && actor.elementAt(i) instanceof GameNpc && ((GameNpc) actor.elementAt(i)).npcType == 0) {
				((CWASprActor) actor.elementAt(i)).drawSprite(g, map.leftTopX, map.leftTopY);
			} 
		}
		map.drawMap(g, 3);
		for (int i = 0; i < actorTop.size(); i++) {
			if (((CWASprActor) actorTop.elementAt(i)).isScreen() && actorTop.elementAt(i) instanceof GameNpc && ((GameNpc) actorTop.elementAt(i)).npcType == 0) {
				((CWASprActor) actorTop.elementAt(i)).drawSprite(g, map.leftTopX, map.leftTopY);
			} 
		}
	}

	/**
	* 渲染(绘制)背景
	* 
	* @param g Graphics对象
	*/
	public void renderBack(Graphics g) {
		// Whole background tiles are drawn with integer division. For a width of 240 and a tile
		// width of 64, that is 3 columns, leaving the last 48 pixels without a tile.
		for (int i = 0; i < (CWACommon.getWidth() / CWADataManager.bk.getWidth()); i++) {
			for (int j = 0; j < (CWACommon.getHeight() / CWADataManager.bk .getHeight()); j++) {
				g.drawImage(CWADataManager.bk, i * CWADataManager.bk.getWidth(), j * CWADataManager.bk.getHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
	}
}
