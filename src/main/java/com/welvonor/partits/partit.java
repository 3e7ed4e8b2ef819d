package com.welvonor.partits;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

/**
 * A match row held as plain data. The load and delete methods open their own database helper and
 * neither read nor change this instance's fields.
 */
public class partit{
	private int idpartit,idequip,idcompeticio,idtemporada,data,hora,rival,estat,local; 
	private String obs;
	
	public partit(){}
	
	public partit(int idpartit,int idequip,int comp,int temp,int data,int hora,int rival,int estat,int local,String obs){
		this.idpartit=idpartit;
		this.idequip=idequip;
		this.idcompeticio=comp;
		this.idtemporada=temp;
		this.data=data;
		this.hora=hora;
		this.rival=rival;
		this.estat=estat;
		this.local=local;
		this.obs=obs;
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
	 * @return the equip
	 */
	public int getIdequip() {
		return idequip;
	}

	/**
	 * @param equip the equip to set
	 */
	public void setIdequip(int idequip) {
		this.idequip = idequip;
	}

	/**
	 * @return the data
	 */
	public int getData() {
		return data;
	}

	/**
	 * @param data the data to set
	 */
	public void setData(int data) {
		this.data = data;
	}

	/**
	 * @return the rival
	 */
	public int getRival() {
		return rival;
	}

	/**
	 * @param rival the rival to set
	 */
	public void setRival(int rival) {
		this.rival = rival;
	}

	/**
	 * @return the estat
	 */
	public int getEstat() {
		return estat;
	}

	/**
	 * @param estat the estat to set
	 */
	public void setEstat(int estat) {
		this.estat = estat;
	}

	/**
	 * @return the competicio
	 */
	public int getIdcompeticio() {
		return idcompeticio;
	}

	/**
	 * @param competicio the competicio to set
	 */
	public void setIdcompeticio(int idcompeticio) {
		this.idcompeticio = idcompeticio;
	}

	/**
	 * @return the temporada
	 */
	public int getIdtemporada() {
		return idtemporada;
	}

	/**
	 * @param temporada the temporada to set
	 */
	public void setIdtemporada(int idtemporada) {
		this.idtemporada = idtemporada;
	}

	/**
	 * @return the local
	 */
	public int getLocal() {
		return local;
	}

	/**
	 * @param local the local to set
	 */
	public void setLocal(int local) {
		this.local = local;
	}

	/**
	 * @return the hora
	 */
	public int getHora() {
		return hora;
	}

	/**
	 * @param hora the hora to set
	 */
	public void setHora(int hora) {
		this.hora = hora;
	}

	/**
	 * @return the obs
	 */
	public String getObs() {
		return obs;
	}

	/**
	 * @param obs the obs to set
	 */
	public void setObs(String obs) {
		this.obs = obs;
	}
		
	/**
	 * Returns the match whose idpartit equals ident, or null when none exists. The query does not
	 * filter on actiu, so a match flagged inactive is still returned. Errors become a
	 * WelvonorException and the database is closed afterwards.
	 */
	public partit RecuperarInfoPartit(Context c,int ident) throws WelvonorException{
		
		partit p = null;
		
		//Obrim la base de dades
		DataBaseHelper dbh=new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try{
			//Query
			String q = "SELECT * FROM partit WHERE idpartit=" + Integer.toString(ident);
			Cursor cu = db.rawQuery(q, null);	
			
			if (cu.moveToFirst()){
				// The observacions column fills the obs field. The getters must stay in the
				// constructor's parameter order, because every argument is an int except the last.
				p = new partit(
					cu.getInt(cu.getColumnIndex("idpartit")),
					cu.getInt(cu.getColumnIndex("idequip")),
					cu.getInt(cu.getColumnIndex("idcompeticio")),
					cu.getInt(cu.getColumnIndex("idtemporada")),
					cu.getInt(cu.getColumnIndex("data")),
					cu.getInt(cu.getColumnIndex("hora")),
					cu.getInt(cu.getColumnIndex("rival")),
					cu.getInt(cu.getColumnIndex("estat")),
					cu.getInt(cu.getColumnIndex("local")),
					cu.getString(cu.getColumnIndex("observacions")));
			}
			cu.close();
		}catch(Exception ex){
			throw new WelvonorException(0,"RecuperarInfoEntreno",c);
		}
		finally{
			db.close();
		}
		
		return p;
		
	}

	/**
	 * Logical delete that sets actiu to 0 instead of removing the row. Queries that filter on
	 * actiu = 1 then skip the match, and rows in other tables stay untouched. Only p's id is used,
	 * and nothing changes if no row has that id.
	 */
	public void borrarPartit(Context context,partit p) throws WelvonorException{
		
		DataBaseHelper dbHelp=new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		ContentValues cv_equ=null;
		Log.v("entrenament","borrarEntreno");
		try{
			/*Baixa logica de la taula partit.
			 * UPDATE:
			 * 		Valor actiu de la taula partit = 0*/
			cv_equ = new ContentValues();
			cv_equ.put("actiu", Integer.valueOf(0));
			db.update("partit", cv_equ, "idpartit="+Integer.toString(p.getIdpartit()), null);
		}catch(Exception ex){
			throw new WelvonorException(0,"llistaEntrenos",context);
		}
		finally{
			db.close();
		}
	}
}
