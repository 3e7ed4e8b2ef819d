/*
 * Builds and shows a list of per-player leader statistics for the team stored as active. onCreate
 * sets up a full-screen, title-less layout, binds the list and reads the team id. onResume then
 * calls ActualitzarEstadistiques each time the screen returns; that method rebuilds the rows
 * through carregarEstadistiquesGenerals and replaces the list adapter. The rows come from two
 * sources: per-event maximum counts returned by estadistica, and the squad list from plantilla,
 * scanned for the greatest height and weight. Tapping a row whose element reports a chart opens
 * GraficXYActivity with that element's title, labels and numbers.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvonor.adapter.EstadistiquesAdapter;
import com.welvonor.objectes.estadistica;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.max_eve_pj;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class Estadistiques_TabJugadorsActivity extends Activity {

	/**
	 * Active team id, read once in onCreate and passed to the event query on each rebuild.
	 */
	private int idequip=0;

	/**
	 * Bound in onCreate, which runs before onResume, so it is set before ActualitzarEstadistiques
	 * first uses it.
	 */
	private ListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.estadistiques_tabjugadors);
		listview = (ListView) findViewById(R.id.est_jug_llista);
		idequip=utils.getEquipActiu(getApplicationContext());
	}

	/**
	 * Rebuilds the rows and installs a fresh adapter and click listener on every call, so the list
	 * reflects data changed elsewhere. Any exception while loading is printed and swallowed, and
	 * the list keeps whatever adapter it had before.
	 */
	public void ActualitzarEstadistiques() {
		try {
			ArrayList<estadistica_element> est_aux = carregarEstadistiquesGenerals();
			EstadistiquesAdapter adapter = new EstadistiquesAdapter(this,R.layout.estadistica_llista_item, est_aux);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The item is looked up through the list's current adapter, so the cast relies
					// on ActualitzarEstadistiques being what sets the adapter on this list.
					final EstadistiquesAdapter row = (EstadistiquesAdapter) Estadistiques_TabJugadorsActivity.this.listview.getAdapter();
					estadistica_element es = (estadistica_element) row.getItem(position);
					// Only rows flagged for a chart start another screen; any other tap falls
					// through to the redraw below.
					if ( es.getGrafic() == true) {
						Intent i = new Intent(Estadistiques_TabJugadorsActivity.this, GraficXYActivity.class);
						i.putExtra("titol", es.getTitol());
						i.putExtra("linia1", es.getLinia1());
						i.putExtra("linia2", es.getLinia2());
						i.putExtra("numeros1", es.getNumeros1());
						i.putExtra("numeros2", es.getNumeros2());
						startActivity(i);
					}
					
					// Runs for every tap, whether or not a chart was opened.
					Estadistiques_TabJugadorsActivity.this.listview.refreshDrawableState();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Returns 14 event-leader rows in a fixed order, followed by a tallest row and a heaviest row
	 * when the squad is not empty. Each event row carries the leading player's id as a float with
	 * code 3, or 0 with code 4 when no player has a positive count.
	 */
	public ArrayList<estadistica_element> carregarEstadistiquesGenerals() {
		ArrayList<estadistica_element> aux = new ArrayList<estadistica_element>();


		// Squad of the active team for position argument 1. It is used only for the height and
		// weight leaders after the event rows.
		ArrayList <jugador> plantilla1 = new plantilla(getApplicationContext()).llistaJugadorsPosicio( 1 ,  utils.getEquipActiu(getApplicationContext()));
		
		// Each result pairs a player id, an event id and a count; the loop below reduces them to
		// one leader per event id.
		ArrayList<max_eve_pj> eve_favor = estadistica.maxims_event_partit_jugador(getApplicationContext(), idequip, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE,
																				Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, 1, "",0);
		// Each event kind has an _idj slot for the leading player's id and an _ant slot for that
		// player's count. Both start at 0, so a player needs at least one event to lead.
		int gols_favor_idj = 0, gols_favor_ant=0;
		int tg_favor_idj = 0, tg_favor_ant = 0;
		int tv_favor_idj = 0, tv_favor_ant = 0;
		int canvi_favor_idj = 0;
		int asis_favor_idj = 0;
		int forajoc_favor_idj = 0;
		int falta_favor_idj = 0;
		int penalti_favor_idj = 0;
		int corner_favor_idj = 0;
		int interc_favor_idj = 0;
		int xutporta_favor_idj = 0;
		int xutfora_favor_idj = 0;
		int xutpal_favor_idj = 0;
		int regat_favor_idj = 0;
		
		int canvi_favor_ant = 0;
		int asis_favor_ant = 0;
		int forajoc_favor_ant = 0;
		int falta_favor_ant = 0;
		int penalti_favor_ant = 0;
		int corner_favor_ant = 0;
		int interc_favor_ant = 0;
		int xutporta_favor_ant = 0;
		int xutfora_favor_ant = 0;
		int xutpal_favor_ant = 0;
		int regat_favor_ant = 0;
		
		// A player replaces the current leader only with a strictly larger count, so on a tie the
		// earlier entry in the result list stays. Entries with player id 0 are skipped, and event
		// ids 10, 11 and anything above 15 fall to default and are ignored. Example for event 0:
		// entries (player 7, 3 events), (player 0, 5) and (player 9, 3) give player 7 with 3,
		// since player 0 is excluded and 3 is not greater than 3.
		for (int j=0;j<eve_favor.size();j++){ // buscar el jugador amb mes events de cada tipus
			switch (eve_favor.get(j).getIdevent()) {
			case 0:
				if (eve_favor.get(j).getNumevents()>gols_favor_ant && eve_favor.get(j).getIdjugador()!=0) { gols_favor_idj = eve_favor.get(j).getIdjugador(); gols_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 1:
				if (eve_favor.get(j).getNumevents()>tg_favor_ant && eve_favor.get(j).getIdjugador()!=0) { tg_favor_idj = eve_favor.get(j).getIdjugador(); tg_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 2:
				if (eve_favor.get(j).getNumevents()>tv_favor_ant && eve_favor.get(j).getIdjugador()!=0) { tv_favor_idj = eve_favor.get(j).getIdjugador(); tv_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 3:
				if (eve_favor.get(j).getNumevents()>canvi_favor_ant && eve_favor.get(j).getIdjugador()!=0) { canvi_favor_idj = eve_favor.get(j).getIdjugador(); canvi_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 4:
				if (eve_favor.get(j).getNumevents()>asis_favor_ant && eve_favor.get(j).getIdjugador()!=0) { asis_favor_idj = eve_favor.get(j).getIdjugador(); asis_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 5:
				if (eve_favor.get(j).getNumevents()>forajoc_favor_ant && eve_favor.get(j).getIdjugador()!=0) { forajoc_favor_idj = eve_favor.get(j).getIdjugador(); forajoc_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 6:
				if (eve_favor.get(j).getNumevents()>falta_favor_ant && eve_favor.get(j).getIdjugador()!=0) { falta_favor_idj = eve_favor.get(j).getIdjugador(); falta_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 7:
				if (eve_favor.get(j).getNumevents()>penalti_favor_ant && eve_favor.get(j).getIdjugador()!=0) { penalti_favor_idj = eve_favor.get(j).getIdjugador(); penalti_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 8:
				if (eve_favor.get(j).getNumevents()>corner_favor_ant && eve_favor.get(j).getIdjugador()!=0) { corner_favor_idj = eve_favor.get(j).getIdjugador(); corner_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 9:
				if (eve_favor.get(j).getNumevents()>interc_favor_ant && eve_favor.get(j).getIdjugador()!=0) { interc_favor_idj = eve_favor.get(j).getIdjugador(); interc_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 12:
				if (eve_favor.get(j).getNumevents()>xutporta_favor_ant && eve_favor.get(j).getIdjugador()!=0) { xutporta_favor_idj = eve_favor.get(j).getIdjugador(); xutporta_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 13:
				if (eve_favor.get(j).getNumevents()>xutfora_favor_ant && eve_favor.get(j).getIdjugador()!=0) { xutfora_favor_idj = eve_favor.get(j).getIdjugador(); xutfora_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 14:
				if (eve_favor.get(j).getNumevents()>xutpal_favor_ant && eve_favor.get(j).getIdjugador()!=0) { xutpal_favor_idj = eve_favor.get(j).getIdjugador(); xutpal_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			case 15:
				if (eve_favor.get(j).getNumevents()>regat_favor_ant && eve_favor.get(j).getIdjugador()!=0) { regat_favor_idj = eve_favor.get(j).getIdjugador(); regat_favor_ant=eve_favor.get(j).getNumevents();}
				break;
			default:
				break;
			}
			
		}
		// An _idj of 0 means no leader was found. The row is still added, with value 0 and code 4,
		// so every call yields exactly 14 event rows in this order.
		if (gols_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_gols), (float) gols_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_gols), 0, 4, false));}
		if (tg_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_tg), (float) tg_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_tg), 0, 4, false));}
		if (tv_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_tv), (float) tv_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_tv), 0, 4, false));}
		if (canvi_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_canvis), (float) canvi_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_canvis), 0, 4, false));}
		if (asis_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_asis), (float) asis_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_asis), 0, 4, false));}
		if (forajoc_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_fora), (float) forajoc_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_fora), 0, 4, false));}
		if (falta_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_falta), (float) falta_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_falta), 0, 4, false));}
		if (penalti_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_penalti), (float) penalti_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_penalti), 0, 4, false));}
		if (corner_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_corners), (float) corner_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_corners), 0, 4, false));}
		if (interc_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_inter), (float) interc_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_inter), 0, 4, false));}
		if (xutporta_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_xutporta), (float) xutporta_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_xutporta), 0, 4, false));}
		if (xutfora_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_xutfora), (float) xutfora_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_xutfora), 0, 4, false));}
		if (xutpal_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_xutpal), (float) xutpal_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_xutpal), 0, 4, false));}
		if (regat_favor_idj!=0) { aux.add(new estadistica_element(getString(R.string.general_jug_regat), (float) regat_favor_idj, 3, false));}
		else {aux.add(new estadistica_element(getString(R.string.general_jug_regat), 0, 4, false));}
		
		
		// Tallest and heaviest start as the first squad member. They remain null for an empty
		// squad, which keeps the two rows after the loop from being added.
		jugador altura_idj = null, pes_idj = null; 
		
		if (plantilla1.size()>0) {
			altura_idj = plantilla1.get(0);
			pes_idj = plantilla1.get(0);
		}

		// With an empty squad the body never runs, so the null seeds are never dereferenced.
		// Strict > keeps the earliest player on equal height or weight; for example, heights 180,
		// 185, 185 pick the second player.
		for (int i=0;i<plantilla1.size();i++){
			// Logs each player's height at verbose level under the tag Altura.
			Log.v("Altura ",Integer.toString(plantilla1.get(i).getAltura()) );
			if (plantilla1.get(i).getAltura()>altura_idj.getAltura()) altura_idj = plantilla1.get(i);
			if (plantilla1.get(i).getPes()>pes_idj.getPes()) pes_idj = plantilla1.get(i);

		}
		// The value stored is the player's id, not the height or weight itself.
		if (altura_idj!=null ) aux.add(new estadistica_element(getString(R.string.general_jug_altura),  (float) altura_idj.getIdjugador(), 3,false));
		if (pes_idj!=null ) aux.add(new estadistica_element(getString(R.string.general_jug_pes),  (float) pes_idj.getIdjugador(), 3,false));

		return aux;
		
	}


	/**
	 * Runs after onCreate and on every return to the foreground, so the statistics are reloaded
	 * each time the screen is shown.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ActualitzarEstadistiques();
	}

}
