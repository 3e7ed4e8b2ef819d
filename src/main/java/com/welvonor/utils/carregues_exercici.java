/*
 * Collects exercise loads and sums them into session totals. Each call to afegeix_carregaExercici
 * adds an inner record built with the current cut-off frequency. calcula_totals then resets every
 * total and recomputes it from the whole list, so the getters hold zero or old values until it
 * runs after the last addition.
 */
package com.welvonor.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class carregues_exercici {
	
	private List<carrega_exercici> llista;
	
	/**
	 * These totals are set only by calcula_totals.
	 */
	private int carrega_total = 0;
	private int temps_total = 0;
	private int temps_real = 0;
	private int temps_recuperacio = 0;
	private int temps_amb_pilota = 0;
	private int temps_sense_pilota = 0;
	private float frecuencia_mitjana = 0;
	/**
	 * Cut-off handed to each new record, 100 unless given.
	 */
	private int frecuenciaDeTall = 100;
	
	
	
	public carregues_exercici() {
		
		frecuenciaDeTall = 100;
		llista = new ArrayList<carrega_exercici>();
	}
	
	
	public carregues_exercici(int frecuenciaDeTall) {
		
		this.frecuenciaDeTall = frecuenciaDeTall;
		llista = new ArrayList<carrega_exercici>();
		
	}
	
	
	
	public int getCarregaTotal() {
		return carrega_total;
	}
	
	public int getTempsTotal() {
		return temps_total;
	}
	
	public int getTempsReal() {
		return temps_real;
	}
	
	public int getTempsRecuperacio() {
		return temps_recuperacio;
	}
	
	public int getTempsAmbPilota() {
		return temps_amb_pilota;
	}
	
	public int getTempsSensePilota() {
		return temps_sense_pilota;
	}
	
	public float getFrecuenciaMitjana() {
		return frecuencia_mitjana;
	}
	
	
	/**
	 * One exercise block: series count, working time per series, recovery per series, frequency
	 * and whether it uses the ball.
	 */
	private class carrega_exercici {
		
		private int series;
		private int temps_serie;
		private int temps_recuperacio;
		private int frecuencia;
		private boolean ambPilota;
		private int frecuenciaDeTall;
		private boolean esAerobic;
		
		public carrega_exercici(){
	
		}
		
		public carrega_exercici(int s, int ts, int tre, int f, boolean p, int frecuenciaDeTall){
			
			series = s;
			temps_serie = ts;
			temps_recuperacio = tre;
			
			frecuencia = f;
			ambPilota = p;
			
			// Above the cut-off frequency the exercise is not aerobic
			if(frecuencia > frecuenciaDeTall) {
				esAerobic = false;
			}else {
				esAerobic = true;
			}
				
		}
		
		
		
		public int calcula_carrega(){
			
			// Example: 3 series of 2 at frequency 150 give 3*2*150*60 = 54000.
			return series * temps_serie * frecuencia * 60;
		}
		
		public int calcula_tempsReal(){
			
			return series * temps_serie;
			
		}
		
		public int calcula_tempsRecuperacio(){
			
			return series * temps_recuperacio;
			
		}
		
	}
	
	/**
	 * The cut-off is read now, so a record's aerobic flag is fixed when it is added.
	 */
	public void afegeix_carregaExercici(int s, int ts, int tre, int f, boolean p) {
		
		carrega_exercici ce = new carrega_exercici(s,ts,tre,f, p, frecuenciaDeTall);
		llista.add(ce);
		
	}
	
	
	public void calcula_totals() {
		
		temps_total = 0;
		temps_real = 0;
		temps_recuperacio = 0;
		temps_amb_pilota = 0;
		temps_sense_pilota = 0;
		frecuencia_mitjana = 0;
		carrega_total = 0;
		float frecunecia_acumulada = 0;
		
		Iterator<carrega_exercici> iter = llista.iterator();
		
		carrega_exercici aux;
		
		while(iter.hasNext()){
			
			aux = iter.next();
			
			temps_real += aux.calcula_tempsReal();
			temps_recuperacio += aux.calcula_tempsRecuperacio();
			
			// Each block's real time goes to exactly one of these two sums, so together they equal
			// temps_real.
			if(aux.ambPilota) {
				temps_amb_pilota += aux.calcula_tempsReal();
			}else {
				temps_sense_pilota += aux.calcula_tempsReal();
			}
			
			
			carrega_total += aux.calcula_carrega();
			// Frequency weighted by the real working time
			frecunecia_acumulada += aux.frecuencia * aux.calcula_tempsReal();
			
		}
		
	
		temps_total = temps_real + temps_recuperacio;
		
		// Example: blocks 3x2 at 150 and 2x4 at 120 give (900+960)/14 ≈ 132.9. With no blocks this
		// is 0f/0, which is NaN.
		frecuencia_mitjana = frecunecia_acumulada / temps_real;
		
	}
	
	
	
	/**
	 * Same formula as a record's load, usable without adding anything to the list.
	 */
	public static int calcula_carrega(int series, int temps_serie, int frecuencia){
		
		return series * temps_serie * frecuencia * 60;
		
	}
	
}
