// Stand-in for the app's backend server, written from the app's Retrofit interfaces: JSON shapes of shops, barbers, services, customers and cards.
package backend;

import static backend.BackendServer.obj;

import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Renders the stored records with the JSON names of the app's DTOs and generated adapters. One
 * shape often serves several DTOs (a shop with its address also reads as a shop without one).
 */
final class Views {
  private final BackendServer server;

  Views(BackendServer server) {
    this.server = server;
  }

  Map<String, Object> photo(String id, String url) {
    return obj("url", url, "thumbnail", url, "id", id, "createdAt", null);
  }

  String media(String name) {
    return server.origin() + "/media/" + name + ".png";
  }

  Map<String, Object> address(Store.Shop s) {
    return obj("street", s.street, "street2", null, "city", s.city, "state", s.state, "zip", s.zip);
  }

  Map<String, Object> brand(Store.Brand b, boolean withShops) {
    Map<String, Object> m = obj("id", b.id, "name", b.name, "description", b.description, "instagram", b.instagram,
        "email", b.email, "currency", b.currency, "shops", null);
    if (withShops) {
      List<Object> shops = new ArrayList<>();
      for (Store.Shop s : server.store.shops.values()) if (b.id.equals(s.brandId)) shops.add(shop(s, null));
      m.put("shops", shops);
    }
    return m;
  }

  /** A shop as ShopResponse and ShopWithoutAddressResponse read it; {@code distance} may be null. */
  Map<String, Object> shop(Store.Shop s, Double distance) {
    List<Object> waitingLists = new ArrayList<>();
    if (s.waitingListEnabled) waitingLists.add(obj("id", "wl-" + s.id, "enabled", true));
    List<Object> schedules = new ArrayList<>();
    for (DayOfWeek d : DayOfWeek.values()) {
      LocalTime[] h = s.hours.get(d);
      if (h != null) schedules.add(obj("day", d.getValue(), "open", h[0].toString(), "close", h[1].toString()));
    }
    Store.Brand brand = server.store.brands.get(s.brandId);
    return obj(
        "id", s.id, "name", s.name, "alias", s.alias, "phone", s.phone, "timezone", s.zone.getId(),
        "address", address(s),
        // The app reads coordinates[0] as latitude and coordinates[1] as longitude.
        "location", obj("type", "Point", "coordinates", List.of(s.lat, s.lng)),
        "distance_miles", distance,
        "staticMap", obj("url", media("map-" + s.id)),
        "photos", List.of(photo("photo-" + s.id, media(s.id))),
        "logo", photo("logo-" + s.id, media("logo-" + s.brandId)),
        "currency", brand == null ? "usd" : brand.currency,
        "allowMultipleServices", s.allowMultipleServices, "allowBookWithAnyBarber", s.allowAnyBarber,
        "earlyTipping", s.earlyTipping, "lateTipping", s.lateTipping,
        "tipTier1", s.tipTiers[0], "tipTier2", s.tipTiers[1], "tipTier3", s.tipTiers[2], "tipTier4", s.tipTiers[3],
        "noDefaultTip", s.noDefaultTip, "adultsOnly", s.adultsOnly, "canCustomerCancel", s.canCustomerCancel,
        "waitingListEnabled", s.waitingListEnabled, "waiting_lists", waitingLists, "waitingListFee", s.waitingListFee,
        "brand_shops", obj("overrideBookingLink", null),
        "brand", brand == null ? null : brand(brand, false), "brandId", s.brandId,
        "advanceCancelMins", s.advanceCancelMins, "advanceBookDays", s.advanceBookDays, "allowBookAndReserve", s.allowBookAndReserve,
        "settings", obj("groupAppointmentsEnabled", s.groupAppts, "clientReviewsEnabled", true),
        "kind", s.kind,
        "clientReferrals", s.referralId == null ? List.of() : List.of(obj("id", s.referralId)),
        "schedules", schedules);
  }

