/*
 * Builds a PaymentIntentFlowResultProcessor on demand from five injected providers. The
 * constructor only stores the providers; none is called until get, which asks each one and passes
 * the results to the processor's constructor. Every get call therefore yields a new processor, and
 * an exception from any provider propagates out of get.
 */
package app.payments.flow;

import android.content.Context;

import com.stripe.android.payments.PaymentIntentFlowResultProcessor;

import app.logging.backend.LogBackend;
import hd.S_2;

import javax.inject.Provider;

public final class PaymentIntentProcessorFactory implements Provider {

    // ----------------------------------------------------------------------------------------------------------------
    public final Provider<Context> contextProvider;

    public final Provider<Nf.a_2> configProvider;

    public final Provider<S_2> repositoryProvider;

    public final Provider<LogBackend> loggerProvider;

    public final Provider<Df.j_2> dispatcherProvider;

    public PaymentIntentProcessorFactory(Provider<Context> contextProvider,
             Provider<Nf.a_2> configProvider,
             Provider<S_2> repositoryProvider, Provider<LogBackend> loggerProvider,
             Provider<Df.j_2> dispatcherProvider) {

        this.contextProvider = contextProvider;

        this.configProvider = configProvider;

        this.repositoryProvider = repositoryProvider;

        this.loggerProvider = loggerProvider;

        this.dispatcherProvider = dispatcherProvider;
    }

    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public final Object get() {

        // Java evaluates the arguments left to right, so the providers are queried in the listed
        // order each time: context, config, repository, logger, dispatcher.
        return new PaymentIntentFlowResultProcessor(this.contextProvider.get(),
                                                    this.configProvider.get(),
                                                    this.repositoryProvider.get(),
                                                    this.loggerProvider.get(),
                                                    this.dispatcherProvider.get());
    }
}
