/*
 * Restarts the finished player when the player given at construction has looping turned on.
 */
package com.privovik.squireui.widgets

import android.media.MediaPlayer

class BackgroundVideoCompletionListener(private val player: MediaPlayer) :
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        if (player.isLooping) {
            mediaPlayer.start()
        }
    }
}
