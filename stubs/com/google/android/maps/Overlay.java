// Stand-in for Google Maps v1 (com.google.android.maps, the Google APIs add-on), which no registry serves.
// The type of what a MapView keeps in getOverlays(); it draws nothing.
package com.google.android.maps;

public abstract class Overlay {
}
