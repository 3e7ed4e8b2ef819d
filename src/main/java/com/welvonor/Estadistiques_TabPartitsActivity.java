package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonor.adapter.EstadistiquesAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.estadistica;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.objectes.max_eve_pj;
import com.welvonor.partits.partit_com;
import com.welvonor.partits.partits;
import com.welvonor.utils.utils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Tab that lists the team's match statistics: totals, percentages and per-match averages. Chart
 * rows open GraficXYActivity.
 */
public class Estadistiques_TabPartitsActivity extends Activity {

	// Propietats
	private int idequip;

	// Control
	private ListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The ListView is looked up right after the layout is set, so est_par_llista must exist in
		// this layout.
		setContentView(R.layout.estadistiques_tabpartits);

		// Inicialitzem la llista
		listview = (ListView) findViewById(R.id.est_par_llista);

		// Agafem l'equip selccionat
		idequip = utils.getEquipActiu(getApplicationContext());
	}

	/**
	 * Rebuilds the statistics list and rebinds the click handler that opens charts.
	 */
	public void ActualitzarEstadistiques() {

		try {

			// Any failure while building or binding is only printed. The list then keeps whatever
			// adapter and listener it had before.
			ArrayList<estadistica_element> est_aux = carregarEstadistiquesGenerals();

			// Posem el llistat d'estadistiques a la llista
			final EstadistiquesAdapter adapter = new EstadistiquesAdapter(
					this, R.layout.estadistica_llista_item, est_aux);
			// A new adapter is set on every call, replacing the previous one instead of updating
			// it.
			listview.setAdapter(adapter);

			// Obrim la pantalla de la grafica XY d'un element
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Agafem la llista
					EstadistiquesAdapter row = (EstadistiquesAdapter) listview.getAdapter();
					
					// Agafem l'element seleccionat
					estadistica_element es = (estadistica_element) row.getItem(position);

					// Comprovem que sigui grafic
					if (es.getGrafic()) {
						// Obrim la Activity de la grafica xy
						Intent i = new Intent(
								Estadistiques_TabPartitsActivity.this,
								GraficXYActivity.class);
						// These extra keys must match the names GraficXYActivity reads; renaming
						// one here needs the same change there.
						i.putExtra("titol", es.getTitol());
						i.putExtra("linia1", es.getLinia1());
						i.putExtra("linia2", es.getLinia2());
						i.putExtra("numeros1", es.getNumeros1());
						i.putExtra("numeros2", es.getNumeros2());
						startActivity(i);
					}

					// This runs on every tap, whether or not a chart was opened.
					listview.refreshDrawableState();
				}
			});

		} catch (Exception e) {
			// The error goes only to the stack trace; the user sees no message.
			e.printStackTrace();
		}

	}

	// Carreguem les estadistiques generals
	public ArrayList<estadistica_element> carregarEstadistiquesGenerals() {
		ArrayList<estadistica_element> aux = new ArrayList<estadistica_element>();
		ArrayList<partit_com> par = new ArrayList<partit_com>();

		// Partits
		int partits_jugats = 0;
		int partits_guanyats = 0;
		int partits_empatats = 0;
		int partits_perduts = 0;

		int i;

		try {

			// Carreguem la llista de partits
			ArrayList<partit_com> par_aux = new partits().llistaPartits(getApplicationContext(),
					idequip);

			// Excloem els partits amb sistema de competicio 2
			for (i = 0; i < par_aux.size(); i++) {
				// Matches whose competition system is 2 are dropped here. They never reach any
				// counter, chart series or the match count.
				if (par_aux.get(i).getC().getCompeticio_Sistema() != 2)
					par.add(par_aux.get(i));
			}

		} catch (WelvonorException e) {
			// If loading fails, the error is passed on and no rows are built.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

		// Gols Favor/Contra
		ArrayList<Integer> numeros1 = new ArrayList<Integer>();
		ArrayList<Integer> numeros2 = new ArrayList<Integer>();
		int gols_favor = 0;
		int gols_contra = 0;
		int tg_favor = 0;
		int tg_contra = 0;
		int tv_favor = 0;
		int tv_contra = 0;

		int canvi_favor = 0;
		int asis_favor = 0;
		int forajoc_favor = 0;
		int falta_favor = 0;
		int penalti_favor = 0;
		int corner_favor = 0;
		int interc_favor = 0;
		int xutporta_favor = 0;
		int xutfora_favor = 0;
		int xutpal_favor = 0;
		int regat_favor = 0;

		// Comprovem la data actual, per limitar els resultats
		Date d = new Date();
		// Date.getYear() counts from 1900 and getMonth() from 0, so both are corrected to pack
		// today as year*10000 + month*100 + day. The comparison below only works if getData()
		// stores match dates in this same packed integer form.
		int dia_actual = (d.getYear() + 1900) * 10000 + (d.getMonth() + 1)
				* 100 + d.getDate();

		// Recorregem els partits
		for (i = 0; i < par.size(); i++) {

			Log.v("dia_actual", Integer.toString(dia_actual));
			Log.v("par", Integer.toString(par.get(i).getP().getData()));

			// Nomes agafem els partits que ja s'han jugat.
			// la data del sistema ha de ser mes o igual a la del partit
			if (dia_actual >= par.get(i).getP().getData()) {

				// The two queries differ only in the argument 1 versus 0. Rows from the first feed
				// the *_favor totals and rows from the second the *_contra totals.
				ArrayList<max_eve_pj> eve_favor = estadistica
						.maxims_event_partit_jugador(getApplicationContext(),
								par.get(i).getP().getIdequip(),
								Integer.MIN_VALUE, Integer.MIN_VALUE, par.get(i)
										.getP().getIdpartit(),
								Integer.MIN_VALUE, Integer.MIN_VALUE,
								Integer.MIN_VALUE, 1, "", 0);

				ArrayList<max_eve_pj> eve_contra = estadistica
						.maxims_event_partit_jugador(getApplicationContext(),
								par.get(i).getP().getIdequip(),
								Integer.MIN_VALUE, Integer.MIN_VALUE, par.get(i)
										.getP().getIdpartit(),
								Integer.MIN_VALUE, Integer.MIN_VALUE,
								Integer.MIN_VALUE, 0, "", 0);

				int gf = 0;
				int gc = 0;
				int j;

				// Eventos a favor
				for (j = 0; j < eve_favor.size(); j++) {
					// Only the listed ids are counted; ids 10, 11 and any other value are ignored.
					// getNumevents() is summed, so one row can carry several events.
					switch (eve_favor.get(j).getIdevent()) {
					case 0: // GOL
						gf += eve_favor.get(j).getNumevents();
						gols_favor += eve_favor.get(j).getNumevents();
						break;
					case 1: // TARGETA GROGA
						tg_favor += eve_favor.get(j).getNumevents();
						break;
					case 2: // TARGETA VERMELLA
						tv_favor += eve_favor.get(j).getNumevents();
						break;
					case 3: // CANVI
						canvi_favor += eve_favor.get(j).getNumevents();
						break;
					case 4: // ASIS
						asis_favor += eve_favor.get(j).getNumevents();
						break;
					case 5: // FORA JOC
						forajoc_favor += eve_favor.get(j).getNumevents();
						break;
					case 6: // TIR DE FALTA
						falta_favor += eve_favor.get(j).getNumevents();
						break;
					case 7: // TIR DE PENALTI
						penalti_favor += eve_favor.get(j).getNumevents();
						break;
					case 8: // CORNER
						corner_favor += eve_favor.get(j).getNumevents();
						break;
					case 9: // INTERCEPCIO
						interc_favor += eve_favor.get(j).getNumevents();
						break;
					case 12: // XUT A PORTA
						xutporta_favor += eve_favor.get(j).getNumevents();
						break;
					case 13: // XUT A FORA
						xutfora_favor += eve_favor.get(j).getNumevents();
						break;
					case 14: // XUT AL PAL
						xutpal_favor += eve_favor.get(j).getNumevents();
						break;
					case 15: // REGATEJA
						regat_favor += eve_favor.get(j).getNumevents();
						break;
					}
				}

				// Eventos a contra
				for (j = 0; j < eve_contra.size(); j++) {
					// For the opposing side only goals and cards are tallied; every other id is
					// skipped.
					switch (eve_contra.get(j).getIdevent()) {
					case 0: // GOL
						gc += eve_contra.get(j).getNumevents();
						gols_contra += eve_contra.get(j).getNumevents();
						break;
					case 1: // TARGETA GROGA
						tg_contra += eve_contra.get(j).getNumevents();
						break;
					case 2: // TARGETA VERMELLA
						tv_contra += eve_contra.get(j).getNumevents();
						break;
					}
				}

				// Afegim els gols del partit als arrays
				numeros1.add(gf);
				numeros2.add(gc);

				// Segons el resultat del partit, comptem per empatats,
				// guanyats o perduts
				if (gf == gc) {
					partits_empatats++;
				} else if (gf > gc) {
					partits_guanyats++;
				} else if (gf < gc) {
					partits_perduts++;
				}
				
				Log.v("gf",Integer.toString(gf));
				Log.v("gc",Integer.toString(gc));
				Log.v("partits_empatats",Integer.toString(partits_empatats));
				Log.v("partits_guanyats",Integer.toString(partits_guanyats));
				Log.v("partits_perduts",Integer.toString(partits_perduts));

				// Cada bucle representa un partit jugat
				partits_jugats += 1;

			}
		}

		// Partits
		String titolPartits = getString(R.string.general_par_partits);
		// This counts only the matches already played, the same partits_jugats that the
		// percentages and averages divide by.
		float numPartits = partits_jugats;
		Boolean grafPartits = true;
		String titolGrafResultat = getString(R.string.general_grafic_resultat);
		String titolGrafGolsFavor = getString(R.string.general_grafic_golsfavor);
		String titolGrafGolsContra = getString(R.string.general_grafic_golscontra);
		// This is the only entry passing both series. It is one of three chart entries, together
		// with goals for and goals against.
		aux.add(new estadistica_element(titolPartits, numPartits, 0,
				grafPartits, titolGrafResultat, titolGrafGolsFavor,
				titolGrafGolsContra, numeros1, numeros2));

		// Partits guanyats
		String titolGuanyats = getString(R.string.general_par_guanyats);
		Boolean grafGuanyats = false;
		aux.add(new estadistica_element(titolGuanyats, partits_guanyats, 0,
				grafGuanyats));

		// Partits empatats
		String titolEmpatats = getString(R.string.general_par_empatats);
		Boolean grafEmpatats = false;
		aux.add(new estadistica_element(titolEmpatats, partits_empatats, 0,
				grafEmpatats));

		// Partits perduts
		String titolPerduts = getString(R.string.general_par_perduts);
		Boolean grafPerduts = false;
		aux.add(new estadistica_element(titolPerduts, partits_perduts, 0,
				grafPerduts));

		// Percentatges Partits
		if (partits_jugats > 0) {
			// Worked example: 1 won of 3 played gives 33.333…; ×100 is 3333.33, Math.round gives
			// 3333, and /100.0F gives 33.33.
			float pguanyats = (float) partits_guanyats / (float) partits_jugats
					* (float) 100;
			float pempatats = (float) partits_empatats / (float) partits_jugats
					* (float) 100;
			float pperduts = (float) partits_perduts / (float) partits_jugats
					* (float) 100;

			// Percentatge Partits Guanyats
			String titolPGuanyats = getString(R.string.general_par_pguanyats);
			// Math.round on a float returns an int; dividing by 100.0F brings the value back to a
			// float with at most two decimals.
			float pGuanyatsR = Math.round(pguanyats * 100) / 100.0F;
			Boolean grafPGuanyats = false;
			// The third argument is 0 for plain counts, 1 for percentages and 2 for per-match
			// averages throughout this list.
			aux.add(new estadistica_element(titolPGuanyats, pGuanyatsR, 1,
					grafPGuanyats));

			// Percentatge Partits Empatats
			String titolPEmpatats = getString(R.string.general_par_pempatats);
			float pEmpatatsR = Math.round(pempatats * 100) / 100.0F;
			Boolean grafPEmpatats = false;
			aux.add(new estadistica_element(titolPEmpatats, pEmpatatsR, 1,
					grafPEmpatats));

			// Percentatge Partits Perduts
			String titolPPerduts = getString(R.string.general_par_pperduts);
			float pPerdutsR = Math.round(pperduts * 100) / 100.0F;
			Boolean grafPPerduts = false;
			aux.add(new estadistica_element(titolPPerduts, pPerdutsR, 1,
					grafPPerduts));
		} else {

			// Percentatge Partits Guanyats
			String titolPGuanyats = getString(R.string.general_par_pguanyats);
			Boolean grafPGuanyats = false;
			aux.add(new estadistica_element(titolPGuanyats, 0, 1, grafPGuanyats));

			// Percentatge Partits Empatats
			String titolPEmpatats = getString(R.string.general_par_pempatats);
			Boolean grafPEmpatats = false;
			aux.add(new estadistica_element(titolPEmpatats, 0, 1,
					grafPEmpatats));

			// Percentatge Partits Perduts
			String titolPPerduts = getString(R.string.general_par_pperduts);
			Boolean grafPPerduts = false;
			aux.add(new estadistica_element(titolPPerduts, 0, 1, grafPPerduts));

		}

		// Gols a favor
		String titolGolsFavor = getString(R.string.general_par_golsfavor);
		Boolean grafGolsFavor = true;
		String titolResultatGolsFavor = getString(R.string.general_grafic_resultat);
		String titolGrafGolsFavor2 = getString(R.string.general_grafic_golsfavor);
		// Single-series chart: the second line title is empty and its numbers are null. Only
		// numeros1 is plotted.
		aux.add(new estadistica_element(titolGolsFavor, gols_favor, 0,
				grafGolsFavor, titolResultatGolsFavor, titolGrafGolsFavor2, "",
				numeros1, null));

		// Gols en contra
		String titolGolsContra = getString(R.string.general_par_golscontra);
		Boolean grafGolsContra = true;
		String titolResultatGolsContra = getString(R.string.general_grafic_resultat);
		String titolGrafGolsContra2 = getString(R.string.general_grafic_golscontra);
		aux.add(new estadistica_element(titolGolsContra, gols_contra, 0,
				grafGolsContra, titolResultatGolsContra, titolGrafGolsContra2,
				"", numeros2, null));

		// Gols de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) gols_favor / (float) partits_jugats);
			// The float numerator promotes partits_jugats, so this is float division like aux1.
			float aux2 = ((float) gols_contra / partits_jugats);

			// Gols de mitjana per partit a favor
			String titolGolsFavorPar = getString(R.string.general_par_golsfavor_par);
			float golsFavorParR = utils.Redondear(aux1, 2);
			Boolean grafGolsFavorPar = false;
			aux.add(new estadistica_element(titolGolsFavorPar, golsFavorParR,
					2, grafGolsFavorPar));

			// Gols de mitjana per partit a contra
			String titolGolsContraPar = getString(R.string.general_par_golscontra_par);
			float golsContraParR = utils.Redondear(aux2, 2);
			Boolean grafGolsContraPar = false;
			aux.add(new estadistica_element(titolGolsContraPar, golsContraParR,
					2, grafGolsContraPar));
		} else {

			// Gols de mitjana per partit a favor
			String titolGolsFavorPar = getString(R.string.general_par_golsfavor_par);
			Boolean grafGolsFavorPar = false;
			aux.add(new estadistica_element(titolGolsFavorPar, 0, 2,
					grafGolsFavorPar));

			// Gols de mitjana per partit a contra
			String titolGolsContraPar = getString(R.string.general_par_golscontra_par);
			Boolean grafGolsContraPar = false;
			aux.add(new estadistica_element(titolGolsContraPar, 0, 2,
					grafGolsContraPar));

		}

		// Targetes grogues
		String titolGrogues = getString(R.string.general_par_grogues);
		Boolean grafGrogues = false;
		aux.add(new estadistica_element(titolGrogues, tg_favor, 0, grafGrogues));

		// Targetes vermelles
		String titolVermelles = getString(R.string.general_par_vermelles);
		Boolean grafVermelles = false;
		aux.add(new estadistica_element(titolVermelles, tv_favor, 0,
				grafVermelles));

		// targetes de mitjana per partit 
		if (partits_jugats > 0) {
			float aux1 = ((float) tg_favor / (float) partits_jugats);
			float aux2 = ((float) tv_favor / partits_jugats);

			// Targetes grogues de mitjana per partit
			String titolGroguesPar = getString(R.string.general_par_grogues_par);
			float groguesParR = utils.Redondear(aux1, 2);
			Boolean grafGroguesPar = false;
			aux.add(new estadistica_element(titolGroguesPar, groguesParR, 2,
					grafGroguesPar));

			// Targetes vermelles de mitjana per partit
			String titolVermellesPar = getString(R.string.general_par_vermelles_par);
			float vermellesParR = utils.Redondear(aux2, 2);
			Boolean grafVermellesPar = false;
			aux.add(new estadistica_element(titolVermellesPar, vermellesParR, 2,
					grafVermellesPar));
		} else {

			// Targetes grogues de mitjana per partit
			String titolGroguesPar = getString(R.string.general_par_grogues_par);
			Boolean grafGroguesPar = false;
			aux.add(new estadistica_element(titolGroguesPar, 0, 2,
					grafGroguesPar));

			// Targetes vermelles de mitjana per partit
			String titolVermellesPar = getString(R.string.general_par_vermelles_par);
			Boolean grafVermellesPar = false;
			aux.add(new estadistica_element(titolVermellesPar, 0, 2,
					grafVermellesPar));

		}

		// Canvis realitzats
		String titolCanvis = getString(R.string.general_par_canvis);
		Boolean grafCanvis = false;
		aux.add(new estadistica_element(titolCanvis, canvi_favor, 0,
				grafCanvis));

		// Canvis realitzats de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) canvi_favor / (float) partits_jugats);

			// Canvis realitzats de mitjana per partit
			String titolCanvisPar = getString(R.string.general_par_canvis_par);
			float canvisParR = utils.Redondear(aux1, 2);
			Boolean grafCanvisPar = false;
			aux.add(new estadistica_element(titolCanvisPar, canvisParR, 2,
					grafCanvisPar));
		} else {

			// Canvis realitzats de mitjana per partit
			String titolCanvisPar = getString(R.string.general_par_canvis_par);
			Boolean grafCanvisPar = false;
			aux.add(new estadistica_element(titolCanvisPar, 0, 2, grafCanvisPar));

		}

		// Assitencies de gol
		String titolAsis = getString(R.string.general_par_asis);
		Boolean grafAsis = false;
		aux.add(new estadistica_element(titolAsis, asis_favor, 0, grafAsis));

		// Assitencies de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) asis_favor / (float) partits_jugats);

			// Assitencies de mitjana per partit
			String titolAsisPar = getString(R.string.general_par_asis_par);
			float asisParR = utils.Redondear(aux1, 2);
			Boolean grafAsisPar = false;
			aux.add(new estadistica_element(titolAsisPar, asisParR, 2,
					grafAsisPar));
		} else {

			// Assitencies de mitjana per partit
			String titolAsisPar = getString(R.string.general_par_asis_par);
			Boolean grafAsisPar = false;
			aux.add(new estadistica_element(titolAsisPar, 0, 2, grafAsisPar));

		}

		// Fora de joc
		String titolFora = getString(R.string.general_par_fora);
		Boolean grafFora = false;
		aux.add(new estadistica_element(titolFora, forajoc_favor, 0, grafFora));

		// Fora de joc de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) forajoc_favor / (float) partits_jugats);

			// Fora de joc de mitjana per partit
			String titolForaPar = getString(R.string.general_par_fora_par);
			float foraParR = utils.Redondear(aux1, 2);
			Boolean grafForaPar = false;
			aux.add(new estadistica_element(titolForaPar, foraParR, 2,
					grafForaPar));
		} else {

			// Fora de joc de mitjana per partit
			String titolForaPar = getString(R.string.general_par_fora_par);
			Boolean grafForaPar = false;
			aux.add(new estadistica_element(titolForaPar, 0, 2, grafForaPar));

		}

		// Faltes
		String titolFalta = getString(R.string.general_par_falta);
		Boolean grafFalta = false;
		aux.add(new estadistica_element(titolFalta, falta_favor, 0, grafFalta));

		// Faltes de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) falta_favor / (float) partits_jugats);

			// Faltes de mitjana per partit
			String titolFaltaPar = getString(R.string.general_par_falta_par);
			float faltaParR = utils.Redondear(aux1, 2);
			Boolean grafFaltaPar = false;
			aux.add(new estadistica_element(titolFaltaPar, faltaParR, 2,
					grafFaltaPar));
		} else {

			// Faltes de mitjana per partit
			String titolFaltaPar = getString(R.string.general_par_falta_par);
			Boolean grafFaltaPar = false;
			aux.add(new estadistica_element(titolFaltaPar, 0, 2, grafFaltaPar));

		}

		// Penalti
		String titolPenalti = getString(R.string.general_par_penalti);
		Boolean grafPenalti = false;
		aux.add(new estadistica_element(titolPenalti, penalti_favor, 0,
				grafPenalti));

		// Penalti de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) penalti_favor / (float) partits_jugats);

			// Penalti de mitjana per partit
			String titolPenaltiPar = getString(R.string.general_par_penalti_par);
			float penaltiParR = utils.Redondear(aux1, 2);
			Boolean grafPenaltiPar = false;
			aux.add(new estadistica_element(titolPenaltiPar, penaltiParR, 2,
					grafPenaltiPar));
		} else {

			// Penalti de mitjana per partit
			String titolPenaltiPar = getString(R.string.general_par_penalti_par);
			Boolean grafPenaltiPar = false;
			aux.add(new estadistica_element(titolPenaltiPar, 0, 2,
					grafPenaltiPar));

		}

		// Corners
		String titolCorners = getString(R.string.general_par_corners);
		Boolean grafCorners = false;
		aux.add(new estadistica_element(titolCorners, corner_favor, 0,
				grafCorners));

		// Corners de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) corner_favor / (float) partits_jugats);

			// Corners de mitjana per partit
			String titolCornersPar = getString(R.string.general_par_corners_par);
			float cornersParR = utils.Redondear(aux1, 2);
			Boolean grafCornersPar = false;
			aux.add(new estadistica_element(titolCornersPar, cornersParR, 2,
					grafCornersPar));
		} else {

			// Corners de mitjana per partit
			String titolCornersPar = getString(R.string.general_par_corners_par);
			Boolean grafCornersPar = false;
			aux.add(new estadistica_element(titolCornersPar, 0, 2,
					grafCornersPar));

		}

		// Interceptacions
		String titolInter = getString(R.string.general_par_inter);
		Boolean grafInter = false;
		aux.add(new estadistica_element(titolInter, interc_favor, 0, grafInter));

		// Interceptacions de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) interc_favor / (float) partits_jugats);

			// Interceptacions de mitjana per partit
			String titolInterPar = getString(R.string.general_par_inter_par);
			float interParR = utils.Redondear(aux1, 2);
			Boolean grafInterPar = false;
			aux.add(new estadistica_element(titolInterPar, interParR, 2,
					grafInterPar));
		} else {

			// Interceptacions de mitjana per partit
			String titolInterPar = getString(R.string.general_par_inter_par);
			Boolean grafInterPar = false;
			aux.add(new estadistica_element(titolInterPar, 0, 2, grafInterPar));

		}

		// Xuts a porta
		String titolXutporta = getString(R.string.general_par_xutporta);
		Boolean grafXutporta = false;
		aux.add(new estadistica_element(titolXutporta, xutporta_favor, 0,
				grafXutporta));

		// Xuts a porta de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) xutporta_favor / (float) partits_jugats);

			// Xuts a porta de mitjana per partit
			String titolXutportaPar = getString(R.string.general_par_xutporta_par);
			float xutportaParR = utils.Redondear(aux1, 2);
			Boolean grafXutportaPar = false;
			aux.add(new estadistica_element(titolXutportaPar, xutportaParR, 2,
					grafXutportaPar));
		} else {

			// Xuts a porta de mitjana per partit
			String titolXutportaPar = getString(R.string.general_par_xutporta_par);
			Boolean grafXutportaPar = false;
			aux.add(new estadistica_element(titolXutportaPar, 0, 2,
					grafXutportaPar));

		}

		// Xuts a fora
		String titolXutfora = getString(R.string.general_par_xutfora);
		Boolean grafXutfora = false;
		aux.add(new estadistica_element(titolXutfora, xutfora_favor, 0,
				grafXutfora));

		// Xuts a fora de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) xutfora_favor / (float) partits_jugats);

			// Xuts a fora de mitjana per partit
			String titolXutforaPar = getString(R.string.general_par_xutfora_par);
			float xutforaParR = utils.Redondear(aux1, 2);
			Boolean grafXutforaPar = false;
			aux.add(new estadistica_element(titolXutforaPar, xutforaParR, 2,
					grafXutforaPar));
		} else {

			// Xuts a fora de mitjana per partit
			String titolXutforaPar = getString(R.string.general_par_xutfora_par);
			Boolean grafXutforaPar = false;
			aux.add(new estadistica_element(titolXutforaPar, 0, 2,
					grafXutforaPar));

		}

		// Xuts al pal
		String titolXutpal = getString(R.string.general_par_xutpal);
		Boolean grafXutpal = false;
		aux.add(new estadistica_element(titolXutpal, xutpal_favor, 0,
				grafXutpal));

		// Xuts al pal de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) xutpal_favor / (float) partits_jugats);

			// Xuts al pal de mitjana per partit
			String titolXutpalPar = getString(R.string.general_par_xutpal_par);
			float xutpalParR = utils.Redondear(aux1, 2);
			Boolean grafXutpalPar = false;
			aux.add(new estadistica_element(titolXutpalPar, xutpalParR, 2,
					grafXutpalPar));
		} else {

			// Xuts al pal de mitjana per partit
			String titolXutpalPar = getString(R.string.general_par_xutpal_par);
			Boolean grafXutpalPar = false;
			aux.add(new estadistica_element(titolXutpalPar, 0, 2,
					grafXutpalPar));

		}

		// Regats
		String titolRegats = getString(R.string.general_par_regats);
		Boolean grafRegats = false;
		aux.add(new estadistica_element(titolRegats, regat_favor, 0, grafRegats));

		// Regats de mitjana per partit
		if (partits_jugats > 0) {
			float aux1 = ((float) regat_favor / (float) partits_jugats);

			// Regats de mitjana per partit
			String titolRegatsPar = getString(R.string.general_par_regats_par);
			float regatsParR = utils.Redondear(aux1, 2);
			Boolean grafRegatsPar = false;
			aux.add(new estadistica_element(titolRegatsPar, regatsParR, 2,
					grafRegatsPar));
		} else {

			// Regats de mitjana per partit
			String titolRegatsPar = getString(R.string.general_par_regats_par);
			Boolean grafRegatsPar = false;
			aux.add(new estadistica_element(titolRegatsPar, 0, 2, grafRegatsPar));

		}

		// Total minutes = played matches × per-match length. For example, 8 matches × 90 gives
		// 720.
		final int TEMPSPARTIT = utils.getTempsPartit(getApplicationContext());

		// Total de minuts
		String titolTotalMinuts = getString(R.string.general_par_total_minuts);
		Boolean grafTotalMinuts = false;
		// This is 0 when no match has been played.
		aux.add(new estadistica_element(titolTotalMinuts, partits_jugats
				* TEMPSPARTIT, 0, grafTotalMinuts));

		return aux;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Actualitzem la llsita d'estadistiques
		ActualitzarEstadistiques();
	}

}
