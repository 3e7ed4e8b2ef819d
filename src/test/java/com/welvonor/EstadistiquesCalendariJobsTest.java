/*
 * Seeds the app's database row by row through JobsTestSupport.insert, then checks what the
 * statistics tabs and the calendar screens show and which screens they start. Each statistics tab
 * is built from the intent that a freshly set-up EstadistiquesActivity holds for its tag. files
 * turns a tab's list into "label=value" strings, and valor reads one value back by its label. The
 * calendar tests build their dates from today's date through avui, so the cells they inspect
 * follow the real clock.
 */
package com.welvonor;

import static com.welvonor.JobsTestSupport.insert;
import static com.welvonor.JobsTestSupport.open;
import static com.welvonor.JobsTestSupport.row;
import static com.welvonor.JobsTestSupport.tabIntent;
import static com.welvonor.JobsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Statistics tabs (main ▸ mainEstadistiquesButton) and the calendar (main ▸ mainCalendariButton). */
@RunWith(RobolectricTestRunner.class)
public class EstadistiquesCalendariJobsTest {

	/**
	 * Inserts an active match of team 1 in season 1 at 1730, with estat 0 and local 1. data is a
	 * yyyymmdd int, and the returned rowid lets the caller attach events.
	 */
	private long partit(int data, long rival, int competicio) {
		return insert("partit", "idequip", 1, "idcompeticio", competicio, "idtemporada", 1, "data", data, "hora", 1730,
				"rival", rival, "estat", 0, "local", 1, "actiu", 1);
	}

	/**
	 * Inserts a match event at minute 10 with idjugador2 0, so only the event type, the player and
	 * favorable vary. In the matches test, idevent 0 with favorable 1 counts as a goal for and
	 * favorable 0 as a goal against, as the asserted totals read them.
	 */
	private void event(long idpartit, int idevent, long idjugador, int favorable) {
		insert("partit_event", "idpartit", idpartit, "idevent", idevent, "idjugador", idjugador, "idjugador2", 0,
				"favorable", favorable, "minut", 10);
	}

	/**
	 * Inserts a persona with surname "Cog" and then a jugador pointing at it. The jugador rowid is
	 * returned, not the persona's, and the players tab shows the name as "nom Cog".
	 */
	private long jugador(String nom, int altura, int pes) {
		long idp = insert("persona", "nom", nom, "cognom1", "Cog", "altura", altura, "pes", pes, "idequip", 1, "actiu", 1);
		return insert("jugador", "idpersona", idp, "dorsal", 1, "actiu", 1);
	}

	/**
	 * Inserts a 90-long session of team 1 starting at 1800, dated by data_inici in yyyymmdd form.
	 */
	private long entreno(int data) {
		return insert("entrenament", "idequip", 1, "nom", "Sesion", "data_inici", data, "hora_inici", 1800, "duracio", 90, "actiu", 1);
	}

	/** The intent the statistics host holds for a tab, as the tab would be started from it. */
	private static Intent tab(String tag) {
		// A new host is set up on every call, and its tab spec's intent is returned unstarted, so
		// open can build the tab activity from it directly.
		return tabIntent(Robolectric.buildActivity(EstadistiquesActivity.class).setup().get(), tag);
	}

