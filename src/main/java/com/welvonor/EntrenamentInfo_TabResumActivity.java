/*
 * Fills the summary tab of one training with exercise-load totals and squad averages. Each
 * onResume calls carregar_informacio_exercicis, which loads the training into e, its exercises
 * into exercicis_aux and a fresh carregues_exercici into ce. If that succeeds, informar_camps
 * feeds each exercise into ce, calls calcula_totals, and then runs carregarInfoPlantillaEntreno.
 * That method averages the per-player valoracio, assistencia and completat values into float
 * fields. The totals and averages are then written into the "_v" TextViews.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.entrenament.exercici_entreno;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.carregues_exercici;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Activitat que mostra el tab de la informació de l'Entreno amb la informació general
 *
 */
public class EntrenamentInfo_TabResumActivity extends Activity {
	private static final int GET_CODE = 0;

	/**
	 * Set from the "identreno" extra in onCreate and used as the key for every lookup in this
	 * class.
	 */
	private int identreno = -1;
	private int idequip = -1;
	private entreno e;
	private plantilla plan;
	private int estat_opcio=0;
	/**
	 * A new instance is created on each load, so values added on an earlier resume do not carry
	 * over into the next totals.
	 */
	carregues_exercici ce;
	
	ArrayList<exercici_entreno> exercicis_aux;
	Handler handler = new Handler();
	
	TextView ent_temps_total, ent_total_ex,ent_temps_real,ent_fre_mitja,ent_sense_pilora,ent_amb_pilora,ent_recuperacio,
	ent_per_asis,ent_per_comp,ent_val_mitja, ent_carrega;
	
	TextView ent_temps_total_v, ent_total_ex_v,ent_temps_real_v,ent_fre_mitja_v,ent_sense_pilora_v,ent_amb_pilora_v,ent_recuperacio_v,
	ent_per_asis_v,ent_per_comp_v,ent_val_mitja_v, ent_carrega_v;
	/**
	 * These averages live in fields and are only recomputed when at least one player has a record.
	 * Otherwise they keep their previous values, which are 0 on the first display.
	 */
	float valoracio_mitja = 0;
	float assistencia_mitja = 0;
	float completats_mitja = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
		setContentView(R.layout.entrenament_info_tabresum);

		//Carreguem tots els controls
		ent_temps_total =(TextView) findViewById(R.id.ent_temps_total);
		ent_total_ex =(TextView) findViewById(R.id.ent_total_ex);
		ent_temps_real =(TextView) findViewById(R.id.ent_temps_real);
		ent_fre_mitja =(TextView) findViewById(R.id.ent_fre_mitja);
		ent_sense_pilora =(TextView) findViewById(R.id.ent_sense_pilota);
		ent_amb_pilora =(TextView) findViewById(R.id.ent_amb_pilota);
		ent_recuperacio =(TextView) findViewById(R.id.ent_recuperacio);
		ent_per_asis =(TextView) findViewById(R.id.ent_per_asis);
		ent_per_comp =(TextView) findViewById(R.id.ent_per_comp);
		ent_val_mitja =(TextView) findViewById(R.id.ent_val_mitja);
		ent_carrega =(TextView) findViewById(R.id.ent_carrega);
		
		ent_temps_total_v =(TextView) findViewById(R.id.ent_temps_total_v);
		ent_total_ex_v =(TextView) findViewById(R.id.ent_total_ex_v);
		ent_temps_real_v =(TextView) findViewById(R.id.ent_temps_real_v);
		ent_fre_mitja_v =(TextView) findViewById(R.id.ent_fre_mitja_v);
		ent_sense_pilora_v =(TextView) findViewById(R.id.ent_sense_pilota_v);
		ent_amb_pilora_v =(TextView) findViewById(R.id.ent_amb_pilota_v);
		ent_recuperacio_v =(TextView) findViewById(R.id.ent_recuperacio_v);
		ent_per_asis_v =(TextView) findViewById(R.id.ent_per_asis_v);
		ent_per_comp_v =(TextView) findViewById(R.id.ent_per_comp_v);
		ent_val_mitja_v =(TextView) findViewById(R.id.ent_val_mitja_v);
		ent_carrega_v =(TextView) findViewById(R.id.ent_carrega_v);
		
