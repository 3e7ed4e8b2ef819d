package com.welvonor.partits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

/**
 * A match state row with its id, name and description.
 */
public class partit_estat {
	private int idestat;
	private String nom;
	private String descripcio;

	public partit_estat(){}
	public partit_estat(int idestat,String nom,String desc){
		this.idestat=idestat;
		this.nom=nom;
		this.descripcio=desc;
	}
	/**
	 * @return the idestat
	 */
	public int getIdestat() {
		return idestat;
	}

	/**
	 * @param idestat the idestat to set
	 */
	public void setIdestat(int idestat) {
		this.idestat = idestat;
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
	 * Reads the partit_estat row with idestat equal to ide and returns null when no row matches.
	 * Errors become a WelvonorException, and the database is closed afterwards.
	 */
	public partit_estat RecuperarInfoPartitJugador(Context c,int ide) throws WelvonorException{
		
		partit_estat pe = null;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Cursor cu = null;
		try{
			//Query
			String q = "SELECT * FROM partit_estat WHERE idestat=" + Integer.toString(ide);
			cu = db.rawQuery(q, null);	
			
			if (cu.moveToFirst()){
				pe = new partit_estat(
							cu.getInt(cu.getColumnIndex("idestat")), 
							cu.getString(cu.getColumnIndex("nom")), 
							cu.getString(cu.getColumnIndex("descripcio"))
									);
			}
		}catch(Exception ex){
			throw new WelvonorException(0,"RecuperarInfoEntreno",c);
		}
		finally{
			if (cu != null) cu.close();
			db.close();
		}
		return pe;
	}
}
