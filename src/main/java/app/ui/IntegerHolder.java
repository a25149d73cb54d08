/*
 * Mutable holder for one nullable Integer, which starts as null.
 */
package app.ui;

public final class IntegerHolder {
    public Integer value = null;
}
