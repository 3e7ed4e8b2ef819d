/*
 * Represents one season row (id, start year, end year, notes) and maps it to the SQLite table
 * "temporada", whose year columns are named anyini and anyfi rather than after the fields. As in
 * rival, each static method opens its own database through DataBaseHelper, does one read or write,
 * and closes it in finally. Seasons are soft-deleted via the actiu column: inserts set it to 1,
 * eliminarTemporada sets it to 0, and only llistaTemporades filters on it. Failures inside each
 * query come back as WelvonorException with code 0 and an operation tag.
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

public class temporada {
	
	private int idtemporada; 
	/**
	 * Saved in column anyini; any_final below is saved in column anyfi.
	 */
	private int any_inici; 
	private int any_final; 
	private String observacions;
	
	/**
	 * Leaves idtemporada at 0 and observacions null.
	 */
	public temporada(){};
	
	/**
	 * Argument order id, start year, end year, notes matches the order the query methods read the
	 * columns.
	 */
	public temporada(int idT, int aI, int aF, String obs ){
		idtemporada= idT; 
		any_inici= aI; 
		any_final= aF; 
		observacions= obs; 
	}
	
	public int getIdtemporada() {
		return idtemporada;
	}
	
	public void setIdtemporada(int idTemp) {
		this.idtemporada = idTemp;
	}
	
	public int getAny_inici() {
		return any_inici;
	}
	
	public void setAny_inici(int anyI) {
		this.any_inici = anyI;
	}
	
	public int getAny_final() {
		return any_final;
	}
	
	public void setAny_final(int anyF) {
		this.any_final = anyF;
	}
	
	public String getObservacions() {
		return observacions;
	}
	
	public void setObservacions(String observ) {
		this.observacions = observ;
	}
	
	/**
	 * The Context comes first here, unlike rival.recuperarInfoRival. Returns null when no row has
	 * that idtemporada, whether active or not. Failures are rethrown as WelvonorException.
	 */
	public static temporada recuperarInfoTemporada(Context c, int ident) throws WelvonorException {
		DataBaseHelper dbh = new DataBaseHelper(c);	
		SQLiteDatabase db= dbh.getReadableDatabase();
		temporada t=null; 
		try{
			// No actiu test, so a soft-deleted season is still returned.
			String q = "SELECT * FROM temporada WHERE idtemporada="+Integer.toString(ident);
			Cursor cu= db.rawQuery(q, null);
			
			if(cu.moveToFirst())
			{
				
				// The year columns anyini and anyfi are read as ints into any_inici and any_final.
				t = new temporada(cu.getInt(cu.getColumnIndex("idtemporada")),cu.getInt(cu.getColumnIndex("anyini")),cu.getInt(cu.getColumnIndex("anyfi")),cu.getString(cu.getColumnIndex("observacions")));
				
			}
			cu.close();
		}
		catch (Exception e) {
				throw new WelvonorException(0,"RecuperarInfoTemporada", c);
			 }
			 finally{
				db.close();
			 }
		
		return t;
	}
	
    /**
     * Rewrites anyini, anyfi and observacions for the row with that id and returns the number of
     * rows changed, 0 when the id is absent; actiu keeps its value.
     */
    public static int actualitzaTemporada(int idtemporada,int any_inici, int any_fi, String observacions, Context c) throws WelvonorException{
    	 int som=0; 
    	 DataBaseHelper dbh = new DataBaseHelper(c);	
		 SQLiteDatabase db= dbh.getWritableDatabase();
		
		 try{
	         	
	         	ContentValues cv = new ContentValues();
	         	
	         	cv.put("anyini",any_inici);
	         	cv.put("anyfi",any_fi);
	         	cv.put("observacions",observacions);
	         	
	         	
	     		som = db.update("temporada",cv, "idtemporada"+"="+ idtemporada, null);
	     		db.close();
				
		 }
		 	catch (Exception e) {
				throw new WelvonorException(0,"ActualitzarInfoTemporada", c);
		 	}
		 	finally {
		 		
		 		db.close();
		 	}
		
		 return som;
    }
    
    /**
     * Adds an active season; idtemporada is not put, so the database fills it, and the new id is
     * not returned to the caller.
     */
    public static void insertaTemproada(int any_inici, int any_fi, String observacions, Context c) throws WelvonorException{

        DataBaseHelper dbh = new DataBaseHelper(c);	
   	 	SQLiteDatabase db= dbh.getWritableDatabase();
	 
   	 try{
        	
        	ContentValues cv = new ContentValues();
        	
        	
        	cv.put("anyini",any_inici);
         	cv.put("anyfi",any_fi);
         	cv.put("observacions",observacions);
         	// actiu 1 is what makes the new season show up in llistaTemporades.
         	cv.put("actiu", 1);
         	
    		int som = (int) db.insert("temporada", null, cv);
    		db.close();
    		 
      } 
     catch (Exception e) {
    		throw new WelvonorException(0,"InsertarTemporada", c);
    	}
     finally {
    		db.close();
    	}
    	
       }
    /**
     * Returns every season with actiu = 1 in the order SQLite yields them, or an empty list when
     * there are none.
     */
    public static ArrayList<temporada> llistaTemporades(Context context) throws WelvonorException {
   	 
   	 
   	 ArrayList<temporada> llista= new ArrayList<temporada>(); 
   	 DataBaseHelper dbHelp = new DataBaseHelper(context);
		 SQLiteDatabase db = dbHelp.getReadableDatabase();
        try
         {
        	 String q= "SELECT * FROM temporada WHERE actiu = " +Integer.toString(1);	
        	 Cursor c= db.rawQuery(q, null);
        	 
        	 if(c.moveToFirst())
        	 {
        		 do{ 
        			 temporada t = new temporada(c.getInt(c.getColumnIndex("idtemporada")),c.getInt(c.getColumnIndex("anyini")),c.getInt(c.getColumnIndex("anyfi")),c.getString(c.getColumnIndex("observacions")));
        	
        					 // Logs the two year columns joined by a hyphen, read back as strings,
        					 // at verbose level.
        					 Log.v("LlistTemporada", c.getString(c.getColumnIndex("anyini"))+"-"+c.getString(c.getColumnIndex("anyfi")));	
        					 llista.add(t);
        		 }while (c.moveToNext());
        	 }
        	 c.close();
        	 db.close(); 
         }
			 catch (Exception e) {
					throw new WelvonorException(0, "LlistatTemporada",  context);
			 }
		   finally {
			 db.close();
		   }
   		 
   		
   		 return llista;
   	 }
       /**
        * Soft-deletes by setting actiu to 0 on the row with t's id; only that id is read from t,
        * the row stays in the table, and an unknown id changes nothing without error.
        */
       public static void eliminarTemporada( temporada t, Context context) throws WelvonorException {
		
    		DataBaseHelper dbHelp = new DataBaseHelper(context);
    		 SQLiteDatabase db = dbHelp.getWritableDatabase();
    		Log.v("Temporada", "Eliminar Temporada");	    
			try {
				 
				 
			      ContentValues cv_equ = new ContentValues();
			      cv_equ.put("actiu", 0);
			      
			      	db.update("temporada",cv_equ, "idtemporada"+"="+Integer.toString(t.getIdtemporada()), null);//Eliminem la temporada
			       
			      
			}
			catch(Exception e)
			{
				throw new WelvonorException(0,"Eliminar Temporada",  context);
			}
			finally {
				db.close();
			}
			
		}
}
