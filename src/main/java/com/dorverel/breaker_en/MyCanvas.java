/*
 * Runs the game screen: a View that draws the menu and play pages and, while playing, moves the
 * ball, props, bullets, rising water and camera once per drawn frame. loadRes must run first to
 * build the shared bitmaps, frame tables and paint. initGame then resets the round, reads the
 * high-score list and starts a thread whose run loop calls postInvalidate about every 35 ms. Each
 * onDraw on page 3 paints the scene and then calls DataRun to step it. The activity drives pause
 * and ending through its handler, and release stops the loop and drops the resources.
 */
package com.dorverel.breaker_en;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.dorverel.breaker_en.SQL.Notes;

import java.util.Vector;

public class MyCanvas extends View implements Runnable {
	/**
	 * Height reached this round above the starting line; it is only raised while the ball is alive
	 * and reset in initGame.
	 */
	static long score;
	/**
	 * Frame timing for run: fore is the frame start, time is what postInvalidate took, and disTime
	 * is what is left of sleepTime.
	 */
	long disTime, time;
	long fore;
	long sleepTime;
	JumpingNow mActivity;
	Bitmap back;
	Bitmap[] menuBmp; // 0 menu_title.png; 1 menu_back.png; 2 over2.png;
	// 3 option_paused_back.png;
	int state;
	Bitmap water;
	/**
	 * Water surface in world coordinates; it is lowered by the scene's water speed each frame, and
	 * its screen y is waterY + Scen.y + SH.
	 */
	float waterY;
	/**
	 * Screen y at which the water image's bottom meets the screen bottom; the image is never drawn
	 * higher than this.
	 */
	int waterLimit;
	/**
	 * 1 blank white screen, 2 menu, 3 game.
	 */
	int Page;
	static Ball mBall;
	/**
	 * Ends the run loop when true; it is set at the ending and in release.
	 */
	boolean isStop;
	Scen mScen;
	Bitmap bar;
	Paint paint;
	TimeBar mTimeBar;
	static final int SCEN_CLASSIC = 0, SCEN_CITY = 1, SCEN_SEA = 2,
			SCEN_DESERT = 3;
	Vector<ZiDan> zidanV;
	/**
	 * Ball animation sequences; each row lists ballImg indexes to show in order.
	 */
	int[][] ballAction;
	Bitmap[] ballImg;
	static Bitmap[] lineImg;
	static Bitmap[][] propImg;
	/**
	 * Indexed [image group][animation state][frame]; Prop reads it statically.
	 */
	static int[][][] propAction;
	/**
	 * Message codes sent to the activity's handler.
	 */
	static final int toPAUSE = 10, toENDING = 11;
	/**
	 * Frames counted since the timer ran out.
	 */
	int Count;

	public MyCanvas(JumpingNow context) {
		super(context);
		mActivity = context;
		// Target frame period in milliseconds for run.
		sleepTime = 35;
		Page = 1;

	}

