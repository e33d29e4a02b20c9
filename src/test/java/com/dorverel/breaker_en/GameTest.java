/*
 * Plays the game through its pages and inputs as a player would, on top of AppTest's launch, and
 * checks what the canvas, the overlay and the stored plays show afterward.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;

/** Start, play, tilt, shoot, pause, game over and the volume keys. */
public class GameTest extends AppTest {

	@Test
	public void startsOnTheMainMenu() {
		assertEquals(2, game.mCanvas.Page);
		assertEquals(0, game.MenuPage);
		// 320 is the emulated display's width in pixels.
		assertEquals(320, JumpingNow.SW);
		for (String word : new String[] { "Play", "Scores", "Options" })
			assertNotNull(word, find(game.main, word));
	}

	@Test
	public void playEndsOnTheGameOverPageAndSpendsAPlay() {
		// A stored 99999 tops any score the seeded round reaches, so the end page's Best shows it.
		store("Top", 99999);
		click("Play");
		// During a round the canvas draws Page 3 and the overlay is empty.
		assertEquals(3, game.mCanvas.Page);
		assertEquals(0, game.main.getChildCount());
		assertTrue(playToEnd());
		assertTrue(MyCanvas.score > 0);
		// One of the 5 default plays is spent by the round.
		assertEquals(4, Pref.loadtime(game));
		assertEquals("Score: " + MyCanvas.score, text(R.id.end_score));
		assertEquals("Best: 99999", text(R.id.end_best));
		assertEquals("xxx", text(R.id.end_name));
		click("Again");
		assertEquals(0, game.mCanvas.state);
		// Again starts a fresh round with the score back at 0.
		assertEquals(0, MyCanvas.score);
		assertTrue(playToEnd());
		click("Menu");
		assertEquals(2, game.mCanvas.Page);
		assertNotNull(find(game.main, "Play"));
	}

	@Test
	public void tiltMovesTheBallSideways() {
		SensorManager sensors = game.getSystemService(SensorManager.class);
		click("Play");
		frame();
		float x = MyCanvas.mBall.x;
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { 3, 0, 9.8f }).build());
		frame();
		// An x tilt of 3 sets speedX to -12, and the next frame moves the ball left.
		assertEquals(-12f, MyCanvas.mBall.speedX, 0);
		assertTrue(MyCanvas.mBall.x < x);
	}

	@Test
	public void tapShootsAtTheTouchOrStraightUp() {
		click("Play");
		frame();
		// A tap far to the left, in the default mode, fires a bullet with a leftward speed.
		tap(10, 200);
		ZiDan bullet = game.mCanvas.zidanV.lastElement();
		assertTrue(bullet.speed[0] < 0);
		// In the straight-up mode the tap's x doesn't matter: 0 across and -30 upward.
		game.isVShoot = true;
		tap(300, 200);
		bullet = game.mCanvas.zidanV.lastElement();
		assertEquals(0f, bullet.speed[0], 0);
		assertEquals(-30f, bullet.speed[1], 0.001);
	}

	@Test
	public void cornerPausesResumeGoesOnMenuLeaves() {
		click("Play");
		frame();
		// A tap near the top-right corner pauses instead of firing, so no bullet is added.
		tap(JumpingNow.SW - 10, 10);
		assertEquals(1, game.mCanvas.state);
		assertTrue(game.mCanvas.zidanV.isEmpty());
		click("Resume");
		assertEquals(0, game.mCanvas.state);
		assertEquals(0, game.main.getChildCount());
		tap(JumpingNow.SW - 10, 10);
		click("Menu");
		assertTrue(game.mCanvas.isStop);
		assertEquals(2, game.mCanvas.Page);
		assertNotNull(find(game.main, "Play"));
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		AudioManager audio = (AudioManager) game.getSystemService(Context.AUDIO_SERVICE);
		// Each key press is consumed and moves the music stream by one step.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null));
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
