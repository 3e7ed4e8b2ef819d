/*
 * Shows the squad players for one position and returns the one the user taps. onCreate reads the
 * "idpartit" and "idposicio" extras and creates a plantilla set to the active team from
 * utils.getEquipActiu. ActualitzarPlantilla then fills the list with llistaJugadorsPosicio for
 * that position. A tap sends back the player's "idpersona" together with the same "idposicio",
 * then finishes. RESULT_OK from a started activity reloads the list.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvonor.adapter.JugadorAdapter;
import com.welvonor.objectes.jugador;
import com.welvonor.plantilla.plantilla;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class PlantillaLlistaActivity extends Activity {
	private static final int  GET_CODE = 0;
	private plantilla plan ;
	private int estat_opcio = 0;
	private int idequip = 0;
	private int idpartit = 0;
	private int idposicio = 0;
	private ListView listview;
	

    Handler handler = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	//Inicialització d'atributs
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.plantilla_llista_jugadors);
        //Recupero el valor del partit que m'arriba
        this.idpartit = getIntent().getExtras().getInt("idpartit");
        // A missing extra reads as 0; the value both filters the list and is echoed back in the
        // result.
        this.idposicio = getIntent().getExtras().getInt("idposicio");
        //Obtinc totes les dades de l'equip
        plan = new plantilla(getApplicationContext());
        // The team id is set before the first ActualitzarPlantilla call, which builds the list
        // from this plantilla.
        this.plan.setIdEquip(utils.getEquipActiu(getApplicationContext()));
        	
        this.listview = (ListView) findViewById (R.id.llista_jugadors);
        this.ActualitzarPlantilla();
        
    
    }
    public void  ActualitzarPlantilla()	{
    	Log.v("ActualitzarPlantilla:",Integer.toString(this.idposicio));
        // Players are listed for the stored position only.
        ArrayList<jugador> plantilla = this.plan.llistaJugadorsPosicio(this.idposicio);
        final JugadorAdapter adapter = new JugadorAdapter(this,R.layout.jugador_llista_item, plantilla);
    	listview.setAdapter(adapter);
    	listview.setOnItemClickListener(new OnItemClickListener() {
    	    @Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			JugadorAdapter row = (JugadorAdapter) listview.getAdapter();
    			jugador j = (jugador) row.getItem(position);
    			Intent resultIntent = new Intent();
    			resultIntent.putExtra("idpersona",j.getIdjugador());
    			// The position is returned with the player so the caller knows which slot the
    			// choice is for.
    			resultIntent.putExtra("idposicio",idposicio);//La posició on el vull identificar

    			setResult(Activity.RESULT_OK, resultIntent);
    			finish();
    			listview.refreshDrawableState();
    	    }
    	});
    	
    }
    /**
     * Accessors for the plantilla used to build the list; a plantilla set here is used on the next
     * ActualitzarPlantilla call.
     */
    public plantilla getPlan() {
		return plan;
	}
	public void setPlan(plantilla plan) {
		this.plan = plan;
	}
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) 
		{
			case Activity.RESULT_OK:
	    		// Rebuilds the list after a RESULT_OK from a started activity.
	    		ActualitzarPlantilla();
    			break;
			default:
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
