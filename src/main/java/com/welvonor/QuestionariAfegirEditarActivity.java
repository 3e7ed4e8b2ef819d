/*
 * Form for creating or editing one questionnaire's name and description. onCreate reads the
 * "idquestionari" extra: -1 means a new entry, while any other value loads the record and copies
 * it into the fields. Accept requires a non-empty name. It then inserts when no record was loaded
 * and updates otherwise. Both paths set RESULT_OK so the caller reloads its list. Cancel finishes
 * with no result.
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.questionari;
import com.welvonor.utils.utils;

import java.util.Date;

public class QuestionariAfegirEditarActivity extends Activity{
	private int idquestionari;
	EditText nom;
	Context ctx;
	/**
	 * A null value means insert mode. It stays null when the id is -1, when the lookup returns
	 * null, or when reading the extras throws.
	 */
	private questionari 	q=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.questionari_detall);
    nom = (EditText)findViewById(R.id.questionari_nom);
    ctx = getApplicationContext();
	try {
	 // If the intent has no extras, the exception is caught below and the form acts as a new
	 // entry.
	 idquestionari = getIntent().getExtras().getInt("idquestionari");
	 if (idquestionari!=-1){
		 q = questionari.RecuperarQuestionari(getApplicationContext(), idquestionari);
	
	 }
	 if (q!=null) informarCamps();	
	
		}catch (Exception ex){
			ex.printStackTrace();
					}
		
	
	
	Button nou_jug = (Button)findViewById(R.id.botoAcceptar);
	    nou_jug.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) {
	    	    try {
	    	    	
					// Only the name is checked, and only for exact emptiness; a name of spaces
					// passes and the description may be empty.
					if ( nom.getText().toString().equals("") ) {
						utils.mostraToast(getString(R.string.inf_nom), ctx);
					} else 
						if (q==null) 	{	
							insertQuestionari();
							finish();
						}
						else {
							updateQuestionari();
							finish();
						}
				} catch (Exception e){}
			}	
		});
	    
	    Button cancel = (Button)findViewById(R.id.botoCancelar);
	    cancel.setOnClickListener(new OnClickListener(){
	    public void onClick(View v) {
	    		finish();
		}	
		});

	}
	
	
	/**
	 * Any failure is rethrown as WelvonorException, which onCreate catches and prints.
	 */
	public void informarCamps() throws WelvonorException {
		try {
			EditText nom = (EditText)findViewById( R.id.questionari_nom );
			EditText descripcio = (EditText)findViewById( R.id.questionari_descripcio );
			Log.v("informarCamps", "1");
			nom.setText( q.getNom() );
			descripcio.setText(q.getDescripcio() );
		} catch (Exception e){
			throw new WelvonorException(0, "informarCamps", getApplicationContext());		
		}
	}
	
	/**
	 * Builds the row from the two text fields plus today's date, then sets RESULT_OK and finishes.
	 */
	public void insertQuestionari() throws WelvonorException {
		Log.v("QuestionariAfegirEditarActivity", "insertQuestionari");
		DataBaseHelper dbh = new DataBaseHelper(QuestionariAfegirEditarActivity.this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	    	EditText nom = (EditText)findViewById(R.id.questionari_nom);
	    	EditText descripcio = (EditText)findViewById(R.id.questionari_descripcio);
	    	ContentValues cv_per = new ContentValues();
	    	cv_per.put("nom", nom.getText().toString());
	    	cv_per.put("descripcio", descripcio.getText().toString());
	    	Date d = new Date();
	    	// Packs the local date into one integer as year times 10000 plus month times 100 plus
	    	// day, so the values sort in date order. getYear counts from 1900 and getMonth from 0,
	    	// which is why 1900 and 1 are added.
	    	cv_per.put("data", (d.getYear()+1900)*10000+(d.getMonth()+1)*100+d.getDate());
	    	db.insert("questionari", null, cv_per);
	    	Intent resultIntent = new Intent();
	        // RESULT_OK is what makes QuestionariActivity reload its list.
	        setResult(Activity.RESULT_OK, resultIntent);
	    	db.close();
	    	finish();
		}catch (Exception e){
			throw new WelvonorException(0, "insertQuestionari", getApplicationContext());		
	    		
		} finally {
			// The finally block closes the database on the failure path too.
			db.close();
		}
		
	}
	
	/**
	 * Rewrites name, description and date for q's id, so the date becomes the date of the last
	 * edit. It needs q to be non-null, which the accept handler ensures.
	 */
	public void updateQuestionari() throws WelvonorException {
		Log.v("QuestionariAfegirEditarActivity", "updateQuestionari");
		DataBaseHelper dbh = new DataBaseHelper(QuestionariAfegirEditarActivity.this);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
			EditText nom = (EditText)findViewById(R.id.questionari_nom);
	    	EditText descripcio = (EditText)findViewById(R.id.questionari_descripcio);
	    	ContentValues cv_per = new ContentValues();
	    	cv_per.put("nom", nom.getText().toString());
	    	cv_per.put("descripcio", descripcio.getText().toString());
	    	Date d = new Date();
	    	cv_per.put("data", (d.getYear()+1900)*10000+(d.getMonth()+1)*100+d.getDate());
	    	// The id is an int, so the where clause contains only digits.
	    	db.update("questionari", cv_per,"idquestionari="+Integer.toString(q.getIdquestionari()),null);
	    	Intent resultIntent = new Intent();
	        setResult(Activity.RESULT_OK, resultIntent);
	    	db.close();
		}catch (Exception e){
			throw new WelvonorException(0, "updateQuestionari", getApplicationContext());
		} finally{
				db.close();
		}	
	}	


}
