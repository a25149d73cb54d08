// Stand-in for the app's backend server, written from the app's Retrofit interfaces: shops, barbers, services, free times, campaigns, version check.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;
import static backend.BackendServer.required;
import static backend.BackendServer.str;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * ShopsApi, BarbersV3Api, ServicesV3Api, AvailabilityTimesApi, EngageCampaignApi and ForceUpdateApi.
 */
final class Catalog {
  private final BackendServer server;
  private final Store store;

  Catalog(BackendServer server) {
    this.server = server;
    this.store = server.store;
  }

  void register() {
    server.on("GET", "v1/home/*", this::home);
    server.on("GET", "v1/search", this::search);
    server.on("GET", "v1/search/indy-custom-app-barbers", this::searchIndyBarbers);
    server.on("GET", "v1/shop/*", r -> server.views.shop(shop(r.p(0)), null));
    server.on("GET", "v1/shop/*/professional", this::professionals);
    server.on("GET", "v1/shop/*/professional/*", this::professional);
    server.on("GET", "v1/barber/*", r -> server.views.barber(barber(r.p(0)), true));
    server.on("GET", "v1/barber/*/extension", this::barberAssets);
    server.on("POST", "v1/barber/validate/*", this::validatePasscode);
    server.on("GET", "v2/shop/*/service", this::shopServices);
    server.on("GET", "v2/shop/*/barber/*/service", this::barberServices);
    server.on("GET", "v1/shop/*/next-available-time/*/*", this::shopNextTime);
    server.on("GET", "v1/shop/*/schedule-time-range/*/*/*", this::shopTimes);
    server.on("GET", "v1/barber/*/schedule-time-range/*/*/*", this::barberTimes);
    server.on("GET", "v1/shop/*/barber/*/next-available-time/*/*", this::barberNextTime);
    server.on("POST", "v2/shop/*/schedule-time-range/*/*", this::groupTimes);
    server.on("GET", "v1/campaign/*/*", this::campaign);
    server.on("POST", "v1/version/validate", this::checkVersion);
    server.on("POST", "version/validate", this::checkVersion);
    server.on("GET", "media/photo/*", this::uploadedPhoto);
    server.on("GET", "media/*", r -> new BackendServer.Raw("image/png", placeholder(r.p(0))));
  }

  Store.Shop shop(String id) {
    Store.Shop s = store.shops.get(id);
    if (s == null) throw error(404, "shop_not_found", "Shop not found");
    return s;
  }

  Store.Barber barber(String id) {
    Store.Barber b = store.barbers.get(id);
    if (b == null) throw error(404, "barber_not_found", "Barber not found");
    return b;
  }

  // ---------------------------------------------------------------- shops and search

  /** Shops of a brand (every shop for an unknown brand id), nearest first when a position is given. */
  private Object home(BackendServer.Req r) {
    Store.Brand brand = store.brands.get(r.p(0));
    Double lat = parseDouble(r.q("lat"));
    Double lng = parseDouble(r.q("lng"));
    List<Store.Shop> shops = new ArrayList<>();
    for (Store.Shop s : store.shops.values()) if (brand == null || brand.id.equals(s.brandId)) shops.add(s);
    if (lat != null && lng != null) shops.sort(Comparator.comparingDouble(s -> miles(lat, lng, s.lat, s.lng)));
    Store.Shop first = store.shops.get(r.q("shopId"));
    if (first != null && shops.remove(first)) shops.add(0, first);
    int limit = r.q("limit") == null ? 20 : Integer.parseInt(r.q("limit"));
    List<Object> out = new ArrayList<>();
    for (Store.Shop s : shops.subList(0, Math.min(Math.max(limit, 0), shops.size()))) {
      out.add(server.views.shop(s, lat == null || lng == null ? null : Math.round(miles(lat, lng, s.lat, s.lng) * 10) / 10.0));
    }
    String message = out.isEmpty() ? "No locations found" : out.size() + (out.size() == 1 ? " location" : " locations");
    return obj("message", message, "brand", brand == null ? null : server.views.brand(brand, false), "shops", out);
  }

