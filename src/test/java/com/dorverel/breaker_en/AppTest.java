/*
 * Shared setup for the activity tests: each test starts JumpingNow with a fixed random seed and an
 * emulated accelerometer, then drives it through helpers. Frames are stepped by hand: frame draws
 * mCanvas once onto an off-screen bitmap and idle then runs the main looper's queue, so handler
 * messages such as game over take effect at once. Controls are found by their visible text.
 */
package com.dorverel.breaker_en;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorverel.breaker_en.SQL.Notes;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import java.util.Random;

/**
 * Launches the game as Android does, with an accelerometer, and drives it as a player would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	JumpingNow game;
	Canvas screen;

	@Before
	public void launch() {
		// A fixed seed makes scene and props the same every run, so rounds end the same way.
		Tools.ran1 = new Random(7);
		// Without this sensor the activity would find no default accelerometer to register in
		// onResume.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup runs create, start and resume, so the menu is already shown.
		game = Robolectric.buildActivity(JumpingNow.class).setup().get();
		screen = new Canvas(Bitmap.createBitmap(JumpingNow.SW, JumpingNow.SH,
				Bitmap.Config.ARGB_8888));
	}

	@After
	public void stopLoop() {
		game.mCanvas.isStop = true;
	}

	/** Draws one frame of the canvas and runs what it posted. */
	void frame() {
		game.mCanvas.draw(screen);
		idle();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays frames until the game-over page; false if it never comes. */
	boolean playToEnd() {
		// The 5000-frame cap turns a round that never ends into a failed check instead of a hang.
		for (int i = 0; i < 5000 && game.mCanvas.state != 2; i++)
			frame();
		return game.mCanvas.state == 2;
	}

	void tap(int x, int y) {
		// Only a down event is sent, through the decor view, so the overlay sees it before the
		// canvas.
		game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		idle();
	}

	/** Clicks the control of the shown page that carries this word. */
	void click(String word) {
		View v = find(game.main, word);
		if (v == null)
			throw new AssertionError("no " + word + " on the page");
		v.performClick();
		idle();
	}

	/**
	 * Depth-first in child order; the first view whose text equals the word exactly wins.
	 */
	static View find(View v, String word) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(word))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), word);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Stores a row in the high-score table, as another caller of the provider would. */
	static Uri store(String name, int total) {
		ContentValues v = new ContentValues();
		v.put(Notes.NAME, name);
		v.put(Notes.TOTAL, total);
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Notes.CONTENT_URI, v);
	}

	String text(int id) {
		return ((TextView) game.main.findViewById(id)).getText().toString();
	}
}
