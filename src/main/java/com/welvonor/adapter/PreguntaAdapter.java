/*
 * Feeds a list view one row per question, reusing offered rows or inflating the given layout; each
 * row shows the question text and an icon picked by the question's type, one of three drawables.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.pregunta;

import java.util.ArrayList;

/**
 * Adapter for the questions of a questionnaire, showing the question and an icon for its type.
 */
public class PreguntaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<pregunta> data;

	public PreguntaAdapter(Context context, int resource,
			ArrayList<pregunta> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	/**
	 * Swaps the list without notifying the list view; callers follow with notifyDataSetChanged.
	 */
	public void setList(ArrayList<pregunta> llista) {
		data = llista;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Ids are just positions and shift when the list changes.
	 */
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
			pregunta item = data.get(position);

			/* NOM */
			TextView nom = (TextView) view.findViewById(R.id.pregunta_llista_nom);
			nom.setText(item.getPreg());

			ImageView foto = (ImageView) view.findViewById(R.id.pregunta_icon);
			// Same icons as RespostaAdapter: 0 yes/no, 1 stars, 2 free text.
			switch (item.getTipus()) {
			case 0: // SI/NO
				foto.setImageResource(R.drawable.ic_sino);
				break;
			case 1: // ESTRELLES
				foto.setImageResource(R.drawable.ic_estrelles_5);
				break;
			case 2: // Comentari
				foto.setImageResource(R.drawable.ic_text);
				break;
			}
		}
		return view;
	}
}
