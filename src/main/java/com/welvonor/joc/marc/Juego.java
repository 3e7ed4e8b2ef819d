/*
 * Central handle passed to each Pantalla. It gives access to the context, graphics, audio, input,
 * file IO and the view's Handler. It switches the active screen through setScreen and
 * getCurrentScreen. It also carries editor state, namely the selected object, line colour,
 * background, formation id and name, object and image types, and the cargar_for flag, together
 * with methods that open the matching selection dialogs.
 */
package com.welvonor.joc.marc;

import android.content.Context;
import android.os.Handler;

public interface Juego {
	public Context getContext();			//permet obtindre el context via juego
	public Graficos getGraphics();
    public Audio getAudio();
    public Input getInput();
    public FileIO getFileIO();    
    public void setScreen(Pantalla screen);
    public Pantalla getCurrentScreen();
    public Pantalla getStartScreen();
    public Handler getHandler();	// permet obtindre el handler de la vista

	public int getColorLinia();
	public int getSelobjecte();
	public void setSelobjecte(int selobjecte);
	public void MostraSeleccioObjectes();
	public void MostraSeleccioColor();
	public void MostraSeleccioFons();
	public int getFons();
	public void setFons(int fons);
	public void MostraFormacions();
	public String getNomFormacio();
	public void setNomFormacio(String nomFormacio);
	public int getTipo_objecte();
	public int getTipo_imatge();
	public void setTipo_objecte(int tipo);
	public void setTipo_imatge(int tipo);
	public void setIdformacio(int idformacio);
	public int getIdformacio();
	public void MostraDialog();
	public boolean isCargar_for();
	public void setCargar_for(boolean cargar_for);
	public void MostraNomFormacio();
}
