/*
 * Exercises the rival screens under Robolectric, seeding rivals through rival.insertaRival for the
 * active team and checking both the screens and the rival table. A rival's colours are stored as
 * the decimal string of an Android colour int, which the list, form and info tab turn back into
 * ColorDrawable backgrounds. Deleting is soft: it sets actiu to 0, and only active rivals of the
 * active team are listed. Tapping a row with no mode set opens a tab host whose Info and Mapa tabs
 * are built from their own intents.
 */
package com.welvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welvonor.JobsTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.welvonor.objectes.rival;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Rivals, from the main panel's rivals button: list, add, edit, delete, open (info and map tabs). */
@RunWith(RobolectricTestRunner.class)
public class RivalsJobsTest {

	final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Id of the active team, read from the app's stored settings, to which every seeded rival is
	 * tied.
	 */
	int equip() {
		return utils.getEquipActiu(ctx);
	}

	@Test
	public void listShowsOnlyTheActiveTeamsRivalsWithTheirColours() throws Exception {
		rival.insertaRival(equip(), "Riudoms", "Reus", "Camp", "C/ Major", 41f, 1f, String.valueOf(Color.RED), "", "", "", ctx);
		// A rival of another team id, which the list must leave out.
		rival.insertaRival(equip() + 1, "Altre", "Lleida", "", "", 0, 0, "", "", "", "", ctx);
		RivalsActivity list = Robolectric.buildActivity(RivalsActivity.class).setup().get();
		assertEquals(1, rows(list, R.id.rivals_llista));
		View r = row(list, R.id.rivals_llista, 0);
		assertEquals("Riudoms", text(r, R.id.rival_item_nom));
		assertEquals("Reus", text(r, R.id.rival_item_ciutat));
		// The first colour, stored as the string of Color.RED, becomes the background of the first
		// colour swatch.
		assertEquals(Color.RED, ((ColorDrawable) r.findViewById(R.id.rival_item_color1).getBackground()).getColor());
	}

	@Test
	public void addRivalWithColourFromPicker() {
		RivalsActivity list = Robolectric.buildActivity(RivalsActivity.class).setup().get();
		click(list, R.id.rival_crear);
		RivalsAfegirEditarActivity form = next(list, RivalsAfegirEditarActivity.class);
		type(form, R.id.form_rival_nom, "Reus Deportiu");
		type(form, R.id.form_rival_ciutat, "Reus");
		type(form, R.id.form_rival_nomestadi, "Estadi");
		type(form, R.id.form_rival_direccioestadi, "Av. Estadi 1");
		type(form, R.id.form_rival_posx, "41.15");
		type(form, R.id.form_rival_posy, "1.1");
		// Tapping the second colour sample opens the colour picker.
		click(form, R.id.form_rival_colsam2);
		ColorPickerDialog picker = next(form, ColorPickerDialog.class);
		shadowOf((GridView) picker.findViewById(R.id.gridViewColors)).performItemClick(5); // red
		back(form, picker);
		// The picker's result recolours the sample it was opened from.
		assertEquals(Color.RED, ((ColorDrawable) form.findViewById(R.id.form_rival_colsam2).getBackground()).getColor());
		click(form, R.id.form_rival_guardar);
		assertEquals(ctx.getString(R.string.insert_correcte_rival), ShadowToast.getTextOfLatestToast());
		// Saving reports success with a toast and ends with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

		// Coordinates keep the typed text, color1 stays empty because only the second sample was
		// set, and new rivals start active.
		assertEquals("Reus|Estadi|Av. Estadi 1|41.15|1.1||" + Color.RED + "|1",
				one("SELECT ciutat||'|'||nomestadi||'|'||direccioestadi||'|'||posX||'|'||posY||'|'||color1||'|'||color2||'|'||actiu"
						+ " FROM rival WHERE nom=? AND idequip=?", "Reus Deportiu", equip()));
		back(list, form);
		assertEquals(1, rows(list, R.id.rivals_llista));
	}

	@Test
	public void formRefusesAnEmptyNameOnAddAndEdit() throws Exception {
		// accio 1 opens the form to add, while accio 2 with an idrival opens it to edit that
		// rival.
		Intent add = new Intent(ctx, RivalsAfegirEditarActivity.class).putExtra("accio", 1);
		RivalsAfegirEditarActivity form = Robolectric.buildActivity(RivalsAfegirEditarActivity.class, add).setup().get();
		type(form, R.id.form_rival_ciutat, "Reus");
		click(form, R.id.form_rival_guardar);
		assertEquals(ctx.getString(R.string.inf_nom), ShadowToast.getTextOfLatestToast());
		// Nothing is saved while the name is empty.
		assertEquals("0", one("SELECT count(*) FROM rival"));

		// The first rival in the empty table, so it gets idrival 1 as the edit intent expects.
		rival.insertaRival(equip(), "Vell", "", "", "", 1f, 2f, "", "", "", "", ctx);
		Intent edit = new Intent(ctx, RivalsAfegirEditarActivity.class).putExtra("accio", 2).putExtra("idrival", 1);
		form = Robolectric.buildActivity(RivalsAfegirEditarActivity.class, edit).setup().get();
		type(form, R.id.form_rival_nom, "");
		ShadowToast.reset();
		click(form, R.id.form_rival_guardar);
		// showedToast looks at every toast since the reset, not only the latest.
		assertTrue(ShadowToast.showedToast(ctx.getString(R.string.inf_nom)));
		assertFalse(form.isFinishing());
		// The stored name is kept after the refused edit.
		assertEquals("Vell", one("SELECT nom FROM rival WHERE idrival=1"));
	}

