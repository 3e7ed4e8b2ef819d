/*
 * Sixteen int event codes run consecutively from 0 to 15 without gaps, giving each event kind a
 * distinct value.
 */
package com.welvonor.partits;

/**
 * Interface fields are implicitly public static final, so implementers see these names
 * unqualified.
 */
public interface EVENTS {
	public static final int GOL = 0;
	public static final int TARGETA_GROGA = 1;
	public static final int TARGETA_VERMELLA = 2;
	public static final int CANVI = 3;
	public static final int ASSISTENCIA = 4;
	public static final int FORA_DE_JOC = 5;
	public static final int FALTA = 6;
	public static final int PENALTI = 7;
	public static final int CORNER = 8;
	public static final int TALL_DE_JOC = 9;
	public static final int DESCLASIFICAT = 10;
	public static final int LESIO = 11;
	public static final int XUT_PORTA = 12;
	public static final int XUT_FORA = 13;
	public static final int XUT_PAL = 14;
	public static final int REGAT = 15;

}
