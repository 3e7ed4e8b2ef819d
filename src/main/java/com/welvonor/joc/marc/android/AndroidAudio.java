/*
 * Opens named assets for the framework's Audio interface: each music call yields a new
 * AndroidMusica, each sound call loads into one shared SoundPool, and a failed open is rethrown
 * unchecked with the asset's name.
 */
package com.welvonor.joc.marc.android;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.welvonor.joc.marc.Audio;
import com.welvonor.joc.marc.Musica;
import com.welvonor.joc.marc.Sonido;

import java.io.IOException;

/**
 * Music and sounds read from the assets: music streams through a MediaPlayer, sounds are loaded
 * whole into a SoundPool. The volume keys control the music stream.
 */
public class AndroidAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		// Up to 20 sounds can play at once on the music stream; the last argument is the
		// sample-rate quality, 0 here.
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	@Override
	public Musica nuevaMusica(String nombre) {
		try {
			// The descriptor is left open here; AndroidMusica closes it after setting its data
			// source.
			AssetFileDescriptor assetDescriptor = assets.openFd(nombre);
			return new AndroidMusica(assetDescriptor);
		} catch (IOException e) {
			throw new RuntimeException("No se pudo cargar la música '" + nombre + "'");
		}
	}

	@Override
	public Sonido nuevoSonido(String nombre) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(nombre);
			int soundId = soundPool.load(assetDescriptor, 0);
			assetDescriptor.close();
			return new AndroidSonido(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("No se pudo cargar el sonido '" + nombre + "'");
		}
	}
}
