/*
 * Holds one pes value for a player at a given data and maps it to the pes_jugador table, where
 * idjugador and data together pick out a reading. Each static method opens its own database
 * through DataBaseHelper, runs a single query or delete, and closes the database in a finally
 * block, so calls need no setup or fixed order. Any exception inside is replaced by
 * WelvonorException carrying a label and the Context. The difer field lives only in memory.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class Pes {

	private int idjugador;
	private int data;
	private int pes;
	/**
	 * Never set by the constructor or by any query in this class, so it stays 0 until setDifer is
	 * called, and no method here stores it.
	 */
	private int difer;

	public Pes(int idjugador, int data, int pes){
		this.idjugador = idjugador;
		this.data = data;
		this.pes = pes;
	}

	public int getIdjugador() {
		return idjugador;
	}

	public void setIdjugador(int idjugador) {
		this.idjugador = idjugador;
	}

	public int getData() {
		return data;
	}

	public void setData(int data) {
		this.data = data;
	}

	public int getPes() {
		return pes;
	}

	public void setPes(int pes) {
		this.pes = pes;
	}
	
	/**
	 * Returns the first row for this player and data, or null if there is none. Any failure is
	 * rethrown as WelvonorException, and the database is closed either way.
	 */
	public static Pes recuperarInfoPes(Context c, int idjugador, int data) throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Pes j = null;
		try
		{
			String q = "SELECT * FROM pes_jugador WHERE idjugador = " + Integer.toString(idjugador) + " AND data="+ Integer.toString(data);
			Cursor c1 = db.rawQuery(q, null);
			if (c1.moveToFirst())
			{
				j = new Pes(c1.getInt(c1.getColumnIndex("idjugador")),c1.getInt(c1.getColumnIndex("data")),c1.getInt(c1.getColumnIndex("pes")));
			}
			c1.close();
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"recuperarInfoPes",c);
		}finally{
			db.close();
		}
		return j;
	}
	
	/**
	 * 
	 * @param context
	 * @param idjugador
	 * @return ArrayList<Pes> llista de pesos del jugador, del mes recent al mes antic
	 */
	
	public static ArrayList<Pes> llistaPes(Context context,int idjugador) throws WelvonorException
	{
		ArrayList<Pes> llista = new ArrayList<Pes>();
	    DataBaseHelper dbHelp = new DataBaseHelper(context);
	    SQLiteDatabase db = dbHelp.getReadableDatabase();
	    try
	    {
	    	// Descending data puts the largest value first: stored rows with data 3, 1 and 2 come
	    	// back in the list as 3, 2, 1.
	    	String q = "SELECT * FROM pes_jugador WHERE idjugador = " + Integer.toString(idjugador) + " ORDER BY data DESC";
	    	Cursor c = db.rawQuery(q, null);
	    	// An empty result skips the loop, so a player with no readings gets an empty list,
	    	// never null.
	    	if (c.moveToFirst()) {
	    		do {
	    				Pes j = new Pes( c.getInt(c.getColumnIndex("idjugador")),c.getInt(c.getColumnIndex("data")),c.getInt(c.getColumnIndex("pes")));
	    				Log.v("Pes:",Integer.toString(c.getInt(c.getColumnIndex("pes"))));
	    				llista.add(j);
	    			}while (c.moveToNext());
	    		
	    		}
	    	c.close();
	    	db.close();
	    }
	    catch (Exception e){
	    	throw new WelvonorException(0,"llistaPes",context); 
	    }finally{
	    	 db.close();
	    }
		return llista;
	}
	
	public static void eliminarPes(Pes p,Context context) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
	    SQLiteDatabase db = dbHelp.getWritableDatabase();
	    Log.v("NotaJugador","Eliminar Nota");
	    try
	    {
	    	// Removes every row with this player and data; p's pes value plays no part in the
	    	// match, and finding no matching row is not an error.
	    	db.delete("pes_jugador", "idjugador="+ Integer.toString(p.getIdjugador()) + " AND data=" + Integer.toString(p.getData()), null);
	    }
	    catch (Exception e){
	    	throw new WelvonorException(0,"Eliminar Pes Jugador",context); 
	    }finally{
	    	 db.close();
	    }
	}

	public int getDifer() {
		return difer;
	}

	public void setDifer(int difer) {
		this.difer = difer;
	}
}
