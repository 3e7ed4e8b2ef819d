/*
 * Lists the notes of one player and lets the user add, open or delete them. The player id is
 * resolved from the "idpersona" extra, then the notes are loaded into an adapter. The new button
 * opens the note screen at once, while the edit and delete buttons only set estat_opcio, which
 * decides what a later tap on a row does and which button looks pressed. A result of RESULT_OK
 * reloads the list and clears the mode to 0, and a confirmed delete reloads it as well.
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
import android.widget.Toast;

import com.welvonor.adapter.NotaJugadorAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.notaJugador;

import java.util.ArrayList;

public class JugadorInfo_TabNotasActivity extends Activity {
	final Context context = this;
	
	int idpersona;
	int idjugador;
	
	notaJugador nota;
	
	ImageButton btnNew, btnEdit, btnDelete;
	ListView listNotes;
	
	/**
	 * Holds the current mode, which is 0 or one of the ACCIO_ values. Change it only through
	 * setEstat_opcio so the button backgrounds stay in step.
	 */
	private int estat_opcio = 0;
	/**
	 * These are request codes for startActivityForResult, kept apart from the ACCIO_ values that
	 * travel in the "accio" extra.
	 */
	final int JUGADOR_NOTA_NOVA_REQUEST = 10;
	final int JUGADOR_NOTA_EDITAR_REQUEST = 11;
	
	final int ACCIO_INSERTAR = 1;
	final int ACCIO_EDITAR = 2;
	final int ACCIO_ELIMINAR = 3;
	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    this.setContentView(R.layout.jugador_info_tabnotas);
	    
	    Bundle extras = getIntent().getExtras();
	    idpersona = extras.getInt("idpersona");
	    
	    try{
			jugador jugadorPersona = new jugador();
			idjugador=0;
			// Notes are keyed by the player id, so it is looked up from the person id first. If
			// that lookup throws, the screen closes before any view is bound.
			jugadorPersona = jugadorPersona.RecuperarInfoJugadorPersona(context, idpersona);
			idjugador = jugadorPersona.getIdjugador();
		} catch(WelvonorException e) {
			e.printStackTrace();
			finish();
			return;
		}
	    
	    btnNew = (ImageButton) findViewById(R.id.jugador_nota_new);
		btnEdit = (ImageButton) findViewById(R.id.jugador_nota_edit);
		btnDelete = (ImageButton) findViewById(R.id.jugador_nota_delete);
	    listNotes = (ListView) findViewById(R.id.llista_jugadors_notas);
	    
	    // This must follow the findViewById calls, since setting the mode repaints all three
	    // buttons.
	    this.setEstat_opcio(0);
	    
	    nota = new notaJugador();
	    
	    this.ActualitzarLlistatNotes();
	    
	    BotoJugadorNotaNovaOnClickListener();
	    BotoJugadorNotaEditarOnClickListener();
	    BotoJugadorNotaEliminarOnClickListener();    
	}
	
	/**
	 * Rebuilds the adapter from storage on each call and reattaches the row listener. If the load
	 * throws, only the message is logged and the list keeps its previous adapter.
	 */
	public void ActualitzarLlistatNotes(){
		ArrayList<notaJugador> njList;
		
		try {
			njList = notaJugador.llistaNotes(getBaseContext(),idjugador);
						
			NotaJugadorAdapter adapter = 
					new NotaJugadorAdapter(this,
							R.layout.nota_jugador_llista_item, njList);
			
			listNotes.setAdapter(adapter);
			
			listNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					NotaJugadorAdapter row = ((NotaJugadorAdapter)listNotes.getAdapter());
		        	
		        	notaJugador e = (notaJugador) row.getItem(position);
		        	int idnota = e.getIdNota();
		        	
		        	Intent i;
		        	// The mode is not reset here. After a delete it stays ACCIO_ELIMINAR, so each
		        	// further tap asks to delete another row. In ACCIO_INSERTAR or mode 0, a tap
		        	// does nothing.
		        	switch(getEstat_opcio()){
					case ACCIO_EDITAR:
						i = new Intent(JugadorInfo_TabNotasActivity.this, JugadorInfoNotaActivity.class);
						i.putExtra("idpersona", idpersona);
						i.putExtra("idnota",idnota);
						i.putExtra("accio", ACCIO_EDITAR);
						startActivityForResult(i,JUGADOR_NOTA_EDITAR_REQUEST);
						break;
					case ACCIO_ELIMINAR:
						JugadorInfo_TabNotasActivity.this.eliminar(idnota);
						break;
					case ACCIO_INSERTAR:
						break;
					default:
						break;
		        	}
					listNotes.refreshDrawableState();
				}
			});
			
		} catch (WelvonorException ex) {
			Log.v("Error",String.valueOf(ex.getMessage()));
		}	
	}
	
	//**************************************************************************************************************************
	 //GESTIO BOTONS
	 
	private void BotoJugadorNotaNovaOnClickListener() {
		 btnNew.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	            	Intent i;
	            	// This mode stays shown as pressed if the note screen returns without
	            	// RESULT_OK.
	            	JugadorInfo_TabNotasActivity.this.setEstat_opcio(ACCIO_INSERTAR);
					i = new Intent(JugadorInfo_TabNotasActivity.this, JugadorInfoNotaActivity.class);
					i.putExtra("idpersona", idpersona);
					i.putExtra("accio",ACCIO_INSERTAR);
					startActivityForResult(i,JUGADOR_NOTA_NOVA_REQUEST);
	            }
	        });		
	 }
	
	private void BotoJugadorNotaEditarOnClickListener() {
		 btnEdit.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	            	JugadorInfo_TabNotasActivity.this.setEstat_opcio(ACCIO_EDITAR);
	            }
	        });		
	 }	
	private void BotoJugadorNotaEliminarOnClickListener(){
		 btnDelete.setOnClickListener(new View.OnClickListener() {

	            public void onClick(View v) {
	            	JugadorInfo_TabNotasActivity.this.setEstat_opcio(ACCIO_ELIMINAR);
	            }
	        });		
	 }
	
	/**
	 * Gives the pressed background to the button matching numBoto and the normal one to the rest,
	 * so 0 or any other value shows all three unpressed.
	 */
	private void canviaBackgroundButtons(int numBoto){
		if (numBoto==ACCIO_INSERTAR){
			btnNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			btnNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		if(numBoto==ACCIO_EDITAR){
			btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		if (numBoto==ACCIO_ELIMINAR){
			btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		}else{
			btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
	}
	
	/**
	 * @param estat_opcio the estat_opcio to set
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons(estat_opcio);
	}
	/**
	 * @return the estat_opcio
	 */
	public int getEstat_opcio() {
		return estat_opcio;
	}
	
	/**
	 * Only asks for confirmation. The positive button runs eliminar_confirmar with the captured
	 * id, and the negative one closes the dialog without changes.
	 */
	public void eliminar(final int idN){
		final int idnota = idN;
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Si, eliminar
		        	eliminar_confirmar(idnota);
		            break;
		        case DialogInterface.BUTTON_NEGATIVE:
		            //No, no fer res
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("\u00bfEst\u00e1s seguro de eliminar la Nota?").setPositiveButton("Si", dialogClickListener)
		    .setNegativeButton("No", dialogClickListener).show();
	}

	/**
	 * Loads the note by id and deletes it. A WelvonorException from either step is dropped without
	 * a message, and the list is reloaded in every case.
	 */
	public void eliminar_confirmar(int idN){
		try{
			notaJugador nj = new notaJugador();
			nj = nj.recuperarInfoNota(idN, context);
			notaJugador.eliminarNota( nj, context);
		} catch(WelvonorException ex){
		}
		ActualitzarLlistatNotes();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK reloads the list and clears the mode. Any other result leaves both as
		// they were.
		if (requestCode == JUGADOR_NOTA_NOVA_REQUEST && resultCode == RESULT_OK) {
	    	//Actualitzar la llista de notes...
	    	ActualitzarLlistatNotes();
	    	this.setEstat_opcio(0);
	    	Toast toast2 = Toast.makeText(getApplicationContext(), "Nota insertada!", Toast.LENGTH_SHORT);
			toast2.show();
	    }
		
		if (requestCode == JUGADOR_NOTA_EDITAR_REQUEST && resultCode == RESULT_OK) {
	    	//Actualitzar la llista de notes...
	    	ActualitzarLlistatNotes();
	    	this.setEstat_opcio(0);
	    	Toast toast2 = Toast.makeText(getApplicationContext(), "Nota vista/editada!", Toast.LENGTH_SHORT);
			toast2.show();
	    }
	}
}
