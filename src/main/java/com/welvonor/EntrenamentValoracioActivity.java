/*
 * Edits one player's rating for one training. onCreate reads the "identreno" and "idjugador"
 * extras and looks for an existing entreno_jugador. If one exists, its valoracio is shown on the
 * RatingBar. Accept inserts a new entrenament_jugador row when none was found, or updates the
 * valoracio column when one was. Both paths set RESULT_OK and finish, so the list that opened this
 * screen reloads. Cancel finishes with no result set.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.exception.WelvonorException;

/**
 * Activitat que mostra la informació d'insertar/editar la valoració del jugador a l'entreno
 * 
 */
public class EntrenamentValoracioActivity  extends Activity {
	
	private int identreno;
	private int idjugador;
	/**
	 * Stays null when no record exists or loading fails. Accept uses this to choose between insert
	 * and update.
	 */
	private entreno_jugador ej =null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 	
		setContentView(R.layout.entrenament_valoracio);
		
		try { 
			//recuperem identreno i idjugador
			identreno= getIntent().getExtras().getInt("identreno");	
			idjugador= getIntent().getExtras().getInt("idjugador");
			
			// Any exception in this block, including missing extras, is swallowed. ej then stays
			// null, so Accept takes the insert path.
			ej= new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(), identreno, idjugador);
			if (ej!=null) //Si ja existeis algun element l'inicialitzem tots els camps,sino deixarem en blanc per afegir un de nou
				informarCamps();
		}catch (Exception e)
		{}	
		
		
		//Asignem una acció al botó d'acceptar
		Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
		nou_jug.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			try{
					// Exceptions from insert or update are swallowed here. The screen then stays
					// open with no result set.
					if (ej==null)  //inserción
						insertEntrenoJugador();
					else 	//edición
						updateEntrenoJugador();
			 	}catch(Exception e)	{
			 	}
			}
		});
		
		//Asignem una acció al botó de cancel·lar
		Button cancel = (Button) findViewById(R.id.botoCancelar);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * incialtiza el cimps de informació de l'entreno_jugador
	 * @throws WelvonorException
	 */
	public void informarCamps() throws WelvonorException {
		try {
			RatingBar valoracio = (RatingBar) findViewById(R.id.valoracio_bar);
			// Any failure, such as a missing RatingBar, is turned into a WelvonorException.
			valoracio.setRating(ej.getValoracio());
			} catch (Exception e) {
				throw new WelvonorException(0, "informarCamps",getApplicationContext());
			}
	}
	
	/**
	 * Insereix la valoració del jugador a la bd
	 * @throws a WelvonorException
	 */
	public void insertEntrenoJugador() throws WelvonorException {
		Log.v("EntrenamentAssitenciaActivity", "insertEntrenoJugador");
		
         // A new helper and writable database are opened on each call, and the finally block
         // closes them.
         DataBaseHelper dbh=new DataBaseHelper(this);    
         SQLiteDatabase db= dbh.getWritableDatabase();
         try{ 

	      	 RatingBar valoracio = (RatingBar) findViewById(R.id.valoracio_bar);
	      	
	         ContentValues cv_per =new ContentValues();
	         cv_per.put("identreno",identreno);  
	         cv_per.put("idjugador",idjugador);
	         // A new row records assitencia and completat as 1 and the two reason columns as empty
	         // strings, beside the chosen rating.
	         cv_per.put("assitencia",1);
	         cv_per.put("completat",1);
	         cv_per.put("motiu_noassitencia","" );
	         cv_per.put("motiu_nocompletat","" );
	         // The cast drops the fraction, so a rating of 3.5 is stored as 3.
	         cv_per.put("valoracio",(int) valoracio.getRating());
			          
	          db.insert("entrenament_jugador", null, cv_per);  		
	      Intent resultIntent = new Intent();
		  // The result is set before finish so the calling list sees RESULT_OK and reloads.
		  setResult(Activity.RESULT_OK, resultIntent);
		  finish();

         } catch (Exception e) {
   			throw new WelvonorException(0, "insertarNouEntreno",getApplicationContext());
         } finally {
        	 db.close();
        }	
	}
	
	/**
	 * Actualitza la valoració del jugador a la bd
	 * @throws a WelvonorException
	 */
	public void updateEntrenoJugador() throws WelvonorException {
		Log.v("EntrenamentValoracioActivity", "insertarNouEntreno");
		
         DataBaseHelper dbh=new DataBaseHelper(this);    
         SQLiteDatabase db= dbh.getWritableDatabase();
         try{   			 
	      	RatingBar valoracio = (RatingBar) findViewById(R.id.valoracio_bar);
	      	
	         ContentValues cv_per =new ContentValues();
	         cv_per.put("identreno",identreno);  
	         cv_per.put("idjugador",idjugador);
	         // Only valoracio changes value; identreno and idjugador are written with the same
	         // values they are matched on.
	         cv_per.put("valoracio",(int) valoracio.getRating());
	       
	          // The WHERE clause is built from the two int keys and matches the single
	          // player-training pair loaded in onCreate.
	          db.update("entrenament_jugador",cv_per,"identreno=" + Integer.toString(identreno) + " AND idjugador="  + Integer.toString(idjugador), null);
	      Intent resultIntent = new Intent();
		  setResult(Activity.RESULT_OK, resultIntent);
		  finish();

         } catch (Exception e) {
   			// Any failure, including one from setResult or finish, is rethrown as a
   			// WelvonorException after the finally block closes the database.
   			throw new WelvonorException(0, "insertarNouEntreno",getApplicationContext());
         } finally {
        	 db.close();
        }	
	}



}
