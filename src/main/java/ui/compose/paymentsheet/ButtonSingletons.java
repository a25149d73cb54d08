/*
 * Creates, once when the class loads, a shared ColorState that wraps
 * EditorActionListener.INSTANCE.
 */
package ui.compose.paymentsheet;

import app.state.ColorState;

public final class ButtonSingletons
{
    public static final ButtonSingletons INSTANCE = new ButtonSingletons();
    public static final ColorState buttonLambda = new ColorState(-98271866, false, EditorActionListener.INSTANCE);
}
