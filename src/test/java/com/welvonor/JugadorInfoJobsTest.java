/*
 * Drives each tab of a player's detail screen under Robolectric. Each test builds the host
 * activity for a player id, takes the intent the host stored for one tab tag, and starts that tab
 * activity from it. It then acts on the tab's views and checks both the database and the screen.
 * Players are saved through the new-player form helpers, so the id flowing into every tab intent
 * belongs to a real row. Matches, events and trainings are inserted with raw SQL instead. Forms
 * opened for a result are built from the exact started intent, and their result intent is handed
 * back to the tab before the tab's list is checked.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.answer;
import static com.welvonor.JobsTestSupport.execute;
import static com.welvonor.JobsTestSupport.one;
import static com.welvonor.JobsTestSupport.open;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.androidplot.xy.XYPlot;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.utils.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Date;

/** A player's tabs, each run from the intent its spec in JugadorInfoActivity holds. */
@RunWith(RobolectricTestRunner.class)
public class JugadorInfoJobsTest {

	/**
	 * Pairs each tab tag, the key tabIntent looks up in the host, with the activity class its
	 * intent must target.
	 */
	private static final String[][] PESTANYES = { { "Info", JugadorInfo_TabInfoActivity.class.getName() },
			{ "Estadistica", JugadorInfo_TabEstadisticaActivity.class.getName() },
			{ "Social", JugadorInfo_TabSocialActivity.class.getName() },
			{ "Posicions", JugadorInfo_TabPosicionsActivity.class.getName() },
			{ "Notas", JugadorInfo_TabNotasActivity.class.getName() }, { "Pes", JugadorInfo_TabPesActivity.class.getName() } };

	/**
	 * Sets up the host for the given player so its tab specs exist, then returns the intent stored
	 * for this tag; the tab activity itself is not started here.
	 */
	private static Intent pestanya(int idpersona, String tag) {
		JugadorInfoActivity host = Robolectric.buildActivity(JugadorInfoActivity.class,
				new Intent().putExtra("idpersona", idpersona)).setup().get();
		return tabIntent(host, tag);
	}

	/**
	 * Starts tab class c from the host's own intent, so the tab reads the player id just as it
	 * would when shown inside the host.
	 */
	private static <T extends Activity> T obre(Class<T> c, int idpersona, String tag) {
		return open(pestanya(idpersona, tag), c);
	}

	/**
	 * Saves a player through the new-player form and returns the id desa reports. Only the mobile
	 * number varies, so the social tests can pass a real number, "0" or an empty string.
	 */
	private static int jugadorAmbMobil(String mobil) {
		JugadorNouActivity f = formulari("Pau", "Roig", "180", "75");
		type(f, R.id.cognom2, "Soler");
		type(f, R.id.telefonMobil, mobil);
		type(f, R.id.email, "pau@club.example");
		return desa(f);
	}

	@Test
	public void hostGivesEveryTabThePlayer() {
		// Id 7 needs no saved player, because only the host's intents are read: each must target
		// the listed class and carry the id under idpersona.
		for (String[] p : PESTANYES) {
			Intent i = pestanya(7, p[0]);
			assertEquals(p[1], i.getComponent().getClassName());
			assertEquals(7, i.getIntExtra("idpersona", 0));
		}
	}

