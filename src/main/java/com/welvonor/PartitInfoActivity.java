/*
 * Full-screen TabActivity that reads one match id from its launching intent and builds five tabs,
 * Info, Alineacio, Events, Directe and Notes in that order. Each tab is an embedded activity
 * started with its own intent carrying that same id under "idpartit", so all tabs work on the same
 * match.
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
 * Tab host for a single match, given by the "idpartit" extra, which every tab reads from its
 * own intent. The Info tab is the match form itself, which updates the match when idpartit is set.
 */
public class PartitInfoActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.partit_info_tabhost);
	    
	    Resources res = getResources();
	    
	    // The launching intent must carry extras; a missing "idpartit" reads as 0, and that 0 is
	    // passed to every tab.
	    int idpartit = getIntent().getExtras().getInt("idpartit");
	    
	    // TabActivity needs the layout's TabHost to have the id android.R.id.tabhost.
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya Informació general
	    TabSpec firstTabSpec = tabHost.newTabSpec("Info");
	    // Tab content given as an Intent is started inside the tab host, and that activity reads
	    // the id back from getIntent().
	    Intent i = new Intent(this, PartitsAfegirEditarActivity.class);
	    i.putExtra("idpartit", idpartit);
	    firstTabSpec.setIndicator(res.getString(R.string.partit_info), res.getDrawable(R.drawable.selector_tab_partits)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	    //2 pestanya Alineació
	    TabSpec secondTabSpec = tabHost.newTabSpec("Alineacio");
	    Intent i2 = new Intent(this, PartitInfo_TabAlineacioActivity.class);
	    i2.putExtra("idpartit", idpartit);
	    secondTabSpec.setIndicator(res.getString(R.string.partit_alineacio), res.getDrawable(R.drawable.selector_tab_jugador)).setContent(i2);
	    tabHost.addTab(secondTabSpec);
	    
	    //3 pestanya Events
	    TabSpec thirdTabSpec = tabHost.newTabSpec("Events");
	    Intent i3 = new Intent(this, PartitInfo_TabEventsActivity.class);
	    i3.putExtra("idpartit", idpartit);
	    thirdTabSpec.setIndicator(res.getString(R.string.partit_events), res.getDrawable(R.drawable.selector_tab_events)).setContent(i3);
	    tabHost.addTab(thirdTabSpec);
	    
	    //4 pestanya Directe
	    TabSpec fourthTabSpec = tabHost.newTabSpec("Directe");
	    Intent i4 = new Intent(this, PartitInfo_TabDirecteActivity.class);
	    i4.putExtra("idpartit", idpartit);
	    // The indicator combines a string resource label with a drawable, here a selector that can
	    // change the icon with the tab's state.
	    fourthTabSpec.setIndicator(res.getString(R.string.partit_directe), res.getDrawable(R.drawable.selector_tab_directe)).setContent(i4);
	    tabHost.addTab(fourthTabSpec);
	    
	    //5 pestanya Notes
	    TabSpec fifthTabSpec = tabHost.newTabSpec("Notes");
	    Intent i5 = new Intent(this, PartitInfo_TabNotesActivity.class);
	    i5.putExtra("idpartit", idpartit);
	    fifthTabSpec.setIndicator(res.getString(R.string.partit_notes), res.getDrawable(R.drawable.selector_tab_nota)).setContent(i5);
	    tabHost.addTab(fifthTabSpec);
	    
	}

}
