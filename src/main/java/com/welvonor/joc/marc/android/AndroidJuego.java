/*
 * Fullscreen Activity base that a concrete game subclasses to supply its first screen through
 * getStartScreen. onCreate builds a RAM frame buffer sized by orientation and creates the render
 * view, graphics, file, audio and input objects around it, with touch scale factors. The lifecycle
 * methods pair the wake lock with resuming and pausing the screen and render view. setScreen swaps
 * screens by pausing and disposing the old one before starting the new one. The class also starts
 * helper activities under fixed request codes, and onActivityResult stores their answers (line
 * colour, name, id, background, object type and image) in fields that screens read and change
 * through the getters and setters.
 */
package com.welvonor.joc.marc.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.welvonor.ColorPickerDialog;
import com.welvonor.PissaraActivityNomFor;
import com.welvonor.PissarraActivityFons;
import com.welvonor.PissarraActivityListFor;
import com.welvonor.PissarraActivityObjectes;
import com.welvonor.R;
import com.welvonor.exception.WelvonorException;
import com.welvonor.joc.marc.Audio;
import com.welvonor.joc.marc.FileIO;
import com.welvonor.joc.marc.Graficos;
import com.welvonor.joc.marc.Input;
import com.welvonor.joc.marc.Juego;
import com.welvonor.joc.marc.Pantalla;
import com.welvonor.objectes.formacio;
import com.welvonor.utils.utils;

public abstract class AndroidJuego extends Activity implements Juego {

	AndroidFastRenderView renderView;
	Graficos graficos;
	Audio audio;
	Input input;
	FileIO fileIO;
	Pantalla pantalla;
	PowerManager.WakeLock wakeLock; // el objetivo es que la pantalla no se apague
	Context context;
	Handler handler;
	/**
	 * Set to 1 or 2 by the two buttons of the MostraDialog dialog, and reset to 0 in onCreate.
	 */
	int selobjecte;
	String nomFormacio = "";
	/**
	 * Read from the launching intent; a value above 0 sets cargar_for.
	 */
	int idformacio = 0;
	int fons = 0;
	int tipo_objecte = 0;
	int tipo_imatge = 0;
	/**
	 * Request codes that onActivityResult uses to tell which helper activity answered, so each
	 * must be distinct.
	 */
	final int PISSARRA_COLOR_LINIA = 85;
	final int PISSARRA_NOM_FORMACIO = 86;
	final int PISSARRA_FORMACIONS = 87;
	final int PISSARRA_FONS = 88;
	final int PISSARRA_OBJECTES = 89;
	final int PISSARRA_ELIMINAR = 90;
	/**
	 * Stays red until the colour picker returns RESULT_OK.
	 */
	int colorLinia = Color.RED;
	boolean cargar_for = false;

	@Override
	/*
	 * Este método crea todos los objetos importantes para el juego y desactiva
	 * todas las características de la interface de usuario de Android y crea un
	 * objeto WakeLock, utilizado para mantener el dispositivo encendido
	 * mientras que se está ejecutando la aplicación.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features have to be requested before any content is set, which happens later
		// through setContentView(renderView).
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Log.v("AndroidJuego", "onCreate");
		
		context = getApplicationContext();
		handler = new Handler();
		selobjecte = 0;
		utils.PosarIdioma(this.getApplicationContext());				

		Bundle bundle = getIntent().getExtras();
		// Assumes the launching intent carries extras; a missing "idformacio" key gives 0 and
		// leaves cargar_for false.
		idformacio = bundle.getInt("idformacio");			
		if (idformacio>0){
			cargar_for = true ;
		}

		boolean isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		// Landscape gives an 850x480 buffer and portrait gives 480x850.
		int frameBufferWidth = isLandscape ? 850 : 480;
		int frameBufferHeight = isLandscape ? 480 : 850;
		
		// Bitmap donde haremos todos los dibujos del juego en memoria RAM
		Bitmap frameBuffer = Bitmap.createBitmap(frameBufferWidth,
				frameBufferHeight, Bitmap.Config.RGB_565);

		// Calculamos la escala horizontal y vertical para convertir los eventos
		// Touch en coordenadas a las que utilizaremos en el juego
		// (frameBuffer). En este caso la hemos diseñado para una resolución de
		// 480x850
		float scaleX = (float) frameBufferWidth
				/ getWindowManager().getDefaultDisplay().getWidth();
		// Ratio of buffer size to display size, e.g. an 850-wide buffer on a 1700-pixel-wide
		// display gives scaleX = 850/1700 = 0.5.
		float scaleY = (float) frameBufferHeight
				/ getWindowManager().getDefaultDisplay().getHeight();

		// Hacemos el renderView con el frameBuffer
		renderView = new AndroidFastRenderView(this, frameBuffer);
		
		// Creamos el AndroidGraficos con los assets y el framebuffer
		graficos = new AndroidGraficos(getAssets(), frameBuffer);
		
		// Creamos el AndroidFileIO con los assets
		fileIO = new AndroidFileIO(getAssets());
		audio = new AndroidAudio(this);
		
		// Creamos el AndroidInput con el renderView y las escalas
		input = new AndroidInput(this, renderView, scaleX, scaleY);

		// Vamos a la pantalla principal del juego
		pantalla = getStartScreen();
		setContentView(renderView);

		// Cogemos acceso al servicio de PowerManager y creamos uno nuevo que ilumine la
		// pantalla y no se apague
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is only created here; onResume acquires it and onPause releases it, so each
		// pause matches one earlier resume.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");

		Log.v("AndroidJuego", "Fí onCreate");

	}

	@Override
	/*
	 * adquirimos el wakelock y reanudamos la pantalla y el renderView
	 */
	public void onResume() {
		super.onResume();
		Log.v("AndroidJuego", "onResume");
		// The screen is resumed before the render view, and onPause pauses them in the reverse
		// order.
		wakeLock.acquire();
		pantalla.resume();
		renderView.resume();
	}

