// Stand-in for Google Maps v1 (com.google.android.maps, the Google APIs add-on), which no registry serves.
// Sets the centre and zoom kept by its MapView; animateTo simply moves the centre.
package com.google.android.maps;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		return zoomLevel;
	}

	public void setCenter(GeoPoint point) {
		mapView.centre = point;
	}

	public void animateTo(GeoPoint point) {
		mapView.centre = point;
	}
}
