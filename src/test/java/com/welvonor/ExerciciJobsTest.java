/*
 * Drives the exercise screens as a user would: the list with its create, edit and delete modes,
 * the add/edit form, and the info, material and board tabs of one exercise. nouExercici stores
 * rows through the app's own exercici.insertaExercici, and llista builds a new list screen over
 * them. A screen started for a result is built from that exact intent, and its result is handed
 * back with receiveResult or back so the parent can reload. tab walks list, tap row, tab host and
 * tab intent, so each tab runs with the idexercici it would really get.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.back;
import static com.welvonor.JobsTestSupport.next;
import static com.welvonor.JobsTestSupport.num;
import static com.welvonor.JobsTestSupport.open;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
import static com.welvonor.JobsTestSupport.tapRow;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.welvonor.objectes.exercici;
import com.welvonor.objectes.formacio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Exercises: list, add, edit, delete, and the exercise's tabs (info, material, board picture). */
@RunWith(RobolectricTestRunner.class)
public class ExerciciJobsTest {

	/**
	 * Passes fixed extra values, including the 150 the info tab shows as frequency, then reads the
	 * id back as max(idexercici).
	 */
	static int nouExercici(String nom, int categoria, int pilota, int idformacio) throws Exception {
		exercici.insertaExercici(nom, "desc " + nom, categoria, pilota, 1, 2, 150, 8, idformacio, RuntimeEnvironment.getApplication());
		return num("SELECT max(idexercici) FROM exercici");
	}

	static ExerciciActivity llista() {
		return Robolectric.buildActivity(ExerciciActivity.class).setup().get();
	}

