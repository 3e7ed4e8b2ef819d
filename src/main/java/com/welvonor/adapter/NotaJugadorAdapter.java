package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.notaJugador;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Adapter for the notes of a player, showing date and text.
 */
public class NotaJugadorAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<notaJugador> data;

	public NotaJugadorAdapter(Context context, int resource,
			ArrayList<notaJugador> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<notaJugador> llista) {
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
			notaJugador item = data.get(position);

			/* Data */
			TextView data = (TextView) view.findViewById(R.id.jugador_nota_item_data);
			// The note date is stored with the 0-based month, so 100 is added to show it as
			// JugadorInfo_TabInfoActivity shows the birth date.
			data.setText(utils.transformaData(item.getData()+100));

			/* Text */
			TextView text = (TextView) view.findViewById(R.id.jugador_nota_item_text);
			text.setText(item.getTextNota());
		}
		return view;
	}
}
