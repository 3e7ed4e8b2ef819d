/*
 * Sound effect played with a float argument, stopped with parar and released with dispose.
 */
package com.welvonor.joc.marc;

public interface Sonido {
    public void play(float porc);
    public void dispose();
    public void parar();
}
