/*
 * Posts VideoViewAction with code 1 to the video view when an info event's extra is 35, and always
 * returns false, leaving the event unhandled.
 */
package com.privovik.squireui.widgets

import android.media.MediaPlayer

class BackgroundVideoInfoListener(private val videoView: BackgroundVideoView) :
    MediaPlayer.OnInfoListener {
    override fun onInfo(player: MediaPlayer, what: Int, extra: Int): Boolean {
        videoView.apply {
            if (extra == 35) {
                post(VideoViewAction(this, 1))
            }
            return false
        }
    }
}
