/*
 * Feeds a list view with the materials of one exercise, each row showing the material's image,
 * name and an editable unit count. The image resource is resolved at bind time from the resource
 * name stored on the item. When the count field loses focus, the typed value is saved against the
 * material and the exercise id given to the constructor, through material.asignaMaterialAExercici.
 * Bad input or a failed save puts the last stored count back in the field. setList only swaps the
 * list reference, and the caller must notify the view.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.material;
import com.welvonor.objectes.materialexercici;

import java.util.ArrayList;

public class MaterialExerciciAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int resource;
    private ArrayList<materialexercici> data;   
    private int idExercici; 


    public MaterialExerciciAdapter(Context context, int resource, ArrayList<materialexercici> data, int idExercici) {
        super();
        inflater = (LayoutInflater)context.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
        this.idExercici = idExercici;
    }

    public void setList(ArrayList<materialexercici> llista) {
        this.data = llista;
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

    public View getView(int position, View convertView, ViewGroup parent){
        View view = convertView;
        if(view == null) 
        	view = inflater.inflate(resource, parent, false);
        return bindData(view, position);
    }
    
    
    public View bindData(View view, int position) {
        if (data.get(position) != null) {
        	materialexercici item = data.get(position);
        	ImageView image = (ImageView) view.findViewById(R.id.material_exercici_item_image);
			//android int como String
			String sRut = item.getRutaImatge();
			// With a null type argument, the name has to carry its own type part, such as
			// "drawable/name", to be found in the app package.
			int imageResource = view.getResources().getIdentifier(sRut, null, view.getContext().getPackageName());
			Drawable imageaux = view.getResources().getDrawable(imageResource);
			image.setImageDrawable(imageaux);
            TextView nom = (TextView) view.findViewById(R.id.material_exercici_item_nom);
            nom.setText(item.getNom());
            EditText unitats = (EditText) view.findViewById(R.id.material_exercici_item_unitats);
            unitats.setText(Integer.toString(item.getUnitats()));
            
            // Copied into finals so the listener below captures this row's material; each bind
            // replaces the listener, so a recycled field never saves to the row it showed before.
            final int idMat = item.getIdMaterial();
            // Last count known to be stored for this row; shown again when an entry cannot be stored.
            final int[] unitatsDesades = { item.getUnitats() };
            
            unitats.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                    	EditText et = (EditText)v;
                    	String sUni = et.getText().toString();
                    	int nUni;
                    	try {
                    		// A blank field counts as 0 and is saved as 0, while "abc" fails to
                    		// parse and the field is reset without saving.
                    		if (sUni.trim().equals("")) nUni = 0;
                    		else nUni = Integer.valueOf(sUni.trim());
                    	} catch (NumberFormatException e) {
                    		et.setText(Integer.toString(unitatsDesades[0]));
                    		return;
                    	}
                    	try {
							material.asignaMaterialAExercici(idMat, idExercici, nUni, v.getContext());
							// Updated only after the save succeeds, so a later bad entry falls
							// back to this value.
							unitatsDesades[0] = nUni;
						} catch (WelvonorException e) {
							e.printStackTrace();
							et.setText(Integer.toString(unitatsDesades[0]));
						}
                    }
                }
            });
        }
        return view;
    }

}
