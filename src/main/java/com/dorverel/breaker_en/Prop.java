/*
 * Represents one scene item: pickups (types 0-2), a type-11 platform, and types 21-23 that the
 * ball can touch or bullets can remove. The constructor picks timing, frames and an animation
 * table from MyCanvas's static arrays and builds a hit rectangle whose bottom centre is (x, y).
 * paint draws the item each frame and advances its frame. disappear puts it into a blinking state
 * -1, after which paint returns false.
 */
package com.dorverel.breaker_en;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

public class Prop {
	/**
	 * x and y are the world coordinates of the bottom centre; state selects a row of action, with
	 * -1 meaning disappearing.
	 */
	int x, y, dir, time, type, width, height, state;
	float speed;
	Rect rect;
	int[] data;
	Line mLine;
	private int[][] action;
	private int Count;
	private int deadIndex;

	public Prop(int type, int x, int y) {
		this.x = x;
		this.y = y;

		this.type = type;
		if (type == 0) {
			time = 30;
			img = MyCanvas.propImg[3];
			action = MyCanvas.propAction[3];
		} else if (type == 1) {
			time = 200;
			img = MyCanvas.propImg[4];
			action = MyCanvas.propAction[4];
		} else if (type == 2) {
			time = 50;
			this.y -= 2;
			img = MyCanvas.propImg[5];
			action = MyCanvas.propAction[5];

		}

		else if (type == 11) {
			time = 25;
			// Landing segment: left and right x 20 to either side and a y 11 above the base, which
			// MyCanvas passes to Tools.CollLineSeg.
			data = new int[] { this.x - 20, this.x + 20, this.y - 11 };
			img = MyCanvas.propImg[6];
			action = MyCanvas.propAction[6];
		}
		// SHOOT-------------------------
		else if (type == 21) {
			time = 20;
			img = MyCanvas.propImg[0];
			action = MyCanvas.propAction[0];

		} else if (type == 22) {
			time = 20;
			img = MyCanvas.propImg[1];
			this.speed = 3;
			action = MyCanvas.propAction[1];

		} else if (type == 23) {
			time = 20;
			img = MyCanvas.propImg[2];
			this.speed = 2;
			Count = 10;
			action = MyCanvas.propAction[2];

		}

		width = img[0].getWidth();
		height = img[0].getHeight();
		rect = new Rect(this.x - width / 2, this.y - height, this.x + width / 2,
				this.y);
	}

	public boolean paint(Canvas g) {

		if (type == 23)
		{
			if (state != -1) {
				rect.left = x - width / 2;
				rect.right = x + width / 2;
			}

		} else if (type == 22) {

			// Type 22 faces the ball, turning left when the ball is to its left.
			if (MyCanvas.mBall.x < x)

			{
				dir = Tools.DIR_LEFT;
			} else
				dir = Tools.DIR_RIGHT;

		} else if (type == 21) {
		}

		if (state == -1) {

			// disappear sets Count to 10, and frames are then drawn only when Count is even: at 8,
			// 6, 4, 2 and 0, where paint returns false.
			Count--;
			// blink while disappearing
			if (Count % 2 != 1) {
				if (type == 22 && dir == Tools.DIR_RIGHT) {
					// A right-facing type 22 is mirrored about its own centre and then moved to
					// its screen spot (screen y = SH + Scen.y + y - height).
					Matrix matrix = new Matrix();
					matrix.postScale(-1, 1, width / 2, 0);
					matrix.postTranslate(x - width / 2, JumpingNow.SH
							+ Scen.y + y - height);
					g.drawBitmap(img[deadIndex], matrix, null);
				} else
					g.drawBitmap(img[deadIndex], x - width / 2,
							JumpingNow.SH + Scen.y + y - height, null);
			}

			if (Count == 0) {
				return false;
			}
		} else if (type == 22 && dir == Tools.DIR_RIGHT) {

			Matrix matrix = new Matrix();
			matrix.postScale(-1, 1, width / 2, 0);
			matrix.postTranslate(x - width / 2, JumpingNow.SH + Scen.y
					+ y - height);
			g.drawBitmap(img[action[state][actionCount]], matrix, null);

		} else {
			g.drawBitmap(img[action[state][actionCount]], x - width / 2,
					JumpingNow.SH + Scen.y + y - height,
					null);
		}

		// Type 11 returns to state 0 after any sequence ends, so its {1,1} touch frames play once;
		// types 2 and 21-23 loop state 0.
		if (type == 11) {
			actionCount++;
			if (actionCount >= action[state].length) {
				if (state == 0) {
					setAction(0);
				} else if (state == 1) {
					setAction(0);

				}
			}
		} else if (type == 23 || type == 22
				|| type == 21 || type == 2) {
			if (state != -1) {
				actionCount++;
				if (actionCount >= action[state].length) {
					if (state == 0) {

						actionCount = 0;
					}
				}
			}
		}
		return true;
	}

	Bitmap[] img;
	private int actionCount;

	/**
	 * True once the base is more than 3000 below the screen bottom.
	 */
	public boolean isOut() {
		return Scen.y + y > 3000;
	}

	/**
	 * Saves the current frame before state becomes -1, since action has no row -1; callers in
	 * MyCanvas skip props already at -1.
	 */
	public void disappear() {
		deadIndex = action[state][actionCount];
		state = -1;
		Count = 10;
	}

	/**
	 * Ignored while disappearing, so a prop cannot leave state -1.
	 */
	public void setAction(int type) {
		if (state != -1) {
			state = type;
			actionCount = 0;
		}

	}

}
