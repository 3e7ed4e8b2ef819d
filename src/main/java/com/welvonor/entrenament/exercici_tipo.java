/*
 * Maps rows of the exercici table to plain objects and reads them back through DataBaseHelper. An
 * instance built with a Context acts as the query handle, and the two read methods build new
 * objects through the full constructor. llistaTipusExercici returns every active row, and
 * retornaExerciciTipo returns one row by id. Each read opens its own readable database and closes
 * it in a finally block. Any failure is rethrown as a WelvonorException with the generic code.
 */
package com.welvonor.entrenament;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class exercici_tipo {
	private int idexercici;
	private String nom;
	private String descripcio;
	private int sistema;
	private int aerobic;
	private int pilota;
	private int numero_jugadors;
	private int categoria;
	/**
	 * Filled from the column frecuencia_media, not from a column with this field's name.
	 */
	private int freq_cardiaca;
	private int idformacio;
	/**
	 * Used only to open the database and to build the exception; objects built by the other
	 * constructors leave it null and cannot run queries themselves.
	 */
	private Context context;
	
	public exercici_tipo(){}
	
	public exercici_tipo(int idexercici, String nom,String descripcio, int sistema,
			int aerobic,int pilota, int numero_jugadors, int categoria, int freq_cardiaca,
			int idformacio){
		this.idexercici=idexercici;
		this.nom=nom;
		this.descripcio=descripcio;
		this.sistema=sistema;
		this.aerobic=aerobic;
		this.pilota=pilota;
		this.numero_jugadors=numero_jugadors;
		this.categoria=categoria;
		this.freq_cardiaca=freq_cardiaca;
		this.idformacio=idformacio;
	}
	
	/**
	 * Query handle constructor: call llistaTipusExercici or retornaExerciciTipo on an instance
	 * built this way, or call setContext first on one built otherwise.
	 */
	public exercici_tipo(Context context){
		this.context=context;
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

	public String getDescripcio() {
		return descripcio;
	}

	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}

	public int getSistema() {
		return sistema;
	}

	public void setSistema(int sistema) {
		this.sistema = sistema;
	}

	public int getAerobic() {
		return aerobic;
	}

	public void setAerobic(int aerobic) {
		this.aerobic = aerobic;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
	
	/**
	 * A new list is built on each call and is empty when no row matches; the cursor is closed in
	 * the inner finally before the database is closed in the outer one.
	 */
	public ArrayList<exercici_tipo> llistaTipusExercici() throws WelvonorException{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db_lec_ex = dbHelp.getReadableDatabase();
		
		ArrayList<exercici_tipo> ex_tip = new ArrayList<exercici_tipo>();
		exercici_tipo e;

		try {
			// Only rows with idexercici greater than 0 and actiu equal to 1 are returned, so a row
			// with id 0 or actiu 0 is skipped.
			String query_exercicis = "SELECT * FROM exercici "+
					"WHERE idexercici>"+Integer.toString(0)+" AND actiu = "+Integer.toString(1);
			Cursor c_e = db_lec_ex.rawQuery(query_exercicis,null);
			
			try {
			// moveToFirst returns false on an empty result, so the do-while body runs only when
			// there is at least one row to read.
			if (c_e.moveToFirst()){ // Result not empty
				do{
					// Each row becomes a separate object with a null context.
					e= new exercici_tipo(c_e.getInt(c_e.getColumnIndex("idexercici")),
							c_e.getString(c_e.getColumnIndex("nom")),
							c_e.getString(c_e.getColumnIndex("descripcio")),
							c_e.getInt(c_e.getColumnIndex("sistema")),
							c_e.getInt(c_e.getColumnIndex("aerobic")),
							c_e.getInt(c_e.getColumnIndex("pilota")),
							c_e.getInt(c_e.getColumnIndex("numero_jugadors")),
							c_e.getInt(c_e.getColumnIndex("categoria")),
							c_e.getInt(c_e.getColumnIndex("frecuencia_media")),
							c_e.getInt(c_e.getColumnIndex("idformacio")));
					ex_tip.add(e);
				}while(c_e.moveToNext());//end do-while
			}//end if
			} finally { c_e.close(); }
		} 
		catch (Exception ex) {
			// Any failure, including a missing column, becomes a WelvonorException with the
			// generic code. That exception also shows a toast when context is set.
			throw new WelvonorException(WelvonorException.CODI_Default,
					"llistaTipusExercici",context);
		}
		finally{db_lec_ex.close();}

		return ex_tip;
		
	}//end llistaTipusExercici

	/**
	 * When no row has this id, the object from the no-argument constructor is returned, with all
	 * ints 0 and both strings null. Callers can check getIdexercici() for 0, since the list query
	 * excludes that id anyway.
	 */
	public exercici_tipo retornaExerciciTipo(int idexercici) throws WelvonorException { //operació per tenir l'exercici concret amb una certa idexercici

		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db_lec_ex = dbHelp.getReadableDatabase();

		exercici_tipo ex_tip = new exercici_tipo();
		
		try {
			// idexercici is an int, so only its decimal text is appended; for example, 7 gives
			// "WHERE idexercici=7".
			String query_exercicis = "SELECT * FROM exercici "+
					"WHERE idexercici=" + Integer.toString(idexercici);
			Cursor c_e = db_lec_ex.rawQuery(query_exercicis,null);

			// If several rows matched, only the first would be read.
			if (c_e.moveToFirst()){ // Result not empty
				ex_tip= new exercici_tipo(c_e.getInt(c_e.getColumnIndex("idexercici")),
						c_e.getString(c_e.getColumnIndex("nom")),
						c_e.getString(c_e.getColumnIndex("descripcio")),
						c_e.getInt(c_e.getColumnIndex("sistema")),
						c_e.getInt(c_e.getColumnIndex("aerobic")),
						c_e.getInt(c_e.getColumnIndex("pilota")),
						c_e.getInt(c_e.getColumnIndex("numero_jugadors")),
						c_e.getInt(c_e.getColumnIndex("categoria")),
						c_e.getInt(c_e.getColumnIndex("frecuencia_media")),
						c_e.getInt(c_e.getColumnIndex("idformacio")));

			}//end if
			c_e.close();
		}
		catch (Exception e) {
			throw new WelvonorException(WelvonorException.CODI_Default,
					"llistaTipusExercici",context);
		}
		finally{db_lec_ex.close();}

		return ex_tip;
	}//end retornaExerciciTipo

	public int getPilota() {
		return pilota;
	}

	public void setPilota(int pilota) {
		this.pilota = pilota;
	}

	public int getNumero_jugadors() {
		return numero_jugadors;
	}

	public void setNumero_jugadors(int numero_jugadors) {
		this.numero_jugadors = numero_jugadors;
	}

	public int getCategoria() {
		return categoria;
	}

	public void setCategoria(int categoria) {
		this.categoria = categoria;
	}

	public int getFreq_cardiaca() {
		return freq_cardiaca;
	}

	public void setFreq_cardiaca(int freq_cardiaca) {
		this.freq_cardiaca = freq_cardiaca;
	}

	public int getIdformacio() {
		return idformacio;
	}

	public void setIdformacio(int idformacio) {
		this.idformacio = idformacio;
	}
}
