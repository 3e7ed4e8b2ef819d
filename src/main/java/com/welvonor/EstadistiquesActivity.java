/*
 * Full-screen TabActivity that builds four statistics tabs, General, Partits, Entrenos and
 * Jugadors in that order, each an embedded activity started from a plain intent. No ids are
 * passed, so each tab works out what to show on its own.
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

/**
 * Statistics tab host. The tabs take no extras: each works on the active team.
 */
public class EstadistiquesActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.estadistiques);
	    
	    Resources res = getResources();
	    
	    // TabActivity needs the layout's TabHost to carry the id android.R.id.tabhost.
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya General
	    TabSpec firstTabSpec = tabHost.newTabSpec("General");
	    // setContent with an Intent runs this activity inside the tab; nothing is added to this
	    // intent, unlike in the per-item tab hosts.
	    Intent i = new Intent(this, Estadistiques_TabGeneralActivity.class);
	    // The indicator pairs a string resource label with a selector drawable that can change the
	    // icon with the tab's state.
	    firstTabSpec.setIndicator(res.getString(R.string.esta_general), res.getDrawable(R.drawable.selector_tab_resum)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	    //2 pestanya Partits
	    TabSpec secondTabSpec = tabHost.newTabSpec("Partits");
	    Intent i2 = new Intent(this, Estadistiques_TabPartitsActivity.class);
	    secondTabSpec.setIndicator(res.getString(R.string.esta_partits), res.getDrawable(R.drawable.selector_tab_partits)).setContent(i2);
	    tabHost.addTab(secondTabSpec);
	    
	    //3 pestanya Entrenos
	    TabSpec thirdTabSpec = tabHost.newTabSpec("Entrenos");
	    Intent i3 = new Intent(this, Estadistiques_TabEntrenosActivity.class);
	    thirdTabSpec.setIndicator(res.getString(R.string.esta_entrenos), res.getDrawable(R.drawable.selector_tab_exercicis)).setContent(i3);
	    tabHost.addTab(thirdTabSpec);
	    
	    //4 pestanya Jugadors
	    TabSpec fourthTabSpec = tabHost.newTabSpec("Jugadors");
	    Intent i4 = new Intent(this, Estadistiques_TabJugadorsActivity.class);
	    fourthTabSpec.setIndicator(res.getString(R.string.esta_jugadors), res.getDrawable(R.drawable.selector_tab_jugador)).setContent(i4);
	    tabHost.addTab(fourthTabSpec);
	    
	}

}
