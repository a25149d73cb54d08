/*
 * Keeps one shared instance of the class and one static lambda object built from ComposeLambda's
 * shared instance.
 */
package app.compose.lambda;

import K0.c_2;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    public static final c_2 composableLambda = new c_2(-1700090362, false, ComposeLambda.INSTANCE);
}
