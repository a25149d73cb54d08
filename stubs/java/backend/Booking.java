// Stand-in for the app's backend server, written from the app's Retrofit interfaces: carts, checkout, sales, appointments and waiting lists.
package backend;

import static backend.BackendServer.asMap;
import static backend.BackendServer.child;
import static backend.BackendServer.error;
import static backend.BackendServer.flag;
import static backend.BackendServer.list;
import static backend.BackendServer.num;
import static backend.BackendServer.obj;
import static backend.BackendServer.required;
import static backend.BackendServer.str;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * CartApi, AppointmentsV3Api and WaitingListsV3Api. Money is in cents. A cart prices its lines
 * (services as each barber does them), takes off a promo, adds tax per service, the shop's booking
 * fee and tips, and takes a gift card off what is left to pay. Checkout books the times, which then
 * are no longer free.
 */
final class Booking {
  private static final String TAX_NAME = "Sales tax";
  private final BackendServer server;
  private final Store store;

  Booking(BackendServer server) {
    this.server = server;
    this.store = server.store;
  }

  void register() {
    server.on("POST", "v2/shop/*/cart", r -> cartJson(updateCart(newCart(shop(r.p(0))), r.body())));
    server.on("PUT", "v2/shop/*/cart/*", r -> cartJson(updateCart(cart(r.p(0), r.p(1)), r.body())));
    server.on("POST", "v2/shop/*/cart/*/checkout", this::checkout);
    server.on("POST", "v1/booking/*/rebook", this::rebook);
    server.on("GET", "v1/appointment/*", r -> apptJson(appt(r.p(0))));
    server.on("PUT", "v1/appointment/*", this::reschedule);
    server.on("PUT", "v1/appointment/*/rating", this::rate);
    server.on("POST", "v1/cancel-appointment/*", this::cancel);
    server.on("GET", "v1/customer-sale/*", r -> saleJson(saleByIdOrAppt(r.p(0))));
    server.on("PUT", "v1/customer-sale/*/tip", this::updateTips);
    server.on("PUT", "v1/customer-sale/*/promotion", this::addPromo);
    server.on("DELETE", "v1/customer-sale/*/promotion", this::removePromo);
    server.on("GET", "v1/customer-booking-summary/*", this::summary);
    server.on("POST", "v1/customer/waiting-list", this::joinWaitingList);
  }

  private Store.Shop shop(String id) {
    Store.Shop s = store.shops.get(id);
    if (s == null) throw error(404, "shop_not_found", "Shop not found");
    return s;
  }

  private Store.Cart cart(String shopId, String cartId) {
    Store.Cart c = store.carts.get(cartId);
    if (c == null || !c.shopId.equals(shop(shopId).id)) throw error(404, "cart_not_found", "Cart not found");
    return c;
  }

  private Store.Appt appt(String id) {
    Store.Appt a = store.appts.get(id);
    if (a == null) throw error(404, "appointment_not_found", "Appointment not found");
    return a;
  }

  private Store.Sale saleByIdOrAppt(String id) {
    Store.Sale s = store.sales.get(id);
    if (s == null && store.appts.containsKey(id)) s = store.sales.get(store.appts.get(id).saleId);
    if (s == null) throw error(404, "sale_not_found", "Sale not found");
    return s;
  }

  // ---------------------------------------------------------------- pricing

  static final class PricedService {
    String serviceId, name, desc;
    long cost, discount, tax, min, max;
    int duration, order;
    boolean prepaid;
  }

  static final class PricedLine {
    Store.Barber barber;
    final List<PricedService> services = new ArrayList<>();
    long price, promo, tax, tip;
    Integer tipPercentage;
  }

  static final class Priced {
    final List<PricedLine> lines = new ArrayList<>();
    Store.Promo promo;
    long subtotal, promoAmount, tax, fee, tips, giftCard, total, min, max;
  }

  /** Prices lines whose services are already set; spreads the promo over services by cost, then taxes each. */
  private Priced price(Store.Shop shop, List<PricedLine> lines, Map<String, List<Long>> tips, Store.Promo promo, long giftBalance) {
    Priced p = new Priced();
    p.lines.addAll(lines);
    p.promo = promo;
    List<PricedService> all = new ArrayList<>();
    for (PricedLine l : lines) {
      l.price = 0;
      for (PricedService s : l.services) {
        l.price += s.cost;
        all.add(s);
      }
      p.subtotal += l.price;
    }
    if (promo != null) p.promoAmount = promo.kind == Store.Promo.PERCENT ? p.subtotal * promo.value / 100 : Math.min(promo.value, p.subtotal);
    long left = p.promoAmount;
    for (int i = 0; i < all.size(); i++) {
      PricedService s = all.get(i);
      s.discount = i == all.size() - 1 ? left : (p.subtotal == 0 ? 0 : p.promoAmount * s.cost / p.subtotal);
      left -= s.discount;
      s.tax = Math.round((s.cost - s.discount) * shop.taxBps / 10000.0);
    }
    Map<String, List<Long>> tipsLeft = new LinkedHashMap<>();
    tips.forEach((barberId, amounts) -> tipsLeft.put(barberId, new ArrayList<>(amounts)));
    for (PricedLine l : lines) {
      l.promo = 0;
      l.tax = 0;
      for (PricedService s : l.services) {
        l.promo += s.discount;
        l.tax += s.tax;
        p.min += s.min;
        p.max += s.max;
      }
      List<Long> barberTips = l.barber == null ? null : tipsLeft.get(l.barber.id);
      Long given = barberTips == null || barberTips.isEmpty() ? null : barberTips.remove(0);
      l.tip = given != null ? given : l.tipPercentage != null ? Math.round(l.price * l.tipPercentage / 100.0) : 0;
      p.tax += l.tax;
      p.tips += l.tip;
    }
    p.fee = lines.isEmpty() ? 0 : shop.bookingFee;
    p.total = p.subtotal - p.promoAmount + p.tax + p.fee + p.tips;
    p.giftCard = Math.min(giftBalance, p.total);
    return p;
  }

  private PricedService pricedService(Store.Service v, Store.Barber barber) {
    PricedService s = new PricedService();
    s.serviceId = v.id;
    s.name = v.name;
    s.desc = v.desc;
    s.duration = barber == null ? v.duration : v.durationFor(barber.id);
    s.cost = barber == null ? v.cost : v.costFor(barber.id);
    s.order = v.order;
    s.prepaid = v.prepaid;
    s.min = s.cost;
    s.max = s.cost;
    if (barber == null) {
      for (Store.Barber b : store.barbersOf(v.shopId)) {
        if (!v.offeredBy(b.id)) continue;
        s.min = Math.min(s.min, v.costFor(b.id));
        s.max = Math.max(s.max, v.costFor(b.id));
      }
    }
    return s;
  }

