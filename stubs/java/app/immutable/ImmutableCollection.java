// Stand-in for Guava's ImmutableCollection (its constructor is package-private).
package app.immutable;

/**
 * Abstract with no offset here, unlike Guava's, which copies from a given offset.
 */
public abstract class ImmutableCollection extends java.util.AbstractCollection {
  public abstract int copyIntoArray(Object[] array);

  public Object[] internalArray() {
    return null;
  }

  public int internalArrayStart() {
    throw new UnsupportedOperationException();
  }

  public int internalArrayEnd() {
    throw new UnsupportedOperationException();
  }

  public abstract boolean isPartialView();
}
