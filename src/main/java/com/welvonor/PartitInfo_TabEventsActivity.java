/*
 * Shows the events of one match, whose id comes from the "idpartit" intent extra, and lets the
 * user add, edit or delete them. The new button opens PartitsEventAfegirEditarActivity at once,
 * while the delete and edit buttons only set estat_opcio; a later tap on a list row then acts on
 * that mode. ActualitzarEvents rebuilds the list on create, on every resume and whenever the
 * editor returns RESULT_OK. Deleting goes through a worker thread that posts a confirmation dialog
 * back to handler, and the removal happens only from the dialog's Yes button.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.adapter.PartitEventAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.partits.partit_event;
import com.welvonor.partits.partits;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class PartitInfo_TabEventsActivity extends Activity{
	/**
	 * Mode chosen by the buttons: 0 means nothing chosen, 1 deletes and 2 edits on the next row
	 * tap; nothing resets it after an action, so later taps repeat the same action.
	 */
	private int estat_opcio = 0;
	private int idpartit;
	private Context context;
    /**
     * Used for every editor launch; onActivityResult checks only the result code, not this value.
     */
    private static final int GET_CODE = 0; 
    private ListView listview;
    private partits p;
    /**
     * Created with the activity on the main thread, so runnables posted to it from the worker
     * thread in EsborrarEvent run on the UI thread, where the dialog can be shown.
     */
    Handler handler = new Handler();
    
	public void onCreate(Bundle savedInstanceState)
    {        
    	super.onCreate(savedInstanceState);
    	// Window features must be requested before setContentView, which is why this comes first.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.partit_info_tabevents);
		context = getApplicationContext();
		TextView titol = (TextView)findViewById(R.id.events);
 		utils.fontTitol(titol, getApplicationContext());
		// The launching intent must carry extras; getInt returns 0 if the "idpartit" key is
		// missing.
		idpartit = getIntent().getExtras().getInt("idpartit");

		listview = (ListView) findViewById(R.id.partit_event_llista);
		// listview must already be looked up here, because ActualitzarEvents sets its adapter.
		ActualitzarEvents();	
		ImageButton nou_ent=(ImageButton)findViewById(R.id.partit_event_nou); 
		nou_ent.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			try {
					Intent i = new Intent(PartitInfo_TabEventsActivity.this,PartitsEventAfegirEditarActivity.class);
					i.putExtra("idpartit", idpartit);
					// Passes -1 instead of a real event id, unlike the row listener's edit path,
					// which passes the tapped row's id.
					i.putExtra("idevent_partit", -1);
					startActivityForResult(i,GET_CODE);
				}
    			catch (Exception e) {
    				Log.v("PartitInfo_TabEventsActivity",e.toString());
				}
    		}
    	});
				
    	ImageButton borrar_ent=(ImageButton)findViewById(R.id.partit_event_borrar); 
		borrar_ent.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			try{
    				// Only switches the mode; nothing is deleted until a row is tapped.
    				setEstat_opcio(1);
    			}
    			catch(Exception esborrarEntrenos)
    			{
    				Log.v("PartitInfo_TabEventsActivity", esborrarEntrenos.toString());
    			}
    		}
		});
		
		ImageButton edit_ent=(ImageButton)findViewById(R.id.partit_event_editar); 
		edit_ent.setOnClickListener(new OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			try{
    				setEstat_opcio(2);
    			}
    			catch(Exception esborrarEntrenos)
    			{
    			}
    		}
		});
    }
    
    /**
     * Reloads the match's events through RecuperarPartitEvents, sets a new adapter and
     * re-registers the row listener; an exception is only printed, and if it comes before
     * setAdapter the previous list stays on screen.
     */
    public void ActualitzarEvents()
    {
		try{
			 
			ArrayList<partit_event> p = new partit_event().RecuperarPartitEvents(getApplicationContext(),idpartit);
			
			PartitEventAdapter adapter = new PartitEventAdapter(this,R.layout.partit_event_llista_item, p);
			listview.setAdapter(adapter);
		   	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			   
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					PartitEventAdapter row = (PartitEventAdapter) listview.getAdapter();
					partit_event pa = (partit_event) row.getItem(position);

					// With mode 0 a tap does nothing except redraw the list.
					switch(getEstat_opcio())
					{
					case 1:
						try
						{
							// Exceptions thrown by EsborrarEvent are ignored here, so the list
							// stays as it is.
							EsborrarEvent(pa);
							
						}
						catch(Exception e)
						{
							
						}
						break;
						
					case 2:
						Intent i2 = new Intent(PartitInfo_TabEventsActivity.this,PartitsEventAfegirEditarActivity.class);
						i2.putExtra("idpartit", idpartit);
						i2.putExtra("idevent_partit", pa.getIdpartit_event());
						startActivityForResult(i2,GET_CODE);
						break;
					
					}
					listview.refreshDrawableState();
				}
		    	
		    });
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    /**
     * Returns as soon as the thread starts; the dialog opens later on the UI thread, and the
     * delete plus list reload run only from its Yes button.
     */
    void EsborrarEvent(final partit_event par) throws WelvonorException
	{	    
    	try
    	{
    		
	        Runnable runnable = new Runnable() {
	            public void run() {
	            	handler.post(new Runnable() { 
	                    public void run() { 
	                    	
	            	AlertDialog.Builder dialog = new AlertDialog.Builder(PartitInfo_TabEventsActivity.this);
	     		    dialog.setMessage(R.string.esborrar_event);
	     		    dialog.setCancelable(false);
	     		    dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try
						{
							// If borrarPartitEvent throws, the reload is skipped and the dialog
							// still closes.
							par.borrarPartitEvent(getApplicationContext(),par);
							ActualitzarEvents();
						}
						catch(Exception e)
						{
							
						}
						dialog.cancel();
						
					}
	     		        
	     		    });
	     		    dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
	     		    	public void onClick(DialogInterface dialog, int whichButton) {
	     		            // Canceled.
	     		        	dialog.cancel();
	     		        }
	     		    });
	     		    dialog.show();
                    }
                  });
            }
          };
          new Thread(runnable).start();
    	}
    	
	    catch(Exception e)
	    {
	    	// Covers only creating and starting the thread; failures inside the dialog or the
	    	// delete never reach this catch.
	    	throw new WelvonorException(0, "llistaEntrenos", getApplicationContext());
	    }
	}
    
    public int getEstat_opcio() {
		return estat_opcio;
	}
	
	/**
	 * Any RESULT_OK reloads the list; because onResume also reloads, returning from the editor
	 * rebuilds it twice.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode)
		{
			case Activity.RESULT_OK:
				ActualitzarEvents();
				
				break;
			
		}
	}

	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
	}
	

	public int getIdpartit() {
		return idpartit;
	}

	/**
	 * Sets idpartit only; the list keeps the old match's events until ActualitzarEvents runs
	 * again.
	 */
	public void setIdequip(int idpartit) {
		this.idpartit = idpartit;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	protected void onResume() {
		super.onResume();
		// Also runs right after onCreate, so the first display is loaded twice.
		ActualitzarEvents();
	}
    
    
    
}
