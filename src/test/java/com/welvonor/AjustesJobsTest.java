/*
 * Robolectric tests that drive the settings, About and suggestion screens from the main panel and
 * check the results through the utils SharedPreferences getters, the database file, and the
 * recorded toasts and intents. The helpers build the main panel, drain the intents it queued while
 * starting, click a button or the menu item, and take the next started screen, so each test
 * reaches settings the way a user does. Spinner choices take effect only after idle() runs their
 * posted selection callbacks. Assertions on unset values, such as an empty language, rely on each
 * test starting with nothing stored.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.idle;
import static com.welvonor.JobsTestSupport.nextStarted;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/** Settings (from the main panel's menu), the About screen and the suggestion mail. */
@RunWith(RobolectricTestRunner.class)
public class AjustesJobsTest {

	/**
	 * The same application context the activities use, so the utils getters read the preferences
	 * and database the screens wrote.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The main panel (past its first-launch settings) and the screen its button or menu opens. */
	private static Activity obre(welvoNorActivity main, Integer boto, Class<? extends Activity> c) {
		// Consumes whatever the main panel started while it was set up, such as its first-launch
		// settings, so the intent read below is the one the click starts.
		Shadows.shadowOf(main).getNextStartedActivity();
		// A null button means the menu path; ajustes() relies on this menu item opening
		// AjustesActivity.
		if (boto != null) main.findViewById(boto).performClick();
		else Shadows.shadowOf(main).clickMenuItem(R.id.menu_main_sobre);
		return nextStarted(main, c);
	}

	private static welvoNorActivity main() {
		// setup() carries the activity through create, start and resume, so the main panel's
		// start-up work, including the first-launch settings and applying the stored language, has
		// run on return.
		return Robolectric.buildActivity(welvoNorActivity.class).setup().get();
	}

	private static AjustesActivity ajustes() {
		return (AjustesActivity) obre(main(), null, AjustesActivity.class);
	}

	private static void tria(Activity a, int spinner, int pos) {
		((Spinner) a.findViewById(spinner)).setSelection(pos);
		// A Spinner reports a new selection through a posted callback, so without idling, the
		// listener would not yet have stored anything when the caller asserts.
		idle();
	}

	@Test
	public void languageIsStoredAndAppliedWhenMainPanelResumes() {
		AjustesActivity a = ajustes();
		// Lets the selection callback for the initial spinner position run; on the device's
		// language it must store nothing and not restart the screen.
		idle();
		// opening it on the device's language neither stores nor restarts
		assertEquals("", utils.getIdioma(app));
		assertFalse(a.isFinishing());

		// Position 2 is stored as ca_ES; picking it applies the locale at once, finishes this
		// screen and starts a new AjustesActivity.
		tria(a, R.id.spinner_idioma, 2);
		assertEquals("ca_ES", utils.getIdioma(app));
		assertEquals(new Locale("ca", "ES"), a.getResources().getConfiguration().locale);
		assertTrue(a.isFinishing());
		Intent again = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(AjustesActivity.class.getName(), again.getComponent().getClassName());

		// the restarted screen shows the choice and stays open
		AjustesActivity b = Robolectric.buildActivity(AjustesActivity.class, again).setup().get();
		idle();
		// The restarted screen selects the stored language, and the callback for that same
		// position must not trigger another restart.
		assertEquals(2, ((Spinner) b.findViewById(R.id.spinner_idioma)).getSelectedItemPosition());
		assertFalse(b.isFinishing());
		assertNull(Shadows.shadowOf(b).getNextStartedActivity());

		// a new process starts on the device's language; the main panel applies the stored one
		Configuration c = new Configuration(app.getResources().getConfiguration());
		// Putting the configuration back on US English reproduces a new process, which starts on
		// the device's language.
		c.locale = Locale.US;
		app.getResources().updateConfiguration(c, null);
		Robolectric.buildActivity(welvoNorActivity.class).setup();
		assertEquals(new Locale("ca", "ES"), app.getResources().getConfiguration().locale);
	}

