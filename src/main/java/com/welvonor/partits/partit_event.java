/*
 * Maps rows of the partit_event table to objects, and reads and deletes those rows through SQLite.
 * Each query or delete method opens its own database from DataBaseHelper and builds the SQL by
 * joining integer ids into the string. Query methods turn each cursor row into a partit_event by
 * looking up columns by name. The database is closed in a finally block, so no connection is held
 * between calls, and any exception inside the try is replaced by a WelvonorException with code 0
 * and a label string. The instance methods read no fields of the object they are called on, so any
 * instance, even an empty one, can call them.
 */
package com.welvonor.partits;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class partit_event {

    /**
     * Row ids for the event row itself, its match, the event type and two player columns,
     * idjugador and idjugador2; idjugador2 is the column RecuperarCanvisEntradaPartit matches on.
     */
    private int idpartit_event,idpartit, idevent, idjugador,idjugador2;
    /**
     * minut is the sort key of every list query here; favorable is stored and returned exactly as
     * read, with no range check.
     */
    private int favorable, minut;

    public partit_event() {
    }

    /**
     * The argument order matches what every reader below passes, so reordering these int
     * parameters would silently swap values; the fifth argument fills idjugador2.
     */
    public partit_event(int idpartit_event, int idpartit, int idevent, int idjugador, int idjuagador2, int favorable, int minut) {


        this.idpartit_event = idpartit_event;
        this.idpartit = idpartit;
        this.idevent = idevent;
        this.idjugador = idjugador;
        this.idjugador2=idjuagador2;
        this.favorable = favorable;
        this.minut = minut;

    }

    public int getIdpartit() {
        return idpartit;
    }

    public void setIdpartit(int pID) {
        this.idpartit = pID;
    }

    public int getIdevent() {
        return idevent;
    }

    public void setIdevent(int pID) {
        this.idevent = pID;
    }

    public int getIdjugador() {
        return idjugador;
    }

    public void setIdjugador(int pID) {
        this.idjugador = pID;
    }

    public int getFavorable() {
        return favorable;
    }

    public void setFavorable(int pFav) {
        this.favorable = pFav;
    }

    public int getMinut() {
        return minut;
    }

    public void setMinut(int pMin) {
        this.minut = pMin;
    }

    public int getIdpartit_event() {
        return idpartit_event;
    }

    public void setIdpartit_event(int pID) {
        this.idpartit_event = pID;
    }

    /**
     * Returns null when no row has this idpartit_event. Any failure is rethrown as a
     * WelvonorException with code 0, and the original exception is not kept.
     */
    public partit_event RecuperarInfoPartitEvent(Context c, int ident)throws WelvonorException {

        // A fresh readable database is opened on each call and closed in the finally block,
        // whether or not a row is found.
        DataBaseHelper dbHelp = new DataBaseHelper(c);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        partit_event p = null;
        try {
            // The id is an int turned into text, so the WHERE clause can only hold a number; only
            // the first row is read even if more match.
            String q = "SELECT * FROM " + "partit_event" + " WHERE idpartit_event=" + Integer.toString(ident);
            Cursor cursor = db.rawQuery(q, null);

            // moveToFirst returns false on an empty result, which leaves p null, and null is what
            // the caller receives.
            if (cursor.moveToFirst()) {

                // Columns are looked up by name, so the table's column order does not matter, but
                // a missing column makes the read fail and surfaces as the WelvonorException.
                p = new partit_event(cursor.getInt(cursor
                        .getColumnIndex("idpartit_event")), cursor
                        .getInt(cursor.getColumnIndex("idpartit")),
                         cursor.getInt(cursor.getColumnIndex("idevent")),
                        cursor.getInt(cursor.getColumnIndex("idjugador")),
                        cursor.getInt(cursor.getColumnIndex("idjugador2")),
                        cursor.getInt(cursor.getColumnIndex("favorable")), cursor.getInt(cursor.getColumnIndex("minut")));


            }


            cursor.close();

        } catch (Exception e) {

            throw new WelvonorException(0, "RecuperarInfoPartitJugador", c);
        } finally {

            // This runs after p is set or after the exception is thrown, so the connection never
            // outlives the call.
            db.close();
        }
        return p;
    }

    /**
     * Returns every event of one match, earliest minute first; the list is empty rather than null
     * when the match has no events, because it is created before the query runs.
     */
    public ArrayList<partit_event> RecuperarPartitEvents(Context c, int idpartit)throws WelvonorException {

        DataBaseHelper dbHelp = new DataBaseHelper(c);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        ArrayList<partit_event> events = null;

        try {

            events = new ArrayList<partit_event>();
            // ORDER BY minut sorts ascending; rows with the same minute come back in no defined
            // order.
            String q = "SELECT * FROM " + "partit_event" + " WHERE idpartit=" + Integer.toString(idpartit) + " ORDER BY minut";
            Cursor cursor = db.rawQuery(q, null);

            // The do-while reads the current row before calling moveToNext, so a result with one
            // row still yields one element.
            if (cursor.moveToFirst()) {
                do {


                    partit_event p = new partit_event(cursor.getInt(cursor
                            .getColumnIndex("idpartit_event")), cursor
                            .getInt(cursor.getColumnIndex("idpartit")),
                             cursor.getInt(cursor.getColumnIndex("idevent")),
                            cursor.getInt(cursor.getColumnIndex("idjugador")),
                            cursor.getInt(cursor.getColumnIndex("idjugador2")),
                            cursor.getInt(cursor.getColumnIndex("favorable")), cursor.getInt(cursor.getColumnIndex("minut")));

                    events.add(p);

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {

            throw new WelvonorException(0, "RecuperarPartitEvents", c);
        } finally {

            db.close();
        }
        return events;
    }

    /**
     * Static: lists the type-3 events, across all active matches, where the given player is in
     * idjugador, sorted by minute.
     */
    public static ArrayList<partit_event> RecuperarCanvisPartit(Context c, int idjugador)throws WelvonorException {

        DataBaseHelper dbHelp = new DataBaseHelper(c);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        ArrayList<partit_event> events = null;

        try {

            events = new ArrayList<partit_event>();
            // The join with partit keeps only events whose match has actiu = 1. SELECT * returns
            // idpartit from both tables, and the join condition makes the two equal, so either
            // column that getColumnIndex picks gives the same value.
            String q = "SELECT * FROM " + "partit_event AS PA, partit AS P " + " WHERE PA.idjugador=" + Integer.toString(idjugador)
                    +" AND PA.idevent="+Integer.toString(3)+" AND PA.idpartit = P.idpartit AND P.actiu = " + Integer.toString(1)+" ORDER BY PA.minut";
            Log.v("qUERY",q);
            Cursor cursor = db.rawQuery(q, null);

            if (cursor.moveToFirst()) {
                do {

                    Log.v("DINS","aaa");

                    partit_event p = new partit_event(cursor.getInt(cursor
                            .getColumnIndex("idpartit_event")), cursor
                            .getInt(cursor.getColumnIndex("idpartit")),
                             cursor.getInt(cursor.getColumnIndex("idevent")),
                            cursor.getInt(cursor.getColumnIndex("idjugador")),
                            cursor.getInt(cursor.getColumnIndex("idjugador2")),
                            cursor.getInt(cursor.getColumnIndex("favorable")), cursor.getInt(cursor.getColumnIndex("minut")));

                    events.add(p);

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {

            throw new WelvonorException(0, "RecuperarCanvisPartit", c);
        } finally {

            db.close();
        }
        return events;
    }

    /**
     * Same query as RecuperarCanvisPartit except that the player is matched against idjugador2, so
     * together the two methods cover both player columns of type-3 events.
     */
    public static ArrayList<partit_event> RecuperarCanvisEntradaPartit(Context c, int idjugador)throws WelvonorException {

        DataBaseHelper dbHelp = new DataBaseHelper(c);
        SQLiteDatabase db = dbHelp.getReadableDatabase();
        ArrayList<partit_event> events = null;

        try {

            events = new ArrayList<partit_event>();
            String q = "SELECT * FROM " + "partit_event AS PA, partit AS P " + " WHERE PA.idjugador2=" + Integer.toString(idjugador)
                    +" AND PA.idevent="+Integer.toString(3)+" AND PA.idpartit = P.idpartit AND P.actiu = " + Integer.toString(1)+" ORDER BY PA.minut";
            Cursor cursor = db.rawQuery(q, null);

            if (cursor.moveToFirst()) {
                do {


                    partit_event p = new partit_event(cursor.getInt(cursor
                            .getColumnIndex("idpartit_event")), cursor
                            .getInt(cursor.getColumnIndex("idpartit")),
                             cursor.getInt(cursor.getColumnIndex("idevent")),
                            cursor.getInt(cursor.getColumnIndex("idjugador")),
                            cursor.getInt(cursor.getColumnIndex("idjugador2")),
                            cursor.getInt(cursor.getColumnIndex("favorable")), cursor.getInt(cursor.getColumnIndex("minut")));

                    events.add(p);

                } while (cursor.moveToNext());
            }

            cursor.close();

        } catch (Exception e) {

            throw new WelvonorException(0, "RecuperarCanvisPartit", c);
        } finally {

            db.close();
        }
        return events;
    }

    /**
     * Deletes by p's idpartit_event only and ignores p's other fields. A null p throws
     * NullPointerException at the log call, before the try, so that exception is not wrapped.
     */
    public void borrarPartitEvent(Context c, partit_event p)throws WelvonorException {

        DataBaseHelper dbHelp = new DataBaseHelper(c);
        // The delete needs a writable database; it is closed in finally.
        SQLiteDatabase db = dbHelp.getWritableDatabase();

        Log.v("borrarPartitEvent", Integer.toString(p.getIdpartit_event()));

        try {
            // The row count that delete returns is discarded, so an id with no matching row
            // finishes without error.
            db.delete("partit_event", "idpartit_event=" + Integer.toString(p.getIdpartit_event()), null);
        } catch (Exception e) {

            throw new WelvonorException(0, "borrarPartitEvent", c);
        } finally {
            db.close();
        }
    }

    /**
     * Removes every event row of the given match in one statement; a match with no events deletes
     * nothing and raises no error.
     */
    public void borrarEventsPartit(Context c, int idpartit)throws WelvonorException {

        DataBaseHelper dbHelp = new DataBaseHelper(c);
        SQLiteDatabase db = dbHelp.getWritableDatabase();

        Log.v("borrarEventsPartit", Integer.toString(idpartit));

        try {
            db.delete("partit_event", "idpartit=" + Integer.toString(idpartit), null);
        } catch (Exception e) {
            throw new WelvonorException(0, "borrarEventsPartit", c);

        } finally {
            db.close();
        }
    }

    public int getIdjugador2() {
        return idjugador2;
    }

    public void setIdjugador2(int idjugador2) {
        this.idjugador2 = idjugador2;
    }
}
