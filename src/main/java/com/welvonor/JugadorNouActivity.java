/*
 * Collects a new player's personal and sporting data from a form, checks the required fields, and
 * stores the data as a persona row plus a jugador row linked by the persona id. onCreate sets the
 * fonts, fills the three spinners from array resources and wires the buttons. The accept button
 * runs insertarNouJugador and cancel only finishes. Tapping the photo starts CamaraActivity for a
 * result. onActivityResult then keeps the returned path in photoPath, shows a resized preview and
 * calls CrearMiniatura, which writes a 48x48 PNG icon on a background thread. photoPath is the
 * state shared between the camera step and the later insert, which saves it in the foto column.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.welvonor.utils.utils;

import java.io.FileOutputStream;

public class JugadorNouActivity extends Activity {
	/**
	 * Preview of the player's photo, assigned in onCreate and replaced from onActivityResult once
	 * a photo path comes back.
	 */
	private ImageView foto;
	
	/**
	 * Request code for the camera screen. onActivityResult switches only on resultCode, so this
	 * value is not compared on return.
	 */
	private static final int GET_CODE = 0;
    /**
     * Holds an empty string until the camera returns a path. insertarNouJugador stores whatever it
     * holds at save time, so a player saved without a photo gets an empty foto value.
     */
    String photoPath = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature has to run before setContentView, because the framework rejects
			// window feature requests once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.jugador_detall);
			
			EditText nom = (EditText) findViewById(R.id.nom);
			EditText cognom1 = (EditText) findViewById(R.id.cognom1);
			EditText cognom2 = (EditText) findViewById(R.id.cognom2);
			EditText alias = (EditText) findViewById(R.id.alias);
			EditText altura = (EditText) findViewById(R.id.altura);
			EditText pes = (EditText) findViewById(R.id.pes);
			EditText mobil = (EditText) findViewById(R.id.telefonMobil);
			EditText fixe = (EditText) findViewById(R.id.telefonFixe);
			EditText localitat = (EditText) findViewById(R.id.localitat);
			EditText direccio = (EditText) findViewById(R.id.direccio);
			EditText cp = (EditText) findViewById(R.id.cp);
			EditText nacionalitat = (EditText) findViewById(R.id.nacionalitat);
			EditText email = (EditText) findViewById(R.id.email);
			EditText salari = (EditText) findViewById(R.id.salariMensual);
			EditText dorsal = (EditText) findViewById(R.id.dorsal);
			TextView tit_datna = (TextView) findViewById(R.id.text_data_naixement);
			utils.fontRobotoCondensed(tit_datna,getApplicationContext());
			utils.fontRobotoThin(nom,getApplicationContext());
			utils.fontRobotoThin(cognom1,getApplicationContext());
			utils.fontRobotoThin(cognom2,getApplicationContext());
			utils.fontRobotoThin(alias,getApplicationContext());
			utils.fontRobotoThin(altura,getApplicationContext());
			utils.fontRobotoThin(pes,getApplicationContext());
			utils.fontRobotoThin(mobil,getApplicationContext());
			utils.fontRobotoThin(fixe,getApplicationContext());
			utils.fontRobotoThin(localitat,getApplicationContext());
			utils.fontRobotoThin(direccio,getApplicationContext());
			utils.fontRobotoThin(cp,getApplicationContext());
			utils.fontRobotoThin(nacionalitat,getApplicationContext());
			utils.fontRobotoThin(email,getApplicationContext());
			utils.fontRobotoThin(salari,getApplicationContext());
			utils.fontRobotoThin(dorsal,getApplicationContext());


        	//Creem els spinners (amb arrayAdapter)
			//Cames
			Spinner cama=(Spinner)findViewById(R.id.camaDominant);
			// Each spinner takes its item order from its array resource. The insert stores the
			// cama and estat_fisic positions as integers but estat_civil as the selected text, so
			// reordering those arrays changes what earlier stored numbers refer to.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	                this, R.array.cames, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			cama.setAdapter(adapter);
			//Estat Físic
			Spinner estatfisic=(Spinner)findViewById(R.id.estatFisic);
			ArrayAdapter<CharSequence> adapter_ef = ArrayAdapter.createFromResource(
	                this, R.array.estats_fisic, android.R.layout.simple_spinner_item);
					adapter_ef.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			estatfisic.setAdapter(adapter_ef);
			//Estat Civil
			Spinner estatcivil=(Spinner)findViewById(R.id.estatCivil);
			ArrayAdapter<CharSequence> adapter_ec = ArrayAdapter.createFromResource(
					this, R.array.estats_civils, android.R.layout.simple_spinner_item);
			adapter_ec.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			estatcivil.setAdapter(adapter_ec);
			
			
			ScrollView scroll = (ScrollView) findViewById(R.id.scroll);
			   // Any touch on the scroll area hides the soft keyboard. Returning false leaves the
			   // event unconsumed, so the ScrollView still scrolls.
			   scroll.setOnTouchListener(new OnTouchListener() {

			    @Override
			    public boolean onTouch(View v, MotionEvent event) {
			     //scrollview will capture the event, and hide the keyboard
			     InputMethodManager imm = (InputMethodManager) getSystemService(v.getContext().INPUT_METHOD_SERVICE);
			     imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);    
			    return false;
			    }
			   });
			 
			Button nou_jug = (Button) findViewById(R.id.botoAcceptar);
	        //Fonts
			utils.fontRobotoCondensed(nou_jug,getApplicationContext());
	        // Exceptions that escape the insert are dropped here, so a failed save leaves the form
	        // open with whatever the user typed.
	        nou_jug.setOnClickListener(new OnClickListener() {
	        public void onClick(View v) {
	          try{
	        	  insertarNouJugador();
	          }catch(Exception e){}
	        }
	        });	
	        
	        Button cancel = (Button)findViewById(R.id.botoCancelar);
	        //Fonts
			utils.fontRobotoCondensed(cancel,getApplicationContext());
			cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
					finish();
			}
			});
			
			
			//get the imageview
	         foto = (ImageView) findViewById(R.id.fotojugador);
			//attach a click listener to the imageview
	         foto.setOnClickListener(new OnClickListener() {
	        	 public void onClick(View v) {
	        		 Intent i = new Intent(JugadorNouActivity.this, CamaraActivity.class);
	  	        		// The camera screen's answer arrives in onActivityResult, which reads the
	  	        		// path from the photoPath extra.
	  	        		startActivityForResult(i,GET_CODE); //launch it
	        	 }
	    	     });
	}
	
	/**
	 * Validates the form, then inserts a persona row and a jugador row linked to it. Every
	 * exception thrown inside the try, including the validation WelvonorExceptions, is caught at
	 * the end of this method. A failed check or a bad number therefore returns without saving and
	 * leaves the screen open.
	 */
	public void insertarNouJugador()throws WelvonorException{
		 Log.v("NouJugadorActivity","InsertatNouJugador");
		 // The database is opened before any check, so the finally block closes it on every way
		 // out, including a validation throw.
		 DataBaseHelper dbh = new DataBaseHelper(this);
		 SQLiteDatabase db = dbh.getWritableDatabase();
		 try {
     
     //Recuperem els camps de la interface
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
     
     //Comprovacions de dades
     if(nom.getText().toString().equals("")) {
    	throw new WelvonorException(2,getString(R.string.inf_nom),getApplicationContext());
     }else if(cognom1.getText().toString().equals("")) {
    	throw new WelvonorException(2,getString(R.string.inf_cognom1),getApplicationContext());
     }
     // altura must parse as a whole number from 10 to 800. For example, 180 passes and 5 throws
     // the altura message. Text such as 1.80 makes parseInt throw NumberFormatException, which
     // shows the number-format toast instead.
     if (altura.getText().toString().trim().length() == 0)
    	 throw new WelvonorException(2,getString(R.string.inf_altura),getApplicationContext());
    	else{
    	int waltura = Integer.parseInt(altura.getText().toString());
    	if ((waltura>800)|(waltura<10)){ 
    		throw new WelvonorException(2,getString(R.string.inf_altura),getApplicationContext());		
    	}
    }     
     // pes follows the same pattern with an accepted range of 20 to 800.
     if (pes.getText().toString().trim().length() == 0)
    	 throw new WelvonorException(2,getString(R.string.inf_pes),getApplicationContext());
    	else{
    		int wpes = Integer.parseInt(pes.getText().toString());
    	if ((wpes>800)|(wpes<20)){ 
    		throw new WelvonorException(2,getString(R.string.inf_pes),getApplicationContext());		
    	}
    }
	
     //Dades personals
     ContentValues cv_per= new ContentValues();
     cv_per.put("nom",nom.getText().toString());
     cv_per.put("cognom1",cognom1.getText().toString());
     cv_per.put("cognom2",cognom2.getText().toString());
     cv_per.put("alias",alias.getText().toString());
   
     // The birth date is stored as one integer laid out as year, two-digit month and two-digit
     // day, built from the picker's own values. With getYear 2000, getMonth 2 and getDayOfMonth 5,
     // the string is 20000205 and that number is stored.
     int any = datanaixement.getYear();
     int mes = datanaixement.getMonth();
     int dia = datanaixement.getDayOfMonth();
     
     StringBuilder dnais= new StringBuilder();
     dnais.append(Integer.toString(any));
     // Zero padding keeps the month and day at two digits each. This gives every date eight
     // digits, so the stored integers sort in date order.
     if (mes<10) dnais.append('0');
     dnais.append(Integer.toString(mes));
     if (dia<10) dnais.append('0');
     dnais.append(Integer.toString(dia));
     
     cv_per.put("data_naixement",Integer.parseInt(dnais.toString()));
     
   
     if (altura.getText().toString().trim().length() != 0)
    	 cv_per.put("altura",Integer.parseInt(altura.getText().toString()));
    	else cv_per.put("altura",0);

     if (pes.getText().toString().trim().length() != 0)
    	 cv_per.put("pes",Integer.parseInt(pes.getText().toString()));
    	else cv_per.put("pes",0);

     // Optional numeric fields store 0 when blank. Phone numbers are parsed as long because values
     // above 2147483647, such as most ten-digit numbers, would overflow int. Non-digit characters
     // make the parse throw NumberFormatException.
     if (mobil.getText().toString().trim().length() != 0)
    	 cv_per.put("telefon_mobil",Long.parseLong(mobil.getText().toString()));
     else cv_per.put("telefon_mobil",0);
     
     if (fixe.getText().toString().trim().length() != 0)
    	 cv_per.put("telefon_fixe",Long.parseLong(fixe.getText().toString()));
     else cv_per.put("telefon_fixe",0);

     cv_per.put("direccio",direccio.getText().toString());
     cv_per.put("poblacio",localitat.getText().toString());
     
     // Postal code, salary and dorsal follow the same rule: blank stores 0, and unparsable text
     // ends in the number-format toast.
     if (cp.getText().toString().trim().length() != 0)
    	 cv_per.put("codi_postal",Integer.parseInt(cp.getText().toString()));
     else cv_per.put("codi_postal",0);
     
     Log.v("NouJugadorActivity","5");
     cv_per.put("nacionalitat",nacionalitat.getText().toString());
     cv_per.put("email",email.getText().toString());
     
     // The selected label text is stored here, unlike the two position indices stored for the
     // jugador row.
     cv_per.put("estat_civil",estatcivil.getSelectedItem().toString());
     
     cv_per.put("foto",photoPath);

     // Links the person to the team that utils reports as currently active.
     cv_per.put("idequip",utils.getEquipActiu(getApplicationContext()));
     
     ContentValues cv_jug = new ContentValues();
     // Position indices, not labels, are stored for the dominant leg and physical state.
     cv_jug.put("cama_dominant",cama.getSelectedItemPosition());
     cv_jug.put("estat_fisic",estatfisic.getSelectedItemPosition());
     if (salari.getText().toString().trim().length()!= 0)
    	 cv_jug.put("salari_mensual",Float.parseFloat(salari.getText().toString()));
     else cv_jug.put("salari_mensual",0);
     
     if (dorsal.getText().toString().trim().length()!= 0)
    	 cv_jug.put("dorsal",Integer.parseInt(dorsal.getText().toString()));
     else cv_jug.put("dorsal",0);

     cv_jug.put("actiu",1);
     //Afegim la persona i el jugador
     int idpersona = (int) db.insert("persona", null, cv_per);
     
     cv_jug.put("actiu",1);
     // The row id returned by insert for persona becomes the foreign key of the jugador row.
     // SQLiteDatabase.insert returns -1 when the row cannot be written, and that value is passed
     // on as is.
     cv_jug.put("idpersona",idpersona);
    	 
     int idjugador = (int) db.insert("jugador", null, cv_jug);

     

     db.close();
     utils.mostraToast(getString(R.string.insert_correcte), getApplicationContext());
		/* Return an empty intent with RESULT_OK to the calling activity */
		Intent resultIntent = new Intent();
		// RESULT_OK tells the calling screen that a player was added. The intent carries no data.
		setResult(RESULT_OK, resultIntent);
		finish();
     
     

    } catch (NumberFormatException e) {
		// Every parse runs before the first insert, so reaching this toast means nothing has been
		// written for this attempt.
		utils.mostraToast(getString(R.string.excepcio_numberFormat), getApplicationContext());
    } catch (Exception e) {
		return;
    }
    finally{
    	db.close();
    }
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only resultCode is checked. A cancelled camera result falls through without touching
	    // photoPath or the preview.
	    switch (resultCode) {
	        case RESULT_OK:
	        	// The camera screen must return its file path under the photoPath extra.
	        	photoPath = data.getExtras().getString("photoPath");
	        	Log.v("Camera:",photoPath);
	        try{
	            // onActivityResult already runs on the UI thread, and runOnUiThread then executes
	            // the block immediately.
	            runOnUiThread(new Runnable() {

	                @Override
	                public void run() {
	                	try{
	                	     // An empty path resets the preview to the default silhouette.
	                	     // Otherwise the file is decoded and shown through
	                	     // utils.getResizedBitmap with 120 and 100. Only an image that decodes
	                	     // successfully gets a thumbnail.
	                	     if(!photoPath.equals("")){
	                					 // create a Bitmap by decoding the path of the file
	                					 Bitmap f = BitmapFactory.decodeFile(photoPath);
	                					    if(f != null){
	                					      foto.setImageBitmap(utils.getResizedBitmap(f, 120, 100));
	                					    	try {
	                					    		CrearMiniatura(photoPath);
	                							} catch (Exception e) {
	                								e.printStackTrace();
	                							}
	                					    	
	                					    }
	                			}
	                			else{
	         	        		 Bitmap fi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_silueta_1);
	         	        		 foto.setImageBitmap(fi);
	                			}
	                	}catch (Exception e) { 
	                			e.printStackTrace();
	                	}
	                }
	            });
	        }catch(Exception e){ Log.v("onActivityResult",e.toString());};
	        break;
	    }
	}

	/**
	 * Decodes and compresses on a new thread so this work stays off the UI thread. The parameter
	 * shadows the field, so the thread uses the path passed in even if the field changes later.
	 */
	public void CrearMiniatura(final String photoPath){
		
		Thread t = new Thread(new Runnable() { 
	        public void run(){
	        	try{
	        		if(!photoPath.equals("")){
	        					 // create a Bitmap by decoding the path of the file
	        					 Bitmap f = BitmapFactory.decodeFile(photoPath);
	        					    if(f != null){
	        					    	try {         
	        					    	    //scale it to 48x48
	        					    		Bitmap scaled = Bitmap.createScaledBitmap(f, 48, 48, true);
	        	        				    //get the path of the icon
	        					    		String photoPathicon = photoPath.substring(1, photoPath.indexOf("."))+"_icon.png";
	        					    		FileOutputStream out = new FileOutputStream(photoPathicon);
	        					    		try {
	        					    			scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
	        					    		} finally {
	        					    			// Closing in finally releases the file handle even
	        					    			// when compress throws.
	        					    			out.close();
	        					    		}
	        					    		
	        					    		
	        							} catch (Exception e) {
	        								e.printStackTrace();
	        							}
	        					    	
	        					    }
	        			}	
	        	
	        	} catch (Exception e) { 
	        		e.printStackTrace();
	        	}
	        }
	   }); 
	
		t.start();
	
	}
	


	
}
