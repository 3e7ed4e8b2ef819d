/*
 * Holds one row of the formacio table and offers static methods to insert, update, list, fetch by
 * id and soft-delete those rows through DataBaseHelper. As in exercici, each method opens its own
 * database from the Context, closes it in finally and turns any exception into a WelvonorException
 * with code 0. Soft deletion sets actiu to 0 and also writes idformacio 0 into the exercici rows
 * that referred to the removed formacio, so one removal changes both tables.
 */
package com.welvonor.objectes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class formacio
{
    /**
     * These fields are package-private, so other classes in com.welvonor.objectes can read and
     * write them without the accessors.
     */
    int idformacio;
    String nom;
    int idtipus;

    public formacio(int idformacio, String nom, int idtipus) {
        this.idformacio = idformacio;
        this.nom = nom;
        this.idtipus = idtipus;
    }

    public int getIdformacio() {
        return idformacio;
    }

    public void setIdformacio(int idformacio) {
        this.idformacio = idformacio;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public int getIdtipus() {
        return idtipus;
    }

    public void setIdtipus(int idtipus) {
        this.idtipus = idtipus;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert cast to int, which is -1 if SQLite rejects the
     * row without throwing. The row starts with actiu = 1, so llistaFormacions lists it.
     */
    public static int insertaFormacio(String nom, int tipus, Context context) throws WelvonorException
    {
        int idFormacioBBDD;
        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getWritableDatabase();

        try{


            ContentValues cv_equ = new ContentValues();
            cv_equ.put("nom", nom);
            cv_equ.put("idtipus", tipus);
            cv_equ.put("actiu", 1);

            idFormacioBBDD = (int) db.insert("formacio", null, cv_equ);
            db.close();

        }catch (Exception e){

            throw new WelvonorException(0, "insertaFormacio", context);
        }finally{

            db.close();
        }

        return idFormacioBBDD;

    }

    /**
     * Rewrites nom and idtipus for the matching row and leaves actiu unchanged. A missing id
     * changes zero rows and raises nothing.
     */
    public static void updateFormacio(int idformacio, String nom, int tipus, Context context) throws WelvonorException {

        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getWritableDatabase();

        try{


            ContentValues cv_equ = new ContentValues();
            // This is the same value the where clause selects on, so the key itself stays the
            // same.
            cv_equ.put("idformacio", idformacio);
            cv_equ.put("nom", nom);
            cv_equ.put("idtipus", tipus);

            db.update("formacio", cv_equ, "idformacio="+Integer.toString(idformacio), null);

            db.close();

        }
        catch (Exception e){

            throw new WelvonorException(0, "updateFormacio", context);
        }
        finally{

            db.close();
        }

    }


    /**
     * Returns the rows with actiu = 1 in cursor order, or an empty list when there are none. The
     * finally block still runs after the return inside try, so the database is closed before the
     * caller gets the list.
     */
    public static ArrayList<formacio> llistaFormacions(Context context)  throws WelvonorException
    {

        ArrayList<formacio> pa = new ArrayList<formacio>();
        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getReadableDatabase();

        try
        {
            pa.clear();

            ArrayList<formacio> partidos = new ArrayList<formacio>();

            String q = "SELECT * FROM formacio WHERE actiu = "+ Integer.toString(1);
            Cursor c = db.rawQuery(q, null);

            if (c.moveToFirst()) {
                do {
                    formacio p = new formacio(c.getInt(c.getColumnIndex("idformacio")),
                            c.getString(c.getColumnIndex("nom")),
                            c.getInt(c.getColumnIndex("idtipus")));

                    partidos.add(p);
                } while (c.moveToNext());
            }

            c.close();

            return partidos;


        }
        catch (Exception e)
        {
            throw new WelvonorException(0, "llistaPartits", context);
        }
        finally
        {
            db.close();
        }
    }


    /**
     * Unlike the other methods here, this one takes the Context first. It returns null if no row
     * has that idformacio, and it still returns a row whose actiu is 0.
     */
    public static formacio retornaFormacio(Context context, int idformacio)
            throws WelvonorException
    {
        formacio resultado = null;

        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getReadableDatabase();

        try
        {
            String q = "SELECT * FROM formacio WHERE idformacio="+ Integer.toString(idformacio);
            Cursor c = db.rawQuery(q, null);

            if (c.moveToFirst())
            {
                resultado = new formacio(c.getInt(c.getColumnIndex("idformacio")),
                        c.getString(c.getColumnIndex("nom")),
                        c.getInt(c.getColumnIndex("idtipus")));


            }

            c.close();
        }
        catch (Exception e)
        {
            throw new WelvonorException(0, "retornaFormacio", context);
        }
        finally
        {
            db.close();
        }
        return resultado;



    }


    public static void eliminarFormacio(int idformacio, Context context) throws WelvonorException
    {
        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getWritableDatabase();

        try{

            ContentValues cv_equ = new ContentValues();
            cv_equ.put("actiu", 0);

            // The formacio row stays in the table, so retornaFormacio can still find it by id.
            db.update("formacio", cv_equ, "idformacio="+Integer.toString(idformacio), null);


            ContentValues cv_exe = new ContentValues();
            cv_exe.put("idformacio",0);

            // Every exercici that pointed at this formacio, active or not, gets idformacio 0.
            // Removing formacio 4 when exercicis 2 and 9 use it leaves both with idformacio 0 and
            // keeps their own actiu values.
            db.update("exercici", cv_exe, "idformacio="+Integer.toString(idformacio), null);

        }catch (Exception d){

            throw new WelvonorException(0, "Eliminar Formació", context);
        }finally{

            db.close();
        }
    }

}
