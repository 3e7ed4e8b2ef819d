package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.notaPartit;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Adapter for the notes of a match, showing date and text.
 */
public class NotaPartitAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<notaPartit> data;

	public NotaPartitAdapter(Context context, int resource,
			ArrayList<notaPartit> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<notaPartit> llista) {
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
			notaPartit item = data.get(position);

			/* Data */
			TextView data = (TextView) view.findViewById(R.id.partit_nota_item_data);
			// The note date is stored with the 0-based month, so 100 is added to show it as
			// JugadorInfo_TabInfoActivity shows the birth date.
			data.setText(utils.transformaData(item.getData()+100));

			/* Text */
			TextView text = (TextView) view.findViewById(R.id.partit_nota_item_text);
			text.setText(item.getTextNota());
		}
		return view;
	}
}
