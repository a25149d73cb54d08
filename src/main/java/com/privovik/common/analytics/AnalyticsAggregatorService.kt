package com.privovik.common.analytics

/**
 * One object that is both the analytics sink and the PII sink for the app.
 */
interface AnalyticsAggregatorService : AnalyticsService, PIIService
