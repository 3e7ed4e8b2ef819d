/*
 * Represents one exercise placed in a training: the exercici_entreno row with repetitions, series,
 * duration and recovery, plus the exercici it refers to. borrarExercici deletes a row using the
 * context stored in this object. recuperarInfoExercici takes its context as a parameter and
 * returns a new object. Both open their own database and close it in finally.
 */
package com.welvonor.entrenament;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.exercici;

public class exercici_entreno {
	private int idexeent;
	private int identreno;
	private int idexercici;
	private String nom;
	private int repeticions;
	private int series;
	private int duracio;
	private int recuperacio;
	/**
	 * Filled by exercici.recuperarInfoExercici from idexercici when loaded. It stays null on a
	 * blank object.
	 */
	private exercici ex;
	/**
	 * Only borrarExercici reads this. The nine-argument constructor used by the loaders does not
	 * set it, so such objects need setContext before a delete.
	 */
	private Context context;
	
	public exercici_entreno(){}

	public exercici_entreno(Context context){
		this.context=context;
	}
	
	public exercici_entreno(int idexeent, int identreno, int idexercici,
			String nom, int repeticions, int series, int duracio,int recuperacio, exercici ex) {
		
		this.idexeent = idexeent;
		this.identreno = identreno;
		this.idexercici = idexercici;
		this.nom = nom;
		this.repeticions = repeticions;
		this.series = series;
		this.duracio = duracio;
		this.recuperacio = recuperacio;
		this.ex=ex;
	}
	
	public int getIdexercici() {
		return idexercici;
	}

	public void setIdexercici(int idexercici) {
		this.idexercici = idexercici;
	}

	public String getNom() {
		return nom;
	}

	public void setNom(String nom) {
		this.nom = nom;
	}

	public int getRepeticions() {
		return repeticions;
	}

	public void setRepeticions(int repeticions) {
		this.repeticions = repeticions;
	}

	public int getSeries() {
		return series;
	}

	public void setSeries(int series) {
		this.series = series;
	}

	public int getDuracio() {
		return duracio;
	}

	public void setDuracio(int duracio) {
		this.duracio = duracio;
	}

	public int getIdexeent() {
		return idexeent;
	}

	public void setIdexeent(int idexeent) {
		this.idexeent = idexeent;
	}

	public int getIdentreno() {
		return identreno;
	}

	public void setIdentreno(int identreno) {
		this.identreno = identreno;
	}
	
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	public int getRecuperacio() {
		return recuperacio;
	}

	public void setRecuperacio(int recuperacio) {
		this.recuperacio = recuperacio;
	}

	public exercici getEx() {
		return ex;
	}

	public void setEx(exercici ex) {
		this.ex = ex;
	}

	/**
	 * Deletes the row whose idexeent equals e's, not this object's. This instance only supplies
	 * the context. The affected row count is ignored, so a missing row raises no error. Unlike
	 * trainings, the row is physically removed.
	 */
	public void borrarExercici (exercici_entreno e) throws WelvonorException{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("entrenament", "borrarExercici" );
		try{
			
			db.delete("exercici_entreno","idexeent="+Integer.toString(e.getIdexeent()),null);
						
		} catch (Exception e1) {
			throw new WelvonorException(0,"llistaEntrenos", context);
		} finally {
			db.close();
		}		
	}
	
	/**
	 * Looks the row up by the link id idexeent, not by idexercici. With no row, the result is a
	 * blank object with zero fields and a null ex.
	 */
	public exercici_entreno recuperarInfoExercici(Context context, int ident) throws WelvonorException{
		
			DataBaseHelper dbh = new DataBaseHelper(context);
			SQLiteDatabase db = dbh.getReadableDatabase();
			exercici_entreno e = new exercici_entreno();
			// The cursor is declared outside try so that finally closes it both on success and
			// when building the object throws.
			Cursor c = null;
			
			try{
				
				String q = "SELECT * FROM exercici_entreno WHERE idexeent="+ Integer.toString(ident);
				c = db.rawQuery(q, null);
				if (c.moveToFirst()){															
					e = new exercici_entreno(c.getInt(c.getColumnIndex("idexeent")),
							c.getInt(c.getColumnIndex("identreno")),
							c.getInt(c.getColumnIndex("idexercici")),
							c.getString(c.getColumnIndex("nom")),
			    			c.getInt(c.getColumnIndex("repeticions")),
			    			c.getInt(c.getColumnIndex("series")),
			    			c.getInt(c.getColumnIndex("duracio")),
			    			c.getInt(c.getColumnIndex("recuperacio")),
			    			exercici.recuperarInfoExercici(c.getInt(c.getColumnIndex("idexercici")),context));
					
				}
			} catch (Exception ex) {
				throw new WelvonorException(0,"RecuperarInfoEntreno", context);
			} finally {
				if (c != null) {
					c.close();
				}
				db.close();
			}		
			return e;
		}
}
