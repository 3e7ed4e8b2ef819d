/*
 * Material catalogue entries stored in the material table, plus their links to exercises in
 * material_exercici. Every static method opens its own DataBaseHelper connection, runs one query
 * or change, closes the connection in finally and turns any exception into WelvonorException with
 * code 0. The fields nom and descripcio map to the columns nommaterial and descripciomaterial, and
 * the link table keeps the material id in its idmaterialexercici column. llistaMaterialExercici
 * merges both tables into materialexercici objects for one exercise.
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

public class material 
{ 
	private int 	idmaterial;
	private String 	nom;
	private String 	descripcio;
	private String 	rutaimatge;
	
	public material()
	{
	}
	
	public material(int _idmaterial, String _nom, String _descripcio, String _rutaimatge)
	{	
		idmaterial = _idmaterial;
		nom = _nom;
		descripcio = _descripcio;
		rutaimatge = _rutaimatge;
	}
	
	public int getIdMaterial(){
		return idmaterial;
	}
	public void setIdMaterial(int _idmaterial){
		idmaterial = _idmaterial;
	}
	public String getNom(){
		return nom;
	}
	public void setNom(String _nom){
		nom = _nom;
	}
	public String getDescripcio(){
		return descripcio;
	}
	public void setDescripcio(String _descripcio){
		descripcio = _descripcio;
	}
	public String getRutaImatge(){
		return rutaimatge;
	}
	public void setRutaImatge(String _rutaimatge){
		rutaimatge = _rutaimatge;
	}
	
	/**
	 * Returns null when no row has that id.
	 */
	public static material recuperarInfoMaterial( Context con, int idmaterial ) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(con);
		SQLiteDatabase sql = dbHelp.getReadableDatabase();
		material t = null;
		try
		{
			String q = "SELECT * FROM material WHERE idmaterial=" + Integer.toString(idmaterial);
			Cursor c = sql.rawQuery(q, null);
            if (c.moveToFirst())
            {
            	t = new material(c.getInt(c.getColumnIndex("idmaterial")), c.getString(c.getColumnIndex("nommaterial")), c.getString(c.getColumnIndex("descripciomaterial")), c.getString(c.getColumnIndex("rutaimatge")));
            }
            c.close();
		}
		catch(Exception e1)
		{
			throw new WelvonorException(0, "RecuperarInfoMaterial", con);
		}
		finally
		{
			sql.close();
		}
		return t;
	}
	
	/**
	 * Returns the number of rows changed, as reported by SQLiteDatabase.update, so 0 means no
	 * material had that id; all three text columns are overwritten, and a null argument stores
	 * NULL.
	 */
	public static int actualitzaMaterial( int idmaterial, String nom, String descripcio,  String rutaimatge, Context con ) throws WelvonorException
	{
		int idRes = 0;
		DataBaseHelper dbHelp = new DataBaseHelper(con);
		SQLiteDatabase sql = dbHelp.getWritableDatabase();
		
		try 
		{
			ContentValues content = new ContentValues();
			content.put("nommaterial", nom);
			content.put("descripciomaterial", descripcio);
			content.put("rutaimatge", rutaimatge);			
			idRes = sql.update("material", content, "idmaterial=" + idmaterial , null);
			sql.close();
		}
		catch(Exception e)
		{
			throw new WelvonorException(0, "ActualitzarInfoMaterial", con);
		}
		finally
		{
			sql.close();
		}
		return idRes;
	}
	
	/**
	 * The new row's id is assigned by the database and is not passed back to the caller.
	 */
	public static void insertaMaterial(String nom, String descripcio, String rutaimatge, Context con) throws WelvonorException 
	{
		DataBaseHelper dbHelp = new DataBaseHelper(con);
		SQLiteDatabase sql = dbHelp.getWritableDatabase();
		try 
		{
			ContentValues content = new ContentValues();
			content.put("nommaterial", nom);
			content.put("descripciomaterial", descripcio);
			content.put("rutaimatge", rutaimatge);			
			int idmaterial = (int) sql.insert("material", null, content);
			sql.close();
		}
		catch(Exception e)
		{
			throw new WelvonorException(0, "InsertarMaterial", con);
		}
		finally
		{
			sql.close();
		}
		
	}
	
	/**
	 * Lists every material row with no filter or ordering, returns an empty list for an empty
	 * table, and logs each name and id at verbose level.
	 */
	public static ArrayList<material> llistaMaterial(Context context) throws WelvonorException 
	{
		ArrayList<material> llista = new ArrayList<material>();
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try
		{
			String q = "SELECT * FROM material AS T";
			Cursor c = db.rawQuery(q, null);
            if (c.moveToFirst()) 
            {
                do 
                {
                	material t = new material(c.getInt(c.getColumnIndex("idmaterial")), c.getString(c.getColumnIndex("nommaterial")), c.getString(c.getColumnIndex("descripciomaterial")), c.getString(c.getColumnIndex("rutaimatge")));
                	Log.v("LlistMaterial", c.getString(c.getColumnIndex("nommaterial")) + " - " + Integer.toString(c.getInt(c.getColumnIndex("idmaterial"))));
                	llista.add(t);
    			} 
                while (c.moveToNext());
	        }
            c.close();
            db.close();
        }
		catch(Exception e)
		{
			throw new WelvonorException(0, "LlistatMaterial", context);
		}
		finally
		{
			db.close();
		}
        return llista;
	}
	
	public static ArrayList<materialexercici> llistaMaterialExercici(int idexercici, Context context) throws WelvonorException 
	{
		ArrayList<materialexercici> llista = new ArrayList<materialexercici>();
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try
		{
			// The exercise test sits in the ON clause rather than in WHERE, so materials not
			// linked to this exercise still appear, with null idexercici and unitats.
			String q = "SELECT * FROM material AS M LEFT JOIN material_exercici AS ME ON ( ME.idmaterialexercici = M.idmaterial AND ME.idexercici = "+ Integer.toString(idexercici) + " ) ";
			Cursor c = db.rawQuery(q, null);
            if (c.moveToFirst()) 
            {
                do 
                {
                	// The Android SQLite cursor reads those nulls as 0: with materials 1, 2 and 3
                	// and only 2 linked to exercise 7 with 4 units, the result holds (2, 7, 4) and
                	// (0, 0) for the other two.
                	materialexercici t = new materialexercici(c.getInt(c.getColumnIndex("idmaterial")), c.getString(c.getColumnIndex("nommaterial")), c.getString(c.getColumnIndex("descripciomaterial")), c.getString(c.getColumnIndex("rutaimatge")), c.getInt(c.getColumnIndex("idexercici")), c.getInt(c.getColumnIndex("unitats")));
                	Log.v("LlistMaterialExercici", c.getString(c.getColumnIndex("nommaterial")) + " - " + c.getString(c.getColumnIndex("rutaimatge")) + " - " + Integer.toString(c.getInt(c.getColumnIndex("unitats")))+ " - " + Integer.toString(c.getInt(c.getColumnIndex("idmaterial"))));
                	llista.add(t);
    			} 
                while (c.moveToNext());
	        }
            c.close();
            db.close();
        }
		catch(Exception e)
		{
			throw new WelvonorException(0, "LlistatMaterialExercici", context);
		}
		finally
		{
			db.close();
		}
        return llista;
	}
	
	/**
	 * Deletes by the id of m only, and the other fields of m are not used; rows in
	 * material_exercici that name this material are not touched here.
	 */
	public static void eliminarMaterial(material m, Context context) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("Material", "Eliminar Material");
		try
		{
			db.delete("material", "idmaterial=" + Integer.toString(m.getIdMaterial()), null);
		}
		catch(Exception e)
		{	
			throw new WelvonorException(0, "Eliminar Material", context);
		}
		finally
		{
			db.close();
		}
	}
	
	public static void asignaMaterialAExercici(int idmaterial, int idexercici, int unitats, Context context) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("Material", "Asignar Material a entreno"+ Integer.toString(idmaterial) + "-" + Integer.toString(idexercici) + "-" + Integer.toString(unitats));
		try
		{
			// Substitueix l'assignació existent, si n'hi ha
			db.delete("material_exercici", "idmaterialexercici=" + Integer.toString(idmaterial) + " AND idexercici="+ Integer.toString(idexercici), null);
			
			// idmaterialexercici holds the material id, matching the join in
			// llistaMaterialExercici. The delete above and this insert are separate statements, so
			// if the insert adds no row, the earlier link is already gone.
			ContentValues content = new ContentValues();
			content.put("idmaterialexercici", idmaterial);
			content.put("idexercici", idexercici);
			content.put("unitats", unitats);			
			int id = (int) db.insert("material_exercici", null, content);
		}
		catch(Exception e)
		{	
			throw new WelvonorException(0, "Asignar Material a Entreno", context);
		}
		finally
		{
			db.close();
		}
	}
	
	/**
	 * Removes the link for this pair; when none exists, the delete changes nothing and no error is
	 * raised.
	 */
	public static void desasignaMaterialAExercici(int idmaterial, int idexercici, Context context) throws WelvonorException
	{
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getWritableDatabase();
		Log.v("Material", "Desasignar Material de entreno");
		try
		{
			db.delete("material_exercici", "idmaterialexercici=" + Integer.toString(idmaterial) + " AND idexercici="+ Integer.toString(idexercici), null);	
		}
		catch(Exception e)
		{	
			throw new WelvonorException(0, "Desasignar Material de Entreno", context);
		}
		finally
		{
			db.close();
		}
	}	
}
