/*
 * Hosts the screen for one team, whose id arrives as the "idequip" extra set by EquipActivity's
 * view mode. After a short toast showing that number it builds a single tab, "Info", whose content
 * is Equip_TabInfoActivity started with the same id.
 */
package com.welvonor;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

public class EquipTabHostActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.equip_tabhost);
	    
	    Resources res = getResources();
	    
	    // getExtras() returns null when the intent carries no extras, so this line requires the
	    // starting intent to include at least one extra; a missing idequip key reads as 0.
	    int idequip = getIntent().getExtras().getInt("idequip");
	    
	    Toast toast1 = Toast.makeText(getApplicationContext(), "Equipo número: " + Integer.toString(idequip), Toast.LENGTH_SHORT);
	    toast1.show();
	    
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya Informació general
	    TabSpec firstTabSpec = tabHost.newTabSpec("Info");
	    Intent i = new Intent(this, Equip_TabInfoActivity.class);
	    i.putExtra("idequip", idequip);
	    firstTabSpec.setIndicator("Info", res.getDrawable(R.drawable.selector_equip_info)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	}

}
