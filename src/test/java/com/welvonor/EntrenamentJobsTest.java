/*
 * Robolectric tests that drive the training screens the way a user would and then check both the
 * views and the stored rows. Each test seeds its own rows, either directly through the support
 * insert helper or through the app's exercise and training-set inserters. It then starts the
 * training list, presses a mode button before tapping a row, and follows each started intent into
 * the next form or tab. The helpers entreno, exerciciEntreno and jugador build the data, and tab
 * walks list → tab host → tab. Assertions read the database back through num, so every expected
 * number comes from the seed values written here.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.insert;
import static com.welvonor.JobsTestSupport.next;
import static com.welvonor.JobsTestSupport.num;
import static com.welvonor.JobsTestSupport.open;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
import static com.welvonor.JobsTestSupport.tapRow;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfObject;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.welvonor.objectes.exercici;
import com.welvonor.objectes.formacio;
import com.welvonor.utils.utils;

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

/** Trainings: list, add, delete, the training's tabs, and the PDF sent by mail. */
@RunWith(RobolectricTestRunner.class)
public class EntrenamentJobsTest {

	/**
	 * Inserts an active training with a fixed start of 20240305 and 1930, stored as yyyymmdd and
	 * hhmm integers, and returns its new id. Tests below depend on these values: the list shows
	 * "05/03/2024 - 19:30", and the Info tab reads hour 19.
	 */
	static int entreno(int idequip, String nom) {
		return (int) insert("entrenament", "idequip", idequip, "nom", nom, "data_inici", 20240305, "hora_inici", 1930,
				"duracio", 0, "observacions", "", "actiu", 1);
	}

	/** A training exercise using a new exercise (pilota 1 = with ball). */
	static int exerciciEntreno(int identreno, String nom, int pilota, int freq, int series, int duracio, int recuperacio) throws Exception {
		// The fourth argument carries pilota and the seventh carries freq, which the summary
		// test's sums depend on.
		exercici.insertaExercici(nom, "desc " + nom, 1, pilota, 0, 0, freq, 10, 0, RuntimeEnvironment.getApplication());
		// Links the exercise to the training by taking the largest idexercici, so this relies on
		// the insert just made holding the highest id; repeticions is always 0 here.
		return (int) insert("exercici_entreno", "nom", nom, "idexercici", num("SELECT max(idexercici) FROM exercici"), "identreno", identreno,
				"repeticions", 0, "series", series, "duracio", duracio, "recuperacio", recuperacio);
	}

	/**
	 * Creates a player in two steps: a persona on team 1 with surnames Puig and Mas, so the
	 * attendance row for "Anna" reads "Anna Puig Mas", then a jugador row pointing at it.
	 */
	static int jugador(String nom) {
		long idp = insert("persona", "nom", nom, "cognom1", "Puig", "cognom2", "Mas", "alias", "", "idequip", 1, "actiu", 1);
		// Returns the jugador id, not the persona id; this is the id the attendance form receives
		// as idjugador.
		return (int) insert("jugador", "idpersona", idp, "dorsal", 7, "actiu", 1);
	}

	/**
	 * setup() runs the activity through create, start and resume, so the list is already filled
	 * from the database when it is returned.
	 */
	static EntrenamentActivity llista() {
		return Robolectric.buildActivity(EntrenamentActivity.class).setup().get();
	}

	/** Open mode (the default) + tap → tab host; the tab then runs from the intent its spec holds. */
	static <T extends Activity> T tab(int identreno, String tag, Class<T> cls) {
		// Taps row 0, so the training being tested must be the first row in the list; in these
		// tests it is the only training, or the one inserted first.
		EntrenamentActivity list = llista();
		tapRow(list, R.id.entreno_llista, 0);
		// next picks up the tab host that the tap started, and tabIntent pulls the intent stored
		// in the tab spec with this tag.
		Intent t = tabIntent(next(list, EntrenamentInfoActivity.class), tag);
		// Checks that the tab host passed the tapped training's id through to the tab before the
		// tab is opened.
		assertEquals(identreno, t.getIntExtra("identreno", -1));
		return open(t, cls);
	}

