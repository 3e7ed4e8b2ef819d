/*
 * Lets a user record or change one weight reading for the player linked to the person passed in
 * the intent. onCreate reads the extras, looks up the player id, sets up a SeekBar that picks the
 * weight in hundredths above 20, and wires the save and cancel buttons. Rows in pes_jugador are
 * keyed by player id and an integer date made of the year, a two-digit month and a two-digit day,
 * and each weight is stored multiplied by 100. In edit mode omplir loads the stored row first and
 * the date picker is locked, so the update hits that same key; insertar and editar both close the
 * screen with RESULT_OK.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.Pes;
import com.welvonor.objectes.jugador;
import com.welvonor.utils.utils;

public class JugadorInfoPesActivity extends Activity { 
	final Context context = this;
	DatePicker datapes;
	EditText text;
	int idpersona;
	int idjugador;
	Button btnSave, btnCancel;

	int accio = 1; //1 -> nou, 2-> editar
	/**
	 * Date key of the row being edited, in the same year-month-day integer form as the stored data
	 * column; in new mode the save handler overwrites it from the picker before any write.
	 */
	int data;
	/**
	 * Weight currently shown, in display units; it is written to the database times 100, so 72.5
	 * is stored as 7250.
	 */
	float pespantalla = 0;
	
	private SeekBar pesControl;
	TextView pesTotal;
	ListView listNotes;
	String sUnitatPes ="";
     
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);    
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // getExtras() is used without a null check, so the caller must supply idpersona, accio
        // and, when editing, data.
        idpersona=getIntent().getExtras().getInt("idpersona");
        accio = getIntent().getExtras().getInt("accio");
        data = getIntent().getExtras().getInt("data");
        
        // If the lookup throws, the form closes.
        try {
        	jugador j = new jugador();
        	idjugador=j.RecuperarInfoJugadorPersona(context, idpersona).getIdjugador();        	
		} catch (WelvonorException e) {
			e.printStackTrace();
			finish();
			return;
		}

        switch(accio)
        {
        case 1:
        	setContentView(R.layout.jugador_pes_nou);
        	break;
        case 2:
        	setContentView(R.layout.jugador_pes_nou);
        	break;
     
        default:
        	setContentView(R.layout.jugador_pes_nou);
        	break;
        }
        
        datapes=(DatePicker) findViewById(R.id.pes_data);
        pesControl=(SeekBar) findViewById(R.id.pes_bar);
        pesTotal=(TextView) findViewById(R.id.pes_total);
        
        Log.v("seek",pesControl.toString());
        
        
        String[] aPeso= getResources().getStringArray(R.array.upeso);
		int nUnitatPes = 0;
		// getUnitatPes returns -1 when no unit is set, and index 0 of the upeso array is then used
		// as the unit label.
		if(utils.getUnitatPes(getApplicationContext())!= -1)
		{
			nUnitatPes = utils.getUnitatPes(getApplicationContext());
		}
		sUnitatPes=aPeso[nUnitatPes];

        // Slider progress 0 stands for 20 units, so the starting label matches the low end of the
        // bar.
        pespantalla = utils.Redondear(20, 2);
        pesTotal.setText(Float.toString(pespantalla) + " " + sUnitatPes);
        
        pesControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() { 
        	// Holds the latest progress so that the label is recomputed only once, when the drag
        	// ends.
        	int progressChanged = 0; 
        	
        @Override 
        public void onStopTrackingTouch(SeekBar seekBar) { 
	        // Each progress step is one hundredth of a unit above 20; progress 5250 gives 20 +
	        // 52.5 = 72.5.
	        pespantalla=utils.Redondear(20+(progressChanged/100f), 2);
	        pesTotal.setText(Float.toString(pespantalla) + " " + sUnitatPes);
        } 
	
        @Override 
        public void onStartTrackingTouch(SeekBar seekBar) { 
        } 
	
        @Override 
        public void onProgressChanged(SeekBar seekBar, int progress, 
	        boolean fromUser) { 
	        progressChanged = progress;

        } 
        }); 
       btnSave = (Button) findViewById(R.id.jugador_pes_save);
       btnCancel = (Button) findViewById(R.id.jugador_pes_cancel);
      
      if(accio == 2)
      {
    	  // omplir must run after pesControl, pesTotal and datapes are bound and sUnitatPes is
    	  // set, because it writes to all of them.
    	  omplir();
		  //activar o desactivar el uso de la fecha
		  datapes.setEnabled(false);
      }
       
       
   
      btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(accio == 1)
            	{
            		//Antes de insertar comprobar que ese peso no hay estado añadido
            		try {
            			int any=datapes.getYear();
            			int mes=datapes.getMonth();
            			int dia=datapes.getDayOfMonth();
            			StringBuilder dnais = new StringBuilder();
            			dnais.append(Integer.toString(any));
            			// Month and day are zero-padded to two digits so the key always has the
            			// same width; month 3 becomes "03" and day 7 becomes "07". The month is
            			// used exactly as DatePicker returns it.
            			if(mes<10)
            				dnais.append('0');
            			dnais.append(Integer.toString(mes));
            			if(dia<10)
            				dnais.append('0');
            			dnais.append(Integer.toString(dia));
            			Log.v("insertar",dnais.toString());
						// In new mode a row may already exist for this player and date; editar
						// then updates it instead of inserting a second row.
						Pes paux = Pes.recuperarInfoPes(getApplicationContext(), idjugador, Integer.parseInt(dnais.toString()));
						// data must be set before editar runs, because its WHERE clause matches on
						// this field.
						data = Integer.parseInt(dnais.toString());
						if(paux == null)
							insertar();
						else
							editar();
					} catch (WelvonorException e) {
						e.printStackTrace();
					}
            	}
            	else if(accio == 2)
            	{
            		editar();
            	}
           }
       });
      
      btnCancel.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
        	  finish();
        	 
          }
      });
    

    }
    
    public void insertar()
    {
    	DataBaseHelper dbh=new DataBaseHelper(getBaseContext());
		SQLiteDatabase db=dbh.getWritableDatabase();
	
		int any=datapes.getYear();
		int mes=datapes.getMonth();
		int dia=datapes.getDayOfMonth();
		StringBuilder dnais = new StringBuilder();
		dnais.append(Integer.toString(any));
		if(mes<10)
			dnais.append('0');
		dnais.append(Integer.toString(mes));
		if(dia<10)
			dnais.append('0');
		dnais.append(Integer.toString(dia));
		ContentValues cv_pes= new ContentValues();
		cv_pes.put("data", Integer.parseInt(dnais.toString()));
		cv_pes.put("idjugador", idjugador);
		// Stored as hundredths of a unit, the inverse of the division by 100 in omplir.
		cv_pes.put("pes",pespantalla*100);
		int i=(int) db.insert("pes_jugador", null, cv_pes);
		db.close();
		//retornar a la activitat anterior amb les dades obtingudes
		Intent resultIntent = new Intent();
		setResult(Activity.RESULT_OK, resultIntent);
		finish();

    }
    
    public void editar()
    {
        DataBaseHelper dbh=new DataBaseHelper(getBaseContext());
      	SQLiteDatabase db=dbh.getWritableDatabase();
        ContentValues cv_notJ= new ContentValues();
        cv_notJ.put("pes", pespantalla*100);
		// Only the weight changes; player id and date select the row and stay as they were.
		db.update("pes_jugador", cv_notJ, "idjugador" + "=" + Integer.toString(idjugador) + " AND data" + "=" + Integer.toString(data), null);
		db.close();
		//retornar a la activitat anterior amb les dades obtingudes
		Intent resultIntent = new Intent();
		setResult(Activity.RESULT_OK, resultIntent);
		finish();
		
    
    }
    
    /**
     * Loads the stored row into the controls. A WelvonorException leaves the defaults in place.
     */
    public void omplir()
    {
		try {
			Log.v("omplir", Integer.toString(idjugador));
			Log.v("omplir", Integer.toString(data));
			Pes pes = Pes.recuperarInfoPes(getApplicationContext(), idjugador, data);
	        pespantalla=pes.getPes()/100.0f;
			// Inverts the slider mapping: a stored 7250 gives progress 5250, which the listener
			// maps back to 72.5.
			pesControl.setProgress(pes.getPes()-2000);
			pesTotal.setText(Float.toString(pespantalla) + " " + sUnitatPes);
			String dn = Integer.toString(pes.getData());
			// The stored date is split by character position, so it must have eight digits: four
			// for the year, two for the month, two for the day.
			datapes.init(Integer.parseInt(dn.substring(0, 4)), Integer.parseInt(dn.substring(4, 6)), Integer.parseInt(dn.substring(6, 8)), null);
	    	data = pes.getData();
	    } catch (WelvonorException e) {
			
		}
     }

}
