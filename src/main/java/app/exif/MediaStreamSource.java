/*
 * Serves MediaDataSource reads from a SeekableStream and records the stream offset in position, so
 * it seeks only when a request starts somewhere else. getSize reports -1 because the size is not
 * known.
 */
package app.exif;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * Adapts {@link SeekableStream} to {@link android.media.MediaDataSource}.
 */
public final class MediaStreamSource extends MediaDataSource {
  public long position;
  public final SeekableStream source;

  public MediaStreamSource(SeekableStream source) {
    this.source = source;
  }

  @Override
  public final void close() {
  }

  @Override
  public final long getSize() {
    return -1L;
  }

  @Override
  public final int readAt(long destPosition, byte[] buffer, int offset, int size) {
    if (size == 0) {
      return 0;
    }
    if (destPosition < 0) {
      return -1;
    }
    long seekPosition;
    try {
      seekPosition = position;
      SeekableStream src = source;
      if (seekPosition != destPosition) {
        // Refuses a target at or past the bytes available from the current offset. After an error
        // position is -1, and this check is skipped.
        if (seekPosition >= 0 && destPosition >= seekPosition + src.input.available()) {
          return -1;
        }
        src.seek(destPosition);
        position = destPosition;
      }

      if (size > src.input.available()) {
        size = src.input.available();
      }

      int w = src.read(buffer, offset, size);
      if (w >= 0) {
        position += w;
        return w;
      }
    } catch (IOException ignored) {
    }

    // After an IOException or a negative read, position -1 makes the next request seek directly to
    // its target.
    position = -1;
    return -1;
  }
}
