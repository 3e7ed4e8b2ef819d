/*
 * Shows a form to create or edit an exercise record and writes it to the "exercici" table.
 * onCreate reads the "idexercici" and "accio" extras, binds four spinners to resource arrays and,
 * when accio is 2, fills the form from the stored exercise through omplir. The save button runs
 * valida_form, then insertar for accio 1 or editar for accio 2; both build the same column values,
 * return RESULT_OK and close. idformacio is shared state: -1 for a new exercise, the stored value
 * when editing, or whatever onActivityResult receives for request code 90.
 */
package com.welvonor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;
import com.welvonor.utils.utils;

public class ExercicisAfegirEditarActivity extends Activity {
	final Context context = this;
	EditText tNombre,tDescripcion,tFrecuencia,tNumeroJugadores;
	Spinner sCategoria,sBalon,sAerobico,sSistema;
	Button bMaterial,bNotas,bGraficos;
	Button bGuardar, bCancelar;
	Dialog dCol;
	/**
	 * Written to the "idformacio" column by both insertar and editar; it stays -1 on insert unless
	 * onActivityResult changes it first.
	 */
	private int idformacio = -1;
	/**
	 * accio selects the mode: 1 inserts a new row, 2 loads and updates the row with id idexercici;
	 * any other value leaves the save button doing nothing after validation.
	 */
	int idexercici,accio;
	final int PISSARRA_FORMACIONS = 90;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exercici_detall);

		// Both extras are required, so the launching intent must carry a bundle holding them.
		idexercici = getIntent().getExtras().getInt("idexercici");
		accio = getIntent().getExtras().getInt("accio");

		// Inicialitzem els Edit Text i els Spinners
		tNombre = (EditText) findViewById(R.id.form_exercici_nom);
		tDescripcion = (EditText) findViewById(R.id.form_exercici_descripcio);
		sCategoria = (Spinner) findViewById(R.id.form_exercici_categoria);
		sBalon = (Spinner) findViewById(R.id.form_exercici_balon);
		sAerobico = (Spinner) findViewById(R.id.form_exercici_aerobico);
		sSistema = (Spinner) findViewById(R.id.form_exercici_sistema);
		tFrecuencia = (EditText) findViewById(R.id.form_exercici_frecuencia);
		tNumeroJugadores = (EditText) findViewById(R.id.form_exercici_numerojugadores);

		// defineix els spinners
		ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter.createFromResource(this, R.array.array_spinner_categoria, android.R.layout.simple_spinner_item);
		adapterCategoria.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sCategoria.setAdapter(adapterCategoria);

		ArrayAdapter<CharSequence> adapterBalon = ArrayAdapter.createFromResource(this, R.array.array_spinner_balon, android.R.layout.simple_spinner_item);
		adapterBalon.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sBalon.setAdapter(adapterBalon);

		ArrayAdapter<CharSequence> adapterAerobico = ArrayAdapter.createFromResource(this, R.array.array_spinner_aerobico, android.R.layout.simple_spinner_item);
		adapterAerobico.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sAerobico.setAdapter(adapterAerobico);

		ArrayAdapter<CharSequence> adapterSistema = ArrayAdapter.createFromResource(this, R.array.array_spinner_sistema, android.R.layout.simple_spinner_item);
		adapterSistema.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sSistema.setAdapter(adapterSistema);

		// Runs only after all four adapters are set, because omplir looks up spinner positions
		// through them.
		if (accio==2) omplir(); //si volem editar omplim les dades

		//posem un onTouch pel scroll_exercici que activo quan es fa click en qualsevol punt del scroll i amaga el teclat.
		ScrollView scroll = (ScrollView) findViewById(R.id.scroll_exercici);
		scroll.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the keyboard on any touch of the scroll area; returning false lets the
				// ScrollView still handle the touch, so scrolling keeps working.
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				return false;
			}
		});

		// Boto guardar
		bGuardar = (Button) findViewById(R.id.form_exercici_guardar);
		bGuardar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Validation only checks for blank fields; when it fails, a toast has already been
				// shown and nothing is saved.
				boolean b = valida_form();
				if (b) {
					if (accio==1) insertar();
					else if (accio==2) editar();
				}
			}
		});

		// Boto cancelar
		bCancelar = (Button) findViewById(R.id.form_exercici_cancelar);
		bCancelar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void insertar() {
		try {
			// obrim la BBDD
			DataBaseHelper dbh = new DataBaseHelper(getBaseContext());
			SQLiteDatabase db = dbh.getWritableDatabase();
			// generem els valors a introduir
			ContentValues cv_exe = new ContentValues();
			cv_exe.put("nom",tNombre.getText().toString());
			cv_exe.put("descripcio",tDescripcion.getText().toString());
			// ArrayAdapter uses the position as the item id, so each spinner column stores the
			// selected index, e.g. the third entry is saved as 2; omplir relies on the same
			// mapping when reading it back.
			cv_exe.put("categoria",sCategoria.getSelectedItemId());
			cv_exe.put("pilota",sBalon.getSelectedItemId());
			cv_exe.put("aerobic",sAerobico.getSelectedItemId());
			cv_exe.put("sistema",sSistema.getSelectedItemId());
			// Text that is not an integer throws here; the empty catch at the end takes it, so
			// nothing is inserted and the activity stays open.
			cv_exe.put("frecuencia_media",Integer.valueOf(tFrecuencia.getText().toString()));
			cv_exe.put("numero_jugadors",Integer.valueOf(tNumeroJugadores.getText().toString()));
			cv_exe.put("idformacio", this.idformacio);
			// Only new rows get this column; editar leaves the active flag of an existing row
			// unchanged.
			cv_exe.put("actiu", 1);

			// executem la consulta
			int i = (int) db.insert("exercici", null,cv_exe);

			db.close();
			// tornem a la pàgina principal
			Intent resultIntent = new Intent();
			// The result intent carries no data; RESULT_OK only tells the caller that the table
			// changed.
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} catch (Exception e) {}
	}

	public void editar() {
		Log.v("ExercicisAgefirEditarActivity","EditarExercici");
		try {
			// obrim la BBDD
			DataBaseHelper dbh = new DataBaseHelper(this);
			SQLiteDatabase db = dbh.getWritableDatabase();
			// generem els valors a introduir
			ContentValues cv_exe = new ContentValues();
			cv_exe.put("nom",tNombre.getText().toString());
			cv_exe.put("descripcio",tDescripcion.getText().toString());
			cv_exe.put("categoria",sCategoria.getSelectedItemId());
			cv_exe.put("pilota",sBalon.getSelectedItemId());
			cv_exe.put("aerobic",sAerobico.getSelectedItemId());
			cv_exe.put("sistema",sSistema.getSelectedItemId());
			cv_exe.put("frecuencia_media",Integer.valueOf(tFrecuencia.getText().toString()));
			cv_exe.put("numero_jugadors",Integer.valueOf(tNumeroJugadores.getText().toString()));
			cv_exe.put("idformacio", idformacio);

			// executem la consulta
			db.update("exercici", cv_exe,"idexercici="+Integer.toString(idexercici), null);
			db.close();
			// tornem a la pàgina principal
			Intent resultIntent = new Intent();
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} catch (Exception e) {}
	}

	private void omplir() {
		try {
			//creem l'objecte exercici que conté tota la informació de l'exercici.
			exercici e = exercici.recuperarInfoExercici(idexercici, context);

			tNombre.setText(e.getNombre());
			tDescripcion.setText(e.getDescripcion());

			// Posem en el seu lloc els spinners
			idformacio = e.getIdformacio();

			// Because stored spinner values are positions, the loop selects the position whose id
			// equals the stored number, e.g. categoria 2 selects the third entry; a value outside
			// the adapter's range leaves the selection at 0.
			int nCategoria = e.getCategoria();
			sCategoria.setSelection(0);
			for (int i=0;i<sCategoria.getAdapter().getCount();i++) {
				if (sCategoria.getAdapter().getItemId(i)==nCategoria) {
					sCategoria.setSelection(i);
				}
			}
			int nBalon = e.getBalon();
			sBalon.setSelection(0);
			for (int i=0;i<sBalon.getAdapter().getCount();i++) {
				if (sBalon.getAdapter().getItemId(i)==nBalon) {
					sBalon.setSelection(i);
				}
			}
			int nAerobico = e.getAerobico();
			sAerobico.setSelection(0);
			for (int i=0;i<sAerobico.getAdapter().getCount();i++) {
				if (sAerobico.getAdapter().getItemId(i)==nAerobico) {
					sAerobico.setSelection(i);
				}
			}
			int nSistema = e.getSistema();
			sSistema.setSelection(0);
			for (int i=0;i<sSistema.getAdapter().getCount();i++) {
				if (sSistema.getAdapter().getItemId(i)==nSistema) {
					sSistema.setSelection(i);
				}
			}
			tFrecuencia.setText(Integer.toString(e.getFrecuenciaMedia()));
			tNumeroJugadores.setText(Integer.toString(e.getNumeroJugadores()));
		} catch (WelvonorException me) {
			Toast toast1 = Toast.makeText(getApplicationContext(),me.getMessage(), Toast.LENGTH_LONG);
			toast1.show();
			finish();
		}
	}

	// Valida el formulari
	private boolean valida_form() {
		// Fields are checked in form order and only the first blank one is reported; trim makes
		// whitespace-only input count as blank.
		boolean correcte = false;
		String tip = "";

		if (tNombre.getText().toString().trim().equals("")) {
			tip = getString(R.string.inf_nom);
			utils.mostraToast(tip,getApplicationContext());
		}
		else if (tDescripcion.getText().toString().trim().equals("")) {
			tip = getString(R.string.inf_descripcio);
			utils.mostraToast(tip,getApplicationContext());
		}
		else if (tFrecuencia.getText().toString().trim().equals("")) {
			tip = getString(R.string.inf_frequencia);
			utils.mostraToast(tip,getApplicationContext());
		}
		else if (tNumeroJugadores.getText().toString().trim().equals("")) {
			tip = getString(R.string.inf_numjugadors);
			utils.mostraToast(tip,getApplicationContext());
		}
		else correcte = true;

		return correcte;
	}

	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		Log.v("onActivityResult",Integer.toString(requestCode));
		switch(requestCode) {
			case PISSARRA_FORMACIONS:
				// Reset to 0 first, so a cancelled pick clears any earlier formation; only a
				// RESULT_OK reply supplies a new id from the "idformacio" extra.
				idformacio=0;
				// Guardem l'id de la formació
				if (resultCode==RESULT_OK) {
					idformacio=data.getExtras().getInt("idformacio");
					Log.v("onActivityResult",Integer.toString(idformacio));
				}
				break;

			default: break;
    	}
	}
}
