/*
 * Checks that the option buttons save and apply at once and come back checked after reopening the
 * page, that Reset scores empties the table, that running out of plays leads to the plays-used-up
 * page, and Pref's defaults.
 */
package com.dorverel.breaker_en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;

/** The options page and the play limit; and Pref's defaults. */
public class OptionsTest extends AppTest {

	int checked(int group) {
		return ((RadioGroup) game.main.findViewById(group)).getCheckedRadioButtonId();
	}

	@Test
	public void optionsAreSavedAppliedAndShownAgain() {
		store("Ann", 10);
		click("Options");
		assertEquals(2, game.MenuPage);
		// Defaults: sound on, shooting at the touch.
		assertEquals(R.id.option_voice_on, checked(R.id.option_voice));
		assertEquals(R.id.option_shoot_off, checked(R.id.option_shoot));
		click("Sound off");
		click("Shoot up");
		// The buttons take effect without leaving the page.
		assertFalse(JumpingNow.isSound);
		assertTrue(game.isVShoot);
		// The row stored at the start shows Reset scores empties the local table.
		click("Reset scores");
		assertEquals(0, game.localScores().getCount());
		click("Back");
		// Reopening inflates a fresh layout, so its checks must come from the saved values.
		click("Options");
		assertEquals(R.id.option_voice_off, checked(R.id.option_voice));
		assertEquals(R.id.option_shoot_on, checked(R.id.option_shoot));
		assertFalse(Pref.loadOption(game, Pref.SOUND));
		assertTrue(Pref.loadOption(game, Pref.SHOOT));
		click("Sound on");
		click("Shoot at touch");
		assertTrue(JumpingNow.isSound);
		assertFalse(Pref.loadOption(game, Pref.SHOOT));
		// Visiting and changing options spends no play.
		assertEquals(5, Pref.loadtime(game));
	}

	@Test
	public void noPlayLeftShowsThePlaysUsedUpPage() {
		// With one play left, a single round uses it up.
		Pref.savetime(game, 1);
		click("Play");
		assertTrue(playToEnd());
		assertEquals(0, Pref.loadtime(game));
		// Again with none left opens MenuPage 3 instead of a round.
		click("Again");
		assertEquals(2, game.mCanvas.Page);
		assertEquals(3, game.MenuPage);
		assertEquals("Your free plays are used up.", text(R.id.ad));
		click("Back");
		click("Play");
		assertEquals(3, game.MenuPage);
		// Download starts a view intent at the store page named by the package.
		click("Download");
		Intent store = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.dorverel.breaker_en", store.getDataString());
	}

	@Test
	public void prefDefaultsAndClear() {
		assertEquals(5, Pref.loadtime(game));
		assertEquals("xxx", Pref.loadName(game));
		assertTrue(Pref.isNull(game));
		assertTrue(Pref.loadOption(game, Pref.SOUND));
		assertFalse(Pref.loadOption(game, Pref.SHOOT));
		Pref.saveName(game, "Ann");
		Pref.savetime(game, 2);
		Pref.saveOption(game, Pref.SOUND, false);
		// Clear brings back the defaults: 5 plays, no name, sound on.
		Pref.Clear(game);
		assertEquals(5, Pref.loadtime(game));
		assertTrue(Pref.isNull(game));
		assertTrue(Pref.loadOption(game, Pref.SOUND));
	}
}
