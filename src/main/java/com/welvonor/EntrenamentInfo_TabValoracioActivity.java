/*
 * Lists every player in the team of one training next to that player's evaluation record.
 * carregarInfoPlantillaEntreno loads the training, the team's squad and each player's record from
 * the "identreno" extra. It puts a placeholder in place of any missing record so every squad
 * player gets a row. Tapping a row opens EntrenamentValoracioActivity for that training and
 * player. A RESULT_OK coming back rebuilds the list from scratch.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonor.adapter.EntrenoValoracioAdapter;
import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;

import java.util.ArrayList;

/**
 * Activitat que mostra el tab de la informació de l'Entreno amb la llista dels jugadors i les seves valoracions
 *
 */
public class EntrenamentInfo_TabValoracioActivity extends Activity {
	
	/**
	 * Request code for the rating screen; onActivityResult does not check it.
	 */
	private static final int GET_CODE=0;
	private int identreno= -1;
	private int idequip=-1;
	private ListView listview;
	private  entreno e;
	private plantilla plan;
	/**
	 * Only mode 0 has a case in the row listener, and nothing in this class changes it, so every
	 * tap opens the rating screen.
	 */
	private int estat_opcio=0;

	
	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
		setContentView(R.layout.entrenament_info_tabvaloracio);
		
		identreno= getIntent().getExtras().getInt("identreno");	
		listview =(ListView) findViewById(R.id.entreno_valoracio_llista);
		// Filled once at creation; later refreshes come only through onActivityResult.
		ActualitzarLLista();
		
	}
	
	/**
	 * Carreguem totes les columnes de jugador_entreno amb tota la informació que esta per l'entreno_jugador
	 * @return llista d'entreno_jugador de tots els jugadors de la plantilla
	 */
	public ArrayList<entreno_jugador> carregarInfoPlantillaEntreno() {
		ArrayList<entreno_jugador> ej =new ArrayList<entreno_jugador>();
		try {
			// The training is needed both for the team id and for building placeholder rows.
			e =new entreno().RecuperarInfoEntreno(getApplicationContext(),identreno);			
			
			plan =new plantilla(getApplicationContext());
			plan.setIdEquip(e.getIdequip());
			ArrayList<jugador> lj=plan.llistaJugadors();
			
			for (int i=0;i<lj.size();i++){
				entreno_jugador ej_aux =new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(),identreno, lj.get(i).getIdjugador());
				if (ej_aux==null) //si esta a null entreno_jugador
					ej_aux= new entreno_jugador(lj.get(i), e, -1, null, -1, null, -1);
				// Rows follow the squad order from llistaJugadors, one per player.
				ej.add(ej_aux);
			}

		} catch (Exception e1) {
		// On any exception the list collected so far is returned, which may be empty or partial.
		Log.v("TabValoracio", "carregarInfoPlantillaEntreno");
		}
		return ej;
	}
	
	public void ActualitzarLLista(){
	
		// A new adapter is built on each call, so the rows reflect the database at that moment.
		EntrenoValoracioAdapter adapter = new EntrenoValoracioAdapter(this,R.layout.entrenament_valoracio_item, carregarInfoPlantillaEntreno());
	    listview.setAdapter(adapter);   	
	    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	        	EntrenoValoracioAdapter row = (EntrenoValoracioAdapter) listview.getAdapter();
	        entreno_jugador j = (entreno_jugador) row.getItem(position);
	        
	        switch (getEstat_opcio()) { //miramos el estado del menú de insert, edit o delete
			case 0: 
				 Intent i = new Intent(EntrenamentInfo_TabValoracioActivity.this, EntrenamentValoracioActivity.class);
				 // The ids come from the row object. For a placeholder they come from the squad
				 // player and the loaded training, so a missing record still opens with the right
				 // keys.
				 i.putExtra("identreno", j.getE().getIdentreno());
				 i.putExtra("idjugador", j.getJ().getIdjugador());
				 
				 startActivityForResult(i,GET_CODE);
			   break;		  
			} 	
	        
	        listview.refreshDrawableState();
	        }
	    }); 

	}
	
	/**
	 * Returns the squad object from the most recent load, or null before any load.
	 */
	public plantilla getPlan() {
		return plan;
	}

	public void setPlan(plantilla plan) {
		this.plan = plan;
	}

	
	/**
	 * En finalitzar l'activitat actualitzem llistat de jugadors
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// Any RESULT_OK reloads the list, whatever the request code.
		case RESULT_OK:
				ActualitzarLLista();
				break;
		}
	
	}
	
	
	public int getEstat_opcio() {
		return estat_opcio;
	}

	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
	}

}
