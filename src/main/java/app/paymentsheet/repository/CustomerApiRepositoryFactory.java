/*
 * Builds a new CustomerApiRepository on each get() by resolving five of its six providers. It
 * hands their values, together with the PaymentConfiguration provider itself, to the repository
 * constructor. The wiring between fields and constructor arguments follows the constructor's
 * parameter types, not the field names.
 */
package app.paymentsheet.repository;

import com.stripe.android.PaymentConfiguration;
import com.stripe.android.paymentsheet.repositories.CustomerApiRepository;

import app.cache.CustomerCache;
import app.errors.ErrorReporter;
import app.network.StripeApi;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

public final class CustomerApiRepositoryFactory implements Factory {
    /**
     * Supplies the StripeApi that becomes the repository's first argument.
     */
    public final Provider statusBarProvider;
    /**
     * Never called here: the Provider itself is passed to the repository, so get() leaves it
     * unresolved.
     */
    public final Provider paymentConfigurationProvider;
    /**
     * Supplies the ErrorReporter.
     */
    public final Provider stripeApiProvider;
    /**
     * Supplies the CustomerCache.
     */
    public final Provider customerApiProvider;
    public final Provider ioDispatcherProvider;
    public final Provider publishableKeysProvider;

    public CustomerApiRepositoryFactory(Provider<StripeApi> statusBarProvider,
                                        Provider<PaymentConfiguration> paymentConfigurationProvider,
                                        Provider<ErrorReporter> stripeApiProvider,
                                        Provider<CustomerCache> customerApiProvider,
                                        Provider<CoroutineContext> ioDispatcherProvider,
                                        Provider<Set<String>> publishableKeysProvider) {
        this.statusBarProvider = statusBarProvider;
        this.paymentConfigurationProvider = paymentConfigurationProvider;
        this.stripeApiProvider = stripeApiProvider;
        this.customerApiProvider = customerApiProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
        this.publishableKeysProvider = publishableKeysProvider;
    }

    @Override
    public final Object get() {
        // The raw Provider fields drop their generics, so these casts restore the types the
        // constructor accepted; each provider is called once per get().
        StripeApi stripeApi = (StripeApi) statusBarProvider.get();
        ErrorReporter errorReporter = (ErrorReporter) stripeApiProvider.get();
        CustomerCache customerCache = (CustomerCache) customerApiProvider.get();
        CoroutineContext ioDispatcher = (CoroutineContext) ioDispatcherProvider.get();
        Set publishableKeys = (Set) publishableKeysProvider.get();
        // Argument order is StripeApi, PaymentConfiguration provider, ErrorReporter,
        // CustomerCache, I/O context, key set; swapping any pair changes what the repository
        // receives.
        return new CustomerApiRepository(stripeApi,
                paymentConfigurationProvider, errorReporter, customerCache, ioDispatcher, publishableKeys);
    }
}