  private Priced priceCart(Store.Cart c) {
    Store.Shop shop = store.shops.get(c.shopId);
    List<PricedLine> lines = new ArrayList<>();
    for (Store.Line line : c.lines) {
      PricedLine l = new PricedLine();
      l.barber = store.barbers.get(line.barberId);
      l.tipPercentage = line.tipPercentage;
      for (String id : line.serviceIds) l.services.add(pricedService(store.services.get(id), l.barber));
      lines.add(l);
    }
    Store.Promo promo = c.promoCode != null ? store.promoByCode(c.promoCode) : store.promos.get(c.promoId);
    Store.GiftCard gift = c.giftCardCode == null ? null : store.giftCards.get(c.giftCardCode);
    return price(shop, lines, c.tips, promo, gift == null ? 0 : gift.balance);
  }

  private static boolean active(Store.Appt a) {
    return a.status != Store.Appt.CANCELLED;
  }

  /** Prices the sale's appointments that are not cancelled, keyed by appointment id. */
  private Map<String, PricedLine> saleLines(Store.Sale sale, Priced[] out) {
    Map<String, PricedLine> byAppt = new LinkedHashMap<>();
    for (String id : sale.apptIds) {
      Store.Appt a = store.appts.get(id);
      if (!active(a)) continue;
      PricedLine l = new PricedLine();
      l.barber = store.barbers.get(a.barberId);
      for (Store.BookedService b : a.services) {
        PricedService s = new PricedService();
        s.serviceId = b.serviceId;
        s.name = b.name;
        s.desc = b.desc;
        s.cost = b.cost;
        s.min = b.cost;
        s.max = b.cost;
        s.duration = b.duration;
        l.services.add(s);
      }
      byAppt.put(id, l);
    }
    Map<String, List<Long>> tips = new LinkedHashMap<>();
    sale.tips.forEach((barberId, amount) -> tips.put(barberId, List.of(amount)));
    out[0] = price(store.shops.get(sale.shopId), new ArrayList<>(byAppt.values()), tips,
        store.promoByCode(sale.promoCode), sale.giftCardUsed);
    return byAppt;
  }

  private Priced priceSale(Store.Sale sale) {
    Priced[] p = new Priced[1];
    saleLines(sale, p);
    return p[0];
  }

  /** Checks that a promo may be used at the shop by the customer (who may still be unknown). */
  private Store.Promo checkPromo(Store.Promo p, Store.Shop shop, String customerId) {
    if (p.endDate != null && p.endDate.isBefore(server.now())) throw error(400, "promo_expired", "This code has expired");
    if ((p.shopIds != null && !p.shopIds.contains(shop.id)) || (p.brandId != null && !p.brandId.equals(shop.brandId))) {
      throw error(400, "promo_not_valid_here", "This code is not valid at this location");
    }
    if (customerId != null && p.oneTime && store.promoUses.contains(customerId + "|" + p.id)) {
      throw error(400, "promo_already_used", "You have already used this code");
    }
    if (customerId != null && p.newCustomersOnly) {
      for (Store.Appt a : store.appts.values()) {
        if (customerId.equals(a.customerId) && active(a)) throw error(400, "promo_new_customers_only", "This code is for new customers only");
      }
    }
    return p;
  }

  // ---------------------------------------------------------------- carts

  private Store.Cart newCart(Store.Shop shop) {
    Store.Cart c = new Store.Cart();
    c.id = store.newId("cart");
    c.shopId = shop.id;
    store.carts.put(c.id, c);
    return c;
  }

