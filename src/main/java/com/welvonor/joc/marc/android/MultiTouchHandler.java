package com.welvonor.joc.marc.android;

import android.view.MotionEvent;
import android.view.View;

import com.welvonor.joc.marc.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the view's MotionEvents into TouchEvents in frame-buffer coordinates, one per finger. The
 * UI thread fills the buffer and the render thread empties it, so both sides lock on this object.
 */
public class MultiTouchHandler implements TouchHandler {
	static final int MAX_DITS = 10;

	boolean[] isTouched = new boolean[MAX_DITS];
	int[] touchX = new int[MAX_DITS];
	int[] touchY = new int[MAX_DITS];
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	float scaleX;
	float scaleY;

	public MultiTouchHandler(View view, float scaleX, float scaleY) {
		view.setOnTouchListener(this);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = event.getActionMasked();
			int index = event.getActionIndex();
			for (int i = 0; i < event.getPointerCount(); i++) {
				// Down and up concern only the finger at the action index; a move or a cancel
				// concerns every finger. A cancel ends them all, so the screen's finger count
				// falls back to zero.
				if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL && i != index)
					continue;
				int pointer = event.getPointerId(i);
				if (pointer >= MAX_DITS)
					continue;
				TouchEvent touchEvent = new TouchEvent();
				touchEvent.pointer = pointer;
				touchEvent.x = touchX[pointer] = (int) (event.getX(i) * scaleX);
				touchEvent.y = touchY[pointer] = (int) (event.getY(i) * scaleY);
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					touchEvent.type = TouchEvent.TOUCH_DOWN;
					isTouched[pointer] = true;
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_CANCEL:
					touchEvent.type = TouchEvent.TOUCH_UP;
					isTouched[pointer] = false;
					break;
				case MotionEvent.ACTION_MOVE:
					touchEvent.type = TouchEvent.TOUCH_DRAGGED;
					break;
				default:
					continue;
				}
				touchEventsBuffer.add(touchEvent);
			}
			return true;
		}
	}

	@Override
	public boolean isTouchDown(int pointer) {
		synchronized (this) {
			return pointer >= 0 && pointer < MAX_DITS && isTouched[pointer];
		}
	}

	@Override
	public int getTouchX(int pointer) {
		synchronized (this) {
			return (pointer >= 0 && pointer < MAX_DITS) ? touchX[pointer] : 0;
		}
	}

	@Override
	public int getTouchY(int pointer) {
		synchronized (this) {
			return (pointer >= 0 && pointer < MAX_DITS) ? touchY[pointer] : 0;
		}
	}

	/**
	 * Each event is handed out once: the list returned holds what arrived since the last call and
	 * stays valid until the next one.
	 */
	@Override
	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			touchEvents.clear();
			touchEvents.addAll(touchEventsBuffer);
			touchEventsBuffer.clear();
			return touchEvents;
		}
	}
}
