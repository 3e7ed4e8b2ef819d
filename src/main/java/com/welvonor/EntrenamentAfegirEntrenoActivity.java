/*
 * Shows a form for a new training session of the team whose id arrives in the "idequip" extra, and
 * saves it as one row of the "entrenament" table. onCreate wires the views: touching the scroll
 * area hides the soft keyboard, Accept runs insertarNouEntreno and Cancel just finishes.
 * insertarNouEntreno reads the name, date, time and description views, packs the date and time
 * into integers, inserts the row and hands RESULT_OK back before finishing.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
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
import com.welvonor.exception.WelvonorException;

@SuppressWarnings("unused")
public class EntrenamentAfegirEntrenoActivity extends Activity
{	
	/**
	 * Team id from the launching intent, written into each row this screen inserts.
	 */
	private int idequip = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entrenament_info_tabinfo);
		
		Bundle extras = getIntent().getExtras();
		this.idequip = extras.getInt("idequip");
		
		
		//definim que s'haura de fer quan toquin l'scroll
		ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
		// Returning false lets the ScrollView still handle the touch, so scrolling keeps working
		// while the keyboard is hidden.
		scroll.setOnTouchListener(new View.OnTouchListener() 
		{
		  public boolean onTouch(View v, MotionEvent event) 
		  {
		   InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		   inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		   return false;
		  }
		 });
				
		 
		
		//definir l'acció del boto "acceptar"
		Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
		nou_jug.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				// Any exception from the insert is discarded here, so on failure the activity
				// stays open and no result is set.
				try 
				{
					insertarNouEntreno();
				} 
				catch (Exception e) 
				{}
			}
		});
		
		//definir l'acció del boto "cancelar"
		Button cancel = (Button) findViewById(R.id.botoCancelar);
		cancel.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				finish();
			}
		});
	}
	
	
	public void insertarNouEntreno() throws WelvonorException
	{
			Log.v("EntrenamentAfegirEntreno","insertarNouEntreno");
			
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			
		try
		{

			EditText nom = (EditText) findViewById(R.id.entreno_nom);
			DatePicker data_entreno = (DatePicker) findViewById(R.id.entreno_data);
			TimePicker hora_entreno = (TimePicker) findViewById(R.id.entreno_hora);
			EditText descripcio = (EditText) findViewById(R.id.entreno_descripcio);
			
			ContentValues cv_per = new ContentValues();
			
			// An empty name stops the insert before any column is filled.
			if(nom.getText().toString().equals(""))
				throw new WelvonorException(2,getString(R.string.inf_nom), getApplicationContext());
			
			cv_per.put("idequip", idequip);
			cv_per.put("nom", nom.getText().toString());
			cv_per.put("duracio", 0);
			cv_per.put("observacions", descripcio.getText().toString());
			int any = data_entreno.getYear();
			// DatePicker months start at 0, so one is added to store 1 to 12.
			int mes = (data_entreno.getMonth()+1);
			int dia = data_entreno.getDayOfMonth();
			// Builds the year followed by a two-digit month and a two-digit day, so month index 2
			// and day 5 append 03 and 05 after the year. As an int, this sorts in date order for
			// four-digit years.
			StringBuilder dnais = new StringBuilder();
			
			dnais.append(Integer.toString(any));
			if(mes < 10)
				dnais.append('0');
			dnais.append(Integer.toString(mes));
			if(dia < 10)
				dnais.append('0');
			dnais.append(Integer.toString(dia));
			
			cv_per.put("data_inici", Integer.parseInt(dnais.toString()));
			
			int hora = hora_entreno.getCurrentHour();
			int minut = hora_entreno.getCurrentMinute();
			// Builds the hour and then a two-digit minute. 9:05 gives "0905", which parseInt
			// stores as 905, so the hour is the value divided by 100 and the minute is the
			// remainder.
			StringBuilder shora = new StringBuilder();
			
			if(hora < 10)
				shora.append('0');
			shora.append(Integer.toString(hora));
			if(minut < 10)
				shora.append('0');
			shora.append(Integer.toString(minut));
			
			cv_per.put("hora_inici", Integer.parseInt(shora.toString()));
			cv_per.put("actiu", 1);
			int f = (int) db.insert("entrenament", null, cv_per);
			
			Intent resultIntent = new Intent();
			
			// RESULT_OK with an empty intent tells the caller that a row was written.
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} 
		catch (Exception e) 
		{
			throw new WelvonorException(0,"insertarNouEntreno", getApplicationContext());
		} 
		finally
		{
			// Runs after finish() as well, so the database is closed on success and on failure.
			db.close();
		}
	}

}