	/**
	 * Loads every bitmap and builds the frame tables, and creates mTimeBar and scoresMap. initGame
	 * and every Prop constructor depend on what this sets up.
	 */
	public void loadRes() {
		paint = new Paint();
		paint.setTypeface(mActivity.font);
		paint.setTextSize(22);
		paint.setFakeBoldText(true);
		paint.setAntiAlias(true);
		water = Tools.loadPNG(getContext(), "water.png");
		back = Tools.loadPNG(getContext(), "back.png");
		bar = Tools.loadPNG(getContext(), "bar.png");
		menuBmp = new Bitmap[4];
		menuBmp[0] = Tools.loadPNG(getContext(), "menu_title.png");
		menuBmp[1] = Tools.loadPNG(getContext(), "menu_back.png");
		menuBmp[2] = Tools.loadPNG(getContext(), "over2.png");
		menuBmp[3] = Tools.loadPNG(getContext(), "option_paused_back.png");
		bulletBmp = Tools.loadPNG(getContext(), "bullet.png");
		lineBmp = Tools.loadPNG(getContext(), "line.png");
		Bitmap[] timeBmp = new Bitmap[2];
		timeBmp[0] = Tools.loadPNG(getContext(), "time.png");
		timeBmp[1] = Tools.loadPNG(getContext(), "time2.png");
		mTimeBar = new TimeBar(timeBmp, 22, JumpingNow.SH - 25);
		scoresMap = new Vector<people>();

		// Row numbers are action indexes; DataRun uses 9 when time runs out. The values index the
		// 16 ballImg frames.
		ballAction = new int[10][];
		ballAction[0] = new int[] { 0 };
		ballAction[1] = new int[] { 1, 2, 2, 0 };
		ballAction[2] = new int[] { 3 };
		ballAction[3] = new int[] { 4, 5, 6, 7 };
		ballAction[4] = new int[] { 8, 8 };
		ballAction[5] = new int[] { 9 };
		ballAction[6] = new int[] { 10 };
		ballAction[7] = new int[] { 11, 11 };
		ballAction[8] = new int[] { 12, 13, 14, 15 };
		ballAction[9] = new int[] { 1 };

		ballImg = new Bitmap[16];
		for (int i = 0; i < ballImg.length; i++) {
			// Files are numbered from 1, so ball1.png goes in slot 0.
			ballImg[i] = Tools.loadPNG(getContext(), "scen0/ball" + (i + 1) + ".png");
		}

		lineImg = new Bitmap[4];
		lineImg[0] = Tools.loadPNG(getContext(), "scen0/line0.png");
		lineImg[1] = Tools.loadPNG(getContext(), "scen0/line1.png");
		lineImg[2] = Tools.loadPNG(getContext(), "scen0/line2.png");
		lineImg[3] = Tools.loadPNG(getContext(), "scen0/line3.png");

		// Groups 0-2 serve prop types 21-23, groups 3-5 types 0-2, and group 6 type 11, matching
		// the Prop constructor.
		propImg = new Bitmap[7][];
		propImg[0] = new Bitmap[] { Tools.loadPNG(getContext(),
				"scen0/prop21.png"),
				Tools.loadPNG(getContext(), "scen0/prop21_.png") };

		propImg[1] = new Bitmap[] { Tools.loadPNG(getContext(),
				"scen0/prop22.png"),
				Tools.loadPNG(getContext(), "scen0/prop22_.png") };

		propImg[2] = new Bitmap[] { Tools.loadPNG(getContext(),
				"scen0/prop23.png"),
				Tools.loadPNG(getContext(), "scen0/prop23_.png") };

		propImg[3] = new Bitmap[] { Tools
				.loadPNG(getContext(), "scen0/prop1.png") };

		propImg[4] = new Bitmap[] { Tools
				.loadPNG(getContext(), "scen0/prop2.png") };

		propImg[5] = new Bitmap[] {
				Tools.loadPNG(getContext(), "scen0/prop3_1.png"),
				Tools.loadPNG(getContext(), "scen0/prop3_2.png"),
				Tools.loadPNG(getContext(), "scen0/prop3_3.png"),
				Tools.loadPNG(getContext(), "scen0/prop3_4.png") };

		propImg[6] = new Bitmap[] {
				Tools.loadPNG(getContext(), "scen0/prop11.png"),
				Tools.loadPNG(getContext(), "scen0/prop11_.png") };

		// Repeated entries hold a frame for several ticks, e.g. {0,0,0,0,1} shows frame 0 four
		// times and then frame 1. Group 6 has a second state {1,1}, which DataRun selects when the
		// ball lands on a type-11 prop.
		propAction = new int[7][][];
		propAction[0] = new int[1][];
		propAction[0][0] = new int[] { 0, 0, 0, 0, 1 };
		propAction[1] = new int[1][];
		propAction[1][0] = new int[] { 0, 0, 0, 0, 1 };
		propAction[2] = new int[1][];
		propAction[2][0] = new int[] { 0, 0, 0, 0, 1, 1 };
		propAction[3] = new int[1][];
		propAction[3][0] = new int[1];
		propAction[4] = new int[1][];
		propAction[4][0] = new int[1];
		propAction[5] = new int[1][];
		propAction[5][0] = new int[] { 0, 1, 2, 3, 2, 1 };
		propAction[6] = new int[2][];
		propAction[6][0] = new int[1];
		propAction[6][1] = new int[] { 1, 1 };
		state = 0;
	}

