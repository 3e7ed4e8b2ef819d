package com.welvonor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.estadistica_element;
import com.welvonor.objectes.jugador;

import java.util.ArrayList;

/**
 * Statistics list. Each element has a label, a graph flag shown as an on/off icon, and a value
 * formatted according to its tipus.
 */
public class EstadistiquesAdapter extends BaseAdapter {


    private int resource;

    private LayoutInflater inflater;

    private ArrayList<estadistica_element> data;
   
    public EstadistiquesAdapter (Context context, int resource, ArrayList<estadistica_element> data) {
    	inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }
    
    /** 
     * Set List
    */  
    public void setList(ArrayList<estadistica_element> llista) {	  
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
        	estadistica_element item = data.get(position);
            TextView nom  = (TextView)view.findViewById(R.id.estadistica_llista_nom);        	
            nom.setText(item.getTexte());
            ImageView foto = (ImageView)view.findViewById(R.id.estadistica_icon);                     
            if (item.getGrafic())            		
            	foto.setImageResource(R.drawable.ic_grafic_on);
            else
            	foto.setImageResource(R.drawable.ic_grafic_off);        		

            	TextView valor  = (TextView)view.findViewById(R.id.estadistica_llista_valor);            		            	
            	// tipus 0 shows an integer, 1 a percentage such as "45.5 %", 2 and unknown types a
            	// plain float such as "3.25". tipus 3 treats the value as a player id and shows
            	// "Nom Cognom1". tipus 4 shows nothing.
            	switch(item.getTipus())
            	{
            		case 0:
            			// The cast truncates toward zero: 7.9 shows "7" and -2.5 shows "-2".
            			valor.setText(Integer.toString((int)item.getValor()));
            			break;
            		case 1:
            			valor.setText(Float.toString(item.getValor())+" %");
            			break;
            		case 2:
            			valor.setText(Float.toString(item.getValor()));
            			break;
            		case 3:
            		    			try {
									// The id travels as a float, which holds whole numbers exactly
									// only up to 16,777,216. If the lookup fails, the field is
									// cleared.
									jugador j = new jugador().RecuperarInfoJugador(view.getContext(), (int)item.getValor());
									valor.setText(j.getNom()+" "+j.getCognom1());
								} catch (WelvonorException e) {
									valor.setText("");
									e.printStackTrace();
								}
            		    			break;
            		case 4:
            			valor.setText("");
            			break;
            		default:
            			valor.setText(Float.toString(item.getValor()));
            	}   
        }
        
        return view;
    }        

}
