/*
 * Holds the whiteboard tool icons as shared static Pixmaps, each tool with an off image and an _on
 * image. PissarraLoadingScreen assigns every field before PissarraScreen is created, and until
 * then they are null.
 */
package com.welvonor.pissarra;

import com.welvonor.joc.marc.Pixmap;

public class PissarraAssets {

	public static Pixmap move;
	public static Pixmap scale;
	public static Pixmap draw;
	public static Pixmap afegir;
	public static Pixmap delete;

	public static Pixmap move_on;
	public static Pixmap scale_on;
	public static Pixmap draw_on;
	public static Pixmap afegir_on;
	public static Pixmap delete_on;

	public static Pixmap rotate;
	public static Pixmap rotate_on;
	public static Pixmap guardar;
	public static Pixmap guardar_on;
	public static Pixmap cargar;
	public static Pixmap cargar_on;
	public static Pixmap llimpiar;
	public static Pixmap llimpiar_on;
}
