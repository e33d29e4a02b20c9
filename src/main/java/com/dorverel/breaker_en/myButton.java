/*
 * A tappable button identified by one of the constants below; it takes touches in a w by h area
 * and draws its image centered there, but only while pressed.
 */
package com.dorverel.breaker_en;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class myButton {
	static final int PLAY = 1;
	static final int SCORE = 2;
	static final int OPTION = 3;
	static final int BACKOFSCORE = 4;
	static final int BACKOFOPTION = 5;
	static final int PAUSE = 6;
	static final int BACKOFGAME = 7;
	static final int RESUME = 8;
	static final int AGAIN = 9;
	static final int SUBMIT = 10;
	static final int BACKOFOVER = 11;
	static final int GLOBAL = 12;
	static final int LOCAL = 13;
	static final int SOUND_ON = 14;
	static final int SOUND_OFF = 15;
	static final int SHOT_ON = 16;
	static final int SHOT_OFF = 17;
	static final int RESET_SCORES = 18;
	static final int BACKOFPAUSE = 19;

	int x;
	int y;
	int ID;
	Bitmap bmp;
	boolean isPressed;

	Rect clickRect;

	public myButton(int id, int px, int py, int w, int h, Bitmap img) {
		this.ID = id;
		// Centers the image in the area: px 100, w 200 and an image 80 wide give x 160.
		this.x = px + w / 2 - img.getWidth() / 2;
		this.y = py + h / 2 - img.getHeight() / 2;
		this.bmp = img;
		clickRect = new Rect(px, py, px + w, py + h);
	}

	public void paint(Canvas g) {
		if (isPressed) {
			g.drawBitmap(bmp, x, y, null);
		}

	}

	public boolean isContains(int px, int py) {
		return clickRect.contains(px, py);
	}

	/**
	 * Grows the hit area by more pixels on every side and builds a new Rect on each call.
	 * Rect.contains counts the left and top edges as inside and the right and bottom edges as
	 * outside.
	 */
	public boolean isContains(int px, int py, int more) {
		Rect temp = new Rect(clickRect.left - more, clickRect.top - more,
				clickRect.right + more, clickRect.bottom + more);
		return temp.contains(px, py);
	}
}
