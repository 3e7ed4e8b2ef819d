package com.welvonor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.equip;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Team list. The row of the currently active team gets an orange background.
 */
public class EquipAdapter extends BaseAdapter {


    private int resource;

    private LayoutInflater inflater;

    private ArrayList<equip> data;
   
    public EquipAdapter (Context context, int resource, ArrayList<equip> data) {
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }
    
    /** 
     * Set List
    */  
    public void setList(ArrayList<equip> llista) {	  
    	data=llista;
    }

   
    /** 
     * Return number of data in the list
     * @return count is number of the data in the list
     */
    public int getCount() {
        return data.size();
    }


    /** 
     * Return the data item at the position
     */
    public Object getItem(int position) {
    	return data.get(position);
    }


    /** 
     * Return position
    */    
    public long getItemId(int position) {
        return position;
    }


    /** 
     * Return a View that displays the position in the list
     * @param position is the position in the list
     * @param convertView
     * @param parent
     */    
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflater.inflate(resource, parent, false);
        }
        else {
            view = convertView;
        }
        return bindData(view, position);
    }


    /** 
     * Bind data to View
     * @param view is the view to use for bindarray (android.view.View)
     * @param position is the position in the list
     */   	
    public View bindData (View view, int position) {
    		
        // Check if array has data
        if (data.get(position) != null) {
        	equip item = data.get(position);
            TextView nom  = (TextView)view.findViewById(R.id.equip_item_nom);        	
            nom.setText(item.getNom());
            // The active team is read from stored settings for every row bound. After the active
            // team changes, the highlight follows once the list is redrawn.
            if (utils.getEquipActiu(view.getContext())==item.getIdEquip()){
    			Drawable drawable = view.getResources().getDrawable(R.drawable.shape_llista_orange);
    			view.setBackgroundDrawable(drawable);
            }
            else{
    			// This branch resets rows recycled from a previously highlighted team back to the
    			// normal background.
    			Drawable drawable = view.getResources().getDrawable(R.drawable.shape_jugador_item_background);
    			view.setBackgroundDrawable(drawable);            	
            }
            TextView ciutat = (TextView)view.findViewById(R.id.equip_item_poblacio);   
            ciutat.setText(item.getPoblacio());
        }
        
        return view;
    }        
    
    

}
