package com.privovik.squire.data.features.payment

import com.privovik.common.data.payment.BasePaymentsRepository
import com.privovik.common.data.payment.PayFacPaymentsRepository
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.FeatureConfig
import com.stripe.android.Stripe
import javax.inject.Inject

/**
 * Adds the payments feature flag lookup on top of BasePaymentsRepository; the payment logic itself
 * lives in the base class.
 */
class PaymentsRepository @Inject constructor(
    payFacPaymentsRepository: PayFacPaymentsRepository,
    stripe: Stripe,
    private val configProvider: ConfigProvider
) : BasePaymentsRepository(payFacPaymentsRepository, stripe) {

    /**
     * Read anew on every call, so a changed remote config value shows up without rebuilding this
     * repository.
     */
    fun isPaymentFeatureEnabled(): Boolean {
        return FeatureConfig.FeatureFlags.isPaymentsEnabled(configProvider)
    }
}
