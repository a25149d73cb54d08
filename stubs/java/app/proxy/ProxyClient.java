// Stand-in for play-services-auth's auth proxy client (an internal class; Play services can't be had, so it binds no service).
package app.proxy;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class ProxyClient extends GmsClient<IInterface> {
  public ProxyClient(Context context, Looper looper, ClientSettings settings, Object options,
      ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
    super(context, looper, 16, settings, callbacks, failedListener);
  }

  @Override
  protected IInterface createServiceInterface(IBinder binder) {
    // Null for every binder, where the Play services client wraps the binder in the auth service's
    // interface.
    return null;
  }

  @Override
  protected String getServiceDescriptor() {
    return "com.google.android.gms.auth.api.internal.IAuthService";
  }

  @Override
  protected String getStartServiceAction() {
    return "com.google.android.gms.auth.service.START";
  }
}
