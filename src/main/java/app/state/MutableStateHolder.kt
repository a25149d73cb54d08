/*
 * Wraps the initial Int as an InitialValue inside a parcelable Compose snapshot state that uses
 * the default policy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.state

import androidx.compose.runtime.ParcelableSnapshotMutableState
import app.lambdas.ComposeChangedFlags
import app.lambdas.StatePolicies
import kotlin.jvm.internal.DefaultConstructorMarker

class MutableStateHolder(initialValue: Int,
callback: Function1<*, *>?, marker: DefaultConstructorMarker?) : StateHolder {

    /**
     * Created once per holder and exposed as a plain JVM field; reads and writes go through
     * Compose snapshot state.
     */
    @JvmField
    val state: ParcelableSnapshotMutableState<*> =
        ComposeChangedFlags.mutableStateOf(InitialValue(initialValue), StatePolicies.defaultPolicy)
}
