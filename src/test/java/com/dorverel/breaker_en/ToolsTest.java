/*
 * Checks Tools' landing test on fixed tracks and GetRandom's bounds under a fixed seed.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Random;

/** Tools: the landing test between a ball's track and a line, and GetRandom's bounds. */
public class ToolsTest {
	/**
	 * Read by the results as left x, right x and height: 100 to 160 at y 50.
	 */
	final int[] line = { 100, 160, 50 };

	@Test
	public void trackMeetsALineOnlyWhenItCrossesIt() {
		assertArrayEquals(new float[] { 120, 50 },
				Tools.CollLineSeg(new float[] { 110, 40, 130, 60 }, line), 0.001f);
		assertNull(Tools.CollLineSeg(new float[] { 40, 40, 60, 60 }, line));
		assertNull(Tools.CollLineSeg(new float[] { 110, 20, 110, 40 }, line));
		// A track lying along the line's height doesn't count as crossing it.
		assertNull(Tools.CollLineSeg(new float[] { 110, 50, 130, 50 }, line));
		assertNull(Tools.CollLineSeg(new float[] { 110, 40, 130, 60 }, null));
	}

	@Test
	public void getRandomStaysWithinItsBounds() {
		Tools.ran1 = new Random(3);
		boolean low = false, high = false;
		for (int i = 0; i < 1000; i++) {
			// Both ends are included: -2 and 3 each come up within 1000 draws.
			int r = Tools.GetRandom(-2, 3);
			assertTrue(r >= -2 && r <= 3);
			low |= r == -2;
			high |= r == 3;
		}
		assertTrue(low && high);
	}
}
