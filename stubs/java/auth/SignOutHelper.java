// Stand-in for play-services-auth's sign-in helper that clears the stored sign-in (an internal class).
package auth;

import android.content.Context;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.logging.Logger;

public final class SignOutHelper {
  public static final Logger LOG = new Logger("GoogleSignInCommon");

  public static void clearState(Context context) {
    Storage.getInstance(context).clear();
  }
}
