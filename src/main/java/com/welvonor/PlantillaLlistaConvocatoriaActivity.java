/*
 * Shows the players of one match and returns the one the user taps to the activity that started
 * this screen. onCreate reads the match, event, side and person ids from the intent and sets the
 * active team on a plantilla helper. It then calls ActualitzarPlantilla, which fills the list and
 * sets the tap handler. Each result carries two person ids, local and idevent, so the caller gets
 * back the values it passed in along with the choice.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvonor.adapter.JugadorAdapter;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class PlantillaLlistaConvocatoriaActivity extends Activity{

	private int estat_opcio=0;
	private static final int GET_CODE = 0; // The request code
	
	private plantilla plan;
	private ListView listview;
	
	private int idevent=0;
	private int idpartit=0;
	private int local=0;
	private int idpersona=0;

	Handler handler = new Handler();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.plantilla_llista_jugadors);
		
		// getExtras() must not be null here; a key that is missing reads as 0 through getInt, and
		// idpersona 0 is what selects the first of the two result modes below.
		idpartit=getIntent().getExtras().getInt("idpartit");
		idevent=getIntent().getExtras().getInt("idevent");
		local=getIntent().getExtras().getInt("local");
		idpersona=getIntent().getExtras().getInt("idpersona");
		
		plan = new plantilla(getApplicationContext());
		// The active team is set on the helper before ActualitzarPlantilla asks it for the match's
		// players.
		plan.setIdEquip(utils.getEquipActiu(getApplicationContext()));

		listview = (ListView) findViewById(R.id.llista_jugadors);

		ActualitzarPlantilla();
	}

	public void ActualitzarPlantilla() {

		ArrayList<jugador> plantilla = plan.llistaJugadorsPartit(idpartit);
		JugadorAdapter adapter = new JugadorAdapter(this, R.layout.jugador_llista_item, plantilla);
		
		// With no players the screen answers at once with both ids 0. finish() does not leave this
		// method, so the adapter and listener below are still set on the closing activity.
		if(plantilla.size()==0){
			Intent resultIntent = new Intent();
            resultIntent.putExtra("idpersona", 0);
            resultIntent.putExtra("idpersona2", 0);
            resultIntent.putExtra("local", local);
            resultIntent.putExtra("idevent", idevent);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
		}
		listview.setAdapter(adapter);
		
	
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The row is read back through the list's own adapter, so a reload in
				// onActivityResult is seen by later taps.
				JugadorAdapter row = (JugadorAdapter) listview.getAdapter();
				jugador j = (jugador) row.getItem(position);
				
				Intent resultIntent = new Intent();
                
				// Two-step pick: opened with idpersona 0, a tap on player 12 returns idpersona=12,
				// idpersona2=0; opened with idpersona=7, the same tap returns idpersona=7,
				// idpersona2=12.
				if(idpersona==0){
					resultIntent.putExtra("idpersona", j.getIdjugador());
					resultIntent.putExtra("idpersona2", 0);
				}
				else{
					resultIntent.putExtra("idpersona", idpersona);
					resultIntent.putExtra("idpersona2", j.getIdjugador());
				}
                resultIntent.putExtra("local", local);
                resultIntent.putExtra("idevent", idevent);
                
                
                
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
				
				
				// Runs after finish(); it only redraws the list view of the closing activity.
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

	
	/**
	 * Only the result code is checked, so RESULT_OK from any request reloads the player list.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        
          switch (resultCode) {
          
          case Activity.RESULT_OK:
        	    ActualitzarPlantilla();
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
