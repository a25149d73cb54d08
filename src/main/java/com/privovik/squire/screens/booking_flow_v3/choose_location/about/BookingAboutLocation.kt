/*
 * Drives the shop detail sheet of the booking location step in MVU style, where update turns a
 * message from the confirm action or the embedded map into a new State plus effects. Choosing a
 * shop marks the sheet for dismissal through a one-shot Event in State and runs NotifyParent. That
 * effect waits for its delay and then passes OnLocationSelected to the ParentListener supplied in
 * Deps. buildShopInfo turns a Shop into the display fields that State holds, picking the title and
 * secondary line from brand, alias and name.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.os.Parcelable
import android.os.SystemClock
import com.privovik.common.event.Event
import com.privovik.common.event.ParcelableUnit
import com.privovik.mvu.v2.CanBeThrottledByTimestamp
import com.privovik.mvu.v2.Effekt
import com.privovik.mvu.v2.Upd
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_location.about.data.BookingAboutLocationArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap
import navigation.Router
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

object BookingAboutLocation {

    interface ParentListener {
        fun onOutput(output: Output)
    }

    // DEPS

    class Deps @Inject constructor(
            val args: BookingAboutLocationArgs,
            val router: Router,
            val parentListener: ParentListener
    )

    // MODEL

    @Parcelize
    data class State(
            val isFlagship: Boolean,
            val shopInfo: ShopInfo,
            val dismissScreen: Event<ParcelableUnit>? = null
    ) : Parcelable {

        @Parcelize
        data class ShopInfo(
                val shop: Shop,
                val name: String,
                val alias: String?,
                val photos: List<Photo>,
                val latLon: LatLon?
        ) : Parcelable
    }

    sealed class Msg {
        /**
         * createdAt is taken from elapsedRealtime when the message is built, a monotonic clock
         * since boot that wall-clock changes do not affect; it is the timestamp this message
         * exposes through CanBeThrottledByTimestamp.
         */
        data class OnChooseConfirmed(
                override val createdAt: Long = SystemClock.elapsedRealtime()
        ) : Msg(),
                CanBeThrottledByTimestamp
        data class BookingMapOutput(
                val output: BookingMap.Output
        ) : Msg()

    }

    sealed class Output {
        data class OnLocationSelected(
                val shop: Shop
        ) : Output()
    }

    object Effects {

        /**
         * The delay runs inside the effect before the listener call, so a nonzero delayInMillis
         * postpones the parent's output, while the default of 0 notifies the parent straight away.
         */
        data class NotifyParent(
                val output: Output,
                val delayInMillis: Long = 0L
        ) : Effekt<Deps, Msg> by Effekt({ deps ->
            delay(delayInMillis)
            deps.parentListener.onOutput(output)
        })

    }

    /**
     * Confirming, or picking the shop on the map, hands the shop to the parent and closes the sheet.
     */
    fun update(msg: Msg, state: State): Upd<State, Msg, Deps> = when (msg) {
        is Msg.OnChooseConfirmed -> chooseShop(state)
        is Msg.BookingMapOutput -> when (msg.output) {
            is BookingMap.Output.OnLocationSelected -> chooseShop(state)
            is BookingMap.Output.LocationFilterReset -> Upd(state)
        }
    }

    /**
     * Both confirmation and a map selection end here; the shop comes from the state rather than
     * from the map output, and each call sets a new Event instance on dismissScreen.
     */
    private fun chooseShop(state: State): Upd<State, Msg, Deps> = Upd(
            state.copy(dismissScreen = Event(ParcelableUnit)),
            Effects.NotifyParent(Output.OnLocationSelected(state.shopInfo.shop))
    )

    // The brand name, when shown and not blank, takes precedence over the alias; the alias is only
    // kept as a secondary line when both a brand name and an alias are present.
    fun buildShopInfo(shop: Shop, showBrand: Boolean): State.ShopInfo {
        // Example with showBrand true, brand name "Cut", alias "Old Town" and name "Shop 4": name
        // is "Cut" and alias is "Old Town"; with a blank brand, name becomes "Old Town" and alias
        // is null, so the alias is not shown twice.
        val name: String = when (showBrand) {
            true -> shop.brand?.name?.takeIf { it.isNotBlank() } ?: shop.alias?.takeIf { it.isNotBlank() } ?: shop.name
            false -> shop.alias?.takeIf { it.isNotBlank() } ?: shop.name
        }
        // With showBrand false the secondary line is always null, because the alias, when present,
        // is already used as the name.
        val alias: String? = when (showBrand) {
            true -> when {
                shop.brand?.name.isNullOrBlank() -> null
                shop.alias.isNullOrBlank() -> null
                else -> shop.alias
            }
            else -> null
        }
        return State.ShopInfo(
                shop = shop,
                name = name,
                alias = alias,
                photos = shop.photos.take(6),
                latLon = shop.location
        )
    }
}
