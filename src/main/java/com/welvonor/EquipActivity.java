/*
 * Lists the stored teams and lets the user act on one by tapping it, with the action chosen
 * beforehand by a mode held in estat_opcio. The four image buttons set that mode and highlight
 * themselves; the create button also opens the add/edit form at once. A row tap is dispatched on
 * the current mode to activate the team, delete it after a confirm dialog, edit it, or open its
 * tab view. Each return from a child screen with RESULT_OK, and each onResume, reloads the list
 * from equip.llistaEquips and rebuilds the adapter and its click listener.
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

import com.welvonor.adapter.EquipAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class EquipActivity extends Activity {
	
	final Context mContext = this;
	protected TextView titol;
	ListView equip_llista;
	
	ImageButton bCrear;
	ImageButton bEditar;
	ImageButton bEliminar; 
	ImageButton bActivar;
	
	/**
	 * Current tap mode, one of the ACCIO_ values; change it only through setEstat_opcio so the
	 * button highlight stays in step with it.
	 */
	private int estat_opcio = 0;
	
	/**
	 * Request codes for startActivityForResult; onActivityResult tells the three child screens
	 * apart by these.
	 */
	final int EQUIPS_VEURE_REQUEST = 151;
	final int EQUIPS_CREAR_REQUEST = 152;
	final int EQUIPS_EDITAR_REQUEST = 153;
	
	/**
	 * Mode values. ACCIO_INSERTAR (1) and ACCIO_EDITAR (2) are also sent as the "accio" extra, and
	 * EquipsAfegirEditarActivity compares that extra with the literals 1 and 2, so these two
	 * values must not change.
	 */
	final int ACCIO_VEURE = 0;
	final int ACCIO_INSERTAR = 1;
	final int ACCIO_EDITAR = 2;
	final int ACCIO_ELIMINAR = 3;
	final int ACCIO_ACTIVAR = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.equip);
	    
	    titol = (TextView) findViewById(R.id.equips);
	    
	    utils.fontTitol(titol, getApplicationContext());	    
	    
	    equip_llista = (ListView) findViewById(R.id.equips_llista);
	    
	    bCrear = (ImageButton) findViewById(R.id.equip_crear);
	    bEditar = (ImageButton) findViewById(R.id.equip_editar);
	    bEliminar = (ImageButton) findViewById(R.id.equip_eliminar);
	    bActivar = (ImageButton) findViewById(R.id.equip_actiu);
	    
	    // The screen starts in activate mode, so the first row tap makes that team the active one
	    // unless another mode is chosen first.
	    setEstat_opcio(ACCIO_ACTIVAR);
	    // First load; onResume loads the list again right after, since it also runs when the
	    // activity first starts.
	    ActualitzarLlistatEquips();
	    		
	    bCrear.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Create mode highlights the create button; a RESULT_OK return resets to view
	        	// mode, while a cancelled form leaves create mode on.
	        	setEstat_opcio(ACCIO_INSERTAR);
	        	//Creem l'intent
		    	Intent i = new Intent(EquipActivity.this, EquipsAfegirEditarActivity.class);
		    	// No idequip extra is sent, so the form reads the id as 0 and, with accio 1,
		    	// inserts a new row.
		    	i.putExtra("accio", ACCIO_INSERTAR);
		    	startActivityForResult(i, EQUIPS_CREAR_REQUEST);
	        }
	    });
	    
	    bEditar.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	// Edit, delete and activate only switch the mode; the action itself happens on the
	        	// next row tap.
	        	setEstat_opcio(ACCIO_EDITAR);	        	
	        }
	    });
	    
	    bEliminar.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	setEstat_opcio(ACCIO_ELIMINAR);	        	
	        }
	    });
	    
	    bActivar.setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	setEstat_opcio(ACCIO_ACTIVAR);	        	
	        }
	    });
	    
	}
	
	/**
	 * Gives the pressed background to the one button matching numBoto and the normal background to
	 * the rest; for ACCIO_VEURE (0) no button matches, so all four look unpressed.
	 */
	private void canviaBackgroundButtons(int numBoto)
	{
		//Cambiar el fondo de los botones en función del botón seleccionado.

		if (numBoto == ACCIO_INSERTAR)
			bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		else
			bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		
		if (numBoto == ACCIO_EDITAR)
			bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		else
			bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		
		if (numBoto == ACCIO_ELIMINAR)
			bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		else
			bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		
		if (numBoto == ACCIO_ACTIVAR)
			bActivar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		else
			bActivar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	}
	
	/**
	 * Stores the mode and repaints the buttons in the same step.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons(estat_opcio);
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}
	
	/**
	 * Asks before deleting. Either answer returns to view mode, so a later tap opens the team
	 * until a mode button is pressed again.
	 */
	public void eliminar(int idE)
	{
		// Copied to a final local so the anonymous dialog listener can read it.
		final int idequip = idE;
		//El afegim abans del builder:
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            eliminar_confirmar(idequip);
		            setEstat_opcio(ACCIO_VEURE);
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            setEstat_opcio(ACCIO_VEURE);
		            break;
		        }
		    }

		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);		
		builder.setMessage(getResources().getString(R.string.esborrar_equip)).setPositiveButton(getResources().getString(R.string.si), dialogClickListener)
		    .setNegativeButton(getResources().getString(R.string.no), dialogClickListener).show();		
	}
	
	public void eliminar_confirmar(int idequip)
	{
		try {
			equip objequip = new equip();			
			// The team row is loaded first and that object is what eliminarEquip receives.
			equip e = equip.recuperarInfoEquip(idequip, mContext);
			equip.eliminarEquip(e, mContext);			
		} catch (WelvonorException e) {
			
		}
		// The list is reloaded whether or not the delete threw; a WelvonorException is dropped
		// silently, so a failed delete just leaves the team listed.
		ActualitzarLlistatEquips();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//requestCode = codi intent
		//resultCode = resultat
		        
        if(requestCode == EQUIPS_VEURE_REQUEST && resultCode == RESULT_OK)
        {
        	// Back from the team view with RESULT_OK: reload and return to view mode; any other
        	// result code leaves list and mode as they were.
        	ActualitzarLlistatEquips();
        	setEstat_opcio(ACCIO_VEURE);
        }
        
        //Afegir
        if(requestCode == EQUIPS_CREAR_REQUEST && resultCode == RESULT_OK)
        {
        	ActualitzarLlistatEquips();
        	setEstat_opcio(ACCIO_VEURE);
        	// Create and edit add a confirmation toast on top of the same reload and reset to view
        	// mode.
        	utils.mostraToast(getResources().getString(R.string.insert_correcte_equip), getApplicationContext());
        }
        
        //Editar
        if(requestCode == EQUIPS_EDITAR_REQUEST && resultCode == RESULT_OK)
        {
        	ActualitzarLlistatEquips();
        	setEstat_opcio(ACCIO_VEURE);
        	utils.mostraToast(getResources().getString(R.string.update_correcte_equip), getApplicationContext());
        }
   
	}
	
	
	/**
	 * Rebuilds the whole adapter from a fresh query on every call and installs a new row listener
	 * each time. If llistaEquips throws, the error is logged and the previous adapter and listener
	 * stay in place.
	 */
	public void ActualitzarLlistatEquips()
	{
		try {
			ArrayList<equip> rList = equip.llistaEquips(mContext);
			
		    EquipAdapter adapter = new EquipAdapter(this, R.layout.equip_llista_item, rList);
	        equip_llista.setAdapter(adapter);
	        
	        equip_llista.setOnItemClickListener(new OnItemClickListener(){

	        	@Override
	        	public void onItemClick( AdapterView<?>  parent, View view, final int position, long id ){
	        		// The item is read from the adapter currently set on the list, which is the
	        		// one built in this call until the next reload replaces it.
	        		EquipAdapter row = (EquipAdapter)equip_llista.getAdapter();
	        		equip r = (equip) row.getItem(position);	
	        		// The switch below reads the mode at tap time, not when the listener was made,
	        		// so mode changes take effect without a reload.
	        		final int idequip = r.getIdEquip();
	        		// There is no case for ACCIO_INSERTAR, so a tap in that mode does nothing.
	        		switch(getEstat_opcio())
	        		{
	        			// Activate mode stores the chosen id through utils and reloads; the mode
	        			// stays on activate, so further taps keep switching the active team.
	        			case ACCIO_ACTIVAR:	        				      					
	        					utils.setEquipActiu(getApplicationContext(), idequip);
	        					ActualitzarLlistatEquips();
	        					break;
	        			case ACCIO_ELIMINAR:
	        					// The active team cannot be deleted: tapping it only shows a toast
	        					// and leaves delete mode on. Any other team goes to the confirm
	        					// dialog, whose answers reset to view mode.
	        					if (utils.getEquipActiu(getApplicationContext()) == idequip)
	        					{
	        						utils.mostraToast(getApplicationContext().getResources().getString(R.string.esborrar_equip_actiu), getApplicationContext());
	        					}else
	        					{
	        						eliminar(idequip);
	        					}
	        					break;
	        			case ACCIO_EDITAR:
	        					//Editar l'equip seleccionat
	        					//Creem l'intent
						    	Intent i = new Intent(EquipActivity.this, EquipsAfegirEditarActivity.class);
						    	// The form needs both extras: idequip picks the row to load and
						    	// update, and accio 2 makes it prefill and save with an update.
						    	i.putExtra("idequip", idequip);
						    	i.putExtra("accio", ACCIO_EDITAR);
						    	startActivityForResult(i, EQUIPS_EDITAR_REQUEST);
						    	
	        					break;	        			
	        			case ACCIO_VEURE:
						    	// View mode opens the tab screen for this team, which reads
						    	// idequip from the extras.
						    	Intent iv = new Intent(EquipActivity.this, EquipTabHostActivity.class);
						    	iv.putExtra("idequip", idequip);
						    	startActivityForResult(iv, EQUIPS_VEURE_REQUEST);
	        					break;
	        		}
	        		equip_llista.refreshDrawableState();
		    	}            
	        }); 
	        
		} catch (WelvonorException e) {
			Log.v("Error",String.valueOf(e.getMessage()));        
		}		
}
	
	
	/**
	 * Reloads on every return to the foreground, so the list is refreshed even when a child screen
	 * finishes without RESULT_OK.
	 */
	protected void onResume() {
	    super.onResume(); 
	    ActualitzarLlistatEquips();
	}	
}
