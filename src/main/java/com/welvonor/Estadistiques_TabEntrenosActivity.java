/*
 * Builds the training statistics tab for the active team. Each time the screen comes to the front,
 * it loads every training of that team and feeds each exercise into a carregues_exercici
 * accumulator. It also gathers per-training attendance, completion and rating figures from the
 * squad records. carregarEstadistiquesGenerals resets the shared accumulator fields, loops over
 * the trainings calling carregarInfoPlantillaEntreno for each, then turns the totals into a fixed
 * list of rows, each total followed by its per-training mean. ActualitzarEstadistiques hands that
 * list to the adapter and wires row taps to a chart screen.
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
import android.widget.ListView;

import com.welvonor.adapter.EstadistiquesAdapter;
import com.welvonor.entrenament.entrenaments;
import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.carregues_exercici;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class Estadistiques_TabEntrenosActivity extends Activity {
	
	/**
	 * Load accumulator, replaced with a fresh instance at the start of every
	 * carregarEstadistiquesGenerals call so its totals never carry over between refreshes.
	 */
	carregues_exercici ce;
	private ListView listview;

	
	
	/**
	 * Sums of the per-training rating, attendance and completion means.
	 * carregarInfoPlantillaEntreno adds to them once for each training with at least one player
	 * record, and they are divided by the training count when the rows are built.
	 */
	float valoracio_mitja_f = 0;
	float assistencia_mitja_f = 0;
	float completats_mitja_f = 0;
	/**
	 * Raw player, rating, attendance and completion counts, summed over trainings alongside the
	 * means above.
	 */
	int total_jugadors_f = 0;
	int total_valoracio_f = 0;
	int total_assistencia_f = 0;
	int total_completats_f = 0;
	/**
	 * Active team id, read once in onCreate; later onResume refreshes reuse this value, so a
	 * different active team is only picked up when the activity is created again.
	 */
	private int idequip;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.estadistiques_tabentrenos);
        
        listview = (ListView) findViewById(R.id.est_ent_llista);
        
        idequip = utils.getEquipActiu(getApplicationContext());
        
	}
	
	/**
	 * Rebuilds the rows and replaces both the adapter and the click listener on every call. A
	 * RuntimeException from the loaders is caught here and only printed, leaving the list with
	 * whatever adapter it had before.
	 */
	public void ActualitzarEstadistiques(){
		try{
			
			final ArrayList<estadistica_element> est_aux = carregarEstadistiquesGenerals();		
			EstadistiquesAdapter adapter = new EstadistiquesAdapter(this, R.layout.estadistica_llista_item, est_aux);
	    	     	
			listview.setAdapter(adapter);
	    	
	    	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Reads the item from the adapter currently set on the list, so a tap resolves
					// against the latest refresh rather than the list captured when the listener
					// was made.
					EstadistiquesAdapter row = (EstadistiquesAdapter)listview.getAdapter();
					estadistica_element es = (estadistica_element)row.getItem(position);
					
					// Only rows flagged for a chart open GraficXYActivity, passing the title, two
					// line labels and two number series as extras; other taps just redraw the
					// list.
					if(es.getGrafic()){
						Intent i = new Intent(Estadistiques_TabEntrenosActivity.this,GraficXYActivity.class);
						i.putExtra("titol",es.getTitol());
						i.putExtra("linia1",es.getLinia1());
						i.putExtra("linia2",es.getLinia2());
						i.putExtra("numeros1",es.getNumeros1());
						i.putExtra("numeros2",es.getNumeros2());
						startActivity(i);
					}
					
					
					listview.refreshDrawableState();
				}
	        	
	        });
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each row pairs a label with a value and a small int: 0 on totals, 2 on averages and the
	 * rating, 1 on the two percentages. Every per-training average divides by the number of
	 * trainings loaded; with no trainings it is written as 0 instead, so no division by zero takes
	 * place.
	 */
	public ArrayList<estadistica_element> carregarEstadistiquesGenerals(){
		ArrayList<estadistica_element>  aux = new ArrayList<estadistica_element>();	
		
		int total_entrenos = 0;
		int total_exercicis = 0;
		
		// Els acumulats es tornen a calcular a cada actualització
		valoracio_mitja_f = 0;
		assistencia_mitja_f = 0;
		completats_mitja_f = 0;
		total_jugadors_f = 0;
		total_valoracio_f = 0;
		total_assistencia_f = 0;
		total_completats_f = 0;
		
		ArrayList<entreno> entrenos_aux= new ArrayList<entreno>();
		ce = new carregues_exercici();
		
		try {
			// If loading fails, the error is passed on and no rows are built.
			entrenos_aux = new entrenaments(getApplicationContext(),idequip).llistaEntrenos();
		} catch (WelvonorException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		for (int i = 0; i < entrenos_aux.size(); i++) {
			boolean pilota;
			for (int j = 0; j < entrenos_aux.get(i).getExercicis().size(); j++) {
				// Only a ball flag of exactly 1 counts as work with the ball; any other value is
				// treated as work without it.
				if(entrenos_aux.get(i).getExercicis().get(j).getEx().getBalon()==1){
					pilota = true;
				}else{
					pilota = false;
				}
				ce.afegeix_carregaExercici(entrenos_aux.get(i).getExercicis().get(j).getSeries(), 
						entrenos_aux.get(i).getExercicis().get(j).getDuracio(), 
						entrenos_aux.get(i).getExercicis().get(j).getRecuperacio(),
						entrenos_aux.get(i).getExercicis().get(j).getEx().getFrecuenciaMedia(),
						pilota);
			}
			
			// Counts exercises across trainings: with 3 trainings of 4, 2 and 0 exercises this
			// gives 6, and the mean row later shows 6 / 3 = 2.0.
			total_exercicis = total_exercicis + entrenos_aux.get(i).getExercicis().size();
			
			// Adds this training's attendance, completion and rating figures to the shared sums.
			carregarInfoPlantillaEntreno(entrenos_aux.get(i));
			total_entrenos++;
		}
		// Called once, after every exercise of every training has been added and before any of the
		// totals below are read.
		ce.calcula_totals();
		// OMPLE LA LLISTA
		//	Número de entrenaments totals
		aux.add(new estadistica_element(getString(R.string.general_ent_entrenos),entrenos_aux.size(),0,false));
		
		//	Temps total d'entreno
		aux.add(new estadistica_element(getString(R.string.general_ent_temps_total),ce.getTempsTotal(),0,false));
		
		//	Número d'exercicis entre tots els entrenos
		aux.add(new estadistica_element(getString(R.string.general_ent_numero_exercicis),total_exercicis,0,false));
		
		//	Número d'exercicis per entreno
		if(total_entrenos > 0){
			// The float cast keeps the fraction: 10 exercises over 4 trainings gives 2.5, where
			// int division would give 2.
			float mitja = (float)total_exercicis / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_numero_exercicis_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_numero_exercicis_m),0,2,false));
		}
		
		//	Temps real d'entreno
		aux.add(new estadistica_element(getString(R.string.general_ent_temps_real),ce.getTempsReal(),0,false));
		
		//	temps per entreno
		if(total_entrenos > 0){
			float mitja = (float)ce.getTempsReal() / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_temps_real_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_temps_real_m),0,2,false));
		}
		
		
		//	Frequencia mitjana
		aux.add(new estadistica_element(getString(R.string.general_ent_frequencia_mitja),ce.getFrecuenciaMitjana(),0,false));
		
		//	Freqüencia mitjana per entreno
		if(total_entrenos > 0){
			float mitja = ce.getFrecuenciaMitjana() / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_frequencia_mitja_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_frequencia_mitja_m),0,2,false));
		}
		
		//	Temps sense pilota
		aux.add(new estadistica_element(getString(R.string.general_ent_sense_pilota),ce.getTempsSensePilota(),0,false));
		
		//	Temps sense pilota per entreno
		if(total_entrenos > 0){
			float mitja = (float)ce.getTempsSensePilota() / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_sense_pilota_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_sense_pilota_m),0,2,false));
		}
		
		//	Temps amb pilota
		aux.add(new estadistica_element(getString(R.string.general_ent_amb_pilota),ce.getTempsAmbPilota(),0,false));
		
		//	Temps amb pilota per entreno
		if(total_entrenos > 0){
			float mitja = (float)ce.getTempsAmbPilota() / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_amb_pilota_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_amb_pilota_m),0,2,false));
		}
		
		//	Temps recuperació
		aux.add(new estadistica_element(getString(R.string.general_ent_recuperacio),ce.getTempsRecuperacio(),0,false));
		
		//	Temps de recuperació per entreno
		if(total_entrenos > 0){
			float mitja = (float)ce.getTempsRecuperacio() / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_recuperacio_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_recuperacio_m),0,2,false));
		}
		
		//	Carrega total
		aux.add(new estadistica_element(getString(R.string.general_ent_carrega),ce.getCarregaTotal(),0,false));
		
		//	Carrega per entreno
		if(total_entrenos > 0){
			float mitja = (float)ce.getCarregaTotal() / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_carrega_m),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_carrega_m),0,2,false));
		}
		
		//	Percentatge d'assistència
		if(total_entrenos > 0){
			// Mean of the per-training percentages. A training with no player records adds nothing
			// to the sum but still counts in the divisor, so trainings at 80 and 60 plus one with
			// no records give 140 / 3 = 46.67.
			float mitja = assistencia_mitja_f / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_percentatge_asistencia),utils.Redondear(mitja,2),1,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_percentatge_asistencia),0,1,false));
		}
		//	Percentatge de complets
		if(total_entrenos > 0){
			float mitja = completats_mitja_f / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_percentatge_complets),utils.Redondear(mitja,2),1,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_percentatge_complets),0,1,false));
		}
		//	Valoració mitja
		if(total_entrenos > 0){
			float mitja = valoracio_mitja_f / total_entrenos;
			aux.add(new estadistica_element(getString(R.string.general_ent_valoracio_mitja),utils.Redondear(mitja,2),2,false));
		}else{
			aux.add(new estadistica_element(getString(R.string.general_ent_valoracio_mitja),0,2,false));
		}
		return aux;
		
	}
	/**
	 * Works out this training's rating, attendance and completion figures from the players of the
	 * training's team and adds them to the activity's shared sums. Players with no stored record
	 * get a placeholder with -1 fields and are left out of every count. Any exception is logged
	 * and swallowed, so one failing training does not stop the refresh.
	 */
	public void carregarInfoPlantillaEntreno(entreno e) {
		
		//recuperar la llista dels jugadors
		int total_jugadors = 0;
		int total_valoracio = 0;
		int total_assistencia = 0;
		int total_completats = 0;
		float valoracio_mitja = 0;
		float assistencia_mitja = 0;
		float completats_mitja = 0;
		ArrayList<entreno_jugador> ej = new ArrayList<entreno_jugador>();
		//Recuperar la llista de jugadors de l'equip
		try {
			plantilla plan = new plantilla(getApplicationContext());
			plan.setIdEquip(e.getIdequip());
			ArrayList<jugador> lj =plan.llistaJugadors();
			
			//Per cada jugador recuperar si ha assistit
			//		 afegir a jugadors el total, valoració total, assistencia total
			
			for (int j = 0; j < lj.size(); j++) {
				// Looks up this player's record for this training; null means no data was saved
				// for them.
				entreno_jugador ej_aux = new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(),e.getIdentreno(),lj.get(j).getIdjugador());
				if(ej_aux == null){
					//No hi ha dades del jugador per aquest entreno
					ej_aux = new entreno_jugador(lj.get(j), e, -1,null,-1,null,-1);
				}else{
					total_jugadors++;
					total_valoracio = total_valoracio + ej_aux.getValoracio();
					total_assistencia = total_assistencia + ej_aux.getAssistencia();
					total_completats = total_completats + ej_aux.getCompletat();
				}
				ej.add(ej_aux);
			}
			
			if(total_jugadors > 0){
				// Means over players with records only: with 4 such players whose attendance
				// values add to 3, attendance is 3 / 4 * 100 = 75.0.
				valoracio_mitja = utils.Redondear((float)total_valoracio/(float)total_jugadors,2);
				assistencia_mitja = utils.Redondear((float)total_assistencia/(float)total_jugadors*100,2);
				completats_mitja = utils.Redondear((float)total_completats/(float)total_jugadors*100,2);
				// The shared sums change only here, after the loop, so an exception while reading
				// players leaves them untouched for this training.
				valoracio_mitja_f = valoracio_mitja_f + valoracio_mitja;
				assistencia_mitja_f = assistencia_mitja_f + assistencia_mitja;
				completats_mitja_f = completats_mitja_f + completats_mitja;
				total_jugadors_f = total_jugadors_f + total_jugadors;
				total_valoracio_f = total_valoracio_f +total_valoracio;
				total_assistencia_f = total_assistencia_f +total_assistencia;
				total_completats_f = total_completats_f + total_completats;
			}
			
		} catch (Exception e1) {
			Log.v("TabEstentr","carregarInfoPlantillaEntreno");
		}
			
		// Logs the local means, which stay 0 when the training has no player records or the load
		// failed.
		Log.v("valoracio_mitja", Float.toString(valoracio_mitja));
		Log.v("assistencia_mitja", Float.toString(assistencia_mitja));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on every resume, including the first one after onCreate, so changes made in other
		// screens show on return.
		ActualitzarEstadistiques();
	}
}
