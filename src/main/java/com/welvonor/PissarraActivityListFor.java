/*
 * Lists the saved formations and returns the one the user taps. onCreate binds the ListView and
 * calls ActualitzarFormacions, which loads the list through formacio.llistaFormacions. A tap sends
 * back that formation's "idformacio" with RESULT_OK and closes the screen. A RESULT_OK coming back
 * from another activity rebuilds the list.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.welvonor.adapter.FormacioAdapter;
import com.welvonor.objectes.formacio;

import java.util.ArrayList;

public class PissarraActivityListFor extends Activity {
	private int estat_opcio = 0;
	private int idequip = 0;
	private int idpartit = 0;
	private int idposicio = 0;
	private ListView listview;
	private static final int GET_CODE = 0;
	Handler handler = new Handler();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pissarra_activity_list_for);
        
        this.listview = (ListView) findViewById (R.id.llista_formacions);
        this.ActualitzarFormacions();
        
    
    }
    public void  ActualitzarFormacions()	{
        // Starts as an empty list, so if loading fails the adapter still gets a list and the
        // screen shows no rows.
        ArrayList<formacio> formacions = new ArrayList<formacio>();
        //Recuperem la llista de formacions
        try	{
        	formacions = formacio.llistaFormacions(getApplicationContext());
        }catch(Exception ex){
    		// Load errors are only logged; the activity stays open with the empty list.
    		Log.v("ActualitzarFormacions",ex.toString());
    	}
        
        final FormacioAdapter adapter = new FormacioAdapter(this,R.layout.pissarra_activity_list_for_item, formacions);
    	listview.setAdapter(adapter);
    	listview.setOnItemClickListener(new OnItemClickListener() {
    	    @Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			// The tapped formation is read back from the adapter at the clicked position.
    			FormacioAdapter row = (FormacioAdapter) listview.getAdapter();
    			formacio j = (formacio) row.getItem(position);
    			Intent resultIntent = new Intent();
    			resultIntent.putExtra("idformacio",j.getIdformacio());
    			setResult(Activity.RESULT_OK, resultIntent);
    			finish();
    			listview.refreshDrawableState();
    	    }
    	});
    	
    }
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) 
		{
			case Activity.RESULT_OK:
	    		// Rebuilds the adapter and listener so the list reflects changes made in the
	    		// returned activity.
	    		ActualitzarFormacions();
    			break;
			default:
				break;
		}
	}
    /**
     * estat_opcio is not read by this class itself; it only changes through this getter and
     * setter.
     */
    public int getEstat_opcio() {
		return estat_opcio;
	}
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.pissarra_activity_list_for, menu);
        return true;
    }
}
