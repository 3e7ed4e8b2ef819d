/*
 * Full-screen TabActivity that reads one training id from its launching intent and builds six
 * tabs. Each tab is an embedded activity started with its own intent carrying that same id under
 * "identreno". Tabs appear in the order they are added, Info first, and each indicator pairs a
 * string resource label with a drawable. Nothing passes between the tabs except the id in their
 * intents.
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
 * Tab host for a single training, given by the "identreno" extra, which every tab reads from
 * its own intent.
 */
public class EntrenamentInfoActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Window features must be requested before setContentView.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // TabActivity requires this layout to contain a TabHost with the id android.R.id.tabhost,
	    // looked up below.
	    setContentView(R.layout.entrenament_info_tabhost);
	    
	    Resources res = getResources();
	    
	    // The launching intent must carry extras; if they lack "identreno", getInt returns 0 and
	    // that 0 is passed to every tab.
	    int identreno = getIntent().getExtras().getInt("identreno");
	    
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya Informació general
	    TabSpec firstTabSpec = tabHost.newTabSpec("Info");
	    // setContent with an Intent runs this activity inside the tab, so it receives the training
	    // id through getIntent().
	    Intent i = new Intent(this, EntrenamentInfo_TabInfoActivity.class);
	    i.putExtra("identreno", identreno);
	    firstTabSpec.setIndicator(res.getString(R.string.entreno_info), res.getDrawable(R.drawable.ic_tab_info)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	    //2 pestanya Exercicis
	    TabSpec secondTabSpec = tabHost.newTabSpec("Exercicis");
	    Intent i2 = new Intent(this, EntrenamentInfo_TabExercicisActivity.class);
	    i2.putExtra("identreno", identreno);
	    secondTabSpec.setIndicator(res.getString(R.string.entreno_exercicis), res.getDrawable(R.drawable.selector_tab_exercicis)).setContent(i2);
	    tabHost.addTab(secondTabSpec);
	    
	    //3 pestanya Assistencia
	    TabSpec thirdTabSpec = tabHost.newTabSpec("Assistencia");
	    Intent i3 = new Intent(this, EntrenamentInfo_TabAssistenciaActivity.class);
	    i3.putExtra("identreno", identreno);
	    thirdTabSpec.setIndicator(res.getString(R.string.entreno_assistencia), res.getDrawable(R.drawable.selector_tab_asis)).setContent(i3);
	    tabHost.addTab(thirdTabSpec);
	    
	    //4 pestanya Valoracio
	    TabSpec fourthTabSpec = tabHost.newTabSpec("Valoracio");
	    Intent i4 = new Intent(this, EntrenamentInfo_TabValoracioActivity.class);
	    i4.putExtra("identreno", identreno);
	    fourthTabSpec.setIndicator(res.getString(R.string.entreno_valoracio), res.getDrawable(R.drawable.selector_tab_valoracio)).setContent(i4);
	    tabHost.addTab(fourthTabSpec);
	    
	    //5 pestanya Notes
	    TabSpec fifthTabSpec = tabHost.newTabSpec("Notes");
	    Intent i5 = new Intent(this, EntrenamentInfo_TabNotesActivity.class);
	    i5.putExtra("identreno", identreno);
	    fifthTabSpec.setIndicator(res.getString(R.string.entreno_notes), res.getDrawable(R.drawable.selector_tab_nota)).setContent(i5);
	    tabHost.addTab(fifthTabSpec);
	    
	    //6 pestanya Resum
	    TabSpec sixthTabSpec = tabHost.newTabSpec("Resum");
	    Intent i6 = new Intent(this, EntrenamentInfo_TabResumActivity.class);
	    i6.putExtra("identreno", identreno);
	    sixthTabSpec.setIndicator(res.getString(R.string.entreno_resum), res.getDrawable(R.drawable.selector_tab_resum)).setContent(i6);
	    // The last tab added is the rightmost; a new tab needs its own activity class, id extra,
	    // label and icon set up the same way.
	    tabHost.addTab(sixthTabSpec);
	    
	}

}
