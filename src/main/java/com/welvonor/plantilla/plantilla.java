/*
 * Reads a team's active players from the local SQLite database and can deactivate one. Each query
 * method opens a readable database through DataBaseHelper with the shared context, joins persona
 * and jugador on idpersona keeping rows with actiu = 1, builds a jugador per row, attaches its
 * demarcacions, then closes the cursor and the database. The position variant also scores every
 * player by their first demarcacio against a requested position and reorders the list by that
 * score. Methods that read idEquip need the context constructor followed by setIdEquip.
 */
package com.welvonor.plantilla;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.objectes.demarcacio;
import com.welvonor.objectes.jugador;

import java.util.ArrayList;

public class plantilla {
	
	/**
	 * Team id put into the WHERE clause of llistaJugadors, llistaJugadorsPosicio(int) and
	 * llistaJugadorsPartit; it stays 0 until setIdEquip or the int constructor sets it.
	 */
	private int idEquip;
	/**
	 * Passed to every DataBaseHelper and to demarcacio.llistaDemarcacionsJugador, so every query
	 * and update method depends on it.
	 */
	private Context context;
	
	/**
	 * Leaves idEquip at 0, so call setIdEquip before methods that filter by the field.
	 */
	public plantilla(Context context){
		this.context = context;
	}
	
	/**
	 * Context stays null here, while every database method hands context to DataBaseHelper.
	 */
	public plantilla(int idEquip) {
		this.idEquip=idEquip;
	}
	public int getIdEquip() {
		return idEquip;
	}

	public void setIdEquip(int idEquip) {
		this.idEquip = idEquip;
	}

