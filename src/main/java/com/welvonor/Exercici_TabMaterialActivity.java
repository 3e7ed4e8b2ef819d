/*
 * Tab that lists the materials attached to an exercise. It reads the exercise id from the intent
 * and fills the list from material.llistaMaterialExercici, wrapped in a MaterialExerciciAdapter
 * that also receives the exercise id. The options menu's sort and filter items both call the same
 * refresh method.
 */
package com.welvonor;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.welvonor.adapter.MaterialExerciciAdapter;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.material;
import com.welvonor.objectes.materialexercici;

import java.util.ArrayList;

public class Exercici_TabMaterialActivity extends Activity {
	ListView materials_llista;
	int idexercici = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.exercici_tabmaterial);

		/* Obtenim les dades de l'Intent */
		idexercici = getIntent().getExtras().getInt("idexercici");

		/* Control dels objectes -------------------------------- */
		materials_llista = (ListView) findViewById(R.id.llista_material_exercici);

		// Fills the list once, right after the ListView is found; later reloads come only from the
		// menu.
		ActualitzarLlistatMaterials(0, 0, 0);
	}

	/**
	 * Each call reloads the materials from the database and replaces the adapter; on
	 * WelvonorException the error is only logged and the previous adapter stays.
	 */
	public void ActualitzarLlistatMaterials(int ordernar, int filtrar, int campo_ordenar) {
		try {
			ArrayList<materialexercici> rList = material.llistaMaterialExercici(idexercici, getBaseContext());
			// The exercise id is passed to the adapter along with the rows, so each row can refer
			// back to this exercise.
			MaterialExerciciAdapter adapter = new MaterialExerciciAdapter(this,	R.layout.material_exercici_llista_item, rList, idexercici);
			materials_llista.setAdapter(adapter);
		} catch (WelvonorException e) {
			Log.v("Error",String.valueOf(e.getMessage()));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_exercici_materials, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both known items trigger a reload and return true to mark the selection as handled; any
		// other item goes to the default handling.
		switch (item.getItemId()) {
		case R.id.menu_exercici_materials_ordenar:
			ActualitzarLlistatMaterials(1, 0, 0);
			return true;
		case R.id.menu_exercici_materials_filtrar:
			ActualitzarLlistatMaterials(0, 1, 0);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
