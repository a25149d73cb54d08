/*
 * Holds one shared K0.c_2, built once at class load around the IconContentLambda singleton.
 */
package ui.dropdown;

public final class ComposableHolder {
    public static final ComposableHolder INSTANCE = new ComposableHolder();
    public static final K0.c_2 lambda;

    static {
        IconContentLambda content = IconContentLambda.INSTANCE;
        lambda = new K0.c_2(549433638, false, content);
    }
}
