package com.privovik.squire.utils.mvu

import javax.inject.Qualifier

/**
 * Marks the router and navigator holder of the activity-level flow container.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FlowNavigation
