/*
 * Reads primitive values from a wrapped stream in a selectable byte order while counting consumed
 * bytes in position. Multi-byte integer reads pull single bytes from the inner DataInputStream and
 * combine them according to byteOrder. readFloat and readDouble reuse readInt and readLong, so
 * they follow the same order. Several methods rethrow checked exceptions through sneakyThrow
 * instead of declaring them. Mark, reset and skipBytes are refused, so skipFully is the way to
 * move forward.
 */
package app.exif;

import com.fullstory.FS;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

import util.CaptureStateMapper;

public class ByteOrderedInputStream extends InputStream implements DataInput {
  /**
   * Scratch space for skipFully, allocated at 8192 bytes the first time skip makes no progress.
   */
  public byte[] buffer;
  public final DataInputStream input;
  /**
   * Total byte count when known: the array length, or the value copied from a wrapped
   * ByteOrderedInputStream; otherwise -1.
   */
  public int length;
  /**
   * Most readers add their byte count before reading, so position has already advanced when a read
   * then throws.
   */
  public int position;
  public ByteOrder byteOrder;

  public ByteOrderedInputStream(InputStream in) {
    this(in, ByteOrder.BIG_ENDIAN);
  }

  public ByteOrderedInputStream(InputStream in, ByteOrder order) {
    this.input = new DataInputStream(in);
    // Calls mark on the inner DataInputStream, not on this class, whose own mark always throws.
    this.input.mark(0);
    this.position = 0;
    this.byteOrder = order;
    this.length = in instanceof ByteOrderedInputStream
                  ? ((ByteOrderedInputStream) in).length
                  : -1;
  }

  public ByteOrderedInputStream(byte[] data) {
    this(new ByteArrayInputStream(data), ByteOrder.BIG_ENDIAN);
    // Replaces the -1 set by the delegated constructor, since a ByteArrayInputStream is never a
    // ByteOrderedInputStream.
    this.length = data.length;
  }

