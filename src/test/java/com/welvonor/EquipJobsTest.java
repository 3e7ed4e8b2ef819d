/*
 * Robolectric tests for the team screens, reached as the user reaches them: from the main panel's
 * team button. They cover listing, choosing the active team, adding and editing through the form,
 * the colour picker and the photo screen, the delete rules, and the team's tab host. llista first
 * drains the settings activity that a first launch starts, so the next started activity is the
 * team list. Galeria is registered under the media store authority so the photo screen's gallery
 * path can resolve a picked URI to a file path.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.back;
import static com.welvonor.JobsTestSupport.next;
import static com.welvonor.JobsTestSupport.nextStarted;
import static com.welvonor.JobsTestSupport.open;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
import static com.welvonor.JobsTestSupport.tapRow;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Teams from the main panel's team button, the colour picker and the photo screen. */
@RunWith(RobolectricTestRunner.class)
public class EquipJobsTest {

	/**
	 * The application context used for string resources and for the equip and utils static calls.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** The team list as the main panel's button opens it. */
	private static EquipActivity llista() {
		welvoNorActivity main = Robolectric.buildActivity(welvoNorActivity.class).setup().get();
		// The main panel starts a settings screen on first launch; that intent is taken off the
		// queue here so that nextStarted finds the team list.
		Shadows.shadowOf(main).getNextStartedActivity(); // first-launch settings
		main.findViewById(R.id.mainEquipButton).performClick();
		// nextStarted is expected to build and return the team list that the button click started.
		return nextStarted(main, EquipActivity.class);
	}

	/**
	 * Finds the team list's ListView.
	 */
	private static ListView files(EquipActivity l) {
		return (ListView) l.findViewById(R.id.equips_llista);
	}

	private static String nom(EquipActivity l, int pos) {
		// Reads the name from the adapter's equip item rather than from a row view, so it does not
		// depend on the row layout.
		return ((equip) files(l).getAdapter().getItem(pos)).getNom();
	}

	private void segonEquip() throws Exception {
		// Adds a second team after the default one, with colours stored as the decimal strings of
		// Color ints. The fifth argument is the one read back as geoY = 41.2 in the edit test.
		equip.insertaEquip("Atlètic Riba", "Riba", "Camp Nou de Riba", 1.5f, 41.2f, 0, "",
				Integer.toString(Color.RED), Integer.toString(Color.WHITE), Integer.toString(Color.BLUE), app);
	}

	@Test
	public void listShowsTheActiveTeams() throws Exception {
		segonEquip();
		EquipActivity l = llista();
		assertEquals(2, files(l).getAdapter().getCount());
		// Row 0 is the default team, named by the elmeuequip string; row 1 is the one added by
		// segonEquip.
		assertEquals(app.getString(R.string.elmeuequip), nom(l, 0));
		assertEquals("Atlètic Riba", nom(l, 1));
		assertEquals("Riba", text(row(files(l), 1), R.id.equip_item_poblacio));
	}

	@Test
	public void tapInOpeningModeMakesTheTeamActiveAndTitlesTheMainPanel() throws Exception {
		segonEquip();
		EquipActivity l = llista();
		// In the list's default mode, a tap makes that team the active one and stores its id
		// through utils.
		tapRow(files(l), 1);
		int id = equip.llistaEquips(app).get(1).getIdEquip();
		assertEquals(id, utils.getEquipActiu(app));

		// A freshly built main panel has to read the active team and show its name on a
		// PaintDrawable gradient built from the three colours.
		welvoNorActivity main = Robolectric.buildActivity(welvoNorActivity.class).setup().get();
		TextView titol = (TextView) main.findViewById(R.id.nomequip);
		assertEquals("Atlètic Riba", titol.getText().toString());
		assertTrue(titol.getBackground() instanceof PaintDrawable); // the three-colour gradient
	}

