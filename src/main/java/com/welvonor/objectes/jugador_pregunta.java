/*
 * One player's answer to one question, read from the pregunta_jugador table, where each answer has
 * an integer part respostai and a text part respostat. The static lookup opens a readable
 * database, reads the first row matching both ids and closes the database in finally.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

public class jugador_pregunta 
{ 
	private int 	idjugador,
					idpregunta,
					respostai;
	private String 	respostat;
	
	public jugador_pregunta()
	{
	}
	public jugador_pregunta(int _idjugador, int _idpregunta, int _respostai, String _respostat)
	{
		idjugador = _idjugador;
		idpregunta = _idpregunta;
		respostai = _respostai;
		respostat = _respostat;
	}
	public int getIdjugador(){
		return idjugador;
	}
	public void setIdjugador(int _idjugador){
		idjugador = _idjugador;
	}
	public int getIdpregunta(){
		return idpregunta;
	}
	public void setIdpregunta(int _idpregunta){
		idpregunta = _idpregunta;
	}
	public int getRespostai(){
		return respostai;
	}
	public void setRespostai(int _respostai){
		respostai = _respostai;
	}
	public String getRespostat(){
		return respostat;
	}
	public void setRespostat(String _respostat){
		respostat = _respostat;
	}

	/**
	 * Returns null when the pair of ids has no row; if several rows share the pair, only the first
	 * is used. Any failure becomes WelvonorException with code 0.
	 */
	public static jugador_pregunta RecuperarPreguntaJugador( Context con, int idjugador, int idpregunta ) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(con);
		SQLiteDatabase sql = dbHelp.getReadableDatabase();
		jugador_pregunta p = null;
		try
		{
			String q = "SELECT * FROM pregunta_jugador WHERE idjugador = " + Integer.toString(idjugador) + " AND idpregunta = " + Integer.toString(idpregunta);
			Cursor c = sql.rawQuery(q, null);
            if (c.moveToFirst())
            {
            	p = new jugador_pregunta(c.getInt(c.getColumnIndex("idjugador")), c.getInt(c.getColumnIndex("idpregunta")), c.getInt(c.getColumnIndex("respostai")), c.getString(c.getColumnIndex("respostat")));
            }
            c.close();
		}
		catch(Exception e1)
		{
			throw new WelvonorException(0, "RecuperarInfoJugador", con);
		}
		finally
		{
			sql.close();
		}
		return p;
	}
}
