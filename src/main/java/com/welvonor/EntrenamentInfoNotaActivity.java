/*
 * Shows a form for one note tied to a training session, and either creates the note or edits it.
 * The intent extras pick the session, the action and the note: action 1 inserts the note, and
 * action 2 first fills the field from the stored note and then overwrites its text. Saving in
 * either mode ends with RESULT_OK so the caller can refresh. Cancel finishes without setting a
 * result.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.notaEntreno;

import java.util.Calendar;

public class EntrenamentInfoNotaActivity extends Activity {

	int identreno;
	int accio = 1;
	int idnota;
	final Context context = this;
    Button btnSave;
    Button btnCancel;
    EditText text;
	ListView listNotes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    // Bundle.getInt returns 0 for a missing key. A missing "accio" therefore replaces the
	    // field's default of 1 with 0, and Save then does nothing.
	    identreno = getIntent().getExtras().getInt("identreno");	
	    accio = getIntent().getExtras().getInt("accio");         
	    idnota = getIntent().getExtras().getInt("idnota");

	    // Every branch loads the same layout, so the action only changes behaviour further down.
	    switch (accio){
		    case 1:
		    	setContentView(R.layout.entreno_nota);
		    	break;
		    case 2:
		    	setContentView(R.layout.entreno_nota);
		    	break;
		    default:
		    	setContentView(R.layout.entreno_nota);
		    	break;
	    }
		
		//Agafem els botons
		btnSave = (Button) findViewById(R.id.entreno_nota_save);
		btnCancel = (Button) findViewById(R.id.entreno_nota_cancel);
		text = (EditText) findViewById(R.id.entreno_nota_text);
		
		// Must run after "text" is bound, because omplir writes into that field.
		if (accio == 2) omplir();
		//Listeners dels botons
		btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (accio == 1 )insertar();
					else if (accio == 2) editar();
				}
			});
			
		btnCancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					finish();
				}
			});
	}
	
    public void insertar() {
    	DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
		SQLiteDatabase db = dbh.getWritableDatabase();
		
		// Builds the date as a yyyymmdd integer; month and day are zero-padded, so month 3 and day
		// 5 append "03" and "05", giving year*10000 + 305.
		Calendar c = Calendar.getInstance();
        int any = c.get(Calendar.YEAR);
        int mes = c.get(Calendar.MONTH) + 1;
        int dia = c.get(Calendar.DAY_OF_MONTH);
  		StringBuilder dnais = new StringBuilder();
  		dnais.append(Integer.toString(any));
  		if (mes < 10) dnais.append('0');
  		dnais.append(Integer.toString(mes));
  		if (dia < 10) dnais.append('0');
  		dnais.append(Integer.toString(dia));
		
		//Insertem la nota
    	ContentValues cv_not = new ContentValues();  
 		 cv_not.put("nota", text.getText().toString());
 		 cv_not.put("datetime", Integer.parseInt(dnais.toString()));
 		 
 		 // insert returns the new row id, and the link row below uses it as the note key.
 		 int idnota_insert = (int) db.insert("notes", null, cv_not);
 		 
 		// Insertem la relacio entreno-nota
 		ContentValues cv_notE = new ContentValues();  
 		cv_notE.put("idnota", idnota_insert);
 		cv_notE.put("identreno", identreno);
 		// This second row is what ties the new note to session "identreno".
 		int i = (int) db.insert("notes_entreno", null, cv_notE);
      	db.close();
      	Intent resultIntent = new Intent();
      	// The empty result intent only signals success, and the caller reloads on RESULT_OK.
      	this.setResult(RESULT_OK,resultIntent);
      	this.finish();
    }  
		
       public void editar() {    		
			
	       	DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
			SQLiteDatabase db = dbh.getWritableDatabase();
			
			//Actualitzem la nota
	      	ContentValues cv_notJ = new ContentValues();  
    		cv_notJ.put("nota", text.getText().toString());
   		 	// Only the text column changes, so the note keeps its original datetime and its
   		 	// session link.
   		 	db.update("notes", cv_notJ, "idnota=" + Integer.toString(idnota), null);
		 			       
    		 	db.close();
		      	Intent resultIntent = new Intent();
		      	this.setResult(RESULT_OK,resultIntent);
		      	this.finish();
		}

       public void omplir(){		
    	   
    	   notaEntreno nj = new notaEntreno();
    	   
    	   try {
    		   // If loading fails, the exception is swallowed and the field stays empty.
    		   text.setText(nj.recuperarInfoNota(idnota, context).getTextNota());
    	   }catch(WelvonorException me){}
       }	
       
}
