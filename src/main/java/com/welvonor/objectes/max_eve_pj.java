/*
 * Holds a count, numevents, for one player id and one event id; the only constructor takes all
 * three values, so every field is set at creation and changed later only through the setters.
 */
package com.welvonor.objectes;

public class max_eve_pj 
{ 
	private int 	idjugador,
					idevent,
					numevents;

	public max_eve_pj(int _idjugador, int _idevent, int _numevents)
	{
		idjugador = _idjugador;
		idevent = _idevent;
		numevents = _numevents;
	}
	
	public int getIdjugador(){
		return idjugador;
	}
	public void setIdjugador(int _idjugador){
		idjugador = _idjugador;
	}
	public int getIdevent(){
		return idevent;
	}
	public void setIdevent(int _idevent){
		idevent = _idevent;
	}
	public int getNumevents(){
		return numevents;
	}
	public void setNumevents(int _numevents){
		numevents = _numevents;
	}
	
}