  /** Applies a CartRequest (or the smaller deep-link request) to the cart, replacing what it held. */
  private Store.Cart updateCart(Store.Cart c, Map<String, Object> body) {
    if (c.saleId != null) throw error(400, "cart_checked_out", "This cart has already been booked");
    Store.Shop shop = store.shops.get(c.shopId);
    List<Store.Line> lines = new ArrayList<>();
    String customerId = null;
    for (Object o : list(body, "new_appointments")) {
      Map<String, Object> m = asMap(o);
      Store.Line line = new Store.Line();
      line.customerId = str(m, "customerId");
      if (line.customerId != null) customerId = line.customerId;
      line.barberId = str(m, "barberId");
      line.anyBarber = flag(m, "bookedWithAnyBarber", line.barberId == null);
      String when = str(m, "dateTime");
      line.start = when == null ? null : Schedule.parseInstant(when);
      line.serviceIds = Catalog.strings(list(m, "services"));
      Long pct = num(m, "tipPercentage");
      line.tipPercentage = pct == null ? null : pct.intValue();
      lines.add(line);
    }
    if (lines.isEmpty()) throw error(400, "validation_error", "'new_appointments' needs at least one appointment");
    Map<String, List<Instant[]>> heldByBarber = new TreeMap<>();
    for (Store.Line line : lines) {
      if (line.barberId != null) {
        Store.Barber b = store.barbers.get(line.barberId);
        if (b == null || !b.shopId.equals(shop.id)) throw error(400, "invalid_barber", "Barber not found in this shop");
      } else if (!line.anyBarber) {
        throw error(400, "validation_error", "Choose a barber or book with any barber");
      }
      if (line.serviceIds.size() > 1 && !shop.allowMultipleServices) throw error(400, "multiple_services_not_allowed", "Only one service per appointment");
      for (String id : line.serviceIds) {
        Store.Service v = store.services.get(id);
        if (v == null || !v.shopId.equals(shop.id)) throw error(400, "invalid_service", "Service not found in this shop");
        if (line.barberId != null && !v.offeredBy(line.barberId)) throw error(400, "service_not_offered", v.name + " is not offered by this barber");
      }
      if (line.start != null) {
        line.barberId = placeLine(shop, line, heldByBarber);
        int minutes = server.schedule.duration(shop.id, line.barberId, line.serviceIds);
        heldByBarber.computeIfAbsent(line.barberId, k -> new ArrayList<>())
            .add(new Instant[] {line.start, line.start.plusSeconds(minutes * 60L)});
      }
    }
    Map<String, List<Long>> tips = new LinkedHashMap<>();
    for (Object o : list(body, "tips")) {
      Map<String, Object> t = asMap(o);
      Long amount = num(t, "amount");
      if (amount != null && amount < 0) throw error(400, "invalid_tip", "A tip cannot be negative");
      if (amount != null && str(t, "barberId") != null) tips.computeIfAbsent(str(t, "barberId"), k -> new ArrayList<>()).add(amount);
    }
    String promoCode = str(body, "promoCode");
    String giftCode = str(body, "giftCardCode");
    // A deep-link offer stays on the cart until a request names another one.
    String promoId = body.containsKey("promoId") ? str(body, "promoId") : c.promoId;
    if (promoCode != null && promoCode.isBlank()) promoCode = null;
    if (promoCode != null) {
      Store.Promo p = store.promoByCode(promoCode);
      if (p != null) checkPromo(p, shop, customerId);
      else if (store.giftCards.containsKey(promoCode.trim().toUpperCase(Locale.ROOT))) {
        giftCode = promoCode.trim().toUpperCase(Locale.ROOT);
        promoCode = null;
      } else throw error(400, "invalid_code", "This code is not valid");
    }
    if (promoId != null) {
      Store.Promo p = store.promos.get(promoId);
      if (p == null) throw error(400, "invalid_code", "This offer is not valid");
      checkPromo(p, shop, customerId);
    }
    if (giftCode != null && !giftCode.isBlank()) {
      Store.GiftCard g = store.giftCards.get(giftCode.trim().toUpperCase(Locale.ROOT));
      if (g == null) throw error(400, "invalid_gift_card", "This gift card is not valid");
      if (g.balance <= 0) throw error(400, "gift_card_empty", "This gift card has no balance left");
      giftCode = g.code;
    } else giftCode = null;
    c.paymentCardId = null;
    c.paymentToken = null;
    c.hasPayment = false;
    for (Object o : list(body, "payments")) {
      Map<String, Object> pay = asMap(o);
      c.hasPayment = true;
      c.paymentCardId = str(pay, "paymentCardId");
      c.paymentToken = str(pay, "paymentToken");
      c.googlePay = flag(pay, "isGooglePay", false);
      Long amount = num(pay, "amount");
      c.paymentAmount = amount == null ? 0 : amount;
      if (c.paymentCardId != null) {
        Store.Card card = store.cards.get(c.paymentCardId);
        if (card == null || (customerId != null && !customerId.equals(card.customerId))) throw error(400, "invalid_card", "Payment card not found");
      }
    }
    c.lines = lines;
    c.tips = tips;
    c.promoCode = promoCode;
    c.promoId = promoId;
    c.giftCardCode = giftCode;
    c.platform = str(body, "platform") != null ? str(body, "platform") : c.platform;
    c.isReservation = flag(body, "isReservation", false);
    c.bookNoPay = flag(body, "isBookNoPay", false);
    c.rebook = "rebook".equals(str(body, "action")) || c.rebook;
    return c;
  }

  /** The barber for a timed line: the chosen one if free then, else (any barber) the first free one. */
  private String placeLine(Store.Shop shop, Store.Line line, Map<String, List<Instant[]>> held) {
    List<Store.Barber> candidates = new ArrayList<>();
    if (line.barberId != null) candidates.add(store.barbers.get(line.barberId));
    else for (Store.Barber b : store.barbersOf(shop.id)) if (b.passcode == null && server.schedule.offersAll(b, line.serviceIds)) candidates.add(b);
    for (Store.Barber b : candidates) {
      int minutes = server.schedule.duration(shop.id, b.id, line.serviceIds);
      if (server.schedule.bookable(b, line.start, minutes, null, held.get(b.id))) return b.id;
    }
    throw error(400, "time_unavailable", "This time is no longer available");
  }

  private List<Object> tipOptions(Store.Shop shop, long price) {
    List<Object> out = new ArrayList<>();
    for (int pct : shop.tipTiers) out.add(obj("percentage", pct, "amount", Math.round(price * pct / 100.0)));
    return out;
  }

  private Map<String, Object> cartJson(Store.Cart c) {
    Store.Shop shop = store.shops.get(c.shopId);
    Priced p = priceCart(c);
    List<Object> items = new ArrayList<>();
    List<Object> tips = new ArrayList<>();
    Instant earliest = null;
    for (int i = 0; i < p.lines.size(); i++) {
      PricedLine l = p.lines.get(i);
      Store.Line line = c.lines.get(i);
      if (line.start != null && (earliest == null || line.start.isBefore(earliest))) earliest = line.start;
      String itemId = c.id + "-" + (i + 1);
      List<Object> subItems = new ArrayList<>();
      for (int j = 0; j < l.services.size(); j++) {
        PricedService s = l.services.get(j);
        subItems.add(obj("id", itemId + "-" + (j + 1), "referenceId", s.serviceId, "name", s.name, "type", "service",
            "duration", s.duration, "order", s.order, "cost", s.cost, "requiresPrepaid", s.prepaid, "description", s.desc,
            "rangeDisplayPrice", obj("min", s.min, "max", s.max)));
      }
      Integer defaultPct = line.tipPercentage != null ? line.tipPercentage : shop.noDefaultTip ? null : shop.tipTiers[1];
      items.add(obj("id", itemId, "referenceId", null, "name", l.barber == null ? "Any professional" : l.barber.fullName(),
          "barber", l.barber == null ? null : server.views.barber(l.barber, false),
          "availableTips", tipOptions(shop, l.price), "priceWithoutTaxes", l.price,
          "defaultTip", defaultPct == null ? null : obj("percentage", defaultPct, "amount", Math.round(l.price * defaultPct / 100.0)),
          "tipAmount", l.tip, "subItems", subItems));
      if (l.barber != null && l.tip > 0) tips.add(obj("barberId", l.barber.id, "amount", l.tip));
    }
    List<Object> adjustments = new ArrayList<>();
    if (p.promo != null) adjustments.add(obj("type", "promo", "amount", p.promoAmount, "itemId", null, "isFee", false, "name", p.promo.code));
    List<Object> payments = new ArrayList<>();
    if (c.giftCardCode != null) {
      payments.add(obj("state", "new", "type", "gift_card", "amount", p.giftCard, "isApplePay", false, "captured", false,
          "giftCard", obj("code", c.giftCardCode), "cardInfo", null));
    }
    if (c.hasPayment) {
      Map<String, Object> card = cardInfo(c.paymentCardId, c.paymentToken);
      payments.add(obj("state", "new", "type", "card", "amount", p.total - p.giftCard, "isApplePay", false, "captured", false,
          "giftCard", null, "cardInfo", card));
    }
    long left = p.total - p.giftCard;
    Store.Barber first = p.lines.isEmpty() ? null : p.lines.get(0).barber;
    long cancelMins = first == null ? shop.advanceCancelMins : first.advanceCancelMins;
    return obj("id", c.id, "currency", "usd", "shopId", c.shopId, "items", items, "adjustments", adjustments,
        "payments", payments, "taxAmount", p.tax,
        "breakdown", obj("totalFee", p.fee, "discountAmount", 0L, "promoAmount", p.promoAmount,
            "waitingListFee", shop.waitingListFee, "customerBookingFee", p.fee, "amountLeftForPayment", left,
            "outstandingChargeAmount", left, "totalChargeAmount", p.total, "breakdownPrice", p.subtotal,
            "rangeDisplayPrice", obj("min", p.min, "max", p.max)),
        "totalBeforeDiscount", p.total + p.promoAmount,
        "bookingInfo", obj("canCancelBefore", earliest == null ? null : earliest.minus(Duration.ofMinutes(cancelMins)).toString()),
        "tips", tips, "shop", server.views.shop(shop, null),
        "promo", server.views.promo(p.promo));
  }

