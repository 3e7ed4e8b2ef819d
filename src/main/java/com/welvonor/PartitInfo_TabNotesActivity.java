/*
 * Lists the notes of one match, whose id comes from the "idpartit" extra, and lets the user
 * create, edit or delete them using PartitInfoNotaActivity and notaPartit. The New button opens
 * the note screen at once; Edit and Delete only set estat_opcio and highlight their button, and
 * the action happens on the next row tap. A delete asks for confirmation, then loads the note by
 * id, removes it and reloads the list. A successful return from the note screen reloads the list
 * and clears the mode.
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.welvonor.adapter.NotaPartitAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.notaPartit;

import java.util.ArrayList;

public class PartitInfo_TabNotesActivity extends Activity {
	ImageButton btnNew, btnEdit, btnDelete;
	ListView listNotes;
	int idpartit;
	notaPartit notaPartit_2;
	
	/**
	 * The activity itself, used as the context when loading and deleting a note in
	 * eliminar_confirmar.
	 */
	final Context context = this;
	
	/**
	 * Holds 0 or one of the ACCIO_* values; the button highlights follow it only when it is
	 * changed through setEstat_opcio.
	 */
	private int estat_opcio = 0;
	
	/**
	 * onActivityResult compares requestCode with the literals 117 and 118 rather than these names,
	 * so the two request codes must keep those values.
	 */
	final int PARTIT_NOTA_NOVA_REQUEST = 117, PARTIT_NOTA_EDITAR_REQUEST = 118, ACCIO_INSERTAR = 1, ACCIO_EDITAR = 2, ACCIO_ELIMINAR = 3;
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
		setContentView(R.layout.partit_info_tabnotas);
		idpartit = getIntent().getExtras().getInt("idpartit");
		
		btnNew = (ImageButton)findViewById(R.id.partit_nota_new);
		btnEdit = (ImageButton)findViewById(R.id.partit_nota_edit);
		btnDelete = (ImageButton)findViewById(R.id.partit_nota_delete);
		
		listNotes = (ListView)findViewById(R.id.llista_partits_notas); 
		
		// Mode 0 gives all three buttons the unpressed background.
		setEstat_opcio(0);
		
		notaPartit_2 = new notaPartit();
		
		// listNotes must already be looked up here, because this call sets its adapter.
		ActualitzarLlistatNotes();

		btnNew.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// New stays highlighted while the note screen is open; if that screen is
				// cancelled, the mode stays 1 and row taps then do nothing.
				setEstat_opcio(ACCIO_INSERTAR);
				
				Intent i = new Intent (PartitInfo_TabNotesActivity.this, PartitInfoNotaActivity.class);
					i.putExtra("idpartit", idpartit);
					i.putExtra("accio", ACCIO_INSERTAR);
					
					startActivityForResult(i,PARTIT_NOTA_NOVA_REQUEST);

			}//onClick
		});
		
		btnEdit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEstat_opcio(ACCIO_EDITAR);				
			}
		});

		btnDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setEstat_opcio(ACCIO_ELIMINAR);
			}//onClick
		});
		
	}//onCreate
	
	/**
	 * Fetches the notes with llistaNotes, sets a new adapter and re-registers the row listener, so
	 * each call replaces the previous list.
	 */
	public void ActualitzarLlistatNotes(){
		
		try {
			
			
			// Only WelvonorException is caught below; other runtime exceptions propagate.
			ArrayList<notaPartit> njList = notaPartit.llistaNotes(getBaseContext(), idpartit);
			NotaPartitAdapter adapter = new NotaPartitAdapter(this, R.layout.nota_partit_llista_item, njList);
			
			listNotes.setAdapter(adapter);
			
			
			listNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					 
					NotaPartitAdapter row = (NotaPartitAdapter) listNotes.getAdapter();
					 notaPartit e = (notaPartit) row.getItem(position);				
						final int idnota = e.getIdNota();
						// Modes 0 and ACCIO_INSERTAR have no case, so the tap does nothing; Delete
						// mode is never cleared, so every later tap asks to delete again.
						switch (getEstat_opcio()){							
						case ACCIO_EDITAR:
							Intent i = new Intent(PartitInfo_TabNotesActivity.this, PartitInfoNotaActivity.class);
							i.putExtra("idpartit", idpartit);
							i.putExtra("idnota", idnota);
							i.putExtra("accio", ACCIO_EDITAR);
							
							startActivityForResult(i, PARTIT_NOTA_EDITAR_REQUEST);
							break;
							
						case ACCIO_ELIMINAR:
							eliminar(idnota);							
							break;				
						}
						listNotes.refreshDrawableState();
					}
			    	
			    });
		} catch (WelvonorException e1) {
			Log.v("Error",String.valueOf(e1.getMessage()));
		} 
		
		
		
	}
	
	
	/**
	 * Gives the pressed drawable to the button whose action equals numBoto and the normal drawable
	 * to the other two; for example, 3 highlights only Delete, and 0 highlights none.
	 */
	private void canviaBackgroundButtons(int numBoto){
		if (numBoto == ACCIO_INSERTAR){
			btnNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			btnNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		
		if (numBoto == ACCIO_EDITAR){
			btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}

		if (numBoto == ACCIO_ELIMINAR){
			btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}		
	}
	
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons(estat_opcio);
	}
	
	public int getEstat_opcio() {
		return estat_opcio;
	}
	
	/**
	 * Only opens the dialog; Yes calls eliminar_confirmar with the final copy idnota that the
	 * anonymous listener captures, and No matches the default case and does nothing.
	 */
	public void eliminar(int idN){
		final int idnota = idN;
		
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		        	eliminar_confirmar(idnota); 
		            break;
		
		        default:
		            break;
		        }
		    }
		};
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Estas seguro de eliminar la Nota?").setPositiveButton("Si", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
		
		
	}
	
	public void eliminar_confirmar(int idnota){
		try {
			// The full note is loaded first because eliminarNota takes a notaPartit object, not an
			// id; a WelvonorException from either call is ignored.
			notaPartit nj = new notaPartit().recuperarInfoNota(idnota, context);
			notaPartit.eliminarNota(nj, context);			
		} catch (WelvonorException e) {
	
		}
		
		
		// Runs whether or not the delete succeeded.
		ActualitzarLlistatNotes();	
		
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 117 is the new-note request; on success the list reloads, the mode and highlights reset
		// to 0, and a toast appears, while a cancelled result changes nothing.
		if(requestCode==117 && resultCode == Activity.RESULT_OK){
			ActualitzarLlistatNotes();
			setEstat_opcio(0);
			Toast toast2 = Toast.makeText(getApplicationContext(),
					"Nota insertada!", Toast.LENGTH_SHORT);
			toast2.show();
        }
		
		// 118 is the edit request and is handled the same way with a different message.
		if(requestCode==118 && resultCode == Activity.RESULT_OK){
			ActualitzarLlistatNotes();
			setEstat_opcio(0);
			Toast toast2 = Toast.makeText(getApplicationContext(),
					"Nota vista/editada!", Toast.LENGTH_SHORT);
			toast2.show();
        }
	}
	
}