  static Double parseDouble(String v) {
    try {
      return v == null || v.isEmpty() ? null : Double.valueOf(v);
    } catch (NumberFormatException e) {
      throw error(400, "invalid_number", "Not a number: " + v);
    }
  }

  static double miles(double lat1, double lng1, double lat2, double lng2) {
    double dLat = Math.toRadians(lat2 - lat1);
    double dLng = Math.toRadians(lng2 - lng1);
    double h = Math.pow(Math.sin(dLat / 2), 2)
        + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
    return 2 * 3958.8 * Math.asin(Math.sqrt(h));
  }

  /** Shops, barbers, brands and cities whose names contain the term; "type" is written before "source". */
  private Object search(BackendServer.Req r) {
    String term = r.q("term") == null ? "" : r.q("term").trim().toLowerCase(Locale.ROOT);
    Store.Brand only = store.brands.get(r.q("filters[brandId]"));
    List<Object> out = new ArrayList<>();
    if (term.isEmpty()) return out;
    List<String> cities = new ArrayList<>();
    for (Store.Shop s : store.shops.values()) {
      if (only != null && !only.id.equals(s.brandId)) continue;
      String text = String.join(" ", s.name, s.street, s.city, s.state, s.zip).toLowerCase(Locale.ROOT);
      if (text.contains(term)) {
        Map<String, Object> source = server.views.address(s);
        source.putAll(obj("objectID", s.id, "name", s.name, "photos", List.of(server.views.photo("photo-" + s.id,
            server.views.media(s.id))), "address", server.views.address(s)));
        out.add(obj("id", s.id, "shopId", s.id, "type", "shop",
            "formattedResult", s.name + ", " + s.street + ", " + s.city, "source", source));
      }
      String city = s.city + ", " + s.state;
      if ((s.city.toLowerCase(Locale.ROOT).contains(term) || s.zip.startsWith(term)) && !cities.contains(city)) {
        cities.add(city);
        out.add(obj("id", "address-" + s.city.toLowerCase(Locale.ROOT).replace(' ', '-'), "shopId", null, "type", "address",
            "formattedResult", city, "source", obj("street", null, "street2", null, "city", s.city, "state", s.state, "zip", s.zip)));
      }
    }
    for (Store.Barber b : store.barbers.values()) {
      Store.Shop s = store.shops.get(b.shopId);
      if ((only != null && !only.id.equals(s.brandId)) || !b.fullName().toLowerCase(Locale.ROOT).contains(term)) continue;
      out.add(obj("id", b.id, "shopId", s.id, "type", "barber", "formattedResult", b.fullName() + ", " + s.name,
          "source", obj("name", b.fullName(), "photos", List.of(server.views.photo("photo-" + b.id, server.views.media(b.id))),
              "shops", List.of(obj("id", s.id, "name", s.name)))));
    }
    for (Store.Brand b : store.brands.values()) {
      if ((only != null && only != b) || !b.name.toLowerCase(Locale.ROOT).contains(term)) continue;
      List<Object> shops = new ArrayList<>();
      for (Store.Shop s : store.shops.values()) if (b.id.equals(s.brandId)) shops.add(obj("id", s.id, "name", s.name));
      out.add(obj("id", b.id, "shopId", null, "type", "brand", "formattedResult", b.name,
          "source", obj("objectID", b.id, "name", b.name, "shops", shops)));
    }
    return out;
  }

  // ---------------------------------------------------------------- barbers

  private Map<String, Object> professionalJson(Store.Barber b) {
    List<Object> images = new ArrayList<>();
    if (b.instagram != null) {
      for (int i = 1; i <= 3; i++) {
        String url = server.views.media("ig-" + b.id + "-" + i);
        images.add(obj("displayUrl", url, "thumbnailUrl", url, "caption", "Work by " + b.firstName + " #" + i));
      }
    }
    Store.Shop shop = store.shops.get(b.shopId);
    Instant next = server.schedule.next(b, server.now(), server.schedule.duration(shop.id, b.id, List.of()));
    return obj("barber", server.views.barber(b, true),
        "nextAvailableTime", next == null ? null : Schedule.zoned(next, shop.zone), "instagramImages", images);
  }

