package com.welvonor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Training attendance list. Each player row's background colour shows whether the player attended
 * and completed the session.
 */
public class EntrenoAssisAdapter extends BaseAdapter {


    private int resource;

    private LayoutInflater inflater;

    private ArrayList<entreno_jugador> data;
   
    public EntrenoAssisAdapter (Context context, int resource, ArrayList<entreno_jugador> data) {
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }
    
    /** 
     * Set List
    */  
    public void setList(ArrayList<entreno_jugador> llista) {	  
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
        	try{
	        		entreno_jugador item = data.get(position);
	        		TextView motiu = (TextView)view.findViewById(R.id.entrenament_assitencia_motiu);
	        		// The checks run in this order. Attended and completed gives green with no
	        		// text. Assistencia 0 gives red with the absence reason, even when completat
	        		// is also 0. Attended but not completed gives yellow with that reason. Any
	        		// other value pair gives the default background.
	        		if (item.getAssistencia()==1 && item.getCompletat()==1){
	        			Drawable drawable = view.getResources().getDrawable(R.drawable.shape_llista_green);
	        			view.setBackgroundDrawable(drawable);
	        			// Text is cleared explicitly because recycled rows may still hold another
	        			// player's reason.
	        			motiu.setText("");
	        		}
	        		else if (item.getAssistencia()==0){
	        			Drawable drawable = view.getResources().getDrawable(R.drawable.shape_llista_red);
	        			view.setBackgroundDrawable(drawable);
	        			motiu.setText(item.getMotiu_noassistencia());
	        		}
	        		else if (item.getCompletat()==0){
	        			Drawable drawable = view.getResources().getDrawable(R.drawable.shape_llista_yellow);
	        			view.setBackgroundDrawable(drawable);
	        			motiu.setText(item.getMotiu_nocompletat());
	        		}
	        		else{
	        			Drawable drawable = view.getResources().getDrawable(R.drawable.shape_jugador_item_background);
	        			view.setBackgroundDrawable(drawable);
	        			motiu.setText("");       			   			
	        		}
	        		TextView nom = (TextView)view.findViewById(R.id.entrenament_assitencia_nom);
	        		// With an alias the second surname is dropped, and the extra " " gives two
	        		// spaces before the bracket, e.g. "Anna Puig  (Ani)". Without an alias the row
	        		// shows "Nom Cognom1 Cognom2".
	        		if (!item.getJ().getAlias().equals(""))
	        			nom.setText(item.getJ().getNom()+" "+item.getJ().getCognom1()+" "+" ("+item.getJ().getAlias()+")");
	        		else
	        			nom.setText(item.getJ().getNom()+" "+item.getJ().getCognom1()+" "+(item.getJ().getCognom2()));
        	}catch(Exception e){
        		// Each failing row is logged and shown as a toast, then left with whatever it
        		// showed before.
        		Log.v("adapter",e.toString());
        		utils.mostraToast(e.toString(), view.getContext());
        	}
        }
        
        return view;
    }        
    
    

}
