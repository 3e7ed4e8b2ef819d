package com.welvonor.joc.marc;

import java.util.List;

/**
 * Touch and key events gathered since the last call. The screen reads them once per frame, from
 * the render thread.
 */
public interface Input {

	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
	}

	/**
	 * x and y are already in frame-buffer coordinates. pointer is the finger's id, kept while it
	 * stays down.
	 */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
		public int pointer;
	}

	public List<KeyEvent> getKeyEvents();	//retorna i buida els events de tecla
	public List<TouchEvent> getTouchEvents();	//retorna i buida els events de pantalla
}
