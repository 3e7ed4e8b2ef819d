/*
 * Tab that shows the drawing of the formation linked to an exercise and lets the user link a
 * different formation. onCreate reads the exercise id from the intent and looks up the exercise's
 * formation. When that formation is nonzero, it loads a PNG named after the formation from
 * external storage into the image button. Tapping the button opens PissarraActivityListFor for a
 * result. On RESULT_OK, editar writes the returned idformacio into the exercise row, and
 * ActualitzarFoto then repeats the lookup to refresh the picture.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.itextpdf.text.Image;
import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;
import com.welvonor.objectes.formacio;
import com.welvonor.utils.utils;

import java.io.File;

public class Exercici_TabGraficActivity extends Activity {
	ImageButton bGraficos;

	/**
	 * Id of the shown exercise, taken from the "idexercici" extra; editar uses it in its WHERE
	 * clause.
	 */
	int idexercici = 0;
	/**
	 * Formation picked on the pissarra screen; it is -1 until a result arrives.
	 */
	private int idformacio = -1;
	final int PISSARRA_FORMACIONS = 90;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exercici_tabgrafic);

		/* Obtenim les dades de l'Intent */
		idexercici = getIntent().getExtras().getInt("idexercici");

		/* Control dels objectes -------------------------------- */
		bGraficos = (ImageButton) findViewById(R.id.imageGrafic);

		/* Recuperacio de dades de l'exercici de la Base de Dades ------- */
		try {
			exercici e = exercici.recuperarInfoExercici(idexercici, getBaseContext());
			// A formation id of 0 means none is linked, so no picture is loaded and the button
			// keeps its layout image.
			if (e.getIdformacio()!=0) {
				formacio form = formacio.retornaFormacio(getApplicationContext(), e.getIdformacio());				
				if (form != null) {
		        	try  {
		        		// For a formation named "A" this gives <external
		        		// storage>/welvonor/pissarra_A.png.
		        		String ruta = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"welvonor"+File.separator+"pissarra_"+form.getNom()+".png";
		        		// Loads the same path with iText first; if this throws for a missing or
		        		// unreadable file, the catch skips decoding, so the bitmap is only set
		        		// after this succeeds.
		        		Image.getInstance(ruta);
		        		Bitmap f = BitmapFactory.decodeFile(ruta);
		        		// decodeFile gives null when the file cannot be decoded, and the button
		        		// then keeps its current image.
		        		if (f != null) {
		        			bGraficos.setImageBitmap (f);
		        		}
		        	} catch (Exception exer) {
		        		exer.printStackTrace();
		        	}    			
				}			
			}			
		} catch (WelvonorException ex) {
			ex.printStackTrace();
		}

		/* Definizao dels listener ------------------------------------ */
		bGraficos.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					/*Cridem a Pissarra*/
					Intent i = new Intent(Exercici_TabGraficActivity.this, PissarraActivityListFor.class);
					startActivityForResult(i, PISSARRA_FORMACIONS);						
				} catch (Exception e) {

				}
			}
		});
	}
	
	/* Accio d'editar l'exercici */
	public void editar() {
		// Stores idformacio in the exercise row and sets this activity's result to OK; for
		// example, idexercici 7 gives the clause "idexercici=7".
		Log.v("ExercicisAgefirEditarActivity", "EditarExercici");

		try {
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();			
			ContentValues cv_exe = new ContentValues();
			cv_exe.put("idformacio", idformacio);			
			db.update("exercici", cv_exe,
					"idexercici=" + Integer.toString(idexercici), null);
			db.close();
			Intent resultIntent = new Intent();
			setResult(Activity.RESULT_OK, resultIntent);
		} catch (Exception e) {
			utils.mostraToast("2131034137 " + Integer.toString(idexercici), getApplicationContext());
		}
	}
	
	/* Actualitzar foto */
	public void ActualitzarFoto() {
		// Repeats the formation lookup from onCreate; if retornaFormacio returns null, the getNom
		// call throws inside the inner try, the trace is printed, and the image stays unchanged.
		try {
			exercici e = exercici.recuperarInfoExercici(idexercici, getBaseContext());
			if (e.getIdformacio()!=0) {
				formacio form = formacio.retornaFormacio(getApplicationContext(), e.getIdformacio());	
	        	try  {
	        		String ruta = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"welvonor"+File.separator+"pissarra_"+form.getNom()+".png";
	        		Bitmap f = BitmapFactory.decodeFile(ruta);
	        		if (f != null) {
	        			bGraficos.setImageBitmap (f);
	        		}
	        	} catch (Exception exer) {
	        		exer.printStackTrace();
	        	}    
            }
		} catch (WelvonorException ex) {
			ex.printStackTrace();
		}
	}	

	/* Si hem cridat o no a PIssarra */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("onActivityResult",Integer.toString(requestCode));
		if (requestCode == PISSARRA_FORMACIONS) {
			// Reset to 0 on every return from pissarra, including a cancelled pick, although
			// editar only runs on OK.
			idformacio = 0;
			if (resultCode == Activity.RESULT_OK) {
				/*Recuperem idformacio desde PISSARRA */
				idformacio = data.getExtras().getInt("idformacio");
				// editar runs first so that ActualitzarFoto reads the newly stored formation back
				// from the database.
				editar();
				ActualitzarFoto();
				Log.v("onActivityResult",Integer.toString(idformacio));
			}
		}
	}
}
