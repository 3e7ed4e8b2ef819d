/*
 * Provides the form for adding or editing one match event row in the partit_event table. onCreate
 * reads the "idevent_partit" and "idpartit" extras. When the event id is not -1 it loads that
 * partit_event, copies its player ids into idjugador and idjugador2, and fills the form through
 * informarCamps. Tapping the player image opens PlantillaLlistaConvocatoriaActivity, and
 * onActivityResult stores the chosen ids. For event type 3 it asks again for a second player
 * before showing the names with informarFotoJugador. Accept either updates or inserts the row,
 * then returns RESULT_OK. The minute is typed in whole minutes and stored in milliseconds.
 */
package com.welvonor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;
import com.welvonor.partits.partit_event;

public class PartitsEventAfegirEditarActivity extends Activity	{
	/**
	 * Request code passed to startActivityForResult for the player picker; onActivityResult
	 * branches on the result code only.
	 */
	private static final int  GET_CODE = 0;
	/**
	 * -1 marks a new event; any other value is the row id being edited, and it decides between
	 * UpdateEventPartit and insertarEventAlPartit on accept.
	 */
	private int idevent= -1;
	/**
	 * Match id written by inserts; updates keep the idpartit of the loaded event instead.
	 */
	private int idpartit= 0;
	ImageView foto;
	/**
	 * Loaded event, left null when adding; informarCamps and UpdateEventPartit dereference it, so
	 * they are only reached when idevent is not -1.
	 */
	private partit_event e = null;

	/**
	 * Chosen player ids, 0 meaning none. They are seeded from the loaded event, overwritten by
	 * each picker result, and saved as-is by both insert and update.
	 */
	int idjugador = 0;
	int idjugador2 = 0;
	
/*************************************************************
 * 
 * OnCreate
 * 
 * 1) Recupero els valors que m'arriben de l'activitat parent
 * 2)Carrego l'XML de layout
 * 3) Carrego els events del partit
 * 4) Informo els camps del formulari
 * 5) listeners
 * 
 *************************************************************/	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.partit_event_afegir);
        //Recupero els valors que m'arriben
        idevent = getIntent().getExtras().getInt("idevent_partit");
        idpartit = getIntent().getExtras().getInt("idpartit");
        Log.v("PartitsEventAfegirEditarActivity",Integer.toString(idevent));
        Log.v("PartitsEventAfegirEditarActivity",Integer.toString(idpartit));
        try{
            // Carrego els events al spinner dels events
	   	 Spinner tipus_event = (Spinner) findViewById(R.id.events_tipus);
	   	 // Spinner positions follow the events_partit array, and the selected position itself is
	   	 // saved as the event code, so reordering that array changes what stored codes mean;
	   	 // position 3 is handled as a substitution.
	   	 ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	             this, R.array.events_partit, android.R.layout.simple_spinner_item);
	   	 adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	   	 tipus_event.setAdapter(adapter);
        }	catch(final Exception ex){}
        
        try{	
	       	 // Editing only: load the row and copy its players first, so that saving without
	       	 // reopening the picker keeps them.
	       	 if (idevent!=-1)	{
				this.e = new partit_event().RecuperarInfoPartitEvent(getApplicationContext(), idevent);
			 	idjugador = this.e.getIdjugador();
			 	idjugador2 = this.e.getIdjugador2();
				informarCamps();
       	 	}
    	}catch(final Exception ex){}
		//Per seleccionar el jugador
	    ImageView foto = (ImageView)findViewById(R.id.event_jugador);
		foto.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try{
		    		// -1 tells mostrarLlistaJugadors to use the spinner's current event type; 0
		    		// means no first player has been chosen yet.
		    		mostrarLlistaJugadors(-1, 0);
	        	}catch(final Exception ex){} 
		    }
		});
	    //Botó per afegir l'event al partit
	    Button nou_jug = (Button)findViewById(R.id.botoAcceptar);
		nou_jug.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	try{
		    		if (idevent!=-1)
		    			UpdateEventPartit();
		    		else
		    			insertarEventAlPartit();
	        	}catch(final Exception ex){} 
		    }
		});
	    //Botó per cancel·lar l'activitat
	    Button cancel = (Button)findViewById(R.id.botoCancelar);
		cancel.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// No setResult is called here, so the caller receives the default RESULT_CANCELED.
		    	finish();
		    }
		});

    }
