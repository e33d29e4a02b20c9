/*
 * Moves a projectile at a fixed speed toward a goal point and draws it each frame, reporting when
 * it has left the view.
 */
package com.dorverel.breaker_en;

import android.graphics.Canvas;

public class ZiDan {
	float[] speed = { 0, 0 };
	float[] disToGoal = { 0, 0 };
	float ToGoalDis;
	float x, y;
	float speedMax;

	public ZiDan(float px, float py) {
		x = px;
		y = py;
		speedMax = 30;
	}

	public boolean Paint(Canvas g) {
		x = x + speed[0];
		y = y + speed[1];
		// The screen y is SH + Scen.y + y, so the shot is dropped once it passes the left or right
		// edge, the top or the bottom of the view.
		if (x < 0 || x > JumpingNow.SW || JumpingNow.SH + Scen.y + y < 0
				|| Scen.y + y > 0) {
			return false;
		}
		g.drawBitmap(MyCanvas.bulletBmp, x - 5, JumpingNow.SH + Scen.y + y - 5,
				null);
		return true;
	}

	public void setGoal(float px, float py) {
		disToGoal[0] = px - x;
		disToGoal[1] = py - y;
		ToGoalDis = (float) Math.sqrt(disToGoal[0] * disToGoal[0]
				+ disToGoal[1] * disToGoal[1]);
		// Scales the offset to length speedMax: a goal 30 right and 40 down gives distance 50 and
		// speed {18, 24}. A goal on the current point gives 0/0 and NaN speeds.
		speed[1] = speedMax * disToGoal[1] / ToGoalDis;
		speed[0] = speedMax * disToGoal[0] / ToGoalDis;
	}

}