	@Test
	public void listShowsActiveExercisesWithTheirCategory() throws Exception {
		nouExercici("Rondo 4x2", 3, 1, 0);
		ListView lv = (ListView) llista().findViewById(R.id.exercicis_llista);
		assertEquals(1, lv.getAdapter().getCount());
		android.view.View row = row(lv, 0);
		assertEquals("Rondo 4x2", text(row, R.id.exercici_item_nombre));
		// The stored category is used as an index into array_spinner_categoria, so category 3
		// shows entry 3.
		assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.array_spinner_categoria)[3],
				text(row, R.id.exercici_item_categoria));
	}

	@Test
	public void addExerciseFromTheForm() {
		ExerciciActivity list = llista();
		list.findViewById(R.id.exercici_crear).performClick();
		// This same intent is later used to build the form and to deliver its result to the list.
		Intent i = shadowOf(list).getNextStartedActivityForResult().intent;
		ExercicisAfegirEditarActivity form = Robolectric.buildActivity(ExercicisAfegirEditarActivity.class, i).setup().get();
		type(form, R.id.form_exercici_nom, "Sprints");
		type(form, R.id.form_exercici_descripcio, "30 m");
		((Spinner) form.findViewById(R.id.form_exercici_categoria)).setSelection(1);
		((Spinner) form.findViewById(R.id.form_exercici_balon)).setSelection(1);
		((Spinner) form.findViewById(R.id.form_exercici_aerobico)).setSelection(2);
		((Spinner) form.findViewById(R.id.form_exercici_sistema)).setSelection(3);
		// The SQL check below shows spinner positions 1, 1, 2 and 3 stored as categoria, pilota,
		// aerobic and sistema.
		type(form, R.id.form_exercici_frecuencia, "170");
		type(form, R.id.form_exercici_numerojugadores, "12");
		form.findViewById(R.id.form_exercici_guardar).performClick();

		// Saving finishes the form with RESULT_OK after writing one active row with every field.
		assertTrue(form.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(1, num("SELECT count(*) FROM exercici WHERE nom='Sprints' AND descripcio='30 m' AND categoria=1 AND pilota=1"
				+ " AND aerobic=2 AND sistema=3 AND frecuencia_media=170 AND numero_jugadors=12 AND actiu=1"));
		// Only after the result arrives does the list show the new row.
		shadowOf(list).receiveResult(i, Activity.RESULT_OK, new Intent());
		assertEquals(1, ((ListView) list.findViewById(R.id.exercicis_llista)).getAdapter().getCount());
	}

	@Test
	public void formRefusesBlankFieldsWithTheirMessage() {
		// The form is built from a hand-made intent carrying accio 1 rather than one started by
		// the list.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ExercicisAfegirEditarActivity.class).putExtra("accio", 1);
		ExercicisAfegirEditarActivity form = Robolectric.buildActivity(ExercicisAfegirEditarActivity.class, i).setup().get();
		int[] camps = { R.id.form_exercici_nom, R.id.form_exercici_descripcio, R.id.form_exercici_frecuencia, R.id.form_exercici_numerojugadores };
		int[] missatges = { R.string.inf_nom, R.string.inf_descripcio, R.string.inf_frequencia, R.string.inf_numjugadors };
		// Each save shows the message for the first blank field, in the order nom, descripcio,
		// frecuencia, numerojugadores. Filling that field with "7" moves on to the next, so the
		// two arrays must stay paired by index.
		for (int k = 0; k < camps.length; k++) {
			form.findViewById(R.id.form_exercici_guardar).performClick();
			assertEquals(form.getString(missatges[k]), ShadowToast.getTextOfLatestToast());
			((EditText) form.findViewById(camps[k])).setText("7");
		}
		// Until all four fields are filled, the form stays open. The fifth save finishes it and
		// stores exactly one row.
		assertFalse(form.isFinishing());
		form.findViewById(R.id.form_exercici_guardar).performClick();
		assertTrue(form.isFinishing());
		assertEquals(1, num("SELECT count(*) FROM exercici"));
	}

	@Test
	public void editExerciseFromTheList() throws Exception {
		int id = nouExercici("Xuts", 2, 0, 0);
		ExerciciActivity list = llista();
		// In edit mode, a row tap starts the form for a result with the row's idexercici.
		list.findViewById(R.id.exercici_editar).performClick();
		tapRow(list, R.id.exercicis_llista, 0);
		Intent i = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(id, i.getIntExtra("idexercici", -1));
		ExercicisAfegirEditarActivity form = Robolectric.buildActivity(ExercicisAfegirEditarActivity.class, i).setup().get();
		EditText nom = (EditText) form.findViewById(R.id.form_exercici_nom);
		// The form opens filled from the stored row, with the category spinner on stored value 2.
		assertEquals("Xuts", nom.getText().toString());
		assertEquals(2, ((Spinner) form.findViewById(R.id.form_exercici_categoria)).getSelectedItemPosition());
		nom.setText("Xuts a porta");
		((Spinner) form.findViewById(R.id.form_exercici_balon)).setSelection(1);
		form.findViewById(R.id.form_exercici_guardar).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// The same id now has the new name and pilota 1, keeps categoria 2 and stays active, so
		// the edit updates in place.
		assertEquals(1, num("SELECT count(*) FROM exercici WHERE idexercici=? AND nom='Xuts a porta' AND pilota=1 AND categoria=2 AND actiu=1", id));
	}

	@Test
	public void deleteExerciseOnlyAfterYes() throws Exception {
		int id = nouExercici("Circuit", 5, 0, 0);
		ExerciciActivity list = llista();
		ListView lv = (ListView) list.findViewById(R.id.exercicis_llista);
		// In delete mode, a row tap asks for confirmation. The negative button leaves actiu at 1.
		list.findViewById(R.id.exercici_eliminar).performClick();
		tapRow(lv, 0);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(list.getString(R.string.esborrar_exercici), shadowOf(d).getMessage().toString());
		answer(d, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, num("SELECT actiu FROM exercici WHERE idexercici=?", id));

		list.findViewById(R.id.exercici_eliminar).performClick();
		tapRow(lv, 0);
		// answer(true) waits for the dialog and taps yes. The row stays in the table with actiu 0
		// and drops out of the list.
		answer(true);
		assertEquals(0, num("SELECT actiu FROM exercici WHERE idexercici=?", id));
		assertEquals(0, lv.getAdapter().getCount());
	}

	/** View mode (the default) opens the tab host; each tab then runs from the intent its spec holds. */
	static Intent tab(int idexercici, String tag) {
		// Row 0 must be the exercise with this id, which the extra check enforces.
		ExerciciActivity list = llista();
		tapRow(list, R.id.exercicis_llista, 0);
		Intent t = tabIntent(next(list, ExerciciTabHostActivity.class), tag);
		assertEquals(idexercici, t.getIntExtra("idexercici", -1));
		return t;
	}

	@Test
	public void openExerciseShowsItsData() throws Exception {
		int id = nouExercici("Centres", 4, 1, 0);
		Exercici_TabInfoActivity info = open(tab(id, "Info"), Exercici_TabInfoActivity.class);
		String[] balon = info.getResources().getStringArray(R.array.array_spinner_balon);
		String[] sistema = info.getResources().getStringArray(R.array.array_spinner_sistema);
		assertEquals("Centres", text(info, R.id.exerciciinfo_nom));
		// Category 4 shows at the end of the type line, pilota 1 shows as entry 1 of the ball
		// array, and the sistema line shows entry 2.
		assertTrue(text(info, R.id.exerciciinfo_tipo)
				.endsWith(info.getResources().getStringArray(R.array.array_spinner_categoria)[4]));
		assertEquals(balon[1], text(info, R.id.exerciciinfo_pilota));
		assertEquals(sistema[2], text(info, R.id.exerciciinfo_sistema));
		assertTrue(text(info, R.id.exerciciinfo_freq).endsWith(": 150"));
	}

	@Test
	public void materialTabStoresUnitsWhenTheFieldLosesFocus() throws Exception {
		int id = nouExercici("Conos", 0, 0, 0);
		Exercici_TabMaterialActivity mat = open(tab(id, "Material"), Exercici_TabMaterialActivity.class);
		ListView lv = (ListView) mat.findViewById(R.id.llista_material_exercici);
		// The list has 16 material rows. populateItems lays them out so getChildAt(1) exists, and
		// that row maps to idmaterialexercici 2.
		assertEquals(16, lv.getAdapter().getCount());
		shadowOf(lv).populateItems();
		android.view.View row = lv.getChildAt(1);
		assertNotNull(((ImageView) row.findViewById(R.id.material_exercici_item_image)).getDrawable());
		EditText unitats = (EditText) row.findViewById(R.id.material_exercici_item_unitats);
		// Units are stored only when the field loses focus.
		unitats.requestFocus();
		unitats.setText("12");
		unitats.clearFocus();
		assertEquals(12, num("SELECT unitats FROM material_exercici WHERE idexercici=? AND idmaterialexercici=2", id));
		unitats.requestFocus();
		// A value too large for an int is refused, and the field goes back to the stored 12.
		unitats.setText("99999999999"); // too long for an int: refused, the stored count comes back
		unitats.clearFocus();
		assertEquals("12", unitats.getText().toString());
		assertEquals(12, num("SELECT unitats FROM material_exercici WHERE idexercici=? AND idmaterialexercici=2", id));
		unitats.requestFocus();
		// A blank field is stored as 0.
		unitats.setText("");
		unitats.clearFocus();
		assertEquals(0, num("SELECT unitats FROM material_exercici WHERE idexercici=? AND idmaterialexercici=2", id));
		// Repeated saves update one row rather than adding new ones.
		assertEquals(1, num("SELECT count(*) FROM material_exercici"));
	}

	@Test
	public void boardTabAttachesASavedFormationAndShowsItsPicture() throws Exception {
		// With external storage mounted, the board picture is read from welvonor/pissarra_
		// followed by the formation name and .png. The 40 × 30 size lets the test tell that
		// picture apart.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		int idf = formacio.insertaFormacio("Presion alta", 0, RuntimeEnvironment.getApplication());
		File png = new File(Environment.getExternalStorageDirectory(), "welvonor/pissarra_Presion alta.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int id = nouExercici("Pressing", 0, 1, 0);

		Exercici_TabGraficActivity g = open(tab(id, "Grafic"), Exercici_TabGraficActivity.class);
		ImageButton b = (ImageButton) g.findViewById(R.id.imageGrafic);
		// Tapping the picture starts the formation list for a result. Picking row 0 finishes the
		// list, and back hands its result to the tab.
		b.performClick();
		PissarraActivityListFor lf = next(g, PissarraActivityListFor.class);
		tapRow(lf, R.id.llista_formacions, 0);
		assertTrue(lf.isFinishing());
		back(g, lf);

		// The chosen formation's id is stored on the exercise, and the button shows the 40-wide
		// picture.
		assertEquals(idf, num("SELECT idformacio FROM exercici WHERE idexercici=?", id));
		assertEquals(40, ((BitmapDrawable) b.getDrawable()).getBitmap().getWidth());
		// reopened, the tab shows the picture at once
		Exercici_TabGraficActivity again = open(tab(id, "Grafic"), Exercici_TabGraficActivity.class);
		assertEquals(30, ((BitmapDrawable) ((ImageButton) again.findViewById(R.id.imageGrafic)).getDrawable()).getBitmap().getHeight());
	}
}
