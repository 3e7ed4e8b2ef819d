/*
 * Edits the shirt number of one player. onCreate reads idpersona from the intent, loads that row
 * through jugador.RecuperarInfoJugador to show the current dorsal, and styles both buttons with
 * the condensed font. Accept runs updateDorsal, which writes the new value to the jugador table,
 * shows a success toast, returns RESULT_OK and closes the screen; Cancel just finishes.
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
import android.widget.EditText;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.utils.utils;

public class PartitInfo_TabAlineacioDorsalActivity extends Activity {
    /**
     * Key of the jugador row being edited; replaced by the intent extra, which Bundle.getInt turns
     * into 0 when it is absent.
     */
    private int idpersona = 0;

    EditText dorsal;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
    		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.partit_alineacio_dorsal);
            idpersona = this.getIntent().getExtras().getInt("idpersona");
            dorsal = (EditText)findViewById(com.welvonor.R.id.alineacio_dorsal);
            // On a load failure the trace is printed and the field stays blank, which updateDorsal
            // would then save as 0.
            try {
				jugador j = new jugador().RecuperarInfoJugador(this.getApplicationContext(), idpersona);
				dorsal.setText(Integer.toString(j.getDorsal()));
			} catch (WelvonorException e) {
				e.printStackTrace();
			}
            
            Button nou_jug = (Button)findViewById(R.id.botoAcceptar);       
            utils.fontRobotoCondensed(nou_jug,getApplicationContext());
            nou_jug.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {                  
                    	// updateDorsal catches its own exceptions inside its try and shows a
                    	// toast, so this outer catch only sees what escapes that, such as a
                    	// failure while opening the database.
                    	updateDorsal();
                    } catch (Exception e) {
                    }                    
                }
            }); 
            
            Button cancel = (Button)findViewById(R.id.botoCancelar);
            utils.fontRobotoCondensed(cancel,getApplicationContext());
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   finish();
                }
            });    
        }
        
        public void updateDorsal() throws WelvonorException{
        	  Log.v("NouEditarActivity", "updateDorsal");
        	  // The database is opened before the try, and the finally block closes it on both the
        	  // success and the failure path.
        	  DataBaseHelper dbh = new DataBaseHelper(this);
        	  SQLiteDatabase db = dbh.getWritableDatabase();
              try {
                  ContentValues cv_jug = new ContentValues();
                  // A blank field stores 0. Text that parseInt rejects throws, which skips the
                  // update and finish and shows the number-format error; the screen stays open.
                  if (dorsal.getText().toString().trim().length() != 0) cv_jug.put("dorsal", Integer.parseInt(dorsal.getText().toString()));
                  else cv_jug.put("dorsal", 0);
                  // The where clause matches idjugador against idpersona; only the dorsal column
                  // is set.
                  db.update("jugador", cv_jug, "idjugador=" + Integer.toString(idpersona), null);                                            
                  utils.mostraToast(this.getString(R.string.update_correcte),getApplicationContext());
                	Intent resultIntent = new Intent();
                	// The result intent carries no extras; the new number exists only in the
                	// jugador row.
                	setResult(this.RESULT_OK, resultIntent);
                	finish();
              } catch (Exception e){                        
                  utils.mostraToast(getString(R.string.excepcio_numberFormat), getApplicationContext());
              }finally {
                  db.close();
              }        	  
        }

    }
