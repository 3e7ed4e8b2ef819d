/*
 * Creates Musica and Sonido objects from a given name string.
 */
package com.welvonor.joc.marc;

public interface Audio {
    public Musica nuevaMusica(String nombre);
    public Sonido nuevoSonido(String nombre);
}
