/*
 * Defines three static providables, each wrapping a RowStyleFactory built with its own integer
 * argument and created once when the class is initialised.
 */
package app.paymentsheet.ui2;

import lambda.RowStyleFactory;
import lambdas.StaticProvidable;

public abstract class RowStyles {

    public static final StaticProvidable hiddenRowStyle =
            new StaticProvidable(new RowStyleFactory(16));

    public static final StaticProvidable embeddedRowStyle =
            new StaticProvidable(new RowStyleFactory(17));

    public static final StaticProvidable flatRowStyle =
            new StaticProvidable(new RowStyleFactory(18));
}
