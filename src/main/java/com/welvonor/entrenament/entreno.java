/*
 * Holds one training: team, start date and time as ints, duration, notes, name, its exercises and
 * its valuations. It also reads trainings and their exercises from SQLite. llistaExercicis is
 * static, so entrenaments can call it for each row it reads. RecuperarInfoEntreno loads a single
 * training by id and fills its exercises through llistaExercicis. Every read opens and closes its
 * own database through DataBaseHelper, and each nested lookup opens another one. Failures are
 * rethrown as WelvonorException with code 0 and the method name.
 */
package com.welvonor.entrenament;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;

import java.util.ArrayList;

public class entreno {
	private int identreno;
	private int idequip;
	private int data_inici;
	private int hora_inici;
	private int duracio;
	/**
	 * Filled from the column observacions.
	 */
	private String observacio;
	private String nom;
	private ArrayList<exercici_entreno> exercicis;
	/**
	 * Every loader in this package passes null here, so only setValoracions or the constructor can
	 * fill it.
	 */
	private ArrayList<valoracio_entreno> valoracions;
	
	/**
	 * Leaves the ints at 0 and the references null. RecuperarInfoEntreno returns an object in this
	 * state when no row matches.
	 */
	public entreno(){}
	
	public entreno (int identreno,int idequip,int data_inici,int hora_inici,int duracio,String observacio,String nom,ArrayList<exercici_entreno> exercicis, ArrayList<valoracio_entreno> valoracions){
		this.identreno=identreno;
		this.idequip=idequip;
		this.data_inici=data_inici;
		this.hora_inici=hora_inici;
		this.duracio=duracio;
		this.observacio=observacio;
		this.nom=nom;
		this.exercicis=exercicis;
		this.valoracions=valoracions;
	}
	public int getIdentreno() {
		return identreno;
	}
	public void setIdentreno(int identreno) {
		this.identreno = identreno;
	}
	public int getIdequip() {
		return idequip;
	}
	public void setIdequip(int idequip) {
		this.idequip = idequip;
	}
	public int getData_inici() {
		return data_inici;
	}
	public void setData_inici(int data_inici) {
		this.data_inici = data_inici;
	}
	public int getDuracio() {
		return duracio;
	}
	public void setDuracio(int duracio) {
		this.duracio = duracio;
	}
	public String getObservacio() {
		return observacio;
	}
	public void setObservacio(String observacio) {
		this.observacio = observacio;
	}
	public ArrayList<exercici_entreno> getExercicis() {
		return exercicis;
	}
	public void setExercicis(ArrayList<exercici_entreno> exercicis) {
		this.exercicis = exercicis;
	}
	public ArrayList<valoracio_entreno> getValoracions() {
		return valoracions;
	}
	public void setValoracions(ArrayList<valoracio_entreno> valoracions) {
		this.valoracions = valoracions;
	}
	
	public int getHora_inici() {
		return hora_inici;
	}

	public void setHora_inici(int hora_inici) {
		this.hora_inici = hora_inici;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	/**
	 * Reads all exercici_entreno rows whose identreno equals ident, in whatever order SQLite
	 * returns them, since there is no ORDER BY. It returns an empty list, never null, when none
	 * match.
	 */
	public static ArrayList<exercici_entreno> llistaExercicis(Context context, int ident) throws WelvonorException{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		ArrayList<exercici_entreno> exercicis = new ArrayList<exercici_entreno>();
		try{
			
			String q = "SELECT * FROM exercici_entreno " +
					"WHERE identreno="+ Integer.toString(ident);
						
			// Each row then opens further connections for its exercici while this cursor is still
			// open.
			Cursor c = db.rawQuery(q, null);
			if (c.moveToFirst()){				
				do {		
					// Each row triggers a further lookup of its exercici by idexercici. The nested
					// lookup also throws WelvonorException, which the catch here wraps again.
					exercici_entreno e = new exercici_entreno(c.getInt(c.getColumnIndex("idexeent")),
							c.getInt(c.getColumnIndex("identreno")),
			    			c.getInt(c.getColumnIndex("idexercici")),
			    			c.getString(c.getColumnIndex("nom")),
			    			c.getInt(c.getColumnIndex("repeticions")),
			    			c.getInt(c.getColumnIndex("series")),
			    			c.getInt(c.getColumnIndex("duracio")),
			    			c.getInt(c.getColumnIndex("recuperacio")),
			    			exercici.recuperarInfoExercici(c.getInt(c.getColumnIndex("idexercici")),context));
					exercicis.add(e);
					Log.v("llistaExercicis", "e "+Integer.toString(e.getIdexeent()));
				   } while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			throw new WelvonorException(0,"llistaExercicis", context);
		} finally {
			db.close();
		}		
		return exercicis;
	}
	
	/**
	 * This instance method ignores the object's own fields and returns a new entreno. It does not
	 * check actiu, so a soft-deleted training is still returned.
	 */
	public entreno RecuperarInfoEntreno(Context context, int ident) throws WelvonorException{
		
		DataBaseHelper dbh = new DataBaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		entreno e = new entreno();
		
		try{
			
			String q = "SELECT * FROM entrenament WHERE identreno="+ Integer.toString(ident);
			Log.v("RecuperarInfoEntreno", Integer.toString(ident));
			
			Cursor c = db.rawQuery(q, null);
			// With no row, e keeps the blank object built above (identreno 0) rather than becoming
			// null.
			if (c.moveToFirst()){															
				e = new entreno(c.getInt(c.getColumnIndex("identreno")),
						c.getInt(c.getColumnIndex("idequip")),
						c.getInt(c.getColumnIndex("data_inici")),
						c.getInt(c.getColumnIndex("hora_inici")),
		    			c.getInt(c.getColumnIndex("duracio")),
		    			c.getString(c.getColumnIndex("observacions")),
		    			c.getString(c.getColumnIndex("nom")),
		    			llistaExercicis(context, ident),
		    			null);
				
			}
			c.close();
		} catch (Exception ex) {
			throw new WelvonorException(0,"RecuperarInfoEntreno", context);
		} finally {
			db.close();
		}		
		return e;
	}
}