	@Test
	public void editThenDeleteAfterConfirming() throws Exception {
		rival.insertaRival(equip(), "Vell", "Tarragona", "", "", 1.5f, 2f, "", "", "", "", ctx);
		RivalsActivity list = Robolectric.buildActivity(RivalsActivity.class).setup().get();
		click(list, R.id.rival_editar);
		tapRow(list, R.id.rivals_llista, 0);
		RivalsAfegirEditarActivity form = next(list, RivalsAfegirEditarActivity.class);
		assertEquals("Tarragona", text(form, R.id.form_rival_ciutat));
		type(form, R.id.form_rival_nom, "Nou");
		click(form, R.id.form_rival_guardar);
		// Only the name changed, and city and posX (1.5) keep their stored values.
		assertEquals("Nou|Tarragona|1.5", one("SELECT nom||'|'||ciutat||'|'||posX FROM rival WHERE idrival=1"));
		back(list, form);

		click(list, R.id.rival_eliminar);
		tapRow(list, R.id.rivals_llista, 0);
		// Refusing the confirmation leaves the rival active.
		answer(false);
		assertEquals("1", one("SELECT actiu FROM rival WHERE idrival=1"));
		// Delete mode is chosen again before the second attempt.
		click(list, R.id.rival_eliminar);
		tapRow(list, R.id.rivals_llista, 0);
		answer(true);
		// Confirming sets actiu to 0 instead of removing the row, and the list drops it.
		assertEquals("0", one("SELECT actiu FROM rival WHERE idrival=1"));
		assertEquals(0, rows(list, R.id.rivals_llista));
	}

	@Test
	public void openRivalShowsItsDataAndColourStrip() throws Exception {
		rival.insertaRival(equip(), "Reus", "Reus", "Estadi", "Av. 1", 41f, 1f, String.valueOf(Color.RED), String.valueOf(Color.BLUE), "", "", ctx);
		RivalsActivity list = Robolectric.buildActivity(RivalsActivity.class).setup().get();
		tapRow(list, R.id.rivals_llista, 0);
		RivalTabHostActivity host = next(list, RivalTabHostActivity.class);
		// tabIntent gives the intent behind the Info tab, from which open builds that tab's
		// activity.
		Rival_TabInfoActivity tab = open(tabIntent(host, "Info"), Rival_TabInfoActivity.class);
		// The address is shown after its localized label and a colon.
		assertEquals("Reus", text(tab, R.id.rivalinfo_nom));
		assertEquals(ctx.getString(R.string.rival_direccioestadi) + ": Av. 1",
				text(tab, R.id.rivalinfo_direccioestadi));
		LinearLayout strip = (LinearLayout) tab.findViewById(R.id.rivalinfo_color);
		// Two colours were given, so the strip holds two children, the second painted blue.
		assertEquals(2, strip.getChildCount());
		assertEquals(Color.BLUE, ((ColorDrawable) strip.getChildAt(1).getBackground()).getColor());
	}

	@Test
	public void openRivalMapMarksBothGroundsCentredOnTheTeam() throws Exception {
		// Gives the active team a ground with coordinates and an address, used for the second
		// marker and the map centre.
		execute("UPDATE equip SET geox=41.5, geoy=2.25, direccio_camp='Camp meu' WHERE idequip=?", equip());
		rival.insertaRival(equip(), "Reus", "Reus", "Estadi", "Av. 1", 41.25f, 1.5f, "", "", "", "", ctx);
		RivalsActivity list = Robolectric.buildActivity(RivalsActivity.class).setup().get();
		tapRow(list, R.id.rivals_llista, 0);
		RivalTabHostActivity host = next(list, RivalTabHostActivity.class);
		Rival_TabMapActivity tab = open(tabIntent(host, "Mapa"), Rival_TabMapActivity.class);
		MapView mv = (MapView) tab.findViewById(R.id.rival_mapview);
		// Two overlays: the rival's ground first, then the team's.
		assertEquals(2, mv.getOverlays().size());
		// Each marker's title is the ground's address and its point is in microdegrees, so 41.25
		// becomes 41250000 and 1.5 becomes 1500000.
		String[] expected = { "Av. 1 41250000 1500000", "Camp meu 41500000 2250000" };
		for (int k = 0; k < 2; k++) {
			MiItemizedOverlay o = (MiItemizedOverlay) mv.getOverlays().get(k);
			assertEquals(1, o.size());
			GeoPoint p = o.createItem(0).getPoint();
			assertEquals(expected[k], o.createItem(0).getTitle() + " " + p.getLatitudeE6() + " " + p.getLongitudeE6());
		}
		// The map is centred on the team's ground, 41.5 and 2.25 in microdegrees.
		assertEquals(41500000, mv.getMapCenter().getLatitudeE6());
		assertEquals(2250000, mv.getMapCenter().getLongitudeE6());
	}
}
