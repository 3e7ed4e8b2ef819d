/*
 * Shows question-and-answer pairs as list rows. Each row shows the question text, an icon for the
 * question type, and the answer formatted for that type: 0 is yes/no, 1 is a star count, and 2 is
 * a comment. When getR() is null, all three types show an empty value. getView recycles or
 * inflates the row and then calls bindData.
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
import com.welvonor.objectes.pregunta_resposta;

import java.util.ArrayList;

public class RespostaAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private int resource;
	private ArrayList<pregunta_resposta> data;

	public RespostaAdapter(Context context, int resource,
			ArrayList<pregunta_resposta> data) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resource = resource;
		this.data = data;
	}

	public void setList(ArrayList<pregunta_resposta> llista) {
		// Only the reference changes. notifyDataSetChanged is needed for the list to redraw.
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
			pregunta_resposta item = data.get(position);

			/* NOM */
			TextView nom = (TextView) view.findViewById(R.id.resposta_llista_nom);
			
			// getP() must be non-null, because the question text and the type are both read from
			// it.
			nom.setText(item.getP().getPreg());
			
			/* resposta */
			TextView valor = (TextView) view.findViewById(R.id.resposta_llista_valor);
			
			ImageView foto = (ImageView)view.findViewById(R.id.resposta_icon);
			// Types other than 0, 1 or 2 match no case, so the icon and value from a recycled row
			// stay as they were.
			switch (item.getP().getTipus()){
			case 0: // SI/NO
				foto.setImageResource(R.drawable.ic_sino);
				// A null answer clears the value text.
				if (item.getR()!=null) {
					// Only 0 shows "no". Any other integer shows "si".
					if (item.getR().getRespostai()==0) {
						 valor.setText(view.getContext().getString(R.string.no));
					} else {
						valor.setText(view.getContext().getString(R.string.si));
					}
				} else {
					valor.setText("");
				}
				break;	
			case 1: // ESTRELLES
				foto.setImageResource(R.drawable.ic_estrelles_5);
				// The star rating is shown as its bare integer. For example, 4 shows "4".
				if (item.getR()!=null) valor.setText( Integer.toString(item.getR().getRespostai()));
				else valor.setText("");
				break;
			case 2: // Comentari
				foto.setImageResource(R.drawable.ic_text);
				// A comment answer shows the text stored in respostat.
				if (item.getR()!=null) valor.setText(item.getR().getRespostat());
				else valor.setText("");
				break;
			}
			
		}
		return view;
	}
}
