package com.welvonor.joc.marc.android;

import android.content.Context;
import android.view.View;

import com.welvonor.joc.marc.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Input of the render view: touches through a MultiTouchHandler, scaled to the frame buffer, and
 * keys through a key listener that records them and lets them through, so back and menu still
 * reach the activity.
 */
public class AndroidInput implements Input, View.OnKeyListener {
	TouchHandler touchHandler;
	List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

	public AndroidInput(Context context, View view, float scaleX, float scaleY) {
		touchHandler = new MultiTouchHandler(view, scaleX, scaleY);
		view.setOnKeyListener(this);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		synchronized (this) {
			KeyEvent keyEvent = new KeyEvent();
			keyEvent.keyCode = keyCode;
			keyEvent.type = (event.getAction() == android.view.KeyEvent.ACTION_UP) ? KeyEvent.KEY_UP : KeyEvent.KEY_DOWN;
			keyEventsBuffer.add(keyEvent);
		}
		return false;
	}

	@Override
	public List<KeyEvent> getKeyEvents() {
		synchronized (this) {
			keyEvents.clear();
			keyEvents.addAll(keyEventsBuffer);
			keyEventsBuffer.clear();
			return keyEvents;
		}
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}
}
