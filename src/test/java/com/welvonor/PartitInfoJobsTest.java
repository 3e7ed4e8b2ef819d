/*
 * Drives the match detail tabs and the forms they open under Robolectric. Each tab is started from
 * the intent its host builds for a match id, and taps and list clicks are checked against the
 * partit_event, notes and notes_partit tables. Matches, players and line-ups come from the match
 * test helpers. Player picks go through tria, which answers the squad list that a form or tab
 * opened and feeds the result back. The live test steps time with idle and reads the chronometer
 * through segons, so its expected seconds follow from the order of idles and button taps.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.ctx;
import static com.welvonor.JobsTestSupport.dialog;
import static com.welvonor.JobsTestSupport.idle;
import static com.welvonor.JobsTestSupport.num;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static com.welvonor.PartitJobsTest.alinea;
import static com.welvonor.PartitJobsTest.jugador;
import static com.welvonor.PartitJobsTest.partit;
import static com.welvonor.PartitJobsTest.rival;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Chronometer;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A match's events, live follow-up and notes tabs, each run from the intent of its tab spec. */
@RunWith(RobolectricTestRunner.class)
public class PartitInfoJobsTest {

	/** The intent the match's tab host holds for a tab. */
	static Intent tab(int idpartit, String tag) {
		// The host must be set up so its tab specs exist; only the intent for the tag is taken,
		// and the tab is not started.
		Activity host = Robolectric.buildActivity(PartitInfoActivity.class,
				new Intent(ctx(), PartitInfoActivity.class).putExtra("idpartit", idpartit)).setup().get();
		return tabIntent(host, tag);
	}

