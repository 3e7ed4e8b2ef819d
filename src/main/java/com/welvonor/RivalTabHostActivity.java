package com.welvonor;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

/**
 * Tab host for a single rival, given by the "idrival" extra, which both tabs read from their
 * own intent. The map takes the team from the active team.
 */
public class RivalTabHostActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.rival_tabhost);
	    
	    Resources res = getResources();
	    
	    int idrival = getIntent().getExtras().getInt("idrival");
	    
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya Informació general
	    TabSpec firstTabSpec = tabHost.newTabSpec("Info");
	    Intent i = new Intent(this, Rival_TabInfoActivity.class);
	    i.putExtra("idrival", idrival);
	    firstTabSpec.setIndicator(res.getString(R.string.rival_info), res.getDrawable(R.drawable.selector_rival_info)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	    //2 pestanya Mapa
	    TabSpec secondTabSpec = tabHost.newTabSpec("Mapa");
	    Intent i2 = new Intent(this, Rival_TabMapActivity.class);
	    i2.putExtra("idrival", idrival);
	    secondTabSpec.setIndicator(res.getString(R.string.rival_mapa), res.getDrawable(R.drawable.selector_rival_map)).setContent(i2);
	    tabHost.addTab(secondTabSpec);
	    
	}

}
