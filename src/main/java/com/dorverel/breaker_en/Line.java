/*
 * A platform that paint moves and draws each frame, returning false once it should be dropped. A
 * type 1 platform falls during the 20-frame countdown that Bao starts. A type 2 platform slides
 * between 0 and JumpingNow.SW and carries its prop along.
 */
package com.dorverel.breaker_en;

import android.graphics.Canvas;

public class Line {
	int x,y,Count;
	int width;//线的宽度
	int type;//线的种类
	int dir;
	int[] data;//记录线的两个端点的x坐标和y坐标
	
	Prop mProp;
	
	static float Speed;
	
	public Line(int tp,int px,int py){
		this.type=tp;
		this.x=px;
		this.y=py;
		this.width=Scen.LineW;
		data=new int[]{x,x+width,y};
	}
	public boolean paint(Canvas g){
		if(type==1){
			// a broken line falls faster each frame until the countdown ends
			if(Count>0){
				Count--;
				// On the first call Count becomes 19 and y grows by 3, and on the last it grows by
				// 22 before false is returned.
				y+=20-Count+2;
				if(Count==0){
					return false;
				}
			}
		}else if(type==2){
			if(dir==Tools.DIR_LEFT){
				x-=Speed;
				if(x<=0){
					x=0;
					dir=Tools.DIR_RIGHT;
				}
			}else if(dir==Tools.DIR_RIGHT){
				x+=Speed;
				// The platform is clamped at the edge and reverses, so it never leaves the screen.
				if(x+width>=JumpingNow.SW){
					x=JumpingNow.SW-width;
					dir=Tools.DIR_LEFT;
				}
			}
			data[0]=x;
			data[1]=x+width;
			
			if(mProp!=null){
				mProp.x=x+width/2;
				if(mProp.rect!=null){
					mProp.rect.left=mProp.x-mProp.width/2;
					mProp.rect.right=mProp.x+mProp.width/2;
				}
				// A type 21 prop keeps its data bounds unchanged.
				if(mProp.data!=null&&mProp.type!=21){
					mProp.data[0]=mProp.x-mProp.width/2;
					mProp.data[1]=mProp.x+mProp.width/2;
				}
			}
		}
		// During the countdown the platform is drawn with lineImg[3] whatever its type.
		if(Count>0){
			g.drawBitmap(MyCanvas.lineImg[3],x,JumpingNow.SH+Scen.y+y,null);
		}else{
			g.drawBitmap(MyCanvas.lineImg[type],x,JumpingNow.SH+Scen.y+y,null);
		}
		return true;
	}
	public boolean isOut(){
		return Scen.y+y>3000;
	}
	public void Bao(){
		Count=20;
		data=null;
	}
}
