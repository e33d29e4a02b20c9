/*
 * Draws a shrinking bar: img[1] is clipped to time/100 of img[0]'s width, then img[0] is drawn
 * over it. State 1 fades in over 10 frames and then switches to 2. In state 2 time drops by one
 * per frame down to 0. State 3 fades out over 10 frames and switches to 0, which draws nothing.
 */
package com.dorverel.breaker_en;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class TimeBar
{
	int x,y;
	int timeMax;
	int Count;
	/**
	 * -1:ÏÈ²»ÏÔÊ¾
	 * 0:²»ÏÔÊ¾
	 * 1:¸¡Ïÿ
	 * 2:ÏÔÊ¾
	 * 3:³Áµí
	 */
	int state;//-1,0,1,2,3
	
	int time;
	Bitmap[] img;
	Paint paint;
	
	public TimeBar(Bitmap[] bmp,int px,int py)
	{
		x=px;
		y=py;
		// Full bar width in pixels, the clip width at time 100.
		timeMax=bmp[0].getWidth();
		img=bmp;
		setState(0);
		paint=new Paint();
	}
	
	public void paint(Canvas canvas)
	{		
		if(state==0)
		{
		}else if(state==1)
		{
			Count++;
			// Alpha rises 25 per frame, reaching 250 on frame 10.
			paint.setAlpha(Count*25);
			if(Count==10)
			{
				setState(2);
			}		
			canvas.save();
			// Example: timeMax 200 and time 50 clip to 100 pixels.
			canvas.clipRect(x, y, x+timeMax*time/100, y+100);
			canvas.drawBitmap(img[1], x, y, paint);
			canvas.restore();
			canvas.drawBitmap(img[0], x, y, paint);
		}else if(state==2)
		{
			if(time>0)
			time--;
			canvas.save();
			canvas.clipRect(x, y, x+timeMax*time/100, y+100);
			canvas.drawBitmap(img[1], x, y, null);
			canvas.restore();
			canvas.drawBitmap(img[0], x, y, null);
		}else if(state==3)
		{
			Count++;
			// Alpha falls from 230 to 5 over ten frames.
			paint.setAlpha(255-Count*25);
			if(Count==10)
			{
				setState(0);
			}		
			canvas.save();
			canvas.clipRect(x, y, x+timeMax*time/100, y+100);
			canvas.drawBitmap(img[1], x, y, paint);
			canvas.restore();
			canvas.drawBitmap(img[0], x, y, paint);			
		}
	}
	
	/**
	 * Resets the fade counter; state 1 refills time to 100, state 0 sets it to -1, and other
	 * states keep it.
	 */
	public void setState(int newState)
	{
		Count=0;
		state=newState;
		if(state==1)
		{
			//119ÊØ»¤
			time=100;
		}else if(state==0)
		{
			time=-1;
		}
	}
}