	/** Picks row pos of the squad list the activity opened, and hands the answer back to it. */
	static Intent tria(Activity a, int pos) {
		// Takes the next start-for-result and checks it is the squad list. It builds that list
		// from the same intent, clicks row pos and delivers the list's result. The intent is
		// returned so callers can read the extras it was started with.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(PlantillaLlistaConvocatoriaActivity.class.getName(), i.getComponent().getClassName());
		PlantillaLlistaConvocatoriaActivity llista = Robolectric.buildActivity(PlantillaLlistaConvocatoriaActivity.class, i).setup().get();
		shadowOf((ListView) llista.findViewById(R.id.llista_jugadors)).performItemClick(pos);
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, shadowOf(llista).getResultIntent());
		return i;
	}

	/** Time the chronometer shows, in seconds. */
	static long segons(Chronometer c) {
		// The base lies on the elapsedRealtime timeline, so the difference is the displayed time
		// in milliseconds; integer division drops partial seconds.
		return (SystemClock.elapsedRealtime() - c.getBase()) / 1000;
	}

	@Test
	public void recordEditAndDeleteAMatchEvent() throws Exception {
		// Only j is lined up (position 21). The second player is not, so row 0 of the squad list
		// is j.
		int p = partit(rival("Olot"), 1, 20230305);
		int j = jugador("Pep", 7, 21);
		alinea(p, 21, j);
		jugador("Suplent", 8, 20); // not in the line-up, so not offered
		PartitInfo_TabEventsActivity tab = Robolectric.buildActivity(PartitInfo_TabEventsActivity.class, tab(p, "Events")).setup().get();
		ListView lv = (ListView) tab.findViewById(R.id.partit_event_llista);

		tab.findViewById(R.id.partit_event_nou).performClick();
		Intent nou = shadowOf(tab).getNextStartedActivityForResult().intent;
		PartitsEventAfegirEditarActivity form = Robolectric.buildActivity(PartitsEventAfegirEditarActivity.class, nou).setup().get();
		((Spinner) form.findViewById(R.id.events_tipus)).setSelection(0);
		// The minute is stored in milliseconds: 23 × 60000 = 1380000.
		type(form, R.id.event_minut, "23");
		((CheckBox) form.findViewById(R.id.event_chek)).setChecked(true);
		// With the box checked the event counts in our favour, and the player button opens the
		// squad list.
		form.findViewById(R.id.event_jugador).performClick();
		tria(form, 0);
		assertEquals("Pep C ", text(form.getWindow().getDecorView(), R.id.event_jugador_nom));
		form.findViewById(R.id.botoAcceptar).performClick();
		assertTrue(form.isFinishing());
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idpartit=? AND idevent=0 AND idjugador=? AND favorable=1 AND minut=1380000", p, j));

		// The form has already written the row; the tab needs only RESULT_OK to reload, so an
		// empty intent is passed back.
		shadowOf(tab).receiveResult(nou, Activity.RESULT_OK, new Intent());
		android.view.View r = row(lv, 0);
		assertEquals(R.drawable.ic_directe_goal, shadowOf(((ImageView) r.findViewById(R.id.event_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("Pep C ", text(r, R.id.partit_event_llista_nom));
		// The stored milliseconds are shown back as minutes and seconds.
		assertEquals("23:00", text(r, R.id.partit_event_llista_data));

		// Edit mode, then a row tap, opens the form filled with that event's minute and flag.
		tab.findViewById(R.id.partit_event_editar).performClick();
		shadowOf(lv).performItemClick(0);
		Intent edit = shadowOf(tab).getNextStartedActivityForResult().intent;
		PartitsEventAfegirEditarActivity form2 = Robolectric.buildActivity(PartitsEventAfegirEditarActivity.class, edit).setup().get();
		EditText minut = (EditText) form2.findViewById(R.id.event_minut);
		assertEquals("23", minut.getText().toString());
		assertTrue(((CheckBox) form2.findViewById(R.id.event_chek)).isChecked());
		((Spinner) form2.findViewById(R.id.events_tipus)).setSelection(1);
		minut.setText("30");
		form2.findViewById(R.id.botoAcceptar).performClick();
		// Type index 1 is stored as event code 1 and drawn with the yellow-card icon; 30' becomes
		// 1800000.
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idevent=1 AND idjugador=? AND minut=1800000", j));
		shadowOf(tab).receiveResult(edit, Activity.RESULT_OK, new Intent());
		assertEquals(R.drawable.ic_directe_groga,
				shadowOf(((ImageView) row(lv, 0).findViewById(R.id.event_icon)).getDrawable()).getCreatedFromResId());

		tab.findViewById(R.id.partit_event_borrar).performClick();
		shadowOf(lv).performItemClick(0);
		// Delete asks first; only the positive button removes the row and empties the list.
		AlertDialog d = dialog();
		assertEquals(ctx().getString(R.string.esborrar_event), shadowOf(d).getMessage().toString());
		answer(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, num("SELECT count(*) FROM partit_event"));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void eventFormSubstitutionAsksTwiceRivalEventsTakeNoPlayerAndAMinuteIsNeeded() {
		int p = partit(rival("Olot"), 1, 20230305);
		int a = jugador("Surt", 7, 21);
		int b = jugador("Entra", 8, 20);
		alinea(p, 21, a);
		alinea(p, 24, b);
		// idevent_partit -1 opens the form for a new event without going through the tab.
		Intent nou = new Intent(ctx(), PartitsEventAfegirEditarActivity.class).putExtra("idpartit", p).putExtra("idevent_partit", -1);

		PartitsEventAfegirEditarActivity form = Robolectric.buildActivity(PartitsEventAfegirEditarActivity.class, nou).setup().get();
		((Spinner) form.findViewById(R.id.events_tipus)).setSelection(3);
		// Index 3 is the substitution type, stored as event code 3.
		type(form, R.id.event_minut, "60");
		((CheckBox) form.findViewById(R.id.event_chek)).setChecked(true);
		form.findViewById(R.id.event_jugador).performClick();
		// A substitution opens the squad list twice. The first is started with idpersona 0; the
		// second carries the player just picked and the event code.
		Intent first = tria(form, 0);
		assertEquals(0, first.getIntExtra("idpersona", -1));
		Intent second = tria(form, 1);
		assertEquals(a, second.getIntExtra("idpersona", 0));
		assertEquals(3, second.getIntExtra("idevent", 0));
		assertEquals("Surt - Entra", text(form.getWindow().getDecorView(), R.id.event_jugador_nom));
		form.findViewById(R.id.botoAcceptar).performClick();
		// The first pick is stored in idjugador and the second in idjugador2.
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idevent=3 AND idjugador=? AND idjugador2=?", a, b));

		// against us: no player list, the rival is named in red
		PartitsEventAfegirEditarActivity contra = Robolectric.buildActivity(PartitsEventAfegirEditarActivity.class, nou).setup().get();
		// A fresh form from the same intent starts with the box unchecked, which is the case this
		// part relies on.
		contra.findViewById(R.id.event_jugador).performClick();
		assertNull(shadowOf(contra).getNextStartedActivityForResult());
		// no minute: nothing saved and the form stays open
		contra.findViewById(R.id.botoAcceptar).performClick();
		// A save with no minute fails with the generic error toast and leaves the row count
		// unchanged.
		assertEquals(ctx().getString(R.string.excepcio_generica), ShadowToast.getTextOfLatestToast());
		assertFalse(contra.isFinishing());
		type(contra, R.id.event_minut, "5");
		contra.findViewById(R.id.botoAcceptar).performClick();
		// The rival's event is stored with favorable 0, player 0, and 5' as 300000 ms.
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE favorable=0 AND idjugador=0 AND minut=300000"));
		PartitInfo_TabEventsActivity tab = Robolectric.buildActivity(PartitInfo_TabEventsActivity.class, tab(p, "Events")).setup().get();
		android.view.View r = row((ListView) tab.findViewById(R.id.partit_event_llista), 0); // ordered by minute
		assertEquals("Olot", text(r, R.id.partit_event_llista_nom));
		assertEquals(ctx().getResources().getColor(R.color.dark_red), ((TextView) r.findViewById(R.id.partit_event_llista_nom)).getCurrentTextColor());
		assertEquals("Surt - Entra", text(row((ListView) tab.findViewById(R.id.partit_event_llista), 1), R.id.partit_event_llista_nom));
	}

	@Test
	public void followTheMatchLive() {
		int p = partit(rival("Olot"), 1, 20230305);
		int a = jugador("Pep", 7, 21);
		int b = jugador("Nil", 12, 20);
		alinea(p, 21, a);
		alinea(p, 24, b);
		// The controller is kept so the test can pause and resume the tab around the squad pick,
		// as happens while another activity is in front.
		ActivityController<PartitInfo_TabDirecteActivity> c = Robolectric.buildActivity(PartitInfo_TabDirecteActivity.class, tab(p, "Directe")).setup();
		PartitInfo_TabDirecteActivity d = c.get();
		GridView casa = (GridView) d.findViewById(R.id.gridViewDirecteLocal);
		GridView fora = (GridView) d.findViewById(R.id.gridViewDirecteVisitant);
		Chronometer crono = (Chronometer) d.findViewById(R.id.partit_directe_cronometro);
		TextView resCasa = (TextView) d.findViewById(R.id.partit_directe_local);
		TextView resFora = (TextView) d.findViewById(R.id.partit_directe_visitant);
		assertEquals(ctx().getString(R.string.elmeuequip), text(d, R.id.partit_titol_local));
		assertEquals("Olot", text(d, R.id.partit_titol_visitant));

		fora.performItemClick(null, 0, 0); // the chronometer is not running: nothing is recorded
		assertEquals(0, num("SELECT count(*) FROM partit_event"));
		// The 120 s idled before start are not counted: after start and 300 s more, the clock
		// reads 300.
		idle(120);
		d.findViewById(R.id.partit_directe_start).performClick();
		idle(300);
		assertEquals(300, segons(crono));

		casa.performItemClick(null, 0, 0); // our goal, scorer picked from the line-up (this tab pauses meanwhile)
		c.pause();
		tria(d, 0);
		c.resume();
		// The goal is stamped with the clock's 300 s, kept in milliseconds.
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idevent=0 AND favorable=1 AND idjugador=? AND minut/1000=300", a));
		assertEquals("Gol (" + ctx().getString(R.string.elmeuequip) + " - Pep)", ShadowToast.getTextOfLatestToast());
		assertEquals(300, segons(crono)); // the clock kept its time

		// A rival goal records player 0 and raises the away score; both sides now show 1.
		fora.performItemClick(null, 0, 0); // their goal
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idevent=0 AND favorable=0 AND idjugador=0 AND minut/1000=300"));
		assertEquals("Gol (Olot)", ShadowToast.getTextOfLatestToast());
		assertEquals("1", resCasa.getText().toString());
		assertEquals("1", resFora.getText().toString());

		// Plus adds 60 s: 300 + 1 idled + 60 = 361. Minus then takes 60 back: 361 + 1 − 60 = 302.
		d.findViewById(R.id.partit_directe_mes).performClick();
		idle(1);
		assertEquals(361, segons(crono));
		d.findViewById(R.id.partit_directe_menos).performClick();
		idle(1);
		assertEquals(302, segons(crono));

		d.findViewById(R.id.partit_directe_start).performClick(); // pause
		idle(600);
		fora.performItemClick(null, 13, 0); // paused: nothing is recorded
		assertEquals(2, num("SELECT count(*) FROM partit_event"));
		// The 600 s spent paused are not counted: 302 + 1 = 303.
		d.findViewById(R.id.partit_directe_start).performClick(); // go on
		idle(1);
		assertEquals(303, segons(crono));
		fora.performItemClick(null, 13, 0); // 14th icon of the grid is "tall de joc", code 9
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idevent=9 AND favorable=0"));

		casa.performItemClick(null, 3, 0); // substitution: asks for who goes off, then who comes on
		tria(d, 0);
		// The second list opened for the substitution carries, in idpersona, the player picked
		// first.
		Intent segon = tria(d, 1);
		assertEquals(a, segon.getIntExtra("idpersona", 0));
		assertEquals(1, num("SELECT count(*) FROM partit_event WHERE idevent=3 AND idjugador=? AND idjugador2=?", a, b));
		// The toast names the event, our side, and both players joined by a slash.
		assertEquals("Cambio (" + ctx().getString(R.string.elmeuequip) + " - Pep/Nil)", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addEditAndDeleteMatchNotes() throws Exception {
		int p = partit(rival("Olot"), 1, 20230305);
		PartitInfo_TabNotesActivity tab = Robolectric.buildActivity(PartitInfo_TabNotesActivity.class, tab(p, "Notes")).setup().get();
		ListView lv = (ListView) tab.findViewById(R.id.llista_partits_notas);

		tab.findViewById(R.id.partit_nota_new).performClick();
		// The same start-for-result flow as the events form: the note form saves and finishes, and
		// the tab reloads on RESULT_OK.
		Intent nou = shadowOf(tab).getNextStartedActivityForResult().intent;
		PartitInfoNotaActivity nota = Robolectric.buildActivity(PartitInfoNotaActivity.class, nou).setup().get();
		type(nota, R.id.partit_nota_text, "Presionar arriba");
		nota.findViewById(R.id.partit_nota_save).performClick();
		assertTrue(nota.isFinishing());
		assertEquals(1, num("SELECT count(*) FROM notes AS N, notes_partit AS NP WHERE N.idnota=NP.idnota AND NP.idpartit=? AND nota='Presionar arriba'", p));
		shadowOf(tab).receiveResult(nou, Activity.RESULT_OK, new Intent());
		// A new note is dated today, shown zero-padded as day/month/year with the month made
		// one-based.
		Calendar avui = Calendar.getInstance();
		android.view.View r = row(lv, 0);
		assertEquals(String.format("%02d/%02d/%d", avui.get(Calendar.DATE), avui.get(Calendar.MONTH) + 1, avui.get(Calendar.YEAR)),
				text(r, R.id.partit_nota_item_data));
		assertEquals("Presionar arriba", text(r, R.id.partit_nota_item_text));

		tab.findViewById(R.id.partit_nota_edit).performClick();
		shadowOf(lv).performItemClick(0);
		Intent edit = shadowOf(tab).getNextStartedActivityForResult().intent;
		PartitInfoNotaActivity nota2 = Robolectric.buildActivity(PartitInfoNotaActivity.class, edit).setup().get();
		EditText et = (EditText) nota2.findViewById(R.id.partit_nota_text);
		assertEquals("Presionar arriba", et.getText().toString());
		et.setText("Presionar abajo");
		nota2.findViewById(R.id.partit_nota_save).performClick();
		shadowOf(tab).receiveResult(edit, Activity.RESULT_OK, new Intent());
		assertEquals("Presionar abajo", text(row(lv, 0), R.id.partit_nota_item_text));
		// Still one row in notes, so editing rewrote the note instead of adding another.
		assertEquals(1, num("SELECT count(*) FROM notes"));

		// Confirming the delete removes the note and its link to the match, and the list empties.
		tab.findViewById(R.id.partit_nota_delete).performClick();
		shadowOf(lv).performItemClick(0);
		answer(true);
		assertEquals(0, num("SELECT count(*) FROM notes"));
		assertEquals(0, num("SELECT count(*) FROM notes_partit"));
		assertEquals(0, lv.getAdapter().getCount());
	}
}