	@Test
	public void activatingATeamWithoutColoursAfterAColouredOneKeepsThePanelUp() throws Exception {
		segonEquip();
		// First activates the coloured team, so the panel below starts with a gradient title.
		tapRow(files(llista()), 1);
		ActivityController<welvoNorActivity> mc = Robolectric.buildActivity(welvoNorActivity.class).setup();
		welvoNorActivity main = mc.get();
		TextView titol = (TextView) main.findViewById(R.id.nomequip);
		assertTrue(titol.getBackground() instanceof PaintDrawable);

		String llarg = "Club Esportiu Juvenil de Vilanova i la Geltrú";
		// A team with empty colour strings and a long name lands at row 2.
		equip.insertaEquip(llarg, "Vilanova", "", 0, 0, 0, "", "", "", "", app);
		main.findViewById(R.id.mainEquipButton).performClick();
		EquipActivity l = nextStarted(main, EquipActivity.class);
		tapRow(files(l), 2);
		// Pausing and resuming the panel makes it reapply the now-active team's title.
		mc.pause().resume();
		titol.getBackground().setBounds(0, 0, titol.getWidth(), titol.getHeight() + 40); // the title wraps to two lines
		assertEquals(llarg, titol.getText().toString());
		// With no colours to build from, the previous PaintDrawable is expected to stay as the
		// background.
		assertTrue(titol.getBackground() instanceof PaintDrawable); // the earlier gradient stays
	}

	@Test
	public void addTeamWithColoursAndCrestPhoto() throws Exception {
		// The photo screen needs mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		EquipActivity l = llista();
		l.findViewById(R.id.equip_crear).performClick();
		EquipsAfegirEditarActivity f = next(l, EquipsAfegirEditarActivity.class);
		type(f, R.id.form_equip_nom, "CF Vilanova");
		type(f, R.id.form_equip_poblacio, "Vilanova");
		type(f, R.id.form_equip_direcciocamp, "Carrer del Camp 3");
		type(f, R.id.form_equip_geox, "41.22");
		type(f, R.id.form_equip_geoy, "1.72");

		// each colour button opens the picker's grid; a tap returns that colour
		int[] boto = { R.id.form_equip_colsam1, R.id.form_equip_colsam2, R.id.form_equip_colsam3 };
		// Grid positions of the three picks; the final assertion expects them to give RED, YELLOW
		// and BLUE in that order.
		int[] cel = { 5, 9, 14 };
		for (int k = 0; k < 3; k++) {
			f.findViewById(boto[k]).performClick();
			ColorPickerDialog p = next(f, ColorPickerDialog.class);
			GridView g = (GridView) p.findViewById(R.id.gridViewColors);
			// The picker's grid always offers 20 colours.
			assertEquals(20, g.getAdapter().getCount());
			Shadows.shadowOf(g).performItemClick(cel[k]);
			// Returns from the picker to the form before the next colour button is clicked.
			back(f, p);
		}
		assertEquals(Color.YELLOW, ((ColorDrawable) f.findViewById(R.id.form_equip_colsam2).getBackground()).getColor());

		// the crest through the photo screen's camera
		f.findViewById(R.id.fotoescut).performClick();
		CamaraActivity c = next(f, CamaraActivity.class);
		c.findViewById(R.id.camara_camara).performClick();
		Intent tria = Shadows.shadowOf(c).getNextStartedActivityForResult().intent;
		// The camera button starts a chooser that wraps the real image-capture intent under
		// EXTRA_INTENT.
		Intent camera = tria.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		String ruta = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// The capture target is expected at welvonor/fotos_<digits>.jpg under external storage.
		assertTrue(ruta, ruta.matches(Environment.getExternalStorageDirectory().getAbsolutePath() + "/welvonor/fotos_\\d+\\.jpg"));
		// A RESULT_OK with no data is enough: the screen returns the path it chose in advance as
		// photoPath.
		Shadows.shadowOf(c).receiveResult(tria, Activity.RESULT_OK, null);
		assertEquals(ruta, Shadows.shadowOf(c).getResultIntent().getStringExtra("photoPath"));
		back(f, c);

		// Saving must finish the form with the insert_correcte_equip toast and add a second row to
		// the list.
		f.findViewById(R.id.form_equip_guardar).performClick();
		back(l, f);
		assertEquals(app.getString(R.string.insert_correcte_equip), ShadowToast.getTextOfLatestToast());
		assertEquals(2, files(l).getAdapter().getCount());
		equip e = equip.llistaEquips(app).get(1);
		// The stored team must hold exactly what was typed and picked, with the crest set to the
		// camera path.
		assertEquals("CF Vilanova|Vilanova|Carrer del Camp 3|" + Color.RED + "|" + Color.YELLOW + "|" + Color.BLUE + "|" + ruta,
				e.getNom() + "|" + e.getPoblacio() + "|" + e.getDireccio_camp() + "|" + e.getColor1() + "|" + e.getColor2() + "|"
						+ e.getColor3() + "|" + e.getEscut());
		// The coordinates are typed as text and parsed to floats, so they are compared with a
		// 0.001 tolerance.
		assertEquals(41.22f, e.getGeoX(), 0.001f);
		assertEquals(1.72f, e.getGeoY(), 0.001f);
	}

