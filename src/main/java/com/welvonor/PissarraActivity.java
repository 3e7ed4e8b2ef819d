/*
 * Supplies the start screen for the AndroidJuego base: a new PissarraLoadingScreen bound to this
 * activity.
 */
package com.welvonor;

import android.util.Log;

import com.welvonor.joc.marc.Pantalla;
import com.welvonor.joc.marc.android.AndroidJuego;
import com.welvonor.pissarra.PissarraLoadingScreen;

public class PissarraActivity extends AndroidJuego
{
    @Override
    public Pantalla getStartScreen()
    {
		Log.v("PissarraActivity", "getStartScreen");
        return new PissarraLoadingScreen(this);
    }
}
