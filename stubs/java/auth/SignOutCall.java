// Stand-in for play-services-auth's sign-out call; Play services can't be had, so it signs out at once.
package auth;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

public final class SignOutCall extends BaseImplementation.ApiMethodImpl<Status, Api.AnyClient> {
  public SignOutCall(GoogleApiClient client) {
    super(Auth.GOOGLE_SIGN_IN_API, client);
  }

  @Override
  protected void doExecute(Api.AnyClient client) {
    setResult(Status.RESULT_SUCCESS);
  }

  @Override
  protected Status createFailedResult(Status status) {
    return status;
  }
}
