/*
 * Holds two shared ComposableLambda instances, built once at class load: one wraps ErrorContent
 * and one wraps PreviewContent.
 */
package app.paymentsheet.ui2;

import app.color.ComposableLambda;

public final class ComposableSingletons {
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();

    public static final ComposableLambda lambda1 = new ComposableLambda(-1448355750, false, ErrorContent.INSTANCE);
    public static final ComposableLambda lambda2 = new ComposableLambda(72907088, false, PreviewContent.INSTANCE);
}
