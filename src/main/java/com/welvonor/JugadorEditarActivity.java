/*
 * Edits an existing player record. onCreate reads the person id from the launching intent, loads
 * the player through jugador.RecuperarInfoJugador and lets informarCamps copy it into the form.
 * The Accept button runs updateNouJugador, which validates the form, writes the persona and
 * jugador rows and finishes with RESULT_OK. Tapping the photo starts CamaraActivity.
 * onActivityResult stores the returned path in photoPath, shows the picture and has CrearMiniatura
 * write a 48 by 48 PNG icon on a background thread. The fields j and photoPath are shared state:
 * both are set while loading and read again when saving.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.utils.utils;

import java.io.FileOutputStream;

public class JugadorEditarActivity extends Activity {
	
	/**
	 * Record loaded in onCreate. Its idpersona and idjugador pick the rows that updateNouJugador
	 * rewrites, so when it is null saving reaches neither update.
	 */
	private jugador j;	
	/**
	 * Path of the player's photo. It is first taken from the record and then replaced by a camera
	 * result, and updateNouJugador stores it in the persona foto column as it stands.
	 */
	private String photoPath;	
	private ImageView foto;
	/**
	 * Person id passed in the launching intent under the key idpersona.
	 */
	private int idpersona;
	/**
	 * Request code for the camera activity. onActivityResult does not check it and acts on the
	 * result code alone.
	 */
	private static final int GET_CODE = 0;
	
	
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	        	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.jugador_detall);
	        
	        
		   final EditText nom = (EditText) findViewById(R.id.nom);
		   final EditText cognom1 = (EditText) findViewById(R.id.cognom1);
		   final EditText cognom2 = (EditText) findViewById(R.id.cognom2);
		   final EditText alias = (EditText) findViewById(R.id.alias);
		   final EditText altura = (EditText) findViewById(R.id.altura);
		   final EditText pes = (EditText) findViewById(R.id.pes);
		   final EditText mobil = (EditText) findViewById(R.id.telefonMobil);
		   final EditText fixe = (EditText) findViewById(R.id.telefonFixe);
		   final EditText localitat = (EditText) findViewById(R.id.localitat);
		   final EditText direccio = (EditText) findViewById(R.id.direccio);
		   final EditText cp = (EditText) findViewById(R.id.cp);
		   final EditText nacionalitat = (EditText) findViewById(R.id.nacionalitat);
		   final EditText email = (EditText) findViewById(R.id.email);
		   final EditText salari = (EditText) findViewById(R.id.salariMensual);
		   final EditText dorsal = (EditText) findViewById(R.id.dorsal);
		   final TextView tit_datna = (TextView) findViewById(R.id.text_data_naixement);
		   
		   utils.fontRobotoCondensed(tit_datna, getApplicationContext());
		   
		   utils.fontRobotoThin(nom, getApplicationContext());
		   utils.fontRobotoThin(cognom1, getApplicationContext());
		   utils.fontRobotoThin(cognom2, getApplicationContext());
		   utils.fontRobotoThin(alias, getApplicationContext());
		   utils.fontRobotoThin(altura, getApplicationContext());
		   utils.fontRobotoThin(pes, getApplicationContext());
		   utils.fontRobotoThin(mobil, getApplicationContext());
		   utils.fontRobotoThin(fixe, getApplicationContext());
		   utils.fontRobotoThin(localitat, getApplicationContext());
		   utils.fontRobotoThin(direccio, getApplicationContext());
		   utils.fontRobotoThin(cp, getApplicationContext());
		   utils.fontRobotoThin(nacionalitat, getApplicationContext());
		   utils.fontRobotoThin(email, getApplicationContext());
		   utils.fontRobotoThin(salari, getApplicationContext());
		   utils.fontRobotoThin(dorsal, getApplicationContext());
		   
		   // Asks the input method to show the soft keyboard as the form opens.
		   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		   imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
	       
		   final Bundle extras = getIntent().getExtras();
		   // The activity expects to be started with an idpersona extra; an intent without extras
		   // makes this line throw.
		   idpersona = extras.getInt("idpersona");

		   final ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
		   // Any touch on the scroll view hides the keyboard. Returning false leaves the event to
		   // the scroll view, so scrolling still works.
		   scroll.setOnTouchListener(new View.OnTouchListener()
		   {
			    public boolean onTouch(View v, MotionEvent event)
			    {
			    	InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			    	return false;
			    }
		   });
		   
		   //  Spinner de cames dominants
		   Spinner cama = (Spinner) findViewById(R.id.camaDominant);
		   // This spinner's item positions are what the record stores as cama_dominant. Both
		   // informarCamps and updateNouJugador use the position, so the order of the cames array
		   // must stay fixed.
		   ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		              	            this, R.array.cames, android.R.layout.simple_spinner_item);
		   adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   cama.setAdapter(adapter);
			   
		   //    Spinner estat fisic
		   Spinner estatfisic = (Spinner) findViewById(R.id.estatFisic);
		   // Like cama_dominant, estat_fisic is stored as the item position, so the order of the
		   // estats_fisic array must stay fixed.
		   ArrayAdapter<CharSequence> adapter_ef = ArrayAdapter.createFromResource(
              	            this, R.array.estats_fisic, android.R.layout.simple_spinner_item);
		   adapter_ef.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   estatfisic.setAdapter(adapter_ef);
		   
		   //  Spinner estat civil
		   Spinner estatcivil = (Spinner) findViewById(R.id.estatCivil);
		   // Estat civil is stored as item text, not position, so renaming an entry in this array
		   // leaves saved records unmatched in informarCamps.
		   ArrayAdapter<CharSequence> adapter_ec = ArrayAdapter.createFromResource(
                           this, R.array.estats_civils, android.R.layout.simple_spinner_item);
		   adapter_ec.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		   estatcivil.setAdapter(adapter_ec);
		   
		   // Apretar boto Acceptar
		   Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
		   nou_jug.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					try{
						// Exceptions from the save are dropped here. updateNouJugador handles its
						// own failures and only finishes on success.
						updateNouJugador();						
					}catch(Exception e){
						
					}
				}
			});
		   
		    // Apretar boto Cancelar
		   Button cancel = (Button) findViewById(R.id.botoCancelar);
		   cancel.setOnClickListener(new View.OnClickListener() {
			  		@Override
			   		public void onClick(View v)  {
			  			finish();
			  		}
		   });
		   
		   // Capturar imatge amb la camara					
		   foto = (ImageView) findViewById(R.id.fotojugador);
		   foto.setOnClickListener(new View.OnClickListener() {
			   			@Override
			   			public void onClick(View v) {
			   				Intent i = new Intent(JugadorEditarActivity.this, CamaraActivity.class);        
			   				// The photo path comes back in onActivityResult.
			   				startActivityForResult(i, GET_CODE);
			   			}
		   });
		   		   
		   // Omplir els edittext amb les dades del jugador
		   try{
			   // Loading runs after the views are wired so that informarCamps can fill them. A
			   // failure is only logged and leaves the form empty.
			   this.j = new jugador().RecuperarInfoJugador(getApplicationContext(), idpersona);
			   if(this.j != null){
				   this.informarCamps();
			   }
		   }catch(Exception e){
			   Log.v("JugadorEdit", e.toString());
		   }
	}
	
	/**
	 * Copies the loaded record j into the views. It needs j set and the foto field assigned first,
	 * and any exception during the copy is rethrown as WelvonorException with code 0.
	 */
	public void informarCamps() throws WelvonorException{
		try{
			EditText nom = (EditText) findViewById(R.id.nom);
			EditText cognom1 = (EditText) findViewById(R.id.cognom1);
			EditText cognom2 = (EditText) findViewById(R.id.cognom2);
			EditText alias = (EditText) findViewById(R.id.alias);
			EditText altura = (EditText) findViewById(R.id.altura);
			EditText pes = (EditText) findViewById(R.id.pes);
			DatePicker datanaixement = (DatePicker) findViewById(R.id.dataNaixement);
			EditText mobil = (EditText) findViewById(R.id.telefonMobil);
			EditText fixe = (EditText) findViewById(R.id.telefonFixe);
			EditText localitat = (EditText) findViewById(R.id.localitat);
			EditText direccio = (EditText) findViewById(R.id.direccio);
			EditText cp = (EditText) findViewById(R.id.cp);
			EditText nacionalitat = (EditText) findViewById(R.id.nacionalitat);
            Spinner estatcivil = (Spinner) findViewById(R.id.estatCivil);
            EditText email = (EditText) findViewById(R.id.email);
            Spinner cama = (Spinner) findViewById(R.id.camaDominant);
            Spinner estatfisic = (Spinner) findViewById(R.id.estatFisic);
            EditText salari = (EditText) findViewById(R.id.salariMensual);
            EditText dorsal = (EditText) findViewById(R.id.dorsal);

            this.photoPath = j.getFoto();
            Log.v("PEs fot", j.getFoto());

			// An empty path means no photo. A file that cannot be decoded gives null and keeps the
			// layout's image.
			if(!this.photoPath.equals("")){
				Bitmap f = BitmapFactory.decodeFile(this.photoPath);
				if(f != null){
					foto.setImageBitmap(utils.getResizedBitmap(f, 120, 100));	      
		   		}	
			}

	        Log.v("PEs", "b");
            nom.setText(j.getNom());
            cognom1.setText(j.getCognom1());
            cognom2.setText(j.getCognom2());
            alias.setText(j.getAlias());
            Log.v("PEs", "c");
            // Birth date is an int of the form yyyymmdd with the month 0-based, as DatePicker uses
            // and as updateNouJugador writes it. A value with fewer than 8 digits, such as 0 for
            // no birth date, leaves the picker at its default date.
            String dn = Integer.toString(j.getData_naixement());
            if (dn.length() >= 8) datanaixement.init(Integer.parseInt(dn.substring(0,4)),
            		Integer.parseInt(dn.substring(4,6)),
            		Integer.parseInt(dn.substring(6,8)),
			  		    null);
            Log.v("PEs", "pes");
	        // Zero means not entered for altura, pes, both phones, postal code and salary, so
	        // those fields stay blank instead of showing 0. Dorsal is always written, even when it
	        // is 0.
	        if(j.getAltura() != 0){
	        	altura.setText(Integer.toString(j.getAltura()));	        	
	        }
	        
	        Log.v("PEs", "pes");
	        if(j.getPes() != 0){
	        	pes.setText(Integer.toString(j.getPes()));	        	
	        }
	        
	        Log.v("MOBIL",Long.toString(j.getTelefon_mobil()));
	        if(j.getTelefon_mobil() != 0){
	        	mobil.setText(Long.toString(j.getTelefon_mobil()));	        	
	        }
	        
	        if(j.getTelefon_fixe() != 0){
	        	fixe.setText(Long.toString(j.getTelefon_fixe()));
	        }
	        localitat.setText(j.getPoblacio());
	        direccio.setText(j.getDireccio());
	        if(j.getCodi_postal() != 0){
	        	cp.setText(Integer.toString(j.getCodi_postal()));
	        }
	        
	        nacionalitat.setText(j.getNacionalitat());
	        email.setText(j.getEmail());
	        if(j.getSalari_mensual() != 0){
	        	salari.setText(Float.toString(j.getSalari_mensual()));
	        }
	        dorsal.setText(Integer.toString(j.getDorsal()));
	        // Dominant leg and physical state are stored as spinner positions and restored
	        // directly.
	        cama.setSelection(j.getCama_dominant());	        
	        estatfisic.setSelection(j.getEstat_fisic());	        

	        
	        // Estat civil is stored as text, so the spinner is set to the item whose text equals
	        // it. With no match the first item stays selected; with duplicate items the last match
	        // wins.
	        for(int i=0; i<estatcivil.getAdapter().getCount(); i++){
                if(estatcivil.getAdapter().getItem(i).toString().equals(j.getEstat_civil())){
                    estatcivil.setSelection(i);
                }
            }
		}catch(Exception e){
			 throw new WelvonorException(0, "informarCamps", getApplicationContext());
		 }
	}
	
	/**
	 * Validates the form and writes it back to the persona and jugador rows of the loaded record.
	 * A NumberFormatException from any numeric field shows a toast. Every other exception in the
	 * try, including the validation WelvonorExceptions thrown below, is logged by the last catch.
	 * In both cases the activity stays open. The database is closed in finally whatever the
	 * outcome.
	 */
	public void updateNouJugador() throws WelvonorException{

	    Log.v("NouEditarActivity", "EditarJugador");

		DataBaseHelper dbh = new DataBaseHelper(this);
        SQLiteDatabase db = dbh.getWritableDatabase();	        
    	try{
	        EditText nom = (EditText) findViewById(R.id.nom);
	        EditText cognom1 = (EditText) findViewById(R.id.cognom1);
	        EditText cognom2 = (EditText) findViewById(R.id.cognom2);
	        EditText alias = (EditText) findViewById(R.id.alias);
	        DatePicker datanaixement = (DatePicker) findViewById(R.id.dataNaixement);

    		EditText altura = (EditText) findViewById(R.id.altura);
	        EditText pes = (EditText) findViewById(R.id.pes);
	        
	        EditText mobil = (EditText) findViewById(R.id.telefonMobil);
	        EditText fixe = (EditText) findViewById(R.id.telefonFixe);
	        EditText localitat = (EditText) findViewById(R.id.localitat);
	        EditText direccio = (EditText) findViewById(R.id.direccio);
	        EditText cp = (EditText) findViewById(R.id.cp);
	        EditText nacionalitat = (EditText) findViewById(R.id.nacionalitat);
	        Spinner estatcivil = (Spinner) findViewById(R.id.estatCivil);
	        EditText email = (EditText) findViewById(R.id.email);
	        Spinner cama = (Spinner) findViewById(R.id.camaDominant);
	        Spinner estatfisic = (Spinner) findViewById(R.id.estatFisic);
	        EditText salari = (EditText) findViewById(R.id.salariMensual);
	        EditText dorsal = (EditText) findViewById(R.id.dorsal);
	

	        int waltura, wpes;
	        // Comprovacions
	        if(((nom.getText().toString().equals("")))){
	            throw new WelvonorException(2,getString(R.string.inf_nom),getApplicationContext());
	        }else if((cognom1.getText().toString().equals(""))){
	           throw new WelvonorException(2,getString(R.string.inf_cognom1),getApplicationContext()); 
	        }else if (altura.getText().toString().trim().length()==0 ){
	           throw new WelvonorException(2, getString(R.string.inf_altura), getApplicationContext());
	        }else if (((waltura = Integer.parseInt(altura.getText().toString())) > 800)
	                		           | (waltura < 20)) {
	           throw new WelvonorException(2, getString(R.string.inf_altura), getApplicationContext());
	        }else if (pes.getText().toString().trim().length()==0 ){
	           throw new WelvonorException(2, getString(R.string.inf_pes), getApplicationContext());
	        }else if (((wpes = Integer.parseInt(pes.getText().toString())) > 800)
                		          | (wpes < 20)) {
	           throw new WelvonorException(2, getString(R.string.inf_pes), getApplicationContext());
	        }
	        
	        // Creo el nou contentvalue: persona
	        ContentValues cv_per = new ContentValues();
	        cv_per.put("nom", nom.getText().toString());
	        cv_per.put("cognom1", cognom1.getText().toString());
	        cv_per.put("cognom2", cognom2.getText().toString());
	        cv_per.put("alias", alias.getText().toString());
	        
	        // Birth date is written as an int yyyymmdd with the month left 0-based, as DatePicker
	        // returns it, which matches what informarCamps reads. Year 1990, month 4 and day 7
	        // build the string 19900407 and store the int 19900407.
	        int any = datanaixement.getYear();
		    int mes = datanaixement.getMonth();
		    int dia = datanaixement.getDayOfMonth();
		    StringBuilder dnais = new StringBuilder();
		    dnais.append(Integer.toString(any));
		    if(mes < 10)
		    	dnais.append('0');
		    dnais.append(Integer.toString(mes));
		    if(dia < 10)
		    	dnais.append('0');
		    dnais.append(Integer.toString(dia));
		    
			cv_per.put("data_naixement", Integer.parseInt(dnais.toString()));
			
	        // Blank optional numeric fields are stored as 0, which informarCamps reads back as
	        // empty. Non-blank text that is not a number throws NumberFormatException.
	        if(mobil.getText().toString().trim().length()!=0){
	        	Log.v("PROVA TEL:",Long.toString(Long.parseLong(mobil.getText().toString())));
	            cv_per.put("telefon_mobil", Long.parseLong(mobil.getText().toString()));
	        }else cv_per.put("telefon_mobil", 0);
	        
	        // Validation has already rejected a blank altura or pes, so the 0 branches for those
	        // two are not reached.
	        if(altura.getText().toString().trim().length()!=0)
	        	cv_per.put("altura", Integer.parseInt(altura.getText().toString()));
	        else cv_per.put("altura", 0);
	        
	        if(pes.getText().toString().trim().length()!=0)
	        	cv_per.put("pes", Integer.parseInt(pes.getText().toString()));
	        else cv_per.put("pes", 0);
	        if(fixe.getText().toString().trim().length()!=0)
	            cv_per.put("telefon_fixe", Long.parseLong(fixe.getText().toString()));
	        else cv_per.put("telefon_fixe", 0);
	        cv_per.put("direccio", direccio.getText().toString());
	        cv_per.put("poblacio", localitat.getText().toString());
	        if(cp.getText().toString().trim().length()!=0)
	        	cv_per.put("codi_postal", Integer.parseInt(cp.getText().toString()));
	        else cv_per.put("codi_postal", 0);
	        cv_per.put("nacionalitat", nacionalitat.getText().toString());
	        cv_per.put("email", email.getText().toString());
	        // Stored as the item text, which matches the text lookup in informarCamps.
	        cv_per.put("estat_civil", estatcivil.getSelectedItem().toString());
	        cv_per.put("foto", this.photoPath);
	       
	        // Creo el nou contentvalue: jugador
	        ContentValues cv_jug = new ContentValues();
	      
	        
	        // Stored as positions, which matches the setSelection calls in informarCamps.
	        cv_jug.put("cama_dominant", cama.getSelectedItemPosition());
	        cv_jug.put("estat_fisic", estatfisic.getSelectedItemPosition());
	        
	        if(salari.getText().toString().trim().length()!=0)
	        	cv_jug.put("salari_mensual", Float.parseFloat(salari.getText().toString()));
	        else cv_jug.put("salari_mensual", 0);
	        if(dorsal.getText().toString().trim().length()!=0)
	        	cv_jug.put("dorsal", Integer.parseInt(dorsal.getText().toString()));
	        else cv_jug.put("dorsal", 0);
	        
	        // Fer l'update de la base de dades
	        db.update("persona", cv_per, "idpersona="+Integer.toString(this.j.getIdpersona()), null);
	        // The two updates are separate statements with no transaction around them. Their row
	        // ids come from the loaded record j, not from the idpersona extra.
	        db.update("jugador", cv_jug, "idjugador="+Integer.toString(this.j.getIdjugador()), null);
	        
	        // Abans de carregar la nova activity mostro un Toast de notificació
	    	utils.mostraToast(getString(R.string.update_correcte), getApplicationContext());
    	
	        // Retornar a l'activity
	        Intent resultIntent = new Intent();
			// RESULT_OK tells the caller that the record changed.
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
    	}catch(NumberFormatException e){
    		utils.mostraToast(getString(R.string.excepcio_numberFormat), getApplicationContext());
    	}catch(Exception e){
    		Log.v("updateNouJugador", e.toString());
    	}finally{
    		db.close();
    	}	          		
	}
	
	/**
	 * Acts only on RESULT_OK, whatever the request code. The returned photoPath extra replaces the
	 * field, so the next save stores the new path. A non-empty path is shown at 120 by 100 and its
	 * icon is made; an empty path shows the default silhouette instead. Any other result code
	 * keeps the current photo.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
   	 	switch (resultCode) {
	         case RESULT_OK:
	        	 photoPath = data.getExtras().getString("photoPath");
	        	 Log.v("EDITAR camara:",photoPath);
	        	 try{
			        // onActivityResult already runs on the UI thread, so runOnUiThread executes
			        // this runnable at once.
			        runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try{
						        if(!photoPath.equals("")){
						        	Bitmap f = BitmapFactory.decodeFile(photoPath);	
		                        	if(f != null){
		                        		foto.setImageBitmap(utils.getResizedBitmap(f, 120, 100));
		                        		
		                        		try{
		                        			CrearMiniatura(photoPath);
		                        		}catch(Exception e){
		                        			e.printStackTrace();
		                        		}
		               		   		}	
						        }else{
				        	    	Bitmap fi = BitmapFactory.decodeResource(getResources(),R.drawable.ic_silueta_1);	      				        	    	
				        	    	foto.setImageBitmap(fi);		            				
				        	    }
							}catch(Exception e){
								e.printStackTrace();
							}		        
						}
					});
		   		 }catch(Exception e){
		   			 Log.v("onActivityResult", e.toString());
		   		 }
	           	break;
   	 	}
    }
	
	/**
	 * Writes a 48 by 48 PNG icon of the photo on a new thread, so decoding and compressing stay
	 * off the UI thread. The method returns at once, and every failure is only printed.
	 */
	public void  CrearMiniatura(final String photoPath){		
		new Thread(new Runnable() {
		    public void run() {
		    	try{
			    	if(!photoPath.equals("")){
			        	Bitmap f = BitmapFactory.decodeFile(photoPath);	
         				
			        	if(f != null){
							try{
							    Bitmap scaled = Bitmap.createScaledBitmap(f, 48, 48, true);
							    String photoPathicon;
							    // The icon path drops the first character of photoPath and cuts it
							    // at its first dot before adding _icon.png, so /a/b/p.jpg becomes
							    // a/b/p_icon.png. A path without any dot makes indexOf return -1
							    // and substring throw, and the catch below prints that exception.
							    photoPathicon = photoPath.substring(1,photoPath.indexOf(".")).concat("_icon.png");
							    FileOutputStream out = new FileOutputStream(photoPathicon);
							    try{
							        // PNG is lossless, so the quality argument of 100 has no
							        // effect.
							        scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
							    }finally{
							        out.close();
							    }
							}catch(Exception e){
      							e.printStackTrace();
							}
 		   		   		}	
			        }
		    	}catch(Exception e){
       				e.printStackTrace();
       			}
		    }
		}).start();
	}
}
