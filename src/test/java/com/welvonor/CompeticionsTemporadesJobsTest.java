/*
 * Robolectric tests of the competition and season lists and forms, checking each step both on
 * screen and in the SQLite rows read with one(). The lists work in modes: by default a tap views a
 * row, after the edit button it opens the form, and after the delete button it asks to delete.
 * Here deleting sets actiu to 0 and hides the row, while the seeded league and the active season,
 * both id 1, refuse deletion. Forms are filled with type() and saved, and back() returns to the
 * list before its rows are checked.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.welvonor.objectes.temporada;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Competitions and seasons, from the main panel's buttons. */
@RunWith(RobolectricTestRunner.class)
public class CompeticionsTemporadesJobsTest {

	final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void addEditAndDeleteCompetitionsInTheList() throws Exception {
		CompeticionsActivity list = Robolectric.buildActivity(CompeticionsActivity.class).setup().get();
		// The seeded league is row 0 and shows the text of R.string.lliga.
		assertEquals(ctx.getString(R.string.lliga), text(row(list, R.id.competicions_llista, 0), R.id.competicio_item_nom));
		click(list, R.id.competicio_crear);
		CompeticionsAfegirEditarActivity form = next(list, CompeticionsAfegirEditarActivity.class);
		type(form, R.id.form_competicio_nom, "Copa");
		type(form, R.id.form_competicio_descripcio, "Eliminatories");
		((CheckBox) form.findViewById(R.id.checkBoxEst)).setChecked(true);
		click(form, R.id.form_competicio_guardar);
		assertEquals("Eliminatories|2|1", one("SELECT descripcio||'|'||competicio_sistema||'|'||actiu FROM competicio WHERE nom='Copa'"));
		// Back on the list, the new row sits below the league.
		back(list, form);
		assertEquals(2, rows(list, R.id.competicions_llista));
		assertEquals("Copa", text(row(list, R.id.competicions_llista, 1), R.id.competicio_item_nom));

		click(list, R.id.competicio_editar);
		// In edit mode a tap opens the form on that row (id 2), with the box restored from
		// competicio_sistema 2.
		tapRow(list, R.id.competicions_llista, 1);
		form = next(list, CompeticionsAfegirEditarActivity.class);
		assertTrue(((CheckBox) form.findViewById(R.id.checkBoxEst)).isChecked());
		type(form, R.id.form_competicio_nom, "Copa del Rei");
		((CheckBox) form.findViewById(R.id.checkBoxEst)).setChecked(false);
		click(form, R.id.form_competicio_guardar);
		assertEquals("Copa del Rei|0", one("SELECT nom||'|'||competicio_sistema FROM competicio WHERE idcompeticio=2"));
		back(list, form);

		click(list, R.id.competicio_eliminar);
		// In delete mode a tap asks for confirmation, and confirming sets actiu to 0 and drops the
		// row from the list.
		tapRow(list, R.id.competicions_llista, 1);
		answer(true);
		assertEquals("0", one("SELECT actiu FROM competicio WHERE idcompeticio=2"));
		assertEquals(1, rows(list, R.id.competicions_llista));
	}

