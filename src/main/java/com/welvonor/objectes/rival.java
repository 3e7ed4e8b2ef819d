/*
 * Represents one rival team row (team link, name, city, stadium name and address, a float position
 * pair, three colour strings and notes) and maps it to and from the SQLite table "rival" through
 * DataBaseHelper. Each static method opens its own database from the given Context, runs one query
 * or write, and closes it in a finally block, so callers hold no connection and need no call
 * order. Rows are soft-deleted: insertaRival sets actiu to 1 and eliminarRival sets it to 0. Both
 * llistaRivals overloads return only rows with actiu = 1, while recuperarInfoRival and
 * actualitzaRival match on idrival alone. Failures inside each query are rethrown as
 * WelvonorException with code 0 and a tag naming the operation.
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

public class rival {
     
	/**
	 * Key of the row; actualitzaRival and eliminarRival build their WHERE clause from it.
	 */
	private int idRival; 
	/**
	 * Team the rival belongs to; the two-argument llistaRivals filters on this column.
	 */
	private int idEquip; 
	private String nom;
	private String ciutat;
	private String nomestadi; 
	private String direccioestadi;
	/**
	 * Stored in the float columns posX and posY exactly as given; nothing here gives them units or
	 * a range.
	 */
	private float posX; 
	private float posY; 
	
	/**
	 * The three colours are kept as plain strings in columns color1 to color3, with no parsing or
	 * checking.
	 */
	private String color1; 
	private String color2; 
	private String color3;
	private String observacions; 
	
	/**
	 * Leaves ints and floats at 0 and strings null, so an instance passed straight to
	 * eliminarRival targets idrival 0.
	 */
	public rival(){};
	
	/**
	 * Parameter order matches the column order read by the three query methods (idrival, idequip,
	 * nom, ciutat, nomestadi, direccioestadi, posX, posY, color1, color2, color3, observacions);
	 * reordering it means changing every mapping site.
	 */
	public rival(int iR, int iE, String n, String c, String ns, String ds, float x, float y, String c1, String c2, String c3, String o){
		idRival=iR;  
		idEquip =iE; 
		nom=n;
		ciutat=c;
		nomestadi=ns; 
		direccioestadi=ds;
		posX=x; 
		posY=y; 
		
		color1=c1; 
		color2=c2; 
		color3=c3;
		observacions= o; 
	}
	
	
	public int getIdRival(){
		return idRival; 
	}
	
	public void setIdRival(int iR){
		idRival =iR; 
	}
	
	public int getIdEquip(){
		return idEquip; 
	}
	public void setIdEquip(int iE){
		idEquip=iE; 
	}
	
	
	public String getNom(){
		return nom; 
	}
	
	public void setNom(String n){
		nom=n; 
	}
	
	public String getCiutat(){
		return ciutat; 
	}
	
	public void setCiutat(String c){
		ciutat= c; 
	}
	
	/**
	 * Reads the same field as the synchronized getNomestadi further down; this pair is not
	 * synchronized.
	 */
	public String getNomEstadi(){
		return nomestadi; 
	}
	public void setNomEstadi(String nEs){
		nomestadi=nEs; 
	}
	
	public String getDireccioEstadi(){
		return direccioestadi; 
	}
	public void setDireccioEstadi(String dEs){
		direccioestadi=dEs; 
	}
	
	public float getPosX(){
		return posX; 
	}
	
	public void setPosX(float x){
		posX=x; 
	}
	
	public float getPosY(){
		return posY; 
	}
	
	public void setPosY(float y){
		posY=y; 
	}
	
	
	public String getColor1(){
		return color1; 
	}
	
	public void setColor1(String c1){
		color1=c1; 
	}
	
	public String getColor2(){
		return color2; 
	}
	
	public void setColor2(String c2){
		color2=c2; 
	}
	
	public String getColor3(){
		return color3; 
	}
	
	
	public void setColor3(String c3){
		color3=c3; 
	}
	
	
	public String getObservacions(){
		return observacions; 
	}
	
	public void setObservacions(String o){
		observacions=o; 
	}
	
	/**
	 * Looks up one rival by id, whether it is active or not. Returns null when no row has that
	 * idrival. Any failure is rethrown as WelvonorException tagged "RecuperarInfoRival".
	 */
	public static rival recuperarInfoRival(int ident, Context c) throws WelvonorException
	{
		DataBaseHelper dbh = new DataBaseHelper(c);	
		SQLiteDatabase db= dbh.getReadableDatabase();
		rival r=null; 
		 try{
	         	
				 
				 // Only the first row is read if several match, and actiu is not tested.
				 String q= "SELECT * FROM rival AS R WHERE R.idrival = " +Integer.toString(ident);	
				
				 
				 Cursor c1= db.rawQuery(q, null);
				 if(c1.moveToFirst())
				 {
					 // Columns are found by name, so each string must match the table; a renamed
					 // column makes the lookup fail and the call end in WelvonorException.
					 r= new rival(c1.getInt(c1.getColumnIndex("idrival")),c1.getInt(c1.getColumnIndex("idequip")),c1.getString(c1.getColumnIndex("nom")),
							 c1.getString(c1.getColumnIndex("ciutat")),c1.getString(c1.getColumnIndex("nomestadi")),
							 c1.getString(c1.getColumnIndex("direccioestadi")),c1.getFloat(c1.getColumnIndex("posX")),c1.getFloat(c1.getColumnIndex("posY")),
							 c1.getString(c1.getColumnIndex("color1")),c1.getString(c1.getColumnIndex("color2")),c1.getString(c1.getColumnIndex("color3")),
							 c1.getString(c1.getColumnIndex("observacions")));
			 
					 
				 }
		 
				 c1.close();
		 }
		 catch (Exception e) {
			throw new WelvonorException(0,"RecuperarInfoRival", c);
		 }
		 finally{
			// Runs on success and failure alike, including when no row matched and r stays null.
			db.close();
		 }
		return r;
	}
	
	
    /**
     * Overwrites every column except idrival and actiu for the row with that idrival and returns
     * how many rows changed: 0 when no row has that id. A soft-deleted row is updated too and
     * stays inactive, since actiu is not put.
     */
    public static int actualitzaRival(int idrival, int idequip,  String nom,  String ciutat,
  			 String nomestadi, String direccioestadi,
  			float posX, float posY,  String color1, 
  			String color2, String color3, String observacions,
  			
  			Context c) throws WelvonorException{
    	
    	
  	 int som=0; 
  	 DataBaseHelper dbh = new DataBaseHelper(c);	
	 SQLiteDatabase db= dbh.getWritableDatabase();
	
	 try{
		  	
	         	ContentValues cv = new ContentValues();
	         	
	         	cv.put("idequip", idequip);
	         	cv.put("nom", nom);
	         	cv.put("ciutat", ciutat);
	         	cv.put("nomestadi", nomestadi); 
	         	cv.put("direccioestadi", direccioestadi);
	         	cv.put("posX", posX); 
	         	cv.put("posY", posY);
	         	
	         	cv.put("color1", color1); 
	         	cv.put("color2", color2); 
	         	cv.put("color3", color3);
	         	cv.put("observacions", observacions); 
	         	
	     		// The WHERE text is built by concatenation; for idrival 7 it reads "idrival=7".
	     		som = db.update("rival",cv, "idrival"+"="+ idrival, null);
	     		db.close();
			
	 }
	 	catch (Exception e) {
			throw new WelvonorException(0,"ActualitzarInfoRival", c);
	 	}
	 	finally {
	 		
	 		db.close();
	 	}
	
	 return som;
  } 
    
    /**
     * Adds a new active row; idrival is not put, so the database fills it, and the new id is not
     * returned, so a caller that needs it must query again.
     */
    public static void insertaRival(int idequip, String nom, String ciutat, String nomestadi,
  			 String direccioestadi, float posX, float posY, 
  			 String color1, String color2, String color3, String observacions,
  					Context c) throws WelvonorException{

    
    	DataBaseHelper dbh = new DataBaseHelper(c);	
	 SQLiteDatabase db= dbh.getWritableDatabase();
	 try{
     	
     	ContentValues cv = new ContentValues();
     	
     	cv.put("idequip", idequip);
     	cv.put("nom", nom);
     	cv.put("ciutat", ciutat);
     	cv.put("nomestadi", nomestadi); 
     	cv.put("direccioestadi", direccioestadi);
     	cv.put("posX", posX); 
     	cv.put("posY", posY);
     	
     	cv.put("color1", color1); 
     	cv.put("color2", color2); 
     	cv.put("color3", color3);
     	cv.put("observacions", observacions);
     	// Setting actiu to 1 is what makes the row appear in both llistaRivals overloads.
     	cv.put("actiu", 1);
      	
 		// The row id returned by insert is kept only in this local.
 		int som = (int) db.insert("rival",null, cv);
 		db.close();
 		 
     
      } 
      catch (Exception e) {
			throw new WelvonorException(0,"InsertarRival", c);
	 	}
     finally {
 		
 		db.close();
 	}
	
    }
    
    /**
     * Returns every active rival across all teams in the order SQLite yields them, or an empty
     * list when none are active.
     */
    public static ArrayList<rival> llistaRivals(Context context) throws WelvonorException {
		 
		 
		 ArrayList<rival> llista= new ArrayList<rival>(); 
		 DataBaseHelper dbHelp = new DataBaseHelper(context);
 		 SQLiteDatabase db = dbHelp.getReadableDatabase();
 		 // Declared outside the try so the finally block can close it even when mapping throws.
 		 Cursor c= null;
         try
          {
         	
			 
			 String q= "SELECT * FROM rival WHERE actiu = " +Integer.toString(1);	
			 
			 c= db.rawQuery(q, null);
			 if(c.moveToFirst())
			 {
				 do{ 
					 rival e = new rival(c.getInt(c.getColumnIndex("idrival")),c.getInt(c.getColumnIndex("idequip")),c.getString(c.getColumnIndex("nom")),
							 c.getString(c.getColumnIndex("ciutat")),c.getString(c.getColumnIndex("nomestadi")),
							 c.getString(c.getColumnIndex("direccioestadi")),c.getFloat(c.getColumnIndex("posX")),c.getFloat(c.getColumnIndex("posY")),
							 c.getString(c.getColumnIndex("color1")),c.getString(c.getColumnIndex("color2")),c.getString(c.getColumnIndex("color3")),
							 c.getString(c.getColumnIndex("observacions")));
					 // Logs each rival's name at verbose level under the tag LlistaRivals.
					 Log.v("LlistaRivals", c.getString(c.getColumnIndex("nom")));	
					 llista.add(e);
				 }while (c.moveToNext());
			 }
			 db.close(); 
          }
			 catch (Exception e) {
					throw new WelvonorException(0, "LlistatRivals",  context);
			 }
		   finally {
			 if (c != null) c.close();
			 db.close();
		   }
				 
		 return llista;
	 }
    
    /**
     * Same mapping as the one-argument overload, limited to one team; for idequip 3 the query ends
     * "R.idequip = 3 AND actiu = 1".
     */
    public static ArrayList<rival> llistaRivals(Context context, int idequip) throws WelvonorException {
		 
		 
		 ArrayList<rival> llista= new ArrayList<rival>(); 
		 DataBaseHelper dbHelp = new DataBaseHelper(context);
		 SQLiteDatabase db = dbHelp.getReadableDatabase();
         try
          {
         	
			 
			 String q= "SELECT * FROM rival AS R WHERE  R.idequip = " +Integer.toString(idequip)+" AND actiu = "+ Integer.toString(1);	
			 
			 
			 Cursor c= db.rawQuery(q, null);
			 if(c.moveToFirst())
			 {
				 do{ 
					 rival e = new rival(c.getInt(c.getColumnIndex("idrival")),c.getInt(c.getColumnIndex("idequip")),c.getString(c.getColumnIndex("nom")),
							 c.getString(c.getColumnIndex("ciutat")),c.getString(c.getColumnIndex("nomestadi")),
							 c.getString(c.getColumnIndex("direccioestadi")),c.getFloat(c.getColumnIndex("posX")),c.getFloat(c.getColumnIndex("posY")),
							 c.getString(c.getColumnIndex("color1")),c.getString(c.getColumnIndex("color2")),c.getString(c.getColumnIndex("color3")),
							 c.getString(c.getColumnIndex("observacions")));
					 Log.v("LlistaRivals", c.getString(c.getColumnIndex("nom")));	
					 llista.add(e);
				 }while (c.moveToNext());
			 }
			 c.close();
			 db.close(); 
          }
			 catch (Exception e) {
					throw new WelvonorException(0, "LlistatRivals",  context);
			 }
		   finally {
			 db.close();
		   }
				 
		 return llista;
	 }
    
    /**
     * Soft-deletes by setting actiu to 0 on the row with r's idrival; no other field of r is read.
     * The row stays in the table and recuperarInfoRival still finds it, and an id with no row
     * changes nothing without error.
     */
    public static void eliminarRival( rival r, Context context) throws WelvonorException {
		
			DataBaseHelper dbHelp = new DataBaseHelper(context);
		    SQLiteDatabase db = dbHelp.getWritableDatabase();
		    Log.v("Rival", "Eliminar Rival");	    
			try {
			 
				 
			      ContentValues cv_equ = new ContentValues();
			      cv_equ.put("actiu", 0);
			      
			      	db.update("rival",cv_equ, "idrival"+"="+Integer.toString(r.getIdRival()), null);//Eliminem el rival
			       
			      
			}
			catch(Exception e)
			{
				throw new WelvonorException(0,"Eliminar Rival",  context);
			}
			finally {
				db.close();
			}
			
		}

	/**
	 * @return the nomestadi
	 */
	public synchronized String getNomestadi() {
		return nomestadi;
	}

	/**
	 * @param nomestadi the nomestadi to set
	 */
	public synchronized void setNomestadi(String nomestadi) {
		this.nomestadi = nomestadi;
	}

	/**
	 * @return the direccioestadi
	 */
	public synchronized String getDireccioestadi() {
		return direccioestadi;
	}

	/**
	 * @param direccioestadi the direccioestadi to set
	 */
	public synchronized void setDireccioestadi(String direccioestadi) {
		this.direccioestadi = direccioestadi;
	}
}
