/*
 * Exposes an integer code together with a Bundle of extra values.
 */
package app.signin;

import android.os.Bundle;

public interface ResultMetadata {
    int getCode();
    Bundle getExtras();
}
