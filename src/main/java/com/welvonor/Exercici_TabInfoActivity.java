/*
 * Read-only tab that shows an exercise's stored fields. It loads the record whose id comes from
 * the intent. Name, description, average frequency and player count are written as labelled text.
 * Four integer codes (category, ball, aerobic, system) become labels by using them as positions in
 * string arrays loaded with ArrayAdapter.createFromResource. If loading throws WelvonorException,
 * the trace is printed and the views keep their layout text.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;

public class Exercici_TabInfoActivity extends Activity {
	int idexercici = 0;

	TextView t_nom;
	TextView t_descripcio;
	TextView t_freq;
	TextView t_numjug;
	TextView t_aerobic;
	TextView t_pilota;
	TextView t_sistema;
	TextView t_tipo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exercici_tabinfo);

		/* Obtenim les dades de l'Intent */
		idexercici = getIntent().getExtras().getInt("idexercici");

		/* Control dels objectes -------------------------------- */
		t_nom = (TextView) findViewById(R.id.exerciciinfo_nom);
		t_descripcio = (TextView) findViewById(R.id.exerciciinfo_descripcio);
		t_tipo = (TextView) findViewById(R.id.exerciciinfo_tipo);
		t_pilota = (TextView) findViewById(R.id.exerciciinfo_pilota);
		t_aerobic = (TextView) findViewById(R.id.exerciciinfo_aerobic);
		t_sistema = (TextView) findViewById(R.id.exerciciinfo_sistema);
		t_freq = (TextView) findViewById(R.id.exerciciinfo_freq);
		t_numjug = (TextView) findViewById(R.id.exerciciinfo_numjugadors);

		/* Recuperacio de dades de l'exercici de la Base de Dades ------- */
		try {
			// These adapters are only used to index their string arrays; each stored code must be
			// a valid position, so a category of 2, for example, shows the third entry of
			// array_spinner_categoria.
			ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter.createFromResource(
					this, R.array.array_spinner_categoria,android.R.layout.simple_spinner_item);
			ArrayAdapter<CharSequence> adapterBalon = ArrayAdapter.createFromResource(
					this, R.array.array_spinner_balon, 	android.R.layout.simple_spinner_item);
			ArrayAdapter<CharSequence> adapterAerobico = ArrayAdapter.createFromResource(
					this, R.array.array_spinner_aerobico,android.R.layout.simple_spinner_item);
			ArrayAdapter<CharSequence> adapterSistema = ArrayAdapter.createFromResource(
					this, R.array.array_spinner_sistema,android.R.layout.simple_spinner_item);

			exercici e = exercici.recuperarInfoExercici(idexercici, getBaseContext());
			t_nom.setText(e.getNombre());
			t_descripcio.setText(getString(R.string.form_exercici_descripcion)
					+ ": " + e.getDescripcion());
			t_tipo.setText(getString(R.string.form_exercici_categoria)
					+ ": "	+ adapterCategoria.getItem(e.getCategoria()).toString());
			// Ball, aerobic and system are shown as bare labels, without the resource prefix and
			// ": " used by the other fields.
			t_pilota.setText(adapterBalon.getItem(e.getBalon()).toString());
			t_aerobic.setText(adapterAerobico.getItem(e.getAerobico()).toString());
			t_sistema.setText(adapterSistema.getItem(e.getSistema()).toString());
			// The numeric fields are printed as decimal integers after their resource label and ":
			// ".
			t_freq.setText(getString(R.string.form_exercici_frecuenciamedia)
					+ ": "+ Integer.toString(e.getFrecuenciaMedia()));
			t_numjug.setText(getString(R.string.form_exercici_numerojugadores)
					+ ": "	+ Integer.toString(e.getNumeroJugadores()));
		} catch (WelvonorException ex) {
			ex.printStackTrace();
		}
	}
}
