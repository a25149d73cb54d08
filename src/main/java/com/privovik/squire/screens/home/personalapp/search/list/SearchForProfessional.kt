/*
 * Defines the state, messages, outputs, dependencies and effects of a screen that searches
 * professionals by a text query. searchUpdate either marks the state as loading and emits a
 * SearchForBarbers effect, or leaves the state as it is with no effects. That effect calls the
 * repository and turns the answer into a SearchForBarbersResult message. NotifyParent passes an
 * Output to the ParentListener, optionally after a delay. The selectors at the end pick the
 * router, or the alert inputs together with the error delegate, out of Deps.
 */
package com.privovik.squire.screens.home.personalapp.search.list

import kotlinx.coroutines.delay
import navigation.Router

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock

import com.privovik.alerts.AlertShower
import com.privovik.common.presentation.mvu.CanBeThrottledByTimestampMsg
import com.privovik.common.trymonad.Try
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.mvu.v2.withEffect
import com.privovik.squire.data.features.barbers.BarberFromSearch
import com.privovik.squire.data.features.barbers.BarbersRepository
import com.privovik.squire.data.network.error.ErrorDelegate
import com.privovik.squire.screens.home.personalapp.data.PersonalAppConfig
import com.privovik.squire.screens.home.personalapp.search.details.SearchProfessionalDetails

import javax.inject.Inject

object SearchForProfessional {

    data class State(
        val searchQuery: String,
        val isLoading: Boolean,
        val resultBarbers: List<BarberFromSearch>?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            // Fields are written in the same order createFromParcel reads them: query, loading
            // flag, then the barber list; changing one side alone misreads every later field.
            parcel.writeString(searchQuery)
            // The flag is stored as 1 or 0, and reading treats any non-zero value as true.
            parcel.writeInt(if (isLoading) 1 else 0)
            BarberFromSearchListTransientParceler.run { resultBarbers.write(parcel, flags) }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                // searchQuery is non-null when written, so the non-null assertion on the read
                // holds for parcels this class produced.
                override fun createFromParcel(parcel: Parcel) = State(
                    searchQuery = parcel.readString()!!,
                    isLoading = parcel.readInt() != 0,
                    resultBarbers = BarberFromSearchListTransientParceler.run { create(parcel) },
                )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<out State?> = arrayOfNulls(size)
            }
        }
    }

    sealed interface Msg {
        /**
         * createdAt defaults to the elapsed-realtime clock at the moment the message is built,
         * which is the timestamp the throttling base class receives.
         */
        data class OnSearchRequested(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserActionMsg()

        data class SearchInputUpdated(
            val query: String,
        ) : Msg

        /**
         * Carries the query the search ran with, alongside the success or failure wrapped in Try.
         */
        data class SearchForBarbersResult(
            val query: String,
            val result: Try<List<BarberFromSearch>>,
        ) : Msg

        data class OnBackClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserActionMsg()

        data class OnPrivoVikClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserActionMsg()

        data class OnProfessionalClicked(
            val barberId: String,
        ) : UserActionMsg()

        data class OnConnectAgainClicked(
            override val createdAt: Long = SystemClock.elapsedRealtime(),
        ) : UserActionMsg()

        data class SearchProfessionalDetailsOutput(
            val output: SearchProfessionalDetails.Output,
        ) : Msg

        /**
         * Messages of this kind are both screen messages and throttleable by timestamp.
         */
        sealed class UserActionMsg :
            CanBeThrottledByTimestampMsg(),
            Msg
    }

    sealed class Output {
        data object TryToConnectAgain : Output()

        data class ConnectToProfessional(
            val config: PersonalAppConfig.FullPersonalAppConfig,
        ) : Output()
    }

    fun searchUpdate(
        state: State,
    ) = when {
        // A search starts only for a non-blank query when none is running. For example, "anna"
        // with isLoading false gives isLoading true plus one search effect, while "   " or a
        // second request during loading returns the state unchanged with no effect.
        state.searchQuery.isNotBlank() && !state.isLoading -> withEffect(
            state.copy(isLoading = true),
            SearchForProfessional.Effects.SearchForBarbers(state.searchQuery),
        )

        else -> Upd(state, emptySet())
    }

    class Deps @Inject constructor(
        val router: Router,
        val parentListener: ParentListener,
        val barbersRepository: BarbersRepository,
        val errorDelegate: ErrorDelegate,
        val alertShowerInputs: AlertShower.Inputs,
    )

    /**
     * Being a fun interface, the listener can be given as a lambda that receives each Output.
     */
    fun interface ParentListener {
        fun onOutput(output: Output)
    }

    object Effects {
        /**
         * Runs the repository lookup and wraps its Try result, together with the query, into a
         * SearchForBarbersResult.
         */
        data class SearchForBarbers(
            val query: String,
        ) : Effekt<Deps, Msg> by Effekt.withMsg<Deps, Msg>({ _, deps ->
            Msg.SearchForBarbersResult(query, deps.barbersRepository.getBarbersByQuery(query))
        })

        // Waits for the given delay, then hands the output to the parent.
        data class NotifyParent(
            val output: Output,
            val delayInMillis: Long = 0L,
        ) : Effekt<Deps, Msg> by Effekt.sideEffect<Deps, Msg>({ _, deps ->
            delay(delayInMillis)
            // With the default delay of 0, delay returns at once and the parent is notified
            // straight away.
            deps.parentListener.onOutput(output)
        })
    }
}

// Pick the router out of the screen's dependencies.
inline val BackClickedRouterSelector: SearchForProfessional.Deps.() -> Router
    get() = { router }

inline val ProfessionalClickedRouterSelector: SearchForProfessional.Deps.() -> Router
    get() = { router }

inline val PrivoVikClickedRouterSelector: SearchForProfessional.Deps.() -> Router
    get() = { router }

/**
 * Returns both values as one Pair, so a caller gets alert inputs and error handling from a single
 * selector.
 */
inline val AlertAndErrorSelector: SearchForProfessional.Deps.() -> Pair<AlertShower.Inputs, ErrorDelegate>
    get() = {
        alertShowerInputs to errorDelegate
    }
