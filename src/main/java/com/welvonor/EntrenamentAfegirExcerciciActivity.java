/*
 * Shows a form that adds one exercise to the training session whose id arrives in the "identreno"
 * extra, saving it as a row of "exercici_entreno". onCreate loads the exercise types once into
 * ex_tipo and fills the type spinner with their names in the same order, so a spinner position is
 * also an index into ex_tipo. Accept calls insertarNouExercici, which reads the form, maps the
 * chosen position back to a type id and inserts the row. Cancel finishes without a result.
 * onActivityResult keeps a formation id returned under request code 90.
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
import android.widget.EditText;
import android.widget.Spinner;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.entrenament.exercici_tipo;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class EntrenamentAfegirExcerciciActivity extends Activity
{	
	/**
	 * Overwritten in onCreate; Bundle.getInt gives 0 when the extra is absent.
	 */
	private int identreno = -1;
	
	/**envem a la activitat Pissarra_Formacions*/
	final int PISSARRA_FORMACIONS = 90;
	/**Identificador de la formació*/
	private int idformacio = -1;
	/**Llista dels diferents tipus d'exercicis*/
	private ArrayList<exercici_tipo> ex_tipo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entrenament_exercici_afegir);
		
		Bundle extras = getIntent().getExtras();
		this.identreno = extras.getInt("identreno");
		
		// If loading the types fails, the exception is discarded and the spinner gets no adapter.
		// ex_tipo stays null if the list was never returned, so a later insert fails inside its
		// try and no row is written.
		try 
		{
			exercici_tipo et = new exercici_tipo(getApplicationContext());
			ex_tipo = et.llistaTipusExercici();
			
			String[] strings = new String[ex_tipo.size()];
			for (int i = 0; i < strings.length; i++) 
				strings[i] = ex_tipo.get(i).getNom();
			
			Spinner tipus_ent = (Spinner) findViewById(R.id.exercici_tipus);
			ArrayAdapter<String> adapter =
					new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item, strings);
		
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				tipus_ent.setAdapter(adapter);
		} 
		catch (Exception e) 
		{}
		
				
		 
		
		//definir l'acció del boto "acceptar"
		Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
		nou_jug.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				try 
				{
					insertarNouExercici();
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
	
	
	/**
	 * Inserts one "exercici_entreno" row. Any empty numeric field is stored as 0. Non-numeric text
	 * makes parseInt throw, so no row is written and a code 0 WelvonorException is raised. The
	 * database is closed in finally on every path.
	 */
	public void insertarNouExercici() throws WelvonorException
	{
			Log.v("EntrenamentAfegirEntreno","insertarNouEntreno");
			
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			
		try
		{

			EditText nom = (EditText) findViewById(R.id.exercici_nom);
			EditText series = (EditText) findViewById(R.id.exercici_series);
			EditText duracio = (EditText) findViewById(R.id.exercici_duracio_s);
			EditText recuperacio = (EditText) findViewById(R.id.exercici_recuperacio_s);
			Spinner tipus = (Spinner) findViewById(R.id.exercici_tipus);
			
			ContentValues cv_per = new ContentValues();	
			
			cv_per.put("identreno", this.identreno);
			cv_per.put("nom", nom.getText().toString());
			// Repetitions are not on this form, so each row stores 0.
			cv_per.put("repeticions", 0);
			
			if(series.getText().toString().length() == 0)
				cv_per.put("series", 0);
			else
				cv_per.put("series", Integer.parseInt(series.getText().toString()));
			
			if(duracio.getText().toString().length() == 0)
				cv_per.put("duracio", 0);
			else
				cv_per.put("duracio", Integer.parseInt(duracio.getText().toString()));
			// Logs the raw duration text, including an empty string that was stored as 0.
			Log.v("dura",duracio.getText().toString());
			
			if(recuperacio.getText().toString().length() == 0)
				cv_per.put("recuperacio", 0);
			else
				cv_per.put("recuperacio", Integer.parseInt(recuperacio.getText().toString()));
			Log.v("recu",recuperacio.getText().toString());
			
			// The selected position indexes ex_tipo directly because the adapter strings were
			// built in the same order. With no types the position is -1 and get throws, so nothing
			// is inserted.
			cv_per.put("idexercici", ex_tipo.get(tipus.getSelectedItemPosition()).getIdexercici());
			
			int f = (int) db.insert("exercici_entreno", null, cv_per);
			
			Intent resultIntent = new Intent();
			
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} 
		catch (Exception e) 
		{
			throw new WelvonorException(0,"insertarNouEntreno", getApplicationContext());
		} 
		finally
		{
			db.close();
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.v("onActivityResult",Integer.toString(requestCode));
		switch(requestCode) 
		{
			case (PISSARRA_FORMACIONS) 	:
				// The id is reset to 0 first, so a cancelled result clears any earlier formation
				// choice.
				this.idformacio = 0;

				if (resultCode == Activity.RESULT_OK) 
				{
					this.idformacio = data.getExtras().getInt("idformacio");
					Log.v("onActivityResult",Integer.toString(this.idformacio));
				}
			break;
		}
	}

}
