/*
 * Shows a player's weight records as list rows, each with a date, the weight, and the change from
 * the previous record, all followed by a unit label. The label is taken from the R.array.upeso
 * string array at the index returned by utils.getUnitatPes, and -1 falls back to index 0. Weights
 * and differences are stored as integers in hundredths, then divided by 100 and rounded to two
 * decimals.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.Pes;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class PesJugadorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<Pes> data;

	
	public PesJugadorAdapter(Context context, int resource,
			ArrayList<Pes> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<Pes> llista) {
		// Only the reference is replaced. The caller must call notifyDataSetChanged for the list
		// to redraw.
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
			String[] aPeso = view.getResources().getStringArray(R.array.upeso);
			int nUnitatPes = 0;
			if (utils.getUnitatPes(view.getContext())!=-1) nUnitatPes = utils.getUnitatPes(view.getContext());
			String sUnitatPes = aPeso[nUnitatPes];
			
			
			Pes item = data.get(position);
			
			/* Data */
			TextView data = (TextView) view
					.findViewById(R.id.jugador_pes_item_data);
			data.setText(utils.transformaData(item.getData()+100));


			/* PES */
			TextView pes = (TextView) view
					.findViewById(R.id.jugador_pes_item_text);
			// For example, a stored 7250 becomes 72.5, followed by a space and the unit label.
			pes.setText(Float.toString(utils.Redondear((float)item.getPes()/100,2)) + " " + sUnitatPes);
			
			/* difer */
			TextView difer = (TextView) view
					.findViewById(R.id.jugador_pes_difer);
			difer.setText(Float.toString(utils.Redondear((float)item.getDifer()/100,2)) +" " + sUnitatPes);
			ImageView imatge = (ImageView)view.findViewById(R.id.imagePesDifer);
			// The sign of the difference picks the icon and the colour: positive is green,
			// negative is red, and zero is gray. Every branch sets both, so recycled rows never
			// keep old values.
			if (item.getDifer()>0) {
				imatge.setImageResource(R.drawable.ic_difer_positiu);
				difer.setTextColor(Color.GREEN);
			} else if (item.getDifer()<0) {
				imatge.setImageResource(R.drawable.ic_difer_negatiu);
				difer.setTextColor(Color.RED);
			} else {
				imatge.setImageResource(R.drawable.ic_difer_igual);
				difer.setTextColor(Color.GRAY);
			}
		}
		return view;
	}
}
