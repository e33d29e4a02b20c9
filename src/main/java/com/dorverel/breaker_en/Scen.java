/*
 * Builds and scrolls a vertical field of platforms (Line) and pickups (Prop) whose world y values
 * grow more negative upward; each element's screen y is its own y plus the shared offset y. Init
 * seeds the field. Each paint call first eases y toward a goal, then picks a level from y. It then
 * calls buildLine, which adds a new batch above the highest line whenever that line is less than a
 * screen height above the view. It then draws lines and props. addLine counts every generated
 * normal line and periodically attaches a Prop to it.
 */
package com.dorverel.breaker_en;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

public class Scen
{	
	/**
	 * Static scroll offset added to each element's y to get its screen y; raising y moves
	 * everything down the screen.
	 */
	static float y;
	static int LineW=60;
	static float speed=2.0f;
	/**
	 * Smallest (highest) y of any counted line; generation continues while LastLineY+y >
	 * -JumpingNow.SH.
	 */
	int LastLineY;
	final int edge=10;//ÆÁÄ»×óÓÒ±ß½ç
	/**
	 * Elements whose screen y falls below this are skipped by paint rather than drawn.
	 */
	final int UPlimit=-(edge+JumpingNow.SH);
	
	int LineCount;
	
	Vector<Line> lineV;
	Vector<Prop> propV;
	
	/**
	 * Vertical gap per row index: a line in row i sits LineDisY[i] above the batch base, e.g. row
	 * 2 from base -200 lands at -284.
	 */
	final int[] LineDisY={24,54,84,108,138,162};
	
	
	
	/**
	 * 1ÊÇvl
	 * 2ÊÇvrµÄ£
	 * 
	 */
	final int[][] levelrow={
			{0,1,2,3,4,5},
			{1,2,3,5},
			{0,2,4,5},
			{1,2,4,5},
			{1,3,5},
			{3,5},
	};	
	
	
	
	
	
	/**
	 * Set from y in paint, 0 to 5; indexes levelrow, Min and Max.
	 */
	int level;
	
	float GoalY;
	boolean isAutoMove;

	
	
	/**
	 * Per-level bounds passed to Tools.GetRandom for how many normal lines a batch tries to place,
	 * so higher levels get fewer.
	 */
	final int[] Min={5,4,3,2,1,1};
	final int[] Max={6,5,4,3,2,2};
	
	
	Paint paint;
	
	/**
	 * Set per level in paint alongside level.
	 */
	float waterSpeed;
	
	/**
	 * One list of free x positions per row, refilled each batch; taking a position removes it so
	 * lines in a row don't share x.
	 */
	@SuppressWarnings("unchecked")
	Vector<Integer>[] rowPos;
	
	
	
	@SuppressWarnings("unchecked")
	public Scen()
	{
		paint=new Paint();
		lineV=new Vector<Line>();
		propV=new Vector<Prop>();


		
		// Java forbids creating a generic array, hence the raw Vector array and the unchecked
		// suppression.
		rowPos=new Vector[LineDisY.length];
		for(int i=0;i<rowPos.length;i++)
		{
			rowPos[i]=new Vector<Integer>();
		}
	}
	
	public void release()
	{
		for(int i=0;i<rowPos.length;i++)
		{
			Tools.ReleaseV(rowPos[i]);
		}
		Tools.ReleaseV(lineV);
		Tools.ReleaseV(propV);
	}
	
