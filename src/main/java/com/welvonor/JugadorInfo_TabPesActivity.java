/*
 * Shows the weight records of the player linked to the given person, each row with its change from
 * the next stored record. onCreate resolves the player id once, and every list load, the chart and
 * deletions use that id. The new, edit and delete buttons set a mode held in estat_opcio, and that
 * mode decides what tapping a row does: edit opens JugadorInfoPesActivity for that record, delete
 * asks before removing it. The chart button sends all weights to GraficXYActivity. A successful
 * result from the child screen reloads the list and clears the mode.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.welvonor.adapter.PesJugadorAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.Pes;
import com.welvonor.objectes.jugador;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class JugadorInfo_TabPesActivity extends Activity{

	//Context
	final Context context = this;
	
	//Accions, estats
	final int JUGADOR_PES_NOVA_REQUEST=10;
	final int JUGADOR_PES_EDITAR_REQUEST=11;
	/**
	 * Current button mode: 0 means no mode, so row taps do nothing. Otherwise it holds one of the
	 * ACCIO_ constants below.
	 */
	private int estat_opcio = 0;
	final int ACCIO_INSERTAR=1;
	final int ACCIO_EDITAR=2;
	final int ACCIO_ELIMINAR=3;
	final int ACCIO_GRAFIC=4;

	//Persona
	int idpersona;
	Pes pes;
	int	idjugador;
	
	//Botons
	ImageButton btnNew, btnEdit, btnDelete, btnGrafic;	
	
	//Dades
	ListView listPes;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.jugador_info_tabpes);
		
		//Iniciem variable
		idpersona = getIntent().getExtras().getInt("idpersona");
		
		// If the lookup throws, the screen closes instead of loading the list for id 0.
		try {	
			jugador j = new jugador();
			// Turns the person id from the intent into the player id that every weight query in
			// this screen uses.
			idjugador = (j.RecuperarInfoJugadorPersona(context, idpersona)).getIdjugador();
		} catch (WelvonorException e) {
			e.printStackTrace();
			finish();
			return;
		}
		
		btnNew = (ImageButton) findViewById(R.id.jugador_pes_new);
		btnEdit = (ImageButton) findViewById(R.id.jugador_pes_edit);
		btnDelete = (ImageButton) findViewById(R.id.jugador_pes_delete);
		btnGrafic = (ImageButton) findViewById(R.id.jugador_pes_grafic);
		listPes = (ListView)findViewById(R.id.llista_jugadors_pes);

		//Actualitzem la ListView
		setEstat_opcio(0);
		// Mode 0 clears the pressed background on all buttons before the list is first shown.
		ActualitzarLlistatPes();
		
		btnNew.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Unlike edit and delete, insert needs no row, so the form opens at once with data
				// 0 because there is no existing record.
				setEstat_opcio(ACCIO_INSERTAR);
				Intent i = new Intent(JugadorInfo_TabPesActivity.this, JugadorInfoPesActivity.class);
				i.putExtra("idpersona", idpersona);
				i.putExtra("data", 0);
				i.putExtra("accio", ACCIO_INSERTAR);
				startActivityForResult(i, JUGADOR_PES_NOVA_REQUEST);
			}
		});

		btnEdit.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Only arms the mode; the edit form opens when a row is then tapped.
				setEstat_opcio(ACCIO_EDITAR);				
			}
		});		

		btnDelete.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				setEstat_opcio(ACCIO_ELIMINAR);
			}
		});

		btnGrafic.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
		    	final Resources resources = getResources();
		    	String[] aPeso = resources.getStringArray(R.array.upeso);
		    	// Unit index defaults to 0 when getUnitatPes reports -1, and is then used to pick
		    	// a label from the upeso array.
		    	int nUnitatPes = 0;
		    	if (utils.getUnitatPes(getApplicationContext()) != -1) {
		    		nUnitatPes = utils.getUnitatPes(getApplicationContext());
		    	}
		    	String sUnitatPes=aPeso[nUnitatPes];
		    	
				try {
					ArrayList<Pes>njList = Pes.llistaPes(getApplicationContext(), idjugador);
					ArrayList<Integer>pesos= new ArrayList<Integer>();
					for (int i=0;i<njList.size();i++){
						pesos.add(njList.get(i).getPes());
					}

					Intent i = new Intent(JugadorInfo_TabPesActivity.this, GraficXYActivity.class);
					i.putExtra("titol", getString(R.string.jugador_pes));
					i.putExtra("linia1", sUnitatPes+"*100");
					i.putExtra("linia2", "");
					i.putExtra("numeros1", pesos);
					i.putExtra("numeros2", new ArrayList<Integer>());
					
					startActivity( i );
					
				} catch (WelvonorException e) {
					// On a query failure no chart opens and the user sees nothing.
					e.printStackTrace();
				}
			}
		});
	
		
		
    }
    
    /**
     * Actualitza el llistat de pesos del jugador
     * 
     */
    public void ActualitzarLlistatPes(){
		try {
			ArrayList<Pes>njList = Pes.llistaPes(getApplicationContext(), idjugador);
	    	//Escribim les diferencies
		    	try {
		    		int ant_pes=0;
		    		// Walks from the last record back to the first. The last gets difference 0 and
		    		// each earlier one gets its weight minus the weight after it; for weights 70,
		    		// 72, 75 that gives -2, -3, 0.
		    		for (int i=njList.size();i>0;i--){
		    			if (i==njList.size()){
		    				njList.get(i-1).setDifer(0);
		    			}else{
		    				njList.get(i-1).setDifer(njList.get(i-1).getPes()-ant_pes);
		    			}
		    			ant_pes=njList.get(i-1).getPes();
		    		}
		    	}catch(Exception e1){
			    	Log.v("Informar diferències",e1.toString());
		    	}
	    	//Fi-definició de les diferencies
			PesJugadorAdapter adapter = new PesJugadorAdapter(this, R.layout.pes_jugador_llista_item, njList);
			listPes.setAdapter(adapter);
		
	    
			// The listener is set again on every reload, replacing the earlier one.
			listPes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				PesJugadorAdapter row = (PesJugadorAdapter) listPes.getAdapter();
					Pes p = (Pes) row.getItem(position);

					//Obtenim l'estat per veure com s'accedeix a l'opcio
					switch (getEstat_opcio()) {
						case ACCIO_EDITAR:
							Intent i = new Intent(JugadorInfo_TabPesActivity.this, JugadorInfoPesActivity.class);
							i.putExtra("idpersona", p.getIdjugador());
							i.putExtra("data", p.getData());
							i.putExtra("accio", ACCIO_EDITAR);
							// The edit result comes back in onActivityResult under
							// JUGADOR_PES_EDITAR_REQUEST, which reloads the list.
							startActivityForResult(i, JUGADOR_PES_EDITAR_REQUEST);
							break;
						case ACCIO_ELIMINAR:
							// The mode is not reset afterwards, so each later row tap also asks to
							// delete until another button is pressed.
							eliminar(p.getIdjugador(), p.getData());
							break;
					}
				listPes.refreshDrawableState();
			}
			});	
		} catch (WelvonorException e) {
			Log.v("Error",String.valueOf(e.getMessage()));
		}
    }	
    
	
    /**
     * Canvia els backgrounds dels botons depenent de l'opció escollida
     * @param numBoto
     */
    private void canviaBackgroundButtons(int numBoto){
	    // Values 1 to 3 mark the matching button as pressed and the others as normal; 0 or 4 leave
	    // all three normal, and btnGrafic is never changed.
	    if (numBoto==1){
	       btnNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
	    }else{
	       btnNew.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
	    
	    if (numBoto==2){
		       btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		    }else{
		       btnEdit.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
	    
	    if (numBoto==3){
	       btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
	    }else{
	       btnDelete.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
	    }
    }

    /**
     * Keeps the button highlight in step with the mode on every change.
     */
    public void setEstat_opcio(int estat_opcio) {
	this.estat_opcio = estat_opcio;
	canviaBackgroundButtons(estat_opcio);
    }
    
    public int getEstat_opcio() {
    	return estat_opcio;
    }
    
    /**
     * Funcio encarregada d'eliminar un element fent la pregunta a l'usuari abans de proseguir.
     * @param idpersona
     * @param data
     */
    public void eliminar(final int idpersona, final int data){
	DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		// Only the positive button deletes; the negative one just closes the dialog.
		switch (which){
		case DialogInterface.BUTTON_POSITIVE:
			eliminar_confirmar(idpersona, data);
		    break;
		}
	    }
	};
	
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(getString(R.string.esborrar_event)).setPositiveButton(getString(R.string.si), dialogClickListener)
	    .setNegativeButton(getString(R.string.no), dialogClickListener).show();		

    }

    /**
     * Eliminem el pes de la BD
     * @param idpersona
     * @param data
     */
    public void eliminar_confirmar(int idpersona,int data){
		//Recuperem la referencia del pes
		try {
			//Recuperem la informació del pes
			Pes p = Pes.recuperarInfoPes(getApplicationContext(), idpersona, data);
			// Any failure in lookup or deletion is swallowed, and the list is reloaded either way.
			Pes.eliminarPes(p,context);
		} catch (WelvonorException e) {
		}
	
		//Actualitzem la ListView
		ActualitzarLlistatPes();
    }
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only RESULT_OK reloads and clears the mode; a cancelled form leaves the current mode
	    // active.
	    if (requestCode == JUGADOR_PES_NOVA_REQUEST){
	    	if (resultCode == Activity.RESULT_OK){
	    		ActualitzarLlistatPes();
	    		setEstat_opcio(0);
	    	}
	    }
	    if (requestCode == JUGADOR_PES_EDITAR_REQUEST){
	    	if (resultCode == Activity.RESULT_OK){
	    		ActualitzarLlistatPes();
	    		setEstat_opcio(0);
	    	}
	    }
	}	
}