  /** A barber as BarberResponse, CartResponse.Barber and the checkout's barber read it. */
  Map<String, Object> barber(Store.Barber b, boolean withShop) {
    Store.Shop shop = server.store.shops.get(b.shopId);
    int count = 0;
    int sum = 0;
    for (Store.Appt a : server.store.appts.values()) {
      if (b.id.equals(a.barberId) && a.rating != null) {
        count++;
        sum += a.rating;
      }
    }
    return obj(
        "id", b.id, "firstName", b.firstName, "lastName", b.lastName,
        "photos", List.of(photo("photo-" + b.id, media(b.id))),
        "instagram", b.instagram, "requirePasscode", b.passcode != null,
        "shop", withShop ? shop(shop, null) : null, "shopId", b.shopId,
        "order", b.order, "allowMultipleServices", shop.allowMultipleServices,
        "advanceCancelMins", b.advanceCancelMins, "advanceBookDays", b.advanceBookDays,
        "earlyTipping", b.earlyTipping, "lateTipping", b.lateTipping,
        "canCustomerCancel", b.canCancel && shop.canCustomerCancel, "bookNoPay", b.bookNoPay,
        "rating", count == 0 ? null : Math.round(sum * 10.0 / count) / 10.0, "ratingCount", count);
  }

  Map<String, Object> shopService(Store.Service v) {
    long minCost = v.cost, maxCost = v.cost, minDur = v.duration, maxDur = v.duration;
    List<Object> assignments = new ArrayList<>();
    for (Store.Barber b : server.store.barbersOf(v.shopId)) {
      if (!v.offeredBy(b.id)) continue;
      long cost = v.costFor(b.id);
      long duration = v.durationFor(b.id);
      minCost = Math.min(minCost, cost);
      maxCost = Math.max(maxCost, cost);
      minDur = Math.min(minDur, duration);
      maxDur = Math.max(maxDur, duration);
      long[] o = v.overrides.get(b.id);
      assignments.add(obj("duration", o == null ? null : (int) o[1], "cost", o == null ? null : o[0],
          "assigneeId", b.id, "serviceId", v.id));
    }
    Map<String, Object> m = barberService(v, null);
    m.put("costRange", obj("min", minCost, "max", maxCost));
    m.put("durationRange", obj("min", minDur, "max", maxDur));
    m.put("assignments", assignments);
    return m;
  }

  /** A service as BarberServiceResponse reads it; with a barber, that barber's price and duration. */
  Map<String, Object> barberService(Store.Service v, String barberId) {
    return obj("id", v.id, "name", v.name, "cost", barberId == null ? v.cost : v.costFor(barberId),
        "duration", barberId == null ? v.duration : v.durationFor(barberId), "desc", v.desc, "order", v.order,
        "categories", List.of(obj("id", "cat-" + v.category.toLowerCase(), "name", v.category)),
        "requiresPrepaid", v.prepaid);
  }

  Map<String, Object> customer(Store.Customer c) {
    if (c == null) return null;
    List<Object> photos = new ArrayList<>();
    for (Store.Photo p : c.photos) {
      Map<String, Object> m = photo(p.id, server.origin() + "/media/photo/" + p.id);
      m.put("createdAt", p.createdAt.atOffset(java.time.ZoneOffset.UTC).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
      photos.add(m);
    }
    return obj("id", c.id, "userId", c.userId, "firstName", c.firstName, "lastName", c.lastName,
        "phone", c.phone, "phoneVerified", c.phoneVerified, "email", c.email, "emailVerified", c.emailVerified,
        "photos", photos, "gender", c.gender, "notifications", c.notificationSettings,
        "disabledAt", c.disabledAt == null ? null : c.disabledAt.toString());
  }

  /** A promo as PromoResponse reads it: kinds are enum ordinals (FIXED 0, PERCENT 1; rule kinds EXPIRES 2 ...). */
  Map<String, Object> promo(Store.Promo p) {
    if (p == null) return null;
    List<Object> rules = new ArrayList<>();
    if (p.endDate != null) rules.add(obj("endDate", p.endDate.toString(), "kind", 2));
    if (p.shopIds != null) rules.add(obj("endDate", null, "kind", 3));
    if (p.newCustomersOnly) rules.add(obj("endDate", null, "kind", 5));
    if (p.oneTime) rules.add(obj("endDate", null, "kind", 6));
    if (p.brandId != null) rules.add(obj("endDate", null, "kind", 9));
    return obj("id", p.id, "code", p.code, "value", p.value, "kind", p.kind, "rules", rules,
        "isBrandPromo", p.brandId != null);
  }

  Map<String, Object> card(Store.Card c) {
    return obj("id", c.id, "isDefault", c.isDefault,
        "details", obj("last4", c.last4, "exp_year", c.expYear, "exp_month", c.expMonth, "brand", c.brand));
  }
}
