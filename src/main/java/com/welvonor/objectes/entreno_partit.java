/*
 * Pairs an entreno with a partit in one holder; the constructor sets both and the setters replace
 * either, with no database access or checks.
 */
package com.welvonor.objectes;

import com.welvonor.entrenament.entreno;
import com.welvonor.partits.partit;

public class entreno_partit {
	
	private entreno e;
	private partit p;
	
	
	public entreno_partit(entreno e, partit p) {
		super();
		this.e = e;
		this.p = p;
	}
	
	public entreno getE() {
		return e;
	}
	
	public void setE(entreno e) {
		this.e = e;
	}
	
	public partit getP() {
		return p;
	}
	
	public void setP(partit p) {
		this.p = p;
	}
	
	

}
