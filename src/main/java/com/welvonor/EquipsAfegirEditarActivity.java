/*
 * Form for creating or editing one team, chosen by the "accio" extra: 1 inserts a new row, 2 loads
 * the row named by "idequip" into the fields and later updates it. Three colour buttons and the
 * crest image each start a child activity for a result; onActivityResult stores the returned
 * colour string or photo path in fields that insertar and editar later write. Saving runs
 * valida_form first, then writes straight to the "equip" table through DataBaseHelper and finishes
 * with RESULT_OK, which EquipActivity uses to reload its list.
 */
package com.welvonor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

public class EquipsAfegirEditarActivity extends Activity {
	final Context context = this;
	EditText tDireccioCamp;
	EditText tNom;
	EditText tPoblacio;
	EditText tGeoX;
	EditText tGeoY;
	Button bGuardar;
	Button bCancelar;
	int idequip;
	int accio;
	Button bColSam1;
	Button bColSam2;
	Button bColSam3;
	Dialog dCol;
	/**
	 * Colours as decimal strings of ARGB ints, parsed with Integer.parseInt wherever they are
	 * shown; an empty string means no colour chosen, and that empty string is what gets saved.
	 */
	String color1 = "";
	String color2 = "";
	String color3 = "";
	private ImageView foto;
	
	/**
	 * Request codes telling onActivityResult which colour button, or the crest photo, a result
	 * belongs to.
	 */
	final int EQUIP_COLOR_BUTTON1_REQUEST = 65;
	final int EQUIP_COLOR_BUTTON2_REQUEST = 66;
	final int EQUIP_COLOR_BUTTON3_REQUEST = 67;
	final int EQUIP_ESCUT = 68;

	/**
	 * Path of the crest image file; empty until a photo comes back from CamaraActivity or an
	 * edited team already has one.
	 */
	String photoPath = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setContentView(R.layout.equip_detall);

		// Bundle.getInt returns 0 for a missing key, so in create mode, where no idequip is sent,
		// idequip is 0.
		idequip = getIntent().getExtras().getInt("idequip");
		accio = getIntent().getExtras().getInt("accio");

		tNom = (EditText) findViewById(R.id.form_equip_nom);
		tPoblacio = (EditText) findViewById(R.id.form_equip_poblacio);
		tDireccioCamp = (EditText) findViewById(R.id.form_equip_direcciocamp);
		tGeoX = (EditText) findViewById(R.id.form_equip_geox);
		tGeoY = (EditText) findViewById(R.id.form_equip_geoy);
		bColSam1 = (Button) findViewById(R.id.form_equip_colsam1);
		bColSam2 = (Button) findViewById(R.id.form_equip_colsam2);
		bColSam3 = (Button) findViewById(R.id.form_equip_colsam3);

		// Only edit mode (2) prefills; omplir must run after the views above are found because it
		// writes into them.
		if (accio == 2)
			omplir();

