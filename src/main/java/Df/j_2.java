/*
 * Declares folding with a two-argument function, KeyHolder lookup by Key, and derivation of
 * contexts.
 */
package Df;

import app.keys.Key;
import app.keys.KeyHolder;
import kotlin.jvm.functions.Function2;

/** Context made of keyed elements. */
public interface j_2 {
  Object J(Object initial, Function2 transformation);
  KeyHolder j(Key key);
  j_2 m(Key key);
  j_2 i(j_2 other);
}