	/**
	 * Resets a round and starts the frame thread, and needs loadRes done first. The ball starts 20
	 * units above the centre of the scene's first line, and that line's y becomes BallOY, the zero
	 * point for the score.
	 */
	public void initGame() {
		Page = 3;
		mBall = new Ball(ballImg, ballAction);
		mScen = new Scen();
		zidanV = new Vector<ZiDan>();
		Scen.y = 0;
		mScen.Init();
		waterY = 0;
		waterLimit = JumpingNow.SH - water.getHeight();
		Line.Speed = 2;
		Line tempL = mScen.lineV.firstElement();
		mBall.Init(tempL.x + tempL.width / 2, tempL.y - 20, tempL);
		BallOY = tempL.y;
		// Both accelerations stay zero until startGame and setFX set them.
		accy = 0;
		accx = 0;
		mTimeBar.setState(0);
		isStop = false;
		state = 0;
		score = 0;

		// load the high score list
		String[] strs = { "_id", "name", "total" };
		// Rows come back highest total first. An empty result leaves the cursor after the last
		// row, so the loop adds nothing.
		Cursor c = mActivity.getContentResolver().query(Notes.CONTENT_URI,
				strs, null, null, "total DESC");
		scoresMap.removeAllElements();
		c.moveToFirst();
		while (!c.isAfterLast()) {
			scoresMap.addElement(new people(c.getLong(c
					.getColumnIndex("total")), c.getString(c
					.getColumnIndex("name"))));
			c.moveToNext();
		}
		c.close();

		// Each call starts a new loop thread; it keeps running because isStop was cleared above.
		new Thread(this).start();
	}

	/**
	 * Launches the ball with an upward speed of 23 (y decreases upward) and sets accy to 1.45.
	 */
	public void startGame() {
		mBall.speedYMax = 23;
		accy = 1.45f;
		mBall.speedY = -mBall.speedYMax;
	}

