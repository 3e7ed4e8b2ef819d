/*
 * Records whether one player attended and completed one training session, stored as a single row
 * of "entrenament_jugador" keyed by the "identreno" and "idjugador" extras. onCreate loads any
 * existing row into ej and, if one is found, fills the form from it through informarCamps. Accept
 * then chooses the write from that same field: insertEntrenoJugador when ej is null,
 * updateEntrenoJugador otherwise. Both close the screen with RESULT_OK. Each checkbox is stored as
 * 1 or 0 beside a free-text reason.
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
import android.widget.CheckBox;
import android.widget.EditText;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.exception.WelvonorException;

@SuppressWarnings("unused")
public class EntrenamentAssitenciaActivity extends Activity
{	
	private int identreno;
	private int idjugador;
	
	/**
	 * Existing attendance row, or null when none was found or loading failed; on Accept this
	 * decides between insert and update.
	 */
	private entreno_jugador ej = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.entrenament_assistencia);
		
		// Any failure here, including missing extras, is discarded and leaves ej null, so Accept
		// will insert a new row.
		try 
		{
			identreno = getIntent().getExtras().getInt("identreno");
			idjugador = getIntent().getExtras().getInt("idjugador");
			
			ej = new entreno_jugador().RecuperarEntrenoJugador(getApplicationContext(), identreno, idjugador);
			if(ej != null)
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
					// Exceptions from either write are discarded, so a failed save keeps the
					// screen open with no result set.
					if(ej == null)
						insertEntrenoJugador();
					else
						updateEntrenoJugador();
					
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
	
	public void informarCamps() throws WelvonorException
	{
		try
		{
			CheckBox assistencia = (CheckBox) findViewById(R.id.assistencia_check);
			EditText mot_assistencia = (EditText) findViewById(R.id.assistencia_motiu);
			CheckBox completat = (CheckBox) findViewById(R.id.assitencia_completat_check);
			EditText mot_completat = (EditText) findViewById(R.id.assistencia_completat_motiu);
			
			// Any nonzero stored value counts as checked; only 0 leaves the box clear.
			if(ej.getAssistencia() == 0)
				assistencia.setChecked(false);
			else
				assistencia.setChecked(true);
			
			mot_assistencia.setText(ej.getMotiu_noassistencia());
			
			if(ej.getCompletat() == 0)
				completat.setChecked(false);
			else
				completat.setChecked(true);
			
			mot_completat.setText(ej.getMotiu_nocompletat());
		}
		catch (Exception e) 
		{
			// Any lookup or getter failure is reported as a code 0 WelvonorException carrying this
			// method's name.
			throw new WelvonorException(0,"informarCamps", getApplicationContext());
		}
	}
	
	//inserim les dades
	public void insertEntrenoJugador() throws WelvonorException
	{
			Log.v("EntrenamentAssitenciaActivity","insertEntrenoJugador");
			
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			
		try
		{

			CheckBox assistencia = (CheckBox) findViewById(R.id.assistencia_check);
			EditText mot_assistencia = (EditText) findViewById(R.id.assistencia_motiu);
			CheckBox completat = (CheckBox) findViewById(R.id.assitencia_completat_check);
			EditText mot_completat = (EditText) findViewById(R.id.assistencia_completat_motiu);

			ContentValues cv_per = new ContentValues();
			
			cv_per.put("identreno", this.identreno);
			cv_per.put("idjugador", this.idjugador);
			// updateEntrenoJugador uses the same column names and the same 1/0 encoding.
			if(assistencia.isChecked())
				cv_per.put("assitencia", 1);
			else
				cv_per.put("assitencia", 0);
			
			if(completat.isChecked())
				cv_per.put("completat", 1);
			else
				cv_per.put("completat", 0);
			
			cv_per.put("motiu_noassitencia", mot_assistencia.getText().toString());
			cv_per.put("motiu_nocompletat", mot_completat.getText().toString());

			
			db.insert("entrenament_jugador", null, cv_per);
			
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
	
	public void updateEntrenoJugador() throws WelvonorException
	{
			Log.v("EntrenamentAfegirEntreno","insertarNouEntreno");
			
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			
		try
		{

			CheckBox assistencia = (CheckBox) findViewById(R.id.assistencia_check);
			EditText mot_assistencia = (EditText) findViewById(R.id.assistencia_motiu);
			CheckBox completat = (CheckBox) findViewById(R.id.assitencia_completat_check);
			EditText mot_completat = (EditText) findViewById(R.id.assistencia_completat_motiu);

			ContentValues cv_per = new ContentValues();
			
			// Writing the key columns again leaves them unchanged, because the WHERE clause below
			// selects the row by these same ids.
			cv_per.put("identreno", this.identreno);
			cv_per.put("idjugador", this.idjugador);
			if(assistencia.isChecked())
				cv_per.put("assitencia", 1);
			else
				cv_per.put("assitencia", 0);
			
			if(completat.isChecked())
				cv_per.put("completat", 1);
			else
				cv_per.put("completat", 0);
			
			cv_per.put("motiu_noassitencia", mot_assistencia.getText().toString());
			cv_per.put("motiu_nocompletat", mot_completat.getText().toString());

			
			// Both ids are ints, so the concatenated WHERE clause holds only digits, for example
			// "identreno=4 AND idjugador=11". It matches the row loaded in onCreate.
			db.update("entrenament_jugador",cv_per,"identreno=" + Integer.toString(identreno) + " AND idjugador=" + Integer.toString(idjugador),null);
			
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
			// Closed on every path, including after finish() on success.
			db.close();
		}
	}

}
