/*
 * Pairs a question with one player's answer to it. The Context constructor loads both and logs and
 * swallows any exception, so p or r may stay null. If loading the question throws, the answer is
 * never requested.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.util.Log;

public class pregunta_resposta {
	private pregunta p;
	private resposta r;
	
	public pregunta_resposta(Context c,int idpregunta,int idjugador){
		super();
		try {
			p = pregunta.RecuperarPregunta(c, idpregunta);
			r = resposta.RecuperarRespostaJugador(c, idpregunta,idjugador);
		} catch (Exception e) {
			Log.v("pregunta_resposta",e.toString());
		}
	}
	public pregunta_resposta(pregunta p,resposta r){
		this.p = p;
		this.r = r;
	}

	public pregunta getP() {
		return p;
	}

	public void setP(pregunta p) {
		this.p = p;
	}

	public resposta getR() {
		return r;
	}

	public void setR(resposta r) {
		this.r = r;
	}
	
}