	/**
	 * On page 3, state 0, the frame is drawn and then DataRun advances the game. The simulation
	 * therefore steps once per redraw, and its pace follows the run loop.
	 */
	public void onDraw(Canvas g) {
		if (Page == 1) {
			g.drawColor(Color.WHITE);
		} else if (Page == 2) {
			g.drawBitmap(back, 0, 0, null);
			if (mActivity.MenuPage == 0)// 主菜单
			{
				// Menu art is shifted down on screens taller than 480 and up on shorter ones.
				if (JumpingNow.SH > 480) {
					g.drawBitmap(menuBmp[0], 0, 17, null);
					g.drawBitmap(menuBmp[1], 0, 0, null);
				} else {
					g.drawBitmap(menuBmp[0], 0, 0, null);
					g.drawBitmap(menuBmp[1], 0, -40, null);
				}

			} else if (mActivity.MenuPage == 2) {
				if (JumpingNow.SH > 480) {
					g.drawBitmap(menuBmp[3], 0, 79, null);
				} else
					g.drawBitmap(menuBmp[3], 0, 35, null);

			}

		} else if (Page == 3) {
			if (state == 0) {

				// The background is anchored to the screen bottom; with SH 800 it is drawn at y
				// 231.
				g.drawBitmap(back, 0, JumpingNow.SH - 569, null);
				int linex = JumpingNow.SW - 50;
				float offsety, tempy;
				// offsety turns world y into screen y. Each high score is drawn as a marker at
				// world y -score, with its name right-aligned at the screen edge 4 above it.
				offsety = Scen.y + JumpingNow.SH;
				paint.setColor(Color.BLACK);
				paint.setTextAlign(Paint.Align.RIGHT);
				people tempPl;
				for (int i = 0; i < scoresMap.size(); i++) {
					tempPl = scoresMap.elementAt(i);
					g.drawBitmap(lineBmp, linex, (-tempPl.score + offsety), null);
					g.drawText(tempPl.name, JumpingNow.SW, (-tempPl.score
							+ offsety - 4), paint);
				}
				paint.setTextAlign(Paint.Align.LEFT);
				mScen.paint(g);
				mBall.paint(g);

				// Bullets whose Paint returns false are removed, and i-- keeps the next bullet
				// from being skipped.
				for (int i = 0; i < zidanV.size(); i++) {
					if (!zidanV.elementAt(i).Paint(g)) {
						zidanV.removeElementAt(i);
						i--;
					}
				}

				// Drawn only while the surface is above the screen bottom. With SH 800 and
				// waterLimit 600, a surface at screen y 650 is drawn there, while one at 400 is
				// pinned at 600 so the image still reaches the bottom.
				if (waterY + Scen.y < JumpingNow.SH) {
					tempy = waterY + Scen.y + JumpingNow.SH;
					if (tempy < waterLimit) {
						g.drawBitmap(water, 0, waterLimit, null);
					} else
						g.drawBitmap(water, 0, tempy, null);
				}
				// 得分---------------------------------
				if (!mBall.isDead) {
					// y grows downward, so with BallOY 500 and ball y 200 the height is 300.
					long height = (long) (BallOY - mBall.y);
					if (score < height)
						score = height;
				}

				// 得分---------------------------------
				mTimeBar.paint(g);
				DataRun();

				g.drawBitmap(bar, JumpingNow.SW - 30, 4, null);
				paint.setColor(Color.BLACK);
				g.drawText(Long.toString(score), 20, 22, paint);

			} else if (state == 1) {
				g.drawBitmap(back, 0, 0, null);
				if (JumpingNow.SH > 480) {
					g.drawBitmap(menuBmp[3], 0, 79, null);
				} else {

					g.drawBitmap(menuBmp[3], 0, 35, null);
				}
			} else if (state == 2) {
				
				g.drawBitmap(back, 0, 0, null);
				if (JumpingNow.SH > 480) {
					g.drawBitmap(menuBmp[2], 30, 16, null);
				} else {

					g.drawBitmap(menuBmp[2], 30, 0, null);
				}

			}

		}
	}

	/**
	 * Static accelerations, set by setFX and startGame and zeroed in initGame.
	 */
	static float accx;
	static float accy;
	/**
	 * y of the starting line, the zero point for the score.
	 */
	int BallOY;

	public void setFX(float value) {
		accx = value;
	}

