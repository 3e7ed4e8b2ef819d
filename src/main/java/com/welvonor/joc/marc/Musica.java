package com.welvonor.joc.marc;

/**
 * Music track that can play once or loop. Once dispose has released it, it is not meant to be
 * played again.
 */
public interface Musica {
    public void play();
    public void stop();
    public void pause();
    public boolean isPlaying();
    public boolean isStopped();
    public void setLooping(boolean looping); //controla si sonará una vez o de forma continua en loop
    public boolean isLooping();
    public void setVolume(float volume);	
    public void dispose();	//libera los recursos
}
