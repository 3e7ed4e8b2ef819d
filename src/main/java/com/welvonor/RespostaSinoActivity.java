/*
 * Records a yes or no answer from one player to one question in the pregunta_jugador table.
 * onCreate reads the idquestionari, idjugador and idpregunta extras and looks up an existing
 * answer for that player and question. If one exists, the matching radio button is checked. Accept
 * inserts a new row when none was found and otherwise updates respostai for that pair. Both paths
 * set RESULT_OK and finish. respostai is 0 for no and 1 for yes.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador_pregunta;

public class RespostaSinoActivity extends Activity{
	private jugador_pregunta ej = null;
	private int idjugador;
	private int idpregunta;
	private int idquestionari;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.resposta_sino);
	try {
		idquestionari =  getIntent().getExtras().getInt("idquestionari");
		idjugador = getIntent().getExtras().getInt("idjugador");
		idpregunta = getIntent().getExtras().getInt("idpregunta");
		// A null result selects insert mode. Any exception while reading extras or loading is
		// swallowed and also leaves ej null.
		ej = jugador_pregunta.RecuperarPreguntaJugador(getApplicationContext(), idjugador, idpregunta);
		if (ej!=null) informarCamps();	
	} catch (Exception ex) {
	}
	Button nou_jug = (Button)findViewById(R.id.botoAcceptar);
	    nou_jug.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) {
	    	    try {
					if ( ej==null ) {
						insertResposta();
					} else updateResposta();
				} catch (Exception e){
				}
			}	
		});
	    
	    Button cancel = (Button)findViewById(R.id.botoCancelar);
	    cancel.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) {
	    		finish();
		}	
		});

	}
	
	public void informarCamps() throws WelvonorException {
		try {
			RadioButton si = (RadioButton)findViewById( R.id.resposta_si );
			RadioButton no = (RadioButton)findViewById( R.id.resposta_no );
			// Only 0 checks No; any other stored value checks Yes.
			if (ej.getRespostai() == 0) {
				no.setChecked(true);
			} else si.setChecked(true);
		} catch (Exception e){
			throw new WelvonorException(0, "informarCamps", getApplicationContext());		
		}
	}
	
	public void insertResposta() throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(RespostaSinoActivity.this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	    	RadioButton button = (RadioButton)findViewById(R.id.resposta_si);
	    	RadioButton no = (RadioButton)findViewById(R.id.resposta_no);
	    	ContentValues cv_per = new ContentValues();
	    	cv_per.put("idjugador", idjugador);
	    	cv_per.put("idpregunta", idpregunta);
	    	// Only the No button is tested, so if neither button is checked the answer is stored
	    	// as 1.
	    	if (no.isChecked()) {
	    		cv_per.put("respostai", 0);
	    	} else {
	    		cv_per.put("respostai", 1);
	    	}
	    	// The text column is filled with an empty string, since this answer is held in
	    	// respostai.
	    	cv_per.put("respostat", "");
	    	db.insert("pregunta_jugador", null, cv_per);
	    	Intent resultIntent = new Intent();
	        setResult(Activity.RESULT_OK, resultIntent);
	        finish();
		}catch (Exception e){
			throw new WelvonorException(0, "insertResposta", getApplicationContext());		
		} finally {
			// finish only schedules closing the activity, so this finally block still closes the
			// database afterwards.
			db.close();
	    	
		}
	}
	
	public void updateResposta() throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(RespostaSinoActivity.this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	    	RadioButton button = (RadioButton)findViewById(R.id.resposta_si);
	    	RadioButton no = (RadioButton)findViewById(R.id.resposta_no);
	    	ContentValues cv_per = new ContentValues();
	    	if (no.isChecked()) {
	    		cv_per.put("respostai", 0);
	    	} else {
	    		cv_per.put("respostai", 1);
	    	}
	    	// The row is matched on both ids. Only respostai changes; respostat keeps its old
	    	// value.
	    	db.update("pregunta_jugador", cv_per,"idjugador="+Integer.toString(idjugador) + " AND idpregunta="+Integer.toString(idpregunta),null);
	    	Intent resultIntent = new Intent();
	        setResult(Activity.RESULT_OK, resultIntent);
	    	finish();
		}catch (Exception e){
			throw new WelvonorException(0, "updateResposta", getApplicationContext());
		}	
		finally {
			db.close();
		}
	}
}
