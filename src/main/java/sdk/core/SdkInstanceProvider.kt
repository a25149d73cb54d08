package sdk.core

import app.requests.RequestContext
import factory.Factory
import java.util.concurrent.atomic.AtomicReference

class SdkInstanceProvider @JvmOverloads constructor(
    val instanceName: String? = null,
    val onSdkInstanceCaptured: (RequestContext) -> Unit = ignoreCapturedInstance
) {

    val instanceRef: AtomicReference<RequestContext?> = AtomicReference(null)

    fun getInstance(): RequestContext? {
        val cachedInstance = instanceRef.get()
        // If we have a cached instance but its state is not created then we have to clear it.
        // It means that between the time we got it and now it has been stopped by the user. In that
        // case we return null.
        return if (cachedInstance == null) {
            // The reference is reread under the lock so that concurrent callers create at most one
            // instance.
            synchronized(instanceRef) {
                val cachedInstanceAfterLock = instanceRef.get()
                if (cachedInstanceAfterLock != null) {
                    cachedInstanceAfterLock
                } else {
                    val registry = Factory.registry
                    val isRegistered = synchronized(registry) {
                        // A null name falls back to the default instance key.
                        registry.instances[instanceName ?: "_dd.sdk_core.default"] != null
                    }
                    if (isRegistered) {
                        val newInstance = Factory.create(instanceName)
                        instanceRef.set(newInstance)
                        // The callback runs under the lock, once for each newly captured instance.
                        onSdkInstanceCaptured(newInstance)
                        newInstance
                    } else {
                        null
                    }
                }
            }
        } else {
            // Instances that are not a Coordinator, or have no state, count as created.
            val isCreated = (cachedInstance as? Coordinator)?.state()?.created?.get() ?: true
            if (isCreated) {
                cachedInstance
            } else {
                // we have been stopped by the user: clear the reference and return null
                @Suppress("ControlFlowWithEmptyBody")
                while (!instanceRef.compareAndSet(cachedInstance, null) &&
                    instanceRef.get() === cachedInstance
                ) {
                }
                // The loop above ends once the stale instance is cleared or another thread has
                // replaced it; either way null is returned.
                null
            }
        }
    }
}
