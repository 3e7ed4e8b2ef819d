/*
 * Covers app start-up under Robolectric: the splash screen handing over to the main panel after
 * its delay, the settings screen opened on first launch only, and each button and menu entry of
 * the main panel. Delays are passed by advancing the main looper, and started intents are read
 * from the activities' shadows rather than run automatically, so each test builds the next screen
 * itself from that intent.
 */
package com.welvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** The app's start: splash, main panel, first-launch settings, and the panel's buttons and menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashHandsOverToMainPanelShowingActiveTeam() throws Exception {
		// the splash plays raw/welvonor (sound setting 1 by default)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.welvonor/" + R.raw.welvonor), new MediaInfo(300, 0));
		WelvonorSplash splash = Robolectric.buildActivity(WelvonorSplash.class).setup().get();
		// Advancing the main looper six seconds runs the splash's delayed hand-over.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		assertEquals(welvoNorActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		welvoNorActivity main = Robolectric.buildActivity(welvoNorActivity.class, next).setup().get();
		TextView titol = (TextView) main.findViewById(R.id.nomequip);
		// The title must be non-empty and equal the name of the active team read from the
		// database.
		assertTrue(titol.getText().length() > 0);
		assertEquals(com.welvonor.objectes.equip.recuperarInfoEquip(utils.getEquipActiu(main), main).getNom(),
				titol.getText().toString());
	}

	@Test
	public void splashLeftEarlyOpensNothingLater() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.welvonor/" + R.raw.welvonor), new MediaInfo(300, 0));
		ActivityController<WelvonorSplash> c = Robolectric.buildActivity(WelvonorSplash.class).setup();
		// Destroying the splash before its delay must cancel the pending hand-over.
		c.pause().stop().destroy();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(Shadows.shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void firstLaunchStoresMatchLengthAndOpensSettings() {
		welvoNorActivity main = Robolectric.buildActivity(welvoNorActivity.class).setup().get();
		// The first launch stores a 90-minute match length and opens the settings screen.
		assertEquals(90, utils.getTempsPartit(main));
		assertEquals(AjustesActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A second launch finds the stored settings and starts nothing.
		welvoNorActivity again = Robolectric.buildActivity(welvoNorActivity.class).setup().get();
		assertEquals(null, Shadows.shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void mainPanelButtonsAndMenuReachTheirSections() {
		ActivityController<welvoNorActivity> c = Robolectric.buildActivity(welvoNorActivity.class).setup();
		welvoNorActivity main = c.get();
		// Drains the first-launch start so each check below sees only the intent of the button
		// just clicked.
		Shadows.shadowOf(main).getNextStartedActivity(); // first-launch settings
		Object[][] buttons = {
				{ R.id.mainPlantillaButton, PlantillaActivity.class },
				{ R.id.mainClubButton, ExerciciActivity.class },
				{ R.id.mainPissarraButton, PissarraActivity.class },
				{ R.id.mainEntrenamentsButton, EntrenamentActivity.class },
				{ R.id.mainCalendariButton, SimpleCalendarViewActivity.class },
				{ R.id.mainPartitsButton, PartitsActivity.class },
				{ R.id.mainRivalsButton, RivalsActivity.class },
				{ R.id.mainCompeticionsButton, CompeticionsActivity.class },
				{ R.id.mainTemporadesButton, TemporadesActivity.class },
				{ R.id.mainSugerencies, MailActivity.class },
				{ R.id.mainAboutus, AboutUsActivity.class },
				{ R.id.mainQuestionari, QuestionariActivity.class },
				{ R.id.mainEstadistiquesButton, EstadistiquesActivity.class },
				{ R.id.mainEquipButton, EquipActivity.class } };
		for (Object[] b : buttons) {
			// performClick returns true only when the button has a click listener.
			assertTrue(main.findViewById((Integer) b[0]).performClick());
			Intent i = Shadows.shadowOf(main).getNextStartedActivity();
			assertNotNull(i);
			assertEquals(((Class<?>) b[1]).getName(), i.getComponent().getClassName());
			// each section opens from that intent
			Robolectric.buildActivity((Class<? extends android.app.Activity>) b[1], i).setup();
		}

		// The menu's sobre item opens the settings screen.
		assertTrue(Shadows.shadowOf(main).clickMenuItem(R.id.menu_main_sobre));
		assertEquals(AjustesActivity.class.getName(),
				Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The exit item finishes the main panel.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_main_sortir));
		assertTrue(main.isFinishing());
	}
}
