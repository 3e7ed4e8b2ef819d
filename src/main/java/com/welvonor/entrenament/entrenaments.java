/*
 * Loads one team's active trainings from the SQLite table entrenament and soft-deletes them. Each
 * method builds a DataBaseHelper from the stored context, so the context must be set before any
 * call, and each closes its database in finally. Both listing methods first clear the shared
 * entrenos list, then assign a fresh list and return it. A list returned by an earlier call is
 * therefore emptied by the next call. Any failure comes back as a WelvonorException with code 0.
 */
package com.welvonor.entrenament;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class entrenaments {
	/**
	 * Team id that every query filters on. It is concatenated into the SQL as an integer.
	 */
	private int idEquip;
	private Context context;
	/**
	 * Reused across calls, so getEntrenos returns whatever list the last listing method produced.
	 */
	ArrayList<entreno> entrenos = new ArrayList<entreno>();						
		
	public entrenaments (Context context,int idEquip){
		this.context=context;
		this.idEquip=idEquip;
	}
	
	public int getIdEquip() {
		return idEquip;
	}
	public void setIdEquip(int idEquip) {
		this.idEquip = idEquip;
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public ArrayList<entreno> getEntrenos() {
		return entrenos;
	}
	public void setEntrenos(ArrayList<entreno> entrenos) {
		this.entrenos = entrenos;
	}
	
	/**
	 * Builds one entreno per cursor row and leaves its valuations null. Each row's exercises come
	 * from entreno.llistaExercicis, which opens its own connection and runs one more query per
	 * training.
	 */
	public ArrayList<entreno> llistaEntrenos() throws WelvonorException{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try{
			// clear() empties the list object a caller may still hold from a previous call, before
			// the new list replaces it.
			entrenos.clear();
			entrenos = new ArrayList<entreno>();
			// Only active rows of this team are read, so rows soft-deleted by borrarEntreno (actiu
			// 0) are skipped. For example, idEquip 7 gives "WHERE idequip=7 AND actiu = 1".
			String q = "SELECT * FROM entrenament " +
					"WHERE idequip="+Integer.toString(this.idEquip)+" AND actiu = "+Integer.toString(1);
						
			Cursor c = db.rawQuery(q, null);
			// With no matching rows, moveToFirst is false and the method returns an empty list.
			if (c.moveToFirst()){				
				do {		
					entreno e = new entreno(c.getInt(c.getColumnIndex("identreno")),
							c.getInt(c.getColumnIndex("idequip")),
			    			c.getInt(c.getColumnIndex("data_inici")),
							c.getInt(c.getColumnIndex("hora_inici")),
			    			c.getInt(c.getColumnIndex("duracio")),
			    			c.getString(c.getColumnIndex("observacions")),
			    			c.getString(c.getColumnIndex("nom")),
			    			entreno.llistaExercicis(context,c.getInt(c.getColumnIndex("identreno"))),
			    			null);
					entrenos.add(e);
				   } while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			throw new WelvonorException(0,"llistaEntrenos", context);
		} finally {
			db.close();
		}
		return entrenos;
	}	
	
	
	/**
	 * Lists this team's trainings in the date range, both ends inclusive. Exercises are left null.
	 */
	public ArrayList<entreno> llistaEntrenosData(int datini,int datfin) throws WelvonorException{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try{
			entrenos.clear();
			entrenos = new ArrayList<entreno>();
			String q = "SELECT * FROM entrenament " +
					"WHERE data_inici>="+Integer.toString(datini)+" AND data_inici<="+Integer.toString(datfin)+" AND actiu = "+Integer.toString(1);
						
			Cursor c = db.rawQuery(q, null);
			if (c.moveToFirst()){				
				do {		
					// Inside do-while, continue jumps to the moveToNext condition, so a skipped
					// row still advances the cursor.
					if (c.getInt(c.getColumnIndex("idequip")) != idEquip) continue;
					entreno e = new entreno(c.getInt(c.getColumnIndex("identreno")),
							c.getInt(c.getColumnIndex("idequip")),
			    			c.getInt(c.getColumnIndex("data_inici")),
							c.getInt(c.getColumnIndex("hora_inici")),
			    			c.getInt(c.getColumnIndex("duracio")),
			    			c.getString(c.getColumnIndex("observacions")),
			    			c.getString(c.getColumnIndex("nom")),
			    			null,
			    			null);
					entrenos.add(e);
				   } while (c.moveToNext());
			}
			c.close();
		} catch (Exception e) {
			throw new WelvonorException(0,"llistaEntrenos", context);
		} finally {
			db.close();
		}		
		return entrenos;
	}	
	
	/**
	 * Only e's identreno is used. The team stored here is not checked, and the exercici_entreno
	 * rows of the training are left untouched.
	 */
	public void borrarEntreno (entreno e) throws WelvonorException{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("entrenament", "borrarEntreno" );
		try{
			
			// Soft delete: the training is only marked as inactive
			ContentValues cv_equ = new ContentValues();
			// After this update, both listing methods skip the row, although it stays in the
			// table.
			cv_equ.put("actiu", 0);
			db.update("entrenament", cv_equ, "identreno="+Integer.toString(e.getIdentreno()), null);
						
		} catch (Exception e1) {
			throw new WelvonorException(0,"llistaEntrenos", context);
		} finally {
			db.close();
		}		
	}
}