	public void Init()
	{
		level=0;	
		LineCount=0;
		lineV.removeAllElements();
		propV.removeAllElements();
		LastLineY=0;
		y=0;
		// The empty check forces at least one pass, which creates the start line, and batches
		// repeat until the top line is a screen height above.
		while(lineV.size()==0||LastLineY+y>-JumpingNow.SH)//Èç¹ûÒ²Ã»°åÁÄ½»°É£»ÏÂÓÎ²»¼ÚÏ¹Ä
		{
			if(lineV.size()==0)
			{
				lineV.addElement(new Line(0,JumpingNow.SW/2-LineW/2,
						-(int)(y+JumpingNow.SH/4)));
				// Counts the start line; LineCount becomes 1, which matches neither prop trigger,
				// so the null line is never used.
				addLine(null,0);
				LastLineY=-(int)(y+JumpingNow.SH/4);
			}else 
			{
				for(int i=0;i<rowPos.length;i++)
				{
					rowPos[i].removeAllElements();
					// Each row starts at a random x in edge..edge+LineW and steps by LineW plus a
					// 0-30 gap, so slots never overlap and stop before the right edge.
					int pos=Tools.GetRandom(edge,edge+LineW);
					while (pos<=JumpingNow.SW-edge-LineW)
					{
						rowPos[i].addElement(pos);
						pos=pos+LineW+Tools.GetRandom(0, 30);
					}
				}
				// All lines of a batch are measured from the same base, while LastLineY tracks the
				// new top.
				int lastY=LastLineY;
				int count=Tools.GetRandom(Min[level], Max[level]);
				for(int i=0;i<count;i++)
				{
					int row=Tools.GetRandom(0, levelrow[level].length-1);
					row=levelrow[level][row];
					// An exhausted row is skipped, so a batch can hold fewer lines than count.
					if(rowPos[row].size()==0)continue;
					int col=Tools.GetRandom(0, rowPos[row].size()-1);
					int tempx=rowPos[row].elementAt(col);	
					rowPos[row].removeElementAt(col);					
					int tempy=lastY-LineDisY[row];
					Line tempL=new Line(0,tempx,tempy);
					lineV.addElement(tempL);
					addLine(tempL, row);
					if(tempy<LastLineY)
					{
						LastLineY=tempy;
					}
				}
							
				
				// Extra type-1 lines only go at heights not above the batch top, so they never
				// move LastLineY, and they bypass addLine, so they get no props.
				count= Tools.GetRandom(1,3);
				for(int i=0;i<count;i++)
				{
					int row=Tools.GetRandom(0, levelrow[0].length-1);
					row=levelrow[0][row];
					if(rowPos[row].size()==0)continue;
					int tempy=lastY-LineDisY[row];
					if(tempy>=LastLineY)
					{
						int col=Tools.GetRandom(0, rowPos[row].size()-1);
						int tempx=rowPos[row].elementAt(col);	
						rowPos[row].removeElementAt(col);					
						lineV.addElement(new Line(1,tempx,tempy));
					}
				}
				
				
			}	
		}
	}
	
	
	public void paint(Canvas canvas)
	{
		// Moving first lets the level choice use this frame's y.
		if(isAutoMove)
		{
			MoveToGoal();
		}	
		// Example: y=8000 fails the first two tests and passes y<12000, giving level 2 and
		// waterSpeed 2.5.
		if(y<2500)
		{
			level=0;
			waterSpeed=1.5f;
		}else 			
			if(y<7000)
		{
			level=1;
			waterSpeed=2.0f;
		}else 		
		if(y<12000)
		{
			level=2;
			waterSpeed=2.5f;
		}
		else 		
			if(y<17000)
		{
			level=3;
			waterSpeed=3.0f;
		}else 			
			if(y<24000)
		{
			level=4;
			waterSpeed=3.5f;
		}
		else
		{
		level=5;
		waterSpeed=4.0f;
		
		}

		
		
		buildLine();
		// Walks from newest to oldest; the first line below screen y 165 ends the loop, so older
		// lines are not drawn this frame.
		for(int i=lineV.size()-1;i>=0;i--)
		{
			Line tempL=lineV.elementAt(i);
			if(tempL.y+y>165)//ÆÁÄ»±ßÒÔÍâµÄ²»Ïú»Ù
			{
				break;
			}else if(tempL.y+y<UPlimit)//¼òÓÅ»¯Ï¹Ý£¬²»ÒªÏÔÊ¾ÕâÁË
			{
				continue;
			}else 
			{
				
				if(!tempL.paint(canvas))
				{
					// Backward iteration keeps lower indices valid after removal.
					lineV.removeElementAt(i);
				}
			}

		}
		for(int i=propV.size()-1;i>=0;i--)
		{
			Prop tempP=propV.elementAt(i);
			// A prop with state -1 is not stopped by the 110 cutoff.
			if(tempP.y+y>110&&tempP.state!=-1)//ÆÁÄ»±ßÒÔÍâµÄ²»Ïú»Ù
			{
				break;
			}else if(tempP.y+y<UPlimit)//¼òÓÅ»¯Ï¹Ý£¬²»ÒªÏÔÊ¾ÕâÁË
			{
				continue;
			}else 
			{
				if(!tempP.paint(canvas))
				{
					propV.removeElementAt(i);
				}
			}

		}
	}
	
	
	public void buildLine()
	{	
		// Removing at index 0 then decrementing keeps i at 0, so expired lines are dropped from
		// the front until one isn't out or the list is empty.
		for(int i=0;lineV.size()>0&&lineV.elementAt(i).isOut();i++)
			{
				lineV.removeElementAt(i);
				i--;
			}		
		for(int i=0;propV.size()>0&&propV.elementAt(i).isOut();i++)
		{
			propV.removeElementAt(i);
			i--;
		}
		// Same refill test as Init, run at most once per frame.
		if(LastLineY+y>-JumpingNow.SH)//Èç¹ûÒ²Ã»°åÁÄ½»°É£»ÏÂÓÎ²»¼ÚÏ¹Ä
		{
			for(int i=0;i<rowPos.length;i++)
			{
				rowPos[i].removeAllElements();
				int pos=Tools.GetRandom(edge,edge+LineW);
				while(pos<=JumpingNow.SW-edge-LineW)
				{
					rowPos[i].addElement(pos);
					pos=pos+LineW+Tools.GetRandom(0, 30);
				}
			}	
			int lastY=LastLineY;
			// True only in the last 200 units of each 2200 span; e.g. y=4300 gives 2100, so a
			// batch of type-2 moving lines is added first.
			if(y%2200>2000)
			{
				int count=levelrow[level].length;
				for(int i=0;i<count;i++)
				{
				int row=Tools.GetRandom(0, levelrow[level].length-1);
				row=levelrow[level][row];
					
					if(rowPos[row].size()==0)continue;
					int col=Tools.GetRandom(0, rowPos[row].size()-1);
					int tempx=rowPos[row].elementAt(col);	
					// Clearing the whole row means later picks of it in this loop are skipped.
					rowPos[row].removeAllElements();				
					int tempy=lastY-LineDisY[row];
					Line tempL=new Line(2,tempx,tempy);
					tempL.dir=Tools.GetRandom(Tools.DIR_LEFT,Tools.DIR_RIGHT);
					lineV.addElement(tempL);
					addLine(tempL, row);
					if(tempy<LastLineY)
					{
						LastLineY=tempy;
					}
					
				}			
			}
			
			
			int count=Tools.GetRandom(Min[level], Max[level]);
			Line ttLine=null;
			for(int i=0;i<count;i++)
			{
	
				int row=Tools.GetRandom(0, levelrow[level].length-1);
				row=levelrow[level][row];
				
				if(rowPos[row].size()==0)continue;
				int col=Tools.GetRandom(0, rowPos[row].size()-1);
				int tempx=rowPos[row].elementAt(col);	
				rowPos[row].removeElementAt(col);					
				int tempy=lastY-LineDisY[row];
				Line tempL=new Line(0,tempx,tempy);
				lineV.addElement(tempL);
				// addLine returns true when it attached a type-11 prop; the last such line is
				// kept.
				if(addLine(tempL, row))
				{
					ttLine=tempL;
				}
				if(tempy<LastLineY)
				{
					LastLineY=tempy;
				}
			}	
			// Among the last count lines appended, removes any lying up to 100 above ttLine and
			// within LineW horizontally; e.g. ttLine at (100,-500) removes one at (130,-560).
			if(ttLine!=null)
			{
				int size=lineV.size();
				for(int i=0;i<count;i++)
				{		
					Line tempL=lineV.elementAt(size-1-i);
					
					if(tempL.y<ttLine.y&&tempL.y>ttLine.y-100&&tempL.x>ttLine.x-LineW&&tempL.x<ttLine.x+LineW)
					{
						
						lineV.removeElementAt(size-1-i);
					}
				}
			}
			// Zero to two extra type-1 lines, placed as in Init.
			count= Tools.GetRandom(0,2);
			for(int i=0;i<count;i++)
			{
				int row=Tools.GetRandom(0, levelrow[0].length-1);
				row=levelrow[0][row];
				if(rowPos[row].size()==0)continue;
				int tempy=lastY-LineDisY[row];
				if(tempy>=LastLineY)
				{
					int col=Tools.GetRandom(0, rowPos[row].size()-1);
					int tempx=rowPos[row].elementAt(col);	
					rowPos[row].removeElementAt(col);					
					lineV.addElement(new Line(1,tempx,tempy));
				}
			}
		}	
	}
	
	
	
