/*
 * Shows a full-screen form that creates or edits a row of the partit table for the active team.
 * onCreate reads an idpartit extra. A value of -1 leaves p null, which means insert mode. Any
 * other value loads that record into p, and the Accept button and informarCamps both branch on
 * whether p is set. The rival and competicio lists are loaded into rList and rListc, and their
 * names are shown in two spinners in the same order, so a spinner position is used directly as a
 * list index. Saving stores the date as a yyyyMMdd integer and the time as an hour-and-minute
 * integer, and informarCamps decodes both when editing.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.competicio;
import com.welvonor.objectes.rival;
import com.welvonor.partits.partit;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class PartitsAfegirEditarActivity extends Activity {

	/**
	 * idpartit comes from the launching intent and is -1 for a new record. idequip is the active
	 * team read through utils and is written into every inserted or updated row.
	 */
	private int idequip, idpartit;
	/**
	 * Holds the loaded record in edit mode and stays null in insert mode.
	 */
	private partit p=null;
	/**
	 * Kept in the same order as the rival spinner entries, so position i in the spinner is
	 * rList.get(i). rListc follows the same rule for the competicio spinner.
	 */
	ArrayList<rival> rList= new ArrayList<rival>();
	ArrayList<competicio> rListc= new ArrayList<competicio>();

	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Window features must be requested before setContentView, so the title removal and
        // full-screen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , 
        					 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.partit_info_tabinfo);
        
        try {

        	// Intent
        	Bundle extras = getIntent().getExtras();
        	idpartit = extras.getInt("idpartit");
        	idequip = utils.getEquipActiu(getApplicationContext());
        	
        	// Recuperar dades del partit si s'edita
        	if (idpartit!=-1) {
        		// Filling p here switches the form into edit mode further down.
        		p=new partit().RecuperarInfoPartit(getApplicationContext(), idpartit);
        	}

			// Carregar llista de rivals
        	rList = rival.llistaRivals(getBaseContext(), idequip);
            Spinner riv = (Spinner)findViewById(R.id.partit_rival);
            // Names are copied in list order so that spinner positions line up with rList indexes.
            String[] strings = new String[rList.size()]; 
            for (int i=0; i<strings.length; i++) {
            	strings[i] = rList.get(i).getNom();
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, strings);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            riv.setAdapter(adapter);
            
    		// Carregar les competicions
			rListc = competicio.llistaCompeticions(getApplicationContext());
			Spinner com=(Spinner)findViewById(R.id.partit_competicio);
			String[] stringcom = new String[rListc.size()]; 
			for (int i=0; i<stringcom.length; i++) {
				stringcom[i] = rListc.get(i).getNom();
			}
			ArrayAdapter<String> adapter_com = new ArrayAdapter<String>(this,
	                    android.R.layout.simple_spinner_item, stringcom);
		    adapter_com.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    com.setAdapter(adapter_com);			
			
	        // Si es editar
	        if (p!=null) { 
	        	// Runs only after both spinners have adapters, because informarCamps selects
	        	// entries by position in them.
	        	informarCamps();
	        } else {
	        	// Cas d'insertar, per defecte, Local
	        	RadioButton local=(RadioButton)findViewById(R.id.partit_local);
	        	// A new record defaults to the local option.
	        	local.setChecked(true);	        	
	        }
	        
        } catch (Exception ex) {  ex.printStackTrace(); }
        
		// Boto Acceptar
		Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
		// The buttons are wired even if loading above threw, since that exception is only printed.
		nou_jug.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    try {
			    	// In insert mode the activity is finished here after insertPartit. In edit
			    	// mode it stays open after the update. Any WelvonorException from either path
			    	// is swallowed, so a failed save leaves the form open.
			    	if (p==null) {
			    		insertPartit();
			    		finish();
			    	} else {
			    		updatePartit();	
			    	}
			    } catch (Exception e) { }
			}
		});        
        
		// Boto Cancelar
		Button cancel = (Button) findViewById(R.id.botoCancelar);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});		
        	
	}
	
	/**
	 * Copies the loaded record p into the form widgets. It requires p to be non-null and both
	 * spinner adapters to be set. Any failure, such as a stored date with fewer than eight digits,
	 * is rethrown as a WelvonorException.
	 */
	public void informarCamps() throws WelvonorException {	
		try {
	
			RadioButton local;
	    	RadioButton visitant;
	    	Spinner riv, comp;
	    	DatePicker data_partit;	
	    	TimePicker hora_partit;
	    	EditText descripcio;	    	 
	        
	        local=(RadioButton)findViewById(R.id.partit_local);
	        visitant=(RadioButton)findViewById(R.id.partit_visitant);
	        riv = (Spinner)findViewById(R.id.partit_rival);
	        comp = (Spinner)findViewById(R.id.partit_competicio);
	        data_partit = (DatePicker)findViewById(R.id.partit_data);
	        hora_partit = (TimePicker)findViewById(R.id.partit_hora);
	        descripcio = (EditText)findViewById(R.id.partit_descripcio);
	        
	        Log.v("informarCamps","1");

	        // A local value of 0 shows the visitor option, and any other value shows local.
	        if (p.getLocal()==0) {
	        	visitant.setChecked(true);
	        	local.setChecked(false);	       
	        } else {
	        	visitant.setChecked(false);
	        	local.setChecked(true);        	
	        }
	        
	        // Falls back to the first entry when no rival id matches. The loop does not stop at a
	        // match, so if several entries match, the last one is selected.
	        riv.setSelection(0);
			for (int i=0; i< riv.getAdapter().getCount(); i++) {
	    		if (rList.get(i).getIdRival()==p.getRival()) {
	    			riv.setSelection(i);
	    		}
			}	

			// Same matching rule for the competicio spinner, using rListc positions.
			comp.setSelection(0);
			for (int i=0; i< comp.getAdapter().getCount(); i++) {
	    		if (rListc.get(i).getIdCompeticio()==p.getIdcompeticio()) {
	    			comp.setSelection(i);
	    		}
			}			
			
	        Log.v("informarCamps","2");
	        
	        // The stored date is read as yyyyMMdd. Characters 0–3 give the year, 4–5 the month,
	        // and 6–7 the day. One is subtracted from the month because DatePicker months run from
	        // 0 to 11. The null listener attaches no change callback.
	        String dn = Integer.toString(p.getData());
	        Log.v("informarCamps 3",dn);
	        data_partit.init(Integer.parseInt(dn.substring(0,4)),Integer.parseInt(dn.substring(4,6))-1,Integer.parseInt(dn.substring(6,8)), null);
	
	        // The time is stored as hour*100+minute with leading zeros lost, so the digit count
	        // decides the split. 5 gives 0:05, 45 gives 0:45, 905 gives 9:05, and 1830 gives
	        // 18:30. Any other length leaves the picker unchanged.
	        String dh = Integer.toString(p.getHora());
	        Log.v("informarCamps 4",dh);
	        if (dh.length()==1) {
	        	hora_partit.setCurrentHour(0);
	        	hora_partit.setCurrentMinute(Integer.parseInt(dh.substring(0, 1)));
	        } else if (dh.length()==2) {
	           	hora_partit.setCurrentHour(0);
	           	hora_partit.setCurrentMinute(Integer.parseInt(dh.substring(0, 2)));	        	
	        } else if (dh.length()==3) {
	           	hora_partit.setCurrentHour(Integer.parseInt(dh.substring(0, 1)));
	           	hora_partit.setCurrentMinute(Integer.parseInt(dh.substring(1, 3)));		        	
	        } else if (dh.length()==4) {
	           	hora_partit.setCurrentHour(Integer.parseInt(dh.substring(0, 2)));	        	
	           	hora_partit.setCurrentMinute(Integer.parseInt(dh.substring(2, 4)));		        		        	
	        }
	
	        Log.v("informarCamps 5","5");
	        
	        // A null or empty note clears the field instead of showing "null".
	        if (p.getObs()==null || p.getObs().equals("")) {
	        	descripcio.setText("");
	        } else 
	        	{ descripcio.setText(p.getObs()); }
	        
	        Log.v("informarCamps 6","5");
	        
		} catch (Exception e) { throw new WelvonorException(0, 
                "informarCamps", getApplicationContext()); }	        
	}
	

	/**
	 * Builds a new row from the form, inserts it into partit with actiu set to 1, sets RESULT_OK
	 * and finishes the activity. Any exception becomes a WelvonorException, and the database is
	 * closed in finally.
	 */
	public void insertPartit() throws WelvonorException {
		Log.v("EntrenamentAssitenciaActivity", "insertPartitugador");
		DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		
		try {		 

	    	RadioButton local;
	    	RadioButton visitant;
	    	Spinner riv, comp;
	    	DatePicker data_partit;	
	    	TimePicker hora_partit;
	    	EditText descripcio;
	        
        	local=(RadioButton)findViewById(R.id.partit_local);
	        visitant=(RadioButton)findViewById(R.id.partit_visitant);
	        riv = (Spinner)findViewById(R.id.partit_rival);
	        comp = (Spinner)findViewById(R.id.partit_competicio);
	        data_partit = (DatePicker)findViewById(R.id.partit_data);
	        hora_partit = (TimePicker)findViewById(R.id.partit_hora);
	        descripcio = (EditText)findViewById(R.id.partit_descripcio);       	 		           
					                			
			ContentValues cv_per = new ContentValues();
	
			cv_per.put("idequip", idequip);
			cv_per.put("idtemporada", idequip);
			// The selected positions index rListc and rList directly. With an empty list the
			// spinner has no selection (-1), get throws, and the failure surfaces as a
			// WelvonorException.
			cv_per.put("idcompeticio", rListc.get(comp.getSelectedItemPosition()).getIdCompeticio());
			cv_per.put("rival", rList.get(riv.getSelectedItemPosition()).getIdRival());
			
			// The local column is 1 when the local option is checked and 0 otherwise.
			if (local.isChecked()) {
				cv_per.put("local", 1);
			} else {
				cv_per.put("local", 0);
			}
			
        	int any = data_partit.getYear();
        	// getMonth is zero-based, so one is added before storing.
        	int mes = data_partit.getMonth()+1;
        	int dia = data_partit.getDayOfMonth();
                	
        	// Zero padding keeps the month and day at two digits each, so the parsed integer has
        	// the yyyyMMdd layout that informarCamps slices by position. For example, month 3 and
        	// day 7 append 03 and 07 after the four-digit year.
        	StringBuilder dnais = new StringBuilder();
        	dnais.append(Integer.toString(any));
        	if (mes<10) {
        		dnais.append('0');
        	}
        	dnais.append(Integer.toString(mes));
        	if (dia<10) {
        		dnais.append('0');
        	}
        	dnais.append(Integer.toString(dia));
        	Log.v("Pere insertpartit",dnais.toString());        	
        	
			cv_per.put("data", Integer.parseInt(dnais.toString()));
        	
        	int hora = hora_partit.getCurrentHour();
        	int minut = hora_partit.getCurrentMinute();
        	
        	// The hour is padded too, but parseInt drops a leading zero. For example, 9:05 builds
        	// "0905" and stores 905, which is why informarCamps handles three-digit values.
        	StringBuilder shora = new StringBuilder();
        	if (hora<10) {
        		shora.append('0');
        	}
        	shora.append(Integer.toString(hora));
        	if (minut<10) {
        		shora.append('0');
        	}
        	
        	shora.append(Integer.toString(minut));
        	cv_per.put("hora", Integer.parseInt(shora.toString()));
        	cv_per.put("observacions", descripcio.getText().toString());
        	// actiu is set only on insert. updatePartit leaves the existing value as it is.
        	cv_per.put("actiu", 1);
        	
			// Insertar el partit
        	db.insert("partit", null, cv_per);

			Intent resultIntent = new Intent();
			// Reports success to an activity that started this one for a result.
			setResult(Activity.RESULT_OK, resultIntent);

			db.close();
			
			finish();

		} catch (Exception e) { throw new WelvonorException(0, 
				"insertPartit", getApplicationContext()); 
		} finally {
			db.close();
		}
	}	

	/**
	 * Builds the same columns as insertPartit, except actiu, and updates the row whose idpartit
	 * equals p's id, so p must be non-null. It sets RESULT_OK but does not finish the activity
	 * itself.
	 */
	public void updatePartit() throws WelvonorException {
			Log.v("EntrenamentAfegirEntreno","updatePartit");
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();

			try {		 

		    	RadioButton local;
		    	RadioButton visitant;
		    	Spinner riv, comp;
		    	DatePicker data_partit;	
		    	TimePicker hora_partit;
		    	EditText descripcio;
		        
	        	local=(RadioButton)findViewById(R.id.partit_local);
		        visitant=(RadioButton)findViewById(R.id.partit_visitant);
		        riv = (Spinner)findViewById(R.id.partit_rival);
		        comp = (Spinner)findViewById(R.id.partit_competicio);
		        data_partit = (DatePicker)findViewById(R.id.partit_data);
		        hora_partit = (TimePicker)findViewById(R.id.partit_hora);
		        descripcio = (EditText)findViewById(R.id.partit_descripcio);       	 		           
						                			
				ContentValues cv_per = new ContentValues();
		
				cv_per.put("idequip", idequip);
				cv_per.put("idcompeticio", idequip);
				cv_per.put("idtemporada", idequip);
				// The selected spinner positions index rListc and rList directly, as in
				// insertPartit.
				cv_per.put("idcompeticio", rListc.get(comp.getSelectedItemPosition()).getIdCompeticio());
				cv_per.put("rival", rList.get(riv.getSelectedItemPosition()).getIdRival());
				
				if (local.isChecked()) {
					cv_per.put("local", 1);
				} else {
					cv_per.put("local", 0);
				}
				
	        	// The date and time encoding mirrors insertPartit, so informarCamps can decode the
	        	// stored values the same way.
	        	int any = data_partit.getYear();
	        	int mes = data_partit.getMonth()+1;
	        	int dia = data_partit.getDayOfMonth();
	                	
	        	StringBuilder dnais = new StringBuilder();
	        	dnais.append(Integer.toString(any));
	        	if (mes<10) {
	        		dnais.append('0');
	        	}
	        	dnais.append(Integer.toString(mes));
	        	if (dia<10) {
	        		dnais.append('0');
	        	}
	        	dnais.append(Integer.toString(dia));
	        	
				cv_per.put("data", Integer.parseInt(dnais.toString()));
	        	
	        	int hora = hora_partit.getCurrentHour();
	        	int minut = hora_partit.getCurrentMinute();
	        	
	        	StringBuilder shora = new StringBuilder();
	        	if (hora<10) {
	        		shora.append('0');
	        	}
	        	shora.append(Integer.toString(hora));
	        	if (minut<10) {
	        		shora.append('0');
	        	}
	        	
	        	shora.append(Integer.toString(minut));
	        	// For example, 18:30 builds "1830" and stores 1830, and 0:05 builds "0005" and
	        	// stores 5.
	        	cv_per.put("hora", Integer.parseInt(shora.toString()));
	        	cv_per.put("observacions", descripcio.getText().toString());	        	

				//	Actualitzar el partit
				db.update("partit", cv_per, "idpartit=" + Integer.toString(p.getIdpartit()), null);

				Intent resultIntent = new Intent();
				setResult(Activity.RESULT_OK, resultIntent);

				db.close();

			} catch (Exception e) { throw new WelvonorException(0, 
					"updatePartit", getApplicationContext()); 
			} finally {
				db.close();
			}
		}	


}