/*************************************************************
 * 
 * void informarCamps
 * 
 * 1) Si es una actualització informo els camps del formulari
 * 
 *************************************************************/   
    public void informarCamps()	throws WelvonorException	{ 
    	try	{
		    ImageView foto = (ImageView)findViewById(R.id.event_jugador);
		    TextView nom = (TextView)findViewById(R.id.event_jugador_nom);
			EditText minut = (EditText)findViewById(R.id.event_minut);
			CheckBox cb = (CheckBox)findViewById(R.id.event_chek);
		    Spinner tipus = (Spinner)findViewById(R.id.events_tipus);
		   	//Informo el minut
		    Log.v("informarCamps","A");
	    	// Stored minutes are milliseconds, so 2,700,000 shows as "45"; integer division drops
	    	// any leftover seconds.
	    	minut.setText(Integer.toString(this.e.getMinut()/60000));
	    	//Informo l'event
	    	tipus.setSelection(this.e.getIdevent());
	    	Log.v("informarCamps","B");
	    	//chequejo el favorable
	    	if (this.e.getFavorable()==1)	
	    		cb.setChecked(true);
	    	else
	    		cb.setChecked(false);
	    	Log.v("informarCamps","C");	
	    	//idjugador
	    	if (this.e.getIdjugador()!=0)	{
				jugador j1 = new jugador().RecuperarInfoJugador(getApplicationContext(), this.e.getIdjugador());
				// For a substitution the label is both first names, for example "Anna - Marc";
				// otherwise it is the first player's full name.
				if (this.e.getIdevent()==3)	{//Event CANVI
					jugador j2 = new jugador().RecuperarInfoJugador(getApplicationContext(), this.e.getIdjugador2());
					nom.setText(j1.getNom()+ " - " + j2.getNom());
				}
				else
					nom.setText(j1.getNom()+ " " + j1.getCognom1() + " " + j1.getCognom2());
				// A null photo path makes equals throw, which ends in the WelvonorException below.
				if (!j1.getFoto().equals("")) {
					Log.v("informarCamps",j1.getFoto());			
					// The icon path drops the first character and replaces everything from ".jpg"
					// on with "_icon.jpg". For example, "x/p.jpg" becomes "/p_icon.jpg". A path
					// without ".jpg" makes substring throw, which ends up as WelvonorException.
					String photoPathicon = j1.getFoto().substring(1, j1.getFoto().indexOf(".jpg"))+ "_icon.jpg";
					Bitmap f = BitmapFactory.decodeFile(photoPathicon);
					if (f!=null)	
						foto.setImageBitmap(f);
				}
			}
	    	else
	    		nom.setText("");
    	}
		catch(Exception ex){
			// Any failure while filling the form is reported as a WelvonorException with code 0
			// and this method's name.
			throw new WelvonorException(0,"informarCamps",getApplicationContext());
		}
    }
    /*************************************************************
     * 
     * void informarFotoJugador
     * 
     * 1) Informo el nom i la foto del jugador seleccionat
     * 
     *************************************************************/   
        public void informarFotoJugador()	throws WelvonorException	{ 
        	// Unlike informarCamps, this uses the ids last returned by the picker and the
        	// spinner's current selection, not the stored event.
        	try	{
    		    ImageView foto = (ImageView)findViewById(R.id.event_jugador);
    		    TextView nom = (TextView)findViewById(R.id.event_jugador_nom);
    		    Spinner tipus = (Spinner)findViewById(R.id.events_tipus);
    	    	//idjugador
    	    	if (idjugador!=0)	{
        			Log.v("informarFotoJugador",Integer.toString(idjugador));
    				jugador j1 = new jugador().RecuperarInfoJugador(getApplicationContext(), idjugador);
    				Log.v("informarFotoJugador",Integer.toString(j1.getIdjugador()));
    				// Position 3 is the substitution type, so the second picked player is fetched
    				// as well.
    				if (tipus.getSelectedItemPosition()==3) {
        				Log.v("informarFotoJugador","CANVI");
    					jugador j2 = new jugador().RecuperarInfoJugador(getApplicationContext(), idjugador2);
    					nom.setText(j1.getNom()+ " - " + j2.getNom());
    				}
    				else	{
        				Log.v("informarFotoJugador","No CANVI");
    					nom.setText(j1.getNom()+ " " + j1.getCognom1() + " " + j1.getCognom2());
    				}
    				if (j1.getFoto()==null)
        				Log.v("informarFotoJugador","null");
    				else
    					Log.v("informarFotoJugador",j1.getFoto());
    				// Both null and empty photo paths skip the icon, so the previous image stays
    				// in place.
    				if ((j1.getFoto()!=null) && !j1.getFoto().equals("")) {
    					Log.v("informarFotoJugador",j1.getFoto());			
    					// Builds the icon path the same way as informarCamps: the first character
    					// is dropped and ".jpg" is replaced by "_icon.jpg".
    					String photoPathicon = j1.getFoto().substring(1, j1.getFoto().indexOf(".jpg"))+ "_icon.jpg";
    					Bitmap f = BitmapFactory.decodeFile(photoPathicon);
    					if (f!=null)	
    						foto.setImageBitmap(f);
    				}
    			}
    	    	else
    	    		nom.setText("");
        	}
    		catch(Exception ex){
    			throw new WelvonorException(0,"informarFotoJugador",getApplicationContext());
    		}
        }
        
  