	/**
	 * Advances one frame: out-of-time handling, ball motion with landing tests, prop pickups and
	 * contacts, bullet hits, water and camera. All positions are world units.
	 */
	public void DataRun() {
		// Once the timer bar reads zero, the ball is dead and shows action 9. After 30 such frames
		// (about a second at 35 ms) the loop stops, the activity gets toENDING, and the stored
		// play-time value drops by one.
		if (mTimeBar.time == 0) {
			mBall.isDead = true;
			mBall.setAction(9);
			Count++;
			if (Count >= 30) {

				Count = 0;
				isStop = true;
				mActivity.handler.sendEmptyMessage(toENDING);
				Pref.savetime(getContext(), Pref.loadtime(getContext()) - 1);
			}

		}

		float nextx = mBall.x + mBall.speedX;

		float nexty = mBall.y + mBall.speedY;

		// wrap around horizontally
		nextx %= JumpingNow.SW;

		if (nextx < 0) {
			nextx += JumpingNow.SW;
		}
		boolean isYou = false;
		int i;
		// Landing is tested only while the ball is alive and falling or level (speedY >= 0), using
		// the segment from the current position to the next.
		if ((mBall.speedY >= 0) && (!mBall.isDead)) {
			float[] track = new float[4];
			track[0] = mBall.x;
			track[1] = mBall.y;
			track[2] = nextx;
			track[3] = nexty;

			// Scanned from the end of the list. The loop stops at the first prop more than 40
			// below the screen bottom, which assumes earlier entries are lower still, and skips
			// props above the screen top.
			inn: for (i = mScen.propV.size() - 1; i >= 0; i--) {
				Prop tempP = mScen.propV.elementAt(i);

				if (tempP.y + Scen.y > 40) {
					break inn;
				}
				if (tempP.y + Scen.y < -JumpingNow.SH)
					continue inn;
				// Types 11-20 are platforms. Landing on one sets its action 1, clears the goal,
				// plays sound 1 and skips the line search below.
				if (tempP.type > 10 && tempP.type <= 20)
				{
					float[] result = Tools.CollLineSeg(track, tempP.data);
					if (result != null) {
						isYou = true;
						mBall.gotProp(result[0], result[1]);
						mBall.addProp(tempP);
						tempP.setAction(1);
						mScen.clearGoal();
						Tools.Sound.PlaySound(1);

						break inn;
					}
				}
			}

			if (!isYou) {
				// Lines are skipped while the ball is hurt. A type-1 line crossed by the track
				// calls Bao and lets the ball finish its move; any other line catches it through
				// got.
				if (!mBall.isHurt()) {
					inn: for (i = mScen.lineV.size() - 1; i >= 0; i--) {
						Line tempL = mScen.lineV.elementAt(i);

						if (tempL.y + Scen.y > 165)
							break inn;

						if (tempL.y + Scen.y < -JumpingNow.SH)
							continue inn;
						float[] result = Tools.CollLineSeg(track, tempL.data);
						if (result != null) {
							if (tempL.type == 1) {
								tempL.Bao();
								Tools.Sound.PlaySound(9);
							} else {
								isYou = true;
								mBall.got(result[0], result[1], tempL);
								mScen.clearGoal();
							}
							break inn;
						}

					}
				}
			}

		}
		// When got or gotProp handled a landing, the computed next position is not applied.
		if (!isYou) {
			mBall.x = nextx;
			mBall.y = nexty;
		}

		// ---------------PROP
		for (int i1 = 0; i1 < mScen.propV.size(); i1++) {
			Prop tempP = mScen.propV.elementAt(i1);
			if (tempP.rect == null)
			{
				continue;
			} else if (tempP.type <= 10) {
				if (tempP.rect.intersects((int) mBall.x - 16,
						(int) mBall.y - 30, (int) mBall.x + 16, (int) mBall.y)) {
					mBall.addProp(tempP);
					tempP.mLine.mProp = null;
					mScen.propV.removeElementAt(i1);
					i1--;
					break;
				}
			} else if (tempP.type > 20 && tempP.type <= 30) {
				if (tempP.state == -1)
					continue;
				if (mBall.mProp != null && mBall.mProp.type == 2) {
					if (tempP.rect
							.intersects((int) mBall.x - 26, (int) mBall.y - 60,
									(int) mBall.x + 26, (int) mBall.y - 30)) {
						tempP.disappear();
						Tools.Sound.PlaySound(2);
					}

				} else {
					if (mBall.mProp != tempP)
					{
						if (tempP.rect.intersects((int) mBall.x - 16,
								(int) mBall.y - 30, (int) mBall.x + 16,
								(int) mBall.y)

						) {
							mBall.addProp(tempP);
							break;
						}
					}
				}
			}
		}

		// -----zidan
		for (int i1 = 0; i1 < zidanV.size(); i1++) {
			for (int i2 = 0; i2 < mScen.propV.size(); i2++) {
				if (mScen.propV.elementAt(i2).y + Scen.y > 40)
					continue;
				if (mScen.propV.elementAt(i2).type <= 20)
					continue;
				if (mScen.propV.elementAt(i2).state == -1)
					continue;
				int tempx = (int) zidanV.elementAt(i1).x;
				int tempy = (int) zidanV.elementAt(i1).y;
				if (mScen.propV.elementAt(i2).rect.contains(tempx, tempy)) {
					zidanV.removeElementAt(i1);
					i1--;
					mScen.propV.elementAt(i2).disappear();
					Tools.Sound.PlaySound(2);
					break;
				}

			}

		}
		// -----zidan

		// --------------------WATER
		waterY -= mScen.waterSpeed;
		if (waterY + Scen.y > JumpingNow.SH) {
			waterY = JumpingNow.SH - Scen.y;// water max height
		}
		// When the surface is more than 30 above the ball's base, the timer bar goes to state 1
		// from 0 or 3; otherwise it goes to state 3 from 1 or 2.
		if (waterY < mBall.y - 30) {
			if (mTimeBar.state == 0 || mTimeBar.state == 3) {
				mTimeBar.setState(1);
			}

		} else
		{
			if (mTimeBar.state == 1 || mTimeBar.state == 2) {
				mTimeBar.setState(3);
			}
		}
		// keep the ball between 1/7 and 3/5 of the screen height
		if (!mBall.isDead) {
			if (mBall.y < -(Scen.y + JumpingNow.SH * 3 / 5)) {
				Scen.y = -mBall.y - JumpingNow.SH * 3 / 5;

			} else if (mBall.y > -(Scen.y + JumpingNow.SH / 7)) {
				Scen.y = -mBall.y - JumpingNow.SH / 7;
			} else if (mBall.curLine.y < -(Scen.y + JumpingNow.SH / 7)) {
				Scen.y += .5;// slowly scroll back toward the current line
			}
		}
	}

