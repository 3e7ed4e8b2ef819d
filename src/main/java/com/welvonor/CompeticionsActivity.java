/*
 * Shows the stored competitions as a list and lets the user view, create, edit or delete them.
 * estat_opcio holds the current mode; the mode buttons change it and repaint their backgrounds,
 * and the row click listener attached in ActualitzarLlistatCompeticions reads it to decide what a
 * tap does. Create, view and edit open child activities under their own request codes, and a
 * RESULT_OK from any of them reloads the list and returns to view mode. Deletion passes a yes/no
 * dialog and a check of the competition's system flag before the row is removed and the list
 * reloaded.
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
import android.widget.Toast;

import com.welvonor.adapter.CompeticioAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.competicio;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Lists competitions. The mode buttons choose what a tap on a row does: view (0) opens it, edit
 * opens the form, and delete asks for confirmation.
 */
public class CompeticionsActivity extends Activity{
	
	final Context context = this;
	protected TextView titol;
	private int idequip;
	private int estat_opcio = 0;
	ListView competicions_llista;
	ImageButton bCrear;
    ImageButton bEditar;
    ImageButton bEliminar;
    ImageButton bVeure;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; results for
	 * any other code are ignored.
	 */
	final int COMPETICIONS_VEURE_REQUEST = 70;
	final int COMPETICIONS_CREAR_REQUEST = 71;
	final int COMPETICIONS_EDITAR_REQUEST = 72;
	   
