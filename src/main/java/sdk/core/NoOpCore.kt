/*
 * Implements CoreApi with inert answers: setters, registrations and writes are discarded, and
 * queries return empty collections, null, false or fixed values. Its time reference is built once,
 * when the object initializes, so each read returns that same snapshot.
 */
package sdk.core

import app.requests.InternalLogger
import app.time.ConfigRef
import app.time.NetworkInfo
import app.time.NetworkType
import app.time.TimeReference
import feature.Feature
import feature.FeatureEventReceiver
import feature.FeatureScope
import snapshot.Snapshot
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * [CoreApi] implementation that does nothing.
 */
object NoOpCore : CoreApi {

    /**
     * One millisecond reading fills both leading fields after conversion to nanoseconds, with both
     * trailing values zero; for example 1,500 ms becomes 1,500,000,000 ns in each.
     */
    private val NO_OP_TIME = TimeUnit.MILLISECONDS.let {
        val current = System.currentTimeMillis()
        TimeReference(it.toNanos(current), it.toNanos(current), 0L, 0L)
    }

    override fun getFeatureContext(feature: String): Map<String, Any?> = emptyMap()

    override fun updateFeatureContext(feature: String, updateCallback: (MutableMap<String, Any?>) -> Unit) {}

    override fun getAllFeatures(): List<FeatureScope> = emptyList()

    override fun getNetworkInfo(): NetworkInfo = NetworkInfo(NetworkType.NETWORK_OTHER)

    override fun setEventReceiver(featureName: String, receiver: FeatureEventReceiver) {}

    override fun isActive(): Boolean = false

    override fun removeEventReceiver(featureName: String) {}

    override val name: String
        get() = "no-op"

    override val time: TimeReference
        get() = NO_OP_TIME

    override fun getIdentifier(): String = ""

    override fun setFeatureContext(feature: String, context: Map<String, Any?>) {}

    override fun getFeature(featureName: String): FeatureScope? = null

    override fun writeData(data: ByteArray) {}

    /**
     * Builds a new CoreLogger bound to this object on every call rather than caching one.
     */
    override fun getInternalLogger(): InternalLogger = CoreLogger(this)

    override fun registerFeature(feature: Feature) {}

    override fun getSnapshot(): Snapshot = Snapshot(emptyMap())

    override fun createExecutorService(): ExecutorService = NoOpExecutorService()

    override fun getConfig(): ConfigRef? = null
}
