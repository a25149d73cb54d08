// Stand-in for ExifInterface's seekable byte-ordered input stream.
package app.exif;

import java.io.IOException;

public class SeekableStream extends ByteOrderedInputStream {
  public SeekableStream(byte[] data) {
    super(data);
    this.input.mark(Integer.MAX_VALUE);
  }

  public void seek(long target) throws IOException {
    if (this.position > target) {
      this.position = 0;
      this.input.reset();
    } else {
      target -= this.position;
    }
    skipFully((int) target);
  }
}
