/*
 * Edits one exercise already attached to a training session, identified by the "idexeent" extra,
 * reusing the add-exercise layout. onCreate first fills the type spinner from ex_tipo, then loads
 * the exercise into e and copies it into the form with informarCamps. That order matters because
 * informarCamps looks up the spinner position of the stored type. Accept runs UpdateExercici,
 * which checks the name, rewrites the row and returns RESULT_OK. Cancel finishes without a result.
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
import com.welvonor.entrenament.exercici_entreno;
import com.welvonor.entrenament.exercici_tipo;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class EntrenamentEditarExerciciActivity extends Activity 
{
	/**L'identificador del exercici seleccionat*/
	private int idexeent = -1;
	/**Identificador de la formació*/
	private int idformacio = -1;
	/**Llista dels diferents tipus d'exercicis*/
	private ArrayList<exercici_tipo> ex_tipo;
	/**Objecte amb la informació de l'exercici seleccionat*/
	private exercici_entreno e;
	
	/**envem a la activitat Pissarra_Formacions*/
	final int PISSARRA_FORMACIONS = 90;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entrenament_exercici_afegir);
		
		Bundle extras = getIntent().getExtras();
		this.idexeent = extras.getInt("idexeent");
		
		// A failure here is discarded and leaves the spinner without types.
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
		
		// Loading and filling share one try. If the exercise cannot be read, the form stays empty
		// and e may stay null, so Accept then fails before any update.
		try 
		{
			e = new exercici_entreno().recuperarInfoExercici(getApplicationContext(), idexeent);
			informarCamps();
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
					UpdateExercici();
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
	
	/**Informem els camps amb la informació recuperada desde la BBDD*/
	public void informarCamps() throws WelvonorException
	{
		try
		{
			EditText nom = (EditText) findViewById(R.id.exercici_nom);
			EditText series = (EditText) findViewById(R.id.exercici_series);
			EditText duracio = (EditText) findViewById(R.id.exercici_duracio_s);
			EditText recuperacio = (EditText) findViewById(R.id.exercici_recuperacio_s);
			Spinner tipus = (Spinner) findViewById(R.id.exercici_tipus);
			
			nom.setText(e.getNom());
			// Numbers are shown as text, so a stored 0 appears as "0" rather than as an empty
			// field.
			series.setText(Integer.toString(e.getSeries()));
			duracio.setText(Integer.toString(e.getDuracio()));
			recuperacio.setText(Integer.toString(e.getRecuperacio()));
			// Position 0 is kept when no type matches the stored id.
			tipus.setSelection(0);
			
			// Spinner positions equal ex_tipo indices because both come from the same list. If
			// several types share the id, the last match wins.
			for(int i = 0; i < tipus.getAdapter().getCount(); i++)
				if (ex_tipo.get(i).getIdexercici() == e.getIdexercici())
					tipus.setSelection(i);
		}
		catch (Exception e) 
		{
			throw new WelvonorException(0,"informarCamps", getApplicationContext());
		}
	}
	
	public void UpdateExercici() throws WelvonorException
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
			
			// An empty name is rejected before the row is touched.
			if(nom.getText().toString().equals(""))
				throw new WelvonorException(2,getString(R.string.inf_nom), getApplicationContext());
			
			ContentValues cv_per = new ContentValues();	
						
			
			cv_per.put("nom", nom.getText().toString());
			cv_per.put("repeticions", 0);
			
			// Empty numeric fields are stored as 0. Non-numeric text makes parseInt throw, so
			// nothing is updated.
			if(series.getText().toString().length() == 0)
				cv_per.put("series", 0);
			else
				cv_per.put("series", Integer.parseInt(series.getText().toString()));
			
			if(duracio.getText().toString().length() == 0)
				cv_per.put("duracio", 0);
			else
				cv_per.put("duracio", Integer.parseInt(duracio.getText().toString()));
			
			if(recuperacio.getText().toString().length() == 0)
				cv_per.put("recuperacio", 0);
			else
				cv_per.put("recuperacio", Integer.parseInt(recuperacio.getText().toString()));
			
			// Maps the spinner position back to a type id, relying on the same ordering as
			// informarCamps.
			cv_per.put("idexercici", ex_tipo.get(tipus.getSelectedItemPosition()).getIdexercici());
			
			// The row is chosen by the id held in e as loaded, not by the idexeent extra.
			// identreno is not in cv_per, so the exercise stays on its training session.
			db.update("exercici_entreno",cv_per,"idexeent=" + Integer.toString(e.getIdexeent()),null);
			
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
				// Reset to 0 first, so a cancelled result clears any earlier formation choice.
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
