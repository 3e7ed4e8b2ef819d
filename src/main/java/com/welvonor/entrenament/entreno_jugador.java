/*
 * Links a player to a training with attendance, completion, the reason for each, and a rating, and
 * loads that link from entrenament_jugador. RecuperarEntrenoJugador first finds the row for a
 * training and player pair. Only then does it build the full jugador and entreno through their own
 * loaders, and the entreno loader in turn loads the training's exercises. A single call therefore
 * opens several databases one after another. It returns null when no link row exists.
 */
package com.welvonor.entrenament;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welvonor.db.DataBaseHelper;
import com.welvonor.exception.WelvonorException;
import com.welvonor.objectes.jugador;

public class entreno_jugador {
	/**
	 * Full player object, loaded separately by RecuperarInfoJugador rather than read from the link
	 * row.
	 */
	private jugador j;
	/**
	 * Full training object, including its exercises when loaded through RecuperarEntrenoJugador.
	 */
	private entreno e;
	private int assistencia;
	private String motiu_noassistencia;
	private int completat;
	private String motiu_nocompletat;
	private int valoracio;
	
	public entreno_jugador(){}
	
	public entreno_jugador(jugador j,entreno e,int assistencia,String motiu_noassistencia,int completat,String motiu_nocompletat,int valoracio){
		this.j=j;
		this.e=e;
		this.assistencia=assistencia;
		this.motiu_noassistencia=motiu_noassistencia;
		this.completat=completat;
		this.motiu_nocompletat=motiu_nocompletat;
		this.valoracio=valoracio;
	}
	public jugador getJ() {
		return j;
	}
	public void setJ(jugador j) {
		this.j = j;
	}
	public entreno getE() {
		return e;
	}
	public void setE(entreno e) {
		this.e = e;
	}
	public int getAssistencia() {
		return assistencia;
	}
	public void setAssistencia(int assistencia) {
		this.assistencia = assistencia;
	}
	public String getMotiu_noassistencia() {
		return motiu_noassistencia;
	}
	public void setMotiu_noassistencia(String motiu_noassistencia) {
		this.motiu_noassistencia = motiu_noassistencia;
	}
	public int getCompletat() {
		return completat;
	}
	public void setCompletat(int completat) {
		this.completat = completat;
	}
	public String getMotiu_nocompletat() {
		return motiu_nocompletat;
	}
	public void setMotiu_nocompletat(String motiu_nocompletat) {
		this.motiu_nocompletat = motiu_nocompletat;
	}
	public int getValoracio() {
		return valoracio;
	}
	public void setValoracio(int valoracio) {
		this.valoracio = valoracio;
	}
	
	
	/**
	 * The instance's own fields are not used. The result is a new object, or null when the pair
	 * has no row. If several rows match, only the first is read.
	 */
	public entreno_jugador RecuperarEntrenoJugador(Context context, int identreno, int idjugador) throws WelvonorException{
		DataBaseHelper dbh = new DataBaseHelper(context);
		SQLiteDatabase db = dbh.getReadableDatabase();
		entreno_jugador e = null;
		
		try{
			
			String q = "SELECT * FROM entrenament_jugador " +
						"WHERE identreno="+ Integer.toString(identreno)+" AND idjugador="+Integer.toString(idjugador);
						
			Cursor c = db.rawQuery(q, null);
			// The player and the training are loaded by their own queries only after the link row
			// is found. Column names are read exactly as written here. getColumnIndex returns -1
			// for an unknown name, and the following get call then fails as a WelvonorException.
			if (c.moveToFirst()){
																
				// The training comes from RecuperarInfoEntreno, which returns a blank entreno
				// rather than null when identreno has no row.
				e = new entreno_jugador(new jugador().RecuperarInfoJugador(context, idjugador),
										new entreno().RecuperarInfoEntreno(context,identreno),
										c.getInt(c.getColumnIndex("assitencia")),
										c.getString(c.getColumnIndex("motiu_noassitencia")),
										c.getInt(c.getColumnIndex("completat")),
										c.getString(c.getColumnIndex("motiu_nocompletat")),
										c.getInt(c.getColumnIndex("valoracio"))
										);
				
			}
			c.close();
		} catch (Exception ex) {
			throw new WelvonorException(0,"RecuperarInfoEntreno", context);
		} finally {
			db.close();
		}		
		return e;
	}
}
