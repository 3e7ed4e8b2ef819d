/*
 * Read-only view of one competition: it loads the record for the "idcompeticio" extra and shows
 * its name and description, or shows the error message in a toast if loading fails. The "accio"
 * extra is read but does not change the display.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonor.objectes.competicio;
import com.welvonor.utils.utils;

public class CompeticionsVeureActivity extends Activity{
	final Context context = this;
	
	int idcompeticio;
	int accio;	
	
	TextView tvNom = null;
	TextView tvDescripcio = null;
	
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE); 
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.competicio_veure);
	
	idcompeticio=getIntent().getExtras().getInt("idcompeticio");

	accio=getIntent().getExtras().getInt("accio");
	   
	  
	tvNom 			= (TextView) findViewById (R.id.veure_competicio_nom);
	tvDescripcio 	= (TextView) findViewById (R.id.veure_competicio_descripcio);

	informar_camps();
	
	}
	
	
	 /**
	  * Catches any exception, not only WelvonorException, so a failed lookup leaves the text views
	  * as the layout set them instead of closing the screen.
	  */
	 private void informar_camps(){
	   try {
		   competicio t = competicio.recuperarInfoCompeticio(idcompeticio,context); 	   
	       String nom = t.getNom();
	       String descripcio = t.getDescripcio();
	      
	       tvNom.setText(nom);
	       tvDescripcio.setText(descripcio);
	   }catch(Exception e)
	   { 
	    	utils.mostraToast(e.getMessage(),getApplicationContext());
	   }
	 }
	 
	 
}
