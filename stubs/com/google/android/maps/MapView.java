// Stand-in for Google Maps v1 (com.google.android.maps, the Google APIs add-on), which no registry serves.
// A plain ViewGroup that keeps its overlays, centre and zoom; it draws no map tiles and handles no touch.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	GeoPoint centre;
	int zoom = 1;
	boolean builtInZoomControls;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return centre;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
