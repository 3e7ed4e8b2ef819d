/*
 * Form for creating a new question in a questionnaire or editing an existing one. onCreate reads
 * idpregunta and idquestionari and loads the question when one is given; if it loads,
 * informarCamps copies its type, text and description into the widgets. The accept button rejects
 * an empty name and otherwise calls insertPregunta when nothing was loaded, or updatePregunta when
 * a question was loaded. Both write through a DataBaseHelper and set RESULT_OK before the screen
 * closes, so the list that opened this screen reloads.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.pregunta;
import com.welvonor.utils.utils;

import java.util.Date;

/**
 * Edits the question held in p, or creates one when p stays null; idquestionari links new
 * questions to their questionnaire.
 */
public class PreguntaAfegirEditarActivity extends Activity{

	private pregunta p=null;
	EditText nom;
	Context ctx;

	private int idpregunta;
	private int idquestionari;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pregunta_detall);
		
		ctx = getApplicationContext();
		try{
			idpregunta = getIntent().getExtras().getInt("idpregunta");
			idquestionari = getIntent().getExtras().getInt("idquestionari");
			// Only -1 skips the lookup; a missing idpregunta extra reads as 0, so the lookup still
			// runs with 0 and p stays null only if it yields null or throws, and any exception is
			// printed and ignored.
			if(idpregunta!=-1)
				p = pregunta.RecuperarPregunta(getApplicationContext(),idpregunta);
			//Si s'editava, informar camps
			if(p!=null)
				informarCamps();
		}catch(Exception ex){ex.printStackTrace();}
	
		// Assigned after informarCamps, which does its own view lookups; only the accept handler
		// reads this field.
		nom = ((EditText) findViewById(R.id.pregunta_nom));
	
		ScrollView scroll = (ScrollView)findViewById(R.id.scroll);
		// Any touch on the scroll area hides the keyboard; returning false lets the ScrollView
		// still handle the touch and scroll.
		scroll.setOnTouchListener(new View.OnTouchListener(){
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		      InputMethodManager inputManager = (InputMethodManager)      
		    		  PreguntaAfegirEditarActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE); 

		            inputManager.hideSoftInputFromWindow(
		            	PreguntaAfegirEditarActivity.this.getCurrentFocus().getWindowToken(), 
		                                                 InputMethodManager.HIDE_NOT_ALWAYS); 
		            return false;
		    }
		});
		
		
		Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
		
		nou_jug.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exceptions are swallowed, so when insert or update throws, the finish() after it
				// is skipped and the form stays open with no message.
				try {
					
					// Only an exactly empty name is refused; a name of spaces passes.
					if(nom.getText().toString().equals(""))
						utils.mostraToast(getString(R.string.inf_nom), ctx);
					else{
						//Insereix nova pregunta
						if(p==null){
							insertPregunta();
							finish();
						}
						else{ //Actualitza pregunta
							updatePregunta();
							finish();
						}
					}
				} catch (Exception e) { }
			}

		});
		
		Button cancel = (Button) findViewById(R.id.botoCancelar);
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 finish();
			}     

		});

	
	}


	/**
	 * Maps the stored tipus to a radio button: 0 yes/no, 1 the ucinc option, 2 free text; any
	 * other value leaves none checked. Any failure is rethrown as WelvonorException with code 0.
	 */
	public void informarCamps()throws WelvonorException {
		try {
			
			RadioButton sino = ((RadioButton) findViewById(R.id.pregunta_sino));
			RadioButton ucinc = ((RadioButton) findViewById(R.id.pregunta_ucinc));
			RadioButton texte = ((RadioButton) findViewById(R.id.pregunta_texto));
			EditText nom = ((EditText) findViewById(R.id.pregunta_nom));
			EditText descripcio = ((EditText) findViewById(R.id.pregunta_descripcio));
		
			switch(p.getTipus()){
				case 0: sino.setChecked(true);
				break;
				case 1: ucinc.setChecked(true);
				break;
				case 2: texte.setChecked(true);
				break;
			}
		
			nom.setText(p.getPreg());
			descripcio.setText(p.getDescripcio());
			
		} catch (Exception e) {
			throw new WelvonorException(0, "informarCamps",
					getApplicationContext());
		}
	}
	


	/**
	 * Inserts the question row and then a questionari_pregunta row pairing it with idquestionari,
	 * so the new question shows up in that questionnaire's list. It sets RESULT_OK and closes the
	 * screen itself.
	 */
	public void insertPregunta()throws WelvonorException {
		Log.v("QuestionariAfegirEditarActivity", "insertPregunta");

		DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();

		try {

			
			
			RadioButton sino = ((RadioButton) findViewById(R.id.pregunta_sino));
			RadioButton ucinc = ((RadioButton) findViewById(R.id.pregunta_ucinc));
			RadioButton texte = ((RadioButton) findViewById(R.id.pregunta_texto));
			EditText nom = ((EditText) findViewById(R.id.pregunta_nom));
			EditText descripcio = ((EditText) findViewById(R.id.pregunta_descripcio));
			
			ContentValues cv_per = new ContentValues();
			cv_per.put("pregunta", nom.getText().toString());
			// Date.getDate() yields the day of the month (1 to 31), not a full date, so that is
			// what the data column receives.
			cv_per.put("data", new Date().getDate());
			cv_per.put("descripcio", descripcio.getText().toString());
		
			// When no radio button is checked, no tipus value is put and the row is written
			// without one.
			if(sino.isChecked()){
				cv_per.put("tipus", 0);
			}
			else if(ucinc.isChecked()){
				cv_per.put("tipus", 1);
			}
			else if(texte.isChecked()){
				cv_per.put("tipus", 2);
			}
		
			
			// The value returned by insert is used as the question's id in the link row written
			// below.
			int idpre = (int) db.insert("pregunta", null, cv_per);
			
			Log.v("insertPregunta p",Integer.toString(idpre));
			Log.v("insertPregunta q",Integer.toString(idquestionari));
			
			ContentValues cv_aux = new ContentValues();
			cv_aux.put("idpregunta", idpre);
			cv_aux.put("idquestionari", idquestionari);
			db.insert("questionari_pregunta", null, cv_aux);

            // RESULT_OK makes PreguntesActivity reload its list in onActivityResult.
            Intent resultIntent = new Intent();
            setResult(Activity.RESULT_OK, resultIntent);

			db.close();
			finish();

		} catch (Exception e) {
			throw new WelvonorException(0, "insertPregunta",
					getApplicationContext());
		} finally {
			db.close();
		}
	}
	

	//Modifica els valors d'una pregunta
	public void updatePregunta()throws WelvonorException {
		
		// Rewrites the text, day, description and type of the loaded question, matched by p's id;
		// p must be non-null, which the accept handler guarantees. Unlike insertPregunta it does
		// not close the screen, so the caller calls finish().
		Log.v("QuestionariAfegirEditarActivity", "updatePregunta");

		DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();

		try {
		

			RadioButton sino = ((RadioButton) findViewById(R.id.pregunta_sino));
			RadioButton ucinc = ((RadioButton) findViewById(R.id.pregunta_ucinc));
			RadioButton texte = ((RadioButton) findViewById(R.id.pregunta_texto));
			EditText nom = ((EditText) findViewById(R.id.pregunta_nom));
			EditText descripcio = ((EditText) findViewById(R.id.pregunta_descripcio));
			
			ContentValues cv_per = new ContentValues();
			cv_per.put("pregunta", nom.getText().toString());
			cv_per.put("data", new Date().getDate());
			cv_per.put("descripcio", descripcio.getText().toString());
		
			if(sino.isChecked()){
				cv_per.put("tipus", 0);
			}
			else if(ucinc.isChecked()){
				cv_per.put("tipus", 1);
			}
			else if(texte.isChecked()){
				cv_per.put("tipus", 2);
			}

			// The where clause is built from the integer id, so no selection arguments are passed.
			db.update("pregunta",cv_per ,"idpregunta="+ Integer.toString(p.getIdpregunta()),null);

            Intent resultIntent = new Intent();
            setResult(Activity.RESULT_OK, resultIntent);

			db.close();
			

		} catch (Exception e) {
			throw new WelvonorException(0, "updatePregunta",
					getApplicationContext());
		} finally {
			db.close();
		}
	}



}
