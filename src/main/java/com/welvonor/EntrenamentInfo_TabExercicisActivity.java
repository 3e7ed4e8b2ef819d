/*
 * Shows the exercises of one training session. The shared field estat_opcio decides what a tap on
 * a list row does: 1 deletes after a confirmation, 2 opens the editor for that session exercise, 3
 * opens the exercise viewer, and 0 does nothing. The mode buttons set this field through
 * setEstat_opcio, which also repaints the edit and delete buttons. The "new" button opens the add
 * screen, and any activity that returns RESULT_OK makes the list reload from the database.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.welvonor.adapter.ExercicisAdapter;
import com.welvonor.entrenament.entreno;
import com.welvonor.entrenament.exercici_entreno;
import com.welvonor.exception.WelvonorException;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class EntrenamentInfo_TabExercicisActivity extends Activity {
	
	Handler handler = new Handler();
	private static final int GET_CODE = 0;
	private int identreno;
	private ListView listview;
	private entreno e;
	private int estat_opcio  = 0;
	ImageButton edi_exe;
	ImageButton borr_exe;
	ImageButton veu_exe;
	protected TextView titol;  

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
		                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.entrenament_info_tabexercicis);
						
			titol = (TextView) findViewById(R.id.exercicis_tit);
			utils.fontTitol(titol, getApplicationContext());
			
			identreno = getIntent().getExtras().getInt("identreno");          
			try {
				listview = (ListView)findViewById(R.id.entreno_exercici_llista);
				// The session has to be loaded before ActualitzarExercicis, because the list query
				// reads e.getIdentreno(). If loading fails, the list stays empty and later
				// refreshes fail inside their own catch.
				e = new entreno().RecuperarInfoEntreno(getApplicationContext(),identreno);
				ActualitzarExercicis();
			} catch (Exception ex) {}

			ImageButton nou_exe = (ImageButton) findViewById(R.id.entreno_exercici_nou);
			
			nou_exe.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						try{
							Intent i = new Intent(EntrenamentInfo_TabExercicisActivity.this, EntrenamentAfegirExcerciciActivity.class);
							i.putExtra("identreno", identreno);
			            	startActivityForResult(i, GET_CODE);
						} catch (Exception e){}
					}
				});
			
			// Edit mode is 2. It puts the edit button in the pressed background and takes it off
			// the delete button.
			edi_exe = (ImageButton) findViewById(R.id.entreno_exercici_editar);
			edi_exe.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						try{
							setEstat_opcio(2);
						} catch (Exception e){}
					}
				});
			
			borr_exe = (ImageButton) findViewById(R.id.entreno_exercici_borrar);
			borr_exe.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						try{
							setEstat_opcio(1);
						} catch (Exception e){}
					}
				});
			
			veu_exe = (ImageButton) findViewById(R.id.entreno_exercici_veure);
			veu_exe.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						try{ 
							// Mode 3 has no highlight. A tap in this mode opens the exercise.
							setEstat_opcio(3);
						} catch (Exception e){}
					}
				});
		}

		/**
		 * Only modes 1 and 2 have a pressed background, and every other value resets both buttons.
		 */
		private void canviaBackgroundButtons() {
			if (getEstat_opcio()== 2)
				edi_exe.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
			else 
				edi_exe.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
			if (getEstat_opcio() == 1)
				borr_exe.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
			else 
				borr_exe.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}

		public void ActualitzarExercicis(){
			try {
				// The exercises are fetched through a static query by session id, so "e" only
				// supplies the id.
				ArrayList<exercici_entreno> exercicis_aux = entreno.llistaExercicis(getApplicationContext(), e.getIdentreno());
				ExercicisAdapter adapter = new ExercicisAdapter(this, R.layout.entrenament_exercici_llista_item, exercicis_aux);
				listview.setAdapter(adapter);
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				  public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				       ExercicisAdapter row = (ExercicisAdapter)listview.getAdapter();
				       // This local "e" is the tapped exercise and hides the session field of the
				       // same name inside the listener.
				       exercici_entreno e = (exercici_entreno) row.getItem(position);
				       switch (getEstat_opcio()){
				    	case 1:	       
				       		//Accio 1 -> Esborrar
				       		try{
				       			// The row view's context is given to the exercise before
				       			// borrarExercici runs.
				       			e.setContext(view.getContext());
				       			EsborrarExercici(e);
				       		} catch (Exception ex){}
			            	break;
				    	case 2:
					      //Accio 2 -> Editar
							Intent intent = new Intent(EntrenamentInfo_TabExercicisActivity.this, EntrenamentEditarExerciciActivity.class);
							// Edit passes the id of the session-exercise link, while view below
							// passes the id of the exercise itself.
							intent.putExtra("idexeent", e.getIdexeent());
						  	startActivityForResult(intent, GET_CODE);
				       		break;
				    	case 3:
					      //Accio 3 -> Veure, com l'obre ExerciciActivity
							Intent iv = new Intent(EntrenamentInfo_TabExercicisActivity.this, ExerciciTabHostActivity.class);
							iv.putExtra("idexercici", e.getIdexercici());
							// Action 0 tells the viewer to open in view mode, as ExerciciActivity
							// does.
							iv.putExtra("accio", 0);
						  	startActivityForResult(iv, GET_CODE);
				       		break;
						default:
						break;
				       }
				       listview.refreshDrawableState();
				     }
				  });
			
			} catch(Exception ex){ex.printStackTrace();}
		}

		/**
		 * The worker thread only posts to "handler". That handler was created with the activity,
		 * so the dialog is built and shown on the main thread.
		 */
		void EsborrarExercici(final exercici_entreno e) throws WelvonorException{
			try{
			 Runnable runnable = new Runnable() {
			  public void run() {
			  handler.post(new Runnable(){
			  public void run() {
				AlertDialog.Builder dialog = new AlertDialog.Builder(EntrenamentInfo_TabExercicisActivity.this);
				dialog.setMessage(R.string.esborrar_exercici);
				dialog.setCancelable(false);
				dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// After a confirmed delete, the list is rebuilt. If the delete throws, the
						// list is left as it was and the dialog still closes.
						try  {e.borrarExercici(e); ActualitzarExercicis();}
						
						catch (Exception e) { }
						dialog.cancel();
					}
				});
				dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						} 
				 });

				 dialog.show();                  

				}});
			 }
			 };

				new Thread(runnable).start();
			}catch (Exception ex){
				// This only covers a failure to start the thread, because errors inside the dialog
				// are caught in its own listeners.
				throw new WelvonorException(0,"llistaEntrenos",getApplicationContext());
			}
		}   
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// The add, edit and view screens share GET_CODE, so the result code alone decides
			// whether to refresh.
			switch (resultCode) {
			case RESULT_OK:
				this.ActualitzarExercicis();
				break;
			}
		}
		
		public int getIdentreno() {
			return identreno;
		}

		public void setIdentreno(int identreno) {
			this.identreno = identreno;
		}

		public entreno getEntreno() {
			return e;
		}

		public void setEntreno(entreno entreno) {
			this.e = entreno;
		}

		public int getEstat_opcio() {
			return estat_opcio;
		}

		/**
		 * Any mode change goes through here so the button backgrounds always match estat_opcio.
		 */
		public void setEstat_opcio(int estat_opcio) {
			this.estat_opcio = estat_opcio;
			canviaBackgroundButtons();
		}
}
