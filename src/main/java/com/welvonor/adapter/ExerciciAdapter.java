/*
 * Feeds a list view one row per exercise, reusing offered rows or inflating the given layout, and
 * shows each exercise's name and its category label looked up by index in a string array resource.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.exercici;

import java.util.ArrayList;

/**
 * Adapter for the list of exercises, showing name and category (a text of R.array.array_spinner_categoria).
 */
public class ExerciciAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<exercici> data;

	public ExerciciAdapter(Context context, int resource,
			ArrayList<exercici> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	/**
	 * Swaps the backing list only; the list view redraws after notifyDataSetChanged.
	 */
	public void setList(ArrayList<exercici> llista) {
		data = llista;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}
		return bindData(view, position);
	}

	public View bindData(View view, int position) {
		// A null entry skips binding, so a reused row keeps its old texts.
		if (data.get(position) != null) {
			exercici item = data.get(position);

			/* NOM */
			TextView nom = (TextView) view.findViewById(R.id.exercici_item_nombre);
			nom.setText(item.getNombre());

			/* Categoria */
			TextView categoria = (TextView) view.findViewById(R.id.exercici_item_categoria);
			// getCategoria is used as an array index: 0 shows the first entry of
			// array_spinner_categoria, and a value below 0 or past the last entry throws
			// ArrayIndexOutOfBoundsException.
			categoria.setText(view.getResources().getStringArray(R.array.array_spinner_categoria)[item.getCategoria()]);
		}
		return view;
	}
}
