// Stand-in for Google Maps v1 (com.google.android.maps, the Google APIs add-on), which no registry serves.
// An Overlay whose items the subclass supplies through size() and createItem(); nothing is drawn
// and no tap reaches onTap, since the stand-in MapView handles no touch.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	public ItemizedOverlay(Drawable defaultMarker) {
	}

	/** Sets the marker's bounds so that its bottom centre lies on the item's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	/** Called after items change; with nothing drawn there is nothing to refresh. */
	protected final void populate() {
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected boolean onTap(int index) {
		return false;
	}
}
