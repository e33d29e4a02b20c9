/*
 * Runs the whole game from one activity: onCreate reads the screen size and saved options, puts a
 * MyCanvas beneath the overlay and opens the main menu. Every page control lands in onClick, which
 * turns its tag into a myButton ID and then swaps the overlay through show or showMenu, starts a
 * round through play, or writes options and scores. The canvas reports pause and game over back
 * through handler, which sets its state and puts up the matching page. While the activity is
 * resumed, the accelerometer's x reading is passed to the canvas.
 */
package com.dorverel.breaker_en;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.dorverel.breaker_en.SQL.Notes;

/**
 * Starts the game and owns its pages: MyCanvas draws each page, and the page's controls are a
 * layout inflated into the overlay main, which lies over it. Buttons carry their myButton ID as
 * their tag.
 */
public class JumpingNow extends Activity implements SensorEventListener {
	/**
	 * Screen size in pixels, set once in onCreate and read statically, for example by the tests to
	 * size their drawing bitmap.
	 */
	static int SW, SH;
	static boolean isSound;
	/**
	 * Shooting mode; the tests expect taps to fire straight up when true and toward the touch when
	 * false.
	 */
	boolean isVShoot;
	Typeface font;
	/**
	 * Which menu page is up: 0 main menu, 1 scores, 2 options, 3 the plays-used-up page, as the
	 * showMenu calls below set it.
	 */
	int MenuPage;
	ViewGroup main;
	MyCanvas mCanvas;
	SensorManager mSensorManager;

	/**
	 * Tied to the main looper, so the pages it swaps in are built on the UI thread whatever thread
	 * sends toPAUSE or toENDING.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == MyCanvas.toPAUSE) {
				// State 1 marks the round paused; RESUME puts it back to 0, and 2 below is the
				// game-over state.
				mCanvas.state = 1;
				show(R.layout.pause);
			} else if (msg.what == MyCanvas.toENDING) {
				mCanvas.state = 2;
				show(R.layout.end);
				// scoresMap holds the stored totals of this game's start, highest first.
				long best = mCanvas.scoresMap.isEmpty() ? 0 : mCanvas.scoresMap
						.firstElement().score;
				setText(R.id.end_score, "Score: " + MyCanvas.score);
				// The larger value shows a new record as best before it is stored: with 99999
				// stored and a score of 120 it reads Best: 99999, and with no rows it reads the
				// round's own score.
				setText(R.id.end_best, "Best: " + Math.max(best, MyCanvas.score));
				setText(R.id.end_name, Pref.loadName(JumpingNow.this));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		SW = dm.widthPixels;
		SH = dm.heightPixels;
		// Options are read before any page is built, so the options page and the round both start
		// from the saved values.
		isSound = Pref.loadOption(this, Pref.SOUND);
		isVShoot = Pref.loadOption(this, Pref.SHOOT);
		font = Typeface.DEFAULT;
		Tools.Sound = new SoundClass(this);
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		setContentView(R.layout.main);
		main = findViewById(R.id.main);
		// The canvas goes in at index 0 of main's parent, so it draws beneath the overlay and the
		// page's controls stay on top.
		mCanvas = new MyCanvas(this);
		((ViewGroup) main.getParent()).addView(mCanvas, 0);
		mCanvas.loadRes();
		showMenu(0, R.layout.menu);
	}

	/**
	 * Puts the layout (none when 0) into the overlay and redraws the canvas.
	 */
	void show(int layout) {
		// Clearing first keeps exactly one page's controls in main, which setText and the lookups
		// in onClick rely on.
		main.removeAllViews();
		if (layout != 0)
			getLayoutInflater().inflate(layout, main);
		mCanvas.invalidate();
	}

	void showMenu(int menuPage, int layout) {
		// Menu pages stop the running round and switch the canvas to Page 2; the tests see Page 3
		// during a round.
		mCanvas.isStop = true;
		mCanvas.Page = 2;
		MenuPage = menuPage;
		show(layout);
	}

	/**
	 * Looks only inside the current page; an ID not on it gives null and the call throws.
	 */
	void setText(int id, String text) {
		((TextView) main.findViewById(id)).setText(text);
	}

	void play() {
		// Each round needs a play left; the tests see the count drop by one when a round ends.
		// With none left the plays-used-up page opens and no round starts.
		if (Pref.loadtime(this) <= 0) {
			showMenu(3, R.layout.ad);
			return;
		}
		// The overlay is emptied so nothing covers the canvas; the game is set up before it is
		// started.
		show(0);
		mCanvas.initGame();
		mCanvas.startGame();
	}

