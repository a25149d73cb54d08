// Stand-in for a byte buffer pool of a crypto engine (library code under an invented name).
package codec;

public class ByteBufferPool {
  public ByteBufferPool(int size) {
  }
}