	@Override
	/*
	 * liberamos el wakelock y pausamos el renderView y la pantalla
	 */
	public void onPause() {
		super.onPause();
		Log.v("AndroidJuego", "onPause");
		wakeLock.release();
		renderView.pause();
		pantalla.pause();

		// Disposal happens only when the activity is really ending, not on an ordinary pause.
		if (isFinishing())
			pantalla.dispose();
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Graficos getGraphics() {
		return graficos;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	/*
	 * realizamos una transición de pantalla
	 */
	public void setScreen(Pantalla pantalla) {
		Log.v("AndroidJuego", "setScreen");
		
		// The check runs before the current screen is touched, so a null argument leaves the old
		// screen running.
		if (pantalla == null)
			throw new IllegalArgumentException("Pantalla no debe ser null");
		
		// pausa la pantalla actual
		this.pantalla.pause();
		// libera la pantalla actual
		this.pantalla.dispose();
		// comienza nueva pantalla
		pantalla.resume();
		// actualiza con un tiempo transcurrido de 0
		pantalla.update(0);
		// cambiamos el objeto pantalla
		this.pantalla = pantalla;
	}

	@Override
	/*
	 * Este método devuelve la pantalla actual que se está ejecutando
	 */
	public Pantalla getCurrentScreen() {
		return pantalla;
	}

	@Override
	public Context getContext(){
		return context;
	}
	
	@Override
	public void MostraDialog() {

		try {
			// The background thread only posts to handler, which was created in onCreate on the
			// main thread, so the dialog is built on the UI thread.
			Runnable runnable = new Runnable() {
				@Override
				public void run() {    	

					handler.post(new Runnable() {
						@Override
						public void run() {

							Dialog dialog = new Dialog ( AndroidJuego.this );
							dialog.setContentView(R.layout.pissarra_objectes);
							dialog.setTitle(R.string.jugador_direccio);
							
							ImageButton nou_jug = (ImageButton) dialog.findViewById(R.id.imageButton1);
							nou_jug.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setSelobjecte(1);
								}
							});

							ImageButton nou_jug2 = (ImageButton) dialog.findViewById(R.id.imageButton2);
							nou_jug2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									setSelobjecte(2);
								}
							});

							// No button dismisses the dialog; touching outside it closes it.
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();

						}
					});

				}

			};
			new Thread(runnable).start();
		} catch (Exception ex) {
			Log.v("Dialog",ex.toString());
		}
	}
	
	public void MostraSeleccioColor() {

		Intent i = new Intent(this, ColorPickerDialog.class);
		// The picked colour arrives in onActivityResult under PISSARRA_COLOR_LINIA.
		startActivityForResult(i, PISSARRA_COLOR_LINIA);
	}
	
	public void MostraSeleccioFons() {

		Intent i = new Intent(this, PissarraActivityFons.class);
		startActivityForResult(i, PISSARRA_FONS);
	}
	
	public void MostraSeleccioObjectes() {

			Intent i = new Intent(this, PissarraActivityObjectes.class);
			startActivityForResult(i, PISSARRA_OBJECTES);
	}

	
	public void MostraNomFormacio() {
		try {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {    	

					handler.post(new Runnable() {
						@Override
						public void run() {

							// The name comes back in onActivityResult under PISSARRA_NOM_FORMACIO.
							Intent i = new Intent (AndroidJuego.this, PissaraActivityNomFor.class);
							startActivityForResult(i,PISSARRA_NOM_FORMACIO);

						}
					});

				}

			};
			new Thread(runnable).start();
		} catch (Exception ex) {
			Log.v("Dialog",ex.toString());
		}
	}
	
	public void MostraFormacions() {
		try {
			
			Runnable runnable = new Runnable() {
				@Override
				public void run() {    	

					handler.post(new Runnable() {
						@Override
						public void run() {

							// The chosen id comes back under PISSARRA_FORMACIONS and replaces
							// idformacio.
							Intent i = new Intent (AndroidJuego.this, PissarraActivityListFor.class);
							startActivityForResult(i,PISSARRA_FORMACIONS);
							
						}
					});

				}

			};
			
			new Thread(runnable).start();
			
		} catch (Exception ex) {
			Log.v("Dialog",ex.toString());
		}
	}
	
	public void eliminar (int idR) {
	    // Copied into a final local so that the anonymous listener can capture it.
	    final int idforma = idR;
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        // Only the positive button deletes; the negative button and dismissing the dialog
		        // change nothing.
		        switch (which){
		        case DialogInterface.BUTTON_POSITIVE:
		            //Yes button clicked
		        	eliminar_confirmar (idforma);
		            break;

		        case DialogInterface.BUTTON_NEGATIVE:
		            //No button clicked
		            break;
		        }
		    }
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.esborrar_formacio)).setPositiveButton(getString(R.string.si), dialogClickListener)
		    .setNegativeButton(getString(R.string.no), dialogClickListener).show();

	}

	
	public void eliminar_confirmar (int idform) {
		try {

			// Any WelvonorException is caught and dropped, so the caller gets no signal of a
			// failed deletion.
			formacio.eliminarFormacio(idform, getApplicationContext());
			
		} catch (WelvonorException e) {
		}
	}
	
	@Override
	public Handler getHandler() {
		return handler;
	}
	
	@Override
	public int getSelobjecte() {
		return selobjecte;
	}

	@Override
	public void setSelobjecte(int selobjecte) {
		this.selobjecte = selobjecte;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
					
		Log.v("onActivityResult",Integer.toString(requestCode));
		
		if (requestCode == PISSARRA_COLOR_LINIA && resultCode == RESULT_OK) {
			// The colour extra arrives as a string and is parsed to an int; a non-numeric string
			// would throw NumberFormatException.
			colorLinia = Integer.parseInt(data.getExtras().getString("color"));
			Log.v("onActivityResult",Integer.toString(colorLinia));
		}
		

		if (requestCode == PISSARRA_NOM_FORMACIO) {
			// The name is cleared before the result code is checked, so a cancelled dialog also
			// wipes the previous name.
			this.nomFormacio = "";
			if (resultCode == RESULT_OK) {
				nomFormacio = data.getExtras().getString("nomformacio");
				Log.v("onActivityResult",nomFormacio);
			}
		}

		if (requestCode == PISSARRA_FORMACIONS) {
			// As with the name, a cancel resets the id to 0, whereas colour, background and object
			// keep their old values on cancel.
			idformacio = 0;
			if (resultCode == RESULT_OK) {
				idformacio = data.getExtras().getInt("idformacio");
				Log.v("onActivityResult",Integer.toString(idformacio));
			}
		}

		if (requestCode == PISSARRA_FONS && resultCode == RESULT_OK) {
			fons = data.getExtras().getInt("posicio");
			Log.v("onActivityResult",Integer.toString(fons));
		}

		if (requestCode == PISSARRA_OBJECTES && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			tipo_objecte = bundle.getInt("posicio");
			tipo_imatge = bundle.getInt("imatge");
			Log.v("onActivityResult",Integer.toString(tipo_objecte));
		}
		
		// This result comes from the list activity launched by the delete menu item; the selected
		// id is stored and then confirmed through eliminar, and it stays in idformacio after the
		// deletion.
		if (requestCode == PISSARRA_ELIMINAR) {
			idformacio = 0;
			if (resultCode == RESULT_OK) {
				idformacio = data.getExtras().getInt("idformacio");
				eliminar (idformacio);
				Log.v("onActivityResult",Integer.toString(idformacio));
			}
		}

	}

	@Override
	public int getColorLinia() {
		return colorLinia;
	}

	public void setColorLinia(int colorLinia) {
		this.colorLinia = colorLinia;
	}

	@Override
	public String getNomFormacio() {
		return nomFormacio;
	}

	@Override
	public void setNomFormacio(String nomFormacio) {
		this.nomFormacio = nomFormacio;
	}

	@Override
	public int getIdformacio() {
		return idformacio;
	}

	@Override
	public void setIdformacio(int idformacio) {
		this.idformacio = idformacio;
	}

	@Override
	public int getFons() {
		return fons;
	}

	@Override
	public void setFons(int fons) {
		this.fons = fons;
	}

	@Override
	public int getTipo_objecte() {
		return tipo_objecte;
	}

	@Override	public void setTipo_objecte(int tipo_objecte) {
		this.tipo_objecte = tipo_objecte;
	}

	@Override
	public int getTipo_imatge() {
		return tipo_imatge;
	}

	@Override
	public void setTipo_imatge(int tipo_imatge) {
		this.tipo_imatge = tipo_imatge;
	}

	@Override
	public boolean isCargar_for() {
		return cargar_for;
	}

	@Override
	public void setCargar_for(boolean cargar_for) {
		this.cargar_for = cargar_for;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.menu_options_pissarra, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean t;

		// Only the delete item is handled here; every other item goes to the superclass, whose
		// result is returned.
		switch (item.getItemId()) {		
			case R.id.menu_pissarra_esborrar:
				t = true;
				Intent ii = new Intent(this, PissarraActivityListFor.class);
				// The same list activity as MostraFormacions, but the different request code
				// routes its answer to the deletion branch.
				startActivityForResult(ii, PISSARRA_ELIMINAR);
				break;
			default:
				t = super.onOptionsItemSelected(item);
		} 


		return t;
		
	}
}