	@Test
	public void formRefusesTeamWithoutNameOrTown() throws Exception {
		EquipActivity l = llista();
		l.findViewById(R.id.equip_crear).performClick();
		EquipsAfegirEditarActivity f = next(l, EquipsAfegirEditarActivity.class);
		// A town alone is not enough: the name check comes first and shows inf_nom.
		type(f, R.id.form_equip_poblacio, "Vilanova");
		f.findViewById(R.id.form_equip_guardar).performClick();
		assertEquals(app.getString(R.string.inf_nom), ShadowToast.getTextOfLatestToast());
		type(f, R.id.form_equip_nom, "CF Vilanova");
		// A town of only spaces is refused with inf_poblacio, so blank text counts as missing.
		type(f, R.id.form_equip_poblacio, "  ");
		f.findViewById(R.id.form_equip_guardar).performClick();
		assertEquals(app.getString(R.string.inf_poblacio), ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());
		// Neither attempt stores anything: only the default team remains.
		assertEquals(1, equip.llistaEquips(app).size());
	}

	@Test
	public void editTeamKeepsWhatIsNotChanged() throws Exception {
		segonEquip();
		EquipActivity l = llista();
		l.findViewById(R.id.equip_editar).performClick();
		// Edit mode is chosen before the tap, so the tap opens the form filled with row 1's data.
		tapRow(files(l), 1);
		EquipsAfegirEditarActivity f = next(l, EquipsAfegirEditarActivity.class);
		assertEquals("Atlètic Riba", ((EditText) f.findViewById(R.id.form_equip_nom)).getText().toString());
		type(f, R.id.form_equip_poblacio, "Riba-roja");
		f.findViewById(R.id.form_equip_guardar).performClick();
		back(l, f);
		assertEquals(app.getString(R.string.update_correcte_equip), ShadowToast.getTextOfLatestToast());
		equip e = equip.llistaEquips(app).get(1);
		// Only the town changes; the name, address, second colour and geoY must keep their stored
		// values.
		assertEquals("Atlètic Riba|Riba-roja|Camp Nou de Riba|" + Color.WHITE,
				e.getNom() + "|" + e.getPoblacio() + "|" + e.getDireccio_camp() + "|" + e.getColor2());
		assertEquals(41.2f, e.getGeoY(), 0.001f);
	}

