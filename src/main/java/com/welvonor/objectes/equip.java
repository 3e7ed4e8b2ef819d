/*
 * Represents one row of the equip table as a plain object, together with static methods that read
 * and write that table. Each static method creates a DataBaseHelper from the given Context, opens
 * the database, runs one query or write, and closes the database in a finally block. Any exception
 * is rethrown as WelvonorException with code 0 and a tag naming the operation, and the original
 * exception is not passed on. Rows are deactivated rather than deleted: insertaEquip sets actiu to
 * 1, eliminarEquip sets it to 0, and llistaEquips returns only rows with actiu = 1.
 * recuperarInfoEquip and actualitzaEquip find a row by idequip whatever its actiu value.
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

public class equip {

private int idEquip;
private String nom;
private String poblacio;
private String direccio_camp;
/**
 * Read from and written to the geox and geoy columns.
 */
private float geoX;
private float geoY;
private int idUsuari;


/**
 * Holds the value of the imatge_escut column, not a column named escut.
 */
private String escut;
private String color1;
private String color2;
private String color3;



/**
 * The parameter order matches the order in which recuperarInfoEquip and llistaEquips read the
 * cursor columns, so a reorder here must be made there too.
 */
public equip(int idEquip, String nom, String poblacio, String direccio_camp,
			float geoX, float geoY, int idUsuari,  String escut, String color1, String color2, String color3) {
		super();
		this.idEquip = idEquip;
		this.nom = nom;
		this.poblacio = poblacio;
		this.direccio_camp = direccio_camp;
		this.geoX = geoX;
		this.geoY = geoY;
		this.idUsuari = idUsuari;
		this.escut = escut;
		this.color1 = color1;
		this.color2 = color2;
		this.color3 = color3;
		}

/**
 * Leaves the numeric fields at 0 and the strings at null until the setters fill them.
 */
public equip(){
	
}

public int getIdEquip() {
	return idEquip;
}

public void setIdEquip(int idEquip) {
	this.idEquip = idEquip;
}

public String getNom() {
	return nom;
}

public void setNom(String nom) {
	this.nom = nom;
}

public String getPoblacio() {
	return poblacio;
}

public void setPoblacio(String poblacio) {
	this.poblacio = poblacio;
}

public String getDireccio_camp() {
	return direccio_camp;
}

public void setDireccio_camp(String direccio_camp) {
	this.direccio_camp = direccio_camp;
}

public float getGeoX() {
	return geoX;
}

public void setGeoX(float geoX) {
	this.geoX = geoX;
}

public float getGeoY() {
	return geoY;
}

public void setGeoY(float geoY) {
	this.geoY = geoY;
}

public int getIdUsuari() {
	return idUsuari;
}

public void setIdUsuari(int idUsusari) {
	this.idUsuari = idUsusari;
}



public String getEscut() {
	return escut;
}

public void setEscut(String escut) {
	this.escut = escut;
}


/**
 * Loads one team by id, active or not, because the query does not filter on actiu. Returns null
 * when no row matches. Any database error comes back as WelvonorException with code 0.
 */
public static equip recuperarInfoEquip (int id_equip, Context c)throws WelvonorException{
	
	//Instanciem la base de dades
	DataBaseHelper dbh = new DataBaseHelper(c);
	SQLiteDatabase db = dbh.getReadableDatabase();
	Cursor cr = null;
	
	equip equipActual = null;
	try{
		
		// id_equip is an int, so the concatenated text is always a plain decimal number such as
		// "7".
		String query = "SELECT * FROM equip AS E WHERE E.idequip = " + Integer.toString(id_equip);
		cr = db.rawQuery(query, null);
		
		// moveToFirst returns false when no row matches, so equipActual stays null. Only the first
		// matching row is read.
		if(cr.moveToFirst())
		{
			
			// Columns are looked up by name, so the column order of the table does not matter
			// here.
			equipActual = new equip( cr.getInt(cr.getColumnIndex("idequip")),
									cr.getString(cr.getColumnIndex("nom")), 
									cr.getString(cr.getColumnIndex("poblacio")), 
									cr.getString(cr.getColumnIndex("direccio_camp")),
									cr.getFloat(cr.getColumnIndex("geox")),
									cr.getFloat(cr.getColumnIndex("geoy")),
									cr.getInt(cr.getColumnIndex("id_usuari")),
									cr.getString(cr.getColumnIndex("imatge_escut")),
									cr.getString(cr.getColumnIndex("color1")),
									cr.getString(cr.getColumnIndex("color2")),
									cr.getString(cr.getColumnIndex("color3")));
			
		}
		cr.close();
	}
	catch(Exception e){
		throw new WelvonorException(0, "RecuperarInfoEquip", c);
	}
	finally{
		// This runs on success and on failure, so the database is closed before the method returns
		// or throws.
		db.close();
	}
	
	return equipActual;

}

/**
 * Overwrites all ten data columns of the row whose idequip matches and returns how many rows
 * changed, 0 when none has that id. A caller must pass the current values for fields it does not
 * mean to change. actiu is not touched, so a team set inactive by eliminarEquip stays inactive
 * after an update.
 */
