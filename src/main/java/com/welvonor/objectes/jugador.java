/*
 * Player record built on persona: it adds dominant foot, physical state, monthly salary, shirt
 * number and a list of position ids, and loads players from the local SQLite database. Each loader
 * opens a readable database through DataBaseHelper and joins persona to jugador on idpersona. It
 * builds the object through the full constructor, reading each value by column name, and then asks
 * demarcacio for the player's positions keyed by persona id. The lookup by player id, the lookup
 * by persona id and the list of active players all use the same column mapping, so a column rename
 * must be made in all three.
 */
package com.welvonor.objectes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.entrenament.entreno;
import com.welvonor.exception.WelvonorException;

import java.util.ArrayList;

public class jugador extends persona
{ 
	/**
	 * idpersona is kept here as well as being passed to persona; getIdpersona and setIdpersona
	 * below read and write only this copy.
	 */
	private int 	idjugador,
					idpersona,
					cama_dominant,
					estat_fisic,
					dorsal;
	private float 	salari_mensual;
	/**
	 * Starts as an empty list, so a player from either constructor has no positions until
	 * setPosicions is called, as the loaders do.
	 */
	private ArrayList<Integer> posicions = new ArrayList<Integer>();
					
	public jugador()
	{
	}
	
	/**
	 * Fills only the player fields; the inherited persona fields stay as persona's no-argument
	 * constructor, called implicitly here, leaves them.
	 */
	public jugador(int _idjugador, int _idpersona, int _cama_dominant, int _estat_fisic,float _salari_mensual, int _dorsal)
	{
		idjugador = _idjugador;
		idpersona = _idpersona;
		cama_dominant = _cama_dominant;
		estat_fisic = _estat_fisic;
		salari_mensual = _salari_mensual;
		dorsal = _dorsal;
	}
	//Constructor amb les dades de la persona i del jugador
	public jugador(int _idpersona, String _nom, String _cognom1, String _cognom2, int _altura, int _pes, int _data_naixement, int _idequip, int _data_alta_equip, int _data_baixa_equip, String _alias, long _telefon_mobil, long _telefon_fixe, String _direccio, String _poblacio, int _codi_postal, String _nacionalitat, String _estat_civil, String _email, String _foto,
			       int _idjugador, int _cama_dominant, int _estat_fisic,float _salari_mensual, int _dorsal)
	{
		// The same _idpersona goes both to persona and to this class's own idpersona below, so
		// both copies agree right after construction.
		super(_idpersona, _nom, _cognom1, _cognom2, _altura, _pes, _data_naixement, _idequip, _data_alta_equip, _data_baixa_equip, _alias, _telefon_mobil, _telefon_fixe, _direccio, _poblacio, _codi_postal, _nacionalitat, _estat_civil, _email, _foto);
		idjugador = _idjugador;
		idpersona = _idpersona;
		cama_dominant = _cama_dominant;
		estat_fisic	= _estat_fisic;
		salari_mensual = _salari_mensual;
		dorsal = _dorsal;
	}

	// Getters i Setters
	public int getIdjugador(){
		return idjugador;
	}
	public void setIdjugador(int _idjugador){
		idjugador = _idjugador;
	}
	@Override
	public int getIdpersona(){
		return idpersona;
	}
	@Override
	public void setIdpersona(int _idpersona){
		idpersona = _idpersona;
	}
	public int getCama_dominant(){
		return cama_dominant;
	}
	public void setCama_dominant(int _cama_dominant){
		cama_dominant = _cama_dominant;
	}
	public int getEstat_fisic(){
		return estat_fisic;
	}
	public void setEstat_fisic(int _estat_fisic){
		estat_fisic = _estat_fisic;
	}
	public float getSalari_mensual(){
		return salari_mensual;
	}
	public void setSalari_mensual(float _salari_mensual){
		salari_mensual = _salari_mensual;
	}
	public int getDorsal(){
		return dorsal;
	}
	public void setDorsal(int _dorsal){
		dorsal = _dorsal;
	}
	
