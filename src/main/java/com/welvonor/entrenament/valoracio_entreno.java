/*
 * Holds one player's assessment of one training session: the session and player ids, whether the
 * player attended and why not, whether they completed it and why not, and a numeric rating. It has
 * only the full constructor and plain accessors, with no checks.
 */
package com.welvonor.entrenament;

public class valoracio_entreno {

	private int identreno;
	private int idjugador;
	private boolean assistencia;
	/**
	 * Nothing ties this reason to assistencia; any combination of flag and text is accepted.
	 */
	private String motiu_noassitencia;
	private boolean completat;
	private String motiu_nocompletat;
	/**
	 * Stored as given; no range is enforced here.
	 */
	private int valoracio;
	
	public valoracio_entreno(int identreno, int idjugador, boolean assistencia,
			String motiu_noassitencia, boolean completat, String motiu_nocompletat, int valoracio) {
		super();
		this.identreno = identreno;
		this.idjugador = idjugador;
		this.assistencia = assistencia;
		this.motiu_noassitencia = motiu_noassitencia;
		this.completat = completat;
		this.motiu_nocompletat = motiu_nocompletat;
		this.valoracio = valoracio;
	}

	public int getIdentreno() {
		return identreno;
	}

	public void setIdentreno(int identreno) {
		this.identreno = identreno;
	}

	public int getIdjugador() {
		return idjugador;
	}

	public void setIdjugador(int idjugador) {
		this.idjugador = idjugador;
	}

	public boolean isAssistencia() {
		return assistencia;
	}

	public void setAssistencia(boolean assistencia) {
		this.assistencia = assistencia;
	}

	public String getMotiu_noassitencia() {
		return motiu_noassitencia;
	}

	public void setMotiu_noassitencia(String motiu_noassitencia) {
		this.motiu_noassitencia = motiu_noassitencia;
	}

	public boolean isCompletat() {
		return completat;
	}

	public void setCompletat(boolean completat) {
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
	
	
}
