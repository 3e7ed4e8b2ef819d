/*
 * Drives the squad screen and the player forms under Robolectric. Players are mostly typed into
 * the real JugadorNouActivity through PlantillaFixture and saved, then PlantillaActivity is built
 * to check rows, modes, confirm dialogs and the mailed PDF. A child screen (new player, camera,
 * edit) is built from the intent captured by the shadow, and its result is passed back with
 * receiveResult, so the list reload and the photo path hand-off run as in the app. External
 * storage is marked mounted before each test because the photo and the PDF are written there.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.dialog;
import static com.welvonor.JobsTestSupport.execute;
import static com.welvonor.JobsTestSupport.one;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.text;
import static com.welvonor.JobsTestSupport.type;
import static com.welvonor.PlantillaFixture.desa;
import static com.welvonor.PlantillaFixture.formulari;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.welvonor.objectes.demarcacio;
import com.welvonor.utils.utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The squad screen lists, adds, edits, deletes and opens players, and mails the squad as a PDF. */
@RunWith(RobolectricTestRunner.class)
public class PlantillaJobsTest {

	@Before
	public void sd() {
		// Mounted external storage lets the photo file and the squad PDF be written under
		// Environment.getExternalStorageDirectory().
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static PlantillaActivity plantilla() {
		return Robolectric.buildActivity(PlantillaActivity.class).setup().get();
	}

	private static ListView llista(Activity a) {
		return (ListView) a.findViewById(R.id.llista_jugadors);
	}

	@Test
	public void listShowsActiveTeamPlayersWithBestPositionColour() throws Exception {
		JugadorNouActivity f = formulari("Ana", "Vidal", "170", "60");
		type(f, R.id.cognom2, "Soler");
		type(f, R.id.alias, "Ani");
		int id = desa(f);
		// Gives Ana a rating for position 1, her only one; her row shows it in taronja_fosc.
		demarcacio.insertaJugadorDemarcacio(id, 1, 2, f);
		// Switches the active team to 2 to save a player elsewhere, then back to 1, so the list
		// must show only Ana.
		utils.setEquipActiu(f, 2);
		desa(formulari("Altre", "Equip", "170", "60"));
		utils.setEquipActiu(f, 1);

		PlantillaActivity p = plantilla();
		assertEquals(1, llista(p).getCount());
		View row = row(llista(p), 0);
		// The name shows as name, both surnames, then the alias in brackets.
		assertEquals("Ana Vidal Soler (Ani)", text(row, R.id.jugador_nom));
		assertEquals(p.getResources().getColor(R.color.taronja_fosc),
				((ColorDrawable) row.findViewById(R.id.jugador_color_posicio).getBackground()).getColor());
	}

	@Test
	public void recycledRowDropsThePreviousPlayersColour() throws Exception {
		JugadorNouActivity f = formulari("Ana", "Vidal", "170", "60");
		demarcacio.insertaJugadorDemarcacio(desa(f), 1, 2, f);
		desa(formulari("Bet", "Puig", "170", "60"));
		ListView lv = llista(plantilla());
		// The test does not depend on row order, so it finds Ana's row index first.
		int ana = text(row(lv, 0), R.id.jugador_nom).startsWith("Ana") ? 0 : 1;
		View fila = lv.getAdapter().getView(ana, null, lv);
		// Ana's row view is reused for Bet, who has no position, so Ana's colour must be cleared
		// and not carried over.
		lv.getAdapter().getView(1 - ana, fila, lv);
		assertNull(fila.findViewById(R.id.jugador_color_posicio).getBackground());
	}

	@Test
	public void addPlayerFromSquadWithPhoto() throws Exception {
		PlantillaActivity p = plantilla();
		p.findViewById(R.id.nou_jugador).performClick();
		Intent toNou = shadowOf(p).getNextStartedActivityForResult().intent;
		JugadorNouActivity n = Robolectric.buildActivity(JugadorNouActivity.class, toNou).setup().get();
		type(n, R.id.nom, "Pau");
		type(n, R.id.cognom1, "Roig");
		type(n, R.id.alias, "Pauet");
		type(n, R.id.altura, "181");
		type(n, R.id.pes, "77");
		type(n, R.id.telefonMobil, "600111222");
		type(n, R.id.email, "pau@club.example");
		type(n, R.id.dorsal, "9");
		((DatePicker) n.findViewById(R.id.dataNaixement)).updateDate(2001, 2, 5);
		((Spinner) n.findViewById(R.id.camaDominant)).setSelection(1);
		((Spinner) n.findViewById(R.id.estatFisic)).setSelection(2);
		((Spinner) n.findViewById(R.id.estatCivil)).setSelection(1);

		// photo: the camera screen, its capture, the path handed back
		n.findViewById(R.id.fotojugador).performClick();
		Intent toCam = shadowOf(n).getNextStartedActivityForResult().intent;
		CamaraActivity cam = Robolectric.buildActivity(CamaraActivity.class, toCam).setup().get();
		cam.findViewById(R.id.camara_camara).performClick();
		Intent captura = shadowOf(cam).getNextStartedActivityForResult().intent;
		// Writes a 40×40 JPEG at the path utils.getPhotoPath gives, where the camera screen
		// expects its capture.
		String foto = utils.getPhotoPath(cam);
		try (FileOutputStream out = new FileOutputStream(foto)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The capture result carries no data; the camera screen finishes and returns the photo
		// path itself.
		shadowOf(cam).receiveResult(captura, Activity.RESULT_OK, null);
		assertTrue(cam.isFinishing());
		shadowOf(n).receiveResult(toCam, Activity.RESULT_OK, shadowOf(cam).getResultIntent());

		n.findViewById(R.id.botoAcceptar).performClick();
		assertTrue(n.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(n).getResultCode());
		assertEquals(n.getString(R.string.insert_correcte), ShadowToast.getTextOfLatestToast());
		// The date 5 March 2001 is stored as 20010205 because the month keeps its 0-based value 2.
		// Spinner choices are stored as positions, except civil status, which is stored as its
		// text "Casado".
		assertEquals("Pau|Pauet|181|77|600111222|pau@club.example|20010205|Casado|" + foto + "|1|1|2|9|1",
				one("SELECT P.nom||'|'||alias||'|'||altura||'|'||pes||'|'||telefon_mobil||'|'||email||'|'||data_naixement"
						+ "||'|'||estat_civil||'|'||foto||'|'||P.idequip||'|'||cama_dominant||'|'||estat_fisic||'|'||dorsal||'|'||J.actiu"
						+ " FROM persona P, jugador J WHERE P.idpersona=J.idpersona"));

		// Handing RESULT_OK back reloads the list, which then shows the new player's number 9.
		shadowOf(p).receiveResult(toNou, Activity.RESULT_OK, new Intent());
		assertEquals(1, llista(p).getCount());
		assertEquals("9", text(row(llista(p), 0), R.id.jugador_dorsal));
	}

	@Test
	public void newAndEditFormsRefuseBadInputWithTheirMessages() {
		// Each case is name, first surname, height, weight and the expected message key. Heights 9
		// and 801 and weights 19 and 801 are rejected, while 180 and 70 pass.
		String[][] casos = { { "", "Roig", "180", "70", "inf_nom" }, { "Pau", "", "180", "70", "inf_cognom1" },
				{ "Pau", "Roig", "", "70", "inf_altura" }, { "Pau", "Roig", "9", "70", "inf_altura" },
				{ "Pau", "Roig", "801", "70", "inf_altura" }, { "Pau", "Roig", "180", "19", "inf_pes" },
				{ "Pau", "Roig", "180", "801", "inf_pes" } };
		JugadorNouActivity n = null;
		for (String[] c : casos) {
			n = formulari(c[0], c[1], c[2], c[3]);
			n.findViewById(R.id.botoAcceptar).performClick();
			// The message is looked up by its key name, so the table can hold plain strings.
			int msg = n.getResources().getIdentifier(c[4], "string", n.getPackageName());
			// The height is the assertion message, to tell the failing case apart.
			assertEquals(c[2], n.getString(msg), ShadowToast.getTextOfLatestToast());
			assertFalse(n.isFinishing());
		}
		// No refused form left a persona row.
		assertEquals("0", one("SELECT count(*) FROM persona"));

		// the edit form asks at least 20 for the height
		int id = desa(formulari("Pau", "Roig", "180", "70"));
		Intent i = new Intent().putExtra("idpersona", id);
		JugadorEditarActivity e = Robolectric.buildActivity(JugadorEditarActivity.class, i).setup().get();
		type(e, R.id.altura, "19");
		e.findViewById(R.id.botoAcceptar).performClick();
		assertEquals(e.getString(R.string.inf_altura), ShadowToast.getTextOfLatestToast());
		assertFalse(e.isFinishing());
		// The refused edit leaves the stored height at 180.
		assertEquals("180", one("SELECT altura FROM persona"));
	}

	@Test
	public void editPlayerFromSquad() {
		JugadorNouActivity f = formulari("Pau", "Roig", "180", "70");
		((Spinner) f.findViewById(R.id.estatCivil)).setSelection(3);
		int id = desa(f);
		PlantillaActivity p = plantilla();
		p.findViewById(R.id.plantilla_edit).performClick();
		shadowOf(llista(p)).performItemClick(0);
		Intent i = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals(JugadorEditarActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getIntExtra("idpersona", 0));

		JugadorEditarActivity e = Robolectric.buildActivity(JugadorEditarActivity.class, i).setup().get();
		assertEquals("Pau", ((EditText) e.findViewById(R.id.nom)).getText().toString());
		// The edit form selects the stored civil status again by position.
		assertEquals(3, ((Spinner) e.findViewById(R.id.estatCivil)).getSelectedItemPosition());
		type(e, R.id.nom, "Pere");
		type(e, R.id.pes, "72");
		type(e, R.id.dorsal, "4");
		e.findViewById(R.id.botoAcceptar).performClick();
		assertTrue(e.isFinishing());
		assertEquals(e.getString(R.string.update_correcte), ShadowToast.getTextOfLatestToast());
		// the birth date goes back unchanged (month from 0 both ways)
		assertEquals("Pere|72|20010205|Divorciado|4", one("SELECT nom||'|'||pes||'|'||data_naixement||'|'||estat_civil||'|'||dorsal"
				+ " FROM persona P, jugador J WHERE P.idpersona=J.idpersona AND P.idpersona=?", Integer.toString(id)));
		shadowOf(p).receiveResult(i, Activity.RESULT_OK, new Intent());
		// After RESULT_OK the list reloads and shows the new name.
		assertTrue(text(row(llista(p), 0), R.id.jugador_nom).startsWith("Pere Roig"));
	}

	@Test
	public void deletePlayerAfterConfirming() throws Exception {
		desa(formulari("Pau", "Roig", "180", "70"));
		PlantillaActivity p = plantilla();
		p.findViewById(R.id.borrar_jugador).performClick();
		shadowOf(llista(p)).performItemClick(0);
		// Answering no keeps the player listed.
		answer(false);
		assertEquals(1, llista(p).getCount());

		ShadowAlertDialog.reset();
		shadowOf(llista(p)).performItemClick(0);
		AlertDialog d = dialog();
		assertEquals(p.getString(R.string.esborrar_jugador), shadowOf(d).getMessage().toString());
		answer(d, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, llista(p).getCount());
		// Deleting is soft and sets actiu to 0 on both the persona and jugador rows.
		assertEquals("0|0", one("SELECT P.actiu||'|'||J.actiu FROM persona P, jugador J WHERE P.idpersona=J.idpersona"));
		// Confirming a delete opens no other screen.
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void openPlayerFromSquad() {
		int id = desa(formulari("Pau", "Roig", "180", "70"));
		PlantillaActivity p = plantilla();
		p.findViewById(R.id.plantilla_edit).performClick();
		// View mode is chosen after edit mode and takes over, so the click opens the info screen
		// with a plain start, not for a result.
		p.findViewById(R.id.plantilla_view).performClick();
		shadowOf(llista(p)).performItemClick(0);
		Intent i = shadowOf(p).getNextStartedActivity();
		assertEquals(JugadorInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(id, i.getIntExtra("idpersona", 0));
	}

	@Test
	public void squadPdfMailedToCoach() throws Exception {
		// With both units set to 1 below, 70 and 150 read as inches and pounds; both pass the
		// form's range checks.
		JugadorNouActivity f = formulari("Pau", "Roig", "70", "150");
		type(f, R.id.telefonMobil, "600111222");
		((Spinner) f.findViewById(R.id.camaDominant)).setSelection(2);
		desa(f);
		utils.setEmailUsuari(f, "mister@club.example");
		utils.setUnitatAltura(f, 1);
		utils.setUnitatPes(f, 1);

		PlantillaActivity p = plantilla();
		// Menu item 1 writes the squad PDF and starts the mail.
		assertTrue(shadowOf(p).clickMenuItem(1));
		Intent mail = shadowOf(p).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("mister@club.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The file is named plantilla_ plus the team name, in the welvonor folder.
		File pdf = new File(Environment.getExternalStorageDirectory(), "welvonor/plantilla_" + p.getString(R.string.elmeuequip) + ".pdf");
		assertEquals(Uri.parse("file://" + pdf.getAbsolutePath()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(p.isFinishing());

		String text = textPdf(p);
		assertTrue(text, text.contains(p.getString(R.string.elmeuequip)));
		// birth date as the player gave it, height and weight in the chosen units, BMI from inches and pounds
		for (String s : new String[] { "Pau", "Roig", "05/03/2001", "70 in", "150 lb", "IMC: 21.52%", "600111222",
				p.getString(R.string.jugadorinfo_ambidestre), p.getString(R.string.jugadorinfo_estatdisponible) })
			assertTrue(s + " in " + text, text.contains(s));
	}

	@Test
	public void squadPdfKeepsTheCellsOfAPlayerWithNoBirthDate() throws Exception {
		JugadorNouActivity f = formulari("Pau", "Roig", "180", "70");
		type(f, R.id.telefonMobil, "600111222");
		desa(f);
		// A zero birth date must not drop the player's other cells from the PDF.
		execute("UPDATE persona SET data_naixement=0");
		utils.setEmailUsuari(f, "mister@club.example");

		PlantillaActivity p = plantilla();
		assertTrue(shadowOf(p).clickMenuItem(1));
		String text = textPdf(p);
		for (String s : new String[] { "Pau", "180 cm", "70 kg", "600111222", p.getString(R.string.jugadorinfo_estatdisponible) })
			assertTrue(s + " in " + text, text.contains(s));
	}

	/** Page 1 of the squad PDF that p mailed. */
	private static String textPdf(PlantillaActivity p) throws Exception {
		// Reads the same path that the mail intent attached.
		PdfReader r = new PdfReader(new File(Environment.getExternalStorageDirectory(),
				"welvonor/plantilla_" + p.getString(R.string.elmeuequip) + ".pdf").getAbsolutePath());
		String text = PdfTextExtractor.getTextFromPage(r, 1);
		r.close();
		return text;
	}
}
