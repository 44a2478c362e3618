/*
 * Loads short sound resources into one SoundPool set up for game audio with up to four sounds at
 * once, and hands back SoundEffect handles that play them by id through that same pool. close()
 * releases the pool that every handle uses.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/**
 * Short sound effects over one SoundPool; close() releases it.
 */
public class ObjectiveSoundPool {
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build())
            .build();

    public SoundEffect load(Context context, int rawId, String name) {
        return new SoundEffect(soundPool.load(context, rawId, 1), name);
    }

    public void close() {
        soundPool.release();
    }

    public class SoundEffect {
        private final int soundId;
        private final String name;

        SoundEffect(int soundId, String name) {
            this.soundId = soundId;
            this.name = name;
        }

        public void play() {
            GlobalMethods.Log("ObjectiveSoundPool", "play " + name);
            // Full volume on both channels, priority 1, loop count 0 (play once), normal rate 1.
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
