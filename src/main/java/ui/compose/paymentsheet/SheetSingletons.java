/*
 * Creates, once when the class loads, a shared ColorState that wraps SheetContentLambda.INSTANCE.
 */
package ui.compose.paymentsheet;

import app.state.ColorState;

public final class SheetSingletons
{
    public static final SheetSingletons INSTANCE = new SheetSingletons();
    public static final ColorState sheetLambda = new ColorState(629401301, false, SheetContentLambda.INSTANCE);
}
