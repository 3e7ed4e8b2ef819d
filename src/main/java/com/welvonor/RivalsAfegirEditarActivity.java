/*
 * Form that adds a rival to the active team or edits an existing one, chosen by the "accio" extra:
 * 1 inserts a new row into the rival table, 2 first fills the fields from the stored rival and
 * then updates that row. Three colour buttons each start ColorPickerDialog and keep the returned
 * colour string in color1, color2 or color3, which are saved together with the text fields when
 * Guardar is pressed. A successful save shows a toast, sets RESULT_OK and finishes so the list
 * activity refreshes; Cancelar finishes with no result.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.rival;
import com.welvonor.utils.utils;

public class RivalsAfegirEditarActivity extends Activity {
	
	Button bGuardar;
	Button bCancelar;
	Button bColSam1;
	Button bColSam2;
	Button bColSam3;
	
	EditText tNom;
	EditText tCiutat;
	EditText tNomEstadi;
	EditText tDireccioEstadi;
	EditText tPosX;
	EditText tPosY;

	Dialog dCol;
	
	int idrival;
	int idequip;
	int accio;

    final Context context = this;
    
    /**
     * A separate request code per swatch lets onActivityResult know which colour the picked value
     * belongs to.
     */
    final int RIVALS_COLOR_BUTTON1_REQUEST=65, RIVALS_COLOR_BUTTON2_REQUEST=66, RIVALS_COLOR_BUTTON3_REQUEST=67;
    
    /**
     * Colours are held as decimal strings of a colour int, parsed with Integer.parseInt for
     * setBackgroundColor; an empty string means no colour chosen and is what gets saved if a
     * swatch is never used.
     */
    String color1="", color2="", color3="";
    
  
	
	public void onCreate(Bundle savedInstanceState) {	
	    super.onCreate(savedInstanceState);
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    
	    setContentView(R.layout.rival_detall);
	 
	    
	    // getExtras() must not be null; both callers in RivalsActivity put extras, and for an
	    // insert idrival comes back as 0.
	    idrival = getIntent().getExtras().getInt("idrival");
	   
	    // The team id comes from the active team setting, not from the intent's "idequip" extra.
	    idequip=utils.getEquipActiu(getApplicationContext());
	    accio = getIntent().getExtras().getInt("accio");

	    
	    tNom=(EditText)findViewById(R.id.form_rival_nom);
		tCiutat=(EditText)findViewById(R.id.form_rival_ciutat);
		tNomEstadi=(EditText)findViewById(R.id.form_rival_nomestadi);
		tDireccioEstadi=(EditText)findViewById(R.id.form_rival_direccioestadi);
		tPosX=(EditText)findViewById(R.id.form_rival_posx);
		tPosY=(EditText)findViewById(R.id.form_rival_posy);
		
		bColSam1= (Button)findViewById(R.id.form_rival_colsam1);
		bColSam2= (Button)findViewById(R.id.form_rival_colsam2);
		bColSam3= (Button)findViewById(R.id.form_rival_colsam3);
		
		// Preloading runs only in edit mode and must come after the views are found above, since
		// omplir writes into them.
		if(accio==2){
			omplir();
		}
	
		ScrollView scroll = (ScrollView) findViewById(R.id.scroll_rival);
		// Touching the scroll area hides the keyboard of whichever field has focus; returning
		// false lets the ScrollView still scroll.
		scroll.setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View v, MotionEvent event){
				InputMethodManager manager;
			    manager = (InputMethodManager) RivalsAfegirEditarActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
			    View focus = getCurrentFocus();
			    if (focus != null) {
			        manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			    }

				return false;
			}
		});

		bColSam1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent (RivalsAfegirEditarActivity.this, ColorPickerDialog.class);
				i.putExtra("idrival", idrival);
				i.putExtra("idequip", idequip);
				startActivityForResult(i, RIVALS_COLOR_BUTTON1_REQUEST);
			}
		});
		
		bColSam2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent (RivalsAfegirEditarActivity.this, ColorPickerDialog.class);
				i.putExtra("idrival", idrival);
				i.putExtra("idequip", idequip);
				startActivityForResult(i, RIVALS_COLOR_BUTTON2_REQUEST);
			}
		});
		
		bColSam3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent (RivalsAfegirEditarActivity.this, ColorPickerDialog.class);
				i.putExtra("idrival", idrival);
				i.putExtra("idequip", idequip);
				startActivityForResult(i, RIVALS_COLOR_BUTTON3_REQUEST);
			}
		});
		
	    bGuardar = (Button) findViewById(R.id.form_rival_guardar);
	    bGuardar.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	// An accio other than 1 or 2 makes Guardar do nothing.
	        	if (accio==1){
		        	try{
			        	insertar();
		        	} catch (WelvonorException me){
			        	// The exception has shown its toast already and its getMessage() is null.
			        	utils.mostraToast(me.getMessage(), getApplicationContext());
		        	}
	        	} else if (accio==2){
	        		editar();
	        	}
	        }
		}); 

	    bCancelar = (Button) findViewById(R.id.form_rival_cancelar);
	    bCancelar.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v) {
	        	finish();
	        }
		}); 
		       
		
		
	}

	/**
	 * An empty name closes the database and throws before anything is written. Positions are
	 * stored as the raw field text, so empty positions are accepted here, whereas editar converts
	 * them to float.
	 */
	public void insertar() throws WelvonorException {
		int i;
		DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
	    SQLiteDatabase db = dbh.getWritableDatabase();
	    
        if (tNom.getText().toString().equals("")){
        	db.close();
        	throw new WelvonorException(2, getString(R.string.inf_nom), getApplicationContext()); 
        }
        
        ContentValues cv_riv = new ContentValues();
        cv_riv.put("idequip", idequip);
        cv_riv.put("nom", tNom.getText().toString());
        cv_riv.put("ciutat", tCiutat.getText().toString());
        cv_riv.put("nomestadi", tNomEstadi.getText().toString());
        cv_riv.put("direccioestadi", tDireccioEstadi.getText().toString());
        cv_riv.put("posX", tPosX.getText().toString());
        cv_riv.put("posY", tPosY.getText().toString());
        cv_riv.put("color1", color1);
        cv_riv.put("color2", color2);
        cv_riv.put("color3", color3);
        cv_riv.put("observacions", "");
        cv_riv.put("actiu", 1);
        i= (int) db.insert("rival", null , cv_riv);
	    db.close();
        
	    utils.mostraToast(getApplicationContext().getString(R.string.insert_correcte_rival), getApplicationContext());

        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
	}	
	    
	/**
	 * Validation, parsing and the update share one try block, so any exception, whether the
	 * WelvonorException for an empty name or a number format error, ends in the generic handler,
	 * which shows a toast with a fixed number followed by idrival and leaves the form open with
	 * nothing saved.
	 */
	public void editar(){
		
		Log.v("RivalsAgefirEditarActivity", "EditarRival");
		
		try{
		
		if (tNom.getText().toString().equals("")){
        	throw new WelvonorException(2, getString(R.string.inf_nom), getApplicationContext()); 
        }
		
		String nom;
	    String ciutat;
	    String nomestadi;
	    String direccioestadi;
	    float posX;
	    float posY;
	    String observacions;
	    
	    nom = tNom.getText().toString();
	    ciutat = tCiutat.getText().toString();
	    nomestadi = tNomEstadi.getText().toString();
	    direccioestadi = tDireccioEstadi.getText().toString();
	    // Float.valueOf accepts "1.5" or "2" but throws on "" or "1,5", which skips the update and
	    // goes to the catch.
	    posX = Float.valueOf(tPosX.getText().toString()).floatValue();
	    posY = Float.valueOf(tPosY.getText().toString()).floatValue();
	    observacions = "";
	    
	    ContentValues cv_riv = new ContentValues();
	    cv_riv.put("nom",nom);
	    cv_riv.put("ciutat",ciutat);
	    cv_riv.put("nomestadi",nomestadi);
	    cv_riv.put("direccioestadi",direccioestadi);
	    cv_riv.put("posX",posX);
	    cv_riv.put("posY",posY);
	    cv_riv.put("color1",color1);
	    cv_riv.put("color2",color2);
	    cv_riv.put("color3",color3);
	    cv_riv.put("observacions",observacions);

		DataBaseHelper dbh =new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();

	    // The where clause is built from the integer id, so only this rival's row changes; idequip
	    // and actiu keep their stored values.
	    db.update("rival", cv_riv, "idrival="+Integer.toString(idrival), null);
	    db.close();
	    
	    utils.mostraToast(getApplicationContext().getString(R.string.update_correcte_rival), getApplicationContext());
	    
        Intent resultIntent = new Intent();
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
		
		}catch(Exception e){
			utils.mostraToast("2131034137 " + Integer.toString(idrival), getApplicationContext());
		}
	}
	
	/**
	 * Copies the stored rival into the form, positions via Float.toString so 2 becomes "2.0",
	 * which editar can parse back. A colour is applied only when non-empty, so an unset colour
	 * keeps the default swatch and its field stays "". If loading throws, a toast shows the
	 * message and the form closes.
	 */
	public void omplir(){
		
		try {
			rival r = rival.recuperarInfoRival(idrival, context);

			tNom.setText(r.getNom());
			tCiutat.setText(r.getCiutat());
			tNomEstadi.setText(r.getNomEstadi());
			tDireccioEstadi.setText(r.getDireccioEstadi());
			tPosX.setText(Float.toString(r.getPosX()));
			tPosY.setText(Float.toString(r.getPosY()));
			
			if(r.getColor1()!=null &&  !r.getColor1().equals("")){
				bColSam1.setBackgroundColor(Integer.parseInt(r.getColor1()));
				color1 = r.getColor1();
			}
			if(r.getColor2()!=null &&  !r.getColor2().equals("")){
				bColSam2.setBackgroundColor(Integer.parseInt(r.getColor2()));
				color2 = r.getColor2();
			}
			if(r.getColor3()!=null &&  !r.getColor3().equals("")){
				bColSam3.setBackgroundColor(Integer.parseInt(r.getColor3()));
				color3 = r.getColor3();
			}
			
			
		} catch(WelvonorException me){
        	Toast toast = Toast.makeText(getApplicationContext(), me.getMessage(), Toast.LENGTH_LONG);
	        toast.show();
	        finish();
		}
		
	}
	
	
	/**
	 * Each branch stores the picked string and paints its swatch; a picker that does not return
	 * RESULT_OK leaves the previous colour in place. With RESULT_OK, data must carry a "color"
	 * extra holding a decimal int, otherwise parseInt throws.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==RIVALS_COLOR_BUTTON1_REQUEST){
		  if(resultCode == RESULT_OK){
		   Bundle extras = data.getExtras();
		   color1 = extras.getString("color");
		   Log.v("Color 1", color1);
		   int colorBackground=Integer.parseInt(extras.getString("color"));
		   bColSam1.setBackgroundColor(colorBackground);
		  }
	     }
		
		if(requestCode==RIVALS_COLOR_BUTTON2_REQUEST){
			  if(resultCode == RESULT_OK){
			   Bundle extras = data.getExtras();
			   color2 = extras.getString("color");
			   Log.v("Color 2", color2);
			   int colorBackground=Integer.parseInt(extras.getString("color"));
			   bColSam2.setBackgroundColor(colorBackground);
			  }
		     }
		
		if(requestCode==RIVALS_COLOR_BUTTON3_REQUEST){
			  if(resultCode == RESULT_OK){
			   Bundle extras = data.getExtras();
			   color3 = extras.getString("color");
			   Log.v("Color 3", color3);
			   int colorBackground=Integer.parseInt(extras.getString("color"));
			   bColSam3.setBackgroundColor(colorBackground);
			  }
		     }
	}
	
	
}
