/*
 * Loads and deletes notes attached to a player, each stored as a notes row joined by idnota to a
 * notes_jugador row whose idjugador column names the player. Each method opens its own database
 * through DataBaseHelper, closes it in finally, and turns failures into WelvonorException with
 * code 0 and an operation label. The context field is only stored and returned by its accessors;
 * the database methods use the Context passed to them.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

/**
 * Clase per representar les notes associades a un jugador.
 * Extensió de la clase nota
 * */

public class notaJugador extends nota{
	
	private Context context;
	/**
	 * Filled from the idjugador column, so it holds the player id rather than a note id.
	 */
	private int idNotaJugador;
	public notaJugador(){
		super();
	}
	
	public notaJugador(int idNota, int data, String textNota, int idNotaJugador){
		super(idNota,data,textNota);
		this.idNotaJugador = idNotaJugador;
	}

	public int getIdNotaJugador() {
		return idNotaJugador;
	}

	public void setIdNotaJugador(int idNotaJugador) {
		this.idNotaJugador = idNotaJugador;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Loads the note given by ident and ignores this object's fields. It returns null when the id
	 * lacks a row in either table, and reads only the first joined row.
	 */
	@Override
	public notaJugador recuperarInfoNota(int ident, Context c) throws WelvonorException {
		notaJugador j = null;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try{
			String q = "SELECT * FROM notes AS N, notes_jugador AS NJ " +
					" WHERE N.idnota = NJ.idnota AND N.idnota="
				+ Integer.toString(ident);
			Cursor c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				j = new notaJugador(c1.getInt(c1.getColumnIndex("idnota")),c1.getInt(c1.getColumnIndex("datetime")),c1.getString(c1.getColumnIndex("nota")),c1.getInt(c1.getColumnIndex("idjugador")));
			}
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarInfoNotaJugador",c);
		}finally{
			db.close();
		}
		return j;
		
	}
	
	/**
	 * The player filter is in the SQL WHERE clause, so only that player's rows are read. A player
	 * with no notes gives an empty list, not null. Each note's text is logged under the tag
	 * NotaJugador.
	 */
	public static ArrayList<notaJugador> llistaNotes(Context context,int idjugador) throws WelvonorException {
		ArrayList<notaJugador> llista = new ArrayList<notaJugador>();
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		notaJugador j;
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try{
			String q = "SELECT * FROM notes AS N, notes_jugador AS NJ " +
					" WHERE N.idnota = NJ.idnota AND " +
					" NJ.idjugador = "+ Integer.toString(idjugador);
			
			Cursor c = db.rawQuery(q, null);
			if(c.moveToFirst()) {
				do{
					j = new notaJugador(c.getInt(c.getColumnIndex("idnota")),c.getInt(c.getColumnIndex("datetime")),c.getString(c.getColumnIndex("nota")),c.getInt(c.getColumnIndex("idjugador")));
					Log.v("NotaJugador",c.getString(c.getColumnIndex("nota")));
					llista.add(j);
				}while (c.moveToNext());
			}
			c.close();
			db.close();
		}catch(Exception e){
			throw new WelvonorException(0, "LlistatNotesJugador",context);
		}finally{
			db.close();
		}
		return llista;
	}

	/**
	 * Static. Only nj.getIdNota() is used. The notes row is deleted before its notes_jugador link,
	 * each as its own statement with no transaction, so a failure on the second leaves the link
	 * row behind. An unknown id deletes nothing and does not throw.
	 */
	public static void eliminarNota(notaJugador nj, Context context) throws WelvonorException {
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		// Create and/or open the database for writing
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("NotaJugador","Eliminar Nota");
		try{
			db.delete("notes","idnota="+Integer.toString(nj.getIdNota()),null);
			db.delete("notes_jugador","idnota="+Integer.toString(nj.getIdNota()),null);
		}catch(Exception e){
			throw new WelvonorException(0, "Eliminar Nota Jugador",context);
		}finally{
			db.close();
		}
	}
	
}
