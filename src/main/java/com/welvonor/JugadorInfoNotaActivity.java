/*
 * Creates or edits a text note for a player. onCreate reads idpersona, accio and idnota from the
 * intent and resolves the player id from the person before showing the form. With accio 1, Save
 * calls insertar; with accio 2, omplir fills the text first and Save calls editar. Both write
 * paths close the database and finish with RESULT_OK.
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
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.notaJugador;

import java.util.Calendar;

public class JugadorInfoNotaActivity extends Activity{
	final Context context = this;
	int idpersona,idnota,idjugador;
	/**
	 * 1 inserts and 2 edits. onCreate overwrites this default with the intent extra, which is 0
	 * when the key is absent, and then Save does nothing.
	 */
	int accio = 1;
	Button btnSave;
	Button btnCancel;
	ListView listNotes;
	EditText text;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        final Bundle extras = getIntent().getExtras();
 	    this.idpersona = extras.getInt("idpersona");
 	    this.accio = extras.getInt("accio");
 	    this.idnota = extras.getInt("idnota");
 	    
 	    jugador j;
	    
	    try {
	    	j = new jugador();
			// The note is linked by idjugador, resolved from the person. If lookup throws, the
			// form closes.
			this.idjugador = j.RecuperarInfoJugadorPersona(context, idpersona).getIdjugador();
	    } catch (WelvonorException e1) {
			e1.printStackTrace();
			finish();
			return;
		}
	    	    	
	    // Every case loads the same layout, so the mode only changes what Save does and whether
	    // the text is prefilled.
	    switch(this.accio){
	    	case 1: //  Nou :
	        	    setContentView(R.layout.jugador_nota);        	    
	        	    break;
	    	 case 2:
	    		    setContentView(R.layout.jugador_nota);
	    		    break;
	    	 default: 
	    		    setContentView(R.layout.jugador_nota);
	    		    break;
	    }
                
        
        this.btnSave = (Button) findViewById(R.id.jugador_nota_save);
        this.btnCancel = (Button) findViewById(R.id.jugador_nota_cancel);
        this.text = (EditText) findViewById(R.id.jugador_nota_text);
        
        if(this.accio == 2){
        	omplir();
        }
        
        this.btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(accio == 1) insertar();
				else if(accio == 2) editar();
			}
		});
        
        this.btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
	}
	
	/**
	 * Inserts the note, then a notes_jugador row linking the new note id to idjugador. The
	 * creation date uses the same yyyymmdd int with a 0-based month as birth dates, so year 2021,
	 * month 0 and day 3 give 20210003.
	 */
	public void insertar(){
    	DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
        SQLiteDatabase db = dbh.getWritableDatabase();
        
        //  Data del sistema (Data de creacio)
	    Calendar c = Calendar.getInstance();
	    int any = c.get(Calendar.YEAR);
	    int mes = c.get(Calendar.MONTH);
	    int dia = c.get(Calendar.DAY_OF_MONTH);
	    StringBuilder dnais = new StringBuilder();
	    dnais.append(Integer.toString(any));
	    if(mes < 10)
	    	dnais.append('0');
	    dnais.append(Integer.toString(mes));
	    if(dia < 10)
	    	dnais.append('0');
	    dnais.append(Integer.toString(dia));
	    
	    //  Creo el nou contentvalues: notes
	    ContentValues cv_not = new ContentValues();
        cv_not.put("nota", this.text.getText().toString());
        cv_not.put("datetime", Integer.parseInt(dnais.toString()));
        // insert returns the new row id, which is cast to int and reused as the idnota of the link
        // row.
        int idnota_insert = (int) db.insert("notes", null, cv_not);
        
        ContentValues cv_notJ = new ContentValues();
        cv_notJ.put("idnota", idnota_insert);
        cv_notJ.put("idjugador", this.idjugador);
        int i = (int) db.insert("notes_jugador", null, cv_notJ);
        
        db.close();

        Intent resultIntent = new Intent();
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
	}
	
	public void editar(){
		DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
        SQLiteDatabase db = dbh.getWritableDatabase();
        
        ContentValues cv_notJ = new ContentValues();
        cv_notJ.put("nota", this.text.getText().toString());
        // Only the text changes; the stored creation date is kept.
        db.update("notes", cv_notJ, "idnota="+Integer.toString(this.idnota), null);

        db.close();
        Intent resultIntent = new Intent();
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
	}
	
	/**
	 * Fills the text box with the existing note. If the lookup throws WelvonorException, the box
	 * stays empty.
	 */
	public void omplir(){
		notaJugador nj = new notaJugador();
		try {
			this.text.setText(nj.recuperarInfoNota(this.idnota, this.context).getTextNota());
		} catch (WelvonorException e) {
		}
	}
}
