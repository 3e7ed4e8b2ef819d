/*
 * Form for creating or editing one season's start year, end year and notes, chosen by the "accio"
 * extra. With 1 it inserts a new row into the temporada table. With 2 it prefills from
 * temporada.recuperarInfoTemporada and updates the row whose id came in "idtemporada". Save checks
 * that both years are filled, that they parse as integers and that the end year is greater than
 * the start. Only then does insertar or editar write through DataBaseHelper, set RESULT_OK and
 * finish, which makes the caller reload its list; cancel finishes without setting a result.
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
import android.widget.EditText;
import android.widget.Toast;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.temporada;
import com.welvonor.utils.utils;

public class TemporadesAfegirEditarActivity extends Activity {
	final Context context = this;
	
    Button bGuardar;
    
    EditText tAnyInici;
    EditText tAnyFi;
    EditText tObservacions;
    
    Dialog dCol;
    
    int accio;
    int idtemporada;
    
    Button bCancelar;

    
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.temporada_detall);        

        // getExtras() is used directly, so the Intent must carry extras. A missing "idtemporada"
        // reads as 0, which is what the create path sends.
        idtemporada = getIntent().getExtras().getInt("idtemporada");
        accio = getIntent().getExtras().getInt("accio");
        
        tAnyInici = (EditText) findViewById(R.id.form_temporada_anyini);
        tAnyFi = (EditText) findViewById(R.id.form_temporada_anyfi);
        tObservacions = (EditText) findViewById(R.id.form_temporada_observacions);
        
        // Only edit mode prefills; on create the fields start empty.
        if (accio==2){
        	omplir();
        }
        

        bGuardar = (Button) findViewById(R.id.form_temporada_guardar);
        bGuardar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Checks run in order: empty fields first, then integer parsing, then the range.
            	// For example, 2023/2024 passes, 2024/2024 is rejected because the end year must
            	// be strictly greater, and "20a4" shows the number-format message.
            	if (tAnyInici.getText().toString().trim().equals("")||tAnyFi.getText().toString().trim().equals("")){
            		utils.mostraToast(getString(R.string.falta_anys), getApplicationContext());
            	}else{
            		int anyIni;
            		int anyFi;
            		try{
            			anyIni=Integer.valueOf(tAnyInici.getText().toString().trim());
            			anyFi=Integer.valueOf(tAnyFi.getText().toString().trim());
            		}catch(NumberFormatException e){
            			utils.mostraToast(getString(R.string.excepcio_numberFormat), getApplicationContext());
            			return;
            		}
            		// An accio other than 1 or 2 passes validation but writes nothing and leaves
            		// the form open.
            		if (anyFi>anyIni){
		            	if (accio == 1){
		            		insertar();
		            	}
		            	else if (accio == 2){
		            		editar();
		            	}
	            	}else{
	            		utils.mostraToast(getString(R.string.any_final_mes_gran), getApplicationContext());
	            	}
            	}
                   
            }
        });
        
        bCancelar = (Button) findViewById(R.id.form_temporada_cancelar);
        bCancelar.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();	
			}
        });
        
    }    
    
    
	public void insertar(){
        //DataBase
        Log.v("TemporadesAgefirEditarActivity","Insertar Temporada");
		try{
			
			DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
			SQLiteDatabase db = dbh.getWritableDatabase();
			
			//Recuperamos los datos del formulario
			int anyIni=Integer.valueOf(tAnyInici.getText().toString().trim());
        	int anyFi=Integer.valueOf(tAnyFi.getText().toString().trim());
			String obs= tObservacions.getText().toString();
			
			Toast toast2 = Toast.makeText(getApplicationContext(), Integer.toString(anyIni)+"-"+Integer.toString(anyFi), Toast.LENGTH_LONG);
            toast2.show();
            
			//Insertamos la temporda
			ContentValues cv_tem = new ContentValues();
			cv_tem.put("anyini", anyIni);
			cv_tem.put("anyfi", anyFi);
			cv_tem.put("observacions", obs);
			// New seasons are stored with actiu set to 1.
			cv_tem.put("actiu", 1);
			int i = (int)db.insert("temporada", null, cv_tem);

			
			//Cerrar conexion a la base de datos
			db.close();
			
			//Cerramos el activity
			Intent resultIntent = new Intent();
			// RESULT_OK makes TemporadesActivity reload and show its message. Any exception skips
			// this, shows the exception message and keeps the form open.
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
			
		}catch(Exception e){
			utils.mostraToast(e.getMessage(), getApplicationContext());
		}
	}
	
	public void editar(){
		 //DataBase
        Log.v("TemporadesAgefirEditarActivity","Editar Temporades");
		try{
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			
			//Recuperamos los datos del formulario
			int anyIni=Integer.valueOf(tAnyInici.getText().toString().trim());
        	int anyFi=Integer.valueOf(tAnyFi.getText().toString().trim());
			String obs= tObservacions.getText().toString();
		
			//Actualizamos la temporada gracias al identificador
			ContentValues cv_tem = new ContentValues();
			cv_tem.put("anyini", anyIni);
			cv_tem.put("anyfi", anyFi);
			cv_tem.put("observacions", obs);

			// Only the three form columns change; actiu keeps its stored value. The id is joined
			// into the where clause, so id 5 gives "idtemporada=5".
			db.update("temporada", cv_tem, "idtemporada="+Integer.toString(idtemporada), null);
			
			//Cerrar conexion a la base de datos
			db.close();
			
			Intent resultIntent = new Intent();
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}catch(Exception e){
			utils.mostraToast(e.getMessage(), getApplicationContext());
		}
		
	}
	
	/**
	 * Fills the fields from the stored season. If loading throws, the message is shown and the
	 * form closes without a result.
	 */
	public void omplir(){
		try{
			
			temporada t = temporada.recuperarInfoTemporada(context, idtemporada);
    		    		
    		//Definimos las variables que utilizaremos para obtener los datos de la temporada
    		int anyIni =t.getAny_inici();
    		int anyFi=t.getAny_final();
    		String obs=t.getObservacions();
        
    		tAnyInici.setText(Integer.toString(anyIni));
    		tAnyFi.setText(Integer.toString(anyFi));
    		tObservacions.setText(obs);
        
		}catch (WelvonorException me) {
			Toast toast1 =Toast.makeText(getApplicationContext(), me.getMessage(), Toast.LENGTH_LONG);	
			toast1.show();
    		finish();
		}
	}

    
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		
	}

}
