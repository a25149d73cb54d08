package sdk.core

import app.requests.InternalLogger
import app.requests.RequestContext
import factory.Factory
import feature.FeatureCore

/** Creates a [CoreLogger] for the given core. */
val createCoreLogger: (FeatureCore) -> InternalLogger = { CoreLogger(it) }

/** Accepts every value. */
val acceptAll: (Int) -> Boolean = { true }

/** Whether the given level reaches the SDK verbosity. */
val isAtLeastVerbosity: (Int) -> Boolean = { it >= Factory.verbosity }

/** Ignores the captured instance. */
val ignoreCapturedInstance: (RequestContext) -> Unit = {}
