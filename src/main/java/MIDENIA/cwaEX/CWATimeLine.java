/*
 * Plays a scripted scene. loading fills a table of timed events and builds one sprite per action
 * event, and each update runs only while the real timer stays above the logical counter.
 * timeLinelogic fires every event whose time equals the counter, starting sprites, flashes, camera
 * shakes, moves, hides and shows, then advances the counter. Per-tick helpers then advance sprite
 * loops and moves, cycle the flash colour and shake the shared camera. Sprites are found by event
 * ID through getPlayActionID, and per-sprite pairs sit at 2i and 2i+1 in endXY and TLCircleCount.
 * render and update in RUN use the arrays loading builds, so loading must run first.
 */
package MIDENIA.cwaEX;

import MIDENIA.CWACommon;
import MIDENIA.cwabase2d.CWACamera;
import RENBEVO.RENBEVOPlayAnimationType;

import javax.microedition.lcdui.Graphics;

/**
 * 这个是时间轴类
 * 传出的数据格式必须为
 * index 时间点 
 * index 动画类型 动画的名称ID 图片X轴 图片Y轴 动画动作/所需速度 循环次数/动画动作
 */
public class CWATimeLine extends CWACommon 
{
	private int[][]		timeLineData;		 // 时间域动画数据
	private CWASprActor	TLSprite [];		 // 用做动画的图片
	private int[] 		TLSpriteID; 		 // 时间域动画的ID
	private int[]		TLCircleCount; 		 // 时间域动画的循环次数 
	private short		timeLineTimer; 		 // 时间域动画的真实时间
	private short		timeLineCount; 		 // 时间域动画的逻辑时间
	/**
	 * Element 0 is a tick countdown and the rest are colours; the one-element initial array keeps
	 * the countdown at 0, so no flash is drawn.
	 */
	private int []		flashColor = new int[1]; // 闪屏的别颜色
	private int flashColorMax;				 // 闪屏的颜色最大值
	private int flashColorIndex;			 // 闪屏的颜色
	
	private int[]       endXY; 				// 用作动画的终点坐标 
	private int[]       curSpeed;			 // 用来记录移动的速度 
	private boolean []  isMoving;			 // 判断是否移动
		
	
	
	
	
	//////// 动作状态值//////////
	private final static byte TL_ACTION 	= 0x00; //动作
	private final static byte TL_FLASH 		= 0x01; //闪燃
	private final static byte TL_WAVE 		= 0x02; //动画震动
	private final static byte TL_CG_MOVE	= 0x03; //CG移动
	private final static byte TL_CG_HIDE	= 0x04; //隐藏CG
	private final static byte TL_CG_SHOW	= 0x05; //显示CG
	private final static byte SHOW_WORD     = 0x06; //显示文字
	
	
	private int tempX;
	
	
	//// 单例模式//////
	private static CWATimeLine timeLine;
	public  CWATimeLine() { }
	public static CWATimeLine getInstance() {
		
		if (timeLine == null) timeLine = new CWATimeLine();
		return timeLine;
	}
	
	
	
	
	//////状态常量//////
	private final byte LOADING 		= 0x00; //加载
	private final byte RUN 			= 0x01; //进行
	private byte       curState 	= RUN;  //当前状态
	
	/////初始化/////
	public boolean init(){
		// Rewinds only the logical clock, so the loaded events replay from time 0.
		timeLineCount= 0;
		return true;
	}
	
	public void setState(byte state){
		
	}
	

	public void stateChange(int state) {
		curState = (byte)state;
	}



	/** 释放 */
	public void release() {
		timeLineData = null;
		TLSprite = null;
		TLSpriteID = null;
		TLCircleCount = null;
		isMoving = null;
		endXY = null;
		curSpeed = null;
	}
	
	/** 渲染渲染 */
	public void render(Graphics g) {
		
		g.setColor(0);
		g.fillRect(0, 0, getWidth(),getHeight());
		switch (curState) {
		
		case LOADING:
			g.setColor(0xffffff);
			g.drawString("载入......", getWidth() , getHeight(), Graphics.RIGHT | Graphics.BOTTOM);
			break;
		
		case RUN:
			
			// An entry of value 1 is skipped, giving a frame with no overlay between colours.
			if (flashColor[0] > 0 && flashColor[flashColorIndex] != 1) {
				g.setColor(flashColor[flashColorIndex]);
				g.fillRect(0, 0, getWidth(), getHeight());
			}
			
			// Sprites are drawn in load order, so later action events draw on top.
			for (int i = 0; i < TLSprite.length; i++) {
				TLSprite[i].drawSprite(g,0,0);
			}
			
			g.setColor(0x00ff00);
			g.drawString(timeLineTimer + "___" + timeLineCount, getHalfWidth(), 19 , Graphics.HCENTER | Graphics.TOP);
			
			break;
		}
	}
	
