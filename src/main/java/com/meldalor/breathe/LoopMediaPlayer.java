/*
 * Wraps a MediaPlayer created from a raw resource and set to loop, so after start the sound
 * repeats until pause; calling start again resumes it, and release frees the player.
 */
package com.meldalor.breathe;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound over and over until it is paused or released.
 */
public class LoopMediaPlayer {
    private final MediaPlayer mediaPlayer;

    private LoopMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
        mediaPlayer.setLooping(true);
    }

    public static LoopMediaPlayer create(Context context, int rawId) {
        return new LoopMediaPlayer(MediaPlayer.create(context, rawId));
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void release() {
        mediaPlayer.release();
    }
}