	/**
	 * Steps y by speed toward GoalY, snapping to it and ending auto-move on reaching or passing
	 * it; e.g. y=10, goal 13, speed 2: 12, then 14 snaps to 13.
	 */
	public void MoveToGoal()
	{	
		if(GoalY>y)
		{
			y+=speed;
			if(GoalY<=y)
			{
				isAutoMove=false;
				y=GoalY;
				return;
			}
		}else if(GoalY<y)
		{
			y-=speed;
			if(GoalY>=y)
			{
				isAutoMove=false;
				y=GoalY;
				return;
			}
		}
	}
	
	
	public void setGoal(float goal)
	{
		GoalY=goal;	
		isAutoMove=true;
	}
	
	/**
	 * Pins the goal to the current y so no further movement happens.
	 */
	public void clearGoal()
	{
		GoalY=y;
		isAutoMove=false;
	}

	/**
	 * Increments LineCount and, only while the ball holds no prop, attaches one: at counts 29 mod
	 * 30 from a 0-7 roll, otherwise at 39 mod 40 a type 21-23 with sound 8; returns true only for
	 * type 11.
	 */
	public boolean addLine(Line line,int row)
	{
		boolean You=false;
		LineCount++;
		if(MyCanvas.mBall.mProp==null)
		{
			if(LineCount%30==29)//ÏòÏÂ
			{
				int type;
				int temp=Tools.GetRandom(0,7);
				if(temp==0||temp==1)
				{
					type=0;
				}else if(temp==2||temp==3)
				{
					type=1;
				}else if(temp==4||temp==5)
				{
					type=2;
				}
				else if(temp==6||temp==7)
				{
					// Type 11 is allowed only on rows 0-2; other rows fall back to type 0.
					if(row<3)//4£¬5ÑÕÉ«
					{
						You=true;
						type=11;
					}else //±ÜÃâ
					{
						type=0;
					}					
				}
				else
				{
					type=12;					
				}	
				// Prop is centred on the line and the two are linked both ways.
				Prop tempP=new Prop(type,line.x+line.width/2,line.y);		
				tempP.mLine=line;
				line.mProp=tempP;
				propV.addElement(tempP);
			}else if(LineCount%40==39)//ÏòÏÂ
			{
				int type;
				int temp=Tools.GetRandom(0,5);
				if(temp==0||temp==1)
				{
					type=21;
				}else if(temp==2||temp==3)
				{
					type=22;
				}
				else
				{
					type=23;					
				}	
				Prop tempP=new Prop(type,line.x+line.width/2,line.y);		
				tempP.mLine=line;
				line.mProp=tempP;
				propV.addElement(tempP);
				Tools.Sound.PlaySound(8);
			}
		}

		return You;	
	}
	
	
	

	
}
