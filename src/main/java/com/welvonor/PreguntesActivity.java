/*
 * Lists the questions of one questionnaire and lets the user add, edit or delete them, or pick a
 * player to see answers. The toolbar buttons set estat_opcio, and the row tap handler in
 * ActualitzarPreguntes acts on that mode: 1 asks before deleting, 2 opens the editor for the
 * tapped row. The new button opens the same editor with no question id. The view button opens a
 * player list for a result, and onActivityResult then opens RespostesActivity for the chosen
 * player. The list is rebuilt in onResume and after each OK result.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.adapter.PreguntaAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.pregunta;
import com.welvonor.objectes.questionari;
import com.welvonor.utils.utils;

public class PreguntesActivity extends Activity{


	private ImageButton nou_ent;
	private ImageButton edit_ent;
	private ImageButton borrar_ent;
	private ImageButton view_ent;
	protected TextView titol;
	private int estat_opcio=0;
	private int idquestionari;
	private questionari q;
	private Context context;
	/**
	 * Request code for the question editor; any OK result whose code is not PREGUNTES_JUGADOR
	 * reloads the list.
	 */
	private static final int GET_CODE = 0; // The request code
	/**
	 * Request code that marks the result of the player picker, so onActivityResult can route it to
	 * the answers screen.
	 */
	final int PREGUNTES_JUGADOR = 90;


	Handler handler = new Handler();

	private ListView listview;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.preguntes);

		context = getApplicationContext();

		idquestionari = getIntent().getExtras().getInt("idquestionari");

		try {
			// Any exception from the lookup is ignored here, and q is read on the title line
			// below.
			q = questionari.RecuperarQuestionari(getContext(), idquestionari);
		} catch (Exception e1) {	}

		TextView titol = (TextView) findViewById(R.id.preguntes);
		titol.setText(titol.getText()+" ("+q.getNom()+")");
		utils.fontTitol(titol,context);

		listview = (ListView) findViewById(R.id.pregunta_llista);

		nou_ent = (ImageButton) findViewById(R.id.pregunta_nou);

		nou_ent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					Intent i = new Intent(PreguntesActivity.this,PreguntaAfegirEditarActivity.class);
					i.putExtra("idquestionari",idquestionari);
					// No idpregunta is passed, so the editor reads it as 0 and treats the screen
					// as a new question unless a question is found for that id.
					startActivityForResult(i, GET_CODE);
				} catch (Exception e) {
					Log.v("QuestionariActivity", e.toString());
				}

			}

		});

		edit_ent = (ImageButton) findViewById(R.id.pregunta_editar);

		edit_ent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Mode 2: the next row tap opens that question in the editor.
					setEstat_opcio(2);
				} catch (Exception e) {
					
					Log.v("QuestionariActivity", e.toString());
				}

			}

		});

		borrar_ent = (ImageButton) findViewById(R.id.pregunta_borrar);

		borrar_ent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					// Mode 1: the next row tap asks to delete that question.
					setEstat_opcio(1);
				} catch (Exception e) {
					
					Log.v("QuestionariActivity", e.toString());
				}

			}

		});
		
		view_ent = (ImageButton) findViewById(R.id.pregunta_view);

		view_ent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					 
					// The picker is started for a result with idpartit -1 and idposicio 0; its
					// answer comes back under PREGUNTES_JUGADOR.
					Intent i = new Intent(PreguntesActivity.this, PlantillaLlistaActivity.class);
					i.putExtra("idpartit", -1);
					i.putExtra("idposicio", 0);
					startActivityForResult(i, PREGUNTES_JUGADOR);
						
				} catch (Exception e) {
					
					Log.v("QuestionariActivity", e.toString());
				}

			}

		});

	}

	/**
	 * Gives the pressed background to the button that matches estat_opcio (0 new, 1 delete, 2
	 * edit, 3 view) and the normal one to the rest. Until setEstat_opcio first runs, the buttons
	 * keep the backgrounds from the layout.
	 */
	private void canviaBackgroundButtons() {

		if (estat_opcio == 0) {
			nou_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));

		} else
			nou_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		if (estat_opcio == 1) {
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			borrar_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}

		if (estat_opcio == 2) {
			edit_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			edit_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}
		
		if (estat_opcio == 3) {
			view_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons_apretat));
		} else {
			view_ent.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.boto_fons));
		}

	}

	/**
	 * Reloads the questionnaire's questions into a new adapter and sets the tap handler again. It
	 * runs from onResume, after a confirmed delete and after an OK result from the editor. Any
	 * failure is printed and leaves the old list in place.
	 */
	public void ActualitzarPreguntes() {
		try {
			PreguntaAdapter adapter = new PreguntaAdapter(this,
					R.layout.pregunta_llista_item, pregunta.RecuperarPreguntesQuestionari(getContext(),idquestionari));

			listview.setAdapter(adapter);
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					final PreguntaAdapter row = (PreguntaAdapter) listview.getAdapter();
					final pregunta p = (pregunta) row.getItem(position);
					
					// Modes 0 and 3 fall through the switch, so in those modes a tap on a row does
					// nothing.
					switch (getEstat_opcio()) {

					case 1:
						try {
							EsborrarPregunta(p);
							
						} catch (Exception e) {
							
						}
						break;
					case 2:
						try {
							Intent i = new Intent(PreguntesActivity.this,
									PreguntaAfegirEditarActivity.class);
							i.putExtra("idpregunta",p.getIdpregunta());
							i.putExtra("idquestionari",idquestionari);
							startActivityForResult(i, GET_CODE);
							
						} catch (Exception e) {
							Log.v("error", e.toString());
						}
						break;
					}
					
					
					
					listview.refreshDrawableState();
				}

			});
		
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Esborra una pregunta
	void EsborrarPregunta(final pregunta p)throws WelvonorException {

		// The thread only posts back through handler, which was created with the activity on the
		// main thread, so the dialog is built and shown on the UI thread. The dialog cannot be
		// dismissed with back; yes deletes the question and reloads the list, and no only closes
		// it.
		try {

			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							final AlertDialog.Builder dialog = new AlertDialog.Builder(PreguntesActivity.this);
							dialog.setMessage(R.string.esborrar_pregunta);
							dialog.setCancelable(false);
							dialog.setPositiveButton(R.string.si,new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									try {
										
										Log.v("Esborrar pregunta:",Integer.toString(p.getIdpregunta()));
										// Deleting and reloading happen inside one try, so when
										// the delete fails the list is not reloaded, the error is
										// ignored, and the dialog still closes.
										pregunta.borrarPregunta(getContext(), p.getIdpregunta());
										ActualitzarPreguntes();
									} catch (Exception e) {

									}
									dialog.cancel();
								}
							});

							dialog.setNegativeButton(R.string.no,new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
								}
							});
							dialog.show();
						}
					});
				}
			};
			Thread thread = new Thread(runnable);
			thread.start();

		} catch (Exception e) {
			throw new WelvonorException(0, "EsborrarQuestionari",
					getApplicationContext());
		}
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}

	/**
	 * Only RESULT_OK is handled. For PREGUNTES_JUGADOR, data must carry extras: a picker result of
	 * idpersona=12 opens RespostesActivity with this idquestionari and idjugador=12. Any other
	 * request code reloads the question list.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data);
        
          switch (resultCode) {
          
          case Activity.RESULT_OK:
        	  if(requestCode==PREGUNTES_JUGADOR){
        		int idjugador = data.getExtras().getInt("idpersona");
        		Log.v("PreguntesActivity",Integer.toString(idjugador));
        		
        		Intent i = new Intent(PreguntesActivity.this,
						RespostesActivity.class);
        		i.putExtra("idquestionari", idquestionari);
        		i.putExtra("idjugador", idjugador);
				startActivity(i);
        	  }
        	  else
        		  ActualitzarPreguntes();	
        	  
        	  
        	    
        	    break;
          }
    }

	/**
	 * Every change of mode also repaints the toolbar so the active button stands out.
	 */
	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons();
	}
	
	public Context getContext(){
		return context;
	}

	public void setContext(Context context){
		this.context = context;
	}

	/**
	 * onCreate does not fill the list; this reload is what fills it on first display and again
	 * each time the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ActualitzarPreguntes();
	}


	

}
