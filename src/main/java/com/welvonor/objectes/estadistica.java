/*
 * Counts match events per player from partit_event, joined to partit, competicio, temporada and
 * equip, with optional filters. Each filter parameter equal to Integer.MIN_VALUE turns into the
 * SQL literal NULL, and "NULL IS NULL OR …" makes that condition always true. Results are grouped
 * by player and event and sorted by a chosen column. Rows are then dropped in Java according to
 * the competition system.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;

import java.util.ArrayList;

public class estadistica {
    private DataBaseHelper dbHelp;
    private SQLiteDatabase db = null;
    private Context pContext;

    /**
     * Stores the context only; no database is opened here.
     */
    public estadistica(Context context) {
 
    	pContext = context;
    }

    /** @method maxims_event_partit_jugador
     * @brief Retorna un Array amb un número d'events per jugador
     * @param c
     * @param idEquip
     * @param idTemporada
     * @param idCompeticio
     * @param idPartit
     * @param idJugador1
     * @param idJugador2
     * @param idEvent
     * @param esFavorable
     * @param ordenar ¿Columna per la que ordenem?
     * @param tipoOrdenar 0 == ASC , altre valor == DESC
     * @return
     */
    public static ArrayList<max_eve_pj> maxims_event_partit_jugador(Context c, int idEquip, int idTemporada, int idCompeticio, int idPartit, int idJugador1, int idJugador2, int idEvent, int esFavorable, String ordenar, int tipoOrdenar){
    	//Instanciem la base de dades
    	DataBaseHelper dbHelp = new DataBaseHelper(c);
        SQLiteDatabase db = dbHelp.getWritableDatabase();
        String query;
         /*  Variables Locals  */
        //Valors dels filtres (Integer.MIN_VALUE == sense filtre)
        String lIdEquip = "NULL";
        // These strings are placed into the SQL text. For example, idPartit = 5 gives "( 5 IS NULL
        // OR E.idpartit = 5 )", which keeps only match 5, while Integer.MIN_VALUE gives "( NULL IS
        // NULL OR … )", which keeps every row.
        String lIdTemporada = "NULL";
        String lIdCompeticio = "NULL";
        String lIdPartit = "NULL";
        String lIdJugador1 = "NULL";
        String lIdJugador2 = "NULL";
        String lIdEvent = "NULL";
        String lEsFavorable = "NULL";
        //Valors de l'ordre
        String lordenar = "idjugador";
        String lTipoOrdenar = "ASC";
       //Inicialitzem l'arrai
       ArrayList<max_eve_pj> ev = new ArrayList<max_eve_pj>();
        if( idTemporada != Integer.MIN_VALUE ){lIdTemporada = String.valueOf(idTemporada);}
        if( idEquip != Integer.MIN_VALUE ){lIdEquip = String.valueOf(idEquip);}
        if( idCompeticio != Integer.MIN_VALUE ){lIdCompeticio = String.valueOf(idCompeticio);}
        if( idPartit != Integer.MIN_VALUE ){lIdPartit = String.valueOf(idPartit);}
        if( idJugador1 != Integer.MIN_VALUE ){lIdJugador1 = String.valueOf(idJugador1);}
        if( idJugador2 != Integer.MIN_VALUE ){lIdJugador2 = String.valueOf(idJugador2);}
        if( idEvent != Integer.MIN_VALUE ){lIdEvent = String.valueOf(idEvent);}
        if( esFavorable != Integer.MIN_VALUE ){lEsFavorable = String.valueOf(esFavorable);}
        // ordenar must not be null. It is prefixed with "E." below, so it must name a column of
        // partit_event. An empty string keeps idjugador.
        if( !ordenar.equals(""))lordenar = ordenar;
        // For example, 0 gives ASC, while 1 or -1 gives DESC.
        if( tipoOrdenar != 0)lTipoOrdenar = "DESC";//Ordenar descendent
        //Construim la query
    	query = "SELECT E.idjugador, E.idevent, COUNT( E.idevent ) AS NumEvents, C.competicio_sistema ";         
        query += "FROM partit_event AS E ";
        // With LEFT JOINs, an event whose match has no linked row is still counted when the
        // related filter is off.
        query += " LEFT JOIN partit AS P ON ( P.idpartit = E.idpartit )";
        query += " LEFT JOIN competicio AS C ON ( C.idcompeticio = P.idcompeticio )";
        query += " LEFT JOIN temporada AS T ON ( T.idtemporada = P.idtemporada )";
        query += " LEFT JOIN equip AS EQ ON ( EQ.idequip = P.idequip ) WHERE ( ";
        query += " ( " + lIdPartit + " IS NULL OR " + "E.idpartit" + " = " +  lIdPartit + " )"; 
        query += " AND ( " + lIdEvent + " IS NULL OR " + "E.idevent" + " = " +  lIdEvent + " )";
        query += " AND ( " + lIdJugador1 + " IS NULL OR " + "E.idjugador" + " = " +  idJugador1 + " )";
        query += " AND ( " + lIdJugador2 + " IS NULL OR " + "E.idjugador2" + " = " +  idJugador2 + " )";
        query += " AND ( " + lEsFavorable + " IS NULL OR " + "E.favorable" + " = " +  esFavorable + " )";
        // When the season, competition or team filter is set, the linked row must also have actiu
        // = 1, so inactive ones match nothing.
        query += " AND ( " + lIdTemporada + " IS NULL OR (T.idtemporada" + " = " +  idTemporada + " AND " + "T.actiu" + "= 1) )";
        query += " AND ( " + lIdCompeticio + " IS NULL OR (C.idcompeticio" + " = " +  idCompeticio + " AND " + "C.actiu" + "= 1) )";
        query += " AND ( " + lIdEquip + " IS NULL OR (EQ.idequip" + " = " +  idEquip + " AND " + "EQ.actiu" + "= 1) )";
    	query += " )";
        // Each (player, event) pair gives one row. competicio_sistema is not grouped, so SQLite
        // takes it from one row of the group.
        query += " GROUP BY E.idjugador" + " , E.idevent";
        query += " ORDER BY E." + lordenar +" " + lTipoOrdenar;

        Cursor cu = db.rawQuery(query, null);

       if (cu.moveToFirst()) {
            do { 
            	//SI EL SISTEMA DE COMPETICIÓ ÉS 2, NOMÉS COMPTEM ELS EVENTS SI ES FILTRA PER UN PARTIT CONCRET I idEvent == 0
            	if(cu.getInt(3) != 2 || ( idPartit > 0  && idEvent == 0)){
					 // Built from player id, event id and count, in that order.
					 max_eve_pj evento = new max_eve_pj(cu.getInt(0),
							 			   			cu.getInt(1),
							 			   			cu.getInt(2));
					
					ev.add(evento);
            	}
           }while (cu.moveToNext());
        }
        cu.close();
        // The cursor and database are closed before returning, and an empty result gives an empty
        // list.
        db.close();
        return ev;
    	
    }

	/**
	 * Returns an open cursor over every partit_event row, and the caller is responsible for
	 * closing it.
	 */
	public Cursor test(){
		 String query = "SELECT * FROM partit_event";
	      Cursor cursor = db.rawQuery( query, null );
			 
	      return cursor;
	}


}
