/*
 * Supplies a grid with one square ImageView per background drawable. The four drawables come from
 * a one-row table, flattened in order into imatgesList. R.integer.fonsGridColumnWidth gives both
 * the width and the height of each cell. getItem returns the drawable resource id, and each view's
 * id is set to its position.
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

public class PissarraFonsPickerAdapter extends BaseAdapter {
	private List<Integer> imatgesList = new ArrayList<Integer>();
	private Context context;
	int colorGridColumnWidth;
	

    public PissarraFonsPickerAdapter(Context context) {
        this.context = context;
        colorGridColumnWidth = context.getResources().getInteger(R.integer.fonsGridColumnWidth);
        // The table has one row, so flattening it gives positions 0 to 3 in the order listed.
        int [][] imatges = {{R.drawable.ic_pissarra_campcomplet,R.drawable.ic_pissarra_migcamp,R.drawable.ic_pissarra_area,R.drawable.ic_pissarra_blanc}};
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
            // Layout params are set only on new views. Recycled views keep the square size they
            // already have.
            imageView.setLayoutParams(new AbsListView.LayoutParams(colorGridColumnWidth, colorGridColumnWidth));
        } else {
            imageView = (ImageView) convertView;
        }        
        imageView.setImageResource(imatgesList.get(position));
        // Setting the view id to the position lets a click handler recover the picked position
        // from the view alone.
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
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}
}
