/*
 * Read-only screen that loads one season by the "idtemporada" extra and shows its start year, end
 * year and notes. onCreate binds the three text views before informar_camps fills them, and a
 * failure while loading shows a toast and leaves the fields as laid out.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonor.objectes.temporada;
import com.welvonor.utils.utils;

public class TemporadesVeureActivity extends Activity {
	final Context context = this;
    int accio;
    int idtemporada;
    TextView tvFechaIni=null;
    TextView tvFechaFi=null;
    TextView tvObservacions=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		 setContentView(R.layout.temporada_veure);
		 
		 // A missing "idtemporada" extra reads as 0.
		 idtemporada = getIntent().getExtras().getInt("idtemporada");
		 accio = getIntent().getExtras().getInt("accio");
		 
		 tvFechaIni=(TextView)findViewById(R.id.veure_temporda_fechaini);
		 tvFechaFi=(TextView)findViewById(R.id.veure_temporada_fechafi);
		 tvObservacions=(TextView)findViewById(R.id.veure_temporda_observacions);
	    
	    /*
		 * recuperamos la informacion de la temporada
		 */
		informar_camps();

	}
	
	
	/**
	 * Catches every Exception, not only WelvonorException, so a null season from the lookup also
	 * ends in a toast instead of a crash.
	 */
	private void informar_camps(){
		
	    	try {
	    		temporada t = temporada.recuperarInfoTemporada(context, idtemporada);
	    		    		
	    		//Definimos las variables que utilizaremos para obtener los datos de la temporada
	    		String anyIni =Integer.toString(t.getAny_inici());
	    		String anyFi =Integer.toString(t.getAny_final());
	    		String obs = t.getObservacions();
	    		                
	    		tvFechaIni.setText(anyIni);
	    		tvFechaFi.setText(anyFi);
	    		tvObservacions.setText(obs);
	    		

	    	}catch (Exception e) {
				utils.mostraToast(e.getMessage(), getApplicationContext());
	    	}
	    	
	    	
	    
	}	

}
