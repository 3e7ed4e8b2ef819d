/*
 * Holds one row keyed by idjugador and idpartit, with valoracio, minuts and an observacions
 * string, and reads such rows from the partit_jugador table. Both readers open a database per call
 * and build the query from integer ids. They map each row by column name into the five-argument
 * constructor and close the database in finally, replacing any exception with a WelvonorException
 * with code 0.
 */
package com.welvonor.partits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class partit_jugador {

	private int idjugador, idpartit, valoracio,minuts;
	private String observacions;

	public partit_jugador() {
	}

	/**
	 * The argument order is player id, match id, valoracio, minuts, observacions, the same order
	 * both readers pass; getJ and getP return the first two.
	 */
	public partit_jugador(int j,int p, int val,int min, String obs) {

		this.idjugador = j;
		this.idpartit = p;
		this.valoracio=val;
		this.minuts=min;
		this.observacions=obs;
	}

	public int getJ() {
		return idjugador;
	}

	public void setJ(int pJ) {
		this.idjugador = pJ;
	}

	public int getP() {
		return idpartit;
	}

	public void setP(int pP) {
		this.idpartit = pP;
	}

	public int getValoracio() {
		return valoracio;
	}

	public void setValoracio(int pVal) {
		this.valoracio = pVal;
	}

	public int getMinuts() {
		return minuts;
	}

	public void setMinuts(int pMin) {
		this.minuts = pMin;
	}

	public String getObservacions() {
		return observacions;
	}

	public void setObservacions(String pObs) {
		this.observacions = pObs;
	}
	
	
/**
 * Returns null when no row matches both ids, and only the first matching row is read. Any failure
 * is rethrown as a WelvonorException with code 0.
 */
public partit_jugador RecuperarInfoPartitJugador(Context c, int idp,int idj) throws WelvonorException {
		
		DataBaseHelper dbHelp = new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		partit_jugador p = null;
		try {
			// Both ids are ints joined with AND, so the filter matches the exact pair.
			String q = "SELECT * FROM " + "partit_jugador" + " WHERE idpartit=" + Integer.toString(idp)+" AND idjugador="+ Integer.toString(idj);
			Cursor cursor = db.rawQuery(q, null);
			
			if(cursor.moveToFirst()) {				
				
				// observacions is read with getString, so a NULL in that column gives a null
				// string here.
				p = new partit_jugador(cursor.getInt(cursor
						.getColumnIndex("idjugador")),
						cursor.getInt(cursor
								.getColumnIndex("idpartit")),
						cursor.getInt(cursor
								.getColumnIndex("valoracio")),
						cursor.getInt(cursor
								.getColumnIndex("minuts")),
						cursor.getString(cursor
								.getColumnIndex("observacions")));
				
				
			}		
			cursor.close();
		} catch (Exception e) {
			throw new WelvonorException(0, "RecuperarInfoPartitJugador", c);
		}finally{
			db.close();
		}
		return p;
	}

	/**
	 * Returns all player rows for one match; with no ORDER BY, the list order is whatever SQLite
	 * yields, and the list is empty rather than null when there are none.
	 */
	public ArrayList<partit_jugador> RecuperarPartitJugadors(Context c, int idpartit)throws WelvonorException {
		DataBaseHelper dbHelp = new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		ArrayList<partit_jugador> jugadors = null;
		
		try {
			
			jugadors = new ArrayList<partit_jugador>();
			String q = "SELECT * FROM " + "partit_jugador"+ " WHERE idpartit=" + Integer.toString(idpartit);
			Cursor cursor = db.rawQuery(q, null);
			
			if(cursor.moveToFirst()) {				
				do {			


					partit_jugador p = new partit_jugador(cursor.getInt(cursor
							.getColumnIndex("idjugador")),
							cursor.getInt(cursor
									.getColumnIndex("idpartit")),
							cursor.getInt(cursor
									.getColumnIndex("valoracio")),
							cursor.getInt(cursor
									.getColumnIndex("minuts")),
							cursor.getString(cursor
									.getColumnIndex("observacions")));
					
					jugadors.add(p);
					
				} while (cursor.moveToNext());		
			}
			
			cursor.close();
			
		} catch (Exception e) {
			throw new WelvonorException(0, "RecuperarPartitJugadors",c);
		}finally{
			
			db.close();
		}
		return jugadors;
	}
	
	
}
