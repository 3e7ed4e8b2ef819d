/*
 * Shows a single text field for a note tied to a match. The launching intent supplies idpartit,
 * accio and idnota, and with accio 2 the field is pre-filled from the stored note. Save then
 * either inserts a new note plus its link row (accio 1) or rewrites the existing note's text
 * (accio 2). Both save paths close the database, set RESULT_OK and finish; Cancel finishes without
 * setting a result, so the caller sees RESULT_CANCELED.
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
import com.welvonor.objectes.notaPartit;

import java.util.Calendar;

public class PartitInfoNotaActivity  extends Activity{
	EditText text;
	Button btnSave;
	Button btnCancel;
	final Context context = this;
	int idpartit;
	ListView listNotes;
	/**
	 * Overwritten in onCreate from the intent; Bundle.getInt gives 0 for a missing key, and with 0
	 * the Save button does nothing.
	 */
	int accio = 1;
	/**
	 * Read only when accio is 2, as the key of the note to load and update.
	 */
	int idnota;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		idpartit = this.getIntent().getExtras().getInt("idpartit");
		accio = this.getIntent().getExtras().getInt("accio");
		idnota = this.getIntent().getExtras().getInt("idnota");
		// Every branch loads the same layout, so accio only changes behaviour after the views are
		// found.
		switch (accio) {
		case 1:
			setContentView(R.layout.partit_nota);
			break;
		case 2:
			setContentView(R.layout.partit_nota);
			break;
		default:
			setContentView(R.layout.partit_nota);
			break;
		}
		btnSave = (Button) findViewById(R.id.partit_nota_save);
		btnCancel = (Button) findViewById(R.id.partit_nota_cancel);
		text = (EditText) findViewById(R.id.partit_nota_text);
		// The fill must come after the findViewById calls, since omplir writes into text.
		if (accio==2){
			omplir();
		}
		
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (accio==1){
					insertar();
				}else if (accio==2){
					editar();
				}
			}
			
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}



	public void insertar(){
		DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
    	SQLiteDatabase db = dbh.getWritableDatabase();    			    			    	
		Calendar c = Calendar.getInstance(); 
    	int any = c.get(Calendar.YEAR); 
    	int mes = c.get(Calendar.MONTH); 
    	int dia = c.get(Calendar.DATE);
    	// Builds a number from the current year, month and day, giving month and day below 10 a
    	// leading zero, so month index 2 and day 7 append as 02 and 07; the month is Calendar's
    	// zero-based index as returned.
    	StringBuilder dnais = new StringBuilder();
    	dnais.append(Integer.toString(any));
    	if (mes<10) dnais.append('0');
    	dnais.append(Integer.toString(mes));
    	if (dia<10) dnais.append('0');
    	dnais.append(Integer.toString(dia));
		ContentValues cv_not = new ContentValues();
		cv_not.put("nota", text.getText().toString());		
		cv_not.put("datetime", Integer.parseInt(dnais.toString()));		
		// The row id returned by this insert becomes the idnota of the link row, so the note must
		// be written before the notes_partit row.
		int idnota_insert = (int) db.insert("notes", null, cv_not);
		ContentValues cv_notP = new ContentValues();
		cv_notP.put("idnota", idnota_insert);	
		cv_notP.put("idpartit", idpartit);	
		int rowIdPartit = (int) db.insert("notes_partit", null, cv_notP);
		db.close();
		Intent resultIntent = new Intent();
		setResult(RESULT_OK, resultIntent);
		finish();
	}
	
	public void editar(){
		DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
    	SQLiteDatabase db = dbh.getWritableDatabase();    			    					
		ContentValues cv_notJ = new ContentValues();
		cv_notJ.put("nota", text.getText().toString());
		// Only the text changes; the datetime stored at insert stays as it was.
		db.update("notes", cv_notJ, "idnota=" + Integer.toString(idnota), null);
		db.close();
		Intent resultIntent = new Intent();
		setResult(RESULT_OK, resultIntent);
		finish();	
	}
	
	public void omplir(){
		notaPartit np = new notaPartit();
		try {
			// If loading throws, the exception is ignored and the field stays empty.
			np = np.recuperarInfoNota(idnota, context);
			text.setText(np.getTextNota());
		} catch (WelvonorException e) {
			
		}
	}

}
