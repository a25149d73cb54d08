/*
 * Answers the headless surveys module's on/off check by reading the surveys feature flag through
 * the injected remote config provider.
 */
package com.privovik.squire.screens.surveys.headless

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.FeatureConfig
import com.privovik.surveys.headless.SurveysHeadless
import javax.inject.Inject

class FeatureConfigCheckerImpl @Inject constructor(private val configProvider: ConfigProvider) : SurveysHeadless.FeatureConfigChecker {
  override fun isEnabled(): Boolean = FeatureConfig.surveys.isEnabled(configProvider)
}