  private Map<String, Object> cardInfo(String cardId, String token) {
    Store.Card card = cardId == null ? null : store.cards.get(cardId);
    if (card != null) return obj("last4", card.last4, "brand", card.brand);
    Map<String, Object> t = token == null ? null : Accounts.cardFromToken(store, token);
    return t == null ? obj("last4", null, "brand", null) : obj("last4", t.get("last4"), "brand", t.get("brand"));
  }

  // ---------------------------------------------------------------- checkout

  private Object checkout(BackendServer.Req r) {
    Store.Cart c = cart(r.p(0), r.p(1));
    if (c.saleId != null) throw error(400, "cart_checked_out", "This cart has already been booked");
    Store.Shop shop = store.shops.get(c.shopId);
    Map<String, Object> body = r.body();
    Store.Customer signedIn = r.authOrNull();
    Store.Customer customer;
    String customerId = str(body, "customerId");
    if (customerId != null) {
      customer = store.customers.get(customerId);
      if (customer == null) throw error(404, "customer_not_found", "Customer not found");
      if (signedIn != null && !signedIn.id.equals(customer.id)) throw error(403, "forbidden", "This belongs to another customer");
    } else if (child(body, "customer") != null) {
      Map<String, Object> m = child(body, "customer");
      customer = Accounts.findOrCreate(server, str(m, "firstName"), str(m, "lastName"), str(m, "phone"), str(m, "email"));
    } else if (signedIn != null) {
      customer = signedIn;
    } else throw error(400, "validation_error", "Who is booking? Send 'customerId' or 'customer'");
    if (flag(body, "isReservation", false)) c.isReservation = true;
    if (flag(body, "isBookNoPay", false)) c.bookNoPay = true;

    Map<String, List<Instant[]>> held = new TreeMap<>();
    for (Store.Line line : c.lines) {
      if (line.start == null) throw error(400, "validation_error", "Choose a time for every appointment");
      if (line.serviceIds.isEmpty()) throw error(400, "validation_error", "Choose at least one service for every appointment");
      line.barberId = placeLine(shop, line, held);
      int minutes = server.schedule.duration(shop.id, line.barberId, line.serviceIds);
      held.computeIfAbsent(line.barberId, k -> new ArrayList<>()).add(new Instant[] {line.start, line.start.plusSeconds(minutes * 60L)});
    }
    Store.Promo promo = c.promoCode != null ? store.promoByCode(c.promoCode) : store.promos.get(c.promoId);
    if (promo != null) checkPromo(promo, shop, customer.id);
    Priced p = priceCart(c);
    long left = p.total - p.giftCard;
    if (c.bookNoPay) {
      for (PricedLine l : p.lines) {
        if (!l.barber.bookNoPay) throw error(400, "payment_required", l.barber.firstName + " needs a payment method to book");
      }
    }
    // A reservation is paid at the shop: it needs no card where the shop allows it.
    if (c.isReservation && !shop.allowBookAndReserve) throw error(400, "payment_required", "Add a payment method to book");
    String cardId = null, last4 = null, brand = null;
    if (left > 0 && !c.bookNoPay && !(c.isReservation && !c.hasPayment)) {
      if (!c.hasPayment) throw error(400, "payment_required", "Add a payment method to book");
      if (c.paymentCardId != null) {
        Store.Card card = store.cards.get(c.paymentCardId);
        if (card == null || !card.customerId.equals(customer.id)) throw error(400, "invalid_card", "Payment card not found");
        cardId = card.id;
        last4 = card.last4;
        brand = card.brand;
      } else if (c.paymentToken != null) {
        Map<String, Object> t = Accounts.cardFromToken(store, c.paymentToken);
        last4 = (String) t.get("last4");
        brand = (String) t.get("brand");
      } else throw error(400, "payment_required", "Add a payment method to book");
    }

    Store.Sale sale = new Store.Sale();
    sale.id = store.newId("sale");
    sale.shopId = shop.id;
    sale.customerId = customer.id;
    sale.code = newConfirmationCode();
    sale.promoCode = promo == null ? null : promo.code;
    sale.giftCardCode = c.giftCardCode;
    sale.giftCardUsed = p.giftCard;
    sale.cardId = cardId;
    sale.cardLast4 = last4;
    sale.cardBrand = brand;
    sale.platform = c.platform == null ? "Android" : c.platform;
    sale.reservation = c.isReservation;
    sale.bookNoPay = c.bookNoPay;
    sale.createdAt = server.now();
    sale.charged = sale.reservation || sale.bookNoPay ? 0 : left;
    for (int i = 0; i < c.lines.size(); i++) {
      Store.Line line = c.lines.get(i);
      PricedLine l = p.lines.get(i);
      Store.Appt a = new Store.Appt();
      a.id = store.newId("appt");
      a.saleId = sale.id;
      a.shopId = shop.id;
      a.barberId = line.barberId;
      a.customerId = line.customerId != null && store.customers.containsKey(line.customerId) ? line.customerId : customer.id;
      a.code = sale.code;
      a.platform = sale.platform;
      a.start = line.start;
      a.createdAt = sale.createdAt;
      Store.Barber barber = store.barbers.get(line.barberId);
      for (String id : line.serviceIds) {
        Store.Service v = store.services.get(id);
        Store.BookedService b = new Store.BookedService();
        b.serviceId = v.id;
        b.name = v.name;
        b.desc = v.desc;
        b.cost = v.costFor(barber.id);
        b.duration = v.durationFor(barber.id);
        a.duration += b.duration;
        a.services.add(b);
      }
      if (l.tip > 0) sale.tips.merge(barber.id, l.tip, Long::sum);
      store.appts.put(a.id, a);
      sale.apptIds.add(a.id);
    }
    for (String barberId : sale.tips.keySet()) sale.tipIds.put(barberId, store.newId("tip"));
    store.sales.put(sale.id, sale);
    if (sale.giftCardCode != null) store.giftCards.get(sale.giftCardCode).balance -= sale.giftCardUsed;
    if (promo != null) store.promoUses.add(customer.id + "|" + promo.id);
    c.saleId = sale.id;
    return saleJson(sale);
  }

