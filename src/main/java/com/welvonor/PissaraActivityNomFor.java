/*
 * Asks the user for a formation name. Accept returns the typed text under "nomformacio" with
 * RESULT_OK, but if the field is empty it shows a toast and stays open. Cancel returns
 * RESULT_CANCELED. getNom_forma reads the text field on each call.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.welvonor.utils.utils;

public class PissaraActivityNomFor extends Activity {
	String nom_forma;
	Context c;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pissara_activity_nom_for);
        // Application context kept for the toast and its string lookup in the accept handler.
        c = getApplicationContext();
        
        //Afegir
	    Button nou_jug = (Button)findViewById(R.id.botoAcceptar);
		nou_jug.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try{
		    		// Only a completely empty name is rejected; a name of spaces is accepted.
		    		if (getNom_forma().compareTo("")==0)
		    			utils.mostraToast(getC().getString(R.string.excepcio_blanc),getC());
		    		else	{
			    		Intent resultIntent = new Intent();
				    	resultIntent.putExtra("nomformacio",getNom_forma());
						setResult(Activity.RESULT_OK, resultIntent);
						finish();
		    		}
	        	}catch(final Exception ex){} 
		    }
		});
	    //Cancel
	    Button cancel = (Button)findViewById(R.id.botoCancelar);
		cancel.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try{
		    		Intent resultIntent = new Intent();
					// The cancel result is set explicitly, with an empty intent.
					setResult(Activity.RESULT_CANCELED, resultIntent);
					finish();
	        	}catch(final Exception ex){} 
		    }
		});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_pissara_activity_nom_for, menu);
        return true;
    }

	/**
	 * Reads the live text and overwrites nom_forma, so a value set through setNom_forma is
	 * replaced on the next read.
	 */
	public String getNom_forma() {
		EditText nom = (EditText)findViewById(R.id.nom_formacio);
		nom_forma = nom.getText().toString();
		return nom_forma;
	}

	public void setNom_forma(String nom_forma) {
		this.nom_forma = nom_forma;
	}

	public Context getC() {
		return c;
	}

	public void setC(Context c) {
		this.c = c;
	}
}
