/*
 * Feeds a list view one row per questionnaire, reusing offered rows or inflating the given layout,
 * and fills the name and the date formatted by utils.transformaData.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.questionari;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Adapter for the list of questionnaires, showing name and date.
 */
public class QuestionariAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<questionari> data;

	public QuestionariAdapter(Context context, int resource,
			ArrayList<questionari> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	/**
	 * Replaces the backing list; rows update only after notifyDataSetChanged is called.
	 */
	public void setList(ArrayList<questionari> llista) {
		data = llista;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * The position serves as id, so it changes when items are inserted or removed.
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
		// A null questionnaire leaves a reused row's name and date unchanged.
		if (data.get(position) != null) {
			questionari item = data.get(position);

			/* NOM */
			TextView nom = (TextView) view.findViewById(R.id.questionari_llista_nom);
			nom.setText(item.getNom());

			/* Data */
			TextView data = (TextView) view.findViewById(R.id.questionari_llista_data);
			data.setText(utils.transformaData(item.getData()));
		}
		return view;
	}
}