	@Test
	public void detailsTabShowsThePlayerInTheChosenUnits() throws Exception {
		// The photo is written to external storage, which must report mounted before a file can be
		// created under its directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		JugadorNouActivity f = formulari("Pau", "Roig", "180", "75");
		type(f, R.id.cognom2, "Soler");
		type(f, R.id.dorsal, "9");
		type(f, R.id.salariMensual, "1500");
		type(f, R.id.telefonFixe, "931112233");
		type(f, R.id.telefonMobil, "600111222");
		type(f, R.id.email, "pau@club.example");
		((Spinner) f.findViewById(R.id.camaDominant)).setSelection(1);
		((Spinner) f.findViewById(R.id.estatFisic)).setSelection(1);
		((Spinner) f.findViewById(R.id.estatCivil)).setSelection(1);
		int id = desa(f);
		// A real 400 by 480 JPEG is written so the tab has something to decode, and its absolute
		// path is then put in the player's foto column.
		File foto = new File(Environment.getExternalStorageDirectory(), "welvonor/fotos_1.jpg");
		try (FileOutputStream out = new FileOutputStream(foto)) {
			Bitmap.createBitmap(400, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		execute("UPDATE persona SET foto=? WHERE idpersona=?", foto.getAbsolutePath(), id);

		JugadorInfo_TabInfoActivity a = obre(JugadorInfo_TabInfoActivity.class, id, "Info");
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.jugadorinfo_fotojugador)).getDrawable()).getBitmap();
		// The shadow bitmap keeps the path it was decoded from, which shows the tab loaded the
		// file named in the row and not a default image.
		assertEquals(foto.getAbsolutePath(), shadowOf(shown).getCreatedFromPath());
		// The expected age is derived from today's date the same way, so the assertion holds on
		// whatever day the test runs.
		int anys = Period.between(LocalDate.of(2001, 3, 5), LocalDate.now()).getYears();
		// Spinner index 1 shows as left foot, injured and married. BMI is 75 / 1.80² = 23.148,
		// shown rounded to two places as 23.15.
		String[] esperat = { "9", "Pau Roig Soler", "Pierna dominante: Izquierda", "Estado físico: Lesionado",
				"Sueldo mensual: 1500.0 €", "Fecha de nacimiento: 05/03/2001", "Edad: " + anys + " años", "Altura: 180 cm",
				"Peso: 75 kg", "IMC: 23.15%", "Teléfono: 931112233", "Móvil: 600111222", "Estado civil: Casado",
				"Email: pau@club.example" };
		int[] ids = { R.id.jugadorinfo_dorsal, R.id.jugadorinfo_nom, R.id.jugadorinfo_peudominant, R.id.jugadorinfo_estatfisico,
				R.id.jugadorinfo_sou, R.id.jugadorinfo_datanaixement, R.id.jugadorinfo_edat, R.id.jugadorinfo_altura,
				R.id.jugadorinfo_pes, R.id.jugadorinfo_imc, R.id.jugadorinfo_telefon, R.id.jugadorinfo_mobil,
				R.id.jugadorinfo_estatcivil, R.id.jugadorinfo_email };
		// Each view id is matched by position with its expected text.
		for (int k = 0; k < ids.length; k++)
			assertEquals(esperat[k], text(a, ids[k]));