  private Object professionals(BackendServer.Req r) {
    List<Object> out = new ArrayList<>();
    for (Store.Barber b : store.barbersOf(shop(r.p(0)).id)) out.add(professionalJson(b));
    return out;
  }

  private Object professional(BackendServer.Req r) {
    Store.Barber b = barber(r.p(1));
    if (!b.shopId.equals(shop(r.p(0)).id)) throw error(404, "barber_not_found", "Barber not found in this shop");
    return professionalJson(b);
  }

  private Object barberAssets(BackendServer.Req r) {
    Store.Barber b = barber(r.p(0));
    List<Object> portfolio = new ArrayList<>();
    for (int i = 1; i <= 4; i++) portfolio.add(server.views.media("portfolio-" + b.id + "-" + i));
    return obj("backgroundVideoUrl", null, "portfolioImageUrls", portfolio, "barberSinceYear", b.sinceYear,
        "subscriptionStatus", b.indyApp ? "active" : "none", "indyCustomAppAddon", b.indyApp, "blockAccess", false);
  }

  /** Barbers with their own app whose name contains the term, with dotted flat keys as the DTO reads them. */
  private Object searchIndyBarbers(BackendServer.Req r) {
    String term = r.q("term") == null ? "" : r.q("term").trim().toLowerCase(Locale.ROOT);
    List<Object> out = new ArrayList<>();
    for (Store.Barber b : store.barbers.values()) {
      if (!b.indyApp || !b.fullName().toLowerCase(Locale.ROOT).contains(term)) continue;
      Store.Shop s = store.shops.get(b.shopId);
      out.add(obj("id", b.id, "name", b.fullName(),
          "shops", List.of(obj("id", s.id, "name", s.name, "address.city", s.city, "address.state", s.state)),
          "photo.url", server.views.media(b.id), "photo.thumbnail", server.views.media(b.id)));
    }
    return out;
  }

  private Object validatePasscode(BackendServer.Req r) {
    Store.Barber b = barber(r.p(0));
    String passcode = str(r.body(), "passcode");
    boolean valid = b.passcode == null || b.passcode.equals(passcode == null ? null : passcode.trim());
    return obj("passcode", obj("requirePasscode", b.passcode != null, "error", valid ? null : "The access code is not correct",
        "valid", valid));
  }

  // ---------------------------------------------------------------- services

  private Object shopServices(BackendServer.Req r) {
    List<Object> out = new ArrayList<>();
    for (Store.Service v : store.servicesOf(shop(r.p(0)).id)) out.add(server.views.shopService(v));
    return out;
  }

  private Object barberServices(BackendServer.Req r) {
    Store.Barber b = barber(r.p(1));
    if (!b.shopId.equals(shop(r.p(0)).id)) throw error(404, "barber_not_found", "Barber not found in this shop");
    List<Object> out = new ArrayList<>();
    for (Store.Service v : store.servicesOf(b.shopId)) if (v.offeredBy(b.id)) out.add(server.views.barberService(v, b.id));
    return out;
  }

  // ---------------------------------------------------------------- free times

  /**
   * The shop calls carry one comma-separated id list: barber ids narrow the barbers (the app sends
   * these), service ids set the length; with no barber ids every barber without an access code counts.
   */
  private List<Store.Barber> barbersFromCsv(Store.Shop shop, String csv, List<String> serviceIds) {
    List<Store.Barber> chosen = new ArrayList<>();
    for (String id : csv.split(",")) {
      id = id.trim();
      Store.Barber b = store.barbers.get(id);
      if (b != null && b.shopId.equals(shop.id)) chosen.add(b);
      Store.Service v = store.services.get(id);
      if (v != null && v.shopId.equals(shop.id)) serviceIds.add(id);
    }
    if (chosen.isEmpty()) for (Store.Barber b : store.barbersOf(shop.id)) if (b.passcode == null) chosen.add(b);
    return chosen;
  }

  private Object shopTimes(BackendServer.Req r) {
    Store.Shop shop = shop(r.p(0));
    List<String> serviceIds = new ArrayList<>();
    List<Store.Barber> barbers = barbersFromCsv(shop, r.p(3), serviceIds);
    List<Object> out = new ArrayList<>();
    for (LocalDate d : Schedule.days(r.p(1), r.p(2))) out.add(server.schedule.shopDay(shop, barbers, d, serviceIds));
    return out;
  }

