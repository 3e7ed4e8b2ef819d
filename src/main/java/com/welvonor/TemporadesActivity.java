/*
 * Lists the stored seasons and lets the user pick a mode with four image buttons: view, create,
 * edit and delete. The chosen mode, kept in estat_opcio, decides what a tap on a list row does. In
 * view mode a tap makes that season the active one. In edit mode a tap opens
 * TemporadesAfegirEditarActivity for the row's id. In delete mode a tap asks for confirmation and
 * then removes the season, but refuses if it is the active one. Create opens the same form with no
 * id, and after a returning form or a deletion the list is rebuilt from temporada.llistaTemporades
 * and the mode goes back to view.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonor.adapter.TemporadaAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.temporada;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class TemporadesActivity extends Activity{
	final Context context = this;
	/**
	 * Current mode, one of the ACCIO_ constants. The row click listener reads it on every tap, so
	 * it should be changed through setEstat_opcio to keep the highlighted button in step.
	 */
	private int estat_opcio=0;
    ImageButton bVeure;
    ImageButton bCrear;
    ImageButton bEditar;
    ImageButton bEliminar;
    ListView temporades_llista;
    protected TextView titol;
    private int idequip;
    
    // Requests
    final int TEMPORADES_VEURE_REQUEST = 75;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    final int TEMPORADES_CREAR_REQUEST = 76;
    final int TEMPORADES_EDITAR_REQUEST = 77;
	
    
    /**
     * Mode values. The same numbers go to the form as the "accio" extra, where 1 means insert and
     * 2 means edit, and canviaBackgroundButtons treats 0 to 3 as button positions.
     */
    final int ACCIO_VEURE = 0;
    final int ACCIO_INSERTAR = 1;
    final int ACCIO_EDITAR = 2;
    final int ACCIO_ELIMINAR = 3;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because Android throws if a window feature
        // is requested after the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.temporades);
        
        titol = (TextView) findViewById(R.id.temporades);
        utils.fontTitol(titol, this.getApplicationContext());
        
       
        idequip = 0;
        
        temporades_llista = (ListView) findViewById(R.id.temporades_llista);
        bVeure = (ImageButton) findViewById(R.id.temporada_veure);
        bCrear = (ImageButton) findViewById(R.id.temporada_crear);
        bEditar = (ImageButton) findViewById(R.id.temporada_editar);
        bEliminar = (ImageButton) findViewById(R.id.temporada_eliminar);
        
	    
	    
	    
	    // Starting in view mode highlights the view button, so a first tap on a row makes that
	    // season active.
	    setEstat_opcio(ACCIO_VEURE);
	    
	    ActualitzarLlistatTemporades();
	    
	    bVeure.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				setEstat_opcio(ACCIO_VEURE); 
				}
		});
	    
	    bCrear.setOnClickListener(new OnClickListener(){
	    	@Override
			public void onClick(View v) {	
	    		// Create acts at once instead of waiting for a row tap. The form gets no
	    		// "idtemporada" extra, so it reads 0 there.
	    		setEstat_opcio(ACCIO_INSERTAR);
				Intent i = new Intent(TemporadesActivity.this, TemporadesAfegirEditarActivity.class);				
				i.putExtra("accio", ACCIO_INSERTAR);
				startActivityForResult(i,TEMPORADES_CREAR_REQUEST);

				}
	    }); 
	    
	    bEditar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) { 
				// Edit and delete only switch the mode; the action happens on the next row tap.
				setEstat_opcio(ACCIO_EDITAR);
				
				}
		});
	    
	    bEliminar.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) { 
				setEstat_opcio(ACCIO_ELIMINAR);
				}
		});
	    
	   
	   
	    
	    
    }
    /*
	 * 0: veure clicat
	 * 1: crear clicat
	 * 2: editar clicat
	 * 3: eliminar clicat
	 */
    private void canviaBackgroundButtons(int numBoto){
    	
    	// Exactly one button gets the pressed background. For example, numBoto 2 presses bEditar
    	// and resets the other three, and a value outside 0 to 3 resets all four.
    	if(numBoto == 0){
		    bVeure.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));	
	    }else{
	    	bVeure.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
	    
	    if(numBoto == 1){
	    	bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
	    }else{
	    	bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
	    
	    if(numBoto == 2){
	    	bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
	    }else{
	    	bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
	    
	    if(numBoto == 3){
	    	bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
	    }else{
	    	bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
    }
    
    /**
     * Changes the mode and the button backgrounds together, so the two stay in step.
     */
    public void setEstat_opcio(int estat_opcio){
    	this.estat_opcio = estat_opcio;
    	this.canviaBackgroundButtons(estat_opcio);
    }

    public int getEstat_opcio(){
    	return this.estat_opcio;
    }
    
    
    /**
     * Asks for confirmation with a yes/no dialog whose listener runs after this method has
     * returned, so the id is copied into a final local for the anonymous class.
     */
    public void eliminar(int idR){
    	
    	/*
    	 * Mostramos un cuadro de dialogo para confirmar la eliminacion.
    	 * Despues eliminamos la temporada y volvemos a cargar el listView.
    	 */
    	final int idtemporada = idR;
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Recuperamos la temporada
		        	try {
						temporada.recuperarInfoTemporada(context, idtemporada);
					} catch (WelvonorException e) {
					}
		            
					// Both answers return to view mode, so the next row tap selects a season
					// instead of deleting one.
					eliminar_confirmar(idtemporada);
					setEstat_opcio(ACCIO_VEURE);
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		        	setEstat_opcio(ACCIO_VEURE);
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getString(R.string.esborrar_temporada)).setPositiveButton(getString(R.string.si), dialogClickListener)
		    .setNegativeButton(getString(R.string.no), dialogClickListener).show();
    }
    
    /**
     * Loads the season by id, deletes it through temporada.eliminarTemporada, then rebuilds the
     * list. If loading or deleting throws, the exception is swallowed and the list is still
     * refreshed.
     */
    public void eliminar_confirmar (int idtemporada){
		
		try {
			temporada t=new temporada();
			t=temporada.recuperarInfoTemporada(context, idtemporada);
			temporada.eliminarTemporada(t,context);
			
		} catch (WelvonorException e) {
		}
		
		ActualitzarLlistatTemporades();
		
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	Toast toast2 = null;
	
		// Only RESULT_OK triggers a refresh. A form closed by the back key or its cancel button
		// finishes with the default RESULT_CANCELED, which leaves the list and mode as they were.
		if (requestCode == TEMPORADES_VEURE_REQUEST && resultCode == RESULT_OK) {
				
				ActualitzarLlistatTemporades();
				setEstat_opcio(ACCIO_VEURE);
				
			}
			
			if (requestCode == TEMPORADES_CREAR_REQUEST && resultCode == RESULT_OK) {
				
				ActualitzarLlistatTemporades();
				setEstat_opcio(ACCIO_VEURE);
				toast2 = Toast.makeText(getApplicationContext(), "Temproada insertada!", Toast.LENGTH_SHORT);
	            toast2.show();
				
			}
			
			if (requestCode == TEMPORADES_EDITAR_REQUEST && resultCode == RESULT_OK) {
				
				ActualitzarLlistatTemporades();
				setEstat_opcio(ACCIO_VEURE);
				toast2 = Toast.makeText(getApplicationContext(), "Temporada vista/editada!", Toast.LENGTH_SHORT);
	            toast2.show();
				
			}
		
     }
    
    /**
     * Reloads all seasons into a new TemporadaAdapter and reattaches the row listener. If a
     * WelvonorException is thrown, the previous adapter stays and the error is only logged.
     */
    public void ActualitzarLlistatTemporades(){
	    try {
			ArrayList<temporada> rList = temporada.llistaTemporades(this.getBaseContext());		
			TemporadaAdapter adapter = new TemporadaAdapter(this, R.layout.temporada_llista_item, rList);
	        temporades_llista.setAdapter(adapter);
	        temporades_llista.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position,long id) {
					// The item is read from the adapter attached at tap time, so a tap after a
					// reload sees the fresh list.
					TemporadaAdapter row = (TemporadaAdapter) temporades_llista.getAdapter();
					final temporada t = (temporada) row.getItem(position);
					final int idtemporada = t.getIdtemporada();
					
					switch(getEstat_opcio()){
					case ACCIO_VEURE: // Veure
						// Stores the tapped id as the active season and then reloads the list
						// after the change.
						utils.setTemporadaActiu(getApplicationContext(), idtemporada);
				    	ActualitzarLlistatTemporades();
						break;
					case ACCIO_INSERTAR: // Crear
						break;
					case ACCIO_EDITAR: // Editar
						Intent i2 = new Intent(TemporadesActivity.this, TemporadesAfegirEditarActivity.class);				
						i2.putExtra("idtemporada", idtemporada);
						i2.putExtra("accio", ACCIO_EDITAR);
						startActivityForResult(i2,TEMPORADES_EDITAR_REQUEST);
						break;
					case ACCIO_ELIMINAR: // Eliminar
						// The active season cannot be deleted. For example, if the active id is 3,
						// tapping season 3 in delete mode only shows a message, while tapping
						// season 4 opens the confirmation dialog.
						if(idtemporada==utils.getTemporadaActiu(getApplicationContext())){
							utils.mostraToast(getString(R.string.esborrar_temporada_actiu), getApplicationContext());
						}else{
							eliminar(idtemporada);
						}
						break;
					}
					
					
					temporades_llista.refreshDrawableState();
					
	            	}
	        	});
			
			} catch (WelvonorException e) {
				Log.v("Error",String.valueOf(e.getMessage()));
			}
    }
    
    /**
     * onResume also runs right after onCreate, so the list is loaded twice on first start and
     * again each time the screen comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ActualitzarLlistatTemporades();
    }

}
