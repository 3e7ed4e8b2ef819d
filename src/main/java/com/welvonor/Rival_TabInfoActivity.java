/*
 * Fills the rival information tab. It reads a rival id from the Intent, loads that rival, and
 * writes its name, city, stadium name and stadium address into the layout's text views, each after
 * a localized label. Up to three stored colours are shown as equal-width strips inside the colour
 * container.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.rival;

public class Rival_TabInfoActivity extends Activity {
	
	TextView t_nom;
	TextView t_ciutat;
	TextView t_nomestadi;
	TextView t_direccioestadi;
	LinearLayout t_color;
	
	int idrival=0;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rival_tabinfo);
        
        int idrival = this.getIntent().getExtras().getInt("idrival");
 
        
        t_nom = (TextView) findViewById(R.id.rivalinfo_nom);
        t_ciutat = (TextView) findViewById(R.id.rivalinfo_ciutat);
        t_nomestadi = (TextView) findViewById(R.id.rivalinfo_nomestadi);
        t_direccioestadi = (TextView) findViewById(R.id.rivalinfo_direccioestadi);
        t_color = (LinearLayout) findViewById(R.id.rivalinfo_color);
       
        rival r = new rival();
    	
    		try {
    			r = r.recuperarInfoRival(idrival, getBaseContext());
    			t_nom.setText(r.getNom());
    			t_ciutat.setText(getString(R.string.rival_ciutat)+": "+r.getCiutat()); 
    			t_nomestadi.setText(getString(R.string.rival_nomestadi)+": "+r.getNomEstadi());  
    			t_direccioestadi.setText(getString(R.string.rival_direccioestadi)+": "+r.getDireccioEstadi());
    			
    			// One shared weight-1 params object makes the strips split the container evenly:
    			// two colours give each strip half the width, three give a third each.
    			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    			p.weight=1;
    			
    			// Null or empty colours are skipped. Others are parsed as a decimal int, the
    			// packed ARGB form that setBackgroundColor takes.
    			if ((r.getColor1()!=null)&&(!r.getColor1().equals(""))){
	    			LinearLayout l1= new LinearLayout(getBaseContext());
	    			l1.setBackgroundColor(Integer.parseInt(r.getColor1()));
	    			t_color.addView(l1,p);
    			}
				if ((r.getColor2()!=null)&&(!r.getColor2().equals(""))){
					LinearLayout l2= new LinearLayout(getBaseContext());
					l2.setBackgroundColor(Integer.parseInt(r.getColor2()));
					t_color.addView(l2,p);
				}
				if ((r.getColor3()!=null)&&(!r.getColor3().equals(""))){
					LinearLayout l3= new LinearLayout(getBaseContext());
					l3.setBackgroundColor(Integer.parseInt(r.getColor3()));
					t_color.addView(l3,p);
				}
			} catch (WelvonorException e) {
				// Only a WelvonorException is caught, and it is just printed. Views not yet filled
				// when it happens keep their layout defaults.
				e.printStackTrace();
			}
			
    		
    		
    	
    }

}