  private String newConfirmationCode() {
    while (true) {
      String code = store.randomString(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
      boolean taken = false;
      for (Store.Sale s : store.sales.values()) taken |= code.equals(s.code);
      if (!taken && !store.customers.containsKey(code)) return code;
    }
  }

  private Object rebook(BackendServer.Req r) {
    Store.Appt a = appt(r.p(0));
    Store.Customer customer = r.owner(a.customerId);
    Store.Cart c = newCart(store.shops.get(a.shopId));
    Store.Line line = new Store.Line();
    line.customerId = customer.id;
    line.barberId = a.barberId;
    for (Store.BookedService b : a.services) {
      Store.Service v = store.services.get(b.serviceId);
      if (v != null && v.offeredBy(a.barberId)) line.serviceIds.add(v.id);
    }
    c.lines.add(line);
    c.rebook = true;
    return cartJson(c);
  }

  // ---------------------------------------------------------------- sales and appointments

  private long netPaid(Store.Sale s) {
    long refunded = 0;
    for (long r : s.refunds) refunded += r;
    return s.charged - refunded;
  }

  /** After a change, charges the card for more or refunds what was paid over the new total. */
  private void settle(Store.Sale s) {
    Priced p = priceSale(s);
    long giftNow = Math.min(s.giftCardUsed, p.total);
    if (giftNow < s.giftCardUsed && s.giftCardCode != null) store.giftCards.get(s.giftCardCode).balance += s.giftCardUsed - giftNow;
    s.giftCardUsed = giftNow;
    if (s.reservation || s.bookNoPay) return;
    long target = p.total - giftNow;
    long net = netPaid(s);
    if (target > net && s.cardLast4 != null) s.charged += target - net;
    else if (target < net) s.refunds.add(net - target);
  }

  private String paymentStatus(Store.Sale s) {
    if (s.bookNoPay) return "Unpaid";
    if (s.reservation) return "Reserved";
    long net = netPaid(s);
    if (s.charged > 0 && net <= 0) return "Refunded";
    if (net < s.charged) return "PartiallyRefunded";
    return "Paid";
  }

  private boolean canTip(Store.Appt a) {
    Store.Barber b = store.barbers.get(a.barberId);
    if (!active(a)) return false;
    return a.start.isAfter(server.now()) ? b.earlyTipping : b.lateTipping;
  }

  private boolean canApplyPromotion(Store.Sale s) {
    if (s.promoCode != null) return false;
    for (String id : s.apptIds) {
      Store.Appt a = store.appts.get(id);
      if (active(a) && a.start.isAfter(server.now())) return true;
    }
    return false;
  }

  /** An appointment as AppointmentResponse and the checkout's appointment read it. */
  private Map<String, Object> apptJson(Store.Appt a) {
    Store.Sale sale = store.sales.get(a.saleId);
    Priced[] all = new Priced[1];
    Map<String, PricedLine> lines = saleLines(sale, all);
    return apptJson(a, sale, lines.get(a.id), all[0]);
  }

  private Map<String, Object> apptJson(Store.Appt a, Store.Sale sale, PricedLine l, Priced all) {
    Store.Shop shop = store.shops.get(a.shopId);
    Store.Barber barber = store.barbers.get(a.barberId);
    long price = 0;
    for (Store.BookedService b : a.services) price += b.cost;
    long promo = l == null ? 0 : l.promo;
    long tax = l == null ? Math.round(price * shop.taxBps / 10000.0) : l.tax;
    long tip = l == null ? 0 : l.tip;
    boolean first = l != null && sale.apptIds.indexOf(a.id) == firstActive(sale);
    long fee = first ? all.fee : 0;
    long gift = first ? sale.giftCardUsed : 0;
    long withTaxes = price - promo + tax;
    long refunded = a.status == Store.Appt.CANCELLED ? cancelledRefund(sale, a) : 0;
    List<Object> services = new ArrayList<>();
    for (int i = 0; i < a.services.size(); i++) {
      Store.BookedService b = a.services.get(i);
      PricedService s = l == null ? null : l.services.get(i);
      long serviceTax = s == null ? Math.round(b.cost * shop.taxBps / 10000.0) : s.tax;
      long discount = s == null ? 0 : s.discount;
      services.add(obj("id", a.id + "-" + (i + 1), "referenceId", b.serviceId, "name", b.name,
          "cost", b.cost - discount + serviceTax, "taxAmount", serviceTax, "costWithoutTaxes", b.cost - discount,
          "duration", b.duration, "desc", b.desc,
          "taxes", shop.taxBps == 0 ? List.of() : List.of(obj("id", "tax-" + shop.id, "name", TAX_NAME, "addToPrice", true))));
    }
    List<Object> paymentTypes = new ArrayList<>();
    if (sale.cardLast4 != null) paymentTypes.add("card");
    if (sale.giftCardUsed > 0) paymentTypes.add("gift_card");
    boolean ended = !a.end().isAfter(server.now());
    return obj(
        "id", a.id, "shop", server.views.shop(shop, null), "shopId", shop.id,
        "dateTime", a.start.toString(), "endTime", a.end().toString(), "isRecurring", false, "status", a.status,
        "recurrEveryNumDays", null, "barber", server.views.barber(barber, false),
        "customer", server.views.customer(store.customers.get(a.customerId)),
        "appointment_service", services, "duration", a.duration, "confirmationCode", a.code,
        "paymentStatus", paymentStatus(sale),
        "payment", obj("paymentTypes", paymentTypes, "last4", sale.cardLast4, "brand", sale.cardBrand,
            "successful", sale.charged > 0 || sale.giftCardUsed > 0),
        "totalCost", withTaxes, "costWithTaxes", withTaxes, "costWithoutTaxes", price - promo,
        "totalWithTip", withTaxes + tip, "totalCostNoTaxesAndDiscount", price,
        "totalCostNoDiscount", price + Math.round(price * shop.taxBps / 10000.0), "totalCostWithoutTaxes", price - promo,
        "refundedAmount", refunded,
        "maxRefundAmount", active(a) ? Math.max(0, Math.min(netPaid(sale), withTaxes + tip + fee - gift)) : 0,
        "costs", obj("total", withTaxes + tip + fee,
            "services", obj("totalWithTaxes", withTaxes, "totalWithoutTaxes", price - promo, "totalTaxes", tax),
            "tips", obj("amount", tip), "promos", obj("total", promo),
            "discounts", obj("total", 0L, "breakdown", List.of()),
            "giftCard", gift > 0 ? obj("amount", gift) : null,
            "taxes", obj("total", tax, "breakdown", List.of(obj("addToPrice", true))),
            "fees", obj("breakdown", obj("customerBookingFee", fee, "waitingListFee", 0L), "total", fee)),
        "platform", a.platform, "currency", "usd", "paidInShop", false, "saleOrderId", sale.id,
        "canceledBy", a.canceledBy == null ? null : obj("cancelBy", a.canceledBy),
        "allowAppointmentRating", ended && active(a) && a.rating == null, "appointmentRating", a.rating,
        "appointmentReview", a.review);
  }

  private int firstActive(Store.Sale sale) {
    for (int i = 0; i < sale.apptIds.size(); i++) if (active(store.appts.get(sale.apptIds.get(i)))) return i;
    return -1;
  }

  /** Refunds made when this appointment was cancelled are kept in order of cancellation; a share per appointment. */
  private long cancelledRefund(Store.Sale sale, Store.Appt a) {
    long cancelled = sale.apptIds.stream().filter(id -> !active(store.appts.get(id))).count();
    long refunded = sale.charged - netPaid(sale);
    return cancelled == 0 ? 0 : refunded / cancelled;
  }

  /** A sale as CartCheckoutResponse reads it. */
  private Map<String, Object> saleJson(Store.Sale sale) {
    Priced[] all = new Priced[1];
    Map<String, PricedLine> lines = saleLines(sale, all);
    Priced p = all[0];
    Store.Shop shop = store.shops.get(sale.shopId);
    List<Object> items = new ArrayList<>();
    boolean lateTipping = false;
    Map<String, Object> available = new LinkedHashMap<>();
    // A barber's tip options are priced on all of the barber's active appointments of the sale.
    Map<String, Long> barberPrice = new LinkedHashMap<>();
    for (String id : sale.apptIds) if (lines.get(id) != null) barberPrice.merge(store.appts.get(id).barberId, lines.get(id).price, Long::sum);
    for (String id : sale.apptIds) {
      Store.Appt a = store.appts.get(id);
      PricedLine l = lines.get(id);
      Store.Barber b = store.barbers.get(a.barberId);
      List<Object> subItems = new ArrayList<>();
      for (int i = 0; i < a.services.size(); i++) {
        subItems.add(obj("id", a.id + "-" + (i + 1), "referenceId", a.services.get(i).serviceId, "name", a.services.get(i).name, "type", "service"));
      }
      items.add(obj("id", "item-" + a.id, "referenceId", a.id, "barber", server.views.barber(b, false),
          "customer", server.views.customer(store.customers.get(a.customerId)), "appointment", apptJson(a, sale, l, p),
          "subItems", subItems, "discountAmount", 0L, "promoAmount", l == null ? 0 : l.promo,
          "taxAmount", l == null ? 0 : l.tax, "tipAmount", l == null ? 0 : l.tip));
      if (l != null && canTip(a)) available.put(b.id, tipOptions(shop, barberPrice.get(b.id)));
      lateTipping |= l != null && b.lateTipping && !a.start.isAfter(server.now());
    }
    List<Object> tips = new ArrayList<>();
    for (Map.Entry<String, Long> t : sale.tips.entrySet()) {
      tips.add(obj("id", sale.tipIds.get(t.getKey()), "barberId", t.getKey(), "amount", t.getValue()));
    }
    List<Object> adjustments = new ArrayList<>();
    if (p.promo != null) adjustments.add(obj("type", "promo", "amount", p.promoAmount, "itemId", null, "isFee", false, "name", p.promo.code));
    List<Object> refunds = new ArrayList<>();
    for (long r : sale.refunds) refunds.add(obj("amount", r));
    List<Object> payments = new ArrayList<>();
    if (sale.giftCardUsed > 0) {
      payments.add(obj("state", "succeeded", "type", "gift_card", "amount", sale.giftCardUsed, "isApplePay", false,
          "captured", true, "giftCard", obj("code", sale.giftCardCode), "cardInfo", null));
    }
    if (sale.cardLast4 != null) {
      boolean captured = sale.charged > 0;
      payments.add(obj("state", captured ? "succeeded" : "new", "type", "card", "amount", captured ? sale.charged : p.total - sale.giftCardUsed,
          "isApplePay", false, "captured", captured, "giftCard", null, "cardInfo", obj("last4", sale.cardLast4, "brand", sale.cardBrand)));
    }
    return obj("id", sale.id, "currency", "usd", "shopId", sale.shopId, "total", p.total, "taxAmount", p.tax,
        "shop", server.views.shop(shop, null), "payingCustomer", server.views.customer(store.customers.get(sale.customerId)),
        "tips", tips, "adjustments", adjustments, "refunds", refunds, "payments", payments, "items", items,
        "breakdown", obj("totalFee", p.fee, "discountAmount", 0L, "promoAmount", p.promoAmount, "customerBookingFee", p.fee,
            // What was charged in all: the app shows it less the refunds.
            "totalChargeAmount", p.total + sale.charged - netPaid(sale),
            "taxes", p.tax == 0 ? List.of() : List.of(obj("name", TAX_NAME, "amount", p.tax, "addToPrice", true))),
        "canApplyPromotion", canApplyPromotion(sale), "canApplyLateTipping", lateTipping, "availableTips", available,
        "confirmationCode", sale.code, "paymentStatus", paymentStatus(sale));
  }

  private Object reschedule(BackendServer.Req r) {
    Store.Appt a = appt(r.p(0));
    r.owner(a.customerId);
    if (!active(a)) throw error(400, "appointment_cancelled", "This appointment was cancelled");
    long window = store.barbers.get(a.barberId).advanceCancelMins;
    if (server.now().plus(Duration.ofMinutes(window)).isAfter(a.start)) {
      throw error(400, "reschedule_too_late", "Appointments can be moved up to " + window + " minutes before they start");
    }
    Instant start = Schedule.parseInstant(required(r.body(), "dateTime"));
    if (!server.schedule.bookable(store.barbers.get(a.barberId), start, a.duration, a.id, null)) {
      throw error(400, "time_unavailable", "This time is not available");
    }
    a.start = start;
    return apptJson(a);
  }

  private Object rate(BackendServer.Req r) {
    Store.Appt a = appt(r.p(0));
    r.owner(a.customerId);
    Long rating = num(r.body(), "appointmentRating");
    if (rating == null || rating < 1 || rating > 5) throw error(400, "validation_error", "'appointmentRating' must be 1 to 5");
    if (!active(a) || a.end().isAfter(server.now())) throw error(400, "rating_not_allowed", "Only a finished appointment can be rated");
    a.rating = rating.intValue();
    a.review = str(r.body(), "appointmentReview");
    a.reviewDismissed = true;
    return obj();
  }

  private Object cancel(BackendServer.Req r) {
    Store.Appt a = appt(r.p(0));
    r.owner(a.customerId);
    if (!active(a)) throw error(400, "appointment_cancelled", "This appointment was already cancelled");
    Store.Sale sale = store.sales.get(a.saleId);
    List<Store.Appt> targets = new ArrayList<>();
    if (flag(r.body(), "cancelGroup", false)) {
      for (String id : sale.apptIds) if (active(store.appts.get(id))) targets.add(store.appts.get(id));
    } else targets.add(a);
    for (Store.Appt t : targets) {
      Store.Barber b = store.barbers.get(t.barberId);
      Store.Shop shop = store.shops.get(t.shopId);
      if (!b.canCancel || !shop.canCustomerCancel) throw error(400, "cancel_not_allowed", "Please call the shop to cancel");
      if (server.now().plus(Duration.ofMinutes(b.advanceCancelMins)).isAfter(t.start)) {
        throw error(400, "cancel_too_late", "Appointments can be cancelled up to " + b.advanceCancelMins + " minutes before they start");
      }
    }
    for (Store.Appt t : targets) {
      t.status = Store.Appt.CANCELLED;
      t.canceledBy = "customer";
    }
    // A barber's tip goes with the barber's last appointment of the sale.
    sale.tips.keySet().removeIf(barberId -> sale.apptIds.stream().map(store.appts::get).noneMatch(x -> active(x) && barberId.equals(x.barberId)));
    settle(sale);
    return obj();
  }

  private Object updateTips(BackendServer.Req r) {
    Store.Sale sale = saleByIdOrAppt(r.p(0));
    r.owner(sale.customerId);
    for (Object o : list(r.body(), "tips")) {
      Map<String, Object> t = asMap(o);
      String barberId = required(t, "barberId");
      Store.Appt a = null;
      long price = 0;
      for (String id : sale.apptIds) {
        Store.Appt x = store.appts.get(id);
        if (!barberId.equals(x.barberId) || !active(x)) continue;
        a = x;
        for (Store.BookedService b : x.services) price += b.cost;
      }
      if (a == null) throw error(400, "invalid_barber", "This barber is not part of the booking");
      if (!canTip(a)) throw error(400, "tipping_not_allowed", "Tips cannot be changed for this appointment now");
      Long amount = num(t, "amount");
      Long pct = num(t, "tipPercentage");
      // A preset tip is sent as its percentage (its amount is 0): the amount follows from the barber's services.
      if (pct != null) amount = Math.round(price * pct / 100.0);
      if (amount == null || amount < 0) throw error(400, "invalid_tip", "A tip needs an amount of zero or more");
      sale.tips.put(barberId, amount);
      sale.tipIds.computeIfAbsent(barberId, k -> store.newId("tip"));
    }
    settle(sale);
    return saleJson(sale);
  }

  private Object addPromo(BackendServer.Req r) {
    Store.Sale sale = saleByIdOrAppt(r.p(0));
    r.owner(sale.customerId);
    String code = required(r.body(), "code");
    if (!canApplyPromotion(sale)) throw error(400, "promo_not_allowed", "A code can no longer be added to this booking");
    Store.Promo p = store.promoByCode(code);
    if (p == null) throw error(400, "invalid_code", "This code is not valid");
    checkPromo(p, store.shops.get(sale.shopId), sale.customerId);
    sale.promoCode = p.code;
    store.promoUses.add(sale.customerId + "|" + p.id);
    settle(sale);
    return obj();
  }

  private Object removePromo(BackendServer.Req r) {
    Store.Sale sale = saleByIdOrAppt(r.p(0));
    r.owner(sale.customerId);
    Store.Promo p = store.promoByCode(sale.promoCode);
    if (p == null) throw error(400, "no_promo", "This booking has no code to remove");
    sale.promoCode = null;
    store.promoUses.remove(sale.customerId + "|" + p.id);
    settle(sale);
    return obj();
  }

  // ---------------------------------------------------------------- summary and waiting lists

  /**
   * A customer id (signed in as that customer) gives all of their bookings; a confirmation code
   * gives that booking alone, without signing in.
   */
  private Object summary(BackendServer.Req r) {
    String key = r.p(0);
    Store.Customer customer = store.customers.get(key);
    List<Store.Appt> appts = new ArrayList<>();
    if (customer != null) {
      r.owner(customer.id);
      for (Store.Appt a : store.appts.values()) if (customer.id.equals(a.customerId)) appts.add(a);
    } else {
      Store.Sale sale = null;
      for (Store.Sale s : store.sales.values()) if (s.code.equalsIgnoreCase(key.trim())) sale = s;
      if (sale == null) throw error(404, "booking_not_found", "No booking has this confirmation code");
      customer = store.customers.get(sale.customerId);
      for (String id : sale.apptIds) appts.add(store.appts.get(id));
    }
    Store.Brand brand = store.brands.get(r.q("brandId"));
    if (brand != null) appts.removeIf(a -> !brand.id.equals(store.shops.get(a.shopId).brandId));
    Instant now = server.now();
    List<Store.Appt> upcoming = new ArrayList<>();
    List<Store.Appt> past = new ArrayList<>();
    for (Store.Appt a : appts) (active(a) && a.end().isAfter(now) ? upcoming : past).add(a);
    upcoming.sort(Comparator.comparing(a -> a.start));
    past.sort(Comparator.comparing((Store.Appt a) -> a.start).reversed());
    Store.Appt last = appts.stream().max(Comparator.comparing((Store.Appt a) -> a.createdAt).thenComparing(a -> a.start)).orElse(null);
    String state;
    String message;
    if (!upcoming.isEmpty()) {
      Store.Appt next = upcoming.get(0);
      state = "remind";
      message = "Your next appointment is on " + next.start.atZone(store.shops.get(next.shopId).zone)
          .format(DateTimeFormatter.ofPattern("EEE, MMM d 'at' h:mm a", Locale.US));
    } else if (past.stream().anyMatch(Booking::active)) {
      Store.Appt prev = past.stream().filter(Booking::active).findFirst().get();
      state = "rebook";
      message = "Book again with " + store.barbers.get(prev.barberId).firstName;
    } else {
      state = "show";
      message = "You have no upcoming appointments";
    }
    List<Store.Appt> lastDay = last == null ? List.of() : appts.stream()
        .filter(a -> a.saleId.equals(last.saleId) && day(a).equals(day(last))).collect(java.util.stream.Collectors.toList());
    List<Object> lastBooked = byDay(lastDay);
    // The app lists the last booked day apart from the upcoming and the past ones.
    upcoming.removeAll(lastDay);
    past.removeAll(lastDay);
    return obj("state", state, "message", message, "profileState", profileState(customer),
        "lastBooked", lastBooked.isEmpty() ? null : lastBooked.get(0),
        "upcomingAppointments", byDay(upcoming), "pastAppointments", byDay(past));
  }

  private LocalDate day(Store.Appt a) {
    return LocalDate.ofInstant(a.start, store.shops.get(a.shopId).zone);
  }

  private List<Object> byDay(List<Store.Appt> appts) {
    Map<LocalDate, List<Object>> days = new LinkedHashMap<>();
    for (Store.Appt a : appts) days.computeIfAbsent(day(a), k -> new ArrayList<>()).add(apptJson(a));
    List<Object> out = new ArrayList<>();
    for (Map.Entry<LocalDate, List<Object>> e : days.entrySet()) out.add(obj("day", e.getKey().toString(), "entries", e.getValue()));
    return out;
  }

  Map<String, Object> profileState(Store.Customer c) {
    List<Object> missing = new ArrayList<>();
    if (c.email == null) missing.add("email");
    if (c.lastName == null || c.lastName.isBlank()) missing.add("lastName");
    if (c.phone == null) missing.add("phone");
    String code = missing.isEmpty() ? "complete" : c.email == null && c.phone == null ? "insufficient" : "incomplete";
    return obj("code", code, "missingFields", missing, "customer", server.views.customer(c));
  }

  private Object joinWaitingList(BackendServer.Req r) {
    Map<String, Object> body = r.body();
    Store.Shop shop = shop(required(body, "shopId"));
    if (!shop.waitingListEnabled) throw error(400, "waiting_list_disabled", "This shop has no waiting list");
    Store.Customer customer = r.authOrNull();
    if (customer == null) {
      customer = Accounts.findOrCreate(server, str(body, "firstName"), str(body, "lastName"), str(body, "phone"), str(body, "email"));
    }
    LocalDate day = Schedule.parseDay(required(body, "day"));
    LocalDate today = server.schedule.today(shop);
    if (day.isBefore(today) || !day.isBefore(today.plusDays(shop.advanceBookDays))) {
      throw error(400, "invalid_day", "Choose a day within the booking window");
    }
    String barberId = str(body, "barberId");
    Store.Barber barber = barberId == null ? null : store.barbers.get(barberId);
    if (barberId != null && (barber == null || !barber.shopId.equals(shop.id))) throw error(400, "invalid_barber", "Barber not found in this shop");
    List<String> serviceIds = Catalog.strings(list(body, "serviceIds"));
    if (serviceIds.isEmpty()) throw error(400, "validation_error", "Choose at least one service");
    int minutes = server.schedule.duration(shop.id, barberId, serviceIds);
    if (barber != null && !server.schedule.offersAll(barber, serviceIds)) throw error(400, "service_not_offered", "A service is not offered by this barber");
    String promoCode = str(body, "promoCode");
    if (promoCode != null && !promoCode.isBlank()) {
      Store.Promo p = store.promoByCode(promoCode);
      if (p == null) throw error(400, "invalid_code", "This code is not valid");
      checkPromo(p, shop, customer.id);
    }
    int ahead = 0;
    for (Store.WaitEntry w : store.waitEntries.values()) {
      if (!w.shopId.equals(shop.id) || !w.day.equals(day)) continue;
      if (w.customerId.equals(customer.id) && java.util.Objects.equals(w.barberId, barberId)) {
        throw error(400, "already_on_waiting_list", "You are already on the waiting list for this day");
      }
      if (barberId == null || w.barberId == null || barberId.equals(w.barberId)) ahead++;
    }
    Store.WaitEntry w = new Store.WaitEntry();
    w.id = store.newId("wait");
    w.shopId = shop.id;
    w.barberId = barberId;
    w.customerId = customer.id;
    w.day = day;
    w.serviceIds = serviceIds;
    w.promoCode = promoCode;
    Long tip = num(body, "tipAmount");
    w.tipAmount = tip == null ? 0 : tip;
    w.createdAt = server.now();
    store.waitEntries.put(w.id, w);
    List<Object> services = new ArrayList<>();
    for (String id : serviceIds) {
      Store.Service v = store.services.get(id);
      long cost = barber == null ? v.cost : v.costFor(barber.id);
      long tax = Math.round(cost * shop.taxBps / 10000.0);
      services.add(obj("id", w.id + "-" + id, "referenceId", id, "name", v.name, "cost", cost + tax, "taxAmount", tax,
          "costWithTaxes", cost + tax, "costWithoutTaxes", cost, "duration", barber == null ? v.duration : v.durationFor(barber.id),
          "desc", v.desc, "taxes", shop.taxBps == 0 ? List.of() : List.of(obj("id", "tax-" + shop.id, "addToPrice", true)),
          "requiresPrepaid", v.prepaid));
    }
    return obj("day", day.toString(), "id", w.id, "serviceDuration", minutes, "tipAmount", w.tipAmount, "shopId", shop.id,
        "shop", server.views.shop(shop, null), "barber", barber == null ? null : server.views.barber(barber, false),
        "customer", server.views.customer(customer), "numberInLine", ahead + 1, "services", services);
  }
}
