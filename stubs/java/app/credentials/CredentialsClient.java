// Stand-in for play-services-auth's credentials client (an internal class; Play services can't be had, so it binds no service).
package app.credentials;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class CredentialsClient extends GmsClient<IInterface> {
  public CredentialsClient(Context context, Looper looper, ClientSettings settings, app.auth.SignInOptions options,
      GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
    super(context, looper, 68, settings, callbacks, failedListener);
  }

  @Override
  protected IInterface createServiceInterface(IBinder binder) {
    // Returns null for any binder, where the Play services client wraps the binder in the
    // credentials service's interface.
    return null;
  }

  @Override
  protected String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
  }

  @Override
  protected String getStartServiceAction() {
    return "com.google.android.gms.auth.api.credentials.service.START";
  }
}