  private Object shopNextTime(BackendServer.Req r) {
    Store.Shop shop = shop(r.p(0));
    List<String> serviceIds = new ArrayList<>();
    List<Store.Barber> barbers = barbersFromCsv(shop, r.p(1), serviceIds);
    Instant after = after(r.p(2), shop);
    Instant best = null;
    String bestBarber = null;
    for (Store.Barber b : barbers) {
      if (!server.schedule.offersAll(b, serviceIds)) continue;
      Instant t = server.schedule.next(b, after, server.schedule.duration(shop.id, b.id, serviceIds));
      if (t != null && (best == null || t.isBefore(best))) {
        best = t;
        bestBarber = b.id;
      }
    }
    return obj("time", best == null ? null : Schedule.zoned(best, shop.zone), "barberId", bestBarber);
  }

  /** "After a date" means from the start of the next day; a full date-time means after that moment. */
  private Instant after(String value, Store.Shop shop) {
    if (value.contains("T")) return Schedule.parseInstant(value);
    Instant dayEnd = Schedule.parseDay(value).plusDays(1).atStartOfDay(shop.zone).toInstant().minusSeconds(1);
    return dayEnd.isAfter(server.now()) ? dayEnd : server.now();
  }

  private Object barberTimes(BackendServer.Req r) {
    Store.Barber b = barber(r.p(0));
    int minutes = minutes(r.p(3));
    List<Object> out = new ArrayList<>();
    for (LocalDate d : Schedule.days(r.p(1), r.p(2))) out.add(server.schedule.barberDay(b, d, minutes, null, null, false));
    return out;
  }

  private Object barberNextTime(BackendServer.Req r) {
    Store.Shop shop = shop(r.p(0));
    Store.Barber b = barber(r.p(1));
    if (!b.shopId.equals(shop.id)) throw error(404, "barber_not_found", "Barber not found in this shop");
    Instant t = server.schedule.next(b, after(r.p(3), shop), minutes(r.p(2)));
    return obj("time", t == null ? null : Schedule.zoned(t, shop.zone));
  }

  private static int minutes(String value) {
    try {
      int m = Integer.parseInt(value);
      return m > 0 ? m : Schedule.STEP_MINUTES;
    } catch (NumberFormatException e) {
      throw error(400, "invalid_duration", "Not a duration in minutes: " + value);
    }
  }

  /** Times for a group: each appointment's barber, keeping out the times the other appointments of the group hold. */
  private Object groupTimes(BackendServer.Req r) {
    Store.Shop shop = shop(r.p(0));
    List<Map<String, Object>> appts = new ArrayList<>();
    for (Object o : BackendServer.list(r.body(), "appointments")) appts.add(BackendServer.asMap(o));
    List<Object> out = new ArrayList<>();
    for (LocalDate d : Schedule.days(r.p(1), r.p(2))) {
      List<Object> barberTimes = new ArrayList<>();
      double sum = 0;
      for (Map<String, Object> a : appts) {
        Store.Barber b = barber(required(a, "barberId"));
        if (!b.shopId.equals(shop.id)) throw error(400, "invalid_barber", "Barber " + b.id + " is not in this shop");
        List<String> serviceIds = strings(BackendServer.list(a, "serviceIds"));
        int minutes = server.schedule.duration(shop.id, b.id, serviceIds);
        String slot = str(a, "timeslot");
        Instant selected = slot == null ? null : Schedule.parseInstant(slot);
        List<Instant[]> held = new ArrayList<>();
        for (Map<String, Object> other : appts) {
          String otherSlot = str(other, "timeslot");
          if (other == a || otherSlot == null || !b.id.equals(str(other, "barberId"))) continue;
          Instant start = Schedule.parseInstant(otherSlot);
          int otherMinutes = server.schedule.duration(shop.id, b.id, strings(BackendServer.list(other, "serviceIds")));
          held.add(new Instant[] {start, start.plusSeconds(otherMinutes * 60L)});
        }
        Map<String, Object> day = server.schedule.barberDay(b, d, minutes, held, selected, true);
        sum += (Double) day.get("availability");
        barberTimes.add(obj("id", required(a, "id"), "barberId", b.id, "times", day.get("times"),
            "availability", day.get("availability"), "suggestedTimes", day.get("suggestedTimes")));
      }
      out.add(obj("day", d.toString(), "availabilityPerDay", appts.isEmpty() ? 0.0 : sum / appts.size(), "barberTimes", barberTimes));
    }
    return out;
  }

