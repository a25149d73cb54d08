// Stand-in for the app's backend server, written from the app's Retrofit interfaces: free times from opening hours, durations and bookings.
package backend;

import static backend.BackendServer.error;
import static backend.BackendServer.obj;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Computes bookable times. A barber works the shop's opening hours on the weekdays the barber works;
 * a time is free when the whole service fits before closing, lies in the future and inside the
 * barber's booking window, and overlaps no booking that is not cancelled.
 */
final class Schedule {
  static final int STEP_MINUTES = 15;
  private static final int MAX_DAYS = 93;
  private final BackendServer server;

  Schedule(BackendServer server) {
    this.server = server;
  }

  private Store store() {
    return server.store;
  }

  LocalDate today(Store.Shop shop) {
    return LocalDate.ofInstant(server.now(), shop.zone);
  }

  /** The last day the barber takes bookings on (the window is {@code advanceBookDays} long from today). */
  LocalDate lastDay(Store.Barber b) {
    Store.Shop shop = store().shops.get(b.shopId);
    return today(shop).plusDays(Math.max(1, Math.min(b.advanceBookDays, shop.advanceBookDays)) - 1);
  }

  /** Opening and closing of the barber's day, or null when the barber does not work then. */
  ZonedDateTime[] hours(Store.Barber b, LocalDate day) {
    Store.Shop shop = store().shops.get(b.shopId);
    LocalTime[] h = shop.hours.get(day.getDayOfWeek());
    if (h == null || !b.days.contains(day.getDayOfWeek())) return null;
    return new ZonedDateTime[] {day.atTime(h[0]).atZone(shop.zone), day.atTime(h[1]).atZone(shop.zone)};
  }

  boolean clashes(String barberId, Instant start, Instant end, String ignoreApptId, List<Instant[]> extra) {
    for (Store.Appt a : store().appts.values()) {
      if (!barberId.equals(a.barberId) || a.status == Store.Appt.CANCELLED || a.id.equals(ignoreApptId)) continue;
      if (a.start.isBefore(end) && a.end().isAfter(start)) return true;
    }
    if (extra != null) for (Instant[] e : extra) if (e[0].isBefore(end) && e[1].isAfter(start)) return true;
    return false;
  }

  boolean bookable(Store.Barber b, Instant start, int minutes, String ignoreApptId, List<Instant[]> extra) {
    Store.Shop shop = store().shops.get(b.shopId);
    LocalDate day = LocalDate.ofInstant(start, shop.zone);
    if (!start.isAfter(server.now()) || day.isAfter(lastDay(b))) return false;
    ZonedDateTime[] h = hours(b, day);
    Instant end = start.plus(Duration.ofMinutes(minutes));
    if (h == null || start.isBefore(h[0].toInstant()) || end.isAfter(h[1].toInstant())) return false;
    return !clashes(b.id, start, end, ignoreApptId, extra);
  }

  /** Slot starts of the barber's day that are still ahead and leave room for the service before closing. */
  List<Instant> starts(Store.Barber b, LocalDate day, int minutes) {
    List<Instant> out = new ArrayList<>();
    ZonedDateTime[] h = hours(b, day);
    if (h == null || day.isAfter(lastDay(b))) return out;
    Instant now = server.now();
    for (ZonedDateTime t = h[0]; !t.plusMinutes(minutes).isAfter(h[1]); t = t.plusMinutes(STEP_MINUTES)) {
      if (t.toInstant().isAfter(now)) out.add(t.toInstant());
    }
    return out;
  }

  /** Total minutes of the services as the barber does them; with none, the shop's shortest service. */
  int duration(String shopId, String barberId, List<String> serviceIds) {
    int total = 0;
    for (String id : serviceIds) {
      Store.Service v = store().services.get(id);
      if (v == null || !v.shopId.equals(shopId)) throw error(400, "invalid_service", "Unknown service " + id);
      total += barberId == null ? v.duration : v.durationFor(barberId);
    }
    if (total > 0) return total;
    int shortest = Integer.MAX_VALUE;
    for (Store.Service v : store().servicesOf(shopId)) shortest = Math.min(shortest, v.duration);
    return shortest == Integer.MAX_VALUE ? 30 : shortest;
  }

  static String zoned(Instant t, ZoneId zone) {
    return t.atZone(zone).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
  }

  private static String part(Instant t, ZoneId zone) {
    int hour = t.atZone(zone).getHour();
    return hour < 12 ? "morning" : hour < 17 ? "afternoon" : "evening";
  }

  private static Map<String, Object> day(LocalDate day, Map<String, List<Object>> parts, List<Object> suggested,
      int available, int total) {
    return obj("day", day.toString(), "suggestedTimes", suggested,
        "times", obj("morning", parts.get("morning"), "afternoon", parts.get("afternoon"), "evening", parts.get("evening")),
        "availability", total == 0 ? 0.0 : available / (double) total);
  }

