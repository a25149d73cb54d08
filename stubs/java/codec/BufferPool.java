// Stand-in for a buffer pool of a crypto engine (library code under an invented name).
package codec;

public class BufferPool {
  public BufferPool(int size) {
  }
}
