package com.welvonor.joc.marc.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The render loop. While resumed, its thread updates and presents the current screen once a frame
 * and draws the frame buffer stretched over the whole surface, which is what the touch scale in
 * AndroidJuego assumes. Without a surface the thread waits, drawing nothing.
 */
public class AndroidFastRenderView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
	AndroidJuego juego;
	Bitmap frameBuffer;
	Thread renderThread = null;
	SurfaceHolder holder;
	volatile boolean running = false;
	boolean superficie = false;	// hi ha superficie on dibuixar

	public AndroidFastRenderView(AndroidJuego juego, Bitmap frameBuffer) {
		super(juego);
		this.juego = juego;
		this.frameBuffer = frameBuffer;
		this.holder = getHolder();
		holder.addCallback(this);
	}

	public void resume() {
		running = true;
		renderThread = new Thread(this);
		renderThread.start();
	}

	public void run() {
		Rect dstRect = new Rect();
		long startTime = System.nanoTime();
		while (running) {
			synchronized (this) {
				while (running && !superficie) {
					try {
						wait();
					} catch (InterruptedException e) {
					}
				}
			}
			if (!running)
				break;
			// deltaTime en segons
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();

			// The screen is read again each time: the loading screen replaces itself from here.
			juego.getCurrentScreen().update(deltaTime);
			juego.getCurrentScreen().present(deltaTime);

			Canvas canvas = holder.lockCanvas();
			if (canvas == null)
				continue;
			canvas.getClipBounds(dstRect);
			canvas.drawBitmap(frameBuffer, null, dstRect, null);
			holder.unlockCanvasAndPost(canvas);
		}
	}

	public void pause() {
		synchronized (this) {
			running = false;
			notifyAll();
		}
		while (true) {
			try {
				renderThread.join();
				break;
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		synchronized (this) {
			superficie = true;
			notifyAll();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			superficie = false;
		}
	}
}
