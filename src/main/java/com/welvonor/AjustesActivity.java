/*
 * Settings screen that loads each stored preference through utils into its widget and writes
 * changes back through utils: the spinners and the checkbox as soon as they change, and the email
 * and match minutes when their accept buttons are pressed. The preferences are language, currency,
 * height and weight units, sound, user email and match length. Choosing a language updates the
 * app's resource configuration, saves it, and restarts the activity so the layout reloads in that
 * language. Two image buttons copy the app database file to a fixed path on external storage and
 * back, each after a yes/no dialog. Touching the background closes the screen.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonor.utils.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

public class AjustesActivity extends Activity  implements OnTouchListener{

	/**
	 * Application context, used later by the minutes listener to read the black and red colours.
	 */
	Context context;
	private ImageButton btn_guardar_db;
	private ImageButton btn_restaurar_db;
	/**
	 * True until the language spinner's first selection callback, which the spinner delivers for
	 * its initial selection rather than for a user choice.
	 */
	private boolean primeraSeleccioIdioma = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView, which is why these two calls
	    // come first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View vi = inflater.inflate(R.layout.ajustes, null);
	    
	    setContentView(vi);
	    // Registered on the root view, so only touches that no child widget consumes reach onTouch
	    // and close the screen.
	    vi.setOnTouchListener(this);
	    context = getApplicationContext();
	    final TextView titol = (TextView) findViewById(R.id.ajustestit);
	    utils.fontTitol(titol, getApplicationContext());
	    
	    
	    Configuration config;
	    config = getResources().getConfiguration();
	    
	    
	    Spinner sIdioma = (Spinner) findViewById(R.id.spinner_idioma);
	    ArrayAdapter<CharSequence> adapterIdioma = ArrayAdapter.createFromResource(this, R.array.idiomes, android.R.layout.simple_spinner_item);
	    adapterIdioma.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sIdioma.setAdapter(adapterIdioma);
	    Log.v("idioma",config.locale.toString());
	    // Maps the device locale string to a spinner position. Positions 0 to 6 must follow the
	    // order of R.array.idiomes and of the switch in the language listener below. Both lower-
	    // and upper-case country forms match, so "de_DE" or a bare "de" gives 5. A locale not
	    // listed here leaves the spinner on its first item.
	    if (config.locale.toString().equals("es_es") || config.locale.toString().equals("es_ES")){
	    	sIdioma.setSelection(0);
	    }else
	    if (config.locale.toString().equals("en_us") || config.locale.toString().equals("en_US")){
	    	sIdioma.setSelection(1);
	    }else
	    if (config.locale.toString().equals("ca_es") || config.locale.toString().equals("ca_ES")){
	    	sIdioma.setSelection(2);
	    }else
	    if (config.locale.toString().equals("gl_es") || config.locale.toString().equals("gl_ES")){
	    	sIdioma.setSelection(3);
	    }else
	    if (config.locale.toString().equals("it") || config.locale.toString().equals("it_it")|| config.locale.toString().equals("it_IT")){
	    	sIdioma.setSelection(4);
	    }else	   
	    if (config.locale.toString().equals("de") || config.locale.toString().equals("de_de") || config.locale.toString().equals("de_DE")){
	    	sIdioma.setSelection(5);
	    }else
	    if (config.locale.toString().equals("pt") || config.locale.toString().equals("pt_pt")|| config.locale.toString().equals("pt_PT")|| config.locale.toString().equals("pt_br")|| config.locale.toString().equals("pt_BR")){
	    	sIdioma.setSelection(6);
	    }
	    
	    // A language saved by the user overrides the device locale
	    if (utils.getIdioma(getApplicationContext()).equals("")==false){
		    // Same mapping as above, applied to the saved string. An empty saved string skips this
		    // block and keeps the device-locale position.
		    if (utils.getIdioma(getApplicationContext()).equals("es_es") || utils.getIdioma(getApplicationContext()).equals("es_ES")){
		    	sIdioma.setSelection(0);
		    }else
		    if (utils.getIdioma(getApplicationContext()).equals("en_us") || utils.getIdioma(getApplicationContext()).equals("en_US")){
		    	sIdioma.setSelection(1);
		    }else
		    if (utils.getIdioma(getApplicationContext()).equals("ca_es") || utils.getIdioma(getApplicationContext()).equals("ca_ES")){
		    	sIdioma.setSelection(2);
		    }else
		    if (utils.getIdioma(getApplicationContext()).equals("gl_es") || utils.getIdioma(getApplicationContext()).equals("gl_ES")){
		    	sIdioma.setSelection(3);
		    }else
		    if (utils.getIdioma(getApplicationContext()).equals("it") || utils.getIdioma(getApplicationContext()).equals("it_it")|| utils.getIdioma(getApplicationContext()).equals("it_IT")){
		    	sIdioma.setSelection(4);
		    }else	   
		    if (utils.getIdioma(getApplicationContext()).equals("de") || utils.getIdioma(getApplicationContext()).equals("de_de") || utils.getIdioma(getApplicationContext()).equals("de_DE")){
		    	sIdioma.setSelection(5);
		    }else
		    if (utils.getIdioma(getApplicationContext()).equals("pt") || utils.getIdioma(getApplicationContext()).equals("pt_pt")|| utils.getIdioma(getApplicationContext()).equals("pt_PT")|| utils.getIdioma(getApplicationContext()).equals("pt_BR")|| utils.getIdioma(getApplicationContext()).equals("pt_BR")){
		    	sIdioma.setSelection(6);
		    }	    
	    	
	    }
	    
	    
	    
	    Spinner sMoneda = (Spinner) findViewById(R.id.spinner_moneda);
	    ArrayAdapter<CharSequence> adapterMoneda = ArrayAdapter.createFromResource(this, R.array.monedes, android.R.layout.simple_spinner_item);
	    adapterMoneda.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sMoneda.setAdapter(adapterMoneda);
	    // -1 means no currency stored yet, so the spinner keeps its first entry. Otherwise the
	    // stored value is a position written by the listener below, cast back to int.
	    if (utils.getUnitatMonetaria(getApplicationContext())!=-1){
	    	sMoneda.setSelection((int) utils.getUnitatMonetaria(getApplicationContext()));
	    }
	    
	    sMoneda.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        // Stores the raw spinner position, so the order of R.array.monedes defines what
		        // each stored number means. The height and weight spinners below follow the same
		        // pattern.
		        utils.setUnitatMonetaria(getApplicationContext(), position);
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }

		});
	    
	    Spinner sAltura = (Spinner) findViewById(R.id.spinner_altura);
	    ArrayAdapter<CharSequence> adapterAltura = ArrayAdapter.createFromResource(this, R.array.ualtura, android.R.layout.simple_spinner_item);
	    adapterAltura.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sAltura.setAdapter(adapterAltura);
	    // -1 again means nothing stored, as for the currency spinner.
	    if (utils.getUnitatAltura(getApplicationContext())!=-1){
	    	sAltura.setSelection((int) utils.getUnitatAltura(getApplicationContext()));
	    }

	    sAltura.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        utils.setUnitatAltura(getApplicationContext(), position);
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }

		});
	    Spinner sPes = (Spinner) findViewById(R.id.spinner_pes);
	    ArrayAdapter<CharSequence> adapterPes = ArrayAdapter.createFromResource(this, R.array.upeso, android.R.layout.simple_spinner_item);
	    adapterPes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    sPes.setAdapter(adapterPes);
	    if (utils.getUnitatPes(getApplicationContext())!=-1){
	    	sPes.setSelection((int) utils.getUnitatPes(getApplicationContext()));
	    }
	    
	    sPes.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        utils.setUnitatPes(getApplicationContext(), position);
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }

		});	    
	    CheckBox check = (CheckBox) findViewById(R.id.checkBoxso);
		 	
	    // A stored flag of 1 means sound on; any other value shows the box unchecked.
	    if (utils.getSoundActiu(getApplicationContext())==1){
		    check.setChecked(true);
	    }else{
	    	check.setChecked(false);
	    }
	    check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if (isChecked){
					utils.setSoundActiu(getApplicationContext(), 1);
				}else{
					utils.setSoundActiu(getApplicationContext(), 0);
				}
				
			}
	    	
	    });
	    final EditText email = (EditText) findViewById(R.id.email_usuari_et);
	    email.setText(utils.getEmailUsuari(getApplicationContext()));
	    Button mail = (Button) findViewById(R.id.botoAcceptar);
	    mail.setOnClickListener(new OnClickListener()
	    {
		public void onClick(View v)
		{
			try{
				// The text is stored as typed, with no format check. Any exception is swallowed,
				// so a failed save gives no feedback.
				utils.setEmailUsuari(getApplicationContext(), email.getText().toString());
			}catch(Exception e){}
		}
	    });
		final EditText temps_partit = (EditText) findViewById(R.id.minuts_partit_et);
		temps_partit.setText(Integer.toString(utils.getTempsPartit(getApplicationContext())));
		
		final Button btemps_partit = (Button) findViewById(R.id.botoAcceptarMinuts);
		btemps_partit.setOnClickListener(new OnClickListener()
	    {
		public void onClick(View v)
		{
			try{
				// Only 1 to 109 minutes are accepted. "90" is saved and shown in black. "0" or
				// "110" turns the text red without saving. Non-numeric text such as "abc" throws
				// NumberFormatException and also turns red. The black reset clears an earlier red
				// mark.
				int tp = Integer.parseInt(temps_partit.getText().toString());
				if ((tp>0)&&(tp<110)){
					utils.setTempsPartit(getApplicationContext(), tp);
					temps_partit.setTextColor(context.getResources().getColor(R.color.black)); 
				}else{
					temps_partit.setTextColor(context.getResources().getColor(R.color.red));
				}
			}catch(Exception e){
				temps_partit.setTextColor(context.getResources().getColor(R.color.red));
			}
		}
	    });
		
		
		sIdioma.setOnItemSelectedListener(new OnItemSelectedListener() {
		    @Override
		    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		        // On the first callback with no saved language, nothing happens, so just opening
		        // the screen never stores a language or restarts. With a saved language, the code
		        // falls through and re-applies it.
		        if (primeraSeleccioIdioma) {
		        	primeraSeleccioIdioma = false;
		        	if (utils.getIdioma(getApplicationContext()).equals("")) return;
		        }
		        String idioma="";
		        Configuration conf = new Configuration();
		        // Turns the position into a language_COUNTRY code in the same order as the
		        // detection above. Positions outside 0 to 6 fall back to Spanish, and position 6
		        // always yields "pt_PT".
		        switch(position) {
	            case 0:
	            	idioma = "es_ES";
		            break;	             
	            case 1:
	            	idioma = "en_US";
		            break;
	            case 2:
	            	idioma = "ca_ES";
		            break;
	            case 3:
	            	idioma = "gl_ES";
		            break;
	            case 4:
	            	idioma = "it_IT";
		            break;	     	            
	            case 5:
	            	idioma = "de_DE";
		            break;
	            case 6:
	            	idioma = "pt_PT";
		            break;	     
	            
		        default:
		        	idioma = "es_ES";
		            break;
		        }

		        Configuration configu_aux = getResources().getConfiguration();
		        // Captured as a string before updateConfiguration, so the comparison below sees
		        // the locale that was in effect before this change.
		        String idioma_aux = configu_aux.locale.toString();
		        
		        // Splits, for example, "it_IT" into language "it" and country "IT". Every code in
		        // the switch has exactly one underscore, so index 1 always exists.
		        Locale locale = new Locale(idioma.split("_")[0], idioma.split("_")[1]);
		        Locale.setDefault(locale);
		        Configuration config = new Configuration();
		        config.locale = locale;
		        getResources().updateConfiguration(config, null);
		        Log.v("Canvi idioma","eeiiii");
		        Log.v("AAAA",configu_aux.locale.toString());
		        Log.v("BBBB",idioma_aux);
		        
		        // Only save and restart when the language actually changed
		        if(!idioma_aux.equals(config.locale.toString())){
		        	Log.v("Difer!!!",config.locale.toString());
		        	// A device locale of "it" against a chosen "it_IT" counts as a change, so the
		        	// choice is saved and the screen restarted. Choosing the language already
		        	// active saves nothing and does not restart.
		        	utils.setIdioma(getApplicationContext(), idioma);
			        restartActivity();
		        }
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> parentView) {
		    }

		}); 		
		
		

		
		btn_guardar_db = (ImageButton)findViewById(R.id.bd_save);
		btn_restaurar_db = (ImageButton)findViewById(R.id.bd_load);
		
		
		btn_guardar_db.setOnClickListener(new OnClickListener() {		
			public void onClick(View v) {
				mostrarAlertaGuardar();
			}
		});
		
		btn_restaurar_db.setOnClickListener(new OnClickListener() {	
			public void onClick(View v) {
				mostrarAlertaRestaurar();
			}
		});

		
		
	}
   /**
    * Asks before restoring and shows the backup path in the message. Only the positive button
    * calls canviBBDD; the negative one just lets the dialog close.
    */
   public void mostrarAlertaRestaurar(){
	   // This path is built identically in all four backup and restore methods. They must stay
	   // equal for a restore to find the file that a save wrote.
	   final String inFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "welvonor" + File.separator + "db_welvonor_copy" + ".db";
	   
	   String msg = getString(R.string.bd_restaurar_alerta)+" "+inFileName+"? "+getString(R.string.bd_restaurar_alerta1) +
			   getString(R.string.bd_restaurar_alerta2);
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	canviBBDD();
	                break;
	            case DialogInterface.BUTTON_NEGATIVE:
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(msg).setPositiveButton(getString(R.string.si), dialogClickListener)
	        .setNegativeButton(getString(R.string.no), dialogClickListener).show();		   
		   
	   
   }
   
  
   /**
    * Confirmation for the backup: the positive button runs grabarBBDD, and the negative one only
    * closes the dialog.
    */
   public void mostrarAlertaGuardar(){
	   final String inFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "welvonor" + File.separator + "db_welvonor_copy" + ".db";
	   
	   String msg = getString(R.string.bd_guarda_alerta)+" "+inFileName;
	    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            switch (which){
	            case DialogInterface.BUTTON_POSITIVE:
	            	grabarBBDD();
	                break;

	            case DialogInterface.BUTTON_NEGATIVE:
	                break;
	            }
	        }
	    };

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(msg).setPositiveButton(getString(R.string.si), dialogClickListener)
	        .setNegativeButton(getString(R.string.no), dialogClickListener).show();		   
		   
	   
   }
   
   /**
    * Copies the database file byte for byte to the external backup path and reports the result in
    * a toast. Any failure, such as a missing database or no storage access, shows the failure
    * toast and closes whichever streams were opened.
    */
   public void grabarBBDD(){
		FileInputStream fis = null;
		OutputStream output = null;
		int length; 
		try{
			File dbFile = getDatabasePath("db_welvonor.db");
			fis = new FileInputStream(dbFile);

            String outFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "welvonor" + File.separator + "db_welvonor_copy" + ".db";
            // Creates the welvonor folder on first backup; without it, opening the output stream
            // would fail.
            new File(outFileName).getParentFile().mkdirs();

            output = new FileOutputStream(outFileName);
			byte[] buffer=new byte[1024];
			// read returns -1 at end of file, which ends the loop. Each pass writes only the bytes
			// actually read, since the last chunk is usually shorter than 1024.
			while((length=fis.read(buffer))>0)
			{
				output.write(buffer,0,length); //This writes to the output stream
			}
			output.flush();
			output.close();
			fis.close();
			utils.mostraToast(getString(R.string.bd_copia_ok)+" "+outFileName, getApplicationContext());
		}catch(Exception e)
		{
			utils.mostraToast(getString(R.string.bd_copia_nok), getApplicationContext());
			Log.v("Error", e.toString());
			try{ if (output!=null) output.close(); }catch(Exception ex){}
			try{ if (fis!=null) fis.close(); }catch(Exception ex){}
		}   	   
   }
   
   /**
    * Reverse copy: overwrites the app database file in place with the external backup. The backup
    * is opened before the database is opened for writing, so a missing backup fails early and
    * leaves the database untouched.
    */
   public void canviBBDD(){
		FileInputStream fis = null;
		OutputStream output = null;
		int length; 
		try{
			String inFileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "welvonor" + File.separator + "db_welvonor_copy" + ".db";
			
			
			File dbFile = new File(inFileName);
			fis = new FileInputStream(dbFile);

			String outFileName = getDatabasePath("db_welvonor.db").getPath();
          output = new FileOutputStream(outFileName);
			byte[] buffer=new byte[1024];
			while((length=fis.read(buffer))>0)
			{
				output.write(buffer,0,length); //This writes to the output stream
			}
			output.flush();
			output.close();
			fis.close();
			utils.mostraToast(getString(R.string.bd_restaurar_ok), getApplicationContext());
			
		}catch(Exception e)
		{
			utils.mostraToast(getString(R.string.bd_restaurar_nok), getApplicationContext());
			Log.v("Error", e.toString());
			try{ if (output!=null) output.close(); }catch(Exception ex){}
			try{ if (fis!=null) fis.close(); }catch(Exception ex){}
		}   	   
   }	    	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items.
		return true;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any touch reaching the root view closes the settings screen. Returning false leaves the
		// event unconsumed.
		finish();
		
		return false;
	}
	private void restartActivity(){
	    // Relaunches with the same intent, so onCreate runs again and inflates the layout with the
	    // newly applied locale.
	    Intent intent = getIntent();
	    finish();
	    startActivity(intent);
	}	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);	
		
		// Pushes the new configuration into the base context's resources, keeping the current
		// display metrics.
		getBaseContext().getResources().updateConfiguration(
		newConfig, 
		getBaseContext().getResources().getDisplayMetrics());

		Log.v("onConfigurationChanged","onConfigurationChanged");
		
		
		// Shows a toast naming the language only when the new locale is the very ENGLISH or FRENCH
		// constant instance, since == compares identity.
		if(newConfig.locale == Locale.ENGLISH){
		Toast.makeText(this, "English", Toast.LENGTH_SHORT).show();
		}
		else if(newConfig.locale == Locale.FRENCH){
		Toast.makeText(this, "French", Toast.LENGTH_SHORT).show();
		}
	}
}
