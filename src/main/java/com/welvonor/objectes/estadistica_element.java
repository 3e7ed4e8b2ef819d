/*
 * Holds one statistic entry: a text, a numeric value, a type code, a chart flag, and optionally a
 * title, two line labels and two integer series. The short constructor sets the title and labels
 * to "" and the series to null, so code reading numeros1 or numeros2 must handle null.
 */
package com.welvonor.objectes;

import java.util.ArrayList;

public class estadistica_element {
	
	private String texte;
	private float valor;
	private int tipus;
	/**
	 * A Boolean, so it can be null, and unboxing a null getGrafic() in a condition throws
	 * NullPointerException.
	 */
	private Boolean grafic;
	private String titol;
	private String linia1;
	private String linia2;
	private ArrayList<Integer> numeros1;
	private ArrayList<Integer> numeros2;
	
	public estadistica_element(String texte, float valor, int tipus, Boolean grafic){
		this.texte = texte;
		this.valor = valor;
		this.tipus = tipus;
		this.grafic = grafic;
		this.titol= "";
		this.linia1 = "";
		this.linia2 = "";
		this.numeros1 = null;
		this.numeros2 = null;
	}
	
	/**
	 * The lists are stored by reference, so later changes to them by the caller show through the
	 * getters.
	 */
	public estadistica_element(String texte, float valor, int tipus, Boolean grafic, String titol, String linia1, String linia2, ArrayList<Integer> numeros1,  ArrayList<Integer> numeros2){
		this.texte = texte;
		this.valor = valor;
		this.tipus = tipus;
		this.grafic = grafic;
		this.titol= titol;
		this.linia1 = linia1;
		this.linia2 = linia2;
		this.numeros1 = numeros1;
		this.numeros2 = numeros2;
	}

	public String getTexte() {
		return texte;
	}

	public void setTexte(String texte) {
		this.texte = texte;
	}

	public float getValor() {
		return valor;
	}

	public void setValor(float valor) {
		this.valor = valor;
	}

	public int getTipus() {
		return tipus;
	}

	public void setTipus(int tipus) {
		this.tipus = tipus;
	}
	
	public Boolean getGrafic() {
		return grafic;
	}

	public void setGrafic(Boolean grafic) {
		this.grafic = grafic;
	}

	public String getTitol() {
		return titol;
	}

	public void setTitol(String titol) {
		this.titol = titol;
	}

	public String getLinia1() {
		return linia1;
	}

	public void setLinia1(String linia1) {
		this.linia1 = linia1;
	}

	public String getLinia2() {
		return linia2;
	}

	public void setLinia2(String linia2) {
		this.linia2 = linia2;
	}
	
	public ArrayList<Integer> getNumeros1() {
		return numeros1;
	}

	public void setNumeros1(ArrayList<Integer> numeros1) {
		this.numeros1 = numeros1;
	}

	public ArrayList<Integer> getNumeros2() {
		return numeros2;
	}

	public void setNumeros2(ArrayList<Integer> numeros2) {
		this.numeros2 = numeros2;
	}
	

}
