/*
 * Supplies a grid with one square ImageView per drawing object, taken from a six-by-eight table of
 * drawables. The constructor flattens the table row by row into imatgesList, and getCount, getItem
 * and getView read only that list. R.integer.objectesGridColumnWidth gives both sides of each
 * cell, and each view's id is set to its position. The getters and setters expose the table and
 * the list separately, and changing one does not update the other.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welvonor.R;

import java.util.ArrayList;
import java.util.List;

public class PissarraObjectesPickerAdapter extends BaseAdapter {
	private List<Integer> imatgesList = new ArrayList<Integer>();
	private Context context;
	int colorGridColumnWidth;

	/**
	 * The field initializer runs before the constructor body, so the table is already filled when
	 * the constructor flattens it. Position is row times 8 plus column, so row 2, column 3 is
	 * position 19.
	 */
	int [][] imatges = {{R.drawable.ic_pissarra_creu_negre,R.drawable.ic_pissarra_creu_blau,R.drawable.ic_pissarra_creu_lila,R.drawable.ic_pissarra_creu_verd,R.drawable.ic_pissarra_creu_roig,R.drawable.ic_pissarra_creu_cyan,R.drawable.ic_pissarra_creu_taronja,R.drawable.ic_pissarra_creu_groc},
		 		{R.drawable.ic_pissarra_rodona_negre,R.drawable.ic_pissarra_rodona_blau,R.drawable.ic_pissarra_rodona_lila,R.drawable.ic_pissarra_rodona_verd,R.drawable.ic_pissarra_rodona_roig,R.drawable.ic_pissarra_rodona_cyan,R.drawable.ic_pissarra_rodona_taronja,R.drawable.ic_pissarra_rodona_groc},	 		
	 		{R.drawable.ic_pissarra_fletxa_negre,R.drawable.ic_pissarra_fletxa_blau,R.drawable.ic_pissarra_fletxa_roig,R.drawable.ic_pissarra_fletxa_verd,R.drawable.ic_pissarra_home,R.drawable.ic_pissarra_dona,R.drawable.ic_pissarra_barrera,R.drawable.ic_pissarra_caution},
		 		{R.drawable.ic_pissarra_correr_blau,R.drawable.ic_pissarra_correr_groc,R.drawable.ic_pissarra_correr_roig,R.drawable.ic_pissarra_interrogant_groc,R.drawable.ic_pissarra_interrogant_lila,R.drawable.ic_pissarra_interrogant_negre,R.drawable.ic_pissarra_punts_negre,R.drawable.ic_pissarra_diana},
				{R.drawable.ic_pissarra_real_pilota,R.drawable.ic_pissarra_real_cono,R.drawable.ic_pissarra_porteria,R.drawable.ic_pissarra_valla,R.drawable.ic_pissarra_camiseta_roig,R.drawable.ic_pissarra_camiseta_blau,R.drawable.ic_pissarra_camiseta_groc,R.drawable.ic_pissarra_camiseta_verd},
				{R.drawable.ic_mat_aigua,R.drawable.ic_mat_bandereta,R.drawable.ic_mat_colxoneta,R.drawable.ic_mat_cordes,R.drawable.ic_mat_medicinal,R.drawable.ic_mat_pilota,R.drawable.ic_mat_pito,R.drawable.ic_mat_valletes}}; 
    public PissarraObjectesPickerAdapter(Context context) {
        this.context = context;
        colorGridColumnWidth = context.getResources().getInteger(R.integer.objectesGridColumnWidth);
        // This replaces the empty list created by the field initializer.
        imatgesList = new ArrayList<Integer >();
        for (int i = 0; i < imatges.length; i++) {
            for (int j = 0; j < imatges[i].length; j++) {
                imatgesList.add(imatges[i][j]);
            }
         }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // Layout params are set only when a view is first created. Recycled views keep their
            // square size.
            imageView.setLayoutParams(new AbsListView.LayoutParams(colorGridColumnWidth, colorGridColumnWidth));
        } else {
            imageView = (ImageView) convertView;
        }        
        imageView.setImageResource(imatgesList.get(position));
        // The view id equals the position, so a click handler can find the chosen object by
        // looking it up in imatgesList.
        imageView.setId(position);
        return imageView;
    }


	public int getCount() {		
		return imatgesList.size();
	}


	public Object getItem(int position) {
		return imatgesList.get(position);
	}


	public long getItemId(int position) {		
		// Every item reports id 0.
		return 0;
	}

	public int[][] getImatges() {
		// This returns the table array itself, not a copy, so a caller's writes change this
		// adapter's table.
		return imatges;
	}

	public void setImatges(int[][] imatges) {
		// Only the table is replaced. imatgesList is not rebuilt, so the grid keeps showing the
		// old drawables.
		this.imatges = imatges;
	}

	public List<Integer> getImatgesList() {
		return imatgesList;
	}

	public void setImatgesList(List<Integer> imatgesList) {
		// This replaces the list that getCount, getItem and getView read. Call
		// notifyDataSetChanged afterwards so the grid redraws.
		this.imatgesList = imatgesList;
	}
}