		// inches, pounds and dollars: the index converts them to cm and kg
		utils.setUnitatAltura(a, 1);
		// The unit choices are stored through the activity as a context and read when a tab is
		// created, which is why a fresh tab is opened after the update.
		utils.setUnitatPes(a, 1);
		utils.setUnitatMonetaria(a, 1);
		// Values now read as 70 in and 150 lb, about 177.8 cm and 68.04 kg, so BMI is 68.04 /
		// 1.778² ≈ 21.52. The salary keeps its number and only swaps the currency sign.
		execute("UPDATE persona SET altura=70, pes=150");
		a = obre(JugadorInfo_TabInfoActivity.class, id, "Info");
		assertEquals("Altura: 70 in|Peso: 150 lb|IMC: 21.52%|Sueldo mensual: 1500.0 $", text(a, R.id.jugadorinfo_altura) + "|"
				+ text(a, R.id.jugadorinfo_pes) + "|" + text(a, R.id.jugadorinfo_imc) + "|" + text(a, R.id.jugadorinfo_sou));
	}

	@Test
	public void positionTapCyclesItsStoredRating() {
		// Any mobile number will do here; only the saved player id is used.
		int id = jugadorAmbMobil("0");
		JugadorInfo_TabPosicionsActivity a = obre(JugadorInfo_TabPosicionsActivity.class, id, "Posicions");
		String q = "SELECT valoracio FROM jugador_demarcacio WHERE idjugador=? AND iddemarcacio=?";
		// Each tap on the goalkeeper position (id 1) moves its stored rating one step through 1,
		// 2, 0, so three taps bring it back to zero.
		String[] esperat = { "1", "2", "0" };
		for (String v : esperat) {
			a.findViewById(R.id.jugadorInfo_posicio_porter).performClick();
			assertEquals(v, one(q, Integer.toString(id), "1"));
		}
		// One tap stores rating 1 for the centre-forward position (id 21) before the tab is
		// reopened.
		a.findViewById(R.id.jugadorInfo_posicio_davCen).performClick();
		// a new visit goes on from the stored rating
		a = obre(JugadorInfo_TabPosicionsActivity.class, id, "Posicions");
		// The fresh tab loads rating 1 and this tap moves it to 2. The count check shows the
		// position's row was updated, not inserted a second time.
		a.findViewById(R.id.jugadorInfo_posicio_davCen).performClick();
		assertEquals("2", one(q, Integer.toString(id), "21"));
		assertEquals("1", one("SELECT count(*) FROM jugador_demarcacio WHERE iddemarcacio=21"));
	}

	@Test
	public void addEditAndDeleteANote() throws Exception {
		int id = jugadorAmbMobil("0");
		JugadorInfo_TabNotasActivity t = obre(JugadorInfo_TabNotasActivity.class, id, "Notas");
		ListView l = (ListView) t.findViewById(R.id.llista_jugadors_notas);

		// New note: the tab starts the note form for a result, the form is built from that intent,
		// and its result intent is passed back so the tab reloads its list.
		t.findViewById(R.id.jugador_nota_new).performClick();
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		JugadorInfoNotaActivity n = Robolectric.buildActivity(JugadorInfoNotaActivity.class, i).setup().get();
		type(n, R.id.jugador_nota_text, "Bon partit");
		n.findViewById(R.id.jugador_nota_save).performClick();
		// Saving must finish the form; only then does the tab have a result to receive.
		assertTrue(n.isFinishing());
		shadowOf(t).receiveResult(i, Activity.RESULT_OK, shadowOf(n).getResultIntent());
		assertEquals(1, l.getCount());
		assertEquals("Bon partit", text(row(l, 0), R.id.jugador_nota_item_text));
		// A new note is dated today, formatted as day/month/year.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(row(l, 0), R.id.jugador_nota_item_data));

		// Edit mode is armed first; the row tap then opens the form with the note's current text
		// loaded.
		t.findViewById(R.id.jugador_nota_edit).performClick();
		shadowOf(l).performItemClick(0);
		i = shadowOf(t).getNextStartedActivityForResult().intent;
		n = Robolectric.buildActivity(JugadorInfoNotaActivity.class, i).setup().get();
		assertEquals("Bon partit", ((EditText) n.findViewById(R.id.jugador_nota_text)).getText().toString());
		type(n, R.id.jugador_nota_text, "Molt bon partit");
		n.findViewById(R.id.jugador_nota_save).performClick();
		shadowOf(t).receiveResult(i, Activity.RESULT_OK, shadowOf(n).getResultIntent());
		assertEquals("Molt bon partit", text(row(l, 0), R.id.jugador_nota_item_text));
		// Still one row in notes, so editing rewrote the note instead of adding another.
		assertEquals("1", one("SELECT count(*) FROM notes"));

		// Delete mode plus a row tap raises a confirmation. Answering yes removes the note and its
		// link to the player, and the list empties.
		t.findViewById(R.id.jugador_nota_delete).performClick();
		shadowOf(l).performItemClick(0);
		answer(true);
		assertEquals(0, l.getCount());
		assertEquals("0|0", one("SELECT (SELECT count(*) FROM notes)||'|'||(SELECT count(*) FROM notes_jugador)"));
	}

	/** New weight from the tab: date picked, slider released at the given hundredths over 20. */
	private static void nouPes(JugadorInfo_TabPesActivity t, int any, int mes, int dia, int progres) {
		// Uses the same start-for-result and hand-back steps as the note form.
		t.findViewById(R.id.jugador_pes_new).performClick();
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		// The picker's month is zero-based, so month 0 is January.
		JugadorInfoPesActivity p = Robolectric.buildActivity(JugadorInfoPesActivity.class, i).setup().get();
		((DatePicker) p.findViewById(R.id.pes_data)).updateDate(any, mes, dia);
		llisca(p, progres);
		p.findViewById(R.id.jugador_pes_save).performClick();
		assertTrue(p.isFinishing());
		shadowOf(t).receiveResult(i, Activity.RESULT_OK, shadowOf(p).getResultIntent());
	}

	/**
	 * Setting the progress alone is not enough. The listener's stop-tracking callback is invoked
	 * directly, as a user's release of the slider would.
	 */
	private static void llisca(JugadorInfoPesActivity p, int progres) {
		SeekBar s = (SeekBar) p.findViewById(R.id.pes_bar);
		s.setProgress(progres);
		shadowOf(s).getOnSeekBarChangeListener().onStopTrackingTouch(s);
	}

	@Test
	public void recordEditAndDeleteWeights() throws Exception {
		int id = jugadorAmbMobil("0");
		JugadorInfo_TabPesActivity t = obre(JugadorInfo_TabPesActivity.class, id, "Pes");
		ListView l = (ListView) t.findViewById(R.id.llista_jugadors_pes);
		// Progress 5250 gives 20 + 52.50 = 72.5 kg and 5000 gives 70.0 kg. Weights are stored in
		// hundredths of a kilo, so 7250 and 7000.
		nouPes(t, 2024, 0, 10, 5250);
		nouPes(t, 2024, 1, 10, 5000);
		assertEquals(2, l.getCount());
		// newest first, with the change from the one before
		assertEquals("10/02/2024|70.0 kg|-2.5 kg", text(row(l, 0), R.id.jugador_pes_item_data) + "|"
				+ text(row(l, 0), R.id.jugador_pes_item_text) + "|" + text(row(l, 0), R.id.jugador_pes_difer));
		// The oldest entry has nothing before it, so its change reads 0.0 kg; the newer one shows
		// 70.0 − 72.5 = −2.5 kg.
		assertEquals("10/01/2024|72.5 kg|0.0 kg", text(row(l, 1), R.id.jugador_pes_item_data) + "|"
				+ text(row(l, 1), R.id.jugador_pes_item_text) + "|" + text(row(l, 1), R.id.jugador_pes_difer));
		// the same date again replaces its weight
		nouPes(t, 2024, 1, 10, 5100);
		// Progress 5100 means 71.0 kg, stored as 7100. The date key keeps the picker's zero-based
		// month, so picker month 1 has 01 in its month digits, and the row count stays at two.
		assertEquals("2|7100", one("SELECT (SELECT count(*) FROM pes_jugador)||'|'||pes FROM pes_jugador WHERE data=20240110"));

		t.findViewById(R.id.jugador_pes_edit).performClick();
		// Row 1 is the older entry, still at 72.5 kg.
		shadowOf(l).performItemClick(1);
		Intent i = shadowOf(t).getNextStartedActivityForResult().intent;
		JugadorInfoPesActivity p = Robolectric.buildActivity(JugadorInfoPesActivity.class, i).setup().get();
		assertEquals("72.5 kg", text(p, R.id.pes_total));
		// the date of the weight being edited cannot be changed
		assertFalse(p.findViewById(R.id.pes_data).isEnabled());
		// Progress 5400 rewrites that entry as 74.0 kg, stored as 7400. Its key has 00 in the
		// month digits because it was picked with month 0.
		llisca(p, 5400);
		p.findViewById(R.id.jugador_pes_save).performClick();
		shadowOf(t).receiveResult(i, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		assertEquals("7400", one("SELECT pes FROM pes_jugador WHERE idjugador=? AND data=20240010", Integer.toString(id)));

		// After confirming, row 0, the newest entry, is deleted, leaving only the entry with 00
		// month digits.
		t.findViewById(R.id.jugador_pes_delete).performClick();
		shadowOf(l).performItemClick(0);
		answer(true);
		assertEquals(1, l.getCount());
		assertEquals("20240010", one("SELECT group_concat(data) FROM pes_jugador"));
	}

	@Test
	public void weightChartOpensAndATouchClosesIt() {
		int id = jugadorAmbMobil("0");
		JugadorInfo_TabPesActivity t = obre(JugadorInfo_TabPesActivity.class, id, "Pes");
		nouPes(t, 2024, 0, 10, 5250);
		nouPes(t, 2024, 1, 10, 5000);
		// The chart intent carries the weights in hundredths in list order, newest first, labelled
		// kg*100.
		t.findViewById(R.id.jugador_pes_grafic).performClick();
		Intent i = shadowOf(t).getNextStartedActivity();
		assertEquals(Arrays.asList(7000, 7250), i.getIntegerArrayListExtra("numeros1"));
		assertEquals("kg*100", i.getStringExtra("linia1"));

		// Built from that intent, the chart takes the weight string as its title and draws one
		// series. A single touch down on its content view finishes it.
		GraficXYActivity g = Robolectric.buildActivity(GraficXYActivity.class, i).setup().get();
		XYPlot plot = (XYPlot) g.findViewById(R.id.mySimpleXYPlot);
		assertEquals(t.getString(R.string.jugador_pes), plot.getTitle());
		assertEquals(1, plot.getSeriesSet().size());
		assertFalse(g.isFinishing());
		View vista = ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0);
		vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(g.isFinishing());
	}

	@Test
	public void statisticsTabCountsMatchesMinutesEventsAndTrainings() {
		int id = jugadorAmbMobil("0");
		// A bare activity serves only as the context for storing a 90-minute match length. That
		// length is what the minutes of a player who came on are counted up to.
		Activity a = Robolectric.buildActivity(Activity.class).get();
		utils.setTempsPartit(a, 90);
		// Match 3 is placed in this added competition, whose matches the counts below leave out,
		// so starting it adds nothing.
		execute("INSERT INTO competicio (nom, competicio_sistema, actiu) VALUES ('amistosos', 2, 1)");
		for (int comp : new int[] { 1, 1, 2 })
			execute("INSERT INTO partit (idequip, idcompeticio, idtemporada, data, actiu) VALUES (1, ?, 1, 20240301, 1)", comp);
		// started match 1, came on in match 2, started match 3 of a competition left out
		Object[][] alineacio = { { 1, 1 }, { 2, 24 }, { 3, 1 } };
		for (Object[] r : alineacio)
			execute("INSERT INTO partit_alineacio (idpartit, iddemarcacio, idpersona) VALUES (?, ?, ?)", r[0], r[1], id);
		// two goals and an interception, off at 60' in match 1, on at 70' in match 2
		Object[][] events = { { 1, 0, id, 0, 600000 }, { 1, 0, id, 0, 1200000 }, { 1, 9, id, 0, 1500000 }, { 1, 3, id, 99, 3600000 }, { 2, 3, 99, id, 4200000 } };
		for (Object[] e : events)
			execute("INSERT INTO partit_event (idpartit, idevent, idjugador, idjugador2, favorable, minut) VALUES (?, ?, ?, ?, 1, ?)", e);
		// Minutes played: 60 in match 1, plus 90 − 70 = 20 in match 2, for 80.
		execute("INSERT INTO entrenament (idequip, nom, data_inici, actiu) VALUES (1, 'a', 20240301, 1), (1, 'b', 20240302, 1), (1, 'c', 20240303, 1)");
		// Attended 3 of 3 gives 100.0 %, completed 2 of 3 gives 66.67 %, and the ratings average
		// (4 + 2 + 3) / 3 = 3.0.
		execute("INSERT INTO entrenament_jugador (identreno, idjugador, assitencia, completat, valoracio) VALUES (1, ?, 1, 1, 4), (2, ?, 1, 1, 2), (3, ?, 1, 0, 3)", id, id, id);

		JugadorInfo_TabEstadisticaActivity e = obre(JugadorInfo_TabEstadisticaActivity.class, id, "Estadistica");
		ListView l = (ListView) e.findViewById(R.id.est_jug_llista_propia);
		String s = mostrat(l);
		for (String v : new String[] { "Partidos como titular=1;", "Partidos como suplente=1;", "Minutos jugados=80;", "Goles=2;",
				"Cambios=1;", "Recuperaciones=1;", "Tarjetas amarillas=0;", "Entrenamientos asistidos=100.0 %;", "Entrenamientos completados=66.67 %;",
				"Valoración media en entrenamientos=3.0;" })
			assertTrue(v + " in " + s, s.contains(v));
		// no row of this tab carries a chart
		for (int k = 0; k < l.getCount(); k++)
			assertFalse(((estadistica_element) l.getAdapter().getItem(k)).getGrafic());
		// a refresh (as onResume runs it) averages the current ratings only: (10+2+3)/3
		execute("UPDATE entrenament_jugador SET valoracio=10 WHERE identreno=1");
		// Called directly, without any lifecycle step, to reread the database into the same list.
		e.ActualitzarEstadistiques();
		s = mostrat(l);
		assertTrue(s, s.contains("Valoración media en entrenamientos=5.0;"));
	}

	/** The statistics list as "name=value;" pairs. */
	private static String mostrat(ListView l) {
		// Rows are read in adapter order, but the tests only look for substrings, so the order
		// does not affect them.
		StringBuilder shown = new StringBuilder();
		for (int k = 0; k < l.getCount(); k++)
			shown.append(text(row(l, k), R.id.estadistica_llista_nom)).append('=').append(text(row(l, k), R.id.estadistica_llista_valor)).append(';');
		return shown.toString();
	}

	@Test
	public void callThePlayersMobile() {
		// The call button starts ACTION_CALL with a tel: URI built from the stored mobile.
		JugadorInfo_TabSocialActivity s = obre(JugadorInfo_TabSocialActivity.class, jugadorAmbMobil("600111222"), "Social");
		s.findViewById(R.id.jugadorinfo_social_botoTrucar).performClick();
		Intent i = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, i.getAction());
		assertEquals(Uri.parse("tel:600111222"), i.getData());
	}

	@Test
	public void emailThePlayer() {
		int id = jugadorAmbMobil("600111222");
		JugadorInfo_TabSocialActivity s = obre(JugadorInfo_TabSocialActivity.class, id, "Social");
		s.findViewById(R.id.jugadorinfo_social_botoEmail).performClick();
		// The email button starts the mail screen for a result with opcio 0. That screen shows the
		// full name and address, and sending launches ACTION_SEND with the address and body, then
		// finishes.
		Intent i = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(0, i.getIntExtra("opcio", -1));
		MailActivity m = Robolectric.buildActivity(MailActivity.class, i).setup().get();
		assertEquals("Pau Roig Soler  (pau@club.example)", text(m, R.id.util_mail_destinatario));
		type(m, R.id.jugador_mail_text, "Entreno a les 7");
		m.findViewById(R.id.util_mail_send).performClick();
		Intent mail = shadowOf(m).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("pau@club.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Entreno a les 7", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(m.isFinishing());
	}

	@Test
	public void smsThePlayerOrCancel() {
		int id = jugadorAmbMobil("600111222");
		JugadorInfo_TabSocialActivity s = obre(JugadorInfo_TabSocialActivity.class, id, "Social");
		s.findViewById(R.id.jugadorinfo_social_botoSms).performClick();
		Intent i = shadowOf(s).getNextStartedActivityForResult().intent;
		assertEquals(SmsActivity.class.getName(), i.getComponent().getClassName());

		SmsActivity sms = Robolectric.buildActivity(SmsActivity.class, i).setup().get();
		assertEquals("Pau Roig Soler  (600111222)", text(sms, R.id.util_sms_destinatario));
		type(sms, R.id.jugador_sms_text, "Convocat dissabte");
		sms.findViewById(R.id.util_sms_send).performClick();
		// Robolectric's SmsManager shadow keeps the last text sent, so the number and body can be
		// checked without a device.
		ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("600111222|Convocat dissabte", sent.getDestinationAddress() + "|" + sent.getText());
		assertTrue(sms.isFinishing());

		// A second screen built from the same intent checks that cancel also just finishes.
		sms = Robolectric.buildActivity(SmsActivity.class, i).setup().get();
		sms.findViewById(R.id.util_sms_cancel).performClick();
		assertTrue(sms.isFinishing());
	}

	@Test
	public void noMobileNoCallNorSms() {
		// With an empty mobile, neither the call button nor the SMS button starts any activity.
		JugadorInfo_TabSocialActivity s = obre(JugadorInfo_TabSocialActivity.class, jugadorAmbMobil(""), "Social");
		s.findViewById(R.id.jugadorinfo_social_botoTrucar).performClick();
		s.findViewById(R.id.jugadorinfo_social_botoSms).performClick();
		assertNull(shadowOf(s).getNextStartedActivity());
	}
}
