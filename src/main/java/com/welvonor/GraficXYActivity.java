/*
 * Draws a line chart of one or two integer series passed in the intent and closes on the first
 * touch. onCreate reads the title, the series labels and the lists from the extras, sets up an
 * androidplot XYPlot with unit steps on both axes, and adds a green series plus an optional blue
 * one. Any exception while building the chart is logged and the activity finishes.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;

import com.androidplot.xy.XYSeries;
import com.androidplot.xy.LineAndPointFormatter;
import com.androidplot.xy.SimpleXYSeries;
import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYStepMode;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GraficXYActivity extends Activity implements OnTouchListener {
	
    final Context mContext = this;
    private XYPlot mySimpleXYPlot;  
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.graficxyplot);
        
        //creem la vista
        View vi = (View)((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.graficxyplot, null); 
        setContentView(vi);
        
		//en tocar la vista es tanca l'activitat
		vi.setOnTouchListener(this);
        
        try {
        	String titol =  getIntent().getExtras().getString("titol");
        	String linia1 =  getIntent().getExtras().getString("linia1");
        	String linia2 =  getIntent().getExtras().getString("linia2");
        	ArrayList<Integer> numeros1 = getIntent().getExtras().getIntegerArrayList("numeros1");
        	ArrayList<Integer> numeros2 = getIntent().getExtras().getIntegerArrayList("numeros2");

	        // initialize our XYPlot reference:
	        mySimpleXYPlot = (XYPlot) findViewById(R.id.mySimpleXYPlot);  
			// Ticks every 1 unit on both axes; the "#0.###" format shows up to three decimals
			// without trailing zeros.
			mySimpleXYPlot.setDomainStep(XYStepMode.INCREMENT_BY_VAL, 1);
			mySimpleXYPlot.setDomainValueFormat(new DecimalFormat("#0.###"));
			mySimpleXYPlot.setRangeStep(XYStepMode.INCREMENT_BY_VAL, 1);
			mySimpleXYPlot.setRangeValueFormat(new DecimalFormat("#0.###"));
	        mySimpleXYPlot.setTitle(titol);

	        //create our series from our array of nums:
	        XYSeries partiture = new SimpleXYSeries(numeros1,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,linia1);
	        // Line, point and fill colours; the fill alpha of 200 here versus 100 for the second
	        // series keeps the second fill more see-through.
	        LineAndPointFormatter series1Format = new LineAndPointFormatter(Color.rgb(0, 200, 0), Color.rgb(0, 100, 0), Color.rgb(150, 190, 150), null);
	        series1Format.getFillPaint().setAlpha(200);
	        mySimpleXYPlot.addSeries(partiture, series1Format);
	        // The second series is drawn only when linia2 is non-empty; a missing linia2 extra
	        // throws here and ends in the catch below.
	        if (!linia2.equals("")) {
	        	XYSeries partitureJ = new SimpleXYSeries(numeros2,SimpleXYSeries.ArrayFormat.Y_VALS_ONLY,linia2);
	        	LineAndPointFormatter series2Format = new LineAndPointFormatter(Color.rgb(0, 0, 200), Color.rgb(0, 200, 100), Color.rgb(150, 190, 250), null);
	        	series2Format.getFillPaint().setAlpha(100);
	        	mySimpleXYPlot.addSeries(partitureJ, series2Format);
	        }
	        
        } catch (Exception e) {
	        Log.v("GraficXYActivity",e.toString()); 
	        finish();
	       }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	//un cop executat, el primer click, destrueixo
		finish();
		return false;
	}
}
