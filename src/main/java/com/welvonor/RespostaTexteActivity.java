/*
 * Records a free-text answer from one player to one question in pregunta_jugador. It follows the
 * same flow as the yes or no screen: read the three id extras, look up an existing answer and show
 * its text, then insert or update on accept. Both paths set RESULT_OK and finish. respostai is set
 * to -1 to mark a text answer, and the text itself goes in respostat.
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
import android.widget.EditText;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador_pregunta;

public class RespostaTexteActivity extends Activity{
	private jugador_pregunta ej = null;
	private int idjugador;
	private int idpregunta;
	private int idquestionari;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.resposta_texte);
	try {
		idquestionari =  getIntent().getExtras().getInt("idquestionari");
		idjugador = getIntent().getExtras().getInt("idjugador");
		idpregunta = getIntent().getExtras().getInt("idpregunta");
		
		// A null result means insert mode. Exceptions while reading extras or loading are
		// swallowed and leave ej null.
		ej = jugador_pregunta.RecuperarPreguntaJugador(getApplicationContext(), idjugador, idpregunta);
	
		if (ej!=null) informarCamps();	
		
			}catch (Exception e){
			}
	Button nou_jug = (Button)findViewById(R.id.botoAcceptar);
	    nou_jug.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) {
	    	    try {
					if (ej==null) {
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
			EditText resp = (EditText)findViewById( R.id.resposta_nom );
			// Shows the stored text so it can be edited.
			resp.setText(ej.getRespostat() );
		} catch (Exception e){
			throw new WelvonorException(0, "informarCamps", getApplicationContext());		
		}
	}
	
	public void insertResposta() throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(RespostaTexteActivity.this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	    	EditText resp = (EditText)findViewById(R.id.resposta_nom);
	    	ContentValues cv_per = new ContentValues();
	    	cv_per.put("idjugador" ,  idjugador);
	    	cv_per.put("idpregunta",  idpregunta);
	    	// -1 marks the row as a text answer, apart from the 0 and 1 used by yes or no answers.
	    	cv_per.put("respostai", -1);
	    	cv_per.put("respostat", resp.getText().toString());
	    	db.insert("pregunta_jugador", null, cv_per);
	    	Intent resultIntent = new Intent();
	        setResult(Activity.RESULT_OK, resultIntent);
	        // finish only schedules closing the activity; the finally block still closes the
	        // database.
	        finish();
		}catch (Exception e){
			throw new WelvonorException(0, "insertResposta", getApplicationContext());		
		} finally {
			db.close();
		}
	}
	
	public void updateResposta() throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(RespostaTexteActivity.this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	    	EditText resp = (EditText)findViewById(R.id.resposta_nom);
	    	ContentValues cv_per = new ContentValues();
	    	// Writes both columns, so a row that held a yes or no value becomes a text answer with
	    	// respostai -1.
	    	cv_per.put("respostai", -1);
	    	cv_per.put("respostat", resp.getText().toString());
	    	// The row is matched on both ids, which are ints, so the clause contains only digits.
	    	db.update("pregunta_jugador", cv_per,"idjugador="+Integer.toString(idjugador) + " AND idpregunta="+Integer.toString(idpregunta),null);
	    	Intent resultIntent = new Intent();
	        setResult(Activity.RESULT_OK, resultIntent);
	    	finish();
		}catch (Exception e){
			throw new WelvonorException(0, "updateResposta", getApplicationContext());
		}finally {
			db.close();
		}
	}
}
