/*
 * Once the player is prepared, scales the view to the video's size, applies the view's muted and
 * looping settings to the constructor's player, and starts it. If either video dimension is zero,
 * it posts VideoViewAction code 0 to the view instead.
 */
package com.privovik.squireui.widgets

import android.media.MediaPlayer

class BackgroundVideoPreparedListener(
    private val videoView: BackgroundVideoView,
    private val player: MediaPlayer,
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        videoView.apply {
            if (mediaPlayer.videoWidth != 0 && mediaPlayer.videoHeight != 0) {
                applyVideoScale(mediaPlayer.videoWidth, mediaPlayer.videoHeight)

                if (muted) {
                    player.setVolume(0f, 0f)
                }

                player.isLooping = looping
                player.start()
            } else {
                post(VideoViewAction(this, 0))
            }
        }
    }
}
