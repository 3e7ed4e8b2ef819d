package com.welvonor.joc.marc.android;

import android.view.View;

import com.welvonor.joc.marc.Input;

import java.util.List;

/**
 * The pointer argument selects one finger, so several simultaneous touches can be queried
 * separately.
 */
public interface TouchHandler extends View.OnTouchListener {
	//hacemos un metodo getTouchEvents ya que no es nada natural la gestión de los eventos de la pantalla
	//Android interrumpe el main thread que está ejecutando el juego al sistema cada vez que se produce un evento pantalla.
	// para evitar tener que sincronizar el main thread y el UI thread....
	public boolean isTouchDown(int pointer);
	public int getTouchX(int pointer);
	public int getTouchY(int pointer);
	public List<Input.TouchEvent> getTouchEvents();
}
