/*
 * Feeds a list view with formations, showing each one's name and, as its icon, a PNG read from
 * external storage whose file name comes from that name. getView inflates a row only when no
 * recycled view is given, and bindData then overwrites the name and the icon. The icon is decoded
 * from disk on every bind, so scrolling repeats the file read for each row that comes into view.
 * setList only swaps the list reference, and the list view redraws only when the caller notifies
 * it.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.formacio;

import java.io.File;
import java.util.ArrayList;

public class FormacioAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int resource;
    private ArrayList<formacio> data;    


    public FormacioAdapter(Context context, int resource, ArrayList<formacio> data) {
        super();
        inflater = (LayoutInflater)context.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }

    public void setList(ArrayList<formacio> llista) {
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
        if(view == null) 
        	view = inflater.inflate(resource, parent, false);
        // Routing every call through bindData means a recycled row always gets the current
        // formation's name and image.
        return bindData(view, position);
    }
    
    
    public View bindData (View view, int position) {
        if (data.get(position) != null) {
        	formacio item = data.get(position);
            TextView nom = (TextView) view.findViewById(R.id.formacio_nom);
            nom.setText(item.getNom());
            // Any exception while building the path or decoding is printed and leaves the icon as
            // it was; the name has already been set by then.
            try {
	            // Builds <external storage>/welvonor/pissarra_<nom>.png, so a formation named
	            // "4-4-2" maps to pissarra_4-4-2.png in that folder.
	            String ruta = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("welvonor").append(File.separator).append("pissarra_").append(item.getNom()).append(".png").toString();
	            // Decoded at full size, with no sampling options.
	            Bitmap f = BitmapFactory.decodeFile(ruta);
	            ImageView foto = (ImageView) view.findViewById(R.id.formacio_icon);
	            // decodeFile gives null for a missing or unreadable file, and the icon is then
	            // cleared.
	            if (f != null) 
	            	foto.setImageBitmap(f);
	            else
	            	foto.setImageDrawable(null);
            }catch(Exception exer){exer.printStackTrace();}
            
        }
        return view;
    }

}