	@Test
	public void competitionRules() throws Exception {
		// an empty name is refused
		Intent add = new Intent(ctx, CompeticionsAfegirEditarActivity.class).putExtra("accio", 1);
		CompeticionsAfegirEditarActivity form = Robolectric.buildActivity(CompeticionsAfegirEditarActivity.class, add).setup().get();
		click(form, R.id.form_competicio_guardar);
		// An empty name shows inf_nom, keeps the form open and inserts nothing, so only the seeded
		// row remains.
		assertEquals(ctx.getString(R.string.inf_nom), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals("1", one("SELECT count(*) FROM competicio"));
		// the seeded league (competicio_sistema 1) is not deleted even when confirmed
		CompeticionsActivity list = Robolectric.buildActivity(CompeticionsActivity.class).setup().get();
		click(list, R.id.competicio_eliminar);
		// The league is refused with delete_impossible even after the confirmation is accepted,
		// and it stays active.
		tapRow(list, R.id.competicions_llista, 0);
		answer(true);
		assertEquals(ctx.getString(R.string.delete_impossible), ShadowToast.getTextOfLatestToast());
		assertEquals("1", one("SELECT actiu FROM competicio WHERE idcompeticio=1"));
	}

	@Test
	public void viewModeTapOpensTheCompetition() {
		CompeticionsActivity list = Robolectric.buildActivity(CompeticionsActivity.class).setup().get();
		// With no mode button pressed, a tap opens the view screen with the league's name and
		// description.
		tapRow(list, R.id.competicions_llista, 0);
		CompeticionsVeureActivity veure = next(list, CompeticionsVeureActivity.class);
		assertEquals(ctx.getString(R.string.lliga), text(veure, R.id.veure_competicio_nom));
		assertEquals(ctx.getString(R.string.lliga_desc), text(veure, R.id.veure_competicio_descripcio));
	}

	@Test
	public void tapInViewModeMakesTheSeasonActiveAndMarksIt() throws Exception {
		// Adds season id 2 without making it active; the active season stays 1, the default of
		// getTemporadaActiu.
		temporada.insertaTemproada(2013, 2014, "", ctx);
		TemporadesActivity list = Robolectric.buildActivity(TemporadesActivity.class).setup().get();
		// The active season's row gets the orange background and the others get the default item
		// shape.
		assertEquals(R.drawable.shape_llista_orange, shadowOf(row(list, R.id.temporades_llista, 0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.shape_jugador_item_background, shadowOf(row(list, R.id.temporades_llista, 1).getBackground()).getCreatedFromResId());
		// A tap in view mode stores id 2 as the active season and repaints its row orange.
		tapRow(list, R.id.temporades_llista, 1);
		assertEquals(2, utils.getTemporadaActiu(ctx));
		assertEquals(R.drawable.shape_llista_orange, shadowOf(row(list, R.id.temporades_llista, 1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void addEditAndDeleteSeasons() throws Exception {
		TemporadesActivity list = Robolectric.buildActivity(TemporadesActivity.class).setup().get();
		click(list, R.id.temporada_crear);
		TemporadesAfegirEditarActivity form = next(list, TemporadesAfegirEditarActivity.class);
		type(form, R.id.form_temporada_anyini, "2013");
		type(form, R.id.form_temporada_anyfi, "2014");
		type(form, R.id.form_temporada_observacions, "Segona");
		click(form, R.id.form_temporada_guardar);
		// The new season is stored as id 2 with actiu 1.
		assertEquals("2013|2014|Segona|1", one("SELECT anyini||'|'||anyfi||'|'||observacions||'|'||actiu FROM temporada WHERE idtemporada=2"));
		back(list, form);
		assertEquals("2013", text(row(list, R.id.temporades_llista, 1), R.id.temporada_item_anyini));

		click(list, R.id.temporada_editar);
		tapRow(list, R.id.temporades_llista, 1);
		form = next(list, TemporadesAfegirEditarActivity.class);
		// The edit form comes back filled from the stored row.
		assertEquals("Segona", text(form, R.id.form_temporada_observacions));
		type(form, R.id.form_temporada_anyfi, "2015");
		click(form, R.id.form_temporada_guardar);
		assertEquals("2013|2015", one("SELECT anyini||'|'||anyfi FROM temporada WHERE idtemporada=2"));
		back(list, form);

		click(list, R.id.temporada_eliminar);
		tapRow(list, R.id.temporades_llista, 1);
		answer(true);
		assertEquals("0", one("SELECT actiu FROM temporada WHERE idtemporada=2"));
		assertEquals(1, rows(list, R.id.temporades_llista));
	}

	@Test
	public void seasonRules() throws Exception {
		Intent add = new Intent(ctx, TemporadesAfegirEditarActivity.class).putExtra("accio", 1);
		TemporadesAfegirEditarActivity form = Robolectric.buildActivity(TemporadesAfegirEditarActivity.class, add).setup().get();
		type(form, R.id.form_temporada_anyini, "2014");
		click(form, R.id.form_temporada_guardar);
		// With no end year, falta_anys is shown; an end year equal to the start (2014 and 2014)
		// gets any_final_mes_gran, so the end must be later.
		assertEquals(ctx.getString(R.string.falta_anys), ShadowToast.getTextOfLatestToast());
		type(form, R.id.form_temporada_anyfi, "2014");
		click(form, R.id.form_temporada_guardar);
		assertEquals(ctx.getString(R.string.any_final_mes_gran), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals("1", one("SELECT count(*) FROM temporada"));
		// the active season is not deleted
		TemporadesActivity list = Robolectric.buildActivity(TemporadesActivity.class).setup().get();
		click(list, R.id.temporada_eliminar);
		// The active season is refused at the tap with esborrar_temporada_actiu, before any
		// confirmation is asked.
		tapRow(list, R.id.temporades_llista, 0);
		assertEquals(ctx.getString(R.string.esborrar_temporada_actiu), ShadowToast.getTextOfLatestToast());
		assertEquals("1", one("SELECT actiu FROM temporada WHERE idtemporada=1"));
	}

	@Test
	public void seasonYearsWithSpacesAreSavedAndBadOnesRefused() throws Exception {
		Intent add = new Intent(ctx, TemporadesAfegirEditarActivity.class).putExtra("accio", 1);
		TemporadesAfegirEditarActivity form = Robolectric.buildActivity(TemporadesAfegirEditarActivity.class, add).setup().get();
		// A start year that is not a number is refused, and nothing is inserted.
		type(form, R.id.form_temporada_anyini, "20x4");
		type(form, R.id.form_temporada_anyfi, "2015");
		click(form, R.id.form_temporada_guardar);
		assertFalse(form.isFinishing());
		assertEquals("1", one("SELECT count(*) FROM temporada"));
		// Spaces around the years are dropped, and the season is stored as 2014 and 2015.
		type(form, R.id.form_temporada_anyini, " 2014");
		type(form, R.id.form_temporada_anyfi, "2015 ");
		click(form, R.id.form_temporada_guardar);
		assertEquals("2014|2015", one("SELECT anyini||'|'||anyfi FROM temporada WHERE idtemporada=2"));
	}
}
