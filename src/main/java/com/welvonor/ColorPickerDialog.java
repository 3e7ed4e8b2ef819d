/*
 * Full-screen picker activity that fills a GridView with a fixed palette and returns the tapped
 * colour to its caller. The nested adapter owns the palette array, and the tapped cell's grid
 * position fetches that colour back through getItem, so the palette order is both the display
 * order and the lookup order. The activity finishes as soon as one cell is tapped.
 */
package com.welvonor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Grid of colours. Tapping one returns RESULT_OK with the colour in the "color" extra as the
 * decimal string of its ARGB int (red is "-65536"), which the callers parse with Integer.parseInt.
 */
public class ColorPickerDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.color_picker);

        GridView gridViewColors = (GridView) findViewById(R.id.gridViewColors);
        gridViewColors.setAdapter(new ColorPickerAdapter(this));
        gridViewColors.setOnItemClickListener(new OnItemClickListener() {
    	    @Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    			Intent resultIntent = new Intent();
    			// getItem yields a boxed Integer, and toString gives its signed decimal form, so
    			// white (0xFFFFFFFF) becomes "-1" and black becomes "-16777216".
    			resultIntent.putExtra("color", Integer.toString((Integer) parent.getAdapter().getItem(position)));
    			// The result is set before finish so the calling activity receives it in
    			// onActivityResult.
    			setResult(Activity.RESULT_OK, resultIntent);
    			finish();
    	    }
    	});
    }

    /**
     * Square cells colorGridColumnWidth pixels a side, each filled with one colour.
     */
    static class ColorPickerAdapter extends BaseAdapter {
    	private Context context;
    	int colorGridColumnWidth;
    	/**
    	 * Twenty entries; getCount, getItem and getView all index this array by grid position, so
    	 * reordering it reorders the grid and the returned colours alike.
    	 */
    	int [] colors = {Color.WHITE, Color.LTGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK,
    			Color.RED, Color.rgb(128,0,0), Color.rgb(128,0,64), Color.rgb(255,128,0), Color.YELLOW,
    			Color.GREEN, Color.rgb(0,128,0), Color.CYAN, Color.rgb(0,128,255), Color.BLUE,
    			Color.rgb(0,0,128), Color.MAGENTA, Color.rgb(128,0,128), Color.rgb(128,64,0), Color.rgb(255,192,203)};

        public ColorPickerAdapter(Context context) {
            this.context = context;
            colorGridColumnWidth = context.getResources().getInteger(R.integer.colorGridColumnWidth);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(context);
                // Layout params are set only on new cells; a recycled convertView keeps its size
                // and only its background is replaced below.
                imageView.setLayoutParams(new AbsListView.LayoutParams(colorGridColumnWidth, colorGridColumnWidth));
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setBackgroundColor(colors[position]);
            return imageView;
        }

    	public int getCount() {
    		return colors.length;
    	}

    	public Object getItem(int position) {
    		return colors[position];
    	}

    	public long getItemId(int position) {
    		return position;
    	}
    }
}
