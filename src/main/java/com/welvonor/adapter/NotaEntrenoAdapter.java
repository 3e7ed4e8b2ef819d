/*
 * Feeds a list view one row per training-session note, reusing offered rows or inflating the given
 * layout, and shows the note's date formatted by utils.transformaData and its text.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.notaEntreno;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Adapter for the notes of a training session, showing date and text.
 */
public class NotaEntrenoAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<notaEntreno> data;

	public NotaEntrenoAdapter(Context context, int resource,
			ArrayList<notaEntreno> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	/**
	 * Only the reference changes; call notifyDataSetChanged afterwards for the rows to update.
	 */
	public void setList(ArrayList<notaEntreno> llista) {
		data = llista;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Position doubles as id, so it is not stable across list changes.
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
		// Null notes are skipped, leaving a reused row with its previous date and text.
		if (data.get(position) != null) {
			notaEntreno item = data.get(position);

			/* Data */
			TextView data = (TextView) view.findViewById(R.id.entreno_nota_item_data);
			// The stored date goes to transformaData unchanged, unlike the player and match note
			// adapters, which add 100 first.
			data.setText(utils.transformaData(item.getData()));

			/* Text */
			TextView text = (TextView) view.findViewById(R.id.entreno_nota_item_text);
			text.setText(item.getTextNota());
		}
		return view;
	}
}
