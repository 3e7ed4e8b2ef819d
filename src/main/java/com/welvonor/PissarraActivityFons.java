/*
 * Full-screen picker activity that fills a GridView from PissarraFonsPickerAdapter, hands the
 * tapped cell's grid position back to its caller and finishes at once.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.welvonor.adapter.PissarraFonsPickerAdapter;

/**
 * Grid of board backgrounds. Tapping one returns its index (0 full pitch, 1 half pitch, 2 area,
 * 3 blank) as "posicio" with RESULT_OK and closes the screen.
 */
public class PissarraActivityFons extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pissarra_activity_fons);

        GridView gridViewFons = (GridView) findViewById(R.id.gridViewFons);
        gridViewFons.setAdapter(new PissarraFonsPickerAdapter(this));
        gridViewFons.setOnItemClickListener(new OnItemClickListener() {
    	    @Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			Intent resultIntent = new Intent();
    			// Only the grid position is returned, so what each index means to the caller
    			// depends on the adapter keeping its items in this order.
    			resultIntent.putExtra("posicio", position);
    			// The result is set before finish so the caller receives it in onActivityResult.
    			setResult(Activity.RESULT_OK, resultIntent);
    			finish();
    	    }
    	});
    }
}
