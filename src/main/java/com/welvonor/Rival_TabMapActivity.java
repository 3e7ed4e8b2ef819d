/*
 * Shows a map tab with two markers, one at the rival's stadium and one at the active team's own
 * field, and centres the view on the team. onCreate loads the rival from the Intent's id and the
 * team from utils.getEquipActiu. It turns each stored latitude and longitude into a GeoPoint and
 * adds each marker in its own MiItemizedOverlay with a distinct icon. GPSListener and
 * registrarListenerGPS provide a location listener that moves the map to each GPS fix.
 */
package com.welvonor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.equip;
import com.welvonor.objectes.rival;
import com.welvonor.utils.utils;

import java.util.List;

public class Rival_TabMapActivity extends MapActivity {
	
	Context mContext;
	MapView mapa;
	
	int idrival = 0;
	int idequip = 0;
	     
    /**
     * MapActivity requires this method; returning false reports that no route is drawn on the map.
     */
    @Override
    protected boolean isRouteDisplayed()
    {
        return false;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rival_tabmap);
        
        mContext = getBaseContext(); 
        
        idrival = this.getIntent().getExtras().getInt("idrival");
        idequip = utils.getEquipActiu(this.getApplicationContext());
        
    	mapa = (MapView) findViewById(R.id.rival_mapview);
        mapa.setBuiltInZoomControls(true);
    	
        MapController mapController = mapa.getController();
        mapController.setZoom(11);
       
        List<Overlay> mapOverlays = mapa.getOverlays();
        Drawable drawable = this.getResources().getDrawable(R.drawable.ic_marker);
        Drawable edrawable = this.getResources().getDrawable(R.drawable.ic_marker_e);
        MiItemizedOverlay itemizedoverlay = new MiItemizedOverlay(drawable, this);
        
        // Defaults used when a lookup fails: the marker then sits at latitude 0, longitude 0, with
        // an empty title and snippet.
        String direccioestadi = "";
        float latitud = 0;
        float longitud = 0;
        String sIdrival ="";
        
        
	    rival r = new rival();
    	
		try {
			r = r.recuperarInfoRival(idrival, mContext);
			r.getNom();
			direccioestadi = r.getDireccioestadi();
		    latitud = r.getPosX();
		    longitud = r.getPosY();
		    sIdrival = String.valueOf(idrival);
		    
		} catch (WelvonorException e) {
			e.printStackTrace();
		}
    	
    	// GeoPoint takes microdegrees as ints, so degrees are multiplied by 1E6 and truncated: a
    	// latitude of 41.5 becomes 41500000.
    	GeoPoint point = new GeoPoint((int)((latitud)*1E6),(int)((longitud)*1E6));
 
        
        // The stadium address becomes the item's title, and the id, as text, becomes its snippet.
        OverlayItem overlayitem = new OverlayItem(point, direccioestadi, sIdrival);
        
        itemizedoverlay.addOverlay(overlayitem);
        mapOverlays.add(itemizedoverlay);
        
        /// Anyadimos el equipo actual.
        direccioestadi = "";
        // The locals are reset so that a failed team lookup does not reuse the rival's position or
        // address.
        latitud = 0;
        longitud = 0;
        sIdrival ="";
        
        
	    equip e = new equip();
    	
		try {
			e = e.recuperarInfoEquip(idequip , getApplicationContext());
			e.getNom();
			direccioestadi = e.getDireccio_camp();
		    latitud = e.getGeoX();
		    longitud = e.getGeoY();
		    sIdrival = String.valueOf(idequip);
		    
		} catch (WelvonorException ex) {
			ex.printStackTrace();
		}
    	
		 MiItemizedOverlay eitemizedoverlay = new MiItemizedOverlay(edrawable, this);
		 
		 GeoPoint epoint = new GeoPoint((int)((latitud)*1E6),(int)((longitud)*1E6));
		 
		   OverlayItem eoverlayitem = new OverlayItem(epoint, direccioestadi, sIdrival);
	        
		   eitemizedoverlay.addOverlay(eoverlayitem);
	        mapOverlays.add(eitemizedoverlay);
		 
		 // The centre uses the team's coordinates, the last values left in the locals, so the team
		 // marker ends up in the middle of the view.
		 mapController.setCenter(new GeoPoint((int)((latitud)*1E6),(int)((longitud)*1E6)));
    }
    

    
    /**
     * On each fix the map moves smoothly to the new position and a short toast shows the
     * coordinates; the provider callbacks do nothing.
     */
    public class GPSListener implements LocationListener{
        
        public void onLocationChanged(Location location) {
            // Called when a new location is found.
            
            location.getLatitude();
            location.getLongitude();
            String Text = "Mi posici\u2014n: Latitud = " + location.getLatitude() + "Longitud = " + location.getLongitude();
            
            MapController mc = mapa.getController();
            GeoPoint p = new GeoPoint(
                (int) (location.getLatitude() * 1E6), 
                (int) (location.getLongitude() * 1E6));
            mc.animateTo(p);
               
            Toast.makeText(getApplicationContext(), Text, Toast.LENGTH_SHORT).show();
        }
        
        public void onProviderEnabled(String provider){
        }
        
        public void onProviderDisabled(String provider){
        }
        
        public void onStatusChanged(String provider, int status, Bundle extras){
        }
        
    }
    
    
    /**
     * Asks the GPS provider for updates with a minimum time and distance of 0, so every fix
     * reaches a new GPSListener.
     */
    private void registrarListenerGPS() {
        LocationManager mlocManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        LocationListener mlocListener = new Rival_TabMapActivity.GPSListener();
        mlocManager.requestLocationUpdates( LocationManager.GPS_PROVIDER, 0, 0, mlocListener);
    }
    


}
