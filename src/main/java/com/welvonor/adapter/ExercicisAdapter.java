/*
 * Feeds a list view with exercise entries: getView reuses or inflates a row from the given layout,
 * and bindData fills in its name, series count and exercise type. The type name is not held on the
 * entry. It is fetched by the entry's exercise id through exercici.recuperarInfoExercici each time
 * a row is bound. setList swaps the backing list by reference, so the caller still has to call
 * notifyDataSetChanged for the list to redraw.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.entrenament.exercici_entreno;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;

import java.util.ArrayList;

public class ExercicisAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int resource;
    private ArrayList<exercici_entreno> data;    


    public ExercicisAdapter(Context context, int resource, ArrayList<exercici_entreno> data) {
        super();
        inflater = (LayoutInflater)context.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }

    public void setList(ArrayList<exercici_entreno> llista) {
        this.data = llista;
    }
    
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * Ids are just positions, so they do not stay with an entry when the list is replaced or
     * reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent){
        View view = convertView;
        if(view == null) 
        	view = inflater.inflate(resource, parent, false);
        // Each call goes through bindData, so a recycled row gets every field overwritten with the
        // current entry's values.
        return bindData(view, position);
    }
    
    
    public View bindData(View view, int position) {
        if (data.get(position) != null) {
        	exercici_entreno item = data.get(position);
            TextView nom = (TextView) view.findViewById(R.id.exercici_llista_nom);
            nom.setText(item.getNom());
            TextView series = (TextView) view.findViewById(R.id.exercici_llista_series);
            // Turned into a String because TextView.setText(int) would read the number as a string
            // resource id.
            series.setText(Integer.toString(item.getSeries()));
            TextView tipo = (TextView) view.findViewById(R.id.exercici_llista_tipo);
            try {
				// Looked up on every bind; if it throws, the type field is cleared.
				exercici ex = exercici.recuperarInfoExercici(item.getIdexercici(), view.getContext());
				tipo.setText(ex.getNombre());
			} catch (WelvonorException e) {
				tipo.setText("");
				e.printStackTrace();
			}
        }
        return view;
    }

}