  /**
   * Skips exactly n bytes or throws EOFException. For n = 10000 on a stream whose skip returns 0,
   * it reads 8192 bytes and then 1808 into the scratch buffer.
   */
  public final void skipFully(int n) {
    try {
      int skipped = 0;
      while (skipped < n) {
        int skip = n - skipped;
        int skippedBytes = (int) this.input.skip(skip);
        if (skippedBytes <= 0) {
          if (this.buffer == null) {
            this.buffer = new byte[8192];
          }
          int bytesToRead = Math.min(8192, skip);
          skippedBytes = this.input.read(this.buffer, 0, bytesToRead);
          if (skippedBytes == -1) {
            throw new EOFException(CaptureStateMapper.concat(n, "Reached EOF while skipping ", " bytes."));
          }
        }
        skipped += skippedBytes;
      }
      // position moves only once the whole skip has succeeded, so a failed skip leaves it
      // unchanged.
      this.position += skipped;
    } catch (Throwable thrown) {
      // sneakyThrow rethrows the IOException unchanged even though this method declares no checked
      // exceptions.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final int available() throws IOException {
    return this.input.available();
  }

  @Override
  public final void mark(int readlimit) {
    throw new UnsupportedOperationException("Mark is currently unsupported");
  }

  @Override
  public final int read() throws IOException {
    this.position++;
    return this.input.read();
  }

  @Override
  public final boolean readBoolean() throws IOException {
    this.position++;
    return this.input.readBoolean();
  }

  @Override
  public final byte readByte() throws IOException {
    this.position++;
    int ch = this.input.read();
    if (ch < 0) {
      throw new EOFException();
    }
    return (byte) ch;
  }

  @Override
  public final char readChar() throws IOException {
    this.position += 2;
    // DataInputStream.readChar always reads big-endian, whatever byteOrder says.
    return this.input.readChar();
  }

  @Override
  public final double readDouble() throws IOException {
    return Double.longBitsToDouble(readLong());
  }

  @Override
  public final float readFloat() {
    return Float.intBitsToFloat(readInt());
  }

  @Override
  public final void readFully(byte[] buffer, int offset, int length) throws IOException {
    this.position += length;
    this.input.readFully(buffer, offset, length);
  }

  @Override
  public final int readInt() {
    try {
      this.position += 4;
      InputStream input = this.input;
      int ch1 = input.read();
      int ch2 = input.read();
      int ch3 = input.read();
      int ch4 = input.read();
      // Each value is 0 to 255 or -1 at end of stream, so the OR is negative only if some read hit
      // the end.
      if ((ch1 | ch2 | ch3 | ch4) < 0) {
        throw new EOFException();
      }
      ByteOrder byteOrder = this.byteOrder;
      if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
        // For bytes 01 02 03 04, little-endian gives 0x04030201 and big-endian gives 0x01020304.
        return (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1;
      }
      if (byteOrder == ByteOrder.BIG_ENDIAN) {
        return (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4;
      }
      // ByteOrder has only those two instances, so this is reached only when byteOrder is null.
      throw new IOException("Invalid byte order: " + this.byteOrder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String readLine() {
    // Logs under the tag ExifInterface and returns null instead of reading a line.
    FS.log_d("ExifInterface", "Currently unsupported");
    return null;
  }

  @Override
  public final long readLong() throws IOException {
    this.position += 8;
    InputStream input = this.input;
    int ch1 = input.read();
    int ch2 = input.read();
    int ch3 = input.read();
    int ch4 = input.read();
    int ch5 = input.read();
    int ch6 = input.read();
    int ch7 = input.read();
    int ch8 = input.read();
    if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
      throw new EOFException();
    }
    ByteOrder byteOrder = this.byteOrder;
    if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
      // Each byte is cast to long before shifting, because an int shift masks its distance to five
      // bits and a shift of 56 would wrap.
      return ((long) ch8 << 56)
             + ((long) ch7 << 48)
             + ((long) ch6 << 40)
             + ((long) ch5 << 32)
             + ((long) ch4 << 24)
             + ((long) ch3 << 16)
             + ((long) ch2 << 8)
             + (long) ch1;
    }
    if (byteOrder == ByteOrder.BIG_ENDIAN) {
      return ((long) ch1 << 56)
             + ((long) ch2 << 48)
             + ((long) ch3 << 40)
             + ((long) ch4 << 32)
             + ((long) ch5 << 24)
             + ((long) ch6 << 16)
             + ((long) ch7 << 8)
             + (long) ch8;
    }
    throw new IOException("Invalid byte order: " + this.byteOrder);
  }

  @Override
  public final short readShort() {
    try {
      this.position += 2;
      InputStream input = this.input;
      int ch1 = input.read();
      int ch2 = input.read();
      if ((ch1 | ch2) < 0) {
        throw new EOFException();
      }
      ByteOrder byteOrder = this.byteOrder;
      if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
        // The cast keeps the low 16 bits as a signed value: bytes FF 7F little-endian give 0x7FFF
        // = 32767, and big-endian give 0xFF7F = -129.
        return (short) ((ch2 << 8) + ch1);
      }
      if (byteOrder == ByteOrder.BIG_ENDIAN) {
        return (short) ((ch1 << 8) + ch2);
      }
      throw new IOException("Invalid byte order: " + this.byteOrder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final String readUTF() throws IOException {
    this.position += 2;
    // DataInputStream.readUTF reads its length prefix big-endian, whatever byteOrder says.
    return this.input.readUTF();
  }

  @Override
  public final int readUnsignedByte() throws IOException {
    this.position++;
    return this.input.readUnsignedByte();
  }

  @Override
  public final int readUnsignedShort() {
    try {
      this.position += 2;
      InputStream input = this.input;
      int ch1 = input.read();
      int ch2 = input.read();
      if ((ch1 | ch2) < 0) {
        throw new EOFException();
      }
      ByteOrder byteOrder = this.byteOrder;
      if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
        // Unlike readShort there is no cast, so bytes 7F FF little-endian give 65407 rather than a
        // negative value.
        return (ch2 << 8) + ch1;
      }
      if (byteOrder == ByteOrder.BIG_ENDIAN) {
        return (ch1 << 8) + ch2;
      }
      throw new IOException("Invalid byte order: " + this.byteOrder);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public final void reset() {
    throw new UnsupportedOperationException("Reset is currently unsupported");
  }

  @Override
  public final int skipBytes(int n) {
    // Callers that need to advance should use skipFully, which also updates position.
    throw new UnsupportedOperationException("skipBytes is currently unsupported");
  }

  @Override
  public final int read(byte[] buffer, int offset, int count) throws IOException {
    // May return fewer bytes than count, and position grows by whatever the inner read returns.
    int bytesRead = this.input.read(buffer, offset, count);
    this.position += bytesRead;
    return bytesRead;
  }

  @Override
  public final void readFully(byte[] buffer) {
    try {
      this.position += buffer.length;
      this.input.readFully(buffer);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /** Rethrows {@code thrown} as is, letting checked exceptions pass without a throws clause. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
