/*
 * Feeds a list view with players. Each row shows the full name with an optional alias, the shirt
 * number, a photo thumbnail and a colour strip chosen from the player's first listed position.
 * getView reuses or inflates a row, and bindData resets the photo to the silhouette before it
 * tries to load the player's icon file, so a recycled row does not keep another player's picture.
 * The photo step and the colour step each sit in their own try block, so a failure in one still
 * leaves the rest of the row bound.
 */
package com.welvonor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvonor.R;
import com.welvonor.objectes.jugador;
import com.welvonor.utils.utils;

import java.util.ArrayList;

public class JugadorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int resource;
    private ArrayList<jugador> data;    


    public JugadorAdapter(Context context, int resource, ArrayList<jugador> data) {
        super();
        inflater = (LayoutInflater)context.getSystemService  (Context.LAYOUT_INFLATER_SERVICE);
        this.resource = resource;
        this.data = data;
    }

    public void setList(ArrayList<jugador> llista) {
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
        return bindData(view, position);
    }
    
    
    public View bindData(View view, int position) {
        if (data.get(position) != null) {
        	jugador item = data.get(position);
        	Log.v(">>item >:", Integer.toString(item.getIdjugador())+" "+item.getFoto());
            TextView nom = (TextView) view.findViewById(R.id.jugador_nom);
            utils.fontRobotoCondensed(nom, view.getContext());
            // Names A, B, C and alias D give "A B C (D)"; with an empty alias the text is just "A
            // B C".
            if (!item.getAlias().equals("")) 
            	nom.setText(item.getNom()+" "+item.getCognom1()+" "+item.getCognom2()+" ("+item.getAlias()+")");
            else nom.setText(item.getNom()+" "+item.getCognom1()+" "+item.getCognom2());
            TextView sub = (TextView) view.findViewById(R.id.jugador_dorsal);
            utils.fontRobotoCondensed(sub, view.getContext());
            // Passed as a String, since an int given to setText would be taken as a resource id.
            sub.setText(Integer.toString(item.getDorsal()));
            ImageView foto = (ImageView) view.findViewById(R.id.jugador_icon);
            // The silhouette is set as both background and image first, so it stays visible
            // whenever the icon file is missing or its path cannot be built.
            foto.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.ic_silueta_1));
            Bitmap fi = BitmapFactory.decodeResource(view.getResources(),R.drawable.ic_silueta_1);
            foto.setImageBitmap(fi);
            try {
                // Drops the first character and everything from the first dot onward, then appends
                // _icon.png, so "/fotos/p12.jpg" becomes "fotos/p12_icon.png". A path with no dot
                // makes indexOf return -1, substring throws, and the silhouette stays.
                String photoPathicon = item.getFoto().substring(1, item.getFoto().indexOf("."))+"_icon.png";
                Log.v("JugadorAdapter:",Integer.toString(item.getIdjugador()));
                Log.v("JugadorAdapter:",photoPathicon);
                Bitmap f = BitmapFactory.decodeFile(photoPathicon);
                // A decoded icon replaces the silhouette image; when decoding gives null, the
                // silhouette is kept.
                if (f != null) 
                	foto.setImageBitmap(f);
                else
                	foto.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.ic_silueta_1));
            }catch(Exception e){
            }
            try {
	            ImageView color = (ImageView) view.findViewById(R.id.jugador_color_posicio);
	            // Only the first listed position picks the colour: 1 taronja_fosc, 2 to 7 groc, 8
	            // to 18 verd, 19 to 23 blau_fosc. Any other value leaves the strip without
	            // colour, and a failed cast is swallowed by the catch.
	            color.setBackgroundDrawable(null);
	            // The reset above also clears the strip for players with no positions, because the
	            // switch is skipped when the list is empty.
	            if (item.getPosicions().size() > 0) {
	            	switch ((Integer) item.getPosicions().get(0)) {
	            		case 1: 
	            			color.setBackgroundColor(view.getContext().getResources().getColor(R.color.taronja_fosc));
	            			break;
	            		case 2:
		            	case 3:
		            	case 4:
		            	case 5:
		            	case 6:
		            	case 7:
		            		color.setBackgroundColor(view.getContext().getResources().getColor(R.color.groc));
		            		break;
		            	case 8:
		            	case 9:
		            	case 10:
		            	case 11:
		            	case 12:
		            	case 13:
		            	case 14:
		            	case 15:
		            	case 16:
		            	case 17:
		            	case 18:
		            		color.setBackgroundColor(view.getContext().getResources().getColor(R.color.verd));
		            		break;
		            	case 19:
		            	case 20:
		            	case 21:
		            	case 22:
		            	case 23:
		            		color.setBackgroundColor(view.getContext().getResources().getColor(R.color.blau_fosc));
		            		break;
	            		default:
	            			break;
	            	}
	            }
            }catch(Exception e){}
        }
        return view;
    }
    


}
