/*
 * Shows the name, town and pitch address of the team whose id comes in the "idequip" extra, loaded
 * through equip.recuperarInfoEquip when the activity is created.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;

public class Equip_TabInfoActivity extends Activity {
	
	TextView t_nom;
	TextView t_poblacio;
	TextView t_direcciocamp;
	int idequip = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.equip_tabinfo);
	    
	    int idequip = getIntent().getExtras().getInt("idequip");
	    
	    t_nom = (TextView) findViewById(R.id.equipinfo_nom);
	    t_poblacio = (TextView) findViewById(R.id.equipinfo_poblacio);
	    t_direcciocamp = (TextView) findViewById(R.id.equipinfo_direcciocamp);
	    
	    try {
			equip e;
			e = equip.recuperarInfoEquip(idequip, getBaseContext());
			
			t_nom.setText(e.getNom());
			t_poblacio.setText(e.getPoblacio());
			t_direcciocamp.setText(e.getDireccio_camp());
			
		} catch (WelvonorException ex) {
			// If the team cannot be loaded, the stack trace is printed and the three text views
			// are left without the team's values.
			ex.printStackTrace();		
		}

	}

}
