package com.welvonor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.entrenament.entreno_jugador;
import com.welvonor.utils.utils;

import java.util.ArrayList;

/**
 * Training rating list: the player name plus a star icon for a rating from 0 to 5.
 */
public class EntrenoValoracioAdapter extends BaseAdapter {


    private int resource;

    private LayoutInflater inflater;

    private ArrayList<entreno_jugador> data;
   
    public EntrenoValoracioAdapter (Context context, int resource, ArrayList<entreno_jugador> data) {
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
	        		TextView nom = (TextView)view.findViewById(R.id.entrenament_valoracio_nom);
	        		// Unlike the attendance list, the alias form keeps the second surname: "Nom
	        		// Cognom1 Cognom2 (Alias)".
	        		if (!item.getJ().getAlias().equals(""))
	        			nom.setText(item.getJ().getNom()+" "+item.getJ().getCognom1()+" "+(item.getJ().getCognom2())+" ("+item.getJ().getAlias()+")");
	        		else
	        			nom.setText(item.getJ().getNom()+" "+item.getJ().getCognom1()+" "+(item.getJ().getCognom2()));
	        		ImageView foto = (ImageView)view.findViewById(R.id.valoracio_icon);  		
	    			// 0 and -1 both show zero stars. A value outside -1..5 matches no case, so the
	    			// icon keeps whatever the view showed last.
	    			switch(item.getValoracio())
	    			{
	    				case 0:
	    				case -1:
	    					foto.setImageResource(R.drawable.ic_estrelles_0);
	    					break;
	    				case 1:
	    					foto.setImageResource(R.drawable.ic_estrelles_1);
	    					break;
	    				case 2:
	    					foto.setImageResource(R.drawable.ic_estrelles_2);
	    					break;
	    				case 3:
	    					foto.setImageResource(R.drawable.ic_estrelles_3);
	    					break;
	    				case 4:
	    					foto.setImageResource(R.drawable.ic_estrelles_4);
	    					break;
	    				case 5:
	    					foto.setImageResource(R.drawable.ic_estrelles_5);
	    					break;	
	    			}       			   			
	        		
	        		
	        	
        	}catch(Exception e){
        		// Each failing row is logged and shown as a toast, then left partly bound.
        		Log.v("VALoracuó",e.toString());
        		utils.mostraToast(e.toString(), view.getContext());
        	}
        }
        
        return view;
    }        
    
    

}
