/*
 * Shows the questions of one questionnaire together with one player's answers, and opens the
 * matching answer screen when a row is tapped. onCreate reads the questionnaire and player ids,
 * loads both records, adds the player's name to the title and keeps the ListView; if anything
 * there fails, the activity finishes. ActualitzarPreguntes rebuilds the list from
 * pregunta.RecuperarPreguntesRespostesQuestionari. It is called from onResume and after a child
 * screen returns RESULT_OK. Children receive the question, player and questionnaire ids as extras.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.adapter.RespostaAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.objectes.pregunta;
import com.welvonor.objectes.pregunta_resposta;
import com.welvonor.objectes.questionari;
import com.welvonor.utils.utils;

public class RespostesActivity extends Activity{
	
	//Cridar la amb un startActivityForResults.
	private static final int GET_CODE = 0;
	
	/**
	 * Application context saved in onCreate and passed to the data lookups and to the title font
	 * helper.
	 */
	private Context context;
	
	private questionari q;
	private jugador j;
	private int idjugador;
	private int idquestionari;

	protected TextView titol;
	
	final int PREGUNTES_JUGADOR = 90 ;
    
    private int estat_opcio = 0 ;
    
    private ListView listview;
    
    Handler handler = new Handler();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.respostes);
        setContext(getApplicationContext());
        
        idquestionari = this.getIntent().getExtras().getInt("idquestionari");
        
        idjugador = this.getIntent().getExtras().getInt("idjugador");
        Log.v("RespostesActivity", Integer.toString(idquestionari));
        Log.v("RespostesActivity", Integer.toString(idjugador));
        
        try {
        	// recuperem el questionari
        	q = questionari.RecuperarQuestionari(this.getContext(), idquestionari);
        	
        	// recuperem el jugador
    		j = new jugador().RecuperarInfoJugador(this.getContext(), idjugador);
    		
    		// Either lookup returning null is turned into a WelvonorException, so the catch below
    		// closes the screen.
    		if (q == null | j == null)
    			throw new WelvonorException(0, "RespostesActivity", this.getContext());
    		
    		Log.v("RespostesActivity aaa", Integer.toString(idjugador));
    		TextView titol = (TextView) findViewById(R.id.respostes_tit);
    		// The player's name is appended, in parentheses, to the title text already set in the
    		// layout.
    		titol.setText(titol.getText() + " (" + j.getNom() + ")");
    		utils.fontTitol(titol, context);
    		
    		Log.v("RespostesActivity bbb", Integer.toString(idjugador));
    		
    		listview = (ListView) findViewById(R.id.resposta_llista);
    	
    		Log.v("RespostesActivity cccc", Integer.toString(idjugador));
    		
        } catch (Exception ex) {
        	// Calling finish inside onCreate makes Android skip onStart and onResume, so
        	// ActualitzarPreguntes never runs while listview is still null.
        	finish();
        }
        
    }
    
    public void ActualitzarPreguntes() {
		
        try {
			RespostaAdapter adapter = null;
	        
			// A new adapter is built on each call, so the list reflects the answers currently
			// stored for this player; the click listener is registered again each time as well.
			adapter = new RespostaAdapter(this, R.layout.resposta_llista_item, pregunta.RecuperarPreguntesRespostesQuestionari(this.getContext(), idquestionari, idjugador));

	        listview.setAdapter(adapter);
            
            //Seteamos el listener de clic al ListView
            
            listview.setOnItemClickListener(new OnItemClickListener()
            {
				 // The tapped row's pregunta_resposta supplies the question type and id. Type 0
				 // opens the yes/no screen, 1 the rating screen and 2 the text screen, and any
				 // other type starts no screen.
				 public void onItemClick(AdapterView<?> parent, View entry, int position, long id)
                {
           
            		RespostaAdapter row = (RespostaAdapter)listview.getAdapter();
                      	
             	    pregunta_resposta p = (pregunta_resposta)row.getItem(position);

             	    Intent i ;
            			
            		switch (p.getP().getTipus()) {
            			case 0:	// SINO
                            i = new Intent(RespostesActivity.this, RespostaSinoActivity.class);
                            i.putExtra("idpregunta", p.getP().getIdpregunta());
                            i.putExtra("idjugador", idjugador);
                            i.putExtra("idquestionari", idquestionari);
            			        
                            startActivityForResult(i, GET_CODE);
                            break;
            				
            			case 1:	// 1-5
                            i = new Intent(RespostesActivity.this, RespostaUCincActivity.class);
                            i.putExtra("idpregunta", p.getP().getIdpregunta());
                            i.putExtra("idjugador", idjugador);
                            i.putExtra("idquestionari", idquestionari);
                            
                            startActivityForResult(i, GET_CODE);
                            break;
                            
            			case 2:	// TEXT
                            i = new Intent(RespostesActivity.this, RespostaTexteActivity.class);
                            i.putExtra("idpregunta", p.getP().getIdpregunta());
                            i.putExtra("idjugador", idjugador);
                            i.putExtra("idquestionari", idquestionari);
                            
                            startActivityForResult(i, GET_CODE);
                            break;
            		}
                    listview.refreshDrawableState();
                }
			
	        });
            
        } catch (Exception ex) {
        	// Errors while loading or binding are only printed, so whatever list was shown before
        	// stays on screen.
        	ex.printStackTrace();
        }
    }
       
    public int getEstat_opcio() {
		return estat_opcio;
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; other result codes are ignored. Android calls this just
		// before onResume, which reloads the list again, so a saved answer shows up either way.
		super.onActivityResult(requestCode, resultCode, data);
		
		switch (resultCode) {
		
			// si el resultat es OK
			case RESULT_OK :
				
				// Answer screens are started with GET_CODE, which is 0. They never match 90 and
				// always fall through to the reload below.
				if (requestCode == PREGUNTES_JUGADOR) {
				    Log.v("PreguntesActivity", Integer.toString(data.getExtras().getInt("idjugador")));
					break;
				}
				
				// actualitzem les preguntes amb les noves respostes
				this.ActualitzarPreguntes();
			
		}	
	}	

	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onResume() {
		// Reloading on every resume also covers the first display, since onCreate only locates the
		// ListView without filling it.
		super.onResume();
		
		// actualitzem la informacio
		ActualitzarPreguntes();
		
	}
	
}