public static int actualitzaEquip (int id_equip, String nom, String poblacio, String direccio_camp, float geox, float geoy, int id_usuari,  String escut, String color1, String color2, String color3, Context c)throws WelvonorException{
	//instanciem la base de dades
	
	DataBaseHelper dbh = new DataBaseHelper(c);
	SQLiteDatabase db = dbh.getWritableDatabase();
	
	int result = 0;
	
	try{
		ContentValues values = new ContentValues();
		values.put("nom", nom);
        values.put("poblacio", poblacio);
        values.put("direccio_camp", direccio_camp);
        values.put("geox", geox);
        values.put("geoy", geoy);
        values.put("id_usuari", id_usuari);
        values.put("imatge_escut", escut);
        values.put("color1", color1);
        values.put("color2", color2);
        values.put("color3", color3);
       
	
        // update returns the number of affected rows, and that count becomes the method's result.
        result = db.update("equip", values, "idequip=" + id_equip, null);
        db.close();
	}
	catch(Exception e){
        throw new WelvonorException(0, "ActualitzarInfoEquip", c);
	}
finally
{
	db.close();
}	
return result;
}

/** @method insertaEquip
 * Crea un equip
 * @param nom
 * @param poblacio
 * @param direccio_camp
 * @param geox
 * @param geoy
 * @param id_usuari
 * @param escut
 * @param color1
 * @param color2
 * @param color3
 * @param c
 */
public static void insertaEquip(String nom, String poblacio, String direccio_camp, float geox, float geoy, int id_usuari,  String escut, String color1, String color2, String color3, Context c)throws WelvonorException{
	//Instanciem la base de dades

	DataBaseHelper dbh = new DataBaseHelper(c);
	// Writes a new row and does not report its id, so a caller that needs the new idequip has to
	// query for it.
	SQLiteDatabase db = dbh.getWritableDatabase();

	try{
		//Creem l'objecte valors
		ContentValues values = new ContentValues();
		values.put("nom", nom);
	    values.put("poblacio", poblacio);
	    values.put("direccio_camp", direccio_camp);
	    values.put("geox", geox);
	    values.put("geoy", geoy);
	    values.put("id_usuari", id_usuari);
	    values.put("imatge_escut", escut);
	    values.put("color1", color1);
	    values.put("color2", color2);
	    values.put("color3", color3);
	    // Marks the new row active, so llistaEquips includes it.
	    values.put("actiu", 1);
	    
	    // SQLiteDatabase.insert returns -1 instead of throwing when the row cannot be inserted, so
	    // that case does not reach the catch below.
	    int new_id = (int) db.insert("equip", null, values);
	    db.close();
	}
	catch(Exception e){
        throw new WelvonorException(0, "InsertarEquip", c);
	}
finally
{

db.close();
}


return;

}


/** @method llistaEquips
 * Retorna un Array amb els equips registrats
 * @param context
 * @return
 */
public static ArrayList<equip> llistaEquips(Context context)throws WelvonorException{
    //Inicialitzem la llista
    ArrayList<equip> llc = new ArrayList<equip>();
    //Instanciem la base de dades
    DataBaseHelper dbHelp = new DataBaseHelper(context);
    SQLiteDatabase db = dbHelp.getReadableDatabase();

    try{
        String query = "SELECT * FROM equip"
                        + " WHERE ";
        
        // Builds "SELECT * FROM equip WHERE actiu = 1". There is no ORDER BY, so the list order is
        // whatever SQLite returns.
        query += "actiu = " + Integer.toString(1); 
                           
        Cursor c = db.rawQuery(query, null);

      // An empty result leaves llc empty, so the method returns an empty list and never null.
      if (c.moveToFirst()) {

            do
            {

                equip equ = new equip(  c.getInt(c.getColumnIndex("idequip")), 
                                           c.getString(c.getColumnIndex("nom")),
                                           c.getString(c.getColumnIndex("poblacio")),
                                           c.getString(c.getColumnIndex("direccio_camp")),
                                           c.getFloat(c.getColumnIndex("geox")),
                                           c.getFloat(c.getColumnIndex("geoy")),
                                           c.getInt(c.getColumnIndex("id_usuari")),
                                           c.getString(c.getColumnIndex("imatge_escut")),
                                           c.getString(c.getColumnIndex("color1")),
                                           c.getString(c.getColumnIndex("color2")),
                                           c.getString(c.getColumnIndex("color3")));
                // Logs each team name at verbose level as it is read.
                Log.v("LlistaEquips", c.getString(c.getColumnIndex("nom")));
                llc.add(equ);
           }while (c.moveToNext());
        }
        c.close();
        db.close();
    }
    catch(Exception e){
        throw new WelvonorException(0, "LlistatEquips", context);
    }
    finally
    {
        db.close();

    }
    return llc;
}




/**
 * Uses only the id of eq and ignores its other fields. If no row has that id, nothing changes and
 * no error is raised.
 */
public static void eliminarEquip(equip eq, Context context) throws WelvonorException{
	//Instanciem la base de dades
    DataBaseHelper dbHelp = new DataBaseHelper(context);
    SQLiteDatabase db = dbHelp.getWritableDatabase();
    Log.v("Equip","Eliminar Equip");
    try{
    	
        ContentValues cv_equ = new ContentValues();
        // Sets actiu to 0 instead of deleting the row, so the team drops out of llistaEquips but
        // recuperarInfoEquip still finds it.
        cv_equ.put("actiu",0);
       db.update("equip", cv_equ, "idequip=" + Integer.toString(eq.getIdEquip()), null);


    } 
    catch(Exception e){
        throw new WelvonorException(0, "Eliminar Equip", context);
    }
    finally
    {
        db.close();
    }
    return;
}

public String getColor1() {
	return color1;
}
public void setColor1(String color1) {
	this.color1 = color1;
}
public String getColor2() {
	return color2;
}
public void setColor2(String color2) {
	this.color2 = color2;
}
public String getColor3() {
	return color3;
}

public void setColor3(String color3) {
	this.color3 = color3;
}



}
