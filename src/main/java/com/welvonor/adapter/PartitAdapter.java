/*
 * Feeds a list view with matches, each row showing the two team names, the date and the score. For
 * each bound row it looks up the team by id and sums event counts from two estadistica queries, so
 * binding does data work for every row. The name colour marks the match date against today. The
 * layout's own text colour is captured once, from the first inflated row, so later rows can be set
 * back to it.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.estadistica;
import com.welvonor.objectes.max_eve_pj;
import com.welvonor.partits.partit_com;
import com.welvonor.utils.utils;

import java.util.ArrayList;
import java.util.Date;

public class PartitAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int resource;
    private ArrayList<partit_com> data;    
    /**
     * Default text colours of the name field; null until the first row has been inflated.
     */
    private ColorStateList colorDefecte;


    public PartitAdapter(Context context, int resource, ArrayList<partit_com> data) {
        super();
        inflater = (LayoutInflater)context.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }

    public void setList(ArrayList<partit_com> llista) {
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
        if(view == null) {
        	view = inflater.inflate(resource, parent, false);
        	// Read from a freshly inflated row, before bindData recolours it, so it holds the
        	// layout's colour.
        	if (colorDefecte == null) colorDefecte = ((TextView) view.findViewById(R.id.partit_llista_nom)).getTextColors();
        }
        return bindData(view, position);
    }
    
    
    public View bindData(View view, int position) {
        if (data.get(position) != null) {
        	partit_com item = data.get(position);
        	equip e = null;
			try {
				e = equip.recuperarInfoEquip(item.getP().getIdequip(), view.getContext());
			} catch (WelvonorException e1) {
				e1.printStackTrace();
			}
            TextView nom = (TextView) view.findViewById(R.id.partit_llista_nom);
            /* AJUSTEM COLORS PER SI EL PARTIT S'HA JUGAT EN DATA MENOR AVUI O IGUAL */
            Date d = new Date();
            // Packs today as year*10000+month*100+day so it compares numerically with the stored
            // match date; month 3, day 7 of year Y give Y*10000+307. getYear counts from 1900 and
            // getMonth starts at 0, hence the corrections.
            int dia_avui = (d.getYear() + 1900)*10000+(d.getMonth()+1)*100+(d.getDate());
            // Past matches turn gray and today's turn red; later ones get the layout's default
            // colour.
            if (item.getP().getData() < dia_avui) nom.setTextColor(Color.GRAY);
            else if (item.getP().getData() == dia_avui) nom.setTextColor(Color.RED);
            else if (colorDefecte != null) nom.setTextColor(colorDefecte);
            // A failed team lookup leaves e null, and the team part of the title is then empty.
            String nomEquip = (e != null) ? e.getNom() : "";
            // A local value of 1 puts this team first, as home; any other value puts the rival
            // first.
            if (item.getP().getLocal() == 1) nom.setText(nomEquip+" - "+item.getR().getNom());
            else nom.setText(item.getR().getNom()+" - "+nomEquip);
            Log.v("Local", Integer.toString(item.getP().getLocal()));
            TextView data =(TextView)view.findViewById(R.id.partit_llista_data);
            data.setText(utils.transformaData(item.getP().getData()));
            
            /* RECUPEREM ELS GOLS FETS I ENCAIXATS */
            ArrayList<max_eve_pj> eve_favor = estadistica.maxims_event_partit_jugador(view.getContext(), Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, item.getP().getIdpartit(), Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 1, "", 0);
            ArrayList<max_eve_pj> eve_contra = estadistica.maxims_event_partit_jugador(view.getContext(), Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, item.getP().getIdpartit(), Integer.MIN_VALUE, Integer.MIN_VALUE, 0, 0, "", 0);
            // The query with flag 1 is summed into gf and the one with flag 0 into gc; empty lists
            // leave both at 0.
            int gf=0,gc=0,i;
            for (i=0; i < eve_favor.size(); i++){
            	gf = gf + eve_favor.get(i).getNumevents();
            }
            for (i=0; i < eve_contra.size(); i++){
            	gc = gc + eve_contra.get(i).getNumevents();
            }
            TextView res =(TextView)view.findViewById(R.id.partit_llista_resultat);
            // The score follows the title order: with 2 for and 1 against it shows "2 - 1" at home
            // and "1 - 2" away.
            if (item.getP().getLocal() == 1) res.setText(Integer.toString(gf)+" - "+Integer.toString(gc));
            else res.setText(Integer.toString(gc)+" - "+Integer.toString(gf));
        }
        return view;
    }

}