/*************************************************************
 * 
 * void UpdateEventPartit()
 * 
 * 1) recupera les dades del formulari
 * 2) actualitza l'event del partit
 * 
 *************************************************************/ 
    public void UpdateEventPartit() throws WelvonorException	{ 
		Log.v("EntrenamentAfegirEntreno","insertarNouEntreno");
		// The database is opened before the try so that the finally block can always close it, on
		// success or failure.
		DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();
    	try	{
    		Log.v("EntrenamentAfegirEntreno","Ñ");
    	    //Recupero tots els camps
		    ImageView foto = (ImageView)findViewById(R.id.event_jugador);
		    TextView nom = (TextView)findViewById(R.id.event_jugador_nom);
			EditText minut = (EditText)findViewById(R.id.event_minut);
			CheckBox cb = (CheckBox)findViewById(R.id.event_chek);
		    Spinner tipus = (Spinner)findViewById(R.id.events_tipus);
	    	//Contingut de la taula partit_event  
	    	ContentValues cv_per = new ContentValues();
    		Log.v("EntrenamentAfegirEntreno","A");
	    	
	    	// Keeps the event attached to its original match rather than the idpartit extra.
	    	cv_per.put("idpartit",this.e.getIdpartit());
	    	Log.v("UpdateEventPartit",Integer.toString(tipus.getSelectedItemPosition()));
	    	// The spinner position is saved as the event code, which informarCamps reads back with
	    	// setSelection.
	    	cv_per.put("idevent",tipus.getSelectedItemPosition());
	    	cv_per.put("idjugador",this.idjugador);
	    	cv_per.put("idjugador2",this.idjugador2);
    		Log.v("EntrenamentAfegirEntreno","B");

			if (cb.isChecked())
				cv_per.put("favorable",1);
			else
				cv_per.put("favorable",0);
			// A typed "45" becomes 45*60*1000 = 2,700,000. Empty or non-numeric text makes
			// parseInt throw before the update, so nothing is written and the form stays open.
			cv_per.put("minut",Integer.parseInt(minut.getText().toString())*60*1000);//En milisegons
    		Log.v("EntrenamentAfegirEntreno","C");

			//Executo update
			db.update("partit_event", cv_per, "idpartit_event=" + Integer.toString(this.e.getIdpartit_event()), null);
			Intent resultIntent = new Intent();
			// The caller gets RESULT_OK only after the update call returns; the finally block
			// still closes the database after finish.
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}

    	catch(final Exception ex){
			throw new WelvonorException(0,"UpdateEventPartit",getApplicationContext());			
	    }
		finally	{
			db.close();
		}
		
    }  
    
