/*
 * Each get call reads the current vd.h_2 from repositoryProvider and wraps it in a new
 * ExternalPaymentMethodsRepository, so no instance is cached here.
 */
package app.payment;

import com.stripe.android.ui.core.elements.ExternalPaymentMethodsRepository;

import javax.inject.Provider;

public final class ExternalPaymentMethodsFactory implements Le.g_2 {
    public final Provider<vd.h_2> repositoryProvider;

  public ExternalPaymentMethodsFactory(Provider<vd.h_2> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public final Object get() {
    return new ExternalPaymentMethodsRepository(this.repositoryProvider.get());
  }
}
