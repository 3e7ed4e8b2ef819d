/*
 * Shows the notes of one training, identified by the "identreno" extra, in a list with three
 * buttons that set a mode and highlight the chosen button. New opens EntrenamentInfoNotaActivity
 * at once with action ACCIO_INSERTAR. Edit and Delete only set the mode, so the next tap on a row
 * acts on that note: edit opens the note activity for it, and delete asks for confirmation, then
 * removes the note and reloads the list. When the note activity returns RESULT_OK, the list is
 * reloaded and the mode goes back to 0.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.welvonor.adapter.NotaEntrenoAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.notaEntreno;

import java.util.ArrayList;

/**
 * Activitat que mostra el tab de la informació de l'Entreno amb la llista de les notes
 * 
 */
public class EntrenamentInfo_TabNotesActivity extends Activity {
	
	/**
	 * Context handed to the note lookup and delete calls in eliminar_confirmar.
	 */
	final Context context = this;
	int identreno;
	ImageButton  btnNew, btnEdit, btnDelete;
	ListView listNotes;
	/**
	 * Java lets a variable name hide a type with the same name, so the calls written as
	 * notaEntreno.llistaNotes and notaEntreno.eliminarNota go through this field. It is created in
	 * onCreate before the first list load.
	 */
	notaEntreno notaEntreno;
	/**
	 * Mode that decides what a row tap does: 0 means no action, otherwise one of the ACCIO_
	 * constants.
	 */
	private int estat_opcio=0;
	/**
	 * Request codes that let onActivityResult tell a new-note result from an edit result.
	 */
	final int ENTRENO_NOTA_NOVA_REQUEST=47;
	final int ENTRENO_NOTA_EDITAR_REQUEST=48;
	
	/**
	 * These values are sent as the "accio" extra, stored as the mode and passed to
	 * canviaBackgroundButtons to pick the highlighted button.
	 */
	final int ACCIO_INSERTAR=1;
	final int ACCIO_EDITAR=2;
	final int ACCIO_ELIMINAR=3;
	