	private void initAction(int [] actionData){
		int spriteIndex = getPlayActionID(actionData[2]);
		TLSprite[spriteIndex].start();
		TLSprite[spriteIndex].setPosition(actionData[3],actionData[4]);
		TLSprite[spriteIndex].setAction((byte) actionData[5], RENBEVOPlayAnimationType.LOOP, false);
		// Each sprite has a pair here: the target loop count at 2i and the loops done at 2i+1; a
		// target of -1, written 0xffffffff in the data, is never stopped.
		TLCircleCount[spriteIndex << 1] = actionData[6];
		TLCircleCount[(spriteIndex << 1) + 1] = 0;
	}
	
	private void initFlashColor(int [] color){
		flashColorIndex =1;
		// The first two event fields are time and type, so for {0,1,20,1, then three colours}
		// flashColor becomes {20,1, three colours} and flashColorMax is 5.
		flashColorMax = color.length-2;
		flashColor = new int [flashColorMax];
		System.arraycopy(color, 2, flashColor, 0, flashColorMax);
	}
	
	private void initCGMove(int [] moveData){
		int moveIndex=getPlayActionID(moveData[2]);
		TLSprite[moveIndex].start();
		TLSprite[moveIndex].setAction((byte) moveData[6], RENBEVOPlayAnimationType.LOOP, false);
		endXY[moveIndex << 1] = moveData[3];
		endXY[(moveIndex << 1) + 1] = moveData[4];
		curSpeed[moveIndex] = moveData[5];
		isMoving[moveIndex] = true;
		
	}
	
	
	/** 时间轴更新 */
	public void update() {
		
		switch(curState){
		
		case LOADING:
			this.loading(0);
			curState  = RUN;
			break;
		
		case RUN:
			// Events only advance while timeLineTimer exceeds the counter; with the loaded timer
			// of 150, updates stop after 150 ticks.
			if (timeLineTimer > timeLineCount) {
				timeLinelogic();
				timeLineSpriteUpdate();
				flashColorUpdate();
				vibCam();
			}
			break;
		}
		
	}
	
	/**
	 * 逻辑
	 */
	private void timeLinelogic(){
		for (int i = 0; i < timeLineData.length; i++) {
			// Several events can share a time and fire in table order; at time 0 the action event
			// places sprite 2 before the move event sets its target.
			if (timeLineData[i][0] == timeLineCount) {
				switch (timeLineData[i][1]) {
				
				case TL_ACTION:	
					initAction(timeLineData[i]);
					break;
				case TL_FLASH:		
					initFlashColor(timeLineData[i]);
					break;
				case TL_WAVE:		
					initCamVib(timeLineData[i][3], timeLineData[i][2]);
					break;
				case TL_CG_MOVE:
					initCGMove(timeLineData[i]);
					break;
				case TL_CG_HIDE : 
					TLSprite[getPlayActionID(timeLineData[i][2])].stop();
					break;				    
				case TL_CG_SHOW : 
					int spriteIndex = getPlayActionID(timeLineData[i][2]);
					TLSprite[spriteIndex].start();
					// A target of -1 keeps the shown sprite from being stopped by the loop check.
					TLCircleCount[spriteIndex << 1] = -1;
					break;	    
				}
			}
		}
		// The counter advances once per tick, whether or not an event fired.
		timeLineCount++;
	}
	
	/**
	 * 闪屏更新
	 */
	private void flashColorUpdate(){
		if (flashColor[0] > 0)  {
			flashColor[0]--;
			// The index advances every second tick; the post-increment yields the old value, so
			// with flashColorMax 5 it runs 1, 2, 3, 4 and wraps to 1.
			if (flashColor[0]%2==0) 
				flashColorIndex  = flashColorIndex++ >= (flashColorMax-1) ? 1 : flashColorIndex ;
		}
	}
	
	
	/**
	 * 动画精灵更新: 循环次数与移动
	 */
	private void timeLineSpriteUpdate(){
		
		for (int i = 0; i < TLSprite.length; i++) {
			TLSprite[i].updateAction();
			// Sprites with a target of -1 skip the loop check and keep playing.
			if (TLCircleCount[i<<1] != -1) {
				if (circleFrame(i)) {
					TLSprite[i].stop();
					TLCircleCount[i<<1]=0;
				}
			}
			
			if (isMoving[i]) {
				// Each axis steps by curSpeed toward the end point and snaps once within one step;
				// moving x from 150 to 240 at speed 2 takes 45 ticks.
				if ((Math.abs(endXY[i <<1]-TLSprite[i].getActorX())) <= curSpeed[i]) {
					TLSprite[i].setPositionX(endXY[i <<1]);
					
				}else if (TLSprite[i].getActorX() <= endXY[i <<1]) {
					TLSprite[i].setPositionX(TLSprite[i].getActorX()+curSpeed[i]);
				}else {
					TLSprite[i].setPositionX(TLSprite[i].getActorX()-curSpeed[i]);
				}
				
				if ((Math.abs(endXY[(i <<1)+1]-TLSprite[i].getActorY())) <= curSpeed[i]) {
					TLSprite[i].setPositionY(endXY[(i <<1)+1]);
				}else if (TLSprite[i].getActorY() <= endXY[(i <<1)+1]) {
					TLSprite[i].setPositionY(TLSprite[i].getActorY()+curSpeed[i]);
				}else {
					TLSprite[i].setPositionY(TLSprite[i].getActorY()-curSpeed[i]);
				}
				
				// Movement ends only when both axes have reached the target.
				if (TLSprite[i].getActorX() == endXY[i <<1] 
				&& TLSprite[i].getActorY() == endXY[(i <<1)+1]) isMoving[i] = false;
			}
		}
	}
	
	
	
