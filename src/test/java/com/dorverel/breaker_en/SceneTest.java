/*
 * Tests Scen, Line and Prop on their own: setup starts a round and stops the loop, and each test
 * calls paint or addLine by hand and checks positions, counts and states.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** Scen, Line and Prop: building, scrolling, breaking, moving and disappearing. */
public class SceneTest extends AppTest {
	Scen scen;

	@Before
	@Override
	public void launch() {
		super.launch();
		click("Play");
		game.mCanvas.isStop = true;
		scen = game.mCanvas.mScen;
	}

	@Test
	public void initBuildsAScreenOfLinesInFreeSlots() {
		Line first = scen.lineV.firstElement();
		// The first line is centred across the screen and a quarter screen height above 0.
		assertEquals(JumpingNow.SW / 2 - Scen.LineW / 2, first.x);
		assertEquals(-JumpingNow.SH / 4, first.y);
		// Lines are built until the last reaches a full screen height up.
		assertTrue(scen.LastLineY <= -JumpingNow.SH);
		// No two lines at the same height may lie closer than LineW across.
		for (Line a : scen.lineV)
			for (Line b : scen.lineV)
				assertFalse(a != b && a.y == b.y && Math.abs(a.x - b.x) < Scen.LineW);
	}

	@Test
	public void everyThirtiethAndFortiethLineGetsAPropWhileTheBallHoldsNone() {
		Line line = new Line(0, 100, -300);
		// With LineCount 28 the line gets a pickup or prop 11; with 38 it gets an enemy of type 21
		// to 23.
		scen.LineCount = 28;
		scen.addLine(line, 0);
		assertTrue(line.mProp.type <= 2 || line.mProp.type == 11);
		assertTrue(scen.propV.contains(line.mProp));
		scen.LineCount = 38;
		scen.addLine(line, 4);
		assertTrue(line.mProp.type >= 21 && line.mProp.type <= 23);
		line.mProp = null;
		// While the ball holds a prop, no prop is added.
		MyCanvas.mBall.mProp = new Prop(1, 0, 0);
		scen.LineCount = 28;
		scen.addLine(line, 0);
		assertNull(line.mProp);
	}

	@Test
	public void levelAndWaterSpeedRiseWithTheScroll() {
		scen.paint(screen);
		assertEquals(0, scen.level);
		assertEquals(1.5f, scen.waterSpeed, 0);
		// Water speed comes out as 1.5 plus 0.5 per level: level 2 gives 2.5, level 5 gives 4.
		Scen.y = 7000;
		scen.paint(screen);
		assertEquals(2, scen.level);
		assertEquals(2.5f, scen.waterSpeed, 0);
		Scen.y = 24000;
		scen.paint(screen);
		assertEquals(5, scen.level);
		assertEquals(4f, scen.waterSpeed, 0);
	}

	@Test
	public void brokenLineFallsFasterAndIsDropped() {
		Line line = new Line(1, 100, -200);
		line.Bao();
		assertNull(line.data);
		// A broken line falls 3 on the first paint and 1 more each paint after, for 20 paints,
		// then paint returns false: -200 + 60 + 190 ends at 50.
		assertTrue(line.paint(screen));
		assertEquals(-197, line.y);
		for (int i = 0; i < 18; i++)
			assertTrue(line.paint(screen));
		assertFalse(line.paint(screen));
		assertEquals(-200 + 3 * 20 + 19 * 20 / 2, line.y);
	}

	@Test
	public void movingLineTurnsAtBothEdgesAndCarriesItsProp() {
		Line line = new Line(2, 1, -200);
		line.dir = Tools.DIR_LEFT;
		line.mProp = new Prop(0, 31, -200);
		// Moving left from x 1, the line stops at 0 and turns right; its prop moves the same 1 and
		// is recentred.
		line.paint(screen);
		assertEquals(0, line.x);
		assertEquals(Tools.DIR_RIGHT, line.dir);
		assertEquals(30, line.mProp.x);
		assertEquals(30 - line.mProp.width / 2, line.mProp.rect.left);
		line.x = JumpingNow.SW - Scen.LineW - 1;
		// At the right edge it stops at SW - LineW, turns left, and data[1] holds its right end.
		line.paint(screen);
		assertEquals(JumpingNow.SW - Scen.LineW, line.x);
		assertEquals(Tools.DIR_LEFT, line.dir);
		assertEquals(line.x + Scen.LineW, line.data[1]);
	}

	@Test
	public void removingAFinishedLineSkipsNoOtherLine() {
		scen.lineV.removeAllElements();
		Line moving = new Line(2, 100, -200);
		moving.dir = Tools.DIR_RIGHT;
		Line broken = new Line(1, 100, -210);
		broken.Count = 1;
		scen.lineV.addElement(moving);
		scen.lineV.addElement(broken);
		// One paint drops the finished line and still moves the other by 2.
		scen.paint(screen);
		assertEquals(1, scen.lineV.size());
		assertEquals(102, moving.x);
	}

	@Test
	public void disappearingPropBlinksEndsAndIgnoresSetAction() {
		Prop enemy = new Prop(21, 100, -200);
		enemy.disappear();
		// Once disappearing, setAction leaves the state alone; the prop lasts 9 paints and is done
		// on the 10th.
		enemy.setAction(0);
		assertEquals(-1, enemy.state);
		for (int i = 0; i < 9; i++)
			assertTrue(enemy.paint(screen));
		assertFalse(enemy.paint(screen));
	}
}
