/*
 * Supplies a message string on demand through its single get method.
 */
package app.logging;

public interface MessageSupplier {

    String get();
}
