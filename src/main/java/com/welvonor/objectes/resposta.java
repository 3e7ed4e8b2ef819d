/*
 * Holds one player's answer to one question as stored in pregunta_jugador, with an integer part
 * respostai and a text part respostat. RecuperarRespostaJugador opens its own database, reads the
 * row matching both the player id and the question id, and closes the database in finally. Callers
 * such as pregunta_resposta treat a null result as an unanswered question.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

public class resposta {
	private int idjugador;
	private int idpregunta;
	private int respostai;
	private String respostat;
	
	public resposta(){
		
	}
	
	public resposta(int idjugador, int idpregunta, int respostai, String respostat) {
		super();
		this.idjugador = idjugador;
		this.idpregunta = idpregunta;
		this.respostai = respostai;
		this.respostat = respostat;
	}
	
	public int getIdjugador() {
		return idjugador;
	}
	public void setIdjugador(int idjugador) {
		this.idjugador = idjugador;
	}
	public int getIdpregunta() {
		return idpregunta;
	}
	public void setIdpregunta(int idpregunta) {
		this.idpregunta = idpregunta;
	}
	public int getRespostai() {
		return respostai;
	}
	public void setRespostai(int respostai) {
		this.respostai = respostai;
	}
	public String getRespostat() {
		return respostat;
	}
	public void setRespostat(String respostat) {
		this.respostat = respostat;
	}
	
	/**
	 * Returns null when the player has no row for this question; if several rows match, only the
	 * first is used. Errors are rethrown as WelvonorException with code 0.
	 */
	public static resposta RecuperarRespostaJugador(Context c,int idpregunta,int idjugador)throws WelvonorException{
		resposta r = null;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try{
			// Both ids are ints rendered with Integer.toString, so the query holds only numeric
			// literals. The ORDER BY column is fixed by the WHERE clause, so it does not decide
			// which duplicate comes first.
			String q = "SELECT * FROM pregunta_jugador " +
					"WHERE idjugador = "+ Integer.toString(idjugador) +" AND idpregunta = "+ Integer.toString(idpregunta) +
					" ORDER BY idpregunta";
			Cursor c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				r = new resposta(
					c1.getInt(c1.getColumnIndex("idjugador")),
					c1.getInt(c1.getColumnIndex("idpregunta")),
					c1.getInt(c1.getColumnIndex("respostai")),
					c1.getString(c1.getColumnIndex("respostat")));
			}
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarInfoJugador",c);
		}finally{
			db.close();
		}
		return r;
	}
	
	
}
