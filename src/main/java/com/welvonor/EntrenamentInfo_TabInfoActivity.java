/*
 * Edits the name, start date, start time and notes of one training session. The session is loaded
 * into "e", and informarCamps copies it into the widgets. Accept writes the widgets back with
 * UpdateEntreno and reloads, so the form shows what was stored. Cancel reloads and discards
 * unsaved edits. The date is stored as a yyyymmdd integer and the time as an hhmm integer that
 * loses its leading zeros.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.entrenament.entreno;
import com.welvonor.exception.WelvonorException;

public class EntrenamentInfo_TabInfoActivity extends Activity {
		
	private entreno e;
	private int identreno = -1;

		
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.entrenament_info_tabinfo);
	
	// A missing extra yields 0, which then fails to load and is only logged.
	identreno = getIntent().getExtras().getInt("identreno");
    		
	try{	
		e = new entreno().RecuperarInfoEntreno(getApplicationContext(), identreno);
		informarCamps();
	}
	catch (Exception exe) {Log.v ("EntrenamentInfo_TabInfoActivity",exe.toString());}
	
	ScrollView scroll;
	scroll = (ScrollView) findViewById(R.id.scroll);
	// Touching the scroll area hides the soft keyboard. Returning false still lets the ScrollView
	// handle the touch as a scroll.
	scroll.setOnTouchListener(new View.OnTouchListener() {					
            @Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager inputManager = (InputMethodManager)EntrenamentInfo_TabInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); 
				View focus = getCurrentFocus();
				if (focus != null)
				   inputManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
				}
			});

    Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
	nou_jug.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try{
					// Reloading right after the update resets the widgets to the stored values,
					// including the time once its leading zeros are dropped.
					UpdateEntreno(); 
					e = new entreno().RecuperarInfoEntreno(getApplicationContext(), identreno);
					informarCamps();
				} catch (Exception e){}
			}
		});
	
	Button cancel = (Button) findViewById(R.id.botoCancelar);
	cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				try{
					// Reloading from the database throws away any unsaved edits in the widgets.
					e = new entreno().RecuperarInfoEntreno(getApplicationContext(), identreno);
					informarCamps();
				} catch (Exception e){}
			}
		});				
	}
	
    /**
     * Loads the session row by id into "e", leaving the last two constructor arguments null. If no
     * row matches, "e" stays unchanged. Any error is rethrown as WelvonorException, and the
     * database is closed in every case.
     */
    public void RecuperarInfoEntreno() throws WelvonorException{   
        DataBaseHelper dbh = new DataBaseHelper(this);
 		SQLiteDatabase db = dbh.getReadableDatabase(); 
 		String q;
 		Cursor c;
 		try{
 		 q = "SELECT * FROM entrenament WHERE identreno=" + Integer.toString(identreno);
  		 c = db.rawQuery(q,null);
  		 if (c.moveToFirst()) {
  			 this.e = new entreno(c.getInt(c.getColumnIndex("identreno")),
  				   	   	c.getInt(c.getColumnIndex("idequip")),
  				   	   	c.getInt(c.getColumnIndex("data_inici")),
  				   	   	c.getInt(c.getColumnIndex("hora_inici")),
  				   	   	c.getInt(c.getColumnIndex("duracio")),
  				   	   	c.getString(c.getColumnIndex("observacions")),
  				   	   	c.getString(c.getColumnIndex("nom")),
  				   	    null,
  				   	 	null);
  		 }
 	      	c.close();  			
 	}
        catch (Exception e) {   
        	throw new WelvonorException(0,"RecuperarInfoEntreno", getApplicationContext());
        }
        finally {
        	db.close();
        }
	}
	
    /**
     * Fills the form from "e". Any failure, such as a null "e" or a short date, is rethrown as
     * WelvonorException.
     */
    public void informarCamps() throws WelvonorException{
   
	     try{  	     
	    	EditText nom;
			DatePicker data_entreno;
			TimePicker hora_entreno;
			EditText descripcio;
	     
			nom = (EditText) findViewById(R.id.entreno_nom);
			data_entreno = (DatePicker) findViewById(R.id.entreno_data);
			hora_entreno = (TimePicker) findViewById(R.id.entreno_hora);
			descripcio = (EditText) findViewById(R.id.entreno_descripcio);
			
	    	 Log.v("informarCamps a",e.getNom());
		     nom.setText(e.getNom());
		     Log.v("informarCamps b",Integer.toString(e.getDuracio()));
		     
		     // Characters 0-4 are the year, 4-6 the month and 6-8 the day. DatePicker months are
		     // 0-based, hence the minus 1. A value with fewer than eight digits makes substring
		     // throw.
		     String dn = Integer.toString(e.getData_inici());
		     Log.v("informarCamps dn",dn);
		     data_entreno.init(Integer.parseInt(dn.substring(0, 4)), Integer.parseInt(dn.substring(4, 6))-1, Integer.parseInt(dn.substring(6, 8)), null);
		     
		     Log.v("informarCamps dn",Integer.toString(e.getHora_inici()));
		     // The hhmm integer has lost its leading zeros, so its length picks the split: 7 reads
		     // as 00:07, 45 as 00:45, 905 as 9:05 and 1430 as 14:30. Any other length leaves the
		     // picker unchanged.
		     String dh = Integer.toString(e.getHora_inici());
		     Log.v("informarCamps dn",dh);
		     
		     //Si només teniem el minut
		     if (dh.length() == 1){
		    	 hora_entreno.setCurrentHour(0);
		    	 hora_entreno.setCurrentMinute(Integer.parseInt(dh.substring(0, 1)));		    	    	 
		     }
		     //Si només teniem el minut amb 0
		     else if (dh.length() == 2){
		    	 hora_entreno.setCurrentHour(0);
		    	 hora_entreno.setCurrentMinute(Integer.parseInt(dh.substring(0, 2)));
		     }
		     //Si tenim l'hora i el minut
		     else if (dh.length() == 3){
		    	 hora_entreno.setCurrentHour(Integer.parseInt(dh.substring(0, 1)));
		    	 hora_entreno.setCurrentMinute(Integer.parseInt(dh.substring(1, 3)));		    	    	 
		     }
		
		     else if (dh.length() == 4){
		    	 hora_entreno.setCurrentHour(Integer.parseInt(dh.substring(0, 2)));
		    	 hora_entreno.setCurrentMinute(Integer.parseInt(dh.substring(2, 4)));		    	    	 
		     }
				    	     
		     descripcio.setText(e.getObservacio());
	     } catch (Exception ex){throw new WelvonorException(0,"informarCamps", getApplicationContext());}
	}
    
    public void UpdateEntreno() throws WelvonorException{
    	Log.v ("EntrenamentInfo_TabInfoActivity","UpdateEntreno");
    	DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();
 		 
		try{   
			EditText nom;
			DatePicker data_entreno;
			TimePicker hora_entreno;
			EditText descripcio;
	     
			nom = (EditText) findViewById(R.id.entreno_nom);
			data_entreno = (DatePicker) findViewById(R.id.entreno_data);
			hora_entreno = (TimePicker) findViewById(R.id.entreno_hora);
			descripcio = (EditText) findViewById(R.id.entreno_descripcio);
    		
    		// Only name, notes, date and time are written, and all other columns of the row keep
    		// their values.
    		ContentValues cv_per = new ContentValues();
    		 cv_per.put("nom", nom.getText().toString());
    		 cv_per.put("observacions", descripcio.getText().toString());     		 
    		 //Gestió de la data
    		 int any = data_entreno.getYear();
       		 int mes = data_entreno.getMonth()+1;
       		 int dia = data_entreno.getDayOfMonth();
       		 
       		 // Zero-pads month and day, so month 3 and day 5 become year*10000 + 305, which
       		 // informarCamps splits again by position.
       		 StringBuilder dnais = new StringBuilder();
       		 dnais.append(Integer.toString(any));
       		 if (mes < 10) dnais.append('0');
       		 dnais.append(Integer.toString(mes));
       		 if (dia < 10) dnais.append('0');
       		 dnais.append(Integer.toString(dia));
       		 cv_per.put("data_inici", Integer.parseInt(dnais.toString()));
       		 
       		 //Gestió de l'hora
       		 int hora = hora_entreno.getCurrentHour();
       		 int minut = hora_entreno.getCurrentMinute();
       		 // 9:05 gives "0905", and parseInt turns it into 905. That is the three-digit case
       		 // informarCamps reads back.
       		 StringBuilder shora = new StringBuilder();
       		 if (hora < 10)shora.append('0');
       		 shora.append(Integer.toString(hora));
       		 if (minut < 10)shora.append('0');
       		 shora.append(Integer.toString(minut));
       		 cv_per.put("hora_inici", Integer.parseInt(shora.toString()));
    		 
    		 // The row is matched by e's id, so "e" must be loaded. If "e" is null, the call
    		 // throws and the error is rethrown.
    		 db.update("entrenament", cv_per, "identreno="+Integer.toString(e.getIdentreno()), null);
    		 	    		
		}
       catch(Exception ex){
    	   throw new WelvonorException(0,"insertarNouEntreno", getApplicationContext());
       } 
       finally{	
       	// Closing in finally releases the database even when the update throws.
       	db.close(); 
       	}  
       }
	
}
