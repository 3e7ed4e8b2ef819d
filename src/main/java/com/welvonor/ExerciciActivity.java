/*
 * Shows the list of exercises and turns a tap on a row into viewing, editing or deleting that
 * exercise, depending on a mode picked with four image buttons. setEstat_opcio stores the mode and
 * highlights the matching button. The row click listener installed by ActualitzarLlistatExercicis
 * reads that mode at the moment of the tap. The create button opens the add/edit form straight
 * away, while view and edit open child activities for a result. onActivityResult then reloads the
 * list and returns the mode to view, and the list is also rebuilt on every onResume and after a
 * delete is confirmed.
 */
package com.welvonor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvonor.adapter.ExerciciAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class ExerciciActivity extends Activity {
	ImageButton bVeure;
	ImageButton bCrear;
	ImageButton bEditar;
	ImageButton bEliminar;
	ListView exercici_llista;
	protected TextView titol;

	final Context mContext = this;

	/**
	 * Current mode, one of the ACCIO_ values; it starts at view and is read by the row click
	 * listener on each tap.
	 */
	private int estat_opcio = 0; // veure
	/**
	 * Request codes let onActivityResult tell which child activity has returned.
	 */
	final int EXERCICIS_VEURE_REQUEST = 341;
	final int EXERCICIS_CREAR_REQUEST = 342;
	final int EXERCICIS_EDITAR_REQUEST = 343;

	/**
	 * Mode values double as the button index in canviaBackgroundButtons (0 view, 1 create, 2 edit,
	 * 3 delete) and are sent to child activities as the "accio" extra.
	 */
	final int ACCIO_VEURE = 0;
	final int ACCIO_INSERTAR = 1;
	final int ACCIO_EDITAR = 2;
	final int ACCIO_ELIMINAR = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.exercici);

		titol = (TextView) findViewById(R.id.exercicis);
		utils.fontTitol(titol, getApplicationContext());

		exercici_llista = (ListView) findViewById(R.id.exercicis_llista);
		bVeure = (ImageButton) findViewById(R.id.exercici_veure);
		bCrear = (ImageButton) findViewById(R.id.exercici_crear);
		bEditar = (ImageButton) findViewById(R.id.exercici_editar);
		bEliminar = (ImageButton) findViewById(R.id.exercici_eliminar);

		// Highlights the view button and fills the list before any button or row can be tapped.
		setEstat_opcio(ACCIO_VEURE);
		ActualitzarLlistatExercicis();
		bVeure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEstat_opcio(ACCIO_VEURE);
			}
		});
		bCrear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The mode stays at insert until an OK result resets it; a row tapped in that mode
				// matches no case in the row listener, so nothing happens.
				setEstat_opcio(ACCIO_INSERTAR);
				Intent i = new Intent(ExerciciActivity.this,	ExercicisAfegirEditarActivity.class);
				i.putExtra("accio", ACCIO_INSERTAR);
				startActivityForResult(i, EXERCICIS_CREAR_REQUEST);
			}
		});
		bEditar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Edit and delete only change the mode here; the action runs on the next row tap.
				setEstat_opcio(ACCIO_EDITAR);
			}
		});
		bEliminar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setEstat_opcio(ACCIO_ELIMINAR);
			}
		});
	}

	/**
	 * Exactly one button gets the pressed background when numBoto is 0 to 3; for example, numBoto
	 * 2 presses edit and resets the other three, and any other value leaves all four unpressed.
	 */
	private void canviaBackgroundButtons(int numBoto) {
		if (numBoto == 0) {
			bVeure.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			bVeure.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		if (numBoto == 1) {
			bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			bCrear.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		if (numBoto == 2) {
			bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			bEditar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
		if (numBoto == 3) {
			bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons_apretat));
		} else {
			bEliminar.setBackgroundDrawable(getResources().getDrawable(R.drawable.boto_fons));
		}
	}

	public void setEstat_opcio(int estat_opcio) {
		this.estat_opcio = estat_opcio;
		canviaBackgroundButtons(estat_opcio);
	}

	public int getEstat_opcio() {
		return estat_opcio;
	}

	/**
	 * Both the yes and no buttons put the mode back to view, so each deletion needs the delete
	 * button pressed again; dismissing the dialog without either button leaves the mode at delete.
	 */
	public void eliminar(int idE) {
		// Copied into a final local so the anonymous dialog listener can capture it.
		final int idexercici = idE;
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					eliminar_confirmar(idexercici);
					setEstat_opcio(ACCIO_VEURE);
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					setEstat_opcio(ACCIO_VEURE);
					break;
				}
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.esborrar_exercici))
				.setPositiveButton(getString(R.string.si), dialogClickListener)
				.setNegativeButton(getString(R.string.no), dialogClickListener)
				.show();
	}

	/* Eliminem l'exercici */
	public void eliminar_confirmar(int idexercici) {
		// Loads the full exercise by id and passes it to the delete call; a WelvonorException from
		// either step is swallowed, and the list is reloaded either way.
		try {
			exercici e = new exercici();
			e = exercici.recuperarInfoExercici(idexercici, mContext);
			exercici.eliminarExercici(e, mContext);
		} catch (WelvonorException me) {}
		ActualitzarLlistatExercicis();
	}

	/* Si hem vist, insertat o editat un exercici ens cridara */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK, so a cancelled child leaves both the list and the
		// mode unchanged.
		if (requestCode == EXERCICIS_VEURE_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				ActualitzarLlistatExercicis();
				setEstat_opcio(ACCIO_VEURE);
			}
		}
		if (requestCode == EXERCICIS_CREAR_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				ActualitzarLlistatExercicis();
				setEstat_opcio(ACCIO_VEURE);
				Toast toast2 = Toast.makeText(getApplicationContext(),
						"Ejercicio insertado!", Toast.LENGTH_SHORT);
				toast2.show();
			}
		}
		if (requestCode == EXERCICIS_EDITAR_REQUEST) {
			if (resultCode == Activity.RESULT_OK) {
				ActualitzarLlistatExercicis();
				setEstat_opcio(ACCIO_VEURE);
				Toast toast2 = Toast.makeText(getApplicationContext(),
						"Ejercicio visto/editado!", Toast.LENGTH_SHORT);
				toast2.show();
			}
		}
	}

	/**
	 * Builds a new adapter from the current exercise list on each call and reinstalls the click
	 * listener; on WelvonorException the list keeps its previous adapter and the error is only
	 * logged.
	 */
	public void ActualitzarLlistatExercicis() {
		try {
			ArrayList<exercici> rList = exercici.llistaExercicis(mContext);
			ExerciciAdapter adapter = new ExerciciAdapter(this,
					R.layout.exercici_llistat_item, rList);

			exercici_llista.setAdapter(adapter);
			exercici_llista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Takes the item from the adapter currently attached, so the id matches the
					// row on screen even after a later reload.
					final ExerciciAdapter row = (ExerciciAdapter) exercici_llista.getAdapter();
					exercici r = (exercici) row.getItem(position);
					final int idexercici = r.getIdExercici();

					Intent i;
					// The mode is read at tap time, so pressing a mode button changes what the
					// next tap does without rebuilding the list.
					switch (getEstat_opcio()) {
					case ACCIO_VEURE:
						i = new Intent(ExerciciActivity.this,ExerciciTabHostActivity.class);
						i.putExtra("idexercici", idexercici);
						i.putExtra("accio", ACCIO_VEURE);
						startActivityForResult(i, EXERCICIS_VEURE_REQUEST);
						break;
					case ACCIO_EDITAR:
						i = new Intent(ExerciciActivity.this,ExercicisAfegirEditarActivity.class);
						i.putExtra("idexercici", idexercici);
						i.putExtra("accio", ACCIO_EDITAR);
						startActivityForResult(i, EXERCICIS_EDITAR_REQUEST);
						break;
					case ACCIO_ELIMINAR:
						eliminar(idexercici);
						break;
					}
					exercici_llista.refreshDrawableState();
				}
			});
		} catch (WelvonorException e) {
			Log.v("Error",String.valueOf(e.getMessage()));
		}
	}

	/**
	 * Reloads each time the activity comes back to the front, whatever result a child returned, so
	 * after an OK result the list can be loaded twice.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ActualitzarLlistatExercicis();
	}
}
