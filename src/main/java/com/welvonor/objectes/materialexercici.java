/*
 * Value object that joins a material's own fields with its link to one exercise: the exercise id
 * and the number of units. material.llistaMaterialExercici builds one per material and leaves
 * idexercici and unitats at 0 when the material is not linked to the requested exercise.
 */
package com.welvonor.objectes;

public class materialexercici 
{ 
	private int 	idmaterial;
	private String 	nom;
	private String 	descripcio;
	private String 	rutaimatge;
	private int 	idexercici;
	/**
	 * Count of this material for the exercise, as stored by asignaMaterialAExercici.
	 */
	private int 	unitats;
	
	public materialexercici()
	{
	}
	
	public materialexercici(int _idmaterial, String _nom, String _descripcio, String _rutaimatge, int _idexercici, int _unitats)
	{	
		idmaterial = _idmaterial;
		nom = _nom;
		descripcio = _descripcio;
		rutaimatge = _rutaimatge;
		idexercici = _idexercici;
		unitats = _unitats;
	}
	
	public int getIdMaterial(){
		return idmaterial;
	}
	public void setIdMaterial(int _idmaterial){
		idmaterial = _idmaterial;
	}
	public String getNom(){
		return nom;
	}
	public void setNom(String _nom){
		nom = _nom;
	}
	public String getDescripcio(){
		return descripcio;
	}
	public void setDescripcio(String _descripcio){
		descripcio = _descripcio;
	}
	public String getRutaImatge(){
		return rutaimatge;
	}
	public void setRutaImatge(String _rutaimatge){
		rutaimatge = _rutaimatge;
	}
	public int getIdExercici(){
		return idexercici;
	}
	public void setIdExercici(int _idexercici){
		idexercici = _idexercici;
	}
	public int getUnitats(){
		return unitats;
	}
	public void setUnitats(int _unitats){
		unitats = _unitats;
	}
}