	/**
	 * Loads one player by idjugador, joined to its persona row, and fills in its positions.
	 * Returns null when no row matches. Any failure, including one while loading positions, is
	 * rethrown as WelvonorException with code 0.
	 */
	public jugador RecuperarInfoJugador(Context con, int ident) throws WelvonorException
	{
		
		// Each call makes its own helper and readable connection, and nothing is kept between
		// calls; the receiver's own fields are neither read nor changed, since a new object is
		// returned.
		DataBaseHelper dbH = new DataBaseHelper(con);
		SQLiteDatabase sql = dbH.getReadableDatabase(); 
		jugador j = null;
		entreno e = new entreno();
		try
		{
			// The join keeps only persona rows that have a jugador row: with ident 5 and no
			// jugador row having idjugador 5, the cursor is empty and j stays null.
			String q = "SELECT * FROM persona AS P, jugador AS J  WHERE P.idpersona = J.idpersona AND J.idjugador=" + Integer.toString(ident);
			
			Cursor c = sql.rawQuery(q, null);
            if (c.moveToFirst())
            {
            	// Every value is fetched by column name, so the column order of SELECT * does not
            	// matter, but each name must exist in one of the two joined tables.
            	j = new  jugador(c.getInt(c.getColumnIndex("idpersona")), c.getString(c.getColumnIndex("nom")),c.getString(c.getColumnIndex("cognom1")), c.getString(c.getColumnIndex("cognom2")), c.getInt(c.getColumnIndex("altura")),
    			                 c.getInt(c.getColumnIndex("pes")), c.getInt(c.getColumnIndex("data_naixement")), c.getInt(c.getColumnIndex("idequip")), c.getInt(c.getColumnIndex("data_alta_equip")), c.getInt(c.getColumnIndex("data_baixa_equip")), c.getString(c.getColumnIndex("alias")), c.getLong(c.getColumnIndex("telefon_mobil")),
    			                 c.getLong(c.getColumnIndex("telefon_fixe")), c.getString(c.getColumnIndex("direccio")), c.getString(c.getColumnIndex("poblacio")), c.getInt(c.getColumnIndex("codi_postal")), c.getString(c.getColumnIndex("nacionalitat")), c.getString(c.getColumnIndex("estat_civil")), c.getString(c.getColumnIndex("email")), c.getString(c.getColumnIndex("foto")), c.getInt(c.getColumnIndex("idjugador")),
    			                 c.getInt(c.getColumnIndex("cama_dominant")), c.getInt(c.getColumnIndex("estat_fisic")), c.getFloat(c.getColumnIndex("salari_mensual")), c.getInt(c.getColumnIndex("dorsal")));
            	// Positions are keyed by the persona id, not the player id, and are fetched only
            	// after the cursor row has been read.
            	j.setPosicions(demarcacio.llistaDemarcacionsJugador(con, j.getIdpersona()));
            }
            c.close();
		}
		catch(Exception e1)
		{
			throw new WelvonorException(0, "RecuperarInfoJugador", con);
		}
		finally
		{
			// Runs after success, after an empty result and after the WelvonorException is thrown,
			// so close is reached on every path.
			sql.close();
		}
		return j;
	}
	
	/**
	 * Same mapping as RecuperarInfoJugador but selects by J.idpersona; it returns null when the
	 * persona has no jugador row and uses only the first row if several players share that
	 * persona.
	 */
	public jugador RecuperarInfoJugadorPersona(Context con, int idPersona) throws WelvonorException
	{
		
		DataBaseHelper dbH = new DataBaseHelper(con);
		SQLiteDatabase sql = dbH.getReadableDatabase(); 
		jugador j = null;
		
		try
		{
			String q = "SELECT * FROM persona AS P, jugador AS J  WHERE P.idpersona = J.idpersona AND J.idpersona=" + Integer.toString(idPersona);
			Cursor c = sql.rawQuery(q, null);
            if (c.moveToFirst())
            {
            	j = new  jugador(c.getInt(c.getColumnIndex("idpersona")), c.getString(c.getColumnIndex("nom")),c.getString(c.getColumnIndex("cognom1")), c.getString(c.getColumnIndex("cognom2")), c.getInt(c.getColumnIndex("altura")),
    			                 c.getInt(c.getColumnIndex("pes")), c.getInt(c.getColumnIndex("data_naixement")), c.getInt(c.getColumnIndex("idequip")), c.getInt(c.getColumnIndex("data_alta_equip")), c.getInt(c.getColumnIndex("data_baixa_equip")), c.getString(c.getColumnIndex("alias")), c.getLong(c.getColumnIndex("telefon_mobil")),
    			                 c.getLong(c.getColumnIndex("telefon_fixe")), c.getString(c.getColumnIndex("direccio")), c.getString(c.getColumnIndex("poblacio")), c.getInt(c.getColumnIndex("codi_postal")), c.getString(c.getColumnIndex("nacionalitat")), c.getString(c.getColumnIndex("estat_civil")), c.getString(c.getColumnIndex("email")), c.getString(c.getColumnIndex("foto")), c.getInt(c.getColumnIndex("idjugador")),
    			                 c.getInt(c.getColumnIndex("cama_dominant")), c.getInt(c.getColumnIndex("estat_fisic")), c.getFloat(c.getColumnIndex("salari_mensual")), c.getInt(c.getColumnIndex("dorsal")));
            	j.setPosicions(demarcacio.llistaDemarcacionsJugador(con, j.getIdpersona()));
            }
            c.close();
		}
		catch(Exception e1)
		{
			throw new WelvonorException(0, "RecuperarInfoJugador per IdPersona", con);
		}
		finally
		{
			sql.close();
		}
		return j;
	}
	