	@Test
	public void deleteAfterConfirmingButNeverTheActiveTeam() throws Exception {
		segonEquip();
		EquipActivity l = llista();
		l.findViewById(R.id.equip_eliminar).performClick();
		// Row 0 is the active default team: deleting it is refused with a toast, and no
		// confirmation dialog is shown.
		tapRow(files(l), 0);
		assertEquals(app.getString(R.string.esborrar_equip_actiu), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		tapRow(files(l), 1);
		// Row 1 can be deleted after a yes, which leaves one team in both the list and the store.
		answer(true);
		assertEquals(1, files(l).getAdapter().getCount());
		assertEquals(1, equip.llistaEquips(app).size());
	}

	@Test
	public void tapInViewModeOpensTheTeamsTabs() throws Exception {
		segonEquip();
		EquipActivity l = llista();
		// declining a delete leaves the team and the list in view mode
		l.findViewById(R.id.equip_eliminar).performClick();
		tapRow(files(l), 1);
		answer(false);
		// The team is still there after the refusal, and per the comment above the next tap runs
		// in view mode.
		assertEquals(2, equip.llistaEquips(app).size());

		tapRow(files(l), 1);
		// A view-mode tap opens the team's tab host and shows a toast with the team id.
		EquipTabHostActivity h = next(l, EquipTabHostActivity.class);
		assertEquals("Equipo número: " + equip.llistaEquips(app).get(1).getIdEquip(), ShadowToast.getTextOfLatestToast());
		// Opens the Info tab from the intent stored under the "Info" tag and checks the team's
		// name, town and address.
		Activity info = open(tabIntent(h, "Info"), Equip_TabInfoActivity.class);
		assertEquals("Atlètic Riba", text(info, R.id.equipinfo_nom));
		assertEquals("Riba", text(info, R.id.equipinfo_poblacio));
		assertEquals("Camp Nou de Riba", text(info, R.id.equipinfo_direcciocamp));
	}

	/** Gallery rows as the media provider gives them: _id, then the file's path. */
	public static class Galeria extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * Ignores all query arguments and always returns one row: _id 7 with a file path in _data.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
			c.addRow(new Object[] { 7, "/sdcard/DCIM/escut.jpg" });
			return c;
		}
		/**
		 * The remaining provider operations return null or 0 and change nothing.
		 */
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void photoScreenPicksFromGalleryRemovesOrNeedsStorage() {
		// Without mounted storage, the photo screen shows the sdcard toast and finishes at once.
		CamaraActivity sense = Robolectric.buildActivity(CamaraActivity.class).setup().get();
		assertEquals(sense.getString(R.string.sdcard), ShadowToast.getTextOfLatestToast());
		assertTrue(sense.isFinishing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers Galeria under MediaStore.AUTHORITY, so queries on the media store's image URIs
		// reach it.
		Robolectric.setupContentProvider(Galeria.class, MediaStore.AUTHORITY);
		CamaraActivity c = Robolectric.buildActivity(CamaraActivity.class).setup().get();
		c.findViewById(R.id.camara_carpeta).performClick();
		Intent pick = Shadows.shadowOf(c).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Returns an image URI ending in 7; the screen is expected to look it up and hand back the
		// provider's _data path as photoPath.
		Shadows.shadowOf(c).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		assertEquals("/sdcard/DCIM/escut.jpg", Shadows.shadowOf(c).getResultIntent().getStringExtra("photoPath"));
		assertTrue(c.isFinishing());

		CamaraActivity cancel = Robolectric.buildActivity(CamaraActivity.class).setup().get();
		cancel.findViewById(R.id.camara_camara).performClick();
		// A cancelled camera capture finishes the screen with RESULT_CANCELED.
		Shadows.shadowOf(cancel).receiveResult(Shadows.shadowOf(cancel).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(cancel.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cancel).getResultCode());

		CamaraActivity d = Robolectric.buildActivity(CamaraActivity.class).setup().get();
		// The remove button finishes with RESULT_OK and an empty photoPath.
		d.findViewById(R.id.camara_eliminar).performClick();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(d).getResultCode());
		assertEquals("", Shadows.shadowOf(d).getResultIntent().getStringExtra("photoPath"));
	}
}