		ScrollView scroll = (ScrollView) findViewById(R.id.scroll_equip);
		scroll.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Amaga el teclat en tocar el formulari
				InputMethodManager inputManager = (InputMethodManager) v
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard on any touch of the scroll area; returning false lets the
				// ScrollView still handle the touch and scroll.
				inputManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				return false;
			}
		});

		// Each colour button opens the picker with its own request code, so the result lands on
		// the matching button and colour field.
		bColSam1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
		        	Intent i = new Intent(
							EquipsAfegirEditarActivity.this,
							ColorPickerDialog.class);
		        	startActivityForResult(i,
							EQUIP_COLOR_BUTTON1_REQUEST);
			}
		});

		bColSam2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(EquipsAfegirEditarActivity.this,
							ColorPickerDialog.class);
				startActivityForResult(i,
							EQUIP_COLOR_BUTTON2_REQUEST);
			}
		});

		bColSam3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					Intent i = new Intent(EquipsAfegirEditarActivity.this,
							ColorPickerDialog.class);
					startActivityForResult(i,
							EQUIP_COLOR_BUTTON3_REQUEST);
				}
		});

		bGuardar = (Button) findViewById(R.id.form_equip_guardar);

		bGuardar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Nothing is saved unless validation passes; an accio other than 1 or 2 makes Save
				// do nothing.
				boolean b = valida_form();
				if (b) {
					if (accio == 1)
						insertar();
					else if (accio == 2)
						editar();
				}

			}
		});

		bCancelar = (Button) findViewById(R.id.form_equip_cancelar);
		bCancelar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel finishes without setting a result, so the caller gets RESULT_CANCELED and
				// shows no toast.
				finish();
			}
		});

		foto = (ImageView) findViewById(R.id.fotoescut);
		foto.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(EquipsAfegirEditarActivity.this,
						CamaraActivity.class);
				startActivityForResult(i, EQUIP_ESCUT);
			}
		});

	}

	public void insertar() {
		try {
			int i = 0;

			float x = 0;
			float y = 0;
			// An empty coordinate stays 0; non-numeric text makes Float.valueOf throw
			// NumberFormatException, which the catch below turns into a toast while the form stays
			// open.
			if (!tGeoX.getText().toString().equals(""))
				x = Float.valueOf(tGeoX.getText().toString());

			if (!tGeoY.getText().toString().equals(""))
				y = Float.valueOf(tGeoY.getText().toString());

			DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
			SQLiteDatabase db = dbh.getWritableDatabase();
			ContentValues cv_equ = new ContentValues();

			cv_equ.put("nom", tNom.getText().toString());
			cv_equ.put("poblacio", tPoblacio.getText().toString());
			cv_equ.put("direccio_camp", tDireccioCamp.getText()
					.toString());
			cv_equ.put("geox", x);
			cv_equ.put("geoy", y);
			// id_usuari is written as 0 on every insert.
			cv_equ.put("id_usuari", 0);
			cv_equ.put("imatge_escut", "");
			cv_equ.put("color1", color1);
			cv_equ.put("color2", color2);
			cv_equ.put("color3", color3);
			// This second put on imatge_escut replaces the empty string put above, so the stored
			// value is photoPath, which is empty if no photo was taken.
			cv_equ.put("imatge_escut", photoPath);
			// New teams are stored with actiu set to 1; editar does not write this column, so an
			// update leaves it as it was.
			cv_equ.put("actiu", 1);

			i = (int) db.insert("equip", null, cv_equ);

			db.close();

			Intent resultIntent = new Intent();
			this.setResult(RESULT_OK, resultIntent);
			this.finish();

		} catch (Exception e) {
			// Any failure shows a toast built from a fixed prefix and idequip, and the form stays
			// open for another try.
			utils.mostraToast(
					"2131034136 " + Integer.toString(idequip),
					getApplicationContext());
		}
	}

	public void editar() {
		Log.v("EquipsAgefirEditarActivity", "EditarEquip");
		try {
			float x = 0;
			float y = 0;

			String nom = tNom.getText().toString();
			String poblacio = tPoblacio.getText().toString();
			String direcciocamp = tDireccioCamp.getText().toString();

			if (!tGeoX.getText().toString().equals(""))
				x = Float.valueOf(tGeoX.getText().toString());

			if (!tGeoY.getText().toString().equals(""))
				y = Float.valueOf(tGeoY.getText().toString());

			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			ContentValues cv_equ = new ContentValues();

			cv_equ.put("nom", nom);
			cv_equ.put("poblacio", poblacio);
			cv_equ.put("direccio_camp", direcciocamp);
			cv_equ.put("geox", x);
			cv_equ.put("geoy", y);
			cv_equ.put("id_usuari", 0);
			cv_equ.put("imatge_escut", "");
			cv_equ.put("color1", color1);
			cv_equ.put("color2", color2);
			cv_equ.put("color3", color3);
			cv_equ.put("imatge_escut", photoPath);

			// Updates only the row whose idequip column equals the id received in the intent; the
			// where clause is built by concatenating that int.
			db.update("equip", cv_equ, "idequip="
					+ Integer.toString(idequip), null);

			db.close();

			Intent resultIntent = new Intent();
			this.setResult(RESULT_OK, resultIntent);
			this.finish();
		} catch (Exception e) {
			utils.mostraToast(
					"2131034137 " + Integer.toString(idequip),
					this.getApplicationContext());
		}
	}

	/**
	 * Copies the stored team into the form. Colour strings are parsed as ints for the button
	 * backgrounds and kept in color1 to color3, so saving without touching a colour writes back
	 * the same value; the crest file is decoded and, if it decodes, resized through
	 * utils.getResizedBitmap with 120 and 100.
	 */
	private void omplir() {
		try {
			equip e = equip.recuperarInfoEquip(idequip, context);

			tNom.setText(e.getNom());
			tPoblacio.setText(e.getPoblacio());
			tDireccioCamp.setText(e.getDireccio_camp());
			tGeoX.setText(Float.toString(e.getGeoX()));
			tGeoY.setText(Float.toString(e.getGeoY()));

			if (e.getColor1() != null
					&& !e.getColor1().equals("")) {
				bColSam1.setBackgroundColor(Integer.parseInt(e.getColor1()));
				color1 = e.getColor1();
			}

			if (e.getColor2() != null
					&& !e.getColor2().equals("")) {
				bColSam2.setBackgroundColor(Integer.parseInt(e.getColor2()));
				color2 = e.getColor2();
			}

			if (e.getColor3() != null
					&& !e.getColor3().equals("")) {
				bColSam3.setBackgroundColor(Integer.parseInt(e.getColor3()));
				color3 = e.getColor3();
			}
			
			if (e.getEscut() != null
					&& !e.getEscut().equals("")) {

					foto = (ImageView) findViewById(R.id.fotoescut);
					photoPath = e.getEscut();
					Log.v("Photo escut", e.getEscut());
					if (!photoPath.equals(""))
					{
						Bitmap f = BitmapFactory.decodeFile(photoPath);
						if (f != null){
							foto.setImageBitmap(utils.getResizedBitmap(f, 120, 100));
						}
					}
				}

		} catch (WelvonorException me) {
			// If the team cannot be read, its error message is shown and the form closes without a
			// result.
			Toast.makeText(getApplicationContext(), me.getMessage(),
					Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Name and town are required; values made only of spaces count as empty because of trim. Only
	 * the first missing field is reported, by toast.
	 */
	private boolean valida_form() {
		boolean b = false;

		if (tNom.getText().toString().trim().equals("")) {
			utils.mostraToast(
					getString(R.string.inf_nom),
					getApplicationContext());
		} else if (tPoblacio.getText().toString().trim().equals("")) {
			utils.mostraToast(
					getString(R.string.inf_poblacio),
					getApplicationContext());
		} else
			b = true;

		return b;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == EQUIP_COLOR_BUTTON1_REQUEST
				&& resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			// The extra is a decimal int string; the raw string is kept for saving and the parsed
			// value colours the button, for example "-65536" gives opaque red.
			int colorBackground = Integer.parseInt(extras.getString("color"));
			color1 = extras.getString("color");
			bColSam1.setBackgroundColor(colorBackground);
		}

		if (requestCode == EQUIP_COLOR_BUTTON2_REQUEST
				&& resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			int colorBackground = Integer.parseInt(extras.getString("color"));
			color2 = extras.getString("color");
			bColSam2.setBackgroundColor(colorBackground);
		}

		if (requestCode == EQUIP_COLOR_BUTTON3_REQUEST
				&& resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			int colorBackground = Integer.parseInt(extras.getString("color"));
			color3 = extras.getString("color");
			bColSam3.setBackgroundColor(colorBackground);
		}

		if (requestCode == EQUIP_ESCUT && resultCode == RESULT_OK) {
			// The returned path replaces any earlier one and is written on the next insert or
			// update.
			photoPath = data.getExtras().getString("photoPath");
			Log.v("Camera:", photoPath);
			
			try {
				  // onActivityResult already runs on the UI thread, so runOnUiThread runs this at
				  // once. An empty path shows the default crest silhouette; a file that does not
				  // decode leaves the current image in place.
				  runOnUiThread(new Runnable() {
				  public void run() {
				   try {
					if (!photoPath.equals(""))
					   	 {
						 	Bitmap f = BitmapFactory.decodeFile(photoPath);
						  	if (f != null)
						  	{
						  		foto.setImageBitmap(utils.getResizedBitmap(f, 120, 100));
						  	}
					   	}else
					   	{
					   		Bitmap fi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_silueta_escut);
							foto.setImageBitmap(fi);
					   	}
				} catch (Exception e) {
					e.printStackTrace();
				}
				  }
				  });
				} catch (Exception e) {
					Log.v("Error foto",e.toString());
				}
			
			
		}
	}

}
