/*
 * Logs MediaPlayer errors with their what and extra codes through Timber, and returns false, so
 * the player treats the error as not handled and calls its completion listener.
 */
package com.privovik.squireui.widgets;

import android.media.MediaPlayer;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
  @Override
  public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
    String message = "MediaPlayer error: what=" + what + ", extra=" + extra;
    timber.log.Timber.e(message);
    return false;
  }
}
