package com.welvonor.joc.marc.android;

import android.media.SoundPool;

import com.welvonor.joc.marc.Sonido;

/**
 * A sound loaded in the SoundPool; porc is the volume, from 0 to 1.
 */
public class AndroidSonido implements Sonido {
	SoundPool soundPool;
	int soundId;
	int streamId = 0;

	public AndroidSonido(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	@Override
	public void play(float porc) {
		streamId = soundPool.play(soundId, porc, porc, 0, 0, 1);
	}

	@Override
	public void parar() {
		soundPool.stop(streamId);
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}
}
