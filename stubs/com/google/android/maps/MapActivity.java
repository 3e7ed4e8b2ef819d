// Stand-in for Google Maps v1 (com.google.android.maps, the Google APIs add-on), which no registry serves.
// An Activity that asks its subclass whether it shows a route; nothing else.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
