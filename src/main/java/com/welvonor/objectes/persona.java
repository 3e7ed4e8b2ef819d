package com.welvonor.objectes;

/**
 * A row of the "persona" table: the personal data that jugador extends. It holds no database
 * access; jugador loads it. The dates are yyyymmdd integers, the phones whole numbers, and altura
 * and pes are in the units chosen in the settings.
 */
public class persona
{
	private int 	idpersona,
					altura,
					pes,
					data_naixement,
					idequip,
					data_alta_equip,
					data_baixa_equip,
					codi_postal;
	private long 	telefon_mobil,
					telefon_fixe;
	private String 	nom,
					cognom1,
					cognom2,
					alias,
					direccio,
					poblacio,
					nacionalitat,
					estat_civil,
					email,
					foto;

	public persona()
	{
	}

	public persona(int _idpersona, String _nom, String _cognom1, String _cognom2, int _altura, int _pes, int _data_naixement, int _idequip, int _data_alta_equip, int _data_baixa_equip, String _alias, long _telefon_mobil, long _telefon_fixe, String _direccio, String _poblacio, int _codi_postal, String _nacionalitat, String _estat_civil, String _email, String _foto)
	{
		idpersona = _idpersona;
		nom = _nom;
		cognom1 = _cognom1;
		cognom2 = _cognom2;
		altura = _altura;
		pes = _pes;
		data_naixement = _data_naixement;
		idequip = _idequip;
		data_alta_equip = _data_alta_equip;
		data_baixa_equip = _data_baixa_equip;
		alias = _alias;
		telefon_mobil = _telefon_mobil;
		telefon_fixe = _telefon_fixe;
		direccio = _direccio;
		poblacio = _poblacio;
		codi_postal = _codi_postal;
		nacionalitat = _nacionalitat;
		estat_civil = _estat_civil;
		email = _email;
		foto = _foto;
	}

	// Getters i Setters (getIdpersona and setIdpersona are overridden by jugador)
	public int getIdpersona(){
		return idpersona;
	}
	public void setIdpersona(int _idpersona){
		idpersona = _idpersona;
	}
	public String getNom(){
		return nom;
	}
	public String getCognom1(){
		return cognom1;
	}
	public String getCognom2(){
		return cognom2;
	}
	public int getAltura(){
		return altura;
	}
	public int getPes(){
		return pes;
	}
	public int getData_naixement(){
		return data_naixement;
	}
	public int getIdequip(){
		return idequip;
	}
	public String getAlias(){
		return alias;
	}
	public long getTelefon_mobil(){
		return telefon_mobil;
	}
	public long getTelefon_fixe(){
		return telefon_fixe;
	}
	public String getDireccio(){
		return direccio;
	}
	public String getPoblacio(){
		return poblacio;
	}
	public int getCodi_postal(){
		return codi_postal;
	}
	public String getNacionalitat(){
		return nacionalitat;
	}
	public String getEstat_civil(){
		return estat_civil;
	}
	public String getEmail(){
		return email;
	}
	public String getFoto(){
		return foto;
	}
}