	@Test
	public void listShowsTheActiveTeamsTrainings() {
		// Only the team-1 training should appear; the team-2 row checks that the list filters by
		// team.
		entreno(1, "Dimarts");
		entreno(2, "Altre equip");
		ListView lv = (ListView) llista().findViewById(R.id.entreno_llista);
		assertEquals(1, lv.getAdapter().getCount());
		View row = row(lv, 0);
		assertEquals("Dimarts", text(row, R.id.entreno_llista_nom));
		// The integers 20240305 and 1930 from entreno are expected to format as day/month/year and
		// hh:mm.
		assertEquals("05/03/2024 - 19:30", text(row, R.id.entreno_llista_data));
	}

	@Test
	public void addTrainingFromTheForm() {
		EntrenamentActivity list = llista();
		list.findViewById(R.id.entreno_nou).performClick();
		// The add button starts the form for a result; this intent is reused below to deliver that
		// result back to the list.
		Intent i = shadowOf(list).getNextStartedActivityForResult().intent;
		EntrenamentAfegirEntrenoActivity form = Robolectric.buildActivity(EntrenamentAfegirEntrenoActivity.class, i).setup().get();
		// DatePicker months are zero-based, so updateDate(2024, 2, 7) means 7 March, which the
		// query expects as 20240307.
		type(form, R.id.entreno_nom, "Tecnica");
		((DatePicker) form.findViewById(R.id.entreno_data)).updateDate(2024, 2, 7);
		((TimePicker) form.findViewById(R.id.entreno_hora)).setHour(9);
		((TimePicker) form.findViewById(R.id.entreno_hora)).setMinute(5);
		// The time set above, 9:05, is expected to be stored as hour×100+minute = 905.
		type(form, R.id.entreno_descripcio, "Passades");
		form.findViewById(R.id.botoAcceptar).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(1, num("SELECT count(*) FROM entrenament WHERE idequip=1 AND nom='Tecnica' AND data_inici=20240307"
				+ " AND hora_inici=905 AND observacions='Passades' AND actiu=1"));
		// Delivers the form's result to the list by hand; the list is expected to reload and show
		// the new training.
		shadowOf(list).receiveResult(i, Activity.RESULT_OK, new Intent());
		assertEquals(1, ((ListView) list.findViewById(R.id.entreno_llista)).getAdapter().getCount());
	}

	@Test
	public void formsRefuseAMissingName() throws Exception {
		// Opens the add form directly with idequip 1 instead of going through the list.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), EntrenamentAfegirEntrenoActivity.class).putExtra("idequip", 1);
		EntrenamentAfegirEntrenoActivity form = Robolectric.buildActivity(EntrenamentAfegirEntrenoActivity.class, i).setup().get();
		// With no name, the form must stay open, show the inf_nom toast and write no training.
		form.findViewById(R.id.botoAcceptar).performClick();
		assertFalse(form.isFinishing());
		assertTrue(ShadowToast.showedToast(form.getString(R.string.inf_nom)));
		assertEquals(0, num("SELECT count(*) FROM entrenament"));

		// Seeds a training exercise named Rondo so the edit form below starts from a stored name.
		int idexeent = exerciciEntreno(entreno(1, "E"), "Rondo", 1, 150, 2, 3, 1);
		Intent ed = new Intent(form, EntrenamentEditarExerciciActivity.class).putExtra("idexeent", idexeent);
		EntrenamentEditarExerciciActivity edit = Robolectric.buildActivity(EntrenamentEditarExerciciActivity.class, ed).setup().get();
		type(edit, R.id.exercici_nom, "");
		// Emptying the name in the edit form must also be refused: the form stays open and the
		// stored name stays Rondo.
		edit.findViewById(R.id.botoAcceptar).performClick();
		assertFalse(edit.isFinishing());
		assertEquals(1, num("SELECT count(*) FROM exercici_entreno WHERE nom='Rondo'"));
	}

