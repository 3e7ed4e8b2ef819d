/*
 * Shows the active team's rivals in a list and lets four mode buttons decide what a tap on a row
 * does: open the rival's details, open the edit form, or ask to delete it. The chosen mode is kept
 * in estat_opcio through setEstat_opcio, which also highlights the matching button, and the item
 * click listener reads it back on each tap. Creating skips the list and starts the add/edit form
 * directly. When a child activity returns RESULT_OK, or a delete is confirmed, the list is rebuilt
 * from the rivals of idequip and the mode goes back to view.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.adapter.RivalAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.rival;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class RivalsActivity  extends Activity {
	
	protected TextView titol;
	
	ListView rivals_llista;
	
    ImageButton bVeure;
    ImageButton bCrear;
    ImageButton bEditar;
    ImageButton bEliminar;
	
    private int idequip;
    final Context context = this;
    
    /**
     * The mode value also picks which button is highlighted; any value outside 0..3 would leave
     * all four unhighlighted and make row taps do nothing.
     */
    private int estat_opcio=0;  // 0--> veure      1-->crear       2-->editar      3-->eliminar
    
    /**
     * Each request code lets onActivityResult tell which child returned, though all three are
     * handled the same way.
     */
    final int RIVALS_VEURE_REQUEST=29, RIVALS_CREAR_REQUEST=30, RIVALS_EDITAR_REQUEST=31;
    
    /**
     * These values travel as the "accio" extra; the form activity acts only on 1 (insert) and 2
     * (edit).
     */
    final int ACCIO_VEURE=0, ACCIO_INSERTAR=1, ACCIO_EDITAR=2, ACCIO_ELIMINAR=3;
    
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 
	    setContentView(R.layout.rivals);
	    
	    titol = (TextView)findViewById(R.id.rivals);
	    utils.fontTitol(titol,getApplicationContext());
	    
	    // idequip must be read before the list is filled, because llistaRivals filters by it and
	    // the view and edit intents forward it.
	    idequip=utils.getEquipActiu(getApplicationContext());
	    
	    rivals_llista = (ListView) findViewById(R.id.rivals_llista);
	    
	    bVeure = (ImageButton) findViewById(R.id.rival_veure);
	    bCrear = (ImageButton) findViewById(R.id.rival_crear);
	    bEditar = (ImageButton) findViewById(R.id.rival_editar);
	    bEliminar = (ImageButton) findViewById(R.id.rival_eliminar);
	    
	    // Starting in view mode makes the first row tap open details and shows the view button as
	    // pressed.
	    setEstat_opcio(0);

	    ActualitzarLlistatRivals();
	
	    bVeure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setEstat_opcio(0);
				// Veure rivals: no importa la acció amb la que es vingui, al ferli click es veutren les seves dades
			}
		}); 
	    
	    bCrear.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setEstat_opcio(1);
				// Crear rivals
				Intent i = new Intent(RivalsActivity.this, RivalsAfegirEditarActivity.class);
				// No idrival is sent here, so the form's getInt("idrival") gets 0, which insert
				// never uses.
				i.putExtra("accio", ACCIO_INSERTAR);
                startActivityForResult(i, RIVALS_CREAR_REQUEST);
			}
		}); 
	    
	    // Edit and delete only switch the mode; the real action happens on the next row tap in
	    // ActualitzarLlistatRivals.
	    bEditar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setEstat_opcio(2);
			}
		}); 
	    
	    bEliminar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setEstat_opcio(3);
			}
		});
	}
 
	/**
	 * Highlights exactly one button: the one matching numBoto gets the pressed background and the
	 * other three the normal one, so numBoto 2 presses Editar and resets Veure, Crear and
	 * Eliminar.
	 */
	private void canviaBackgroundButtons(int numBoto){
		// 0--> veure      1-->crear       2-->editar      3-->eliminar
		if(numBoto==0){
			bVeure.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			bVeure.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));			
		}
		
		if(numBoto==1){
			bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));			
		}
		
		if(numBoto==2){
			bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));			
		}
		
		if(numBoto==3){
			bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));			
		}
		
	}
	
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		// Canvia l'aspecte del button
		canviaBackgroundButtons(estat_opcio);
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}  
	
    /**
     * Asks before deleting; the id is held in a final local that the dialog listener captures.
     * Both answers return to view mode, so a later tap does not delete again unless delete is
     * chosen once more.
     */
    public void eliminar(int idR){
    	final int idrival = idR;
    	
    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
    	    @Override
    	    public void onClick(DialogInterface dialog, int which) {
    	        switch (which){
    	        case DialogInterface.BUTTON_POSITIVE:
    	            //Yes button clicked
    	        	eliminar_confirmar(idrival);
    	        	setEstat_opcio(0);  // Tornar a l'opcio de veure
    	            break;

    	        case DialogInterface.BUTTON_NEGATIVE:
    	            //No button clicked
    	        	setEstat_opcio(0);  // Tornar a l'opcio de veure
    	            break;
    	        }
    	    }
    	};

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setMessage(getString(R.string.esborrar_rival)).setPositiveButton(getString(R.string.si), dialogClickListener)
    	    .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }
	
    /**
     * The list is rebuilt whether or not loading or deleting threw, so it always reflects the
     * database afterwards.
     */
    public void eliminar_confirmar(int idrival){
		try {
			rival r = new rival();
			r= r.recuperarInfoRival(idrival, context);
			r.eliminarRival(r, context);
		} catch(WelvonorException ex){
		}
		ActualitzarLlistatRivals();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any other result, such as the form's Cancelar, which finishes without setResult and so
    	// returns RESULT_CANCELED, leaves the list and the current mode untouched.
    	if (requestCode == RIVALS_VEURE_REQUEST){
    		if (resultCode == RESULT_OK){
    			ActualitzarLlistatRivals();
    			setEstat_opcio(0);
    		}
    	}
    	
    	if (requestCode == RIVALS_CREAR_REQUEST){
    		if (resultCode == RESULT_OK){
    			ActualitzarLlistatRivals();
    			setEstat_opcio(0);
    		}
    	}
    	
    	if (requestCode == RIVALS_EDITAR_REQUEST){
    		if (resultCode == RESULT_OK){
    			ActualitzarLlistatRivals();
    			setEstat_opcio(0);
    		}
    	}
    	

    }

    /**
     * Reads the rivals from the database again on every call, so inserts, edits and deletions show
     * up, and installs a new click listener that replaces the previous one. On WelvonorException
     * the error is only logged and the list keeps whatever adapter it had.
     */
    public void ActualitzarLlistatRivals(){
		try {
			ArrayList<rival> rList;
			rList = rival.llistaRivals(getBaseContext(),idequip);
			final RivalAdapter adapter = new RivalAdapter(this, R.layout.rival_llista_item, rList);
			rivals_llista.setAdapter(adapter);
			
			// Va a una altra activity o peticio al presionar sobre un item de la llista
			rivals_llista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	
			    	int idrival;
			    	// The row is looked up in the adapter at click time, so position indexes the
			    	// same rList the adapter was built from.
			    	final RivalAdapter row = (RivalAdapter) rivals_llista.getAdapter();
			    	rival r = (rival) row.getItem(position);
			    	idrival = r.getIdRival();
			    	
			    	// In create mode a tap does nothing, and since cancelling the form keeps mode
			    	// 1, taps stay inert until another mode button is pressed.
			    	switch (getEstat_opcio()){
			    	case 0: // Veure
			            Intent i1 = new Intent(RivalsActivity.this, RivalTabHostActivity.class);
			            i1.putExtra("idrival", idrival);
			            i1.putExtra("idequip", idequip);
			            i1.putExtra("accio", ACCIO_VEURE);
			            startActivityForResult(i1, RIVALS_VEURE_REQUEST);
			    		break;
			    	case 1: // Crear no fan res, simplement es crida una altra activity
			    		break;
			    	case 2: // Editar
			            Intent i2 = new Intent(RivalsActivity.this, RivalsAfegirEditarActivity.class);
			            i2.putExtra("idrival", idrival);
			            i2.putExtra("idequip", idequip);
			            i2.putExtra("accio", ACCIO_EDITAR);
			            startActivityForResult(i2, RIVALS_EDITAR_REQUEST);
			    		break;
			    	case 3: // Esborrar rivals
				    	eliminar(idrival);			    		
			    		break;
			    	}
			    	
			    	//Un cop seleccionat el item es refresca el color de fons que estava apretat
			    	rivals_llista.refreshDrawableState();
			    }
			});		
		} catch(WelvonorException e){
			Log.v("Error",String.valueOf(e.getMessage()));
		}
    }
}