	public EntrenamentInfo_TabNotesActivity(){     
    }

	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);   
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	        		   WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
	        setContentView(R.layout.entrenament_info_tabnotes);
	        
	        identreno= getIntent().getExtras().getInt("identreno");
			
			btnNew = (ImageButton) findViewById(R.id.entreno_nota_new);
			btnEdit = (ImageButton) findViewById(R.id.entreno_nota_edit);
			btnDelete = (ImageButton) findViewById(R.id.entreno_nota_delete);
			listNotes= (ListView) findViewById(R.id.llista_entrenos_notas);	
			// Mode 0 matches none of the ACCIO_ values, so all three buttons get the normal
			// background.
			setEstat_opcio(0);
			notaEntreno= new notaEntreno();			
			ActualitzarLlistatNotes();
			
			
			btnNew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Taps on rows do nothing while the mode is ACCIO_INSERTAR. The mode stays set
					// until a RESULT_OK comes back from the note activity.
					setEstat_opcio(ACCIO_INSERTAR);
					Intent i = new Intent(EntrenamentInfo_TabNotesActivity.this, EntrenamentInfoNotaActivity.class);
					i.putExtra("identreno", identreno);
					i.putExtra("accio", ACCIO_INSERTAR);
					startActivityForResult(i,ENTRENO_NOTA_NOVA_REQUEST);				
				}
			});
			
			btnEdit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// No screen opens here; the edit starts from the next row tap in the list
					// listener.
					setEstat_opcio(ACCIO_EDITAR);
				
				}
			});
			
			btnDelete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					setEstat_opcio(ACCIO_ELIMINAR);
					
				}
			});			
	 }
	 
	 /**
	  * Actualitzem el listView amb les notes de l'entreno
	  */
	 public void ActualitzarLlistatNotes(){

		ArrayList<notaEntreno> njList =null;
		try {
			// On WelvonorException the adapter and listener are not replaced, so the list keeps
			// its previous contents.
			njList = notaEntreno.llistaNotes(getBaseContext(),identreno);
			NotaEntrenoAdapter adapter = new NotaEntrenoAdapter(this,R.layout.nota_entreno_llista_item,njList);
			listNotes.setAdapter(adapter);
			// The listener is set again on every reload. It reads the item from the adapter that
			// listNotes holds at tap time.
			listNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					NotaEntrenoAdapter row = (NotaEntrenoAdapter) listNotes.getAdapter();					
					notaEntreno e = (notaEntreno) row.getItem(position);

					int idnota=e.getIdNota();
					// Modes 0 and ACCIO_INSERTAR have no case here, so a tap in those modes only
					// refreshes the drawable state.
					switch (getEstat_opcio()) { //miramos el estado del menú de insert, edit o delete
					
					case ACCIO_EDITAR: //si estamos en modo edición
						Intent i = new Intent(EntrenamentInfo_TabNotesActivity.this, EntrenamentInfoNotaActivity.class);
						i.putExtra("identreno", identreno);
						i.putExtra("idnota", idnota);
						i.putExtra("accio", ACCIO_EDITAR);
						// The mode stays ACCIO_EDITAR while the note screen is open, and
						// onActivityResult resets it only on RESULT_OK.
						startActivityForResult(i,ENTRENO_NOTA_EDITAR_REQUEST);						
						break;
					case ACCIO_ELIMINAR: //si estamos en modo eliminar
						// The delete mode is not reset after a deletion, so each further tap asks
						// again to delete the tapped note.
						eliminar(idnota);
						break;
					}			

				listNotes.refreshDrawableState();
				}
			}); 	 
		} catch (WelvonorException e) {
			Log.v("Error",String.valueOf(e.getMessage()));
		}

	 }
	
		/**
		 *  Método que asigna un background a los 3 botones
		 *
		  */	
	private void canviaBackgroundButtons(int numBoto){
		Drawable bg;
		
		// Exactly one button gets the pressed background when numBoto is 1 to 3; with 0, all three
		// stay normal. For example, numBoto=2 highlights Edit and leaves New and Delete normal.
		if (numBoto==ACCIO_INSERTAR)
	        bg = getResources().getDrawable(R.drawable.boto_fons_apretat);	        
		else
			bg = getResources().getDrawable(R.drawable.boto_fons);	
	    btnNew.setBackgroundDrawable(bg);
	    
	    if (numBoto==ACCIO_EDITAR)
	        bg = getResources().getDrawable(R.drawable.boto_fons_apretat);	        
		else
			bg = getResources().getDrawable(R.drawable.boto_fons);	
	    btnEdit.setBackgroundDrawable(bg);
	    
	    if (numBoto==ACCIO_ELIMINAR)
	        bg = getResources().getDrawable(R.drawable.boto_fons_apretat);	        
		else
			bg = getResources().getDrawable(R.drawable.boto_fons);	
	    btnDelete.setBackgroundDrawable(bg);
	}
	
	/**
	 * Keeps the stored mode and the button look in step; both change in this one call.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons(estat_opcio);
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}
	
	/**
	 * Mostra un missatge confirmant que desitgem eliminar la nota seleccionada
	 * @param int idN
	 */
	public void eliminar(int idN){  	
    	final int idnota=idN; 
		// Only BUTTON_POSITIVE leads to eliminar_confirmar. "No" reaches this same listener and
		// does nothing, so the dialog just closes.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	eliminar_confirmar(idnota);
		            break;	
		        }
		    }
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u00bfEst\u00e1s seguro de eliminar la Nota?").setPositiveButton("Si", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();		

	}
	
	/**
	 * Procés d'eliminació de la nota després de la confirmació
	 * @param int idnota
	 */
	public void eliminar_confirmar(int idnota){
	
		try {
			// A WelvonorException is ignored, and the list is refreshed either way.
			notaEntreno nj = new notaEntreno().recuperarInfoNota(idnota,context);
			notaEntreno.eliminarNota(nj,context);
		} catch (WelvonorException e) {
			
		}	
		
		ActualitzarLlistatNotes();
		
	}
	
	/**
	 * En finalitzar l'activitat actualitzem llistat de notes
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or any other non-OK result leaves both the list and the current mode
		// unchanged.
		if (requestCode == ENTRENO_NOTA_NOVA_REQUEST) {

			if (resultCode == Activity.RESULT_OK) {
				ActualitzarLlistatNotes();
				setEstat_opcio(0);
				Toast toast2= Toast.makeText(getApplicationContext(), "Nota insertada!", Toast.LENGTH_SHORT);
	 			toast2.show();
			}

		}
		
		if (requestCode == ENTRENO_NOTA_EDITAR_REQUEST) {

			if (resultCode == Activity.RESULT_OK) {
				ActualitzarLlistatNotes();
				setEstat_opcio(0);			
				
				Toast toast2= Toast.makeText(getApplicationContext(), "Nota vista/editada!", Toast.LENGTH_SHORT);
	 			toast2.show();
			}

		}
	}
}
