/*
 * Holds one row of the exercici table as ten fields, and offers static methods that read, list,
 * insert, update and soft-delete those rows in the SQLite database reached through DataBaseHelper.
 * Each static method builds its own DataBaseHelper from the given Context, opens the database and
 * closes it in a finally block, so calls share no connection. Any exception raised inside a try is
 * replaced by a WelvonorException with code 0 and a label naming the operation. The actiu column
 * decides what the listing returns, while lookup by id ignores it.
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

/**
 * Instances carry no link to the database: changing a field writes nothing, and the static write
 * methods take plain values rather than an exercici.
 */
public class exercici
{

    /**
     * Both setIdEquip and setIdExercici write this field.
     */
    private int idExercici;

    private String nombre;

    private String descripcion;

    private int categoria;

    private int balon;

    private int aerobico;

    private int sistema;

    /**
     * Filled from and written to the frecuencia_media column, and reached through two
     * getter/setter pairs (getFrecuenciaMedia and getFrecuenciamedia, plus their setters), so a
     * value set through one pair is read back through the other.
     */
    private int frecuenciamedia;

    private int numerojugadores;

    /**
     * eliminarFormacio in formacio writes 0 into this column for every row that pointed at the
     * formacio it removes.
     */
    private int idformacio;

    /**
     * Leaves every int at 0 and both strings null until the setters are called.
     */
    public exercici(){}

    /**
     * Both cursor reads pass values in exactly this order, and eight of the parameters are ints,
     * so swapping two of them would store values under the wrong field without any compile error.
     */
    public exercici(int idExercici, String nombre, String descripcion,
                       int categoria, int balon, int aerobico, int sistema, int frecuenciamedia,
                       int numerojugadores, int idformacio)
    {
        this.idExercici = idExercici;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.categoria = categoria;
        this.balon = balon;
        this.aerobico = aerobico;
        this.sistema = sistema;
        this.frecuenciamedia = frecuenciamedia;
        this.numerojugadores = numerojugadores;
        this.idformacio = idformacio;
    }

    public int getIdExercici() {
        return idExercici;
    }