	//Retornem la llista dels jugadors del equipo.
	public ArrayList<jugador> llistaJugadors(){
		// Returns every active player of team idEquip, unordered, each with its demarcacions
		// loaded.
		ArrayList<jugador> llista = new ArrayList<jugador>();
		DataBaseHelper dbh = new DataBaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		// The team id is concatenated into the SQL as a decimal integer; actiu = 1 hides players
		// that borrarJugador set to 0.
		String q = "SELECT * FROM persona AS P, jugador AS J " +
				" WHERE P.idpersona = J.idpersona " +
				"AND P.idequip="+Integer.toString(idEquip)+" " +
				"AND J.actiu = "+Integer.toString(1);
		
		Cursor c=db.rawQuery(q, null);
		

		// On an empty result moveToFirst is false, the loop is skipped and an empty list is
		// returned.
		if(c.moveToFirst()){
			do{	
				jugador j;
			
				// Columns are looked up by name, and the argument order must match the jugador
				// constructor's parameter order.
				j = new jugador(
						c.getInt(c.getColumnIndex("idpersona")),
						c.getString(c.getColumnIndex("nom")), //nom
						c.getString(c.getColumnIndex("cognom1")), //cognom1
						c.getString(c.getColumnIndex("cognom2")), //cognom2
						c.getInt(c.getColumnIndex("altura")), //altura
						c.getInt(c.getColumnIndex("pes")), //pes
						c.getInt(c.getColumnIndex("data_naixement")), //datanaixement
						c.getInt(c.getColumnIndex("idequip")), //idequip
						c.getInt(c.getColumnIndex("data_alta_equip")), //datanaltaequip
						c.getInt(c.getColumnIndex("data_baixa_equip")), //databaixaequip
						c.getString(c.getColumnIndex("alias")), // alias
						c.getLong(c.getColumnIndex("telefon_mobil")), // telefon mobil
						c.getLong(c.getColumnIndex("telefon_fixe")), // teléfon fixe
						c.getString(c.getColumnIndex("direccio")), // direccion
						c.getString(c.getColumnIndex("poblacio")), // población
						c.getInt(c.getColumnIndex("codi_postal")), //Codi postal
						c.getString(c.getColumnIndex("nacionalitat")), //Nacionalidad
						c.getString(c.getColumnIndex("estat_civil")), //estat civil
						c.getString(c.getColumnIndex("email")), //email
						c.getString(c.getColumnIndex("foto")), //foto
						c.getInt(c.getColumnIndex("idjugador")),
						c.getInt(c.getColumnIndex("cama_dominant")),
						c.getInt(c.getColumnIndex("estat_fisic")),
						c.getFloat(c.getColumnIndex("salari_mensual")),
						c.getInt(c.getColumnIndex("dorsal")));
				// Any failure while loading positions is swallowed, so the player is still added,
				// without the positions set here.
				try {
					j.setPosicions(demarcacio.llistaDemarcacionsJugador(context, j.getIdpersona()));
				}
				catch(Exception ex) {
					
				}
				Log.v( "Plantilla",c.getString(c.getColumnIndex("nom")));
				llista.add(j);
			}while(c.moveToNext());
		}
		// The cursor is closed before the database that produced it.
		c.close();
		db.close();

		return llista;
	}
	/**
	 * Método para obtener la lista de jugadores ordenada (por defecto 0)
	 * @param posicio
	 * @return ArrayList de jugadores ordenados
	 */
	public ArrayList<jugador> llistaJugadorsPosicio(int posicio){
		// Same load as llistaJugadors, then sorts so players whose first demarcacio best suits
		// posicio come first; posicio 0 or less sorts by the raw first demarcacio.
		ArrayList<jugador> llista = new ArrayList<jugador>();
		DataBaseHelper dbh = new DataBaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Log.v("POSICIO:", Integer.toBinaryString(posicio));
		
		String q = "SELECT * FROM persona AS P, jugador AS J " +
				" WHERE P.idpersona = J.idpersona " +
				"AND P.idequip="+Integer.toString(idEquip)+" " +
				"AND J.actiu = "+Integer.toString(1);
		
		Cursor c=db.rawQuery(q, null);
		if(c.moveToFirst()){
			do{
				jugador j;	
				j = new jugador(
						c.getInt(c.getColumnIndex("idpersona")),
						c.getString(c.getColumnIndex("nom")), //nom
						c.getString(c.getColumnIndex("cognom1")), //cognom1
						c.getString(c.getColumnIndex("cognom2")), //cognom2
						c.getInt(c.getColumnIndex("altura")), //altura
						c.getInt(c.getColumnIndex("pes")), //pes
						c.getInt(c.getColumnIndex("data_naixement")), //datanaixement
						c.getInt(c.getColumnIndex("idequip")), //idequip
						c.getInt(c.getColumnIndex("data_alta_equip")), //datanaltaequip
						c.getInt(c.getColumnIndex("data_baixa_equip")), //databaixaequip
						c.getString(c.getColumnIndex("alias")), // alias
						c.getLong(c.getColumnIndex("telefon_mobil")), // telefon mobil
						c.getLong(c.getColumnIndex("telefon_fixe")), // teléfon fixe
						c.getString(c.getColumnIndex("direccio")), // direccion
						c.getString(c.getColumnIndex("poblacio")), // población
						c.getInt(c.getColumnIndex("codi_postal")), //Codi postal
						c.getString(c.getColumnIndex("nacionalitat")), //Nacionalidad
						c.getString(c.getColumnIndex("estat_civil")), //estat civil
						c.getString(c.getColumnIndex("email")), //email
						c.getString(c.getColumnIndex("foto")), //foto
						c.getInt(c.getColumnIndex("idjugador")),
						c.getInt(c.getColumnIndex("cama_dominant")),
						c.getInt(c.getColumnIndex("estat_fisic")),
						c.getFloat(c.getColumnIndex("salari_mensual")),
						c.getInt(c.getColumnIndex("dorsal")));
				
				Log.v("Path llista jugadors:", Integer.toString(c.getInt(c.getColumnIndex("idpersona"))) + " " + c.getString(c.getColumnIndex("foto")));
				
				try {
					j.setPosicions(demarcacio.llistaDemarcacionsJugador(context, j.getIdpersona()));
				}
				catch(Exception ex) {
					
				}
				Log.v( "Plantilla",c.getString(c.getColumnIndex("nom"))+" "+Integer.toString(j.getIdpersona()));
				llista.add(j);
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		// Score list kept parallel to llista by index; the sort below swaps both lists together to
		// keep them aligned.
		ArrayList<Integer> valo = new ArrayList<Integer>();
			
		for(int i = 0; i < llista.size(); i++){
			try{
				// Only the first demarcacio of each player counts towards the score.
				if(llista.get(i).getPosicions().size() > 0){
					valo.add((Integer) llista.get(i).getPosicions().get(0));

					// With posicio 0 or less the score stays the raw first demarcacio.
					if(posicio > 0){

						//INDICAMOS EMPATE PARA PUESTO EXACTO
						if(valo.get(i) == posicio){
							// An exact match drops 300, so it sorts ahead of every other player.
							valo.set(i, valo.get(i)-300);	
						}

						// With posicio 1 only the exact-match adjustment applies.
						if(posicio != 1){
							// Requested position 2 to 7: score 1 gets +300, 9 to 18 gets +100, and
							// 8, 19 and up get +200, while 2 to 7 stay unchanged.
							if(posicio > 1 && posicio <8){
								//DEFENSAS EL MÁS ALTO CON DETERMINACIÓN
								if(valo.get(i) == 1){
									valo.set(i, valo.get(i)+300);
								}
								//DEFENSAS: sin cambio
								else{ 
									// An exact match is already negative here, so it also passes
									// this test and gets +200; posicio 3 with first demarcacio 3
									// gives 3 - 300 + 200 = -97.
									if(valo.get(i) <= 1 || valo.get(i) >= 8){

										//EXTREMOS
										if(valo.get(i)>8 && valo.get(i)<19){
											valo.set(i, valo.get(i)+100);
										}
										//MEDIOCENTROS Y DELANTEROS
										else{
											valo.set(i, valo.get(i)+200);
										}
									}
								}
							}
							//EXTREMOS
							else{
								// Requested position 9 to 18: score 1 gets +300, 2 to 7 get +200,
								// and 8, 19 and up, and a negative exact match get +100.
								if(posicio > 8 && posicio < 19){
									//EXTREMOS
									//EL MÁS ALTO CON DETERMINACIÓN
									if(valo.get(i) == 1){
										valo.set(i, valo.get(i)+300);
									}
									//DEBAJO DE DEFENSA CENTRAL
									else{
										if(valo.get(i) > 1 && valo.get(i) <8){
											valo.set(i, valo.get(i)+200);	
										}
										else{

											//IGUALES: sin cambio
											//MEDIOCENTROS Y DELANTEROS
											if(valo.get(i)<=8 || valo.get(i)>=19){
												valo.set(i, valo.get(i)+100);
											}
										}
									}
								}
								//MEDIOCENTROS Y DELANTEROS
								else{
									//EL MÁS ALTO CON DETERMINACIÓN
									if(valo.get(i) == 1){
										// Requested position 8 or 19 and up: score 1 gets +300, 2
										// to 7 get +200, 9 to 18 get +100, and the rest, including
										// a negative exact match, stay as they are.
										valo.set(i, valo.get(i)+300);
									}
									//DEBAJO DE DEFENSA CENTRAL
									else{
										if(valo.get(i) > 1 && valo.get(i) <8){
											valo.set(i, valo.get(i)+200);	
										}
										else{

											//DEBAJO DE LAS DEFENSAS CENTRALES
											if(valo.get(i)>8 && valo.get(i)<19){
												valo.set(i, valo.get(i)+100);
											}
										}
									}

								}

							}
						}
					}
				}
				else{
					// A player with no demarcacions scores 0, which the sort treats as "place
					// last".
					valo.add(0);
				}Log.v("Valoración:", Integer.toString(valo.get(i)));
			}catch(Exception ex){
				// An exception for one player is only printed, and the loop moves on to the next
				// index.
				ex.printStackTrace();
			}
		}

		//ORDENACIÓN
		for(int i = 0; i < valo.size(); i++){
			// Bubble sort with as many passes as entries, ascending by score. Example for posicio
			// 3 with first demarcacions 3, 5, 10, 20, 1: scores -97, 5, 110, 220, 301.
			for(int j = 0; j < valo.size()-1; j++){
				// Swaps when the left score is larger and the right one is not 0, so a 0 on the
				// right never moves ahead of a larger score.
				if(valo.get(j)>valo.get(j+1)&&valo.get(j+1)!=0){
					int tmp = valo.get(j);
					valo.set(j,valo.get(j+1));
					valo.set(j+1, tmp);			
					 jugador jtmp = llista.get(j);
					 llista.set(j, llista.get(j+1));
					 llista.set(j+1, jtmp);
				}
				else{
					// A 0 on the left is always swapped rightwards, so every player scored 0,
					// including a raw first demarcacio of 0, ends up at the tail.
					if(valo.get(j)==0){
						int tmp = valo.get(j);
						valo.set(j,valo.get(j+1));
						valo.set(j+1, tmp);	
						jugador jtmp = llista.get(j);
						llista.set(j, llista.get(j+1));
						llista.set(j+1, jtmp);
					}

				}
			}
		}
		// Logs the final scores in sorted order.
		for(int j =0; j<valo.size();j++){
			Log.v("O:",Integer.toString(valo.get(j)));
		}
		
		for(int j =0; j<llista.size();j++){
			Log.v(">>>:", Integer.toString(llista.get(j).getIdjugador())+" "+llista.get(j).getFoto());
			
		}

		// The returned list is in the same order as the sorted scores.
		return llista;
	}
	/**
	 * Método para obtener la lista de jugadores ordenada (por defecto 0)
	 * @param posicio
	 * @return ArrayList de jugadores ordenados
	 */
	public ArrayList<jugador> llistaJugadorsPosicio(int posicio, int idequip){
		// Same scoring and ordering as llistaJugadorsPosicio(int), but the team comes from the
		// idequip argument and the idEquip field is neither read nor changed.
		ArrayList<jugador> llista = new ArrayList<jugador>();
		DataBaseHelper dbh = new DataBaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		Log.v("POSICIO:", Integer.toBinaryString(posicio));
		
		// Filters on the idequip parameter, not the field.
		String q = "SELECT * FROM persona AS P, jugador AS J " +
				" WHERE P.idpersona = J.idpersona " +
				"AND P.idequip="+Integer.toString(idequip)+" " +
				"AND J.actiu = "+Integer.toString(1);
		
		Cursor c=db.rawQuery(q, null);
		if(c.moveToFirst()){
			do{
				jugador j;	
				j = new jugador(
						c.getInt(c.getColumnIndex("idpersona")),
						c.getString(c.getColumnIndex("nom")), //nom
						c.getString(c.getColumnIndex("cognom1")), //cognom1
						c.getString(c.getColumnIndex("cognom2")), //cognom2
						c.getInt(c.getColumnIndex("altura")), //altura
						c.getInt(c.getColumnIndex("pes")), //pes
						c.getInt(c.getColumnIndex("data_naixement")), //datanaixement
						c.getInt(c.getColumnIndex("idequip")), //idequip
						c.getInt(c.getColumnIndex("data_alta_equip")), //datanaltaequip
						c.getInt(c.getColumnIndex("data_baixa_equip")), //databaixaequip
						c.getString(c.getColumnIndex("alias")), // alias
						c.getLong(c.getColumnIndex("telefon_mobil")), // telefon mobil
						c.getLong(c.getColumnIndex("telefon_fixe")), // teléfon fixe
						c.getString(c.getColumnIndex("direccio")), // direccion
						c.getString(c.getColumnIndex("poblacio")), // población
						c.getInt(c.getColumnIndex("codi_postal")), //Codi postal
						c.getString(c.getColumnIndex("nacionalitat")), //Nacionalidad
						c.getString(c.getColumnIndex("estat_civil")), //estat civil
						c.getString(c.getColumnIndex("email")), //email
						c.getString(c.getColumnIndex("foto")), //foto
						c.getInt(c.getColumnIndex("idjugador")),
						c.getInt(c.getColumnIndex("cama_dominant")),
						c.getInt(c.getColumnIndex("estat_fisic")),
						c.getFloat(c.getColumnIndex("salari_mensual")),
						c.getInt(c.getColumnIndex("dorsal")));
				
				try {
					j.setPosicions(demarcacio.llistaDemarcacionsJugador(context, j.getIdpersona()));
				}
				catch(Exception ex) {
					
				}
				Log.v( "Plantilla",c.getString(c.getColumnIndex("nom"))+" "+Integer.toString(j.getIdpersona()));
				llista.add(j);
			}while(c.moveToNext());
		}
		c.close();
		db.close();
		ArrayList<Integer> valo = new ArrayList<Integer>();
			
		for(int i = 0; i < llista.size(); i++){
			try{
				if(llista.get(i).getPosicions().size() > 0){
					valo.add((Integer) llista.get(i).getPosicions().get(0));

					// Same adjustments as the single-argument version; posicio 0 or less keeps the
					// raw first demarcacio.
					if(posicio > 0){

						//INDICAMOS EMPATE PARA PUESTO EXACTO
						if(valo.get(i) == posicio){
							valo.set(i, valo.get(i)-300);	
						}

						if(posicio != 1){
							if(posicio > 1 && posicio <8){
								//DEFENSAS EL MÁS ALTO CON DETERMINACIÓN
								if(valo.get(i) == 1){
									valo.set(i, valo.get(i)+300);
								}
								//DEFENSAS: sin cambio
								else{ 
									if(valo.get(i) <= 1 || valo.get(i) >= 8){

										//EXTREMOS
										if(valo.get(i)>8 && valo.get(i)<19){
											valo.set(i, valo.get(i)+100);
										}
										//MEDIOCENTROS Y DELANTEROS
										else{
											valo.set(i, valo.get(i)+200);											
										}
									}
								}
							}
							//EXTREMOS
							else{
								if(posicio > 8 && posicio < 19){
									//EXTREMOS
									//EL MÁS ALTO CON DETERMINACIÓN
									if(valo.get(i) == 1){
										valo.set(i, valo.get(i)+300);
									}
									//DEBAJO DE DEFENSA CENTRAL
									else{
										if(valo.get(i) > 1 && valo.get(i) <8){
											valo.set(i, valo.get(i)+200);	
										}
										else{

											//IGUALES: sin cambio
											//MEDIOCENTROS Y DELANTEROS
											if(valo.get(i)<=8 || valo.get(i)>=19){
												valo.set(i, valo.get(i)+100);											
											}
										}
									}
								}
								//MEDIOCENTROS Y DELANTEROS
								else{
									//EL MÁS ALTO CON DETERMINACIÓN
									if(valo.get(i) == 1){
										valo.set(i, valo.get(i)+300);
									}
									//DEBAJO DE DEFENSA CENTRAL
									else{
										if(valo.get(i) > 1 && valo.get(i) <8){
											valo.set(i, valo.get(i)+200);	
										}
										else{

											//DEBAJO DE LAS DEFENSAS CENTRALES
											if(valo.get(i)>8 && valo.get(i)<19){
												valo.set(i, valo.get(i)+100);											
											}
										}
									}

								}

							}
						}
					}
				}
				else{
					// No demarcacions scores 0, pushed to the end by the sort.
					valo.add(0);
				}Log.v("Valoración:", Integer.toString(valo.get(i)));
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}

		//ORDENACIÓN
		for(int i = 0; i < valo.size(); i++){
			// Identical bubble sort, swapping valo and llista in step, with zeros moved to the
			// end.
			for(int j = 0; j < valo.size()-1; j++){
				if(valo.get(j)>valo.get(j+1)&&valo.get(j+1)!=0){
					int tmp = valo.get(j);
					valo.set(j,valo.get(j+1));
					valo.set(j+1, tmp);			
					 jugador jtmp = llista.get(j);
					 llista.set(j, llista.get(j+1));
					 llista.set(j+1, jtmp);
				}
				else{
					if(valo.get(j)==0){
						int tmp = valo.get(j);
						valo.set(j,valo.get(j+1));
						valo.set(j+1, tmp);	
						jugador jtmp = llista.get(j);
						llista.set(j, llista.get(j+1));
						llista.set(j+1, jtmp);
					}

				}
			}
		}
		for(int j =0; j<valo.size();j++){
			Log.v("O:",Integer.toString(valo.get(j)));
		}

		return llista;

	}
	/**
	 * Returns the active players of team idEquip that appear in the partit_alineacio rows for
	 * idpartit, unordered, with demarcacions attached.
	 */
	public ArrayList<jugador> llistaJugadorsPartit(int idpartit){
		ArrayList<jugador> llista = new ArrayList<jugador>();
		DataBaseHelper dbh = new DataBaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();

		// Three-way join: persona to jugador by idpersona, and partit_alineacio to jugador by
		// idpersona, limited to the given match.
		String q = "SELECT * FROM persona AS P, jugador AS J, partit_alineacio AS PA " +
				" WHERE P.idpersona = J.idpersona " +
				"AND P.idequip="+Integer.toString(idEquip)+" " +
				"AND PA.idpartit = "+Integer.toString(idpartit)+" " +
				"AND PA.idpersona = J.idpersona " +
				"AND J.actiu = "+Integer.toString(1);
		
		Cursor c=db.rawQuery(q, null);
		

		if(c.moveToFirst()){
			do{	
				jugador j;
			
				j = new jugador(
						c.getInt(c.getColumnIndex("idpersona")),
						c.getString(c.getColumnIndex("nom")), //nom
						c.getString(c.getColumnIndex("cognom1")), //cognom1
						c.getString(c.getColumnIndex("cognom2")), //cognom2
						c.getInt(c.getColumnIndex("altura")), //altura
						c.getInt(c.getColumnIndex("pes")), //pes
						c.getInt(c.getColumnIndex("data_naixement")), //datanaixement
						c.getInt(c.getColumnIndex("idequip")), //idequip
						c.getInt(c.getColumnIndex("data_alta_equip")), //datanaltaequip
						c.getInt(c.getColumnIndex("data_baixa_equip")), //databaixaequip
						c.getString(c.getColumnIndex("alias")), // alias
						c.getLong(c.getColumnIndex("telefon_mobil")), // telefon mobil
						c.getLong(c.getColumnIndex("telefon_fixe")), // teléfon fixe
						c.getString(c.getColumnIndex("direccio")), // direccion
						c.getString(c.getColumnIndex("poblacio")), // población
						c.getInt(c.getColumnIndex("codi_postal")), //Codi postal
						c.getString(c.getColumnIndex("nacionalitat")), //Nacionalidad
						c.getString(c.getColumnIndex("estat_civil")), //estat civil
						c.getString(c.getColumnIndex("email")), //email
						c.getString(c.getColumnIndex("foto")), //foto
						c.getInt(c.getColumnIndex("idjugador")),
						c.getInt(c.getColumnIndex("cama_dominant")),
						c.getInt(c.getColumnIndex("estat_fisic")),
						c.getFloat(c.getColumnIndex("salari_mensual")),
						c.getInt(c.getColumnIndex("dorsal")));
				// Errors while loading demarcacions are swallowed, and the player is still added.
				try {
					j.setPosicions(demarcacio.llistaDemarcacionsJugador(context, j.getIdpersona()));
				}
				catch(Exception ex) {
					
				}
				Log.v( "Plantilla",c.getString(c.getColumnIndex("nom")));
				llista.add(j);
			}while(c.moveToNext());
		}
		// Closes the cursor and then the database.
		c.close();
		db.close();

		return llista;
	}
	/**
	 * Deactivates the player instead of deleting rows: actiu is set to 0 on the persona and
	 * jugador rows, and every list query here keeps only actiu = 1.
	 */
	public void borrarJugador(jugador jug){
		DataBaseHelper dbHelp= new DataBaseHelper(context);
		
		SQLiteDatabase db=dbHelp.getWritableDatabase();
		Log.v("Plantilla", "borrarJugador");
		try{
			
			ContentValues cv_equ = new ContentValues();
				// The same ContentValues is reused for both updates because each sets only actiu.
				cv_equ.put("actiu", 0);
			// The persona row is matched by idpersona and the jugador row by idjugador, so the
			// object must carry both ids.
			db.update("persona",cv_equ, "idpersona="+Integer.toString(jug.getIdpersona()), null);
			db.update("jugador",cv_equ, "idjugador="+Integer.toString(jug.getIdjugador()), null);		
		}catch(Exception ex){
			// An exception is only logged; if the first update throws, the second one is skipped.
			Log.v("Plantilla", "borrarError:"+ex.toString());
		}
		
		// The database is closed whether or not the updates succeeded.
		db.close();

	}

}
