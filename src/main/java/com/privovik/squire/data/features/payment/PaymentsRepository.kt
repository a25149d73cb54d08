package com.privovik.squire.data.features.payment

import com.privovik.common.data.payment.BasePaymentsRepository
import com.privovik.common.data.payment.PayFacPaymentsRepository
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.FeatureConfig
import gc.n_2
import javax.inject.Inject

/**
 * Adds the payments feature flag lookup on top of BasePaymentsRepository; the payment logic itself
 * lives in the base class.
 */
class PaymentsRepository @Inject constructor(
    payFacPaymentsRepository: PayFacPaymentsRepository,
    stripe: n_2,
    private val configProvider: ConfigProvider
) : BasePaymentsRepository(payFacPaymentsRepository, stripe) {

    /**
     * Read anew on every access, so a changed remote config value shows up without rebuilding this
     * repository.
     */
    val isPaymentFeatureEnabled: Boolean
        get() {
            return FeatureConfig.FeatureFlags.isPaymentsEnabled(configProvider)
        }
}
