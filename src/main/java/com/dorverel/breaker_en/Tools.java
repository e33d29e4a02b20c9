/*
 * Static helpers for the game: random integers in a range, bitmaps loaded from resources or
 * assets, clearing vectors, and the crossing point of a line segment with a horizontal segment.
 */
package com.dorverel.breaker_en;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

public class Tools {

	static final Tools self = new Tools();
	static Random ran1 = new Random();
	static int NO = -1;
	static int DIR_UP = 20;
	static int DIR_DOWN = -20;
	static int DIR_LEFT = 0;
	static int DIR_RIGHT = 1;

	static SoundClass Sound;

	private Tools() {

	}

	public final static int GetRandom(int xiao, int da)// 取[xiao,da]范围内的随机整数
	{
		// With n = da - xiao + 1, the remainder lies strictly between -n and n, and a negative one
		// is flipped. For example, xiao 2, da 5 and a remainder of -3 give 5. If n is zero, %
		// throws ArithmeticException.
		int x = ran1.nextInt() % (da - xiao + 1);
		return ((x >= 0) ? (x + xiao) : (xiao + (-x)));
	}

	static Bitmap loadPNG(Context _context, int ID) {
		Bitmap tmpBmp = null;
		// Both loaders return null when opening the stream fails; try-with-resources closes the
		// stream either way.
		try (InputStream is = _context.getResources().openRawResource(ID)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			tmpBmp = BitmapFactory.decodeStream(is, null, opts);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmpBmp;
	}

	static Bitmap loadPNG(Context _context, String name) {
		Bitmap tmpBmp = null;
		try (InputStream is = _context.getAssets().open(name)) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			tmpBmp = BitmapFactory.decodeStream(is, null, opts);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tmpBmp;
	}

	static void ReleaseV(Vector<?> v) {
		if (v != null) {
			v.removeAllElements();
		}
	}

	// 判断一条直线段是否与另一条直线段相交，如果相交返回点的二维坐标
	static float[] CollLineSeg(float[] Line, int[] Coll) {
		if (Coll == null) {
			return null;
		}
		// Line is {x0, y0, x1, y1} with y0 the lower y, and Coll is {left, right, y}. A horizontal
		// Line is rejected here before the division below could divide by zero.
		if (Coll[2] < Line[1] || Coll[2] > Line[3] || Line[1] == Line[3])
		{
			return null;
		}
		// For example, Line {0,0,10,20} and Coll {3,8,10} give x 5, which lies within [3,8], so
		// {5,10} is returned.
		float tempX = (Coll[2] - Line[1]) * (Line[2] - Line[0])
				/ (Line[3] - Line[1]) + Line[0];
		if (tempX < Coll[0] || tempX > Coll[1]) {
			return null;
		}
		return new float[] { tempX, Coll[2] };
	}

}
