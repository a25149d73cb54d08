/*
 * Injection factory that builds a new RealUserFacingLogger on each get call, using whatever
 * Context the provider returns at that moment.
 */
package app.telemetry;

import android.content.Context;

import app.inject.Factory2;

import com.stripe.android.core.utils.RealUserFacingLogger;

import javax.inject.Provider;

public final class UserFacingLoggerFactory implements Factory2 {

  public final Provider contextProvider;

  public UserFacingLoggerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The provider is read on every call rather than once at construction, so each logger uses the
    // current Context.
    Context context = (Context) contextProvider.get();
    return new RealUserFacingLogger(context);
  }
}