  static List<String> strings(List<Object> values) {
    List<String> out = new ArrayList<>();
    for (Object v : values) {
      if (v instanceof Map) v = ((Map<?, ?>) v).get("id");
      if (v != null) out.add(v.toString());
    }
    return out;
  }

  // ---------------------------------------------------------------- campaigns, version, media

  private Object campaign(BackendServer.Req r) {
    Store.Campaign c = store.campaigns.get(r.p(0));
    if (c == null || !c.type.equalsIgnoreCase(r.p(1))) throw error(404, "campaign_not_found", "Campaign not found");
    Store.Brand brand = store.brands.get(c.brandId);
    Store.Shop shop = store.shops.get(c.shopId);
    Map<String, Object> brandJson = null;
    if (brand != null) {
      List<Object> shops = new ArrayList<>();
      for (Store.Shop s : store.shops.values()) if (brand.id.equals(s.brandId)) shops.add(campaignShop(s));
      brandJson = obj("id", brand.id, "name", brand.name, "currency", brand.currency, "shops", shops);
    }
    return obj("id", c.id, "type", c.type, "subject", c.subject, "body", c.body,
        "bookingUrl", shop == null ? null : server.origin() + "/booking/book/" + shop.id + (c.promoId == null ? "" : "?promoId=" + c.promoId),
        "promo", server.views.promo(store.promos.get(c.promoId)),
        "logo", server.views.photo("logo-" + c.brandId, server.views.media("logo-" + c.brandId)),
        "background", server.views.photo("bg-" + c.id, server.views.media("bg-" + c.id)),
        "brand", brandJson, "shop", shop == null ? null : campaignShop(shop));
  }

  private Map<String, Object> campaignShop(Store.Shop s) {
    return obj("id", s.id, "timezone", s.zone.getId(),
        "photos", List.of(server.views.photo("photo-" + s.id, server.views.media(s.id))),
        "currency", store.brands.get(s.brandId).currency);
  }

  /** "force" below the minimum version, "optional" below the latest one when set, else "none". */
  private Object checkVersion(BackendServer.Req r) {
    String version = required(r.body(), "version");
    String update = "none";
    if (compareVersions(version, server.minimumVersion) < 0) update = "force";
    else if (server.latestVersion != null && compareVersions(version, server.latestVersion) < 0) update = "optional";
    return obj("update", update);
  }

  /** Compares dotted versions part by part as numbers ("5.10" is after "5.9"); a suffix such as "-debug" is ignored. */
  static int compareVersions(String a, String b) {
    int[] x = versionParts(a);
    int[] y = versionParts(b);
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int c = Integer.compare(i < x.length ? x[i] : 0, i < y.length ? y[i] : 0);
      if (c != 0) return c;
    }
    return 0;
  }

  private static int[] versionParts(String v) {
    String[] parts = (v == null ? "0" : v.trim()).split("\\.");
    int[] out = new int[parts.length];
    for (int i = 0; i < parts.length; i++) {
      String digits = parts[i].replaceAll("^(\\d*).*$", "$1");
      out[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits.length() > 9 ? digits.substring(0, 9) : digits);
    }
    return out;
  }

  private Object uploadedPhoto(BackendServer.Req r) {
    for (Store.Customer c : store.customers.values()) {
      for (Store.Photo p : c.photos) if (p.id.equals(r.p(0))) return new BackendServer.Raw(p.contentType, p.data);
    }
    throw error(404, "photo_not_found", "Photo not found");
  }

  /** A small one-colour PNG standing in for pictures the server has no file for. */
  private static byte[] placeholder(String name) throws IOException {
    BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
    for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, rgb);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }
}