	@Test
	public void deleteTrainingOnlyAfterYes() throws Exception {
		int id = entreno(1, "Dijous");
		EntrenamentActivity list = llista();
		ListView lv = (ListView) list.findViewById(R.id.entreno_llista);
		// The delete button only switches the list into delete mode; the tap that follows triggers
		// the confirmation.
		list.findViewById(R.id.entreno_borrar).performClick();
		tapRow(lv, 0);
		// Answering no must leave actiu at 1.
		answer(false);
		assertEquals(1, num("SELECT actiu FROM entrenament WHERE identreno=?", id));
		tapRow(lv, 0);
		// Answering yes is a soft delete: the row stays with actiu set to 0, and the adapter drops
		// it.
		answer(true);
		assertEquals(0, num("SELECT actiu FROM entrenament WHERE identreno=?", id));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void openTrainingAndEditItsData() {
		int id = entreno(1, "Divendres");
		// Opens the Info tab through the list and tab host, so the form is filled from the stored
		// training.
		EntrenamentInfo_TabInfoActivity info = tab(id, "Info", EntrenamentInfo_TabInfoActivity.class);
		EditText nom = (EditText) info.findViewById(R.id.entreno_nom);
		assertEquals("Divendres", nom.getText().toString());
		assertEquals(19, (int) ((TimePicker) info.findViewById(R.id.entreno_hora)).getHour());
		nom.setText("Divendres tarda");
		((TimePicker) info.findViewById(R.id.entreno_hora)).setHour(18);
		info.findViewById(R.id.botoAcceptar).performClick();
		assertEquals(1, num("SELECT count(*) FROM entrenament WHERE identreno=? AND nom='Divendres tarda' AND hora_inici=1830"
				+ " AND data_inici=20240305", id));
	}

	@Test
	public void addExerciseToTheTraining() throws Exception {
		int id = entreno(1, "E");
		// Two exercises give the type spinner more than one choice; the assertion below expects
		// position 1 to resolve to Rondo.
		exercici.insertaExercici("Sprints", "", 1, 0, 0, 0, 170, 10, 0, RuntimeEnvironment.getApplication());
		exercici.insertaExercici("Rondo", "", 3, 1, 0, 0, 140, 10, 0, RuntimeEnvironment.getApplication());
		EntrenamentInfo_TabExercicisActivity t = tab(id, "Exercicis", EntrenamentInfo_TabExercicisActivity.class);
		t.findViewById(R.id.entreno_exercici_nou).performClick();
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		EntrenamentAfegirExcerciciActivity form = Robolectric.buildActivity(EntrenamentAfegirExcerciciActivity.class, i).setup().get();
		((Spinner) form.findViewById(R.id.exercici_tipus)).setSelection(1);
		type(form, R.id.exercici_nom, "Rondo curt");
		// Series, duration and recovery are typed as text and expected back as the integers 3, 4
		// and 1.
		type(form, R.id.exercici_series, "3");
		type(form, R.id.exercici_duracio_s, "4");
		type(form, R.id.exercici_recuperacio_s, "1");
		form.findViewById(R.id.botoAcceptar).performClick();
		assertEquals(1, num("SELECT count(*) FROM exercici_entreno e, exercici x WHERE e.idexercici=x.idexercici AND x.nom='Rondo'"
				+ " AND e.identreno=? AND e.nom='Rondo curt' AND series=3 AND duracio=4 AND recuperacio=1", id));

		// Passes on whatever result code the form set, so the tab refreshes only if the form
		// reported success.
		shadowOf(t).receiveResult(i, shadowOf(form).getResultCode(), new Intent());
		ListView lv = (ListView) t.findViewById(R.id.entreno_exercici_llista);
		View row = row(lv, 0);
		assertEquals("Rondo curt", text(row, R.id.exercici_llista_nom));
		// The row's type column shows the base exercise's name, while the name column shows the
		// training-specific name.
		assertEquals("Rondo", text(row, R.id.exercici_llista_tipo));
	}

	@Test
	public void editATrainingExercise() throws Exception {
		int id = entreno(1, "E");
		int idexeent = exerciciEntreno(id, "Rondo", 1, 150, 2, 3, 1);
		EntrenamentInfo_TabExercicisActivity t = tab(id, "Exercicis", EntrenamentInfo_TabExercicisActivity.class);
		// Edit mode must be selected before the tap; the tap then starts the edit form with the
		// row's idexeent.
		t.findViewById(R.id.entreno_exercici_editar).performClick();
		tapRow(t, R.id.entreno_exercici_llista, 0);
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		assertEquals(idexeent, i.getIntExtra("idexeent", -1));
		EntrenamentEditarExerciciActivity form = Robolectric.buildActivity(EntrenamentEditarExerciciActivity.class, i).setup().get();
		EditText series = (EditText) form.findViewById(R.id.exercici_series);
		assertEquals("2", series.getText().toString());
		// Only series changes; the query also checks that duracio 3 and the name kept their stored
		// values.
		series.setText("5");
		form.findViewById(R.id.botoAcceptar).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertEquals(1, num("SELECT count(*) FROM exercici_entreno WHERE idexeent=? AND series=5 AND duracio=3 AND nom='Rondo'", idexeent));
	}

	@Test
	public void deleteATrainingExerciseOnlyAfterYes() throws Exception {
		int id = entreno(1, "E");
		exerciciEntreno(id, "Rondo", 1, 150, 2, 3, 1);
		EntrenamentInfo_TabExercicisActivity t = tab(id, "Exercicis", EntrenamentInfo_TabExercicisActivity.class);
		ListView lv = (ListView) t.findViewById(R.id.entreno_exercici_llista);
		// The exercise delete works like the training delete, but it removes the exercici_entreno
		// row outright: the count drops from 1 to 0.
		t.findViewById(R.id.entreno_exercici_borrar).performClick();
		tapRow(lv, 0);
		answer(false);
		assertEquals(1, num("SELECT count(*) FROM exercici_entreno"));
		tapRow(lv, 0);
		answer(true);
		assertEquals(0, num("SELECT count(*) FROM exercici_entreno"));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void viewModeOpensTheTrainingExercise() throws Exception {
		int id = entreno(1, "E");
		exerciciEntreno(id, "Rondo", 1, 150, 2, 3, 1);
		// Captured before the tab opens; it is the base exercise's id, which view mode is expected
		// to pass on instead of idexeent.
		int idexercici = num("SELECT max(idexercici) FROM exercici");
		EntrenamentInfo_TabExercicisActivity t = tab(id, "Exercicis", EntrenamentInfo_TabExercicisActivity.class);
		t.findViewById(R.id.entreno_exercici_veure).performClick();
		tapRow(t, R.id.entreno_exercici_llista, 0);
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		// In view mode the tap opens the exercise's own tab host, not a training form.
		assertEquals(ExerciciTabHostActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(idexercici, i.getIntExtra("idexercici", -1));
		ExerciciTabHostActivity h = Robolectric.buildActivity(ExerciciTabHostActivity.class, i).setup().get();
		// The exercise tab host in turn passes idexercici to its Info tab.
		assertEquals(idexercici, tabIntent(h, "Info").getIntExtra("idexercici", -1));
	}

	@Test
	public void markAttendanceAndCompletionWithReasons() {
		int id = entreno(1, "E");
		int idj = jugador("Anna");
		// With one player created, row 0 is that player, and the tap opens the attendance form for
		// them.
		EntrenamentInfo_TabAssistenciaActivity t = tab(id, "Assistencia", EntrenamentInfo_TabAssistenciaActivity.class);
		ListView lv = (ListView) t.findViewById(R.id.entreno_assitencia_llista);
		tapRow(lv, 0);
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		assertEquals(idj, i.getIntExtra("idjugador", -1));
		EntrenamentAssitenciaActivity a = Robolectric.buildActivity(EntrenamentAssitenciaActivity.class, i).setup().get();
		((CheckBox) a.findViewById(R.id.assistencia_check)).setChecked(true);
		((CheckBox) a.findViewById(R.id.assitencia_completat_check)).setChecked(false);
		// The reason for not completing is stored in motiu_nocompletat alongside assitencia=1 and
		// completat=0.
		type(a, R.id.assistencia_completat_motiu, "Molèsties");
		a.findViewById(R.id.botoAcceptar).performClick();
		assertEquals(1, num("SELECT count(*) FROM entrenament_jugador WHERE identreno=? AND idjugador=? AND assitencia=1"
				+ " AND completat=0 AND motiu_nocompletat='Molèsties'", id, idj));

		// After the result the list reloads, and the row shows the stored reason next to the
		// player's full name.
		shadowOf(t).receiveResult(i, Activity.RESULT_OK, new Intent());
		View row = row(lv, 0);
		assertEquals("Molèsties", text(row, R.id.entrenament_assitencia_motiu));
		assertEquals("Anna Puig Mas", text(row, R.id.entrenament_assitencia_nom));

		// reopened, the form shows what was stored and updates it
		EntrenamentAssitenciaActivity b = Robolectric.buildActivity(EntrenamentAssitenciaActivity.class, i).setup().get();
		// A second form built from the same intent must load the stored completat=0 before it is
		// changed.
		CheckBox completat = (CheckBox) b.findViewById(R.id.assitencia_completat_check);
		assertFalse(completat.isChecked());
		completat.setChecked(true);
		b.findViewById(R.id.botoAcceptar).performClick();
		// The update must leave exactly one row for this player with completat=1, not add a second
		// row.
		assertEquals(1, num("SELECT count(*) FROM entrenament_jugador WHERE idjugador=? AND completat=1", idj));
	}

	@Test
	public void ratePlayerForTheSession() {
		int id = entreno(1, "E");
		int idj = jugador("Pau");
		// Opens the rating tab; row 0 is the only player, Pau.
		EntrenamentInfo_TabValoracioActivity t = tab(id, "Valoracio", EntrenamentInfo_TabValoracioActivity.class);
		tapRow(t, R.id.entreno_valoracio_llista, 0);
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		EntrenamentValoracioActivity v = Robolectric.buildActivity(EntrenamentValoracioActivity.class, i).setup().get();
		((RatingBar) v.findViewById(R.id.valoracio_bar)).setRating(4);
		v.findViewById(R.id.botoAcceptar).performClick();
		// RatingBar's float rating of 4 is expected to be stored as the integer 4.
		assertEquals(4, num("SELECT valoracio FROM entrenament_jugador WHERE identreno=? AND idjugador=?", id, idj));

		// Reopening with the same intent must show the stored 4, and saving 2 must overwrite it.
		EntrenamentValoracioActivity again = Robolectric.buildActivity(EntrenamentValoracioActivity.class, i).setup().get();
		RatingBar bar = (RatingBar) again.findViewById(R.id.valoracio_bar);
		assertEquals(4f, bar.getRating(), 0f);
		bar.setRating(2);
		again.findViewById(R.id.botoAcceptar).performClick();
		assertEquals(2, num("SELECT valoracio FROM entrenament_jugador WHERE identreno=? AND idjugador=?", id, idj));
	}

	@Test
	public void addAndEditNotesOfThisTrainingOnly() {
		int id = entreno(1, "E");
		// A note linked to another training, F, must not show in this training's notes tab, so the
		// list starts at 0.
		long altra = insert("notes", "datetime", 20240101, "nota", "d'un altre entreno");
		insert("notes_entreno", "idnota", altra, "identreno", entreno(1, "F"));
		EntrenamentInfo_TabNotesActivity t = tab(id, "Notes", EntrenamentInfo_TabNotesActivity.class);
		ListView lv = (ListView) t.findViewById(R.id.llista_entrenos_notas);
		assertEquals(0, lv.getAdapter().getCount());

		t.findViewById(R.id.entreno_nota_new).performClick();
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		EntrenamentInfoNotaActivity n = Robolectric.buildActivity(EntrenamentInfoNotaActivity.class, i).setup().get();
		type(n, R.id.entreno_nota_text, "Bona intensitat");
		// Saving a new note must link it to this training; after the result is delivered, the tab
		// shows one row with the note text.
		n.findViewById(R.id.entreno_nota_save).performClick();
		shadowOf(t).receiveResult(i, shadowOf(n).getResultCode(), new Intent());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("Bona intensitat", text(row(lv, 0), R.id.entreno_nota_item_text));

		// Edit mode is chosen before the tap so that the tap opens the note form filled with the
		// stored text.
		t.findViewById(R.id.entreno_nota_edit).performClick();
		tapRow(lv, 0);
		Intent e = shadowOf(t).getNextStartedActivityForResult().intent;
		EntrenamentInfoNotaActivity ed = Robolectric.buildActivity(EntrenamentInfoNotaActivity.class, e).setup().get();
		EditText text = (EditText) ed.findViewById(R.id.entreno_nota_text);
		assertEquals("Bona intensitat", text.getText().toString());
		text.setText("Massa intensitat");
		ed.findViewById(R.id.entreno_nota_save).performClick();
		// The join checks that the edited text is still linked to this training rather than saved
		// as an unlinked note.
		assertEquals(1, num("SELECT count(*) FROM notes n, notes_entreno ne WHERE n.idnota=ne.idnota AND ne.identreno=?"
				+ " AND n.nota='Massa intensitat'", id));
	}

	@Test
	public void deleteANoteOnlyAfterYes() throws Exception {
		int id = entreno(1, "E");
		long idnota = insert("notes", "datetime", 20240101, "nota", "x");
		insert("notes_entreno", "idnota", idnota, "identreno", id);
		EntrenamentInfo_TabNotesActivity t = tab(id, "Notes", EntrenamentInfo_TabNotesActivity.class);
		ListView lv = (ListView) t.findViewById(R.id.llista_entrenos_notas);
		t.findViewById(R.id.entreno_nota_delete).performClick();
		tapRow(lv, 0);
		// The confirmation dialog's message is checked verbatim, as written in Spanish.
		assertEquals("\u00bfEst\u00e1s seguro de eliminar la Nota?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(false);
		assertEquals(1, num("SELECT count(*) FROM notes_entreno"));
		tapRow(lv, 0);
		answer(true);
		// After yes, both the link row and the note itself are gone: the two counts must add up to
		// 0.
		assertEquals(0, num("SELECT count(*) FROM notes_entreno") + num("SELECT count(*) FROM notes"));
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void summaryAddsUpTimesLoadAttendanceAndRating() throws Exception {
		int id = entreno(1, "E");
		// The expected summary figures follow from these two exercises. Real time is 2×3 + 1×4 =
		// 10; with ball 6 and without ball 4; recovery 2×1 + 1×2 = 4; total 10+4 = 14.
		exerciciEntreno(id, "Rondo", 1, 150, 2, 3, 1);
		exerciciEntreno(id, "Carrera", 0, 120, 1, 4, 2);
		// The two recorded players give attendance 2/2 = 100 %, completion 1/2 = 50 % and mean
		// rating (4+3)/2 = 3.5.
		insert("entrenament_jugador", "identreno", id, "idjugador", jugador("A"), "assitencia", 1, "completat", 1, "valoracio", 4);
		insert("entrenament_jugador", "identreno", id, "idjugador", jugador("B"), "assitencia", 1, "completat", 0, "valoracio", 3);
		jugador("C"); // nothing recorded: left out of the means
		EntrenamentInfo_TabResumActivity r = tab(id, "Resum", EntrenamentInfo_TabResumActivity.class);
		View v = r.getWindow().getDecorView();
		assertEquals("14", text(v, R.id.ent_temps_total_v));
		assertEquals("2", text(v, R.id.ent_total_ex_v));
		assertEquals("10", text(v, R.id.ent_temps_real_v));
		assertEquals("6", text(v, R.id.ent_amb_pilota_v));
		assertEquals("4", text(v, R.id.ent_sense_pilota_v));
		assertEquals("4", text(v, R.id.ent_recuperacio_v));
		// 138.0 is the time-weighted heart rate, (150×6 + 120×4)/10.
		assertEquals("138.0", text(v, R.id.ent_fre_mitja_v));
		// 82800 matches 150×6×60 + 120×4×60.
		assertEquals("82800", text(v, R.id.ent_carrega_v));
		assertEquals("100.0 %", text(v, R.id.ent_per_asis_v));
		assertEquals("50.0 %", text(v, R.id.ent_per_comp_v));
		assertEquals("3.5", text(v, R.id.ent_val_mitja_v));
	}

	@Test
	public void mailModeWritesThePdfAndSendsItToTheCoach() throws Exception {
		// PDF export writes to external storage, so it has to be reported as mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// This address is expected as the only recipient of the mail intent.
		utils.setEmailUsuari(RuntimeEnvironment.getApplication(), "coach@club.example");
		int id = entreno(1, "Dimarts");
		// The exercise is tied to a newly inserted formation through idf.
		int idf = formacio.insertaFormacio("Rondo", 0, RuntimeEnvironment.getApplication());
		exercici.insertaExercici("Rondo", "Dos toc", 1, 1, 0, 0, 150, 10, idf, RuntimeEnvironment.getApplication());
		// The training-specific name "Rondo 4x2" differs from the exercise name, so the text check
		// below tells the two apart; the exercise description "Dos toc" is expected in the PDF
		// too.
		insert("exercici_entreno", "nom", "Rondo 4x2", "identreno", id, "series", 2, "duracio", 3, "recuperacio", 1,
				"idexercici", num("SELECT max(idexercici) FROM exercici"));
		// A board picture file is written under the export folder with the exercise name; the
		// image count at the end expects it to be embedded.
		File png = new File(Environment.getExternalStorageDirectory(), "welvonor/pissarra_Rondo.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// A small 40×30 bitmap, compressed as PNG, is enough to give the file a valid image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		long idnota = insert("notes", "datetime", 20240305, "nota", "Bona feina");
		insert("notes_entreno", "idnota", idnota, "identreno", id);

		EntrenamentActivity list = llista();
		// In mail mode, tapping a training writes its PDF and starts the send intent instead of
		// opening the training.
		list.findViewById(R.id.entreno_mail).performClick();
		tapRow(list, R.id.entreno_llista, 0);

		// The PDF name is built from the training name, Dimarts.
		File pdf = new File(Environment.getExternalStorageDirectory(), "welvonor/entreno_Dimarts.pdf");
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "coach@club.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(Uri.parse("file://" + pdf.getAbsolutePath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		// The list finishes itself after starting the mail.
		assertTrue(list.isFinishing());

		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		String page = PdfTextExtractor.getTextFromPage(reader, 1);
		// The page must contain the name, the formatted date, the exercise names, the description,
		// the note and the total-time label.
		assertTrue(page, page.contains("Dimarts") && page.contains("05/03/2024") && page.contains("Rondo 4x2") && page.contains("Dos toc")
				&& page.contains("Bona feina") && page.contains(list.getString(R.string.entreno_temps_total)));
		int images = 0;
		// Walks every cross-reference object from 1 to getXrefSize()-1 and counts the streams
		// whose Subtype is /Image.
		for (int k = 1; k < reader.getXrefSize(); k++) {
			PdfObject o = reader.getPdfObject(k);
			if (o != null && o.isStream() && PdfName.IMAGE.equals(((PdfDictionary) o).get(PdfName.SUBTYPE))) images++;
		}
		assertEquals(2, images); // the app logo and the exercise's board picture
	}

	@Test
	public void mailModeMakesTheMissingExportFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		entreno(1, "Dijous");
		EntrenamentActivity list = llista();
		// Removes the export folder after the list has started; File.delete removes a directory
		// only when it is empty.
		new File(Environment.getExternalStorageDirectory(), "welvonor").delete();
		list.findViewById(R.id.entreno_mail).performClick();
		tapRow(list, R.id.entreno_llista, 0);
		// The PDF must exist afterwards, so the export creates the folder when it is missing.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "welvonor/entreno_Dijous.pdf").exists());
		assertEquals(Intent.ACTION_SEND, shadowOf(list).getNextStartedActivity().getAction());
	}
}
