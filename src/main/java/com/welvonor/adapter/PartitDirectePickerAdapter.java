/*
 * Feeds a grid of square event icons used to pick a match event. The constructor flattens two
 * parallel tables, one of drawable ids and one of event codes, into two lists so that the same
 * position indexes both. getView shows the icon, and getItem returns the event code rather than
 * the drawable.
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

public class PartitDirectePickerAdapter extends BaseAdapter{
	private Context context;
	private List<Integer> imatgesList = new ArrayList<Integer>();
	private List<Integer> eventsList = new ArrayList<Integer>();
	/**
	 * Side of each square cell in pixels, read from an integer resource.
	 */
	int colorGridColumnWidth;
	
	public PartitDirectePickerAdapter(Context context) {
		this.context = context;
		colorGridColumnWidth = context.getResources().getInteger(R.integer.directeGridColumnWidth);
		
		int [][] imatges = {
							{R.drawable.ic_directe_goal, 
							R.drawable.ic_directe_groga, 
							R.drawable.ic_directe_vermella,
							R.drawable.ic_directe_canvi, 
							R.drawable.ic_directe_assitencia, 
							R.drawable.ic_directe_foradejoc,
							R.drawable.ic_directe_falta, 
							R.drawable.ic_directe_penalti, 
							R.drawable.ic_directe_corner,
							R.drawable.ic_directe_xutporta,
							R.drawable.ic_directe_xutfora,
							R.drawable.ic_directe_xutpal,
							R.drawable.ic_directe_regat,
							R.drawable.ic_directe_talldejoc,
							R.drawable.ic_directe_desc,
							R.drawable.ic_directe_lesio }
		};
		
		// Must keep the same shape and order as imatges, because the code in each slot is the
		// event for the icon in that slot. Codes do not follow slot order: slot 9 (xutporta) gives
		// 12, and slot 13 (talldejoc) gives 9.
		int [][] events = {
				{0, // R.drawable.ic_directe_goal, 
				1, 	// R.drawable.ic_directe_groga, 
				2, 	// R.drawable.ic_directe_vermella, 
				3, 	// R.drawable.ic_directe_canvi,
				4, 	// R,drawable.ic_directe_assitencia,
				5, 	// R,drawable.ic_directe_foradejoc, 
				6, 	// R,drawable.ic_directe_falta, 
				7, 	// R,drawable.ic_directe_penalti, 
				8, // R, drawable.ic_directe_corner, 
				12, // XUT PORTA,
				13, // XUT FORA,
				14, // XUT PAL,
				15, 	// REGAT 
				9, // TALL A FAVOR
				10,	// DESC
				11 // R.drawable.ic_directe_lesio }
		}
		};
		
		imatgesList = new ArrayList<Integer>();
		
		for(int i=0; i<imatges.length; i++)
			for (int j=0; j<imatges[i].length; j++){
				imatgesList.add(imatges[i][j]);
				eventsList.add(events[i][j]);
			}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
    		
		if (convertView == null) {
			imageView = new ImageView(context);
	        imageView.setLayoutParams(new AbsListView.LayoutParams(colorGridColumnWidth, colorGridColumnWidth));
		}
	    else 
	    	imageView = (ImageView)convertView;

	    imageView.setImageResource(imatgesList.get(position));
	    // The view id carries the position, so a click handler can tell from the view itself which
	    // icon was picked.
	    imageView.setId(position);
	    return imageView;
	}

	@Override
	public int getCount() {
		return imatgesList.size();
	}

	@Override
	public Object getItem(int position) {
		return eventsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so callers identify a pick by its position or view id.
		return 0;
	}

}
