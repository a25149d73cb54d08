package com.privovik.squire.widgets

import effects.Saturation

import android.content.ContentResolver
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.annotation.OptIn
import androidx.annotation.VisibleForTesting
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.effect.Presentation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

import com.privovik.squire.R

/**
 * A view that contains a [PlayerView] in it for background video playback.
 *
 * The player is released when the view is detached from the window. You can call [releasePlayer]
 * to release it earlier to prevent resource leaks. You can call [startPlayback] to start or resume
 * the playback and [pausePlayback] to pause it.
 */
class BackgroundExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    companion object {
        /**
         * SimpleCache allows only one instance per directory, so all views share one over cacheDir
         * instead of each opening its own.
         */
        private var sharedCache: SimpleCache? = null
    }

    /**
     * The video resource to reload when decoding fails.
     */
    @VisibleForTesting
    var videoResId: Int? = null

    @VisibleForTesting
    var videoUri: Uri? = null

    /**
     * Indicates if the view is currently muted.
     */
    private var muted = false

    /**
     * Indicates if the video is looping.
     */
    private var looping = false

    /**
     * Indicates if the video is saturated or not.
     */
    private var saturated = false

    /**
     * The media source to play.
     */
    @VisibleForTesting
    var mediaSource: MediaSource? = null

    @VisibleForTesting
    var lastEffects: VideoEffects? = null

    private var player: ExoPlayer? = null

    private val cacheDataSourceFactory: CacheDataSource.Factory

    private val playerListener = object : Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            // Reload the video resource after a decoding failure
            when (error.errorCode) {
                PlaybackException.ERROR_CODE_DECODING_FAILED ->
                    videoResId?.let {
                        // Clear the stored uri so the same resource is loaded again.
                        videoUri = null
                        setVideoResource(it)
                    }
            }
        }
    }

    /**
     * The player view used to render the video.
     */
    val playerView: PlayerView

    init {
        val upstreamDataSourceFactory = DefaultHttpDataSource.Factory()
        // The cache is shared by all instances of this view (40 MiB)
        val cache = sharedCache ?: SimpleCache(
            context.cacheDir,
            LeastRecentlyUsedCacheEvictor(41_943_040L),
            StandaloneDatabaseProvider(context),
        ).also { sharedCache = it }
        cacheDataSourceFactory =
            CacheDataSource.Factory().setCache(cache)
                .setUpstreamDataSourceFactory(upstreamDataSourceFactory)

        // Initialize the PlayerView and add it to the layout
        val inflater = LayoutInflater.from(context)
        // The layout is inflated without attaching, so the returned root is the PlayerView itself
        // and can be cast below.
        val view = inflater.inflate(R.layout.video_view, this, false)
        addView(view)

        // Retrieve the inflated PlayerView
        playerView = view as PlayerView
        playerView.controllerAutoShow = false
        // Keeping the last frame and using a transparent shutter avoids a blank flash when the
        // player is reset.
        playerView.setKeepContentOnPlayerReset(true)
        playerView.setShutterBackgroundColor(0)

        // Only size changes re-prepare, so the Presentation effect matches the new dimensions.
        // Moves that keep the size are ignored.
        playerView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newRect = Rect(left, top, right, bottom)
            val oldRect = Rect(oldLeft, oldTop, oldRight, oldBottom)

            if (newRect.width() != oldRect.width() || newRect.height() != oldRect.height()) {
                val newSize = Size(newRect.width(), newRect.height())
                prepareMediaSource()
            }
        }
    }

    /**
     * Returns the existing player, or creates a new one if there is none while the view is
     * attached to a window.
     */
    private fun getOrCreatePlayer(): ExoPlayer? {
        // While detached, no player is created, so calls made before attach only record settings.
        if (!playerView.isAttachedToWindow) return player

        return player ?: ExoPlayer.Builder(context).build()
            .also {
                setPlayer(it)
            }
    }

    /**
     * Replaces the current player, releasing the previous one, and applies the current
     * settings to the new one.
     */
    private fun setPlayer(player: ExoPlayer?) {
        // Without this check, the player being set would be released by the line below.
        if (player == this.player) {
            // Don't detach and re-attach the same player.
            return
        }
        // The old player is released first. The stored flags are then reapplied, so values set
        // while no player existed take effect.
        this.player?.release()
        this.player = player
        playerView.player = player
        if (player != null) {
            setMuted(muted)
            setLooping(looping)
            setSaturated(saturated)
            player.addListener(playerListener)
        }
    }

    /**
     * Pauses the playback.
     */
    fun pausePlayback() {
        getOrCreatePlayer()?.pause()
    }

    /**
     * Starts the video playback.
     */
    fun startPlayback() {
        getOrCreatePlayer()?.play()
    }

    /**
     * Releases the video player.
     */
    fun releasePlayer() {
        setPlayer(null)
        videoUri = null
        mediaSource = null
        lastEffects = null
    }

    /**
     * Prepares the media source for playback.
     */
    @OptIn(UnstableApi::class)
    fun prepareMediaSource() {
        val player = getOrCreatePlayer() ?: return
        val mediaSource = mediaSource ?: return
        // Effects go on before the source is set and prepared. Passing false keeps this from
        // recursing back into prepareMediaSource.
        applyVideoEffects(player, false)
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    @OptIn(UnstableApi::class)
    private fun applyVideoEffects(player: ExoPlayer, prepareMediaSource: Boolean) {
        val width = playerView.width
        val height = playerView.height
        // Before the first layout, the size is 0, so nothing is applied. The layout listener
        // prepares again once the view has a size.
        if (width == 0 || height == 0) return

        val effects = VideoEffects(width, height, saturated)
        // Same size and saturation means the effects are left untouched. Because of this,
        // setSaturated with an unchanged value doesn't prepare again.
        if (effects == lastEffects) return
        lastEffects = effects
        // A 1080x1920 view scales the video to fill exactly 1080x1920, cropping the overflow.
        // Saturation is added only when saturated.
        val videoEffects = listOfNotNull(
            Presentation.createForWidthAndHeight(width, height, Presentation.LAYOUT_SCALE_TO_FIT_WITH_CROP),
            if (saturated) Saturation() else null,
        )
        player.setVideoEffects(videoEffects)

        if (prepareMediaSource) {
            prepareMediaSource()
        }
    }

    override fun onDetachedFromWindow() {
        // Releasing clears videoUri, so the same resource set after reattaching loads again
        // instead of being skipped.
        releasePlayer()
        super.onDetachedFromWindow()
    }

    /**
     * Sets the video to loop or not.
     */
    fun setLooping(value: Boolean) {
        this.looping = value
        // With REPEAT_MODE_ALL, the single media item restarts when it ends.
        getOrCreatePlayer()?.repeatMode = if (value) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
    }

    /**
     * Sets the video to be muted or not.
     */
    fun setMuted(value: Boolean) {
        this.muted = value
        // Volume 0 silences the audio without pausing playback.
        getOrCreatePlayer()?.volume = if (value) 0F else 1F
    }

    fun setSaturated(value: Boolean) {
        this.saturated = value
        getOrCreatePlayer()?.let { applyVideoEffects(it, true) }
    }

    fun setVideoResource(videoResId: Int) {
        val uri = Uri.Builder()
            .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .path(videoResId.toString())
            .build()
        // Setting the resource that is already loaded does nothing.
        if (uri == videoUri) return
        videoUri = uri

        @OptIn(UnstableApi::class)
        val dataSource = RawResourceDataSource(context).also {
            it.open(DataSpec(uri))
        }
        mediaSource = ProgressiveMediaSource.Factory { dataSource }
            .createMediaSource(MediaItem.fromUri(uri))
        this.videoResId = videoResId
        prepareMediaSource()
    }

    @VisibleForTesting
    data class VideoEffects(
        val width: Int,
        val height: Int,
        val isSaturated: Boolean,
    )
}
