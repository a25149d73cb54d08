/*
 * Four static mutable values, each created holding null and shared by every caller of the class.
 */
package app.media;

import state.MutableValue;
import state.MutableValues;

public abstract class SharedKeys {
    public static final MutableValue firstKey = MutableValues.create(null);
    public static final MutableValue secondKey = MutableValues.create(null);
    public static final MutableValue thirdKey = MutableValues.create(null);
    public static final MutableValue fourthKey = MutableValues.create(null);
}