	/**
	 * Builds a new jugador for every active player, in whatever order SQLite returns the rows, and
	 * returns an empty list when none match.
	 */
	public static ArrayList<jugador> llistaJugadors(Context context) throws WelvonorException 
	{
		ArrayList<jugador> llista = new ArrayList<jugador>();
		DataBaseHelper dbHelp = new DataBaseHelper(context);
		SQLiteDatabase db = dbHelp.getReadableDatabase();
		try
		{
			// A row counts only when idpersona is above 0 and actiu equals 1, so a player with
			// idpersona 0 or actiu 0 is left out.
			String q = "SELECT * FROM persona AS P, jugador AS J  WHERE P.idpersona = J.idpersona AND J.idpersona>" + Integer.toString(0)+ " AND J.actiu = " + Integer.toString(1) ;
			Cursor c = db.rawQuery(q, null);
            if (c.moveToFirst()) 
            {
                do 
                {
                	jugador j = new  jugador(c.getInt(c.getColumnIndex("idpersona")), c.getString(c.getColumnIndex("nom")),c.getString(c.getColumnIndex("cognom1")), c.getString(c.getColumnIndex("cognom2")), c.getInt(c.getColumnIndex("altura")),
			                                 c.getInt(c.getColumnIndex("pes")), c.getInt(c.getColumnIndex("data_naixement")), c.getInt(c.getColumnIndex("idequip")), c.getInt(c.getColumnIndex("data_alta_equip")), c.getInt(c.getColumnIndex("data_baixa_equip")), c.getString(c.getColumnIndex("alias")), c.getLong(c.getColumnIndex("telefon_mobil")),
			                                 c.getLong(c.getColumnIndex("telefon_fixe")), c.getString(c.getColumnIndex("direccio")), c.getString(c.getColumnIndex("poblacio")), c.getInt(c.getColumnIndex("codi_postal")), c.getString(c.getColumnIndex("nacionalitat")), c.getString(c.getColumnIndex("estat_civil")), c.getString(c.getColumnIndex("email")), c.getString(c.getColumnIndex("foto")), c.getInt(c.getColumnIndex("idjugador")),
			                                 c.getInt(c.getColumnIndex("cama_dominant")), c.getInt(c.getColumnIndex("estat_fisic")), c.getFloat(c.getColumnIndex("salari_mensual")), c.getInt(c.getColumnIndex("dorsal")));
                	// One extra positions lookup per player, so a list of 20 players makes 20
                	// further calls to demarcacio.
                	j.setPosicions(demarcacio.llistaDemarcacionsJugador(context, j.getIdpersona()));
                	llista.add(j);
    			} 
                while (c.moveToNext());
	        }
            c.close();
            db.close();
        }
		catch(Exception e)
		{
			throw new WelvonorException(0, "LlistatJugadors", context);
		}
		finally
		{
			db.close();
		}
        return llista;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this player.
	 */
	public ArrayList<Integer> getPosicions(){
		return posicions;
	}
	/**
	 * Stores the reference it is given, which may be null; getPosicions then returns null.
	 */
	public void setPosicions(ArrayList<Integer> _posicions){
		posicions = _posicions;
	}
	
}