	@Test
	public void unitsAndSoundAreStoredAndShownAgain() {
		AjustesActivity a = ajustes();
		// Index 2 of the currency array is the pound, and index 1 of the height and weight arrays
		// is inches and pounds, as the readback below shows.
		tria(a, R.id.spinner_moneda, 2);
		tria(a, R.id.spinner_altura, 1);
		tria(a, R.id.spinner_pes, 1);
		CheckBox so = (CheckBox) a.findViewById(R.id.checkBoxso);
		// Checked because getSoundActiu returns 1 while nothing is stored.
		assertTrue(so.isChecked());
		// The checkbox stores its state on each click without an Accept button, just as the
		// spinners stored their choices on selection.
		so.performClick();
		assertEquals(0, utils.getSoundActiu(app));
		assertArrayEquals(new int[] { 2, 1, 1 },
				new int[] { utils.getUnitatMonetaria(app), utils.getUnitatAltura(app), utils.getUnitatPes(app) });

		// A fresh screen must read all four settings back from the preferences rather than show
		// defaults.
		AjustesActivity b = Robolectric.buildActivity(AjustesActivity.class).setup().get();
		assertEquals("£", ((Spinner) b.findViewById(R.id.spinner_moneda)).getSelectedItem().toString());
		assertEquals("in", ((Spinner) b.findViewById(R.id.spinner_altura)).getSelectedItem().toString());
		assertEquals("lb", ((Spinner) b.findViewById(R.id.spinner_pes)).getSelectedItem().toString());
		assertFalse(((CheckBox) b.findViewById(R.id.checkBoxso)).isChecked());
		((CheckBox) b.findViewById(R.id.checkBoxso)).performClick();
		assertEquals(1, utils.getSoundActiu(app));
	}

	@Test
	public void coachEmailIsStored() {
		AjustesActivity a = ajustes();
		type(a, R.id.email_usuari_et, "coach@club.example");
		// The email is stored by pressing Accept, and a newly built screen shows it again.
		a.findViewById(R.id.botoAcceptar).performClick();
		assertEquals("coach@club.example", utils.getEmailUsuari(app));
		assertEquals("coach@club.example",
				((EditText) Robolectric.buildActivity(AjustesActivity.class).setup().get().findViewById(R.id.email_usuari_et)).getText().toString());
	}

	@Test
	public void matchLengthIsStoredOnlyWithinOneTo109() {
		AjustesActivity a = ajustes();
		EditText et = (EditText) a.findViewById(R.id.minuts_partit_et);
		// 90 is already stored: utils keeps 0 until the first launch, and ajustes() went through
		// the main panel's first launch.
		assertEquals("90", et.getText().toString());
		int red = a.getResources().getColor(R.color.red);
		// Values outside 1 to 109 (here 0 and 110) and an empty field are each refused, leaving 90
		// stored, and the refusal turns the text red.
		for (String bad : new String[] { "0", "110", "" }) {
			et.setText(bad);
			a.findViewById(R.id.botoAcceptarMinuts).performClick();
			assertEquals(90, utils.getTempsPartit(app));
		}
		assertEquals(red, et.getCurrentTextColor());
		et.setText("109");
		a.findViewById(R.id.botoAcceptarMinuts).performClick();
		assertEquals(109, utils.getTempsPartit(app));
		// A valid value turns the text back to black, so the colour follows the latest check.
		assertEquals(a.getResources().getColor(R.color.black), et.getCurrentTextColor());
	}

