/*
 * Holds a competicio (id, nom, descripcio and a competicio_sistema number) and maps it to the
 * competicio table, whose actiu column marks rows as live (1) or removed (0). Each static method
 * opens its own database through DataBaseHelper, runs one query, update or insert, and closes the
 * database in a finally block, wrapping any exception in WelvonorException with a label and the
 * Context. Inserts start rows as active, reads return only active rows, and removal just clears
 * actiu, so rows are never deleted here.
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

public class competicio {
	
	private int idCompeticio;
	private String nom;
	private String descripcio;
	/**
	 * Stored as-is in the competicio_sistema column; nothing in this class interprets the number.
	 */
	private int competicio_sistema;
	
	/**
	 * Leaves the ints at 0 and the texts null until the setters fill them.
	 */
	public competicio(){
		
	}
	
	/**
	 * Objects carry no actiu flag, so a built competicio does not show whether it is active; the
	 * read methods here only return active ones.
	 */
	public competicio(int idcompeticio, String nom, String descripcio,int competicio_sistema)
	{
		this.idCompeticio = idcompeticio;
		this.nom = nom;
		this.descripcio = descripcio;
		this.competicio_sistema = competicio_sistema;
	}
	
	public int getIdCompeticio() {
		return idCompeticio;
	}
	
	public void setIdCompeticio(int idCompeticio) {
		this.idCompeticio = idCompeticio;
	}
	
	public String getNom() {
		return nom;
	}
	
	public void setNom(String nom) {
		this.nom = nom;
	}
	
	public String getDescripcio() {
		return descripcio;
	}
	
	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}
	
	public int getCompeticio_Sistema(){
		return competicio_sistema;
	}
	
	public void setCompeticio_Sistema(int competicio_sistema){
		this.competicio_sistema = competicio_sistema;
	}
	
	/**
	 * 
	 * @param ident identificador de la competicio que es vols mostrar.
	 * @return La competicio activa amb aquest identificador, o null si no n'hi ha cap
	 * @throws WelvonorException
	 */
	
	public static competicio recuperarInfoCompeticio(int ident, Context c) throws WelvonorException
	{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		competicio comp = null;
		try
		{
			// Filtering on actiu = 1 means a competicio marked inactive by eliminarCompeticio
			// returns null here even though its row still exists.
			String q = "SELECT * FROM competicio AS C WHERE C.idcompeticio = " + Integer.toString(ident)
					+ " AND actiu = " + Integer.toString(1);
			Cursor c1 = db.rawQuery(q, null);
			if (c1.moveToFirst())
			{
				comp = new competicio(
						c1.getInt(c1.getColumnIndex("idcompeticio")),
						c1.getString(c1.getColumnIndex("nom")), 
						c1.getString(c1.getColumnIndex("descripcio")),
						c1.getInt(c1.getColumnIndex("competicio_sistema")));
			}
			c1.close();
		}
		catch (Exception e)
		{
			// Any exception from the query or the cursor reads is replaced by WelvonorException,
			// and the finally block still closes the database.
			throw new WelvonorException(0,"RecuperarInfoCompeticio",c);
		}finally{
			db.close();
		}
		return comp;
	}
	
	/**
	 * 
	 * @param idcompeticio identificador de la competicio que es vol actualitzar
	 * @return nombre de files actualitzades
	 * @throws WelvonorException
	 */
	
	public static int actualitzaCompeticio(int idcompeticio,String nom, String descripcio,int competicio_sistema,Context c) throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getWritableDatabase();
		int affected;
		try
		{
	        ContentValues cv = new ContentValues();
	        cv.put("nom",nom);
	        cv.put("descripcio", descripcio);
	        cv.put("competicio_sistema", competicio_sistema);
	        // The where clause ignores actiu, so an inactive competicio is updated too; an id with
	        // no row updates nothing and returns 0.
	        affected = db.update("competicio", cv, "idcompeticio=" + idcompeticio, null);
	        db.close();
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"ActualitzarInfoCompeticio",c);
		}finally{
			db.close();
		}
		return affected;
	}
	
	public static void insertaCompeticio(int idcompeticio,String nom, String descripcio,int competicio_sistema,Context c) throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getWritableDatabase();
		try{
	        ContentValues cv = new ContentValues();
	        cv.put("nom",nom);
	        cv.put("descripcio", descripcio);
	        cv.put("competicio_sistema", competicio_sistema);
	        // New rows start active so that llistaCompeticions and recuperarInfoCompeticio can
	        // return them.
	        cv.put("actiu", 1);
	        int rowId = (int) db.insert("competicio", null, cv);
	        db.close();
		}
		catch (Exception e)
		{
			throw new WelvonorException(0,"InsertarCompeticio",c);
		}finally{
			db.close();
		}
	}
	
	/**
	 * 
	 * @param context
	 * @return ArrayList<competicio> llista de Competicions actives que hi ha a la base de dades
	 */
	
	public static ArrayList<competicio> llistaCompeticions(Context context) throws WelvonorException
	{
		ArrayList<competicio> llista = new ArrayList<competicio>();
	    DataBaseHelper dbHelp = new DataBaseHelper(context);
	    SQLiteDatabase db = dbHelp.getReadableDatabase();
	    try
	    {
	    	// No ORDER BY, so the list follows whatever order SQLite returns; an empty table or no
	    	// active rows gives an empty list, not null.
	    	String q = "SELECT * FROM competicio WHERE actiu = " + Integer.toString(1);
	    	Cursor c = db.rawQuery(q, null);
	    	if (c.moveToFirst()) {
	    		do {
	    				competicio r = new competicio( c.getInt(c.getColumnIndex("idcompeticio")),
	    						c.getString(c.getColumnIndex("nom")),
	    						c.getString(c.getColumnIndex("descripcio")),
	    						c.getInt(c.getColumnIndex("competicio_sistema")));
	    				Log.v("LlistaCompeticio",c.getString(c.getColumnIndex("nom")));
	    				llista.add(r);
	    			}while (c.moveToNext());
	    		
	    		}
	    	c.close();
	    	db.close();
	    }
	    catch (Exception e){
	    	throw new WelvonorException(0,"LlistatCompeticio",context); 
	    }finally{
	    	 db.close();
	    }
		return llista;
	}
	
	// La competicio no s'esborra: nomes es marca com a inactiva
	public static void eliminarCompeticio(competicio c,Context context) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
	    SQLiteDatabase db = dbHelp.getWritableDatabase();
	    Log.v("Competicio","Eliminar Competicio");
	    try
	    {
	    	ContentValues cv_equ = new ContentValues();
	        // Setting actiu to 0 hides the competicio from both read methods in this class while
	        // leaving it reachable by actualitzaCompeticio.
	        cv_equ.put("actiu", 0);
	    	db.update("competicio", cv_equ,"idcompeticio="+Integer.toString(c.getIdCompeticio()), null);
	    }
	    catch (Exception e){
	    	throw new WelvonorException(0,"Eliminar Competicio",context); 
	    }finally{
	    	 db.close();
	    }
	}
	
}
