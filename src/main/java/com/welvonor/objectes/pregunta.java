/*
 * Represents a question from the pregunta table and reads a questionnaire's questions through the
 * questionari_pregunta link table. RecuperarPregunta loads one row by id. The two list methods
 * walk the link rows of a questionnaire and load each question with a separate call, which opens a
 * further database connection while the outer one is still open. Link rows whose question is
 * missing are skipped silently. The readers rethrow failures as WelvonorException, while
 * borrarPregunta only logs them.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class pregunta {
	private int idpregunta;
	private String preg;
	private int data;
	private int tipus;
	private String descripcio;
	
	public pregunta(){
		
	}
	
	public pregunta(int idpregunta, String preg, int data, int tipus, String descripcio) {
		super();
		this.idpregunta = idpregunta;
		this.preg = preg;
		this.data = data;
		this.tipus = tipus;
		this.descripcio = descripcio;
	}
	public int getIdpregunta() {
		return idpregunta;
	}
	public void setIdpregunta(int idpregunta) {
		this.idpregunta = idpregunta;
	}
	public String getPreg() {
		return preg;
	}
	/**
	 * Sets preg; the matching getter is getPreg.
	 */
	public void setPregunta(String pregunta) {
		this.preg = pregunta;
	}
	public int getData() {
		return data;
	}
	public void setData(int data) {
		this.data = data;
	}
	public int getTipus() {
		return tipus;
	}
	public void setTipus(int tipus) {
		this.tipus = tipus;
	}
	public String getDescripcio() {
		return descripcio;
	}
	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}
	
	/**
	 * Returns null for an unknown id. Every matched row has the same idpregunta, so the ORDER BY
	 * does not choose among duplicate rows, and only the first row is read. The pregunta column
	 * fills preg.
	 */
	public static pregunta RecuperarPregunta(Context c,int ident)throws WelvonorException{
		pregunta p = null;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		try{
			String q = "SELECT * FROM pregunta " +
					" WHERE idpregunta = "+ Integer.toString(ident) +
					" ORDER BY idpregunta";
			Cursor c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				p = new pregunta(
					c1.getInt(c1.getColumnIndex("idpregunta")),
					c1.getString(c1.getColumnIndex("pregunta")),
					c1.getInt(c1.getColumnIndex("data")),
					c1.getInt(c1.getColumnIndex("tipus")),
					c1.getString(c1.getColumnIndex("descripcio")));
			}
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarInfoJugador",c);
		}finally{
			db.close();
		}
		return p;
	}
	
	/**
	 * Returns an empty list, not null, when the questionnaire has no link rows. Example: link rows
	 * for questions 3, 5 and 9, where 5 has no pregunta row, yield a list of 3 and 9 in cursor
	 * order.
	 */
	public static ArrayList<pregunta> RecuperarPreguntesQuestionari(Context c,int ident)throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		ArrayList<pregunta> preguntes = new ArrayList<pregunta>();
		try{
			String q = "SELECT * FROM questionari_pregunta " +
					" WHERE idquestionari = "+ Integer.toString(ident);
			Cursor c1 = db.rawQuery(q, null);
			Log.v("RecuperarPreguntesQuestionari id",Integer.toString(ident));
			if(c1.moveToFirst()){
				do{
					// Opens and closes its own database while db stays open. A WelvonorException
					// from this call lands in the catch below and is rethrown with this method's
					// label.
					pregunta p = pregunta.RecuperarPregunta(c, c1.getInt(c1.getColumnIndex("idpregunta")));
					if(p != null){
						preguntes.add(p);
					}
				}while(c1.moveToNext());
			}
			Log.v("RecuperarPreguntesQuestionari",Integer.toString(preguntes.size()));
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarPreguntesQuestionari",c);
		}finally{
			db.close();
		}
		return preguntes;
	}
	
	/**
	 * Uses the same walk as RecuperarPreguntesQuestionari but pairs each question with idjugador's
	 * answer. An entry is kept whenever its question loaded, even if the answer is null. The
	 * pregunta_resposta constructor swallows its own errors, so a failed load shows up here as a
	 * skipped entry, not an exception.
	 */
	public static ArrayList<pregunta_resposta> RecuperarPreguntesRespostesQuestionari(Context c,int ident,int idjugador)throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		ArrayList<pregunta_resposta> preguntes = new ArrayList<pregunta_resposta>();
		try{
			String q = "SELECT * FROM questionari_pregunta " +
					" WHERE idquestionari = "+ Integer.toString(ident);
			Cursor c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				do{
					pregunta_resposta p = new pregunta_resposta(c, c1.getInt(c1.getColumnIndex("idpregunta")),idjugador);
					if(p.getP() != null){
						preguntes.add(p);
					}
				}while(c1.moveToNext());
			}
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarPreguntesQuestionari",c);
		}finally{
			db.close();
		}
		return preguntes;
	}
	
	/**
	 * Deletes the question and then its links to every questionnaire, with no transaction. Errors
	 * are only logged under the tag pregunta, so the caller cannot tell whether anything was
	 * deleted.
	 */
	public static void borrarPregunta(Context c, int ident){
		DataBaseHelper dbHelp = new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("pregunta","borrarPregunta "+Integer.toString(ident));
		try{
			db.delete("pregunta","idpregunta="+Integer.toString(ident),null);
			db.delete("questionari_pregunta","idpregunta="+Integer.toString(ident),null);
		}catch(Exception e){
			Log.v("pregunta","borrarPregunta:"+e.toString());
		}finally{
			db.close();
		}
	}
}