	/** Row text "name=value" of every row of a statistics list, as the list shows it. */
	private static ArrayList<String> files(Activity a, int idLlista) {
		ListView lv = (ListView) a.findViewById(idLlista);
		ArrayList<String> r = new ArrayList<String>();
		// row asks the adapter for each view with no layout pass, keeping the adapter's order,
		// which generalTabCountsTheClub depends on.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = row(lv, i);
			r.add(text(v, R.id.estadistica_llista_nom) + "=" + text(v, R.id.estadistica_llista_valor));
		}
		return r;
	}

	private static String valor(ArrayList<String> files, String nom) {
		// Matching on label plus "=" keeps a label from matching a longer label that starts with
		// it. The first hit wins, and a missing label fails with the whole list in the message.
		for (String f : files) if (f.startsWith(nom + "=")) return f.substring(nom.length() + 1);
		throw new AssertionError(nom + " not in " + files);
	}

	@Test
	public void generalTabCountsTheClub() {
		// Only a rival, a player and an exercise are inserted, yet the expected list also shows 1
		// for teams, competitions and questionnaires.
		insert("rival", "idequip", 1, "nom", "Rival", "actiu", 1);
		jugador("Ana", 170, 60);
		insert("exercici", "nom", "Rondo", "pilota", 1, "actiu", 1);
		Activity a = open(tab("General"), Estadistiques_TabGeneralActivity.class);
		ArrayList<String> f = files(a, R.id.est_gen_llista);
		// Comparing whole lists checks the row order as well as each count.
		assertEquals(Arrays.asList(a.getString(R.string.general_tot_equips) + "=1", a.getString(R.string.general_tot_exercicis) + "=1",
				a.getString(R.string.general_tot_rivals) + "=1", a.getString(R.string.general_tot_competicions) + "=1",
				a.getString(R.string.general_tot_jugadors) + "=1", a.getString(R.string.general_tot_questionaris) + "=1"), f);
	}

	@Test
	public void matchesTabShowsResultsAndOpensTheChart() {
		long r = insert("rival", "idequip", 1, "nom", "Rival", "actiu", 1);
		long j = jugador("Ana", 170, 60);
		// The first match ends 2–1 (won). The second has only an idevent-1 event, so it is a 0–0
		// draw with one yellow card. The match on 29991231 has not been played yet, which leaves
		// two matches counted.
		long guanyat = partit(20200105, r, 1);
		event(guanyat, 0, j, 1);
		event(guanyat, 0, j, 1);
		event(guanyat, 0, 0, 0);
		event(partit(20200112, r, 1), 1, j, 1); // 0-0, a yellow card
		partit(29991231, r, 1); // not played yet
		// With a match length of 90, the two played matches give 2 × 90 = 180 total minutes.
		com.welvonor.utils.utils.setTempsPartit(RuntimeEnvironment.getApplication(), 90);
		Activity a = open(tab("Partits"), Estadistiques_TabPartitsActivity.class);
		ArrayList<String> f = files(a, R.id.est_par_llista);
		assertEquals("2", valor(f, a.getString(R.string.general_par_partits)));
		assertEquals("1", valor(f, a.getString(R.string.general_par_guanyats)));
		assertEquals("1", valor(f, a.getString(R.string.general_par_empatats)));
		assertEquals("0", valor(f, a.getString(R.string.general_par_perduts)));
		// One win in two matches gives 50.0 %, and 2 goals over 2 matches gives 1.0 per match.
		assertEquals("50.0 %", valor(f, a.getString(R.string.general_par_pguanyats)));
		assertEquals("2", valor(f, a.getString(R.string.general_par_golsfavor)));
		assertEquals("1", valor(f, a.getString(R.string.general_par_golscontra)));
		assertEquals("1.0", valor(f, a.getString(R.string.general_par_golsfavor_par)));
		assertEquals("1", valor(f, a.getString(R.string.general_par_grogues)));
		assertEquals("180", valor(f, a.getString(R.string.general_par_total_minuts)));

		ListView lv = (ListView) a.findViewById(R.id.est_par_llista);
		// A tap on row 1 starts nothing. Row 0 starts the XY chart for the played matches.
		Shadows.shadowOf(lv).performItemClick(1); // won: no chart
		assertNull(Shadows.shadowOf(a).getNextStartedActivity());
		Shadows.shadowOf(lv).performItemClick(0);
		Intent g = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(GraficXYActivity.class.getName(), g.getComponent().getClassName());
		// The two lists hold each played match's goals for (2, 0) and against (1, 0), in date
		// order.
		assertEquals(Arrays.asList(2, 0), g.getIntegerArrayListExtra("numeros1"));
		assertEquals(Arrays.asList(1, 0), g.getIntegerArrayListExtra("numeros2"));
		// Building the chart from that very intent checks that it stays open and draws two series.
		GraficXYActivity graf = Robolectric.buildActivity(GraficXYActivity.class, g).setup().get();
		assertFalse(graf.isFinishing());
		assertEquals(2, ((com.androidplot.xy.XYPlot) graf.findViewById(R.id.mySimpleXYPlot)).getSeriesSet().size());
	}

	@Test
	public void matchesOfACompetitionWithSystem2AreLeftOut() {
		long r = insert("rival", "idequip", 1, "nom", "Rival", "actiu", 1);
		// This match belongs to a competition with competicio_sistema 2. Its goal is not counted,
		// every total stays zero, and the win share shows "0.0 %" even with no matches.
		long comp = insert("competicio", "nom", "Torneo", "competicio_sistema", 2, "actiu", 1);
		event(partit(20200105, r, (int) comp), 0, jugador("Ana", 170, 60), 1);
		Activity a = open(tab("Partits"), Estadistiques_TabPartitsActivity.class);
		ArrayList<String> f = files(a, R.id.est_par_llista);
		assertEquals("0", valor(f, a.getString(R.string.general_par_partits)));
		assertEquals("0", valor(f, a.getString(R.string.general_par_golsfavor)));
		assertEquals("0.0 %", valor(f, a.getString(R.string.general_par_pguanyats)));
	}

	@Test
	public void trainingsTabShowsTimesLoadAndAttendance() {
		long e = entreno(20200110);
		long ex = insert("exercici", "nom", "Rondo", "pilota", 1, "frecuencia_media", 150, "actiu", 1);
		// Traced: 2 series × (3 work + 1 recovery) = 8 total, 2 × 3 = 6 real, and 2 × 1 = 2
		// recovery. Because pilota is 1, all 6 real minutes count as with ball.
		insert("exercici_entreno", "idexercici", ex, "identreno", e, "series", 2, "duracio", 3, "recuperacio", 1);
		long j = jugador("Ana", 170, 60);
		jugador("Bea", 160, 55); // no record for the session: not counted
		// Only Ana has an entrenament_jugador row, so attendance is 1 of 1 = 100.0 % and the
		// average rating is her 4.
		insert("entrenament_jugador", "identreno", e, "idjugador", j, "assitencia", 1, "completat", 1, "valoracio", 4);
		Activity a = open(tab("Entrenos"), Estadistiques_TabEntrenosActivity.class);
		ArrayList<String> f = files(a, R.id.est_ent_llista);
		assertEquals("1", valor(f, a.getString(R.string.general_ent_entrenos)));
		assertEquals("8", valor(f, a.getString(R.string.general_ent_temps_total)));
		assertEquals("6", valor(f, a.getString(R.string.general_ent_temps_real)));
		assertEquals("6", valor(f, a.getString(R.string.general_ent_amb_pilota)));
		assertEquals("0", valor(f, a.getString(R.string.general_ent_sense_pilota)));
		assertEquals("2", valor(f, a.getString(R.string.general_ent_recuperacio)));
		// 54000 equals the frequency 150 × 6 real minutes × 60.
		assertEquals("54000", valor(f, a.getString(R.string.general_ent_carrega)));
		assertEquals("100.0 %", valor(f, a.getString(R.string.general_ent_percentatge_asistencia)));
		assertEquals("4.0", valor(f, a.getString(R.string.general_ent_valoracio_mitja)));
	}

	@Test
	public void playersTabNamesTheLeaders() {
		long r = insert("rival", "idequip", 1, "nom", "Rival", "actiu", 1);
		long ana = jugador("Ana", 170, 70);
		long bea = jugador("Bea", 180, 60);
		long p = partit(20200105, r, 1);
		// Ana scores 2 goals and Bea 1, so Ana leads the goals row. Bea holds the only idevent-1
		// event, so she leads the tg row. No player leads tv, so that value is "".
		event(p, 0, ana, 1);
		event(p, 0, ana, 1);
		event(p, 0, bea, 1);
		event(p, 1, bea, 1);
		Activity a = open(tab("Jugadors"), Estadistiques_TabJugadorsActivity.class);
		ArrayList<String> f = files(a, R.id.est_jug_llista);
		assertEquals("Ana Cog", valor(f, a.getString(R.string.general_jug_gols)));
		assertEquals("Bea Cog", valor(f, a.getString(R.string.general_jug_tg)));
		assertEquals("", valor(f, a.getString(R.string.general_jug_tv)));
		// Bea is tallest at 180 against 170, and Ana is heaviest at 70 against 60.
		assertEquals("Bea Cog", valor(f, a.getString(R.string.general_jug_altura)));
		assertEquals("Ana Cog", valor(f, a.getString(R.string.general_jug_pes)));
	}

	private static int avui() {
		Calendar c = Calendar.getInstance();
		// Builds today as year × 10000 + month × 100 + day in the same form as the data columns,
		// adding 1 because Calendar.MONTH counts from 0. For example, day 7 of month 3 ends in
		// 0307.
		return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** The day cell of the grid holding day dia. */
	private static View cella(GridView g, int dia) {
		// Each cell is drawn fresh through getView. Leading blank cells never equal a day number,
		// so the first button whose text equals dia is returned.
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			View v = g.getAdapter().getView(i, null, g);
			if (((Button) v.findViewById(R.id.calendar_day_gridcell)).getText().toString().equals(Integer.toString(dia))) return v;
		}
		throw new AssertionError("no day " + dia);
	}

	private static int fons(View cella) {
		// Expects the day button's background to be a plain ColorDrawable and returns its colour
		// int.
		return ((ColorDrawable) cella.findViewById(R.id.calendar_day_gridcell).getBackground()).getColor();
	}

	@Test
	public void calendarMarksTheMonthsDaysAndMovesByMonth() {
		int avui = avui();
		// Picks another day in the same month: day 1, or day 2 when today is the 1st. For example,
		// today ending in 15 gives a day ending in 01.
		int altre = avui % 100 == 1 ? avui + 1 : avui - avui % 100 + 1;
		long r = insert("rival", "idequip", 1, "nom", "Rival", "actiu", 1);
		// Today gets a match and a training (2 events), while the other day gets only a training
		// (1 event).
		partit(avui, r, 1);
		entreno(avui);
		entreno(altre);
		SimpleCalendarViewActivity cal = Robolectric.buildActivity(SimpleCalendarViewActivity.class).setup().get();
		GridView g = (GridView) cal.findViewById(R.id.calendar);
		TextView mes = (TextView) cal.findViewById(R.id.currentMonth);
		Calendar c = Calendar.getInstance();
		String[] mesos = { cal.getString(R.string.gener), cal.getString(R.string.febrer), cal.getString(R.string.marc),
				cal.getString(R.string.abril), cal.getString(R.string.maig), cal.getString(R.string.juny),
				cal.getString(R.string.juliol), cal.getString(R.string.agost), cal.getString(R.string.setembre),
				cal.getString(R.string.octubre), cal.getString(R.string.novembre), cal.getString(R.string.desembre) };
		// The header is the month name taken from the twelve month strings, followed by the year.
		assertEquals(mesos[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR), mes.getText().toString());

		View dAvui = cella(g, avui % 100);
		// Today's cell is expected to have the taronja_clar background, a count of 2 and red day
		// text. The other day is expected to have the verd background and a count of 1.
		assertEquals(cal.getResources().getColor(R.color.taronja_clar), fons(dAvui));
		assertEquals("2", text(dAvui, R.id.num_events_per_day));
		assertEquals(cal.getResources().getColor(R.color.red), ((Button) dAvui.findViewById(R.id.calendar_day_gridcell)).getCurrentTextColor());
		View dAltre = cella(g, altre % 100);
		assertEquals(cal.getResources().getColor(R.color.verd), fons(dAltre));
		assertEquals("1", text(dAltre, R.id.num_events_per_day));
		// the week starts on Sunday: blank cells up to the 1st's weekday
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK is 1 on Sunday, so the 1st sits at index DAY_OF_WEEK − 1. A month starting
		// on a Wednesday (4) puts "1" at index 3.
		assertEquals("1", ((Button) g.getAdapter().getView(c.get(Calendar.DAY_OF_WEEK) - 1, null, g)
				.findViewById(R.id.calendar_day_gridcell)).getText().toString());

		// c advances alongside the screen, so Calendar handles the roll into a new year. The same
		// day number in the next month shows no event count.
		cal.findViewById(R.id.nextMonth).performClick();
		c.add(Calendar.MONTH, 1);
		assertEquals(mesos[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR), mes.getText().toString());
		assertEquals("", ((TextView) cella(g, avui % 100).findViewById(R.id.num_events_per_day)).getText().toString());
		// Two taps back from next month land one month before the starting month.
		cal.findViewById(R.id.prevMonth).performClick();
		cal.findViewById(R.id.prevMonth).performClick();
		c.add(Calendar.MONTH, -2);
		assertEquals(mesos[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR), mes.getText().toString());
	}

	@Test
	public void tappingADayListsItsMatchesAndTrainingsAndOpensThem() {
		// The team-2 match and training inserted on the same day must stay out of the day's list,
		// which is why it holds exactly 2 rows.
		int avui = avui();
		long r = insert("rival", "idequip", 1, "nom", "Rival", "actiu", 1);
		long p = partit(avui, r, 1);
		long e = entreno(avui);
		// another team's match and training that day are not listed
		insert("partit", "idequip", 2, "idcompeticio", 1, "idtemporada", 1, "data", avui, "hora", 1730, "rival", r, "estat", 0, "local", 1, "actiu", 1);
		insert("entrenament", "idequip", 2, "nom", "Altre", "data_inici", avui, "hora_inici", 1800, "duracio", 90, "actiu", 1);
		SimpleCalendarViewActivity cal = Robolectric.buildActivity(SimpleCalendarViewActivity.class).setup().get();
		GridView g = (GridView) cal.findViewById(R.id.calendar);
		// Tapping a day starts the day list with that date as the int extra "data".
		cella(g, avui % 100).findViewById(R.id.calendar_day_gridcell).performClick();
		Intent dia = Shadows.shadowOf(cal).getNextStartedActivity();
		assertEquals(CalendariDiaLlistaActivity.class.getName(), dia.getComponent().getClassName());
		assertEquals(avui, dia.getIntExtra("data", 0));

		CalendariDiaLlistaActivity llista = Robolectric.buildActivity(CalendariDiaLlistaActivity.class, dia).setup().get();
		ListView lv = (ListView) llista.findViewById(R.id.llista_partit_entreno);
		assertEquals(2, lv.getAdapter().getCount());
		String fila0 = text(row(lv, 0), R.id.calendari_event_nom);
		assertTrue(fila0, fila0.contains("Rival"));
		// Row 0 is the match. Tapping it starts PartitInfoActivity for a result with its idpartit,
		// and the list finishes itself.
		Shadows.shadowOf(lv).performItemClick(0);
		Intent i = Shadows.shadowOf(llista).getNextStartedActivityForResult().intent;
		assertEquals(PartitInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(p, i.getIntExtra("idpartit", 0));
		assertTrue(llista.isFinishing());
		// Setting the info screen up from that intent checks that it opens on the new match.
		Robolectric.buildActivity(PartitInfoActivity.class, i).setup();

		// The first list has already finished, so a new one is built from the same day intent to
		// tap the training in row 1.
		llista = Robolectric.buildActivity(CalendariDiaLlistaActivity.class, dia).setup().get();
		Shadows.shadowOf((ListView) llista.findViewById(R.id.llista_partit_entreno)).performItemClick(1);
		i = Shadows.shadowOf(llista).getNextStartedActivityForResult().intent;
		assertEquals(EntrenamentInfoActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(e, i.getIntExtra("identreno", 0));
		Robolectric.buildActivity(EntrenamentInfoActivity.class, i).setup();
	}

	@Test
	public void aDayWithNothingClosesItsList() {
		// With nothing on today, the day list finishes as soon as it is set up.
		SimpleCalendarViewActivity cal = Robolectric.buildActivity(SimpleCalendarViewActivity.class).setup().get();
		cella((GridView) cal.findViewById(R.id.calendar), avui() % 100).findViewById(R.id.calendar_day_gridcell).performClick();
		Intent i = Shadows.shadowOf(cal).getNextStartedActivity();
		assertTrue(Robolectric.buildActivity(CalendariDiaLlistaActivity.class, i).setup().get().isFinishing());
	}
}
