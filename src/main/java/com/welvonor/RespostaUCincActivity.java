/*
 * Lets the user rate a player's answer to a question with a RatingBar and stores it as a row of
 * the pregunta_jugador table. onCreate reads the questionnaire, player and question ids from the
 * launching Intent and asks jugador_pregunta for an existing answer. If one is found, its value is
 * shown on the bar. The field ej then decides what Accept does: null leads to insertResposta,
 * otherwise updateResposta. Either method, when it succeeds, reports RESULT_OK to the caller and
 * closes the screen. Cancel closes it with no result set.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador_pregunta;

public class RespostaUCincActivity extends Activity {
	
	private int idquestionari;
	private int idjugador;
	private int idpregunta;
	
	/**
	 * Existing answer for this player and question, or null when none was found or loading failed;
	 * it selects insert versus update when Accept is pressed.
	 */
	private jugador_pregunta ej = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.entrenament_valoracio);
        
        //Recuperem els identificadors del questionari, el jugador i la pregunta
        try {
       		// Any failure in this block, including an Intent without extras, is swallowed, so ej
       		// stays null and Accept will insert a new row.
       		idquestionari= this.getIntent().getExtras().getInt("idquestionari");
       		idjugador = this.getIntent().getExtras().getInt("idjugador");
       		idpregunta = this.getIntent().getExtras().getInt("idpregunta");
       		
       		// si es edicio el que fem es actualitzar els registres
       		ej = jugador_pregunta.RecuperarPreguntaJugador(getApplicationContext(), idjugador, idpregunta);
       		
       		if (ej != null)
       			informarCamps();
       		
        } catch (Exception ex) {
        }
        
        //Listener del boto acceptar que desa la resposta.
        Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
        nou_jug.setOnClickListener(new Button.OnClickListener() {
          
            public void onClick(View v)
            {
            	try {
            		// si es insert insertem si es update actualitzem
                	if (ej == null) {
                		// An exception from either save path is caught and dropped, so on failure
                		// the screen stays open and no result is sent back.
                		insertResposta();
                	} else {
                		updateResposta();
                	}
            	} catch (Exception ex) {
            		
            	}
            }
            
        });
        
        //Listener del boto cancel.lar que cancela la insercio
        
        Button cancel = (Button) findViewById(R.id.botoCancelar);
        cancel.setOnClickListener(new Button.OnClickListener() {
          
            public void onClick(View v)
            {
                finish();
            }
            
        });
        
    }

	public void informarCamps() throws WelvonorException {
		try {
			RatingBar valoracio = (RatingBar)findViewById(R.id.valoracio_bar);
			// The stored integer becomes the bar's float rating, so a stored 4 shows as 4.0; any
			// error is rethrown as a WelvonorException with code 0.
			valoracio.setRating((float)ej.getRespostai());
			
		} catch (Exception ex) {
			throw new WelvonorException(0, "informarCamps", this.getApplicationContext());
		}
	}
	
	public void insertResposta() throws WelvonorException {
        
		// get la referencia a la bbdd
    	final DataBaseHelper dbh = new DataBaseHelper(this);
    	final SQLiteDatabase db = dbh.getWritableDatabase();
    	
    	try {
    		RatingBar valoracio = (RatingBar)findViewById(R.id.valoracio_bar);
    		
    		// creacio registres
    		ContentValues cv_per = new ContentValues();
    		cv_per.put("idjugador", idjugador);
    		cv_per.put("idpregunta", idpregunta);
    		// The float rating is cast to int, which truncates: a rating of 3.5 is saved as 3. The
    		// text answer column gets an empty string for this kind of question.
    		cv_per.put("respostai",(int)valoracio.getRating()); 
    		cv_per.put("respostat",""); 
			
			db.insert("pregunta_jugador", null , cv_per);
			
			// si insert correc retornem informacio a classe anterior                
			Intent resultIntent = new Intent();
			// The empty Intent only carries RESULT_OK, which RespostesActivity uses to reload its
			// list of answers.
			setResult(RESULT_OK, resultIntent);
			finish();
    		
    	} catch (Exception ex) {
			throw new WelvonorException(0, "insertResposta", this.getApplicationContext());
    	} finally {
    		// Runs after both success and failure, so the writable database opened above is closed
    		// on every path.
    		db.close();
    	}
        
    }
	
	
	
	
	public void updateResposta() throws WelvonorException {
        
		// get la referencia a la bbdd
    	final DataBaseHelper dbh = new DataBaseHelper(this);
    	final SQLiteDatabase db = dbh.getWritableDatabase();
    	
    	try {
    		RatingBar valoracio = (RatingBar)findViewById(R.id.valoracio_bar);
    		
    		// creacio registres
    		ContentValues cv_per = new ContentValues();
    		cv_per.put("respostai",(int)valoracio.getRating()); 
    		cv_per.put("respostat",""); 
			
			// Only the row matching this player and question is changed; the where clause is built
			// by concatenating the two int ids, giving for example idjugador=7 AND idpregunta=12.
			db.update("pregunta_jugador", cv_per , "idjugador="+Integer.toString(idjugador)+" AND idpregunta="+Integer.toString(idpregunta), null);
			
			// si update correcte retornem informacio a classe anterior                
			Intent resultIntent = new Intent();
			setResult(RESULT_OK, resultIntent);
			finish();
    		
    	} catch (Exception ex) {
			throw new WelvonorException(0, "updateResposta", this.getApplicationContext());
    	} finally {
    		db.close();
    	}
        
    }

	
}
