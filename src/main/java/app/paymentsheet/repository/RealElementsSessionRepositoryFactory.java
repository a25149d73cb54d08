/*
 * Creates a new RealElementsSessionRepository on each get(). It resolves the StripeApi and
 * coroutine context providers and passes the PaymentConfiguration provider through unresolved for
 * the repository to hold.
 */
package app.paymentsheet.repository;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.repositories.RealElementsSessionRepository;

import app.network.StripeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class RealElementsSessionRepositoryFactory implements Factory {
    public final Provider stripeApiProvider;

    /**
     * Stored and handed over as a Provider; get() never calls it.
     */
    public final Provider paymentConfigurationProvider;
    public final Provider ioDispatcherProvider;

    public RealElementsSessionRepositoryFactory(Provider<StripeApi> provider, Provider<PaymentConfiguration> provider2, Provider<CoroutineContext> provider3) {
        this.stripeApiProvider = provider;
        this.paymentConfigurationProvider = provider2;
        this.ioDispatcherProvider = provider3;
    }

    @Override
    public final Object get() {

        // The casts restore the types that the raw Provider fields lost; both resolved providers
        // are called once per get().
        final StripeApi stripeApi = (StripeApi) this.stripeApiProvider.get();

        final CoroutineContext coroutineContext = (CoroutineContext) ioDispatcherProvider.get();

        return new RealElementsSessionRepository(stripeApi,
                this.paymentConfigurationProvider,
                coroutineContext);
    }
}