	/* 动画震动 */
	private int f_camVibTime = 0;
	private int f_camVibVal  = 0; 
	private boolean f_camVib= false; // 震动更新控制器

	
	/**
	 * 初始化震动的偏移值与运动偏移
	 * @param f_camVibVal
	 * @param f_camVibTime
	 */
	private void initCamVib(int f_camVibVal, int f_camVibTime){
		f_camVib = true;
		this.f_camVibVal = f_camVibVal;
		// Doubled so each requested unit gives two steps; the loaded event {40,2,50,15} shakes by
		// 15 for 101 ticks before the camera is restored.
		this.f_camVibTime= f_camVibTime <<1; 
		tempX = CWACamera.getInstance().getActorX();
	}
	
	
	/**
	 * 画面振动更新
	 */
	private boolean vibCam() {
		if (f_camVib) {
			// Even counts add the offset and odd counts subtract it from the current X, so the
			// camera alternates between its start and start plus the offset, and tempX restores it
			// exactly.
			CWACamera.getInstance().setPositionX((f_camVibTime % 2 == 0 ? 1 : -1) * f_camVibVal + CWACamera.getInstance().getActorX());
			f_camVibTime--;
			
			if (f_camVibTime < 0) {
				CWACamera.getInstance().setPositionX(tempX);
				f_camVib = false;
				
			}
		}
		return f_camVib;
	}
	
	
	
	
	/** 加载 */
	public void loading(int index){
		
		timeLineData = new int[][]{
				                {0 ,1,20 ,1,0xffffff ,0xff0000,0xffff00},  
				                {0 ,0,2,150,150,2,0xffffffff},
				                {0 ,3,2,240,300,2,0},
				                {20 ,4,2},
				                {40 ,5,2},
				                {26,0,3,150,100,0,0xffffffff},
				                {46,0,4,100,150,0,10},
				                {66,0,5,200,200,0,2},
				                {86,0,6,150,200,0,2},
				                {106,0,7,200,150,0,2},
				                {126,0,8,200,250,0,2},
				                {40 ,2,50,15}
				            };
		
			
		timeLineTimer = 150;
		timeLineCount = 0;
		// One sprite slot per action event; the loaded table has seven, so endXY and TLCircleCount
		// get fourteen entries.
		int count = 0; 
		for (int i = 0; i < timeLineData.length; i++) {
			if (timeLineData[i][1] == TL_ACTION) count++;
		}
		
		TLSpriteID = new int[count];
		TLSprite= new CWASprActor[count];
		isMoving= new boolean[count];
		curSpeed= new int[count];
		endXY = new int[count<<1];
		TLCircleCount = new int[count<<1];
		
		count = 0; 
		for (int i = 0; i < timeLineData.length; i++) {
			if (timeLineData[i][1] == TL_ACTION) {
				// Each slot keeps its event's ID so later hide, show and move events can find it.
				TLSpriteID[count] =   timeLineData[i][2];
				TLSprite[count] = new CWASprActor();              // 初始化动画容器;
				TLSprite[count].sprite.initSprite(0, false);	
				count++;
			}
		}
		
	}
	
	private void loadSprite(int i){
	}
	
	/**
	 * 遍历所有的动画容器 ,获取对应的动画ID
	 * @param id
	 * @return
	 */
	private int  getPlayActionID(int id){
		// Returns the first slot with a matching ID, or slot 0 when none matches.
		for (int i = 0; i < TLSpriteID.length; i++) 
			if (TLSpriteID[i] == id)  return i;
		return 0;
		
	}
	
	/**
	 * 循环帧控制方法
	 * @return
	 */
	private boolean circleFrame(int index){
		boolean circle = false;
		// A loop is counted only on the end frame of a visible sprite; when the count reaches the
		// target, both are reset to 0 and true tells the caller to stop the sprite.
		if (TLSprite[index].isVisible()) {
			if (TLSprite[index].isEndFrame()) { 
				TLCircleCount[(index<<1)+1 ]++; 
				if (TLCircleCount[(index<<1)+1] >= TLCircleCount[index<<1]) {
					TLCircleCount[(index<<1)+1 ] = 0;
					TLCircleCount[index<<1] = 0;
					circle = true;
				}
			}
		}
		return circle;
	}
	
	
	

}
