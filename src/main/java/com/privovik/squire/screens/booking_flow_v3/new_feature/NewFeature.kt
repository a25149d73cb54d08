/*
 * Defines a modal's contract: its saved state, its single close message, its single output to the
 * parent, its injected dependencies, and the side effects it can request.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.os.Parcelable
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureArgs
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import navigation.Router

object NewFeature {

    /**
     * Parcelable, so the arguments can be kept in saved state and restored.
     */
    @Parcelize
    data class State(
        val newFeatureArgs: NewFeatureArgs,
    ) : Parcelable

    sealed class Msg {
        object OnCloseClicked : Msg()
    }

    sealed class Output {
        object OnClosed : Output()
    }

    class Deps @Inject constructor(
        val newFeatureArgs: NewFeatureArgs,
        val router: Router,
        val parentListener: ParentListener,
        val newFeatureStorage: NewFeatureStorage
    )

    /**
     * Implemented by whoever opened the modal, which receives each Output through it.
     */
    interface ParentListener {
        fun onOutput(output: Output)
    }

    object Effects {
        /**
         * Running this effect records in storage that the modal of the given type was seen.
         */
        data class StoreNewFeatureModalSeen(val newFeatureType: NewFeatureType) :
            Effekt<Deps, Msg> by Effekt({ deps: Deps -> deps.newFeatureStorage.markSeen(newFeatureType) })

        /**
         * Running this effect passes the output to the parent listener.
         */
        data class NotifyParent(val output: Output, val delayInMillis: Long = 0L) :
            Effekt<Deps, Msg> by Effekt({ deps: Deps -> deps.parentListener.onOutput(output) })
    }
}
