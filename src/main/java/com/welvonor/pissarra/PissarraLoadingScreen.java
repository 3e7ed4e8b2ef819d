/*
 * Loads every whiteboard tool icon into the static fields of PissarraAssets during a single
 * update, then replaces itself with a new PissarraScreen. The loading is synchronous inside
 * update, so nothing is drawn in the meantime. present and the lifecycle hooks are empty because
 * the screen holds no state of its own.
 */
package com.welvonor.pissarra;

import android.util.Log;

import com.welvonor.joc.marc.Graficos;
import com.welvonor.joc.marc.Graficos.PixmapFormat;
import com.welvonor.joc.marc.Juego;
import com.welvonor.joc.marc.Pantalla;

public class PissarraLoadingScreen extends Pantalla {

	public PissarraLoadingScreen(Juego juego) {
		super(juego);
	}

	@Override
	public void update(float deltaTime) {
		Log.v("LoadingScreen", "update");
		Graficos g = juego.getGraphics();
		// The off images are loaded first. Each file name matches its field through the _off
		// suffix, except that llimpiar reads the blanc image.
		PissarraAssets.move = g.newPixmap("ic_pissarra_moure_off.png", PixmapFormat.RGB565);
		PissarraAssets.scale = g.newPixmap("ic_pissarra_escalar_off.png", PixmapFormat.RGB565);
		PissarraAssets.draw = g.newPixmap("ic_pissarra_dibuixar_off.png", PixmapFormat.RGB565);
		PissarraAssets.afegir = g.newPixmap("ic_pissarra_insert_off.png", PixmapFormat.RGB565);
		PissarraAssets.rotate = g.newPixmap("ic_pissarra_rotate_off.png", PixmapFormat.RGB565);
		PissarraAssets.delete = g.newPixmap("ic_pissarra_borrar_off.png", PixmapFormat.RGB565);
		PissarraAssets.guardar = g.newPixmap("ic_pissarra_guardar_off.png", PixmapFormat.RGB565);
		PissarraAssets.cargar = g.newPixmap("ic_pissarra_cargar_off.png", PixmapFormat.RGB565);
		PissarraAssets.llimpiar = g.newPixmap("ic_pissarra_blanc_off.png", PixmapFormat.RGB565);
		
		// The on images use the same names with the _on suffix and fill the matching *_on fields.
		PissarraAssets.move_on = g.newPixmap("ic_pissarra_moure_on.png", PixmapFormat.RGB565);
		PissarraAssets.scale_on = g.newPixmap("ic_pissarra_escalar_on.png", PixmapFormat.RGB565);
		PissarraAssets.draw_on = g.newPixmap("ic_pissarra_dibuixar_on.png", PixmapFormat.RGB565);
		PissarraAssets.afegir_on = g.newPixmap("ic_pissarra_insert_on.png", PixmapFormat.RGB565);
		PissarraAssets.rotate_on = g.newPixmap("ic_pissarra_rotate_on.png", PixmapFormat.RGB565);
		PissarraAssets.delete_on = g.newPixmap("ic_pissarra_borrar_on.png", PixmapFormat.RGB565);
		PissarraAssets.guardar_on = g.newPixmap("ic_pissarra_guardar_on.png", PixmapFormat.RGB565);
		PissarraAssets.cargar_on = g.newPixmap("ic_pissarra_cargar_on.png", PixmapFormat.RGB565);
		PissarraAssets.llimpiar_on = g.newPixmap("ic_pissarra_blanc_on.png", PixmapFormat.RGB565);

		// This call comes after every assignment, so every asset is already set when
		// PissarraScreen is constructed.
		juego.setScreen(new PissarraScreen(juego));
	}

	/**
	 * Draws nothing: the loading runs inside update, and update hands over to the next screen.
	 */
	public void present(float deltaTime) {

	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