/*************************************************************
 * 
 * void insertarEventAlPartit()
 * 
 * 1) recupera les dades del formulari
 * 2) insereix l'event al partit
 * 
 *************************************************************/  
    public void insertarEventAlPartit() throws WelvonorException	{ 
		Log.v("PartitInfo_TabDirecteActivity","insertarEventAlPartit");
		DataBaseHelper dbh = new DataBaseHelper(this);
		SQLiteDatabase db = dbh.getWritableDatabase();
    	try	{
    	    //Recupero tots els camps
		    ImageView foto = (ImageView)findViewById(R.id.event_jugador);
		    TextView nom = (TextView)findViewById(R.id.event_jugador_nom);
			EditText minut = (EditText)findViewById(R.id.event_minut);
			CheckBox cb = (CheckBox)findViewById(R.id.event_chek);
		    Spinner tipus = (Spinner)findViewById(R.id.events_tipus);
	    	//Contingut de la taula partit_event  
	    	ContentValues cv_per = new ContentValues();
	    	Log.v("insertarEventAlPartit",Integer.toString(tipus.getSelectedItemPosition()));
	    	// New rows take the match id passed in by the caller.
	    	cv_per.put("idpartit",idpartit);
	    	cv_per.put("idevent",tipus.getSelectedItemPosition());
	    	cv_per.put("idjugador",idjugador);
	    	cv_per.put("idjugador2",idjugador2);
			if (cb.isChecked())
				cv_per.put("favorable",1);
			else
				cv_per.put("favorable",0);
			// Same minutes-to-milliseconds conversion as the update, with the same parseInt
			// failure when the field is empty.
			cv_per.put("minut",Integer.parseInt(minut.getText().toString())*60*1000);//En milisegons
			//Inserto registre
			int i = (int)db.insert("partit_event", null, cv_per);
		    Intent resultIntent = new Intent();
			 setResult(Activity.RESULT_OK, resultIntent);
			finish();
		}

    	catch(final Exception ex){
			throw new WelvonorException(0,"insertarEventAlPartit",getApplicationContext());			
	    }
		finally	{
			db.close();
		}
		
    }

    
/*************************************************************
 * 
 * void mostrarLlistaJugadors
 * 
 * 1) Si l'event és favorable, cridem a l'activitat PlantillaLlistaConvocatoriaActivity per triar el jugador
 * 
 *************************************************************/ 
    public void mostrarLlistaJugadors(int idevent, int idpersona)	{ 
		CheckBox cb = (CheckBox)findViewById(R.id.event_chek);
    	Spinner tipus = (Spinner) findViewById(R.id.events_tipus);
		// The picker opens only while the favourable checkbox is ticked; otherwise tapping the
		// image does nothing.
		if (cb.isChecked())
		{
			Intent i = new Intent(PartitsEventAfegirEditarActivity.this, PlantillaLlistaConvocatoriaActivity.class);
			i.putExtra("idpartit", idpartit);
			// -1 means take the event type from the spinner; an explicit value such as 3 is passed
			// when asking for the second player of a substitution.
			if (idevent==-1)
				i.putExtra("idevent", tipus.getSelectedItemPosition());
			else
				i.putExtra("idevent", idevent);
			i.putExtra("local", 1);
			// The already chosen first player, or 0 on the first pick.
			i.putExtra("idpersona", idpersona);
			startActivityForResult(i, GET_CODE);
		}
    }
    
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) 
		{
			case Activity.RESULT_OK:
				// Missing extras read as 0, which clears the stored player ids.
				idjugador = data.getExtras().getInt("idpersona");
				idjugador2 = data.getExtras().getInt("idpersona2");
				int jugadors = data.getExtras().getInt("local");//Local= 1 i Visitant = 0
				int event = data.getExtras().getInt("idevent");
				Log.v("onActivityResult event",Integer.toString(event));
				Log.v("onActivityResult jug",Integer.toString(idjugador2));
				// Substitution flow: a first result with idpersona 12 and idpersona2 0 reopens the
				// picker with event 3 and person 12. Only a result that carries a second player
				// goes on to refresh the labels.
				if ((event==3) && (idjugador2==0))	{//Event CANVI: falta triar el segon jugador
					mostrarLlistaJugadors(3,idjugador);
				}
				else	{
					try	{
						// Refresh errors are swallowed, so the chosen ids are still kept for
						// saving.
						informarFotoJugador();
					}catch(final Exception ex){} 
				}
				break;
			default:
				break;
		}
	}  
}
