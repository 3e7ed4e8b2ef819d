/*
 * Shows rivals as list rows, each with a name, a city and up to three colour bars. getView
 * recycles or inflates the row and then calls bindData, which reads three stored colour strings
 * and paints one bar per string. A colour string that does not parse throws out of getView,
 * because it is not caught here. setList only swaps the list reference.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.rival;

import java.util.ArrayList;

public class RivalAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<rival> data;

	public RivalAdapter(Context context, int resource, ArrayList<rival> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<rival> llista) {
		// Only the reference is replaced. Call notifyDataSetChanged afterwards to redraw.
		data = llista;
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position, so it changes if rows are reordered.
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
			rival item = data.get(position);

			/* NOM */
			TextView nom = (TextView) view.findViewById(R.id.rival_item_nom);
			nom.setText(item.getNom());
			/* ciutat */
			TextView ciutat = (TextView) view.findViewById(R.id.rival_item_ciutat);
			// The city text is set as returned, so the field must not be null.
			ciutat.setText(item.getCiutat());
			
			/* Color */
			LinearLayout l1 = (LinearLayout) view.findViewById(R.id.rival_item_color1);
			// Each bar is set on every bind, either coloured or cleared. Because of this, a
			// recycled row never keeps another rival's colours.
			LinearLayout l2 = (LinearLayout) view.findViewById(R.id.rival_item_color2);
			LinearLayout l3 = (LinearLayout) view.findViewById(R.id.rival_item_color3);
			
			// Colours are stored as decimal strings of an ARGB int. Opaque colours are negative,
			// for example "-65536" is red. Text that is not a number throws NumberFormatException.
			// An empty string clears that bar's background.
			if(!item.getColor1().equals("")) l1.setBackgroundColor(Integer.parseInt(item.getColor1())); else l1.setBackgroundResource(0);
			if(!item.getColor2().equals("")) l2.setBackgroundColor(Integer.parseInt(item.getColor2())); else l2.setBackgroundResource(0);
			if(!item.getColor3().equals("")) l3.setBackgroundColor(Integer.parseInt(item.getColor3())); else l3.setBackgroundResource(0);
			
			
		}
		return view;
	}

}
