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
 * Tab host for a single exercise, given by the "idexercici" extra, which every tab reads from
 * its own intent. There is no layout of its own: the rival tab host layout is a plain TabHost.
 */
public class ExerciciTabHostActivity extends TabActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.rival_tabhost);
	    
	    Resources res = getResources();
	    
	    int idexercici = getIntent().getExtras().getInt("idexercici");
	    
	    TabHost tabHost = (TabHost)findViewById(android.R.id.tabhost);
	    
	    //1 pestanya Informació general
	    TabSpec firstTabSpec = tabHost.newTabSpec("Info");
	    Intent i = new Intent(this, Exercici_TabInfoActivity.class);
	    i.putExtra("idexercici", idexercici);
	    firstTabSpec.setIndicator(res.getString(R.string.exercici_info), res.getDrawable(R.drawable.selector_exercici_info)).setContent(i);
	    tabHost.addTab(firstTabSpec);
	    
	    //2 pestanya Material
	    TabSpec secondTabSpec = tabHost.newTabSpec("Material");
	    Intent i2 = new Intent(this, Exercici_TabMaterialActivity.class);
	    i2.putExtra("idexercici", idexercici);
	    secondTabSpec.setIndicator(res.getString(R.string.exercici_material), res.getDrawable(R.drawable.selector_tab_exercicis)).setContent(i2);
	    tabHost.addTab(secondTabSpec);
	    
	    //3 pestanya Grafic
	    TabSpec thirdTabSpec = tabHost.newTabSpec("Grafic");
	    Intent i3 = new Intent(this, Exercici_TabGraficActivity.class);
	    i3.putExtra("idexercici", idexercici);
	    thirdTabSpec.setIndicator(res.getString(R.string.exercici_grafic), res.getDrawable(R.drawable.selector_tab_grafic)).setContent(i3);
	    tabHost.addTab(thirdTabSpec);
	    
	}

}