	/**
	 * Mode values stored in estat_opcio; ACCIO_INSERTAR and ACCIO_EDITAR are also sent as the
	 * "accio" extra, which the form reads as 1 and 2.
	 */
	final int ACCIO_VEURE   = 0;
	final int ACCIO_INSERTAR= 1;
	final int ACCIO_EDITAR  = 2;
	final int ACCIO_ELIMINAR= 3;
	
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE); 
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.competicions);
	
	titol = (TextView) findViewById (R.id.competicions);
	utils.fontTitol(titol, getApplicationContext());
	idequip=0;
	
	competicions_llista 	= (ListView) 		findViewById(R.id.competicions_llista);
	
	
	bCrear  	= (ImageButton)	findViewById(R.id.competicio_crear);
    bEditar    	= (ImageButton)	findViewById(R.id.competicio_editar);
    bEliminar  	= (ImageButton)	findViewById(R.id.competicio_eliminar);   
	    
    // Starts in view mode, so a row tap opens that competition until a mode button is pressed.
    setEstat_opcio(0);    
    ActualitzarLlistatCompeticions();
    	    
    bCrear.setOnClickListener(new View.OnClickListener() 
    {								        	
    	public void onClick(View v) 	
       	{
       		// Create opens the form at once instead of waiting for a row tap. If the form is
       		// cancelled the mode stays ACCIO_INSERTAR, in which a row tap does nothing.
       		setEstat_opcio(ACCIO_INSERTAR);
       		Intent i = new Intent(CompeticionsActivity.this,CompeticionsAfegirEditarActivity.class);
       		i.putExtra("accio", ACCIO_INSERTAR);
       		startActivityForResult(i, COMPETICIONS_CREAR_REQUEST);
       	}}); 	    
	    
    bEditar.setOnClickListener(new View.OnClickListener() 
    {								        	
    	public void onClick(View v) 	
       	{
       		// Edit and delete only switch mode; the action itself happens on the next row tap.
       		setEstat_opcio(ACCIO_EDITAR); 		
       	} }); 	    
	    
    bEliminar.setOnClickListener(new View.OnClickListener()    
    {								        	
    	public void onClick(View v) 	
       	{
       		setEstat_opcio(ACCIO_ELIMINAR); 		
       	} }); 	    
	    
	}
	    
	    
	    /**
	     * Highlights the button whose mode equals numBoto and resets the other two. For
	     * ACCIO_VEURE (0) none matches, so all three show the normal background.
	     */
	    private void canviaBackgroundButtons(int numBoto){    	    	
	    	if(numBoto==ACCIO_INSERTAR){ bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));}
	    	else{ bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));}
	    	if(numBoto==ACCIO_EDITAR ){bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));}
	    	else{bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));}
	    	if(numBoto==ACCIO_ELIMINAR ){	bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));}
	    	else{ bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));}
	    }
	    
	    /**
	     * Mode changes go through here so the button highlight follows the stored mode.
	     */
	    public void setEstat_opcio(int estat_opcio) {
			this.estat_opcio = estat_opcio;
			canviaBackgroundButtons(estat_opcio);
		}
	    
	    public int getEstat_opcio() {
			return estat_opcio;
		}
	    
	    
	    /**
	     * Asks for confirmation before deleting; either answer returns to view mode.
	     */
	    public void eliminar(final int idR){
	    	final int idcompeticio=idR;
	    	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    	    @Override
	    	    public void onClick(DialogInterface dialog, int which) {
	    	        switch (which){
	    	        case DialogInterface.BUTTON_POSITIVE:{
		    	        // The flag starts at 0, so if the lookup throws the competition is treated
		    	        // as deletable. Any non-zero value, such as the 2 the form stores for a
		    	        // checked box, blocks deletion and shows a toast instead.
		    	        int siComptSist=0;
	    	        	try {                        
	                        competicio c = competicio.recuperarInfoCompeticio(idcompeticio,context);
	                        siComptSist=c.getCompeticio_Sistema();
	                    } catch (WelvonorException e) { }
	                    if (siComptSist==0){
	                   	 eliminar_confirmar(idcompeticio);
	    	             }
	    	             else {
	    	            	 Toast toast = Toast.makeText(getApplicationContext(),R.string.delete_impossible,Toast.LENGTH_LONG);
	    	            	  toast.show();
	    	             } 
	    	        	setEstat_opcio(0);
	    	             break; }
	    	        case DialogInterface.BUTTON_NEGATIVE:{
	    	            setEstat_opcio(0);
	    	            break; }
	    	        }
	    	    }
	    	};
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	builder.setMessage(getString(R.string.esborrar_competicion)).setPositiveButton(getString(R.string.si), dialogClickListener)
	    	    .setNegativeButton(getString(R.string.no), dialogClickListener).show();
	    }
	    
	    
	    
	    /**
	     * Loads the full record by id because eliminarCompeticio takes a competicio object. On a
	     * WelvonorException nothing is deleted, but the list is reloaded regardless.
	     */
	    public void eliminar_confirmar(int idcompeticio){
	    	competicio c;
	    	try {                        
	        	c = new competicio();
	        	c = competicio.recuperarInfoCompeticio(idcompeticio,context);                    	
	        	competicio.eliminarCompeticio(c, context);
              } 
	        catch (WelvonorException e) { }
	        ActualitzarLlistatCompeticions();
	    }
	        
	    
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
		   	   // Three separate checks; a cancelled child leaves both the list and the current
		   	   // mode unchanged.
		   	   if(requestCode==COMPETICIONS_VEURE_REQUEST && resultCode == Activity.RESULT_OK)
		   	   {
		   		ActualitzarLlistatCompeticions();
		   		setEstat_opcio(0);
		   	   }
		   	   
		   	   if(requestCode==COMPETICIONS_CREAR_REQUEST && resultCode == Activity.RESULT_OK)
		   	   {
		   		ActualitzarLlistatCompeticions();
		   		setEstat_opcio(0);
		   		Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.insert_correcte_competicio),Toast.LENGTH_SHORT);
		   	   	toast.show();
		   	   }
		   	   
		   	   if(requestCode==COMPETICIONS_EDITAR_REQUEST && resultCode == Activity.RESULT_OK)
		   	   {
		   		ActualitzarLlistatCompeticions();
		   		setEstat_opcio(0);
		   		Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.update_correcte_competicio),Toast.LENGTH_SHORT);
		   	   	toast.show(); 
		   	   }
		   	   
		}
	    
		/**
		 * Rebuilds the adapter from the database and reattaches the row click listener on each
		 * call. If loading throws, the previous adapter and listener stay in place and only a log
		 * line is written.
		 */
		public void ActualitzarLlistatCompeticions(){  
		
		try
		{
		ArrayList<competicio> rList = competicio.llistaCompeticions(getBaseContext());
	    CompeticioAdapter adapter = new CompeticioAdapter(CompeticionsActivity.this, R.layout.competicio_llista_item, rList);
	    competicions_llista.setAdapter(adapter);
	    
		competicions_llista.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
										        	
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from whichever adapter is current at tap time, so the position
				// matches the latest reload.
				CompeticioAdapter row=(CompeticioAdapter) competicions_llista.getAdapter();
				competicio c = (competicio)row.getItem(position);
		
				int idcompeticio = c.getIdCompeticio();
				// The mode is read when the row is tapped, not when the listener was created, so
				// mode changes made after the reload still apply.
				switch(getEstat_opcio()){
				
				case ACCIO_VEURE:{
					Intent i1 = new Intent(CompeticionsActivity.this,CompeticionsVeureActivity.class);
					i1.putExtra("idcompeticio",idcompeticio);
					i1.putExtra("accio", ACCIO_VEURE);
					startActivityForResult(i1, COMPETICIONS_VEURE_REQUEST);
				break;}
				case ACCIO_INSERTAR:{
				 
				break;}
				case ACCIO_EDITAR:{	
				
					Intent i2 = new Intent(CompeticionsActivity.this,CompeticionsAfegirEditarActivity.class);
					i2.putExtra("idcompeticio",idcompeticio);
					i2.putExtra("accio", ACCIO_EDITAR);				
					startActivityForResult(i2, COMPETICIONS_EDITAR_REQUEST);
				break;}
				case ACCIO_ELIMINAR:{
					eliminar(idcompeticio);
				break;}
				}
		
				competicions_llista.refreshDrawableState();			
				}
		
				});
		    
		}catch(WelvonorException e)
		{
			Log.v("Error",String.valueOf(e.getMessage()));
		}
		
		}

}
