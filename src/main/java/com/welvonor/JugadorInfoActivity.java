/*
 * Full-screen TabActivity that reads one player id from its launching intent and builds six tabs,
 * Info, Estadistica, Social, Posicions, Notas and Pes in that order. Each tab is an embedded
 * activity started with its own intent that carries the same id under "idpersona", so every tab
 * shows the same player. The tags given to newTabSpec only identify tabs; the visible labels come
 * from string resources.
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
 * Tab host for a single player, given by the "idpersona" extra, which every tab reads from its
 * own intent.
 */
public class JugadorInfoActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.jugador_info_tabhost);
	    
	    Resources res = getResources();
	    
	    // The launching intent must carry extras; if "idpersona" is absent, getInt returns 0 and 0
	    // goes to every tab.
	    int idpersona = getIntent().getExtras().getInt("idpersona");
	    
	    // TabActivity needs the layout's TabHost to have the id android.R.id.tabhost.
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya Informació general
	    TabSpec firstTabSpec = tabHost.newTabSpec("Info");
	    // With an Intent as content, the tab host starts this activity inside the tab, where it
	    // reads the id back from getIntent().
	    Intent i = new Intent(this, JugadorInfo_TabInfoActivity.class);
	    i.putExtra("idpersona", idpersona);
	    // The indicator takes a string resource label and a drawable; the selector drawables can
	    // switch the icon when the tab is selected.
	    firstTabSpec.setIndicator(res.getString(R.string.jugador_info), res.getDrawable(R.drawable.selector_jugadorinfo_info)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	    //2 pestanya Estadistica
	    TabSpec secondTabSpec = tabHost.newTabSpec("Estadistica");
	    Intent i2 = new Intent(this, JugadorInfo_TabEstadisticaActivity.class);
	    i2.putExtra("idpersona", idpersona);
	    secondTabSpec.setIndicator(res.getString(R.string.jugador_estadistiques), res.getDrawable(R.drawable.selector_jugadorinfo_estadistica)).setContent(i2);
	    tabHost.addTab(secondTabSpec);
	    
	    //3 pestanya Social
	    TabSpec thirdTabSpec = tabHost.newTabSpec("Social");
	    Intent i3 = new Intent(this, JugadorInfo_TabSocialActivity.class);
	    i3.putExtra("idpersona", idpersona);
	    thirdTabSpec.setIndicator(res.getString(R.string.jugador_social), res.getDrawable(R.drawable.selector_jugadorinfo_social)).setContent(i3);
	    tabHost.addTab(thirdTabSpec);
	    
	    //4 pestanya Posicions
	    TabSpec fourthTabSpec = tabHost.newTabSpec("Posicions");
	    Intent i4 = new Intent(this, JugadorInfo_TabPosicionsActivity.class);
	    i4.putExtra("idpersona", idpersona);
	    fourthTabSpec.setIndicator(res.getString(R.string.jugador_posicions), res.getDrawable(R.drawable.selector_jugadorinfo_posicions)).setContent(i4);
	    tabHost.addTab(fourthTabSpec);
	    
	    //5 pestanya Notes
	    TabSpec fifthTabSpec = tabHost.newTabSpec("Notas");
	    Intent i5 = new Intent(this, JugadorInfo_TabNotasActivity.class);
	    i5.putExtra("idpersona", idpersona);
	    fifthTabSpec.setIndicator(res.getString(R.string.jugador_notes), res.getDrawable(R.drawable.selector_jugadorinfo_notas)).setContent(i5);
	    tabHost.addTab(fifthTabSpec);
	    
	    //6 pestanya Pes
	    TabSpec sixthTabSpec = tabHost.newTabSpec("Pes");
	    Intent i6 = new Intent(this, JugadorInfo_TabPesActivity.class);
	    i6.putExtra("idpersona", idpersona);
	    sixthTabSpec.setIndicator(res.getString(R.string.jugador_pes), res.getDrawable(R.drawable.selector_jugadorinfo_pes)).setContent(i6);
	    tabHost.addTab(sixthTabSpec);
	    
	}

}