		// No data is loaded here. Loading happens in onResume, so the figures are rebuilt every
		// time the tab comes back to the foreground.
		identreno= getIntent().getExtras().getInt("identreno");		
	}

	/**
	 * Carrega la informació de l'entrenament
	 */
	public void carregar_informacio_exercicis() {

		try {
			// Any exception is logged and clears e, exercicis_aux and ce.
			// informar_camps and carregarInfoPlantillaEntreno need all three set.
			e =new entreno().RecuperarInfoEntreno(getApplicationContext(),identreno);		
			exercicis_aux=entreno.llistaExercicis(getApplicationContext(), e.getIdentreno());
			ce = new carregues_exercici();	
		} catch (Exception e1) {
			Log.e("TabResum", "carregar_informacio_exercicis", e1);
			e = null;
			exercicis_aux = null;
			ce = null;
		}
		
	}
	
	public void carregarInfoPlantillaEntreno() {
		int total_jugadors=0,total_valoracio=0, total_assistencia=0, total_completats=0;
		ArrayList<entreno_jugador> ej =new ArrayList<entreno_jugador>();
		
		try {
			plan =new plantilla(getApplicationContext());
			// Depends on e having been loaded by carregar_informacio_exercicis. Any exception here
			// is caught below and leaves the averages as they were.
			plan.setIdEquip(e.getIdequip());
			ArrayList<jugador> lj=plan.llistaJugadors();
			
			for (int i=0;i<lj.size();i++){
				// A null result means the player has no record for this training. That player is
				// left out of every count, so the averages cover only players with a record.
				entreno_jugador ej_aux =new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(),identreno, lj.get(i).getIdjugador());
				if (ej_aux!=null){
					total_jugadors=total_jugadors+1;
					total_valoracio=total_valoracio+ ej_aux.getValoracio();
					total_assistencia=total_assistencia+ ej_aux.getAssistencia(); 
					total_completats=total_completats+ ej_aux.getCompletat(); 		
					
					Log.v("Resum a",Float.toString(total_jugadors));
					Log.v("Resum b",Float.toString(total_valoracio));
					Log.v("Resum c",Float.toString(total_assistencia));
					Log.v("Resum d",Float.toString(total_completats));

				}
				ej.add(ej_aux);
			}
			
			// Guards against dividing by zero. Example: with four records whose valoracio values
			// are 3,4,3,4 and assistencia values are 1,1,1,0, valoracio_mitja gets 14/4 = 3.5 and
			// assistencia_mitja gets 3/4*100 = 75.0 before utils.Redondear(..., 2).
			if (total_jugadors>0){
				valoracio_mitja = utils.Redondear(((float)total_valoracio)/((float)total_jugadors), 2);
				// The assistencia and completat sums count per player, so the ratio times 100
				// gives a percentage that is shown with " %".
				assistencia_mitja = utils.Redondear((((float)total_assistencia)/((float)total_jugadors))*100, 2);
				completats_mitja = utils.Redondear((((float)total_completats)/((float)total_jugadors))*100, 2);
			} 	
			
			Log.v("Resum e",Float.toString(total_jugadors));
			Log.v("Resum f",Float.toString(valoracio_mitja));
			Log.v("Resum g",Float.toString(assistencia_mitja));
			Log.v("Resum h",Float.toString(completats_mitja));
			

		} catch (Exception e1) {
		Log.v("TabAssistencia", "carregarInfoPlantillaEntreno");
		}

	
	}	
	
	/**
	 * Actualització de tota la informació dels controls
	 */
	public void informar_camps(){
		// Each exercise adds its series, duration, recovery, average frequency and a ball flag.
		// The flag is true only when getBalon() equals 1.
		for(int i=0;i<exercicis_aux.size();i++){
			boolean pilota;
			
			if (exercicis_aux.get(i).getEx().getBalon()==1 )
				pilota=true;
			else
				pilota=false;
			ce.afegeix_carregaExercici(
					exercicis_aux.get(i).getSeries(), 			
					exercicis_aux.get(i).getDuracio(), 				
					exercicis_aux.get(i).getRecuperacio(), 	
					exercicis_aux.get(i).getEx().getFrecuenciaMedia(), 
					pilota);
		}
		// Must run after every exercise has been added and before any of the ce getters below are
		// read.
		ce.calcula_totals();
		
		// Called before the three average fields are written, so they show this load's values.
		carregarInfoPlantillaEntreno();
		ent_temps_total_v.setText(Integer.toString(ce.getTempsTotal()));
		// The exercise count comes from the list size, not from the accumulator.
		ent_total_ex_v.setText(Integer.toString(exercicis_aux.size()));
		ent_temps_real_v.setText(Integer.toString(ce.getTempsReal()));
		ent_fre_mitja_v.setText(Float.toString(ce.getFrecuenciaMitjana()));
		ent_sense_pilora_v.setText(Integer.toString(ce.getTempsSensePilota()));
		ent_amb_pilora_v.setText(Integer.toString(ce.getTempsAmbPilota()));
		ent_recuperacio_v.setText(Integer.toString(ce.getTempsRecuperacio()));
		ent_carrega_v.setText(Integer.toString(ce.getCarregaTotal()));
		
		ent_per_asis_v.setText(Float.toString(assistencia_mitja)+" %");
		ent_per_comp_v.setText(Float.toString(completats_mitja)+" %");
		ent_val_mitja_v.setText(Float.toString( valoracio_mitja));	
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK leads to no action here; the reload comes from onResume, which runs when this
		// activity returns to the foreground.
		switch (resultCode) {
		case RESULT_OK:
				break;
		}
	}

	/**
	 * estat_opcio is stored and returned but nothing else in this class reads it.
	 */
	public int getEstat_opcio() {
		return estat_opcio;
	}

	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		carregar_informacio_exercicis();
		// ce is non-null only if the training and exercise loads both succeeded, which
		// informar_camps needs.
		if (ce != null)
			informar_camps();
	}


}
