/*
 * Loads and deletes notes attached to a training session, each stored as a notes row joined by
 * idnota to a notes_entreno row. Every method builds its own DataBaseHelper, opens the database,
 * closes it in finally, and turns any failure into WelvonorException with code 0 and a label
 * naming the operation. Deletion removes the notes row first and then the notes_entreno link.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class notaEntreno extends nota{
	
	/**
	 * Filled from the identreno column of notes_entreno, so it holds the training id rather than a
	 * note id.
	 */
	private int idNotaEntreno;
	
	public notaEntreno(){
		super();
	}
	
	public notaEntreno(int idNota, int data, String textNota, int idNotaEntreno){
		super(idNota,data,textNota);
		this.idNotaEntreno = idNotaEntreno;
	}

	
	/**
	 * Returns null when this idnota has no notes_entreno row. Any database error is rethrown as
	 * WelvonorException with code 0.
	 */
	@Override
	public notaEntreno recuperarInfoNota(int ident, Context c) throws WelvonorException {
		notaEntreno j = null;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		// Declared outside the try so the finally block can close it even when a column read
		// throws after rawQuery succeeded.
		Cursor c1 = null;
		try{
			// ident is an int rendered with Integer.toString, so only a numeric literal enters the
			// SQL. The join needs both rows, so a notes row without a notes_entreno row reads as
			// not found.
			String q = "SELECT * FROM notes AS N, notes_entreno AS NE " +
					" WHERE N.idnota = NE.idnota AND N.idnota="
				+ Integer.toString(ident);
			c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				// Both tables have an idnota column, and the join makes them equal, so whichever
				// one getColumnIndex picks gives the same value.
				j = new notaEntreno(c1.getInt(c1.getColumnIndex("idnota")),c1.getInt(c1.getColumnIndex("datetime")),c1.getString(c1.getColumnIndex("nota")),c1.getInt(c1.getColumnIndex("identreno")));
			}
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarInfoNotaEntreno",c);
		}finally{
			if (c1 != null) c1.close();
			db.close();
		}
		return j;
		
	}
	
	/**
	 * Returns an empty list, never null, when no note matches. Each note's text is logged,
	 * including notes the filter then drops.
	 */
	public ArrayList<notaEntreno> llistaNotes(Context context,int identreno) throws WelvonorException {
		ArrayList<notaEntreno> llista = new ArrayList<notaEntreno>();
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		notaEntreno j;
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try{
			String q = "SELECT * FROM notes AS N, notes_entreno AS NE " +
					" WHERE N.idnota = NE.idnota";
			
			// The SQL has no training filter, so the cursor holds every training note, and
			// matching on identreno happens in the loop.
			Cursor c = db.rawQuery(q, null);
			if(c.moveToFirst()) {
				do{
					j = new notaEntreno(c.getInt(c.getColumnIndex("idnota")),c.getInt(c.getColumnIndex("datetime")),c.getString(c.getColumnIndex("nota")),c.getInt(c.getColumnIndex("identreno")));
					Log.v("NotaEntreno",c.getString(c.getColumnIndex("nota")));
					// Only the notes of the training asked for.
					if (c.getInt(c.getColumnIndex("identreno")) == identreno) llista.add(j);
				}while (c.moveToNext());
			}
			c.close();
			db.close();
		}catch(Exception e){
			throw new WelvonorException(0, "LlistatNotesEntreno",context);
		}finally{
			db.close();
		}
		return llista;
	}

	/**
	 * Static. Only nj.getIdNota() is used. The two deletes run as separate statements with no
	 * transaction, so if the second fails the notes row is already gone. An id with no rows
	 * deletes nothing and does not throw.
	 */
	public static void eliminarNota(notaEntreno nj, Context context) throws WelvonorException {
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		// Create and/or open the database for writing
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("NotaJugador","Eliminar Nota");
		try{
			db.delete("notes","idnota="+Integer.toString(nj.getIdNota()),null);
			db.delete("notes_entreno","idnota="+Integer.toString(nj.getIdNota()),null);
		}catch(Exception e){
			throw new WelvonorException(0, "Eliminar Nota Jugador",context);
		}finally{
			db.close();
		}
	}
	
}
