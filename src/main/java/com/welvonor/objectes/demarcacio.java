/*
 * Reads demarcacio rows into objects without setters and manages the jugador_demarcacio table,
 * where each row pairs an idjugador with an iddemarcacio and a valoracio. Every static method
 * opens its own database through DataBaseHelper, builds its SQL or where clause from the int
 * arguments, and closes the database in a finally block, turning any exception into
 * WelvonorException. To store a valoracio, a caller can use comprovaJugadorDemarcacio to see
 * whether the pair exists and then call actualitzaJugadorDemarcacio or insertaJugadorDemarcacio,
 * since neither checks on its own.
 */
package com.welvonor.objectes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class demarcacio {
	
	/**
	 * No setters exist, so a demarcacio keeps the values given at construction, or 0 and null from
	 * the empty constructor.
	 */
	private int idDemarcacio;
	private String nom;
	private String descripcio;
	private int idLineaDemrcacio;
	
	public demarcacio(){
		
	}
	
	public demarcacio(int id, String nom, String descripcio,int idLineaDemarcacio)
	{
		this.idDemarcacio = id;
		this.nom = nom;
		this.descripcio = descripcio;
		this.idLineaDemrcacio = idLineaDemarcacio;
	}
	
	public int getIdDemarcacio() {
		return idDemarcacio;
	}
	
	public String getNom() {
		return nom;
	}

	public String getDescripcio() {
		return descripcio;
	}

	public int getIdLineaDemarcacio() {
		return idLineaDemrcacio;
	}
	
	public static demarcacio recuperarInfoDemarcacio(int ident, Context c) throws WelvonorException
	{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		demarcacio r = null;
		try
		{
			// The demarcacio table is only read in this class; an id with no row leaves r null.
			String q = "SELECT * FROM demarcacio AS D WHERE D.iddemarcacio = " + Integer.toString(ident);
			Cursor c1 = db.rawQuery(q, null);
			if (c1.moveToFirst())
			{
				r = new demarcacio(
						c1.getInt(c1.getColumnIndex("iddemarcacio")),
						c1.getString(c1.getColumnIndex("nom")), 
						c1.getString(c1.getColumnIndex("descripcio")),
						c1.getInt(c1.getColumnIndex("idlinea_demarcacio")));
			}
			c1.close();
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"RecuperarInfoDemarcacio",c);
		}finally{
			db.close();
		}
		return r;
	}
	
	public static int recuperarValoracioDemarcacioJugador(int iJugador,int idDemarcacio, Context c) throws WelvonorException
	{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		// Stays 0 when no jugador_demarcacio row exists, so a caller cannot tell a missing link
		// from a stored valoracio of 0.
		int valoracio = 0;
		try
		{
			String q = "SELECT * FROM jugador_demarcacio AS JD WHERE JD.idjugador = " + Integer.toString(iJugador) + " AND JD.iddemarcacio = " + Integer.toString(idDemarcacio);
			Cursor c1 = db.rawQuery(q, null);
			
			if (c1.moveToFirst())
			{
				valoracio = c1.getInt(c1.getColumnIndex("valoracio"));
			}
			c1.close();
			db.close();
			
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"RecuperarValoracioJugadorDemarcacio",c);
		}finally{
			db.close();
		}
		return valoracio;
		
	}
	
	public static int actualitzaJugadorDemarcacio(int idjugador,int iddemarcacio,int valoracio, Context c) throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getWritableDatabase();
		int affected;
		try
		{
	        ContentValues cv = new ContentValues();
	        cv.put("valoracio",valoracio);
	        
	        // Only valoracio changes; with no row for this idjugador and iddemarcacio pair the
	        // update touches nothing and returns 0, so the caller must insert instead.
	        affected = db.update("jugador_demarcacio", cv, "idjugador=" + idjugador + " AND iddemarcacio=" + iddemarcacio, null);
	        db.close();
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"RecuperarInfoDemarcacio",c);
		}finally{
			db.close();
		}
		return affected;
	}
	
	public static void insertaJugadorDemarcacio(int idjugador,int iddemarcacio,int valoracio, Context c) throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	        ContentValues cv = new ContentValues();
	        cv.put("valoracio",valoracio);
	        // Does not look for an existing row first; comprovaJugadorDemarcacio is the check
	        // available for that.
	        cv.put("idjugador", idjugador);
	        cv.put("iddemarcacio", iddemarcacio);
	        int rowId = (int) db.insert("jugador_demarcacio", null, cv);
	        db.close();
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"RecuperarInfoDemarcacio",c);
		}finally{
			db.close();
		}
	}
	
	public static boolean comprovaJugadorDemarcacio(int idjugador,int iddemarcacio,Context c) throws WelvonorException{
		boolean exists = false;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try{
			Cursor cursor = db.rawQuery("SELECT * FROM jugador_demarcacio WHERE idjugador = " + Integer.toString(idjugador) + " AND iddemarcacio = " 
					+ Integer.toString(iddemarcacio), null);
			// Any matching row counts, so the result is true even for a link whose valoracio is 0,
			// unlike llistaDemarcacionsJugador which skips those.
			if(cursor.getCount() > 0){
				exists = true;
			}
			cursor.close();
		}
		catch (Exception e){
			throw new WelvonorException(0,"RecuperarInfoDemarcacio",c);
		}finally{
			db.close();
		}
		return exists;
	}
	
	public static ArrayList<demarcacio> llistaDemarcacions(Context context) throws WelvonorException
	{
		ArrayList<demarcacio> llista = new ArrayList<demarcacio>();
	    DataBaseHelper dbHelp = new DataBaseHelper(context);
	    SQLiteDatabase db = dbHelp.getReadableDatabase();
	    try
	    {
	    	// Returns every demarcacio, with no filter and no ORDER BY, in the order SQLite
	    	// yields; an empty table gives an empty list.
	    	String q = "SELECT * FROM demarcacio AS D";
	    	Cursor c = db.rawQuery(q, null);
	    	if (c.moveToFirst()) {
	    		do {
	    				demarcacio d = new demarcacio( c.getInt(c.getColumnIndex("iddemarcacio")),
	    						c.getString(c.getColumnIndex("nom")), 
	    						c.getString(c.getColumnIndex("descripcio")),
	    						c.getInt(c.getColumnIndex("idlinea_demarcacio")));
	    				Log.v("LlistaDemarcacio",c.getString(c.getColumnIndex("nom")));
	    				llista.add(d);
	    			}while (c.moveToNext());
	    		
	    		}
	    	c.close();
	    }
	    catch (Exception e){
	    	throw new WelvonorException(0,"LlistatDemarcacions",context); 
	    }finally{
	    	 db.close();
	    }
		return llista;
	}
	
	public static ArrayList<Integer> llistaDemarcacionsJugador(Context context,int idjugador) throws WelvonorException
	{
		// Holds iddemarcacio values only, not demarcacio objects; recuperarInfoDemarcacio turns
		// one into a full object.
		ArrayList<Integer> llista = new ArrayList<Integer>();
	    DataBaseHelper dbHelp = new DataBaseHelper(context);
	    SQLiteDatabase db = dbHelp.getReadableDatabase();
	    try
	    {
	    	Log.v("llistaDemarcacionsJugador",Integer.toString(idjugador));
	    	// Only links with valoracio above 0 are kept, sorted ascending: valoracions 5, 0 and 2
	    	// for demarcacions 7, 8 and 9 give [9, 7].
	    	Cursor c = db.rawQuery("SELECT * FROM jugador_demarcacio WHERE idjugador = " + Integer.toString(idjugador)+
	    			" AND valoracio > " + Integer.toString(0) + " ORDER BY valoracio", null);
	    	if (c.moveToFirst()) {
	    		do {
	    			llista.add(c.getInt(c.getColumnIndex("iddemarcacio")));
	    			}while (c.moveToNext());
	    		}
	    	c.close();
	    }
	    catch (Exception e){
	    	throw new WelvonorException(0,"LlistatDemarcacions",context); 
	    }finally{
	    	 db.close();
	    }
		return llista;
	}
}
