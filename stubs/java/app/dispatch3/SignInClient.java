// Stand-in for play-services-auth's sign-in client (an internal class; Play services can't be had, so it binds no service).
package app.dispatch3;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class SignInClient extends GmsClient<IInterface> {
  public SignInClient(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions options,
      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
    super(context, looper, 91, settings, callbacks, failedListener);
  }

  @Override
  protected IInterface createServiceInterface(IBinder binder) {
    // Gives null whatever the binder, unlike the Play services client, which wraps it in the
    // sign-in service's interface.
    return null;
  }

  @Override
  protected String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.signin.internal.ISignInService";
  }

  @Override
  protected String getStartServiceAction() {
    return "com.google.android.gms.auth.api.signin.service.START";
  }
}
