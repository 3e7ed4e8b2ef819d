package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.entreno_partit;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.rival;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * List adapter for one calendar day. Each entreno_partit row is a match when getE() is null, read
 * through getP(); otherwise it is a training session.
 */
public class CalendariDiaAdapter extends BaseAdapter {


    private int resource;

    private LayoutInflater inflater;

    private ArrayList<entreno_partit> data;
   
    public CalendariDiaAdapter (Context context, int resource, ArrayList<entreno_partit> data) {
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }
    
    /** 
     * Set List
    */  
    public void setList(ArrayList<entreno_partit> llista) {	  
    	// Only swaps the list reference. The caller must still call notifyDataSetChanged for the
    	// list to redraw.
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
        // The id is the row position, not a stored record id.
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
            // attachToRoot is false because the AdapterView parent adds the row itself.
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
        	entreno_partit item = data.get(position);
            TextView nom = (TextView)view.findViewById(R.id.calendari_event_nom);  
            ImageView color = (ImageView)view.findViewById(R.id.calendari_tipus_event);
            // Match rows get a yellow marker and "(team) rival hour". Training rows get a green
            // marker and "(team) start date - start hour".
            if (item.getE()==null){
            	try {
					// Any failure in a lookup or a null field leaves the row text empty, with the
					// match colour.
					equip e = equip.recuperarInfoEquip(item.getP().getIdequip(), view.getContext());				
					rival r = rival.recuperarInfoRival(item.getP().getRival(), view.getContext());
					nom.setText("("+e.getNom()+") "+r.getNom()+" "+utils.transformaHora(item.getP().getHora()));
					color.setBackgroundColor(view.getContext().getResources().getColor(R.color.groc));
				} catch (Exception e) {
					nom.setText("");
					color.setBackgroundColor(view.getContext().getResources().getColor(R.color.groc));
				}
            }
            else{
            	try {
					equip e = equip.recuperarInfoEquip(item.getE().getIdequip(), view.getContext());
	            	nom.setText("("+e.getNom()+") "+utils.transformaData(item.getE().getData_inici())+" - "+utils.transformaHora(item.getE().getHora_inici()));
					color.setBackgroundColor(view.getContext().getResources().getColor(R.color.verd));
				} catch (Exception e) {
					nom.setText("");
					color.setBackgroundColor(view.getContext().getResources().getColor(R.color.verd));
				}
            }                        
        }
        return view;
    }        
}
