/*
 * Drives the matches screens under Robolectric against the app's database and checks both what the
 * views show and the rows left behind. Helpers insert rivals, players, matches, line-up rows and
 * events straight into the tables, or through the rival class. Each test then builds the real
 * activity and clicks through it. A screen started for a result is rebuilt from the intent
 * captured by the shadow, and its result is fed back with receiveResult, so the caller's reload
 * runs in the same test. Players and matches are written for utils.getEquipActiu, the team the
 * list screens show.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.ctx;
import static com.welvonor.JobsTestSupport.db;
import static com.welvonor.JobsTestSupport.dialog;
import static com.welvonor.JobsTestSupport.execute;
import static com.welvonor.JobsTestSupport.insert;
import static com.welvonor.JobsTestSupport.next;
import static com.welvonor.JobsTestSupport.num;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.welvonor.objectes.rival;
import com.welvonor.partits.partit_com;
import com.welvonor.partits.partit_jugador;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The matches list (add, delete, open, PDF mail), the match's data tab and its line-up tab. */
@RunWith(RobolectricTestRunner.class)
public class PartitJobsTest {

	// ---- data a user would have entered elsewhere (rivals, players, matches) ----

	/** A rival of the active team saved through the rival class; returns its id. */
	static int rival(String nom) {
		// Any failure from insertaRival is rethrown unchecked, so callers need no throws clause
		// and the test stops at once.
		try {
			// The rival belongs to the active team; the other arguments are fixed filler values
			// that these tests do not assert on.
			rival.insertaRival(utils.getEquipActiu(ctx()), nom, "Vic", "Camp", "", 0f, 0f, "", "", "", "", ctx());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		// The new id is read back as the highest idrival, which matches only while ids are handed
		// out in rising order.
		return num("SELECT max(idrival) FROM rival");
	}

	/** A player of the active team whose best position (rating 1) is posicio; returns its idjugador. */
	static int jugador(String nom, int dorsal, int posicio) {
		// The persona row goes in first because the jugador row points at it through idpersona.
		long idpersona = insert("persona", "nom", nom, "cognom1", "C", "cognom2", "", "alias", "", "foto", "",
				"idequip", utils.getEquipActiu(ctx()));
		// actiu 1 keeps the player in the squad lists that read only active players.
		int idjugador = (int) insert("jugador", "idpersona", idpersona, "dorsal", dorsal, "actiu", 1);
		// valoracio 1 marks posicio as the player's best position; the squad picker opened from a
		// line-up slot sorts by it.
		insert("jugador_demarcacio", "idjugador", idjugador, "iddemarcacio", posicio, "valoracio", 1);
		return idjugador;
	}

	/** A match of the active team in the seeded competition, at 18:30. */
	static int partit(int idrival, int local, int data) {
		// data is yyyymmdd and hora is hours×100+minutes, so 20230305 and 1830 show as 05/03/2023
		// 18:30; competition and season 1 are the seeded ones.
		return (int) insert("partit", "idequip", utils.getEquipActiu(ctx()), "idcompeticio", 1, "idtemporada", 1,
				"rival", idrival, "local", local, "data", data, "hora", 1830, "observacions", "", "actiu", 1);
	}

	/**
	 * slot is an iddemarcacio: in these tests 1 to 23 are pitch positions and 24 and up are bench
	 * places, as the line-up tests count iddemarcacio<24 as the pitch.
	 */
	static void alinea(int idpartit, int slot, int idjugador) {
		execute("INSERT INTO partit_alineacio (idpartit, iddemarcacio, idpersona) VALUES (?,?,?)", idpartit, slot, idjugador);
	}

	/**
	 * idevent 0 counts as a goal, favorable 1 means it is ours, and minut is in milliseconds, so
	 * 754000 prints as 12:34; idjugador2 is always 0 here.
	 */
	static void event(int idpartit, int idevent, int idjugador, int favorable, int minut) {
		execute("INSERT INTO partit_event (idpartit, idevent, idjugador, idjugador2, favorable, minut) VALUES (?,?,?,0,?,?)",
				idpartit, idevent, idjugador, favorable, minut);
	}

	/**
	 * setup() runs create, start and resume, so the list is already filled when the activity is
	 * returned.
	 */
	static PartitsActivity llista() {
		return Robolectric.buildActivity(PartitsActivity.class).setup().get();
	}

	// ---- jobs ----

	@Test
	public void listShowsActiveTeamMatchesWithRivalDateAndScore() throws Exception {
		int riv = rival("Olot");
		int p = partit(riv, 0, 20230305);
		// An away match (local 0) with one goal for us, two for the rival and a card.
		event(p, 0, 0, 1, 60000); // our goal
		event(p, 0, 0, 0, 70000); // their goal
		event(p, 0, 0, 0, 80000);
		event(p, 1, 0, 0, 90000); // a card is not a goal
		// Player 7 with rating 3 is read back through the adapter item below.
		execute("INSERT INTO partit_jugador (idpartit, idjugador, valoracio, minuts) VALUES (?, 7, 3, 90)", p);
		// another team's match is not listed
		execute("INSERT INTO partit (idequip, rival, data, local, actiu) VALUES (9, ?, 20230101, 1, 1)", riv);

		ListView lv = (ListView) llista().findViewById(R.id.partit_llista);
		// Only the active team's match is listed; team 9's match is skipped.
		assertEquals(1, lv.getAdapter().getCount());
		android.view.View r = row(lv, 0);
		assertEquals("Olot - " + ctx().getString(R.string.elmeuequip), text(r, R.id.partit_llista_nom)); // away: rival first
		assertEquals("05/03/2023", text(r, R.id.partit_llista_data));
		// Goals with favorable 0 are the rival's (2) and those with favorable 1 are ours (1); the
		// card is ignored. Away, the rival comes first, so the score reads "2 - 1", in the same
		// order as the name.
		assertEquals("2 - 1", text(r, R.id.partit_llista_resultat));
		// the match's player rows keep the player and the match apart
		partit_jugador pj = ((partit_com) lv.getAdapter().getItem(0)).getPj().get(0);
		// Player 7 and match p are distinct numbers, so a mix-up of getJ and getP would fail here.
		assertEquals(7, pj.getJ());
		assertEquals(p, pj.getP());
	}

	@Test
	public void addMatchFromItsForm() {
		rival("Olot");
		rival("Manlleu");
		PartitsActivity llista = llista();
		// partit_nou opens the form for a result with idpartit -1, which the form treats as a new
		// match.
		llista.findViewById(R.id.partit_nou).performClick();
		Intent i = shadowOf(llista).getNextStartedActivityForResult().intent;
		assertEquals(-1, i.getIntExtra("idpartit", 0));

		// Building the form from the captured intent gives it the same extras the list sent.
		PartitsAfegirEditarActivity form = Robolectric.buildActivity(PartitsAfegirEditarActivity.class, i).setup().get();
		assertTrue(((RadioButton) form.findViewById(R.id.partit_local)).isChecked()); // home by default
		((Spinner) form.findViewById(R.id.partit_rival)).setSelection(1);
		((RadioButton) form.findViewById(R.id.partit_visitant)).performClick();
		((DatePicker) form.findViewById(R.id.partit_data)).updateDate(2024, 8, 7);
		((TimePicker) form.findViewById(R.id.partit_hora)).setCurrentHour(9);
		((TimePicker) form.findViewById(R.id.partit_hora)).setCurrentMinute(5);
		type(form, R.id.partit_descripcio, "Derbi");
		form.findViewById(R.id.botoAcceptar).performClick();
		assertTrue(form.isFinishing());

		SQLiteDatabase db = db();
		android.database.Cursor c = db.rawQuery("SELECT * FROM partit", null);
		assertTrue(c.moveToFirst());
		// Position 1 is Manlleu, and the edit test sees Olot at position 0. The spinner therefore
		// follows insertion order, not name order, where Manlleu would come first.
		assertEquals(rivalId("Manlleu"), c.getInt(c.getColumnIndex("rival")));
		assertEquals(1, c.getInt(c.getColumnIndex("idcompeticio")));
		assertEquals(0, c.getInt(c.getColumnIndex("local")));
		// DatePicker months count from 0, so updateDate(2024, 8, 7) is 7 September, stored as
		// 20240907.
		assertEquals(20240907, c.getInt(c.getColumnIndex("data")));
		// 9:05 is stored as 9×100+5 = 905.
		assertEquals(905, c.getInt(c.getColumnIndex("hora")));
		assertEquals("Derbi", c.getString(c.getColumnIndex("observacions")));
		c.close();
		db.close();

		// Handing RESULT_OK back makes the list reload and pick up the new match.
		shadowOf(llista).receiveResult(i, Activity.RESULT_OK, new Intent());
		assertEquals(1, ((ListView) llista.findViewById(R.id.partit_llista)).getAdapter().getCount());
	}

	@Test
	public void matchFormWithoutARivalShowsTheErrorAndSavesNothing() {
		// No rival exists, so the rival spinner has nothing selected when Accept is pressed.
		PartitsAfegirEditarActivity form = Robolectric.buildActivity(PartitsAfegirEditarActivity.class,
				new Intent(ctx(), PartitsAfegirEditarActivity.class).putExtra("idpartit", -1)).setup().get();
		form.findViewById(R.id.botoAcceptar).performClick();
		// The form answers with the generic error toast, stays open and writes no row.
		assertEquals(ctx().getString(R.string.excepcio_generica), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, num("SELECT count(*) FROM partit"));
	}

	static int rivalId(String nom) {
		// Looks a rival up by name; the names used in these tests are all different.
		return num("SELECT idrival FROM rival WHERE nom=?", nom);
	}

	@Test
	public void deleteMatchAfterConfirming() throws Exception {
		int p = partit(rival("Olot"), 1, 20230305);
		PartitsActivity llista = llista();
		ListView lv = (ListView) llista.findViewById(R.id.partit_llista);
		// partit_borrar puts the list in delete mode, so an item click asks for confirmation
		// instead of opening the match.
		llista.findViewById(R.id.partit_borrar).performClick();
		shadowOf(lv).performItemClick(0);
		AlertDialog d = dialog();
		assertEquals(ctx().getString(R.string.esborrar_partit), shadowOf(d).getMessage().toString());
		answer(d, DialogInterface.BUTTON_NEGATIVE); // "no" keeps it
		// Deleting is soft: the row stays and only actiu changes, so answering no must leave it at
		// 1.
		assertEquals(1, num("SELECT actiu FROM partit WHERE idpartit=?", p));
		// Clears the recorded dialogs so that the dialog raised by the second click is the one
		// answered.
		ShadowAlertDialog.reset();
		shadowOf(lv).performItemClick(0);
		answer(true);
		// Confirming sets actiu to 0, and the list drops inactive matches on refresh.
		assertEquals(0, num("SELECT actiu FROM partit WHERE idpartit=?", p));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void openMatchGivesItsTabsAndItsDataTabEditsIt() {
		int riv = rival("Olot");
		int riv2 = rival("Manlleu");
		int p = partit(riv, 1, 20230305);
		PartitsActivity llista = llista();
		// partit_editar mode makes an item click open the match host with its tabs.
		llista.findViewById(R.id.partit_editar).performClick();
		shadowOf((ListView) llista.findViewById(R.id.partit_llista)).performItemClick(0);
		PartitInfoActivity host = next(llista, PartitInfoActivity.class);
		// Each entry is a tab tag and the activity class its intent must start.
		Object[][] tabs = { { "Info", PartitsAfegirEditarActivity.class }, { "Alineacio", PartitInfo_TabAlineacioActivity.class },
				{ "Events", PartitInfo_TabEventsActivity.class }, { "Directe", PartitInfo_TabDirecteActivity.class },
				{ "Notes", PartitInfo_TabNotesActivity.class } };
		for (Object[] t : tabs) {
			Intent ti = tabIntent(host, (String) t[0]);
			assertEquals(((Class<?>) t[1]).getName(), ti.getComponent().getClassName());
			// Every tab gets the clicked match's id in idpartit.
			assertEquals(p, ti.getIntExtra("idpartit", 0));
		}

		// The Info tab reuses the add/edit form; with a real idpartit it loads the stored match.
		PartitsAfegirEditarActivity info = Robolectric.buildActivity(PartitsAfegirEditarActivity.class, tabIntent(host, "Info")).setup().get();
		DatePicker dp = (DatePicker) info.findViewById(R.id.partit_data);
		assertEquals(2023, dp.getYear());
		// Month 2 is March, because DatePicker months count from 0.
		assertEquals(2, dp.getMonth());
		assertEquals(5, dp.getDayOfMonth());
		// The hour 18 comes from hora 1830.
		assertEquals(18, (int) ((TimePicker) info.findViewById(R.id.partit_hora)).getCurrentHour());
		// Position 0 is Olot, the rival this match was stored with.
		assertEquals(0, ((Spinner) info.findViewById(R.id.partit_rival)).getSelectedItemPosition());
		((Spinner) info.findViewById(R.id.partit_rival)).setSelection(1);
		((RadioButton) info.findViewById(R.id.partit_visitant)).performClick();
		type(info, R.id.partit_descripcio, "Aplazado");
		info.findViewById(R.id.botoAcceptar).performClick();

		// After Accept the rival and home flag change while the date stays 20230305.
		assertEquals(riv2, num("SELECT rival FROM partit WHERE idpartit=?", p));
		assertEquals(0, num("SELECT local FROM partit WHERE idpartit=?", p));
		assertEquals(20230305, num("SELECT data FROM partit WHERE idpartit=?", p));
		// The count stays at 1, so editing updates the match in place and adds no row.
		assertEquals(1, num("SELECT count(*) FROM partit"));
	}

	@Test
	public void lineUpSlotTakesAPlayerFromTheSquadOrderedForThatPosition() {
		int p = partit(rival("Olot"), 1, 20230305);
		jugador("Davanter", 9, 21); // listed first in the squad, second for the goal
		int porter = jugador("Porter", 1, 1);
		PartitInfo_TabAlineacioActivity al = Robolectric.buildActivity(PartitInfo_TabAlineacioActivity.class,
				new Intent(ctx(), PartitInfo_TabAlineacioActivity.class).putExtra("idpartit", p)).setup().get();
		// The goalkeeper slot opens the squad picker for a result with idposicio 1.
		al.findViewById(R.id.jugadorInfo_posicio_porter).performClick();
		Intent i = shadowOf(al).getNextStartedActivityForResult().intent;
		assertEquals(PlantillaLlistaActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(1, i.getIntExtra("idposicio", 0));

		PlantillaLlistaActivity plan = Robolectric.buildActivity(PlantillaLlistaActivity.class, i).setup().get();
		ListView lv = (ListView) plan.findViewById(R.id.llista_jugadors);
		// Both active players are offered, not only those rated for the slot.
		assertEquals(2, lv.getAdapter().getCount());
		// The goalkeeper, rated 1 for position 1, comes before the forward, who was saved first.
		assertEquals(porter, ((com.welvonor.objectes.jugador) lv.getAdapter().getItem(0)).getIdjugador()); // goalkeeper first
		shadowOf(lv).performItemClick(0);
		// Clicking a player finishes the picker with the choice in its result intent.
		assertTrue(plan.isFinishing());
		// The picker's own result is forwarded, so the line-up handles the same extras the picker
		// returns.
		shadowOf(al).receiveResult(i, Activity.RESULT_OK, shadowOf(plan).getResultIntent());
		assertEquals(porter, num("SELECT idpersona FROM partit_alineacio WHERE idpartit=? AND iddemarcacio=1", p));

		// the same player moved to another slot leaves the first one
		al.findViewById(R.id.jugadorInfo_posicio_suplent1).performClick();
		Intent i2 = shadowOf(al).getNextStartedActivityForResult().intent;
		// The first substitute slot is iddemarcacio 24.
		assertEquals(24, i2.getIntExtra("idposicio", 0));
		// The result is built by hand with the two extras the picker returns: idpersona and
		// idposicio.
		shadowOf(al).receiveResult(i2, Activity.RESULT_OK, new Intent().putExtra("idpersona", porter).putExtra("idposicio", 24));
		// Moving the goalkeeper replaces his row rather than adding a second one.
		assertEquals(1, num("SELECT count(*) FROM partit_alineacio WHERE idpartit=?", p));
		assertEquals(24, num("SELECT iddemarcacio FROM partit_alineacio WHERE idpersona=?", porter));
		// picked again for the slot he holds, he keeps it
		shadowOf(al).receiveResult(i2, Activity.RESULT_OK, new Intent().putExtra("idpersona", porter).putExtra("idposicio", 24));
		// Choosing the slot he already holds leaves exactly one matching row.
		assertEquals(1, num("SELECT count(*) FROM partit_alineacio WHERE idpartit=? AND iddemarcacio=24 AND idpersona=?", p, porter));
	}

	@Test
	public void lineUpKeepsAtMostElevenOnThePitch() {
		int p = partit(rival("Olot"), 1, 20230305);
		// Fills slots 1 to 11 with eleven players, each rated for his own slot, so the pitch is
		// full.
		for (int s = 1; s <= 11; s++) alinea(p, s, jugador("J" + s, s, s));
		int dotze = jugador("Dotze", 12, 20);
		PartitInfo_TabAlineacioActivity al = Robolectric.buildActivity(PartitInfo_TabAlineacioActivity.class,
				new Intent(ctx(), PartitInfo_TabAlineacioActivity.class).putExtra("idpartit", p)).setup().get();
		al.findViewById(R.id.jugadorInfo_posicio_davCen).performClick();
		Intent pick = shadowOf(al).getNextStartedActivityForResult().intent;
		// Slot 21 is empty but lies on the pitch (below 24), so a twelfth man is refused.
		shadowOf(al).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("idpersona", dotze).putExtra("idposicio", 21));
		assertEquals(ctx().getString(R.string.jugadors_11), ShadowToast.getTextOfLatestToast());
		assertEquals(0, num("SELECT count(*) FROM partit_alineacio WHERE idpersona=?", dotze));
		// on the bench he fits
		shadowOf(al).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("idpersona", dotze).putExtra("idposicio", 25));
		assertEquals(25, num("SELECT iddemarcacio FROM partit_alineacio WHERE idpersona=?", dotze));
		// one of the eleven may still change slot on the pitch
		shadowOf(al).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("idpersona", 3).putExtra("idposicio", 21));
		assertEquals(21, num("SELECT iddemarcacio FROM partit_alineacio WHERE idpartit=? AND idpersona=3", p));
		assertEquals(11, num("SELECT count(*) FROM partit_alineacio WHERE idpartit=? AND iddemarcacio<24", p));
		// a bench player refused for the empty slot 3 stays on the bench
		shadowOf(al).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("idpersona", dotze).putExtra("idposicio", 3));
		assertEquals(ctx().getString(R.string.jugadors_11), ShadowToast.getTextOfLatestToast());
		assertEquals(25, num("SELECT iddemarcacio FROM partit_alineacio WHERE idpersona=?", dotze));
		// a full pitch still takes a replacement in an occupied slot
		int marc = jugador("Marc", 13, 1);
		// Slot 1 is held by the goalkeeper, so Marc takes his place and the pitch count does not
		// grow.
		shadowOf(al).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("idpersona", marc).putExtra("idposicio", 1));
		assertEquals(marc, num("SELECT idpersona FROM partit_alineacio WHERE idpartit=? AND iddemarcacio=1", p));
		assertEquals(11, num("SELECT count(*) FROM partit_alineacio WHERE idpartit=? AND iddemarcacio<24", p));
	}

	@Test
	public void shirtNumberModeOpensTheNumberOfTheSlotsPlayer() {
		int p = partit(rival("Olot"), 1, 20230305);
		int j = jugador("Porter", 1, 1);
		alinea(p, 1, j);
		PartitInfo_TabAlineacioActivity al = Robolectric.buildActivity(PartitInfo_TabAlineacioActivity.class,
				new Intent(ctx(), PartitInfo_TabAlineacioActivity.class).putExtra("idpartit", p)).setup().get();
		RoboMenu menu = new RoboMenu(ctx());
		// The options menu is built on a RoboMenu so its first title can be read; the title offers
		// to switch editing on.
		al.onCreateOptionsMenu(menu);
		assertEquals("Editar dorsales", menu.getItem(0).getTitle().toString()); // editing is off
		// Selecting an item with id Menu.FIRST toggles shirt-number mode and updates that item's
		// title.
		RoboMenuItem mode = new RoboMenuItem(Menu.FIRST);
		al.onOptionsItemSelected(mode);
		assertEquals("Dejar de editar dorsales", mode.getTitle().toString());
		al.findViewById(R.id.jugadorInfo_posicio_porter).performClick();
		// In this mode a filled slot opens the number editor instead of the squad picker.
		PartitInfo_TabAlineacioDorsalActivity dorsal = next(al, PartitInfo_TabAlineacioDorsalActivity.class);
		EditText et = (EditText) dorsal.findViewById(R.id.alineacio_dorsal);
		// The editor starts with the player's current number, 1.
		assertEquals("1", et.getText().toString());
		et.setText("13");
		dorsal.findViewById(R.id.botoAcceptar).performClick();
		assertTrue(dorsal.isFinishing());
		assertEquals(ctx().getString(R.string.update_correcte), ShadowToast.getTextOfLatestToast());
		// The number is stored on the jugador row, so it changes for the player in general, not
		// only for this match.
		assertEquals(13, num("SELECT dorsal FROM jugador WHERE idjugador=?", j));

		// an empty slot still asks for a player; switched off, a filled slot does too
		al.findViewById(R.id.jugadorInfo_posicio_davCen).performClick();
		// An empty slot has no number to edit, so it opens the picker even in this mode.
		assertEquals(PlantillaLlistaActivity.class.getName(), shadowOf(al).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// Toggling a second time switches the mode off.
		al.onOptionsItemSelected(mode);
		assertEquals("Editar dorsales", mode.getTitle().toString());
		al.findViewById(R.id.jugadorInfo_posicio_porter).performClick();
		assertEquals(PlantillaLlistaActivity.class.getName(), shadowOf(al).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void mailModeWritesTheMatchPdfAndMailsItToTheCoach() throws Exception {
		// The stored user email becomes the mail recipient.
		utils.setEmailUsuari(ctx(), "mister@club.example");
		int p = partit(rival("Olot"), 1, 20230305);
		int j = jugador("Pep", 7, 21);
		alinea(p, 21, j);
		event(p, 0, 999, 1, 600000); // an earlier event of a player no longer stored: its row stays whole
		// 754000 ms is 12 min 34 s, so the PDF must show "12:34".
		event(p, 0, j, 1, 754000);
		// Note 5 is linked to the match through notes_partit, which is how its text reaches the
		// PDF.
		execute("INSERT INTO notes (idnota, datetime, nota) VALUES (5, 20230205, 'Buen partido')");
		execute("INSERT INTO notes_partit (idnota, idpartit) VALUES (5, ?)", p);

		PartitsActivity llista = llista();
		// partit_mail mode makes an item click write the match PDF and send it instead of opening
		// the match.
		llista.findViewById(R.id.partit_mail).performClick();
		shadowOf((ListView) llista.findViewById(R.id.partit_llista)).performItemClick(0);

		// The file name is built from the rival name and the yyyymmdd date, in the welvonor folder
		// of external storage.
		File pdf = new File(Environment.getExternalStorageDirectory(), "welvonor/partit_Olot_20230305.pdf");
		assertTrue(pdf.exists());
		PdfReader r = new PdfReader(pdf.getPath());
		String t = PdfTextExtractor.getTextFromPage(r, 1);
		r.close();
		// "Pep C" is the name plus the first surname that the jugador helper saves.
		for (String s : new String[] { "05/03/2023 18:30", ctx().getString(R.string.elmeuequip), "Olot", "Pep C", "12:34", "Buen partido" })
			assertTrue(s + " in " + t, t.contains(s));

		Intent mail = shadowOf(llista).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("mister@club.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The PDF is attached by a file: URI to its absolute path.
		assertEquals(Uri.parse("file://" + pdf.getAbsolutePath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// The list closes itself once the mail intent is started.
		assertTrue(llista.isFinishing());
	}
}
