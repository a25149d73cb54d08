/*
 * Plays a video from a URI or raw resource by drawing MediaPlayer output onto this TextureView's
 * surface, scaled to fill the view with cropping. setVideoResource and setVideoUrl store the URI
 * and call setupPlayBack, which does nothing until both the surface and a URI exist. The surface
 * listener calls it again when the surface becomes available, so either order works. The player is
 * created on attach or setup, and released and cleared on detach. Playback starts from the
 * prepared callback, which applies the scale, looping and mute settings.
 */
package com.privovik.squireui.widgets

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import androidx.annotation.RawRes
import timber.log.Timber
import java.io.IOException

class BackgroundVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : TextureView(context, attrs, defStyleAttr, defStyleRes) {

    private var mediaPlayer: MediaPlayer? = null
    private var videoUri: Uri? = null
    /**
     * Read only in the prepared callback, so a change takes effect on the next setupPlayBack.
     */
    var muted: Boolean = false
    var looping: Boolean = false

    init {
        surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                setupPlayBack()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                mediaPlayer?.apply {
                    applyVideoScale(videoWidth, videoHeight)
                }
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
    }

    private fun setupPlayBack() {
        if (!isAvailable){
            return
        }

        val videoUri = videoUri ?: return

        if (mediaPlayer == null){
            mediaPlayer = MediaPlayer()
        }

        mediaPlayer?.setSurface(Surface(surfaceTexture))

        try {
            mediaPlayer?.apply {
                // reset returns the player to idle, so setDataSource is allowed again even after
                // an earlier video has played.
                reset()

                setDataSource(context, videoUri)
                setOnPreparedListener(object : MediaPlayer.OnPreparedListener{
                    override fun onPrepared(mp: MediaPlayer) {
                        // Adjust the size of the video based on the view size
                        applyVideoScale(mp.videoWidth, mp.videoHeight)

                        // Start playing the video
                        mp.isLooping = looping

                        if (muted){
                            mp.setVolume(0f, 0f)
                        }

                        mp.start()
                    }
                })

                // Without looping, the player rewinds to the first frame and stays paused there.
                setOnCompletionListener {
                    seekTo(0)
                }

                setOnInfoListener { _, _, _ ->
                    true
                }

                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                setOnErrorListener { _, _, _ ->
                    true
                }

                // Prepares in the background. The prepared callback above then scales the video
                // and starts playback.
                prepareAsync()
            }

        } catch (ex: IOException) {
            Timber.d(ex, "Failed to set video URL")
        }
    }

    /**
     * Crop-to-fill scale: for a 1000x500 video in a 300x400 view, 300/2 = 150 < 400, so scale is
     * 400/500 = 0.8. The texture is already stretched to the view, so the transform scales x by
     * 0.8 * 1000 / 300 and y by 0.8 * 500 / 400 = 1: an 800x400 video, centred and cropped.
     */
    fun applyVideoScale(videoWidth: Int, videoHeight: Int) {
        // Skips zero sizes, which would otherwise cause division by zero below.
        if (videoWidth == 0 || videoHeight == 0){
            return
        }

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        // Determine the scaling factor from the video's aspect ratio
        val videoProportion = videoWidth.toFloat() / videoHeight.toFloat()

        // For a 1000x500 video in a 400x100 view, 400/2 = 200 is not below 100, so scale is
        // 400/1000 = 0.4, giving a 400x200 video cropped at top and bottom.
        val scale = if (viewWidth / videoProportion < viewHeight) {
            viewHeight / videoHeight.toFloat()
        } else {
            viewWidth / videoWidth.toFloat()
        }

        val matrix = Matrix()
        matrix.setScale(scale * videoWidth / viewWidth, scale * videoHeight / viewHeight, viewWidth / 2f, viewHeight / 2f)
        setTransform(matrix)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (mediaPlayer == null){
            mediaPlayer = MediaPlayer()
        }
    }

    /**
     * Clearing the field makes a later setupPlayBack build a fresh player instead of using the
     * released one.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun setVideoResource(@RawRes videoResId: Int) {
        val resourceUri = Uri.parse(
            "android.resource://" +
                context.packageName +
                "/" +
                videoResId
        )

        // An unchanged URI returns early, so the running video is not restarted.
        if (videoUri == resourceUri){
            return
        }

        videoUri = resourceUri
        setupPlayBack()
    }

    fun setVideoUrl(videoUrl: String) {
        // A parse exception becomes null, and a null URI makes setupPlayBack return early.
        val url = runCatching { Uri.parse(videoUrl) }.getOrNull()
        if (videoUri == url){
            return
        }

        videoUri = url
        setupPlayBack()
    }

    companion object {

        @JvmStatic
        fun resumePlayback(view: BackgroundVideoView){
           if (view.isAttachedToWindow){
                view.setupPlayBack()
            }
        }

        @JvmStatic
        fun resumePlaybackOnAttach(view: BackgroundVideoView) {
            if (view.isAttachedToWindow){
                view.setupPlayBack()
            }
        }
    }
}
