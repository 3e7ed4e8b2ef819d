/*
 * Represents a questionnaire row together with its questions, and reads or deletes questionnaires
 * in the questionari table. Both readers fill preguntes through
 * pregunta.RecuperarPreguntesQuestionari, which opens its own database while this class's
 * connection is still open. Read failures are rethrown as WelvonorException with code 0, while
 * borrarQuestionari only logs them.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class questionari {
	private int idquestionari;
	private String nom;
	private int data;
	private String descripcio;
	/**
	 * The readers fill this with the questions linked in questionari_pregunta; the no-argument
	 * constructor leaves it null.
	 */
	private ArrayList<pregunta> preguntes;
	
	public questionari(){
		
	}

	public questionari(int idquestionari, String nom, int data,String descripcio, ArrayList<pregunta> preguntes) {
		super();
		this.idquestionari = idquestionari;
		this.nom = nom;
		this.data = data;
		this.descripcio = descripcio;
		this.preguntes = preguntes;
	}
	public int getIdquestionari() {
		return idquestionari;
	}
	public void setIdquestionari(int idquestionari) {
		this.idquestionari = idquestionari;
	}
	public String getNom() {
		return nom;
	}
	public void setNom(String nom) {
		this.nom = nom;
	}
	public int getData() {
		return data;
	}
	public void setData(int data) {
		this.data = data;
	}
	public String getDescripcio() {
		return descripcio;
	}
	public void setDescripcio(String descripcio) {
		this.descripcio = descripcio;
	}
	public ArrayList<pregunta> getPreguntes() {
		return preguntes;
	}
	public void setPreguntes(ArrayList<pregunta> preguntes) {
		this.preguntes = preguntes;
	}
	
	/**
	 * Returns null for an unknown id. The questions are loaded with the same ident. A
	 * WelvonorException from that inner load is caught here and rethrown labelled
	 * RecuperarQuestionari.
	 */
	public static questionari RecuperarQuestionari(Context c,int ident)throws WelvonorException{
		questionari qu = null;
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		// Declared outside the try so finally can close it also when a column read or the question
		// load throws.
		Cursor c1 = null;
		try{
			String q = "SELECT * FROM questionari " +
					"WHERE idquestionari = "+ Integer.toString(ident) ;
			c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				qu = new questionari(
					c1.getInt(c1.getColumnIndex("idquestionari")),
					c1.getString(c1.getColumnIndex("nom")),
					c1.getInt(c1.getColumnIndex("data")),
					c1.getString(c1.getColumnIndex("descripcio")),
					pregunta.RecuperarPreguntesQuestionari(c, ident));
			}
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarQuestionari",c);
		}finally{
			if(c1 != null) c1.close();
			db.close();
		}
		return qu;
	}
	
	/**
	 * Loads every questionnaire with its questions. That takes one query for the table, one link
	 * query per questionnaire and one query per linked question: 4 questionnaires of 10 questions
	 * each run 1 + 4 + 40 = 45 queries. An empty table gives an empty list.
	 */
	public static ArrayList<questionari> RecuperarQuestionaris(Context c)throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(c);
		SQLiteDatabase db = dbh.getReadableDatabase();
		ArrayList<questionari> que = new ArrayList<questionari>();
		try{
			String q = "SELECT * FROM questionari";
			Cursor c1 = db.rawQuery(q, null);
			if(c1.moveToFirst()){
				do{
					// Any failure inside the loop discards the whole list, because the catch
					// throws instead of returning the rows built so far.
					questionari qu = new questionari(c1.getInt(c1.getColumnIndex("idquestionari")),
						c1.getString(c1.getColumnIndex("nom")),
						c1.getInt(c1.getColumnIndex("data")),
						c1.getString(c1.getColumnIndex("descripcio")),
						pregunta.RecuperarPreguntesQuestionari(c, c1.getInt(c1.getColumnIndex("idquestionari"))));
					que.add(qu);
				}while(c1.moveToNext());
			}
			c1.close();
		}catch(Exception e){
			throw new WelvonorException(0, "RecuperarQuestionaris",c);
		}finally{
			db.close();
		}
		return que;
	}
	
	/**
	 * Deletes the questionnaire and then its link rows, with no transaction; the questions in
	 * pregunta are kept. Errors are only logged under the tag questionari, so the method returns
	 * normally either way.
	 */
	public static void borrarQuestionari(Context c, int ident){
		DataBaseHelper dbHelp = new DataBaseHelper(c);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("questionari","borrarQuestionari");
		try{
			db.delete("questionari","idquestionari="+Integer.toString(ident),null);
			db.delete("questionari_pregunta","idquestionari="+Integer.toString(ident),null);
		}catch(Exception e){
			Log.v("questionari","borrarQuestionari:"+e.toString());
		}finally{
			db.close();
		}
	}
}
