package com.welvonor.partits;

import android.content.Context;

import com.welvonor.objectes.competicio;
import com.welvonor.objectes.rival;
import com.welvonor.objectes.temporada;

import java.util.ArrayList;

//Classe que amb un unic constructor omple totes les dades d'un partit.
public class partit_com {

	///////////////////////////////////////
	//////
	//////	VARIABLES DE CONTROL
	//////
	///////////////////////////////////////
	private partit p;
	private competicio c;
	private temporada t;
	private ArrayList<partit_jugador> pj;
	private ArrayList<partit_event> pe;
	private rival r;
	
	///////////////////////////////////////
	//////
	//////	CONSTRUCTOR
	//////
	///////////////////////////////////////
	public partit_com(){}
	
	/**
	 * Constructor que recupera totes les dades del partit a partir del seu identificador
	 * @param context
	 * @param idpartit
	 */
	public partit_com(Context context, int idpartit){
		//Convertim els identificadors del partit en els objectes corresponents
		try {
			// Order matters here, because the competition, season and rival ids are read from p,
			// so p must load first. Any failure, including a null p for an unknown id, is
			// swallowed and leaves the later fields null, so every getter result needs a null
			// check.
			p = new partit().RecuperarInfoPartit(context, idpartit);
			c = new competicio();
			c = c.recuperarInfoCompeticio(p.getIdcompeticio(),context);
			t = new temporada();
			t = t.recuperarInfoTemporada(context, p.getIdtemporada());
			pj = new partit_jugador().RecuperarPartitJugadors(context, idpartit);
			pe = new partit_event().RecuperarPartitEvents(context, idpartit);
			r = new rival();
			r= r.recuperarInfoRival(p.getRival(),context);
		} catch (Exception e) {}
				
	}
	
	//Constructor principal
	public partit_com(partit p,competicio c, temporada t, ArrayList<partit_jugador> pj,ArrayList<partit_event> pe){
		// This constructor leaves r null, so it must be set with setR when a rival is needed.
		this.p = p;
		this.c = c;
		this.t = t;
		this.pj = pj;
		this.pe = pe;
	}

	/**
	 * @return the p
	 */
	public partit getP() {
		return p;
	}

	/**
	 * @param p the p to set
	 */
	public void setP(partit p) {
		this.p = p;
	}

	/**
	 * @return the c
	 */
	public competicio getC() {
		return c;
	}

	/**
	 * @param c the c to set
	 */
	public void setC(competicio c) {
		this.c = c;
	}

	/**
	 * @return the t
	 */
	public temporada getT() {
		return t;
	}

	/**
	 * @param t the t to set
	 */
	public void setT(temporada t) {
		this.t = t;
	}

	/**
	 * @return the pj
	 */
	public ArrayList<partit_jugador> getPj() {
		return pj;
	}

	/**
	 * @param pj the pj to set
	 */
	public void setPj(ArrayList<partit_jugador> pj) {
		this.pj = pj;
	}

	/**
	 * @return the pe
	 */
	public ArrayList<partit_event> getPe() {
		return pe;
	}

	/**
	 * @param pe the pe to set
	 */
	public void setPe(ArrayList<partit_event> pe) {
		this.pe = pe;
	}

	/**
	 * @return the r
	 */
	public synchronized rival getR() {
		// Only the rival accessors are synchronized, and the other fields have no locking.
		return r;
	}

	/**
	 * @param r the r to set
	 */
	public synchronized void setR(rival r) {
		this.r = r;
	}
	
}
