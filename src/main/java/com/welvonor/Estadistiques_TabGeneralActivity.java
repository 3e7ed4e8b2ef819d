/*
 * Shows app-wide counts in the general statistics tab. On each resume it loads the full lists of
 * teams, exercises, rivals, players, competitions and questionnaires and turns each list's size
 * into one row. The click listener opens GraficXYActivity for rows flagged as charts, in the same
 * way as the training tab does.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonor.adapter.EstadistiquesAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.competicio;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.objectes.exercici;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.questionari;
import com.welvonor.objectes.rival;

import java.util.ArrayList;

public class Estadistiques_TabGeneralActivity extends Activity {

	private ListView listview;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.estadistiques_tabgeneral);
        
        listview = (ListView) findViewById(R.id.est_gen_llista);

	}
	
	
	/**
	 * Rebuilds the adapter and listener on each call. The RuntimeException raised by a failed load
	 * is caught here and printed, so the list keeps its previous contents.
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
					// Takes the row from the adapter currently on the list, which is the one set
					// by the latest refresh.
					EstadistiquesAdapter row = (EstadistiquesAdapter)listview.getAdapter();
					estadistica_element es = (estadistica_element)row.getItem(position);
					
					if(es.getGrafic()){
						Intent i = new Intent(Estadistiques_TabGeneralActivity.this,GraficXYActivity.class);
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
	 * Every loader receives only the application context and no team id, so these counts are not
	 * narrowed to the active team the way the training tab's are.
	 */
	public ArrayList<estadistica_element> carregarEstadistiquesGenerals(){
		ArrayList<estadistica_element>  aux = new ArrayList<estadistica_element>();		
		
		ArrayList<equip> equips = new ArrayList<equip>();
		ArrayList<exercici> exercicis = new ArrayList<exercici>();
		ArrayList<rival> rivals = new ArrayList<rival>();
		ArrayList<competicio> competicions = new ArrayList<competicio>();
		ArrayList<jugador> jugadors = new ArrayList<jugador>();
		ArrayList<questionari> questionaris = new ArrayList<questionari>();
		
		// One try covers every load. If one throws, the error is passed on and no counts are built,
		// so no list is shown with made-up zeros.
		try {
			equips = equip.llistaEquips(getApplicationContext());
			exercicis = exercici.llistaExercicis(getApplicationContext());
			rivals = rival.llistaRivals(getApplicationContext());
			jugadors = jugador.llistaJugadors(getApplicationContext());
			competicions = competicio.llistaCompeticions(getApplicationContext());
			questionaris = questionari.RecuperarQuestionaris(getApplicationContext());
			
		} catch (WelvonorException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		// Row order is fixed as teams, exercises, rivals, competitions, players, questionnaires,
		// so competitions appear before players although they are loaded after them.
		aux.add(new estadistica_element(getString(R.string.general_tot_equips),equips.size(),0,false));
		aux.add(new estadistica_element(getString(R.string.general_tot_exercicis),exercicis.size(),0,false));
		aux.add(new estadistica_element(getString(R.string.general_tot_rivals),rivals.size(),0,false));
		aux.add(new estadistica_element(getString(R.string.general_tot_competicions),competicions.size(),0,false));
		aux.add(new estadistica_element(getString(R.string.general_tot_jugadors),jugadors.size(),0,false));
		aux.add(new estadistica_element(getString(R.string.general_tot_questionaris),questionaris.size(),0,false));
		return aux;
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshes on every resume so the counts reflect items added or removed in other screens.
		ActualitzarEstadistiques();
	}
}
