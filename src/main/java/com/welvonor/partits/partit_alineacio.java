/*
 * Stores and queries the player assigned to each position of a match lineup, kept in table
 * partit_alineacio and keyed by idpartit and iddemarcacio. Every static method opens its own
 * database through DataBaseHelper, runs one statement, closes the database in a finally block and
 * rethrows any exception as a WelvonorException, so the calls share no state and need no order.
 * Lookups return 0 or false when nothing matches, and the write methods leave the choice between
 * insert and update to the caller.
 */
package com.welvonor.partits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class partit_alineacio {
	/**
	 * idjugador is filled from column idpersona and tipo_sistema from column competicio_sistema,
	 * while the other two mirror columns of the same name.
	 */
	private int idpartit,iddemarcacio,idjugador,tipo_sistema;
	
	public partit_alineacio(int idpartit,int iddemarcacio,int idjugador,int tipo_sistema){
		this.idpartit=idpartit;
		this.iddemarcacio=iddemarcacio;
		this.idjugador=idjugador;
		this.tipo_sistema=tipo_sistema;
	}

	/**
	 * @return the idpartit
	 */
	public int getIdpartit() {
		return idpartit;
	}

	/**
	 * @param idpartit the idpartit to set
	 */
	public void setIdpartit(int idpartit) {
		this.idpartit = idpartit;
	}

	/**
	 * @return the iddemarcacio
	 */
	public int getIddemarcacio() {
		return iddemarcacio;
	}

	/**
	 * @param iddemarcacio the iddemarcacio to set
	 */
	public void setIddemarcacio(int iddemarcacio) {
		this.iddemarcacio = iddemarcacio;
	}

	/**
	 * @return the idjugador
	 */
	public int getIdjugador() {
		return idjugador;
	}

	/**
	 * @param idjugador the idjugador to set
	 */
	public void setIdjugador(int idjugador) {
		this.idjugador = idjugador;
	}
	
	/**
	 * Reports whether position iddemarcacio of match idpartit already has a row; getCount over the
	 * whole result decides, so duplicate rows still give true.
	 */
	public static boolean comprovaPartitAlineacio(int idpartit,int iddemarcacio,Context c) throws WelvonorException{
		
		boolean existeix = false;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor=null;
		
		Log.v("comprovaPartitAlineacio",Integer.toString(idpartit)+" "+Integer.toString(iddemarcacio));
		
		try{
			//Query
			String q ="SELECT * FROM partit_alineacio WHERE idpartit = "+Integer.toString(idpartit)+
					" AND iddemarcacio = "+Integer.toString(iddemarcacio);
			cursor = db.rawQuery(q, null);
			if (cursor.getCount()>0) existeix=true;
			else existeix=false;
			
			Log.v("comprovaPartitAlineacio",Boolean.toString(existeix));
			cursor.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"comprovaPartitAlineacio",c);
		}finally{
			db.close();
		}
		return existeix;
		
	}
	
	/**
	 * Returns the idpersona of the first row found for the match and position, or 0 when the slot
	 * is empty, so a caller cannot tell an empty slot from a player stored with id 0.
	 */
	public static int comprovaPartitAlineacioJugador(int idpartit,int iddemarcacio,Context c) throws WelvonorException{
		
		int idjugador = 0;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor=null;
		
		Log.v("comprovaPartitAlineacio",Integer.toString(idpartit)+" "+Integer.toString(iddemarcacio));
		
		try{
			//Query
			String q ="SELECT * FROM partit_alineacio WHERE idpartit = "+Integer.toString(idpartit)+
					" AND iddemarcacio = "+Integer.toString(iddemarcacio);
			cursor = db.rawQuery(q, null);
			if (cursor.moveToFirst()){
				idjugador=cursor.getInt(cursor.getColumnIndex("idpersona"));		
			}
			cursor.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"comprovaPartitAlineacio",c);
		}finally{
			db.close();
		}
		return idjugador;
		
	}
	
	/**
	 * Reverse lookup of comprovaPartitAlineacioJugador: gives the iddemarcacio where player
	 * idjugador stands in match idpartit, or 0 when the player is not in that lineup; with several
	 * rows only the first is read.
	 */
	public static int comprovaJugadorAlineacio(int idpartit,int idjugador,Context c) throws WelvonorException{
		
		int idposicio = 0;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor=null;
		
		Log.v("comprovaPartitAlineacio",Integer.toString(idpartit)+" "+Integer.toString(idjugador));
		
		try{
			//Query
			String q ="SELECT * FROM partit_alineacio WHERE idpartit = "+Integer.toString(idpartit)+
					" AND idpersona = "+Integer.toString(idjugador);
			cursor = db.rawQuery(q, null);
			if (cursor.moveToFirst()){
				idposicio=cursor.getInt(cursor.getColumnIndex("iddemarcacio"));		
			}
			cursor.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"comprovaPartitAlineacio",c);
		}finally{
			db.close();
		}
		return idposicio;
		
	}

	/**
	 * Runs the same query as comprovaPartitAlineacioJugador and returns the same value: idpersona
	 * of the first matching row, or 0.
	 */
	public static int recuperarJugadorPartitAlineacio(int idpartit,int iddemarcacio,Context c) throws WelvonorException{
		
		int idjugador = 0;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cursor=null;
		
		try{
			//Query
			String q ="SELECT * FROM partit_alineacio WHERE idpartit = "+Integer.toString(idpartit)+
					" AND iddemarcacio = "+Integer.toString(iddemarcacio);
			cursor = db.rawQuery(q, null);
			if (cursor.moveToFirst()){
				idjugador=cursor.getInt(cursor.getColumnIndex("idpersona"));	
				Log.v("EOOOOOOOOOOO",Integer.toString(idjugador)+" "+Integer.toString(idpartit)+" "+Integer.toString(iddemarcacio));
			}
			cursor.close();
			db.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"recuperarJugadorPartitAlineacio",c);
		}finally{
			db.close();
		}
		return idjugador;
		
	}
	
	/**
	 * Adds one lineup row without checking for an existing one, so whether a second row for an
	 * occupied slot is stored depends on the table's own constraints.
	 */
	public static void insertaPartitAlineacio(int idpartit,int iddemarcacio,int idjugador,Context c) throws WelvonorException{
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getWritableDatabase();
		ContentValues cv_insetaMapa=null;
		int clau=0;
		Log.v("insertaPartitAlineacio",Integer.toString(idpartit)+Integer.toString(iddemarcacio)+Integer.toString(idjugador));
		try{
			cv_insetaMapa= new ContentValues();
			cv_insetaMapa.put("idpartit", idpartit);
			cv_insetaMapa.put("iddemarcacio", iddemarcacio);
			cv_insetaMapa.put("idpersona", idjugador);
			// SQLiteDatabase.insert reports failure by returning -1 instead of throwing, so a
			// rejected row is not turned into a WelvonorException.
			clau=(int) db.insert("partit_alineacio", null, cv_insetaMapa);
			db.close();
		}catch(Exception ex){
			ex.printStackTrace();
			throw new WelvonorException(0,"insertaPartitAlineacio",c);
		}finally{
			db.close();
		}
	}
	
	/**
	 * Overwrites idpersona of the row matching idpartit and iddemarcacio; the two key columns are
	 * rewritten with the values they already match, and when no row matches nothing changes, so a
	 * new slot must go through insertaPartitAlineacio.
	 */
	public static void actualitzaPartitAlineacio(int idpartit,int iddemarcacio,int idjugador,Context c) throws WelvonorException{
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getWritableDatabase();
		ContentValues cv_insetaMapa=null;
		Log.v("actualitzaPartitAlineacio",Integer.toString(idpartit)+Integer.toString(iddemarcacio)+Integer.toString(idjugador));
		try{
			cv_insetaMapa= new ContentValues();
			cv_insetaMapa.put("idpartit", idpartit);
			cv_insetaMapa.put("iddemarcacio", iddemarcacio);
			cv_insetaMapa.put("idpersona", idjugador);
			db.update("partit_alineacio", cv_insetaMapa, "idpartit="+Integer.toString(idpartit)+" AND "+
					"iddemarcacio="+Integer.toString(iddemarcacio), null);
			db.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"actualitzaPartitAlineacio",c);
		}finally{
			db.close();
		}
	}
	
	/**
	 * Lists every lineup slot of match idpartit, one element per row, or an empty list when there
	 * are none.
	 */
	public static ArrayList<partit_alineacio> llistaPartitAlineacio(int idpartit,Context context) throws WelvonorException{
		
		ArrayList<partit_alineacio> llista = new ArrayList<partit_alineacio>();
		
		//Obrim la base de dades
		DataBaseHelper dbHelp=new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
			
		try{
			//Query
			String q = "SELECT * FROM partit_alineacio AS PA, partit AS P "
					+" WHERE PA.idpartit = "+Integer.toString(idpartit)
					+" AND PA.idpartit = P.idpartit AND "
					+"P.actiu = "+Integer.toString(1);
			Cursor c = db.rawQuery(q, null);
			if (c.moveToFirst()){
				do{
					// competicio_sistema must come from one of the two joined tables; if it is
					// absent, getColumnIndex returns -1, the read fails and a WelvonorException
					// results.
					partit_alineacio p= new partit_alineacio(
							c.getInt(c.getColumnIndex("idpartit")),									
							c.getInt(c.getColumnIndex("iddemarcacio")), 
							c.getInt(c.getColumnIndex("idpersona")),
							c.getInt(c.getColumnIndex("competicio_sistema"))
							);
					llista.add(p);
				}while(c.moveToNext());
			}
			c.close();
			db.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"llistaPartitAlineacio",context);
		}
		finally{
			db.close();
		}
		return llista;
	}
	
	/**
	 * Lists every lineup slot held by player idpersona across active matches; the extra join on
	 * competicio also drops matches whose idcompeticio has no competicio row, and a player in
	 * several positions of one match yields one element per position.
	 */
	public static ArrayList<partit_alineacio> llistaPartitsAlineacioJugador(int idpersona,Context context) throws WelvonorException{
		
		ArrayList<partit_alineacio> llista = new ArrayList<partit_alineacio>();
		
		//Obrim la base de dades
		DataBaseHelper dbHelp=new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
			
		try{
			//Query
			String q = "SELECT * FROM partit_alineacio AS PA, partit AS P, "
					+"competicio AS C WHERE "
					+"idpersona = "+Integer.toString(idpersona)
					+" AND PA.idpartit = P.idpartit AND "
					+"C.idcompeticio = P.idcompeticio AND "
					+"P.actiu = "+Integer.toString(1);
			Cursor c = db.rawQuery(q, null);
			if (c.moveToFirst()){
				do{
					partit_alineacio p= new partit_alineacio(
							c.getInt(c.getColumnIndex("idpartit")),									
							c.getInt(c.getColumnIndex("iddemarcacio")), 
							c.getInt(c.getColumnIndex("idpersona")),
							c.getInt(c.getColumnIndex("competicio_sistema"))
							);
					llista.add(p);
				}while(c.moveToNext());
			}
			c.close();
			db.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"llistaPartitAlineacio",context);
		}
		finally{
			db.close();
		}
		return llista;
	}

	/**
	 * Physically deletes the lineup row for one position, unlike borrarPartit, which only sets
	 * actiu to 0; deleting a slot that does not exist raises no error.
	 */
	public static void borrarPosicioPartitAlineacio(int idpartit, int iddemarcacio,Context c) throws WelvonorException{
		
		DataBaseHelper dbHelp=new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		
		Log.v("borrarPosicioPartitAlineacio","iddemarcacio");
		
		try{
			db.delete("partit_alineacio", "idpartit="+Integer.toString(idpartit)+" AND "+
					"iddemarcacio="+Integer.toString(iddemarcacio), null);
		}catch(Exception ex){
			throw new WelvonorException(0,"llistaEntrenos",c);
		}
		finally{
			db.close();
		}
	}
	
	/**
	 * @return the tipo_sistema
	 */
	public int getTipo_sistema() {
		return tipo_sistema;
	}

	/**
	 * @param tipo_sistema the tipo_sistema to set
	 */
	public void setTipo_sistema(int tipo_sistema) {
		this.tipo_sistema = tipo_sistema;
	}
}
