/*
 * Holds a decoded Bitmap and the format it was asked for, handing out size from the bitmap and the
 * format as stored.
 */
package com.welvonor.joc.marc.android;

import android.graphics.Bitmap;

import com.welvonor.joc.marc.Graficos.PixmapFormat;
import com.welvonor.joc.marc.Pixmap;

/**
 * Wraps a Bitmap as it is, without converting it to the format given.
 */
public class AndroidPixmap implements Pixmap {
	Bitmap bitmap;
	PixmapFormat format;

	public AndroidPixmap(Bitmap bitmap, PixmapFormat format) {
		this.bitmap = bitmap;
		this.format = format;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public PixmapFormat getFormat() {
		return format;
	}

	@Override
	public void dispose() {
		// recycle frees the pixels, so drawing this pixmap afterwards throws.
		bitmap.recycle();
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}
}