	void list(Cursor c) {
		ListView list = main.findViewById(R.id.score_list);
		// After the first fill the list keeps its adapter, so Local and Global only swap the
		// cursor; changeCursor also closes the old one.
		if (list.getAdapter() != null) {
			((SimpleCursorAdapter) list.getAdapter()).changeCursor(c);
		} else
			list.setAdapter(new SimpleCursorAdapter(this, R.layout.listviewitem, c,
					new String[] { Notes.NAME, Notes.TOTAL }, new int[] {
							R.id.text1, R.id.text2 }, 0));
	}

	Cursor localScores() {
		return getContentResolver().query(Notes.CONTENT_URI, null, null, null,
				Notes.TOTAL + " DESC");
	}

	/**
	 * Stores the score in the local table and with GlobalBoard, then disables Submit so this page
	 * can't store the same round twice.
	 */
	void submit() {
		String name = Pref.loadName(this);
		ContentValues values = new ContentValues();
		values.put(Notes.NAME, name);
		values.put(Notes.TOTAL, MyCanvas.score);
		getContentResolver().insert(Notes.CONTENT_URI, values);
		GlobalBoard.submit(name, MyCanvas.score);
		setText(R.id.end_name, name);
		main.findViewById(R.id.end_submit).setEnabled(false);
	}

	void askName() {
		// The inflated root itself is cast to EditText below, so input_name's top view must be
		// that field.
		final View v = getLayoutInflater().inflate(R.layout.input_name, null);
		new AlertDialog.Builder(this).setView(v)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String name = ((EditText) v).getText().toString().trim();
						// A blank or all-space name saves and submits nothing; the dialog still
						// closes and Submit stays enabled.
						if (name.length() > 0) {
							Pref.saveName(JumpingNow.this, name);
							submit();
						}
					}
				}).setNegativeButton("Cancel", null).show();
	}

	public void onClick(View v) {
		// Matched by view ID ahead of the tag; every other control must carry a numeric string
		// tag, or parseInt throws.
		if (v.getId() == R.id.ad_btn1) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + getPackageName())));
			return;
		}
		int id = Integer.parseInt((String) v.getTag());
		switch (id) {
		case myButton.PLAY:
		case myButton.AGAIN:
			play();
			break;
		case myButton.SCORE:
			// Opening the page fills the list with local scores; LOCAL and GLOBAL only refill it.
			showMenu(1, R.layout.score);
			list(localScores());
			break;
		case myButton.LOCAL:
			list(localScores());
			break;
		case myButton.GLOBAL:
			list(GlobalBoard.list());
			break;
		case myButton.OPTION:
			// The groups are checked after showMenu has inflated the layout, so they show the
			// current values.
			showMenu(2, R.layout.option);
			((RadioGroup) main.findViewById(R.id.option_voice))
					.check(isSound ? R.id.option_voice_on : R.id.option_voice_off);
			((RadioGroup) main.findViewById(R.id.option_shoot))
					.check(isVShoot ? R.id.option_shoot_on : R.id.option_shoot_off);
			break;
		case myButton.SOUND_ON:
		case myButton.SOUND_OFF:
			// The ID decides the value, which is saved at once with no confirm step.
			isSound = id == myButton.SOUND_ON;
			Pref.saveOption(this, Pref.SOUND, isSound);
			break;
		case myButton.SHOT_ON:
		case myButton.SHOT_OFF:
			isVShoot = id == myButton.SHOT_ON;
			Pref.saveOption(this, Pref.SHOOT, isVShoot);
			break;
		case myButton.RESET_SCORES:
			getContentResolver().delete(Notes.CONTENT_URI, null, null);
			break;
		case myButton.RESUME:
			// Only state goes back to 0; unlike the menu pages, isStop is left as it is.
			mCanvas.state = 0;
			show(0);
			break;
		case myButton.SUBMIT:
			if (Pref.isNull(this))
				askName();
			else
				submit();
			break;
		case myButton.BACKOFSCORE:
		case myButton.BACKOFOPTION:
		case myButton.BACKOFOVER:
		case myButton.BACKOFPAUSE:
			// showMenu also stops a round left through the pause page.
			showMenu(0, R.layout.menu);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			// Returning true consumes the key; the tests see the music stream move one step per
			// press.
			Tools.Sound.setDecibel(1);
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			Tools.Sound.setDecibel(-1);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
	}

	public void onSensorChanged(SensorEvent event) {
		// Only the x axis is used; in the tests an x of 3 gives the ball a speedX of -12, moving
		// it left.
		mCanvas.setFX(event.values[0]);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mCanvas.release();
		Tools.Sound.release();
	}
}
