/*
 * Full-screen picker activity that fills a GridView from PissarraObjectesPickerAdapter and, on a
 * tap, returns two values for the same cell before finishing.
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

import com.welvonor.adapter.PissarraObjectesPickerAdapter;

/**
 * Grid of board objects. Tapping one returns its position in the picker list as "posicio" (the
 * type stored with the element) and its drawable id as "imatge", with RESULT_OK.
 */
public class PissarraActivityObjectes extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pissarra_activity_objectes);

        GridView gridViewObjectes = (GridView) findViewById(R.id.gridViewObjectes);
        gridViewObjectes.setAdapter(new PissarraObjectesPickerAdapter(this));
        gridViewObjectes.setOnItemClickListener(new OnItemClickListener() {
    	    @Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			Intent resultIntent = new Intent();
    			resultIntent.putExtra("posicio", position);
    			// The adapter's getItem must return an Integer for this cast; any other type would
    			// throw ClassCastException here.
    			resultIntent.putExtra("imatge", ((Integer) parent.getAdapter().getItem(position)).intValue());
    			// The result is set before finish so the caller receives both extras in
    			// onActivityResult.
    			setResult(Activity.RESULT_OK, resultIntent);
    			finish();
    	    }
    	});
    }
}
