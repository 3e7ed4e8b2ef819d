/*
 * Shows the stored questionnaires in a list and lets the user pick a mode with four image buttons
 * (new, delete, edit, view); a tap on a row then acts according to that mode. onCreate wires the
 * buttons. onResume, and onActivityResult with RESULT_OK, reload the list through
 * ActualitzarQuestionaris, which builds a new adapter from questionari.RecuperarQuestionaris and
 * sets the row click listener. The mode lives in estat_opcio and is changed through
 * setEstat_opcio, which also repaints the buttons. Deleting asks for confirmation in a dialog
 * posted to the UI-thread handler.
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

import com.welvonor.adapter.QuestionariAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.questionari;
import com.welvonor.utils.utils;

public class QuestionariActivity extends Activity {
	/**
	 * Request code for every startActivityForResult here; onActivityResult ignores it and looks
	 * only at the result code.
	 */
	private static final int GET_CODE=0;
	private Context context;
	private ImageButton nou_ent;
	private	ImageButton borrar_ent;
	private ImageButton edit_ent;
	private ImageButton view_ent;
	/**
	 * Current mode: 0 new, 1 delete, 2 edit, 3 view. The row listener reads it, so with the
	 * initial 0 a row tap does nothing until another button is chosen.
	 */
	private int    estat_opcio=0;
	private ListView listview;
	private questionari q;
	protected TextView titol;
	private int idequip;
	/**
	 * Created with the activity on the main thread, so runnables posted to it run on the UI thread
	 * where dialogs may be built.
	 */
	Handler handler = new Handler();	
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.questionaris);
        // The application context kept here is what getContext returns to the database calls.
        context=getApplicationContext();
        // This local variable shadows the titol field, so the field itself is never assigned.
        TextView titol=(TextView)findViewById(R.id.questionaris);
        utils.fontTitol(titol, context);
        listview=(ListView)findViewById(R.id.questionari_llista);
        nou_ent =(ImageButton)findViewById(R.id.questionari_nou);
        nou_ent.setOnClickListener(new OnClickListener(){
        public void onClick(View v) {
			try{
					Intent i = new Intent(QuestionariActivity.this,QuestionariAfegirEditarActivity.class); 
					// An id of -1 makes the editor start empty and insert a new row instead of
					// updating.
					i.putExtra("idquestionari",-1);
					startActivityForResult(i,GET_CODE); 
					// Going back to mode 0 after launching the editor makes only the new button
					// show as pressed.
					setEstat_opcio(0);
			
			}catch(Exception e){
				Log.v("QuestionariActivity", e.toString());
			}
		}	
		});
		             
        borrar_ent =(ImageButton)findViewById(R.id.questionari_borrar);
        borrar_ent.setOnClickListener(new OnClickListener(){
        public void onClick(View v) {
        	try {
        		setEstat_opcio(1);
			}catch(Exception e){
				Log.v("QuestionariActivity", e.toString());
			}
		}	
		});
        edit_ent =(ImageButton)findViewById(R.id.questionari_editar);
        edit_ent.setOnClickListener(new OnClickListener(){
        public void onClick(View v) {
        	try {
				setEstat_opcio(2);
			}catch(Exception e){
				Log.v("QuestionariActivity", e.toString());
			}
		}	
		});
        view_ent =(ImageButton)findViewById(R.id.questionari_view);
        view_ent.setOnClickListener(new OnClickListener(){
        public void onClick(View v) {
        	try {
				 setEstat_opcio(3);
        	} catch(Exception e) {
        		Log.v("QuestionariActivity", e.toString());
        	}
        }	
		});
    }


	/**
	 * Gives the button that matches estat_opcio the pressed background and the plain one to the
	 * rest; for example, estat_opcio 2 highlights only edit. A value outside 0..3 leaves all four
	 * plain.
	 */
	private void canviaBackgroundButtons(){
		
		if (estat_opcio==0) {
			nou_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			nou_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		
		if (estat_opcio==1) {
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		
		if (estat_opcio==2) {
			edit_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			edit_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		if (estat_opcio==3) {
			view_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			view_ent.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}

	}
	

	/**
	 * Each call replaces the adapter and the click listener with fresh ones. If loading throws,
	 * the stack trace is printed and the list keeps its previous adapter.
	 */
	public void ActualitzarQuestionaris() {
		try {
			QuestionariAdapter adapter;
			adapter = new QuestionariAdapter (this, R.layout.questionari_llista_item, questionari.RecuperarQuestionaris(getContext()));
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
		     {
		         public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		         {
		        	 // The item is taken from the adapter set most recently, so the position
		        	 // matches the list as last reloaded.
		        	 QuestionariAdapter row=(QuestionariAdapter)listview.getAdapter();
		        	 questionari q=(questionari)row.getItem(position);

		        	 Intent i;
		        	 switch (getEstat_opcio()) {
		        	 // In mode 0 a row tap does nothing.
		        	 case 0: 
		        		 break;
		        	 case 1:
		        		 try {
		        			 // Any failure while starting the confirmation is dropped here.
		        			 EsborrarQuestionari(q);
		        		 } catch (Exception e) {
		        		 }
		        		 break;
		        	 case 2:
		        		 i = new Intent(QuestionariActivity.this,QuestionariAfegirEditarActivity.class); 
		        		 i.putExtra("idquestionari",q.getIdquestionari());
		        		 startActivityForResult(i,GET_CODE); 
		        		 break;
		        	 case 3:
		        		 Intent i2 = new Intent(QuestionariActivity.this, PreguntesActivity.class);
		        		 i2.putExtra("idquestionari", q.getIdquestionari());
		        		 // Opens PreguntesActivity for the tapped questionnaire; a RESULT_OK
		        		 // return reloads this list.
		        		 startActivityForResult(i2, GET_CODE);
		        	 }
		        	 listview.refreshDrawableState();
		         }
		     });
		} catch(Exception e) {e.printStackTrace();
		} 
	}
	
	/**
	 * The new thread only posts the dialog to handler. The delete and the reload run later in the
	 * Yes callback on the UI thread. No just closes the dialog.
	 */
	void EsborrarQuestionari (final questionari q) throws WelvonorException{
			try{
				Runnable rn = new Runnable(){
					public void run() {
						handler.post(new Runnable() {
			                    public void run() {
					        		AlertDialog.Builder dialog = new AlertDialog.Builder(QuestionariActivity.this);
					        		dialog.setMessage(R.string.esborrar_questionari);
					        		dialog.setCancelable(false);
					        		dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
					        		public void onClick(DialogInterface dialog, int id)	{
					        			 try {
					        				 // Deletes by id and then rebuilds the list.
					        				 // Exceptions are swallowed, and the dialog closes
					        				 // either way.
					        				 questionari.borrarQuestionari(getContext(), q.getIdquestionari());
					        				 ActualitzarQuestionaris();
					        			 } catch (Exception e){}
					        			 dialog.cancel();
					        			 }
					        		});	
					        		dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					        			public void onClick(DialogInterface dialog, int id) {
					        				dialog.cancel();
					            			}
					            		});
					        		dialog.show();
			                }
			            });
					}
				};
				 new Thread(rn).start();
			}catch(Exception e){
	    		// Covers only failures in creating or starting the thread, not the delete itself.
	    		throw new WelvonorException(0, "llistaEntrenos", getApplicationContext());
			}
		 }
	public int getEstat_opcio() {
		return estat_opcio;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only RESULT_OK reloads; a cancelled child leaves the list as it is.
			switch (resultCode) {
				case Activity.RESULT_OK: //cas de retorni la activitat amb canvis fets
					ActualitzarQuestionaris();
			}
	}
	
	/**
	 * Setting the mode here also repaints the buttons, which assigning estat_opcio directly would
	 * not do.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio=estat_opcio;
		canviaBackgroundButtons();
	}


	public int getIdequip() {
		return idequip;
	}


	public void setIdequip(int idequip) {
		this.idequip = idequip;
	}


	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the list is filled
		// without a separate call in onCreate.
		ActualitzarQuestionaris();
	}



	 
}
