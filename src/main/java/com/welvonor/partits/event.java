package com.welvonor.partits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

public class event {
	private int idevent;
	private String nom;
	private int event_sistema;
	private String descripcio;
	
	public event(){}
	
	public event(int idevent,String nom,int event_sistema,String descripcio){
		this.idevent=idevent;
		this.nom=nom;
		this.event_sistema=event_sistema;
		this.descripcio=descripcio;
	}
	
	/**
	 * @return the idevent
	 */
	public int getIdevent() {
		return idevent;
	}

	/**
	 * @param idevent the idevent to set
	 */
	public void setIdevent(int idevent) {
		this.idevent = idevent;
	}

	/**
	 * @return the nom
	 */
	public String getNom() {
		return nom;
	}

	/**
	 * @param nom the nom to set
	 */
	public void setNom(String nom) {
		this.nom = nom;
	}

	/**
	 * @return the event_sistema
	 */
	public int getEvent_sistema() {
		return event_sistema;
	}

	/**
	 * @param event_sistema the event_sistema to set
	 */
	public void setEvent_sistema(int event_sistema) {
		this.event_sistema = event_sistema;
	}

	/**
	 * @return the descripcio
	 */
	public String getDescripcio() {
		return descripcio;
	}

	/**
	 * @param descripcio the descripcio to set
	 */
	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	

	
	/**
	 * Loads the event row whose idevent equals ident, or returns null when no row matches. Any
	 * failure, including a missing column, becomes a WelvonorException, and the database is
	 * closed in every case.
	 */
	public event RecuperarInfoEvent(Context c,int ident) throws WelvonorException{
		
		event e = null;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cu = null;
		try{
			//Query
			String q = "SELECT * FROM event WHERE idevent=" + Integer.toString(ident);
			cu = db.rawQuery(q, null);	
			
			// Only the first row is read, so any further rows with the same id are ignored.
			if (cu.moveToFirst()){
				e = new event(
							cu.getInt(cu.getColumnIndex("idevent")), 
							cu.getString(cu.getColumnIndex("nom")), 
							cu.getInt(cu.getColumnIndex("event_sistema")),							
							cu.getString(cu.getColumnIndex("descripcio"))
									);
			}
		}catch(Exception ex){
			throw new WelvonorException(0,"RecuperarInfoEvent",c);
		}
		finally{
			if (cu != null) {
				cu.close();
			}
			db.close();
		}
		return e;
	}
}
