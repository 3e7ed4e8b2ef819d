/*
 * Loaded image used for drawing, exposing its size, pixel format, backing Bitmap and dispose.
 */
package com.welvonor.joc.marc;

import android.graphics.Bitmap;

public interface Pixmap {
    public int getWidth();
    public int getHeight();
    public Graficos.PixmapFormat getFormat();
    public void dispose();
    public Bitmap getBitmap();
    
}
