package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

/**
 * Clase per representar les notes associades a un partit.
 * Extensió de la clase nota.
 * */

public class notaPartit extends nota{
	
	private int idNotaPartit;
	
	/**Constructor genèric de la clase*/
	public notaPartit(){
		super();
	}
	
	/**Constructor parametritzat de la clase*/
	public notaPartit(int idNota, int data, String textNota, int idNotaPartit){
		super(idNota,data,textNota);
		this.idNotaPartit = idNotaPartit;
	}

	/**
	 * Returns null when this idnota has no notes_partit row. idNotaPartit receives the idpartit
	 * column, not a note id. Any error becomes WelvonorException labelled
	 * RecuperarInfoNotaPartit.
	 */
	@Override
	public notaPartit recuperarInfoNota(int ident, Context c) throws WelvonorException {
		notaPartit j = null;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try{
			String q = "SELECT * FROM notes AS N, notes_partit AS NP " +
					" WHERE N.idnota = NP.idnota AND N.idnota="
				+ Integer.toString(ident);
			Cursor c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				// Both joined tables have an idnota column, and the join condition keeps them
				// equal.
				j = new notaPartit(c1.getInt(c1.getColumnIndex("idnota")),c1.getInt(c1.getColumnIndex("datetime")),c1.getString(c1.getColumnIndex("nota")),c1.getInt(c1.getColumnIndex("idpartit")));
			}
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarInfoNotaPartit",c);
		}finally{
			db.close();
		}
		return j;
		
	}
	
	/**
	 * Filters on NP.idpartit. An unknown id gives an empty list rather than null. Errors are
	 * rethrown with the label LlistatNotesPartit.
	 */
	public static ArrayList<notaPartit> llistaNotes(Context context,int idpartit) throws WelvonorException {
		ArrayList<notaPartit> llista = new ArrayList<notaPartit>();
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		notaPartit j;
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try{
			String q = "SELECT * FROM notes AS N, notes_partit AS NP " +
					" WHERE N.idnota = NP.idnota AND " +
					" NP.idpartit = "+ Integer.toString(idpartit);
			
			Cursor c = db.rawQuery(q, null);
			if(c.moveToFirst()) {
				do{
					j = new notaPartit(c.getInt(c.getColumnIndex("idnota")),c.getInt(c.getColumnIndex("datetime")),c.getString(c.getColumnIndex("nota")),c.getInt(c.getColumnIndex("idpartit")));
					Log.v("NotaPartit",c.getString(c.getColumnIndex("nota")));
					llista.add(j);
				}while (c.moveToNext());
			}
			c.close();
			db.close();
		}catch(Exception e){
			throw new WelvonorException(0, "LlistatNotesPartit",context);
		}finally{
			db.close();
		}
		return llista;
	}

	/**
	 * Mètode estatic per eliminar una nota
	 * @param nj objecte notaPartit
	 * @param context Application Context
	 * @throws WelvonorException */
	public static void eliminarNota(notaPartit nj, Context context) throws WelvonorException {
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		// Create and/or open the database for writing
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("NotaPartit","Eliminar Nota");
		try{
			// Each delete commits separately. If the second throws, the notes row is already gone
			// and the caller gets WelvonorException.
			db.delete("notes","idnota="+Integer.toString(nj.getIdNota()),null);
			db.delete("notes_partit","idnota="+Integer.toString(nj.getIdNota()),null);
		}catch(Exception e){
			throw new WelvonorException(0, "Eliminar Nota Partit",context);
		}finally{
			db.close();
		}
	}
}
