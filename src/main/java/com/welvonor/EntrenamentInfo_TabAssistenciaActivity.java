/*
 * Lists every player in the session's team with that player's attendance record for the session.
 * It loads the session, takes its team's roster through plantilla, and looks up one
 * entreno_jugador per player. A player with no stored record gets a placeholder, so each roster
 * player still shows a row. In option state 0, tapping a row opens the attendance editor for that
 * player, and a RESULT_OK return rebuilds the list.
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

import com.welvonor.adapter.EntrenoAssisAdapter;
import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;

import java.util.ArrayList;

public class EntrenamentInfo_TabAssistenciaActivity extends Activity {
	
	private static final int GET_CODE = 0;

	private int identreno = -1;
	private int idequip = -1;
	private ListView listview;
	/**
	 * Only state 0 opens the editor. Nothing in this class changes the state except the setter.
	 */
	private int estat_opcio  = 0;
	Handler handler = new Handler();
	private entreno e;
	private plantilla plan;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entrenament_info_tabassistencia);
		
		identreno = getIntent().getExtras().getInt("identreno");          
		listview = (ListView)findViewById(R.id.entreno_assitencia_llista);
		ActualitzarLLista();
	}

	/**
	 * If any step throws, the loop stops and the list holds only the players processed so far, and
	 * the error is only logged.
	 */
	public ArrayList<entreno_jugador> carregarInfoPlantillaEntreno(){
		ArrayList<entreno_jugador> ej = new ArrayList<entreno_jugador>();
		entreno_jugador ej_aux;
	
		try {
			e = new entreno().RecuperarInfoEntreno(getApplicationContext(), identreno);
			plan = new plantilla(getApplicationContext());
			plan.setIdEquip(this.e.getIdequip());		
			ArrayList<jugador> lj = plan.llistaJugadors();
			
			for (int i = 0; i < lj.size(); i++){
				ej_aux = new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(), this.identreno, lj.get(i).getIdjugador());
				// The -1 and null arguments mark fields that have no stored attendance data for
				// this player.
				if (ej_aux == null) ej_aux = new entreno_jugador(lj.get(i), e, -1, null, -1, null, -1);
				ej.add(ej_aux);
			}		
		} catch (Exception ex){
			Log.v("TabAssistencia","carregarInfoPlantillaEntreno");
		}
	return ej;
	}	

	public void ActualitzarLLista(){
		// Each call builds a fresh adapter from the database and registers the click listener
		// again.
		EntrenoAssisAdapter adapter = new EntrenoAssisAdapter(this, R.layout.entrenament_assitencia_item, carregarInfoPlantillaEntreno());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		  public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		       EntrenoAssisAdapter row = (EntrenoAssisAdapter)listview.getAdapter();
		       entreno_jugador j = (entreno_jugador) row.getItem(position);
		       
		       switch (getEstat_opcio()){
		       case 0:	       
		    	//Accio 0 -> Editar
					Intent i = new Intent(EntrenamentInfo_TabAssistenciaActivity.this, EntrenamentAssitenciaActivity.class);
					i.putExtra("identreno", j.getE().getIdentreno());
					i.putExtra("idjugador", j.getJ().getIdjugador());
					startActivityForResult(i, GET_CODE);
	            	break;
				default:
				break;
		       }
		       listview.refreshDrawableState();
		     }
		  });
	}

	public plantilla getPlan() {
		return plan;
	}

	public void setPlan(plantilla plan) {
		this.plan = plan;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK triggers a reload. The request code is not checked.
		switch (resultCode) {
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
