/*
 * Shows seasons as list rows, each with its start and end year. The row whose id equals
 * utils.getTemporadaActiu gets the orange shape as its background, and every other row gets the
 * default item shape. getView recycles or inflates the row and then calls bindData. setList only
 * swaps the list reference.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.temporada;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class TemporadaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<temporada> data;

	public TemporadaAdapter(Context context, int resource,
			ArrayList<temporada> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<temporada> llista) {
		// Only the reference changes, so call notifyDataSetChanged for the list to update.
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
		if (data.get(position) != null) {
			temporada item = data.get(position);

			/* Anyi */
			TextView nom = (TextView) view.findViewById(R.id.temporada_item_anyini);
			// The years are shown as plain integers. For example, 2023 shows "2023".
			nom.setText(Integer.toString(item.getAny_inici()));

			/* Anyf */
			TextView descripcio = (TextView) view.findViewById(R.id.temporada_item_anyfi);
			descripcio.setText(Integer.toString(item.getAny_final()));
			// The active season is read again for each row, so a change in the stored value shows
			// up on the next bind.
			if (item.getIdtemporada()==utils.getTemporadaActiu(view.getContext())){
				Drawable d = view.getResources().getDrawable(R.drawable.shape_llista_orange);
				view.setBackgroundDrawable(d);
			} else {
				// The default background is set explicitly so that a recycled row that was
				// highlighted before loses its orange shape.
				Drawable d = view.getResources().getDrawable(R.drawable.shape_jugador_item_background);
				view.setBackgroundDrawable(d);
			}

		}
		return view;
	}

}
