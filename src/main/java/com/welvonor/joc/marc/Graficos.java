package com.welvonor.joc.marc;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Drawing surface backed by a Bitmap frame buffer, which setFrameBuffer can swap out.
 */
public interface Graficos {
    /**
     * ARGB8888 uses four bytes per pixel. ARGB4444 and RGB565 use two, trading colour depth for
     * memory.
     */
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }
    public Bitmap getFrameBuffer();	//retorna el frame actual
    public void setFrameBuffer(Bitmap frame);	// sustitueix el frame actual
    public Pixmap newPixmap(String nombre, PixmapFormat format); //crea un Pixmap en base a una imatge
    public void clear(int color);	//borra toda la imagen i pone otro color
    public void drawPixel(int x, int y, int color);	// pinta un solo pixel
    public void drawLine(int x, int y, int xLen, int yLen, int color, float width);	//pinta una línea
    public void drawRect(int x, int y, int width, int height, int color);	//pintar un rectangulo
    public void drawPixmap(Pixmap pixmap, int x, int y, float velAngular,float posX,float posY);
    /**
     * srcX, srcY, srcWidth and srcHeight pick the region of the pixmap. x and y place it on the
     * buffer.
     */
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, 
            int srcWidth, int srcHeight);	//pinta una part d'un Pixmap
    public void drawPixmap(Pixmap pixmap, int x, int y); //pinta en base a un Pixmap
    public void drawCircle(int xCentro, int yCentro, float radio, int color, float grueso);
    public int getWidth();	//consigue ancho del buffer
    public int getHeight();	//consigue altura del buffer
    public Canvas getCanvas();
}
