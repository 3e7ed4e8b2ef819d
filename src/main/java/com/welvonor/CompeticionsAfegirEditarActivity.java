/*
 * Form for creating or editing a competition, chosen by the "accio" extra: 1 inserts a new row, 2
 * fills the fields from the stored record and updates that row by "idcompeticio". Both paths need
 * a non-empty name and map the checkbox to competicio_sistema 2 or 0. On success the form finishes
 * with RESULT_OK so the list screen reloads; Cancel finishes without setting a result.
 */
package com.welvonor;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.competicio;

public class CompeticionsAfegirEditarActivity extends Activity{
	final Context context = this;
	int accio;
	EditText tNom;
	EditText tDescripcio;
	CheckBox check;
	
	Dialog dCol;
	

	final int RIVALS_COLOR_BUTTON1_REQUEST=75;
	final int RIVALS_COLOR_BUTTON2_REQUEST=76;
	final int RIVALS_COLOR_BUTTON3_REQUEST=77;
	
	int idcompeticio;
	
	Button bGuardar;
	Button bCancelar;
	   
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE); 
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.competicio_detall);
	// A create (accio 1) sends no "idcompeticio", so getInt yields 0; only the edit path uses this
	// id.
	idcompeticio=getIntent().getExtras().getInt("idcompeticio");
	accio=getIntent().getExtras().getInt("accio");
	
	tNom 			= (EditText)findViewById (R.id.form_competicio_nom); 
	tDescripcio 	= (EditText)findViewById (R.id.form_competicio_descripcio); 	
	check 	= (CheckBox)findViewById (R.id.checkBoxEst);
	
	if(accio==2){
	omplir();
	}
	
	bGuardar = (Button)	findViewById(R.id.form_competicio_guardar);
	
	bGuardar.setOnClickListener(new View.OnClickListener() 
	{								        	
		public void onClick(View v) 	
		{
			// Any other accio value makes Save do nothing. An empty name makes insertar throw,
			// which is swallowed here, so the form stays open.
			if(accio==1) 
				try {
					insertar();
				} catch (WelvonorException e) { }
			else if (accio==2) editar();
		} }); 
	
	bCancelar = (Button)	findViewById(R.id.form_competicio_cancelar);
	
	bCancelar.setOnClickListener(new View.OnClickListener() 
	{								        	
		public void onClick(View v) 	
		{
			finish();
		} }); 
	
	}
	
	/**
	 * The database is opened before the name check, so the empty-name branch closes it before
	 * throwing.
	 */
	public void insertar() throws WelvonorException{
		  
		  
		  DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
		  SQLiteDatabase db = dbh.getWritableDatabase();
		  
		  if (tNom.getText().toString().equals("")){
			  db.close();
			  throw new WelvonorException(2,getString(R.string.inf_nom),getApplicationContext());
			  }
		  else{
		  
		  ContentValues cv_com = new ContentValues();
		  cv_com.put("nom", tNom.getText().toString());
		  cv_com.put("descripcio", tDescripcio.getText().toString());
		  // A checked box stores 2 and an unchecked one 0; omplir shows the box as checked only
		  // for 2.
		  if (check.isChecked())
			  cv_com.put("competicio_sistema",Integer.valueOf(2));
		  else
			  cv_com.put("competicio_sistema",Integer.valueOf(0));
		  // New rows start with actiu 1; editar leaves this column as it is.
		  cv_com.put("actiu", Integer.valueOf(1));
		  // insert returns the new row id, or -1 on failure; on -1 a toast is shown and the form
		  // stays open with no result set.
		  int i = (int) db.insert("competicio", null, cv_com);
		  
		  db.close();
		  if (i == -1) {
			  Toast.makeText(getApplicationContext(), getString(R.string.excepcio_generica), Toast.LENGTH_LONG).show();
			  return;
		  }
			Intent resultIntent = new Intent();
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
			  
		  } 
	}

	
	/**
	 * Same validation as insertar, but errors are handled here: an empty name is thrown and caught
	 * at once so the form stays open, and any other exception shows the generic error toast.
	 */
	public void editar(){
		Log.v("CompeticionsAgefirEditarActivity","EditarCompeticions");
		try { 
			if (tNom.getText().toString().equals("")){
				throw new WelvonorException(2,getString(R.string.inf_nom),getApplicationContext());
			  }
			else{	  
			  DataBaseHelper dbh=new DataBaseHelper(this);
			  SQLiteDatabase db=dbh.getWritableDatabase();
				
			  String nom = tNom.getText().toString();
			  String descripcio = tDescripcio.getText().toString();
				
			  ContentValues cv_com=new ContentValues();
	          cv_com.put("nom", nom);
			  cv_com.put("descripcio", descripcio);
			  if (check.isChecked())
				  cv_com.put("competicio_sistema",Integer.valueOf(2));
			  else
				  cv_com.put("competicio_sistema",Integer.valueOf(0));
			  try {
			  // The id is an int, so the where clause is a plain number, e.g. "idcompeticio=5".
			  // The finally closes the database even if update throws.
			  db.update("competicio", cv_com,
					"idcompeticio=" + Integer.toString(idcompeticio), null);
			  } finally {
				db.close();
			  }
				Intent resultIntent = new Intent();
				setResult(Activity.RESULT_OK, resultIntent);
				finish();
		 }	 
		} catch (WelvonorException e) {
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), getString(R.string.excepcio_generica), Toast.LENGTH_LONG).show();
		}
	}
	

	
	/**
	 * Copies the stored name, description and system flag into the form; if the record cannot be
	 * loaded its message is shown and the form closes.
	 */
	public void omplir(){
		try{                        
		    competicio c = competicio.recuperarInfoCompeticio(idcompeticio,context);
		    tNom.setText(c.getNom());
			tDescripcio.setText(c.getDescripcio());
			if (c.getCompeticio_Sistema()==2)
			check.setChecked(true);
			else
				check.setChecked(false);
          } 
          catch (WelvonorException me) {
        	  Toast toast = Toast.makeText(getApplicationContext(),me.getMessage(),Toast.LENGTH_LONG);
        	  toast.show();
        	  finish();
          }
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{

	}
}