    /**
     * Writes idExercici, the same as setIdExercici.
     */
    public void setIdEquip(int idExercici) {
        this.idExercici = idExercici;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public int getCategoria() {
        return categoria;
    }

    public void setCategoria(int categorria) {
        this.categoria = categorria;
    }

    public int getBalon() {
        return balon;
    }

    public void setBalon(int balon) {
        this.balon = balon;
    }

    public int getAerobico() {
        return aerobico;
    }

    public void setAerobico(int aerobico) {
        this.aerobico = aerobico;
    }

    public int getSistema() {
        return sistema;
    }

    public void setSistema(int sistema) {
        this.sistema = sistema;
    }

    public int getFrecuenciaMedia() {
        return frecuenciamedia;
    }

    public void setFrecuenciaMedia(int frecuenciaMedia) {
        this.frecuenciamedia = frecuenciaMedia;
    }

    public int getNumeroJugadores() {
        return numerojugadores;
    }

    public void setNumeroJugadores(int numeroJugadores) {
        this.numerojugadores = numeroJugadores;
    }

    public int getFrecuenciamedia() {
        return frecuenciamedia;
    }

    public void setFrecuenciamedia(int frecuenciamedia) {
        this.frecuenciamedia = frecuenciamedia;
    }

    public int getNumerojugadores() {
        return numerojugadores;
    }

    public void setNumerojugadores(int numerojugadores) {
        this.numerojugadores = numerojugadores;
    }

    public int getIdformacio() {
        return idformacio;
    }

    public void setIdformacio(int idformacio) {
        this.idformacio = idformacio;
    }

    public void setIdExercici(int idExercici) {
        this.idExercici = idExercici;
    }




    /**
     * Returns null when no row has idexercici equal to code, and builds from the first row only if
     * several match. A row with actiu = 0 is still returned.
     */
    public static exercici recuperarInfoExercici(int code, Context context)  throws WelvonorException
    {


        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getReadableDatabase();

        exercici exe = null;

        try
        {


            // code is an int, so only digits are joined in; code 12 gives a query ending in
            // E.idexercici = 12.
            String q = "SELECT * FROM exercici AS E WHERE E.idexercici = "+ Integer.toString(code);

            Cursor c = db.rawQuery(q, null);

            if (c.moveToFirst())
            {
                // These column names must match the exercici schema. A renamed column makes the
                // read fail, and that failure surfaces as WelvonorException.
                exe = new exercici(c.getInt(c.getColumnIndex("idexercici")),
                        c.getString(c.getColumnIndex("nom")),
                        c.getString(c.getColumnIndex("descripcio")),
                        c.getInt(c.getColumnIndex("categoria")),
                        c.getInt(c.getColumnIndex("pilota")),
                        c.getInt(c.getColumnIndex("aerobic")),
                        c.getInt(c.getColumnIndex("sistema")),
                        c.getInt(c.getColumnIndex("frecuencia_media")),
                        c.getInt(c.getColumnIndex("numero_jugadors")),
                        c.getInt(c.getColumnIndex("idformacio")));

            }
            c.close();
        }catch (Exception e){
            // Whatever failed (the query, a column lookup or a cursor read), the caller sees only
            // this exception, and no partly built exe is returned.
            throw new WelvonorException(0, "RecuperarInfoExercici", context);
        }finally{
            // Runs whether a row was found, none was, or the read threw.
            db.close();
        }

        return exe;


    }


    /**
     * Overwrites every column except idexercici and actiu for the matching row, so a soft-deleted
     * row stays out of llistaExercicis after an update. Returns the count from
     * SQLiteDatabase.update, which is 0 when no row has that id; idexercici 99 with no such row
     * returns 0 and throws nothing.
     */
    public static int actualitzaExercici(int idexercici, String nom, String descripcio, int categoria,
                                           int pilota, int aerobic, int sistema, int frecuencia_cardiaca,
                                           int numerojugadors, int idformacio, Context context)  throws WelvonorException
    {

        int modificados;
        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getWritableDatabase();

        try{


            ContentValues cv_exe = new ContentValues();
            cv_exe.put("nom", nom);
            cv_exe.put("descripcio", descripcio);
            cv_exe.put("categoria", categoria);
            cv_exe.put("pilota", pilota);
            cv_exe.put("aerobic", aerobic);
            cv_exe.put("sistema", sistema);
            // The frecuencia_cardiaca argument lands in the frecuencia_media column, the one the
            // reads load into frecuenciamedia.
            cv_exe.put("frecuencia_media", frecuencia_cardiaca);
            cv_exe.put("numero_jugadors", numerojugadors);
            cv_exe.put("idformacio",idformacio);


            modificados=db.update("exercici", cv_exe, "idexercici="+idexercici, null);

            db.close();

        }catch (Exception e){

            throw new WelvonorException(0, "ActualitzarInfoExercici", context);
        }finally{

            db.close();
        }

        return modificados;
    }


    public static void insertaExercici(String nom, String descripcio, int categoria,
                                       int pilota, int aerobic, int sistema, int frecuencia_cardiaca,
                                       int numerojugadors, int idformacio, Context context)  throws WelvonorException
    {
        int idexe;
        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getWritableDatabase();

        try{


            ContentValues cv_exe = new ContentValues();
            cv_exe.put("nom", nom);
            cv_exe.put("descripcio", descripcio);
            cv_exe.put("categoria", categoria);
            cv_exe.put("pilota", pilota);
            cv_exe.put("aerobic", aerobic);
            cv_exe.put("sistema", sistema);
            cv_exe.put("frecuencia_media", frecuencia_cardiaca);
            cv_exe.put("numero_jugadors", numerojugadors);
            cv_exe.put("idformacio",idformacio);
            // llistaExercicis lists only rows whose actiu equals 1, so this value makes the new
            // row appear there at once.
            cv_exe.put("actiu", 1);


            idexe = (int) db.insert("exercici", null, cv_exe);

            db.close();

        }catch (Exception e){

            throw new WelvonorException(0, "InsertarExercici", context);
        }finally{

            db.close();
        }

    }



    /**
     * Returns every row with actiu = 1 as a new exercici, in cursor order, and returns an empty
     * list rather than null when none match. Rows with actiu 1, 0 and 1 give a list of two.
     */
    public static  ArrayList<exercici> llistaExercicis(Context context)
            throws WelvonorException
    {
        ArrayList<exercici> llista = new ArrayList<exercici>();

        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getReadableDatabase();

        try
        {
            String q = "SELECT * FROM exercici WHERE actiu = "+ Integer.toString(1);

            Cursor c = db.rawQuery(q, null);

            // moveToFirst is false on an empty result, which skips the loop. The do/while form
            // reads the first row before moveToNext advances.
            if (c.moveToFirst())
            {

                do
                {
                    exercici e = new exercici(c.getInt(c.getColumnIndex("idexercici")),
                            c.getString(c.getColumnIndex("nom")),
                            c.getString(c.getColumnIndex("descripcio")),
                            c.getInt(c.getColumnIndex("categoria")),
                            c.getInt(c.getColumnIndex("pilota")),
                            c.getInt(c.getColumnIndex("aerobic")),
                            c.getInt(c.getColumnIndex("sistema")),
                            c.getInt(c.getColumnIndex("frecuencia_media")),
                            c.getInt(c.getColumnIndex("numero_jugadors")),
                            c.getInt(c.getColumnIndex("idformacio")));

                    Log.v("LlistaExercicis", c.getString(c.getColumnIndex("nom")));

                    llista.add(e);
                }
                while (c.moveToNext());

            }
            c.close();

            db.close();

        }
        catch (Exception e)
        {
            // A failure partway through the loop discards the rows already read, and the caller
            // gets no partial list.
            throw new WelvonorException(0, "LlistatExercicis", context);
        }
        finally
        {
            db.close();
        }

        return llista;
    }



    /**
     * Soft delete that sets actiu to 0 and keeps the row. llistaExercicis then leaves it out, but
     * recuperarInfoExercici still finds it by id. Only the id of e is read. A null e fails inside
     * the try and comes out as WelvonorException.
     */
    public static void eliminarExercici(exercici e, Context context) throws WelvonorException
    {
        DataBaseHelper dbHelp = new DataBaseHelper(context);

        SQLiteDatabase db = dbHelp.getWritableDatabase();
        Log.v("Exercici", "Eliminar Exercici");

        try{

            ContentValues cv_equ = new ContentValues();
            cv_equ.put("actiu", 0);

            // Matches on id alone, so a second call on the same exercici leaves actiu at 0 and
            // raises no error.
            db.update("exercici", cv_equ, "idexercici="+Integer.toString(e.getIdExercici()), null);


        }catch (Exception d){

            throw new WelvonorException(0, "Eliminar Exercici", context);
        }finally{

            db.close();
        }
    }

}
