/*
 * Defers a resume of background video playback, choosing between two static BackgroundVideoView
 * entry points by a kind code fixed at construction.
 */
package com.privovik.squireui.widgets;

public final class VideoViewAction implements Runnable {
  public final int kind;
  public final BackgroundVideoView videoView;

  public VideoViewAction(BackgroundVideoView videoView, int kind) {
    this.kind = kind;
    this.videoView = videoView;
  }

  @Override
  public final void run() {
    BackgroundVideoView view = this.videoView;
    switch (this.kind) {
      // Kind 0 calls resumePlaybackOnAttach; any other value, such as 1, falls through to
      // resumePlayback.
      case 0:
        BackgroundVideoView.resumePlaybackOnAttach(view);
        return;
      default:
        BackgroundVideoView.resumePlayback(view);
    }
  }
}
