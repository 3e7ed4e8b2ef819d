package com.welvonor.joc.marc.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.welvonor.joc.marc.Graficos;
import com.welvonor.joc.marc.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws on the frame buffer through one Canvas and one Paint. Pixmaps are read from the assets.
 */
public class AndroidGraficos implements Graficos {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint;
	Rect srcRect = new Rect();
	Rect dstRect = new Rect();

	public AndroidGraficos(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
		this.paint = new Paint();
	}

	/**
	 * A missing or unreadable asset throws, so a Pixmap is never null.
	 */
	@Override
	public Pixmap newPixmap(String nombre, PixmapFormat format) {
		Config config = Config.ARGB_8888;
		if (format == PixmapFormat.RGB565)
			config = Config.RGB_565;
		else if (format == PixmapFormat.ARGB4444)
			config = Config.ARGB_4444;

		Options options = new Options();
		options.inPreferredConfig = config;

		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = assets.open(nombre);
			bitmap = BitmapFactory.decodeStream(in, null, options);
			if (bitmap == null)
				throw new RuntimeException("No se pudo cargar el bitmap '" + nombre + "'");
		} catch (IOException e) {
			throw new RuntimeException("No se pudo cargar el bitmap '" + nombre + "'");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return new AndroidPixmap(bitmap, format);
	}

	@Override
	public Bitmap getFrameBuffer() {
		return frameBuffer;
	}

	@Override
	public void setFrameBuffer(Bitmap frame) {
		frameBuffer = frame;
		canvas = new Canvas(frame);
	}

	@Override
	public void clear(int color) {
		canvas.drawColor(color);
	}

	@Override
	public void drawPixel(int x, int y, int color) {
		paint.setColor(color);
		canvas.drawPoint(x, y, paint);
	}

	/**
	 * Every caller passes the line's two end points; width is the stroke width.
	 */
	@Override
	public void drawLine(int x, int y, int x2, int y2, int color, float width) {
		paint.setColor(color);
		paint.setStrokeWidth(width);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		paint.setStyle(Style.FILL);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/**
	 * Callers pass the rotation in degrees and the two scales. (x, y) is the top-left corner of the
	 * scaled pixmap, which turns about its own centre.
	 */
	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y, float rotacio, float escalaX, float escalaY) {
		Matrix matrix = new Matrix();
		matrix.postScale(escalaX, escalaY);
		matrix.postRotate(rotacio, pixmap.getWidth() * escalaX / 2, pixmap.getHeight() * escalaY / 2);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(pixmap.getBitmap(), matrix, null);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		dstRect.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(pixmap.getBitmap(), srcRect, dstRect, null);
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		canvas.drawBitmap(pixmap.getBitmap(), x, y, null);
	}

	/**
	 * An outline, as for the pitch markings; grueso is the stroke width.
	 */
	@Override
	public void drawCircle(int xCentro, int yCentro, float radio, int color, float grueso) {
		paint.setColor(color);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(grueso);
		canvas.drawCircle(xCentro, yCentro, radio, paint);
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}
}
