/*
 * Fills a booking from a created cart: the cart id, shop, promo code, gift card and deep-link
 * promo form a new order selection, and each cart order becomes an appointment order. Each
 * appointment keeps its barber, wrapped as a selected barber when present, and its services turned
 * into default services priced in the shop's currency. The cancel-before time and price
 * information also come from the cart, while every other BookingInfo field is copied unchanged.
 */
package com.privovik.squire.screens.booking_flow_v3.booking

import com.privovik.squire.data.features.cart.CartInfo
import com.privovik.squire.data.features.services.Service
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingInfo
import com.privovik.squire.screens.booking_flow_v3.booking.data.BookingOrderSelection
import com.privovik.squire.screens.booking_flow_v3.booking.data.SelectedBarberInfo

import kotlin.jvm.functions.Function1

internal class BookingFlowHandleCreateCartInInitFromArgsResultNewState(
    private val cartInfo: CartInfo
) : Function1<BookingInfo, BookingInfo> {

    /**
     * The whole orderSelection is replaced, so anything picked before this, such as earlier
     * appointments, is overwritten by the cart's contents.
     */
    override fun invoke(info: BookingInfo) = info.copy(
        orderSelection = BookingOrderSelection(
            cartId = cartInfo.cartId,
            shop = cartInfo.shop,
            apptsInfo = if (cartInfo.ordersInfo.isNotEmpty()) {
                // One appointment order per cart order, in the cart's order; an empty ordersInfo
                // gives a default ApptsInfo instead, and a null barber leaves primaryBarberInfo
                // null.
                BookingOrderSelection.ApptsInfo(
                    apptsOrders = cartInfo.ordersInfo.map { orderItem ->
                        BookingOrderSelection.ApptOrderSelection(
                            primaryBarberInfo = orderItem.barber?.let(SelectedBarberInfo::WithBarber),
                            // Without a shop the services start out empty
                            services = cartInfo.shop.let { shop ->
                                if (shop != null) {
                                    // A null services list on an order stays null rather than
                                    // empty; the item's referenceId becomes the service id.
                                    orderItem.services?.map { serviceItem ->
                                        Service.DefaultService(
                                            cost = serviceItem.cost,
                                            duration = serviceItem.duration,
                                            id = serviceItem.referenceId,
                                            currency = shop.currency,
                                            name = serviceItem.name,
                                            description = serviceItem.description,
                                            order = serviceItem.order,
                                            category = serviceItem.category,
                                            isPrepaidOnly = serviceItem.isPrepaidOnly
                                        )
                                    }
                                } else emptyList()
                            }
                        )
                    }
                )
            } else BookingOrderSelection.ApptsInfo(),
            promoCode = cartInfo.promoCode,
            giftCard = cartInfo.giftCard,
            deepLinkPromo = cartInfo.deepLinkPromo,
        ),
        canCancelBefore = cartInfo.canCancelBefore,
        priceInformation = cartInfo.priceInformation
    )
}
