/*
 * Per-frame state of the player sprite. paint sets its speeds from MyCanvas.accy and
 * MyCanvas.accx, counts down any attached prop, draws the current animation frame and moves to the
 * next one. got and gotProp place the ball and launch it upward with a negative speedY. addProp
 * attaches a timed prop whose type picks the sound, the animation and the speed effect.
 */
package com.dorverel.breaker_en;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Ball {
	 Bitmap[] img;
	 private int[][] action;//动作数组

	 int actionIndex;//动作的索引
	 int actionCount;//当前帧
	 
	 int curImg ;
	
	 
	 float x,y;
	 int width, height;
	 float speedX, speedY;//速度分量
	 float speedYMax;
	 
	 Line curLine;
	 
	 boolean isDead;
	 
	 Prop mProp;
	 int propTime;
	 
	 /**
	  * Resetting actionCount keeps the frame index inside the new, possibly shorter, row of
	  * action.
	  */
	 public void setAction(int act) {
			this.actionIndex = act;
			this.actionCount = 0;
		}
	public Ball(Bitmap[] bmp, int[][] data){
		this.img=bmp;
		this.action = data;
		setAction(0);
	}
	public void Init(float px,float py,Line line){
		this.x=px;
		this.y=py;
		this.curLine=line;
	}
	public void paint(Canvas g){
		if(isDead){
			speedY=1;
			speedX=0;
		}else{
			if(mProp!=null){
				// With a time of 3, the prop's effect applies on two frames and the prop is
				// dropped on the third.
				propTime--;
				if(propTime==0){
					if(mProp.type==11)
						setAction(0);
					else if(mProp.type==0||mProp.type==2)
						setAction(0);
					mProp=null;
				}else{
					if(mProp.type==0){
						speedY-=3.1;
					}else if(mProp.type==2){
						speedY-=2.6;
						if(speedY<-20)
							speedY=-20;
					}
				}
			}
			speedY += MyCanvas.accy;
			// speedY is capped at speedYMax, and Scen.speed takes that value while the cap holds
			// and 2 otherwise.
			if (speedY >= speedYMax) {
				speedY = speedYMax;
				Scen.speed=speedYMax;
			}else{
				Scen.speed=2f;
			}
			// Tilt under 0.3 is ignored; accx 0.5 gives speedX -1.5 and accx 2 gives -8.
			float temp=Math.abs(MyCanvas.accx);
			if(temp<0.3)
				speedX=0;
			else if(temp<1f)
				speedX = -MyCanvas.accx * 3f;
			else
				speedX = -MyCanvas.accx * 4f;
			if(mProp!=null&&mProp.type==2){
				mProp.x = ((int) x) + 32;
				mProp.y = ((int) y) + 5;
				mProp.paint(g);
			}
		}
		width=img[action[actionIndex][actionCount]].getWidth();
		height=img[action[actionIndex][actionCount]].getHeight();
		// The frame is drawn bottom-centred on x and y, so cutting 7 from its height draws frame
		// 10 seven pixels lower.
		if(action[actionIndex][actionCount]==10)
			height-=7;
		g.drawBitmap(img[action[actionIndex][actionCount]],
				x-width/2,  JumpingNow.SH+Scen.y+y-height, null);
		actionCount++;
		// Actions 0, 2, 3, 5, 8 and 9 loop, while actions 1, 4, 6 and 7 hand over to another
		// action once they finish.
		if(actionCount>=action[actionIndex].length){
			if (actionIndex == 0 || actionIndex == 2 || actionIndex == 3
					|| actionIndex == 5||actionIndex==8||actionIndex==9) {
				actionCount = 0;
			}else if(actionIndex==1){
				if(mProp!=null&&mProp.type==11){
					setAction(3);
				}else{
					setAction(0);
				}
			}else if(actionIndex==6||actionIndex==4){
				setAction(5);
			}else if(actionIndex==7){
				setAction(8);
			}
		}
	}
	public void got(float px,float py,Line line){
		this.x=px;
		this.y=py;
		if(mProp!=null&&mProp.type==1){
			// A type 1 prop makes the bounce 1.5 times stronger; speedYMax 10 gives speedY -15.
			speedY=-speedYMax*1.5f;
			Tools.Sound.PlaySound(6);
			setAction(6);
		}else{
			speedY=-speedYMax;
			Tools.Sound.PlaySound(7);
			setAction(1);
		}
		this.curLine=line;
	}
	public void gotProp(float px,float py){
		this.x=px;
		this.y=py;
		speedY=-speedYMax*2;
		setAction(1);
	}
	public boolean isHurt(){
		return mProp!=null&&mProp.type>20;
	}
	public void addProp(Prop prop){
		this.mProp=prop;
		if(mProp.type<=10){
			if(mProp.type==0){
				speedY=0f;
				Tools.Sound.PlaySound(4);
				setAction(7);
			}else if(mProp.type==1){
				setAction(4);
			}else if(mProp.type==2){
				speedY=0f;
				Tools.Sound.PlaySound(5);
				setAction(2);
				// These offsets undo the 32 and 5 that paint adds when it places a type 2 prop on
				// the ball.
				x=mProp.x-32;
				y=mProp.y-5;
			}
		}else if(mProp.type>20&&mProp.type<=30){
			speedY=0f;
			Tools.Sound.PlaySound(3);
			if(actionIndex==3||actionIndex==8||actionIndex==5)
				setAction(0);
		}
		propTime=mProp.time;
	}
}
