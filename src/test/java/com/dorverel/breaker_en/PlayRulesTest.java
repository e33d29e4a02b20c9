/*
 * Tests single steps of the rules: setup starts a round, stops the loop and clears all lines and
 * props, then puts the ball at x 160, y -105, falling 10 a step. Each test adds one line or prop
 * and calls DataRun itself, so every step is one the test made.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** MyCanvas.DataRun, Ball and TimeBar: landings, props, enemies, water and the air timer. */
public class PlayRulesTest extends AppTest {
	MyCanvas canvas;
	Ball ball;

	@Before
	@Override
	public void launch() {
		super.launch();
		click("Play");
		canvas = game.mCanvas;
		canvas.isStop = true;
		canvas.mScen.lineV.removeAllElements();
		canvas.mScen.propV.removeAllElements();
		ball = MyCanvas.mBall;
		ball.x = 160;
		ball.y = -105;
		ball.speedY = 10;
	}

	Line line(int type) {
		// Its top is at y -100, 5 below the ball, and from x 130 it reaches under the ball at 160.
		Line line = new Line(type, 130, -100);
		canvas.mScen.lineV.addElement(line);
		return line;
	}

	Prop prop(int type, int x, int y) {
		Prop prop = new Prop(type, x, y);
		canvas.mScen.propV.addElement(prop);
		return prop;
	}

	@Test
	public void fallingBallLandsOnALineAndJumps() {
		Line line = line(0);
		canvas.DataRun();
		// The step would take the ball from -105 to -95, across -100, so it is set on the line and
		// thrown up at full jump speed.
		assertEquals(-100, ball.y, 0);
		assertEquals(-ball.speedYMax, ball.speedY, 0);
		assertSame(line, ball.curLine);
	}

	@Test
	public void typeOneLineBreaksAndLetsTheBallFall() {
		Line line = line(1);
		canvas.DataRun();
		// A type-1 line breaks instead: its data goes, its count is 20, and the ball keeps falling
		// to -95 at the same speed.
		assertEquals(20, line.Count);
		assertNull(line.data);
		assertEquals(-95, ball.y, 0);
		assertEquals(10, ball.speedY, 0);
	}

	@Test
	public void landingPropThrowsTheBallTwiceAsHigh() {
		// Prop 11 just below the ball doubles the jump and switches to state 1.
		Prop spring = prop(11, 160, -90);
		canvas.DataRun();
		assertEquals(-2 * ball.speedYMax, ball.speedY, 0);
		assertEquals(1, spring.state);
	}

	@Test
	public void pickupsAreTakenAndRemoved() {
		// Types 0 to 2 are each taken while the ball rises at their height; the prop leaves propV
		// and its line lets go of it.
		for (int type = 0; type <= 2; type++) {
			Line line = line(0);
			Prop pickup = prop(type, 160, -200);
			pickup.mLine = line;
			line.mProp = pickup;
			ball.mProp = null;
			ball.y = -200;
			ball.speedY = -5;
			canvas.DataRun();
			assertSame(pickup, ball.mProp);
			assertFalse(canvas.mScen.propV.contains(pickup));
			assertNull(line.mProp);
		}
	}

	@Test
	public void enemyDiesByABulletAndHurtsOnContact() {
		// The bullet 10 above the type-21 enemy kills it and is used up; the type-22 enemy where
		// the ball is hurts the ball and becomes its prop.
		Prop shot = prop(21, 60, -300);
		canvas.zidanV.addElement(new ZiDan(60, -310));
		Prop touched = prop(22, 160, -100);
		canvas.DataRun();
		assertEquals(-1, shot.state);
		assertTrue(canvas.zidanV.isEmpty());
		assertSame(touched, ball.mProp);
		assertTrue(ball.isHurt());
	}

	@Test
	public void waterStartsTheTimerAndTheEmptyTimerEndsTheGame() {
		// Water at -200 lies above the ball at -105, since y grows downward, so the ball is under
		// water and the timer starts.
		canvas.waterY = -200;
		canvas.DataRun();
		assertEquals(1, canvas.mTimeBar.state);
		canvas.mTimeBar.time = 0;
		// With the time at 0 these steps kill the ball, but game over needs one more step after
		// that.
		for (int i = 1; i < 30; i++)
			canvas.DataRun();
		idle();
		assertTrue(ball.isDead);
		assertEquals(0, canvas.state);
		canvas.DataRun();
		idle();
		assertEquals(2, canvas.state);
		assertEquals(4, Pref.loadtime(game));
		ball.isDead = false;
		// A ball 100 above the water turns the timer to state 3, its fade-out.
		ball.y = canvas.waterY - 100;
		canvas.DataRun();
		assertEquals(3, canvas.mTimeBar.state);
	}

	@Test
	public void propCountdownEndsItsEffect() {
		ball.addProp(new Prop(0, 160, -100));
		// Prop 0's effect lasts through 29 paints and ends on the 30th.
		for (int i = 1; i < 30; i++)
			ball.paint(screen);
		assertTrue(ball.speedY < 0);
		assertFalse(ball.isHurt());
		assertNotNull(ball.mProp);
		ball.paint(screen);
		assertNull(ball.mProp);
		ball.mProp = new Prop(1, 160, -100);
		// Landing while holding prop 1 jumps 1.5 times the normal height.
		ball.got(160, -100, line(0));
		assertEquals(-1.5f * ball.speedYMax, ball.speedY, 0.001);
	}

	@Test
	public void timerFadesInCountsDownAndFadesOut() {
		TimeBar bar = canvas.mTimeBar;
		bar.setState(1);
		assertEquals(100, bar.time);
		// From state 1 the bar takes 10 paints to reach state 2, then counts 100 down to 0 and
		// stays; state 3 takes 10 paints back to state 0 with time -1.
		for (int i = 0; i < 10; i++)
			bar.paint(screen);
		assertEquals(2, bar.state);
		for (int i = 0; i < 101; i++)
			bar.paint(screen);
		assertEquals(0, bar.time);
		bar.setState(3);
		for (int i = 0; i < 10; i++)
			bar.paint(screen);
		assertEquals(0, bar.state);
		assertEquals(-1, bar.time);
	}
}
