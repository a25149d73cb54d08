/*
 * Holds one shared instance and a string resolved once, at class initialisation, from a fixed
 * resource identifier through ResourceStrings.
 */
package app.paymentsheet.ui2;

import interop.ResourceStrings;
import com.stripe.android.core.strings.IdentifierResolvableString;

public final class StringResourceHolder {

    public static final StringResourceHolder INSTANCE = new StringResourceHolder();

    public static final IdentifierResolvableString sepaMandateText =
            ResourceStrings.resolve(2131952549);
}
