/*
 * Keeps one MediaPlayer for its whole life and tracks in isPrepared whether it can start; stop,
 * completion and play change the flag under the object's lock.
 */
package com.welvonor.joc.marc.android;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.welvonor.joc.marc.Musica;

import java.io.IOException;

/**
 * A music track played by a MediaPlayer. After stop or the end of the track it is prepared again
 * on the next play.
 */
public class AndroidMusica implements Musica, OnCompletionListener {
	MediaPlayer mediaPlayer;
	boolean isPrepared = false;

	public AndroidMusica(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			// Offset and length select this asset's bytes within the file the descriptor refers
			// to.
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			assetDescriptor.close();
			mediaPlayer.prepare();
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			throw new RuntimeException("No se pudo cargar la música");
		}
	}

	@Override
	public void play() {
		// A playing track is left alone, so a repeated play neither restarts it nor prepares
		// again.
		if (mediaPlayer.isPlaying())
			return;
		try {
			synchronized (this) {
				// A stopped MediaPlayer must be prepared before start can run, which is why the
				// flag is checked first.
				if (!isPrepared)
					mediaPlayer.prepare();
				isPrepared = true;
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isStopped() {
		return !isPrepared;
	}

	@Override
	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	@Override
	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void dispose() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		// After release the player can't be used, so no other method should be called once dispose
		// has run.
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		player.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}
}
