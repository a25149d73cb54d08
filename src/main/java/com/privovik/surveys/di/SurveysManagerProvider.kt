/*
 * Supplies SurveysManager instances to dependency injection, built from the injected API,
 * user-info provider and cache.
 */
package com.privovik.surveys.di

import com.privovik.surveys.data.api.SurveysApi
import com.privovik.surveys.manager.SurveysManager
import com.privovik.surveys.manager.cache.SurveysCache

import javax.inject.Inject
import javax.inject.Provider

class SurveysManagerProvider @Inject constructor(
        private val surveysApi: SurveysApi,
        private val surveysUserInfoProvider: SurveysManager.SurveysUserInfoProvider,
        private val surveysCache: SurveysCache
) : Provider<SurveysManager> {
    /**
     * Each call constructs a new SurveysManager, passing the same three injected objects every
     * time.
     */
    override fun get() =
            SurveysManager(surveysApi, surveysUserInfoProvider, surveysCache)
}
