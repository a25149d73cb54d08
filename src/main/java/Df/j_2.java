package Df;

import app.keys.Key;
import app.keys.KeyHolder;
import functions.BinaryFunction;

/** Context made of keyed elements. */
public interface j_2 {
  Object J(Object initial, BinaryFunction transformation);
  KeyHolder j(Key key);
  j_2 m(Key key);
  j_2 i(j_2 other);
}
