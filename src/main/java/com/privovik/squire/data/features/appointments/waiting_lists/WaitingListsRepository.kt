/*
 * Adds a customer to a waiting list through the API and maps the response inside the returned Try
 * into a WaitingList. Costs are derived only from the response's services and tip, in the shop's
 * currency. The tax and pre-tax service sums plus the tip form the total. Promos, discounts, fees
 * and refunds are set to zero, and the tax breakdown is an empty list. Each response service
 * becomes a Service with amounts wrapped in Money.
 */
package com.privovik.squire.data.features.appointments.waiting_lists

import com.privovik.common.Money
import com.privovik.common.trymonad.Try
import com.privovik.squire.data.features.appointments.BookingOrder.ApptItem
import com.privovik.squire.data.features.appointments.BookingOrder.Costs
import com.privovik.squire.data.features.appointments.BookingOrder.Service
import com.privovik.squire.data.features.appointments.BookingOrder.WaitingList
import com.privovik.squire.data.features.appointments.waiting_lists.api.AddToWaitingListRequest
import com.privovik.squire.data.features.appointments.waiting_lists.api.WaitingListsV3Api
import com.privovik.squire.data.features.shops.toShop
import javax.inject.Inject

public class WaitingListsRepository @Inject constructor(
  private val api: WaitingListsV3Api,
) {

  public suspend fun addToWaitingList(request: AddToWaitingListRequest): Try<WaitingList> {
    return api.createWaitingListAppointment(request)
      .map { response ->
        with(response) {
          // This local shop shadows response.shop for the rest of the block, which is why the next
          // line reaches the currency through response explicitly.
          val shop = shop.toShop()

          val currency = response.shop.currency

          val zeroMoney = Money(currency, 0)

          val taxAmount = services.sumOf { it.taxAmount }

          val costWithoutTaxes = services.sumOf { it.costWithoutTaxes }

          // For example, pre-tax costs 2000 and 1500, taxes 160 and 120 and a tip of 300 give 3500
          // + 280 + 300 = 4080.
          val totalAmount = costWithoutTaxes + taxAmount + tipAmount

          // The same total fills both fields of Costs.Total. The customer is converted twice, once
          // for the order and once for the item.
          WaitingList(
            id,
            shopId,
            shop,
            Costs(
              Costs.Total(Money(currency, totalAmount), Money(currency, totalAmount)),
              Costs.Tips(Money(currency, tipAmount)),
              Costs.Promos(zeroMoney),
              Costs.Discounts(
                zeroMoney,
                Costs.Discounts.Breakdown(
                  zeroMoney,
                  zeroMoney,
                )
              ),
              null,
              Costs.Taxes(
                Money(currency, taxAmount),
                listOf()
              ),
              Costs.Fees(
                Costs.Fees.Breakdown(
                  Money(currency, 0)
                ),
                Money(currency, 0)
              ),
              Costs.Refunds(
                zeroMoney
              )
            ),
            customer?.toCustomer(),
            ApptItem.WaitingListItem(
              id,
              barber?.toBarber(),
              customer?.toCustomer(),
              services.map { service ->
                Service(
                  id = service.id,
                  referenceId = service.referenceId,
                  name = service.name,
                  cost = Money(currency, service.cost),
                  costWithoutTaxes = Money(currency, service.costWithoutTaxes),
                  taxAddToPrice = service.taxes?.firstOrNull()?.addToPrice == true,
                  duration = service.duration,
                  description = service.desc,
                )
              },
              duration,
            ),
            day,
            waitingListPosition
          )
        }
      }
  }
}
