package com.welvonor.joc.marc;

// cada una de les pantalles en le que esta dividit el juego


public abstract class Pantalla {
    /**
     * Set once at construction. Subclasses use it to reach graphics, input and the other services.
     */
    protected final Juego juego;
    
    public Pantalla(Juego juego) {
        this.juego = juego;
    }
    
    public abstract void update(float deltaTime);
    
    public abstract void present(float deltaTime);
    
    public abstract void pause();
    
    public abstract void resume();
    
    public abstract void dispose();
}