	@Test
	public void databaseIsBackedUpAndRestoredAfterConfirming() throws Exception {
		// The backup goes to external storage, which the test marks as mounted before opening the
		// screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AjustesActivity a = ajustes();
		// The copy goes to welvonor/db_welvonor_copy.db on external storage; the live database is
		// db_welvonor.db.
		File copia = new File(Environment.getExternalStorageDirectory(), "welvonor/db_welvonor_copy.db");
		File viva = app.getDatabasePath("db_welvonor.db");

		a.findViewById(R.id.bd_save).performClick();
		// Declining the confirmation dialog must leave no copy behind.
		answer(false);
		assertFalse(copia.exists());
		a.findViewById(R.id.bd_save).performClick();
		answer(true);
		// The copy must match the live file byte for byte.
		assertArrayEquals(Files.readAllBytes(viva.toPath()), Files.readAllBytes(copia.toPath()));
		// startsWith allows more text after the success message.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.bd_copia_ok)));

		// A second team added after the backup must vanish on restore, because the copy holds only
		// the seeded team: 2 teams before, 1 after.
		equip.insertaEquip("Nou", "Vila", "", 0, 0, 0, "", "", "", "", app);
		assertEquals(2, equip.llistaEquips(app).size());
		a.findViewById(R.id.bd_load).performClick();
		answer(true);
		assertEquals(app.getString(R.string.bd_restaurar_ok), ShadowToast.getTextOfLatestToast());
		assertEquals(1, equip.llistaEquips(app).size());
	}

	@Test
	public void backupAndRestoreReportFailure() throws Exception {
		// Opens and closes the database so its file exists, so any failure comes from the folder
		// and not from a missing database file.
		new DataBaseHelper(app).getReadableDatabase().close();
		File carpeta = new File(Environment.getExternalStorageDirectory(), "welvonor");
		carpeta.delete();
		carpeta.createNewFile(); // a file where the folder goes: no folder, no copy
		AjustesActivity a = ajustes();
		a.findViewById(R.id.bd_save).performClick();
		answer(true);
		assertEquals(app.getString(R.string.bd_copia_nok), ShadowToast.getTextOfLatestToast());
		// The restore fails too, since no copy could be written.
		a.findViewById(R.id.bd_load).performClick();
		answer(true);
		assertEquals(app.getString(R.string.bd_restaurar_nok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstBackupMakesTheMissingFolder() throws Exception {
		new DataBaseHelper(app).getReadableDatabase().close();
		// Removes the folder if it is there and empty, so the backup has to create it first.
		new File(Environment.getExternalStorageDirectory(), "welvonor").delete();
		AjustesActivity a = ajustes();
		a.findViewById(R.id.bd_save).performClick();
		answer(true);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.bd_copia_ok)));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "welvonor/db_welvonor_copy.db").exists());
	}

	@Test
	public void openingOnAnUnlistedLanguageStoresNothing() {
		Configuration c = new Configuration(app.getResources().getConfiguration());
		// French is not among the listed languages; opening on it must neither store a language
		// nor restart the screen.
		c.locale = Locale.FRANCE;
		app.getResources().updateConfiguration(c, null);
		AjustesActivity a = Robolectric.buildActivity(AjustesActivity.class).setup().get();
		idle();
		assertEquals("", utils.getIdioma(app));
		assertFalse(a.isFinishing());
	}

	@Test
	public void aboutScreenOpensAndATouchClosesIt() {
		Activity a = obre(main(), R.id.mainAboutus, AboutUsActivity.class);
		assertEquals(app.getString(R.string.title_activity_about_us),
				text(a, R.id.aboutustit));
		// A touch down on the root view of the content is enough to close the screen.
		long t = SystemClock.uptimeMillis();
		((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(a.isFinishing());
	}

	@Test
	public void suggestionIsSentAsAnEmailIntent() {
		Activity m = obre(main(), R.id.mainSugerencies, MailActivity.class);
		// The screen shows the fixed suggestions address; sending starts an ACTION_SEND intent
		// with that address as its only recipient and the typed text as its body, then finishes.
		assertTrue(text(m, R.id.util_mail_destinatario)
				.contains("suggestions@team.example"));
		type(m, R.id.jugador_mail_text, "Más ejercicios, por favor");
		m.findViewById(R.id.util_mail_send).performClick();
		Intent mail = Shadows.shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "suggestions@team.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Más ejercicios, por favor", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(m.isFinishing());
	}
}