  private static Map<String, List<Object>> emptyParts() {
    Map<String, List<Object>> parts = new TreeMap<>();
    parts.put("morning", new ArrayList<>());
    parts.put("afternoon", new ArrayList<>());
    parts.put("evening", new ArrayList<>());
    return parts;
  }

  /**
   * One day of a barber's times. {@code selected} marks the time already chosen (group bookings);
   * {@code extra} are times held by other appointments of the same group.
   */
  Map<String, Object> barberDay(Store.Barber b, LocalDate day, int minutes, List<Instant[]> extra, Instant selected,
      boolean markSelected) {
    ZoneId zone = store().shops.get(b.shopId).zone;
    Map<String, List<Object>> parts = emptyParts();
    List<Object> suggested = new ArrayList<>();
    int available = 0;
    List<Instant> starts = starts(b, day, minutes);
    for (Instant t : starts) {
      boolean free = bookable(b, t, minutes, null, extra);
      Map<String, Object> slot = obj("time", zoned(t, zone), "available", free);
      if (markSelected) slot.put("selected", t.equals(selected));
      parts.get(part(t, zone)).add(slot);
      if (free) {
        available++;
        if (suggested.size() < 3) suggested.add(slot);
      }
    }
    return day(day, parts, suggested, available, starts.size());
  }

  /** One day of the shop's times, each with the barbers free then. */
  Map<String, Object> shopDay(Store.Shop shop, List<Store.Barber> barbers, LocalDate day, List<String> serviceIds) {
    TreeMap<Instant, List<Object>> byTime = new TreeMap<>();
    for (Store.Barber b : barbers) {
      if (!offersAll(b, serviceIds)) continue;
      int minutes = duration(shop.id, b.id, serviceIds);
      for (Instant t : starts(b, day, minutes)) {
        List<Object> ids = byTime.computeIfAbsent(t, k -> new ArrayList<>());
        if (bookable(b, t, minutes, null, null)) ids.add(b.id);
      }
    }
    Map<String, List<Object>> parts = emptyParts();
    List<Object> suggested = new ArrayList<>();
    int available = 0;
    for (Map.Entry<Instant, List<Object>> e : byTime.entrySet()) {
      boolean free = !e.getValue().isEmpty();
      Map<String, Object> slot = obj("time", zoned(e.getKey(), shop.zone), "available", free, "barberIds", e.getValue());
      parts.get(part(e.getKey(), shop.zone)).add(slot);
      if (free) {
        available++;
        if (suggested.size() < 3) suggested.add(slot);
      }
    }
    return day(day, parts, suggested, available, byTime.size());
  }

  boolean offersAll(Store.Barber b, List<String> serviceIds) {
    for (String id : serviceIds) {
      Store.Service v = store().services.get(id);
      if (v == null || !v.offeredBy(b.id)) return false;
    }
    return true;
  }

  /** The first free time of the barber strictly after {@code after}, or null. */
  Instant next(Store.Barber b, Instant after, int minutes) {
    ZoneId zone = store().shops.get(b.shopId).zone;
    LocalDate last = lastDay(b);
    for (LocalDate d = LocalDate.ofInstant(after, zone); !d.isAfter(last); d = d.plusDays(1)) {
      for (Instant t : starts(b, d, minutes)) if (t.isAfter(after) && bookable(b, t, minutes, null, null)) return t;
    }
    return null;
  }

  /** Inclusive list of days, at most about three months. */
  static List<LocalDate> days(String from, String to) {
    LocalDate start = parseDay(from);
    LocalDate end = parseDay(to);
    if (end.isBefore(start)) throw error(400, "invalid_range", "'to' is before 'from'");
    List<LocalDate> out = new ArrayList<>();
    for (LocalDate d = start; !d.isAfter(end) && out.size() < MAX_DAYS; d = d.plusDays(1)) out.add(d);
    return out;
  }

  static LocalDate parseDay(String value) {
    try {
      return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
    } catch (Exception e) {
      throw error(400, "invalid_date", "Not a date: " + value);
    }
  }

  /** Reads a UTC or zoned date-time as the app writes it ("2024-05-01T14:00Z", "...:00Z[UTC]", "...-04:00"). */
  static Instant parseInstant(String value) {
    try {
      return ZonedDateTime.parse(value).toInstant();
    } catch (Exception e) {
      try {
        return OffsetDateTime.parse(value).toInstant();
      } catch (Exception e2) {
        throw error(400, "invalid_date", "Not a date-time: " + value);
      }
    }
  }
}