	/**
	 * Runs on its own thread. It sleeps whatever is left of sleepTime after postInvalidate queues
	 * a redraw, skips the sleep if 35 ms or more were used, ignores interrupts, and exits once
	 * isStop is set.
	 */
	public void run() {
		do {
			fore = System.currentTimeMillis();
			postInvalidate();
			time = System.currentTimeMillis() - fore;
			disTime = sleepTime - time;
			if (time < sleepTime) {
				try {
					Thread.sleep(disTime);
				} catch (InterruptedException e) {
				}
			}
		} while (!isStop);
	}

	/**
	 * Stops the loop and drops resources. It also clears the static tables lineImg, propImg,
	 * propAction and bulletBmp, so loadRes must run again before another game or Prop. Only back,
	 * menuBmp and water are recycled.
	 */
	public void release() {
		isStop = true;
		if (back != null) {
			back.recycle();
			back = null;
		}
		if (menuBmp != null) {
			for (int i = 0; i < menuBmp.length; i++) {
				menuBmp[i].recycle();
				menuBmp[i] = null;
			}
			menuBmp = null;
		}

		if (water != null) {
			water.recycle();
			water = null;
		}
		paint = null;
		mBall = null;
		if (mScen != null) {
			mScen.release();
			mScen = null;
		}
		mTimeBar = null;
		Tools.ReleaseV(zidanV);

		ballImg = null;
		lineImg = null;
		propImg = null;
		propAction = null;
		bulletBmp = null;
		lineBmp = null;
		Tools.ReleaseV(scoresMap);

	}

	// tap the top-right corner to pause, anywhere else to shoot
	public boolean onTouchEvent(MotionEvent e) {
		if (Page != 3)
			return true;
		if (state != 0)
			return true;
		if (mBall.isDead)
			return true;
		if (mActivity.main.getAnimation() != null)
			return true;

		final int x = (int) e.getX();
		final int y = (int) e.getY();
		switch (e.getAction()) {

		case MotionEvent.ACTION_DOWN:
			if (Page == 3 && state == 0) {
				// Pause zone: the top 40 and rightmost 60 pixels of the screen.
				if (y < 40 && x > JumpingNow.SW - 60) {
					mActivity.handler.sendEmptyMessage(toPAUSE);
					break;
				}
				// A bullet starts 20 above the ball. With vertical shooting it aims 400 straight
				// up; otherwise it aims at the touch point converted to world y (screen y - SH -
				// Scen.y).
				ZiDan tempZ = new ZiDan(mBall.x, mBall.y - 20);
				if (mActivity.isVShoot) {
					tempZ.setGoal(mBall.x, mBall.y - 400);
				} else
					tempZ.setGoal(x, y - JumpingNow.SH - Scen.y);
				zidanV.addElement(tempZ);
				Tools.Sound.PlaySound(10);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return true;
	}

	/**
	 * Loaded in loadRes; lineBmp is the high-score marker and scoresMap holds the scores loaded in
	 * initGame.
	 */
	static Bitmap bulletBmp;
	Bitmap lineBmp;
	Vector<people> scoresMap;

}
