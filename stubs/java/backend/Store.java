// Stand-in for the app's backend server, written from the app's Retrofit interfaces: the in-memory data it serves.
package backend;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Everything the server knows, held in maps keyed by id. Callers lock the store while they read or
 * change it.
 */
final class Store {

  static final class Brand {
    String id, name, description, instagram, email, currency = "usd";
  }

  static final class Shop {
    String id, brandId, name, alias, phone, street, city, state, zip, referralId;
    ZoneId zone;
    double lat, lng;
    final Map<DayOfWeek, LocalTime[]> hours = new EnumMap<>(DayOfWeek.class);
    int advanceBookDays = 30, taxBps, kind = 1;
    long advanceCancelMins = 120, bookingFee, waitingListFee;
    boolean allowMultipleServices = true, allowAnyBarber = true, earlyTipping = true, lateTipping = true;
    boolean noDefaultTip, adultsOnly, canCustomerCancel = true, waitingListEnabled, groupAppts = true, allowBookAndReserve = true;
    int[] tipTiers = {15, 18, 20, 25};
  }

  static final class Barber {
    String id, shopId, firstName, lastName, instagram, passcode;
    long order;
    Set<DayOfWeek> days = EnumSet.allOf(DayOfWeek.class);
    int advanceBookDays = 30, sinceYear = 2015;
    long advanceCancelMins = 120;
    boolean earlyTipping = true, lateTipping = true, canCancel = true, bookNoPay, indyApp;

    String fullName() { return firstName + " " + lastName; }
  }

  static final class Service {
    String id, shopId, name, desc, category;
    long cost;
    int duration, order;
    boolean prepaid;
    /** Barbers that offer it; null means every barber of the shop. */
    Set<String> barberIds;
    /** Per-barber {cost, duration} overrides. */
    final Map<String, long[]> overrides = new HashMap<>();

    boolean offeredBy(String barberId) { return barberIds == null || barberIds.contains(barberId); }
    long costFor(String barberId) { long[] o = overrides.get(barberId); return o == null ? cost : o[0]; }
    int durationFor(String barberId) { long[] o = overrides.get(barberId); return o == null ? duration : (int) o[1]; }
  }

  static final class Customer {
    String id, userId, firstName, lastName, phone, email, username, passwordHash, gender;
    boolean phoneVerified, emailVerified;
    Instant disabledAt;
    String pendingPhone, pendingEmail;
    final List<Photo> photos = new ArrayList<>();
    final Map<String, Object> notificationSettings = new LinkedHashMap<>();

    {
      // The app reads all three kinds of notice; each starts on every channel.
      for (String kind : new String[] {"cancel", "confirm", "reschedule"}) {
        notificationSettings.put(kind, new LinkedHashMap<>(Map.of("push", true, "email", true, "phone", true)));
      }
    }
  }

  static final class Photo {
    String id, contentType;
    byte[] data;
    Instant createdAt;
  }

  /** A one-time code sent to a phone or an email address. */
  static final class Code {
    String customerId, channel, recipient, code;
    Instant expires;
    int attempts;
  }

  static final class Token {
    String value, customerId;
    Instant expires;
    boolean revoked;
  }

  static final class Card {
    String id, customerId, brand, last4;
    int expMonth, expYear;
    boolean isDefault;
  }

  static final class Promo {
    static final int FIXED = 0, PERCENT = 1;
    String id, code, brandId;
    Set<String> shopIds;
    int kind;
    long value;
    Instant endDate;
    boolean newCustomersOnly, oneTime;
  }

  static final class GiftCard {
    String code;
    long balance;
  }

  /** One appointment wanted in a cart. */
  static final class Line {
    String customerId, barberId;
    boolean anyBarber;
    Instant start;
    List<String> serviceIds = new ArrayList<>();
    Integer tipPercentage;
  }

  static final class Cart {
    String id, shopId, promoCode, giftCardCode, promoId, platform, saleId, paymentCardId, paymentToken;
    List<Line> lines = new ArrayList<>();
    Map<String, List<Long>> tips = new LinkedHashMap<>();
    long paymentAmount;
    boolean hasPayment, googlePay, isReservation, bookNoPay, rebook;
  }

  /** A service as it was priced when booked. */
  static final class BookedService {
    String serviceId, name, desc;
    long cost;
    int duration;
  }

  static final class Appt {
    static final int INITIAL = 0, CANCELLED = 1, ARRIVED = 2;
    String id, saleId, shopId, barberId, customerId, code, platform, canceledBy, review;
    Instant start, createdAt;
    int duration, status;
    Integer rating;
    boolean reviewDismissed;
    final List<BookedService> services = new ArrayList<>();

    Instant end() { return start.plus(Duration.ofMinutes(duration)); }
  }

  static final class Sale {
    String id, shopId, customerId, code, promoCode, giftCardCode, cardId, cardLast4, cardBrand, platform;
    final List<String> apptIds = new ArrayList<>();
    final Map<String, Long> tips = new LinkedHashMap<>();
    final Map<String, String> tipIds = new HashMap<>();
    final List<Long> refunds = new ArrayList<>();
    long charged, giftCardUsed;
    boolean reservation, bookNoPay;
    Instant createdAt;
  }

  static final class WaitEntry {
    String id, shopId, barberId, customerId, promoCode;
    java.time.LocalDate day;
    List<String> serviceIds = new ArrayList<>();
    long tipAmount;
    Instant createdAt;
  }

  static final class Campaign {
    String id, type, subject, body, promoId, brandId, shopId;
  }

  static final class SurveyCampaign {
    String id, type, name;
    final List<Map<String, Object>> questions = new ArrayList<>();
  }

  static final class UserCampaign {
    String id, campaignId, customerId, status = "new";
    Instant postponedUntil;
    List<Object> answers;
  }

  final Map<String, Brand> brands = new LinkedHashMap<>();
  final Map<String, Shop> shops = new LinkedHashMap<>();
  final Map<String, Barber> barbers = new LinkedHashMap<>();
  final Map<String, Service> services = new LinkedHashMap<>();
  final Map<String, Customer> customers = new LinkedHashMap<>();
  final Map<String, Code> codes = new HashMap<>();
  final Map<String, Token> tokens = new HashMap<>();
  final Map<String, Card> cards = new LinkedHashMap<>();
  final Map<String, Map<String, Object>> cardTokens = new HashMap<>();
  final Map<String, Promo> promos = new LinkedHashMap<>();
  final Map<String, GiftCard> giftCards = new HashMap<>();
  final Map<String, Cart> carts = new HashMap<>();
  final Map<String, Appt> appts = new LinkedHashMap<>();
  final Map<String, Sale> sales = new LinkedHashMap<>();
  final Map<String, WaitEntry> waitEntries = new LinkedHashMap<>();
  final Map<String, Map<String, Object>> consents = new HashMap<>();
  final Map<String, Campaign> campaigns = new LinkedHashMap<>();
  final Map<String, SurveyCampaign> surveyCampaigns = new LinkedHashMap<>();
  final Map<String, UserCampaign> userCampaigns = new LinkedHashMap<>();
  final Map<String, Map<String, Object>> deviceTokens = new LinkedHashMap<>();
  /** (customerId + "|" + promoId) for promos a customer has used. */
  final Set<String> promoUses = new HashSet<>();

  private final SecureRandom random = new SecureRandom();
  private long seq = 100;

  synchronized String newId(String prefix) { return prefix + "_" + (++seq) + randomString(4, "abcdefghijkmnpqrstuvwxyz23456789"); }

  String randomString(int length, String alphabet) {
    StringBuilder sb = new StringBuilder(length);
    for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
    return sb.toString();
  }

  String digits(int length) { return randomString(length, "0123456789"); }

  Customer customerByPhone(String phone) {
    if (phone == null) return null;
    for (Customer c : customers.values()) if (phone.equals(c.phone)) return c;
    return null;
  }

  Customer customerByEmail(String email) {
    if (email == null) return null;
    for (Customer c : customers.values()) if (c.email != null && c.email.equalsIgnoreCase(email)) return c;
    return null;
  }

  Promo promoByCode(String code) {
    if (code == null) return null;
    for (Promo p : promos.values()) if (p.code.equalsIgnoreCase(code.trim())) return p;
    return null;
  }

  List<Barber> barbersOf(String shopId) {
    List<Barber> out = new ArrayList<>();
    for (Barber b : barbers.values()) if (b.shopId.equals(shopId)) out.add(b);
    out.sort((a, b) -> Long.compare(a.order, b.order));
    return out;
  }

  List<Service> servicesOf(String shopId) {
    List<Service> out = new ArrayList<>();
    for (Service s : services.values()) if (s.shopId.equals(shopId)) out.add(s);
    out.sort((a, b) -> Integer.compare(a.order, b.order));
    return out;
  }

  // ---------------------------------------------------------------- seed data

  private static final DayOfWeek[] MON_FRI = {DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY};

  /** Two brands, three shops, seven barbers (one behind an access code), services, codes and three customers, one with a day of bookings, one without a last name. */
  static Store seeded(Instant now) {
    Store s = new Store();
    brand(s, "brand-1", "Northside Barbers", "Classic cuts in New York.", "northsidebarbers", "hello@northside.example");
    brand(s, "brand-2", "Lakeview Grooming", "Neighbourhood grooming in Chicago.", "lakeviewgrooming", "hi@lakeview.example");

    Shop soho = shop(s, "shop-1", "brand-1", "Northside Barbers SoHo", "120 Spring St|New York|NY|10012", 40.7245, -73.9990,
        "America/New_York", "+12125550111", 887);
    week(soho, "09:00", "19:00", MON_FRI);
    week(soho, "10:00", "17:00", DayOfWeek.SATURDAY);
    soho.bookingFee = 100;
    soho.waitingListEnabled = true;
    soho.waitingListFee = 500;
    soho.referralId = "ref-shop-1";
    Shop wburg = shop(s, "shop-2", "brand-1", "Northside Barbers Williamsburg", "200 Bedford Ave|Brooklyn|NY|11249", 40.7171,
        -73.9575, "America/New_York", "+17185550122", 887);
    week(wburg, "10:00", "20:00", DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.THURSDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY);
    wburg.allowBookAndReserve = false;
    Shop lake = shop(s, "shop-3", "brand-2", "Lakeview Grooming", "3000 N Broadway|Chicago|IL|60657", 41.9368, -87.6446,
        "America/Chicago", "+13125550133", 1025);
    week(lake, "08:00", "18:00", MON_FRI);
    week(lake, "08:00", "18:00", DayOfWeek.SATURDAY);
    lake.noDefaultTip = true;
    lake.advanceBookDays = 21;

    barber(s, "barber-1", "shop-1", "Marco Rossi", 1, "marco.cuts").indyApp = true;
    Barber jamal = barber(s, "barber-2", "shop-1", "Jamal Carter", 2, null);
    jamal.days = EnumSet.of(DayOfWeek.MONDAY, DayOfWeek.TUESDAY, DayOfWeek.WEDNESDAY, DayOfWeek.FRIDAY, DayOfWeek.SATURDAY);
    jamal.bookNoPay = true;
    barber(s, "barber-3", "shop-1", "Lena Park", 3, "lena.park.barber").passcode = "2468";
    barber(s, "barber-4", "shop-2", "Diego Alvarez", 1, "diego.fades");
    barber(s, "barber-5", "shop-2", "Sam Lee", 2, null).lateTipping = false;
    Barber ava = barber(s, "barber-6", "shop-3", "Ava Novak", 1, null);
    ava.advanceBookDays = 21;
    ava.bookNoPay = true;
    Barber theo = barber(s, "barber-7", "shop-3", "Theo Brooks", 2, null);
    theo.advanceBookDays = 14;
    theo.canCancel = false;

    service(s, "svc-1", "shop-1", "Haircut|Scissor or clipper cut, wash and style.|Hair", 4000, 30);
    service(s, "svc-2", "shop-1", "Beard Trim|Shape-up and line-up of the beard.|Beard", 2000, 15);
    service(s, "svc-3", "shop-1", "Haircut & Beard|Full haircut with a beard trim.|Hair", 5500, 45);
    Service shave = service(s, "svc-4", "shop-1", "Hot Towel Shave|Straight razor shave with hot towels.|Beard", 3500, 30);
    shave.barberIds = Set.of("barber-1", "barber-3");
    shave.overrides.put("barber-1", new long[] {4000, 40});
    service(s, "svc-5", "shop-2", "Haircut|Cut and style.|Hair", 4500, 30);
    service(s, "svc-6", "shop-2", "Kids Cut|For kids under 12.|Hair", 3000, 20);
    service(s, "svc-7", "shop-3", "Haircut|Cut and style.|Hair", 3800, 30);
    service(s, "svc-8", "shop-3", "Skin Fade|Fade down to the skin.|Hair", 4200, 40);
    service(s, "svc-9", "shop-3", "Beard Trim|Beard shape-up.|Beard", 1800, 15).prepaid = true;

    promo(s, "promo-1", "WELCOME10", Promo.PERCENT, 10).newCustomersOnly = true;
    promo(s, "promo-2", "SAVE5", Promo.FIXED, 500).oneTime = true;
    Promo brand20 = promo(s, "promo-3", "NORTHSIDE20", Promo.PERCENT, 20);
    brand20.brandId = "brand-1";
    brand20.endDate = now.plus(Duration.ofDays(90));
    promo(s, "promo-4", "SUMMER50", Promo.PERCENT, 50).endDate = now.minus(Duration.ofDays(30));
    promo(s, "promo-5", "LAKE15", Promo.FIXED, 1500).shopIds = Set.of("shop-3");
    GiftCard gift = new GiftCard();
    gift.code = "GIFT-2500";
    gift.balance = 2500;
    s.giftCards.put(gift.code, gift);

    Campaign campaign = new Campaign();
    campaign.id = "cmp-1";
    campaign.type = "sms";
    campaign.subject = "$5 off your next cut";
    campaign.body = "Book this week at Northside Barbers SoHo and save $5.";
    campaign.promoId = "promo-2";
    campaign.brandId = "brand-1";
    campaign.shopId = "shop-1";
    s.campaigns.put(campaign.id, campaign);
    Campaign brandWide = new Campaign();
    brandWide.id = "cmp-2";
    brandWide.type = "email";
    brandWide.subject = "New season at Northside Barbers";
    brandWide.body = "Book at any of our shops.";
    brandWide.brandId = "brand-1";
    s.campaigns.put(brandWide.id, brandWide);
    SurveyCampaign nps = new SurveyCampaign();
    nps.id = "survey-nps";
    nps.type = "nps";
    nps.name = "Customer NPS";
    nps.questions.add(question("q-nps-1", "How likely are you to recommend us to a friend?", "scale_11", false));
    nps.questions.add(question("q-nps-2", "What could we do better?", "text", false));
    s.surveyCampaigns.put(nps.id, nps);

    Customer alex = new Customer();
    alex.id = "cus_1";
    alex.userId = "usr_1";
    alex.firstName = "Alex";
    alex.lastName = "Demo";
    alex.phone = "+12125550100";
    alex.email = "alex@example.com";
    alex.username = "alexdemo";
    alex.phoneVerified = true;
    alex.emailVerified = true;
    s.customers.put(alex.id, alex);

    // Marco is fully booked on the shop's first open day after tomorrow, so that day offers the waiting list.
    Customer jordan = new Customer();
    jordan.id = "cus_2";
    jordan.userId = "usr_2";
    jordan.firstName = "Jordan";
    jordan.lastName = "Lee";
    jordan.phone = "+12125550102";
    jordan.phoneVerified = true;
    s.customers.put(jordan.id, jordan);
    bookedSolid(s, soho, "barber-1", jordan.id, now);

    // Riley never gave a last name, which a booking needs.
    Customer riley = new Customer();
    riley.id = "cus_3";
    riley.userId = "usr_3";
    riley.firstName = "Riley";
    riley.phone = "+12125550103";
    riley.email = "riley@example.com";
    riley.phoneVerified = true;
    riley.emailVerified = true;
    s.customers.put(riley.id, riley);
    return s;
  }

  /** Haircuts back to back from opening to closing, in one sale paid at the shop. */
  private static void bookedSolid(Store s, Shop shop, String barberId, String customerId, Instant now) {
    java.time.LocalDate day = java.time.LocalDate.ofInstant(now, shop.zone).plusDays(2);
    while (!shop.hours.containsKey(day.getDayOfWeek())) day = day.plusDays(1);
    LocalTime[] hours = shop.hours.get(day.getDayOfWeek());
    Service haircut = s.services.get("svc-1");
    Sale sale = new Sale();
    sale.id = s.newId("sale");
    sale.shopId = shop.id;
    sale.customerId = customerId;
    sale.code = s.randomString(6, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
    sale.platform = "Android";
    sale.bookNoPay = true;
    sale.createdAt = now;
    for (LocalTime t = hours[0]; !t.plusMinutes(haircut.duration).isAfter(hours[1]); t = t.plusMinutes(haircut.duration)) {
      Appt a = new Appt();
      a.id = s.newId("appt");
      a.saleId = sale.id;
      a.shopId = shop.id;
      a.barberId = barberId;
      a.customerId = customerId;
      a.code = sale.code;
      a.platform = sale.platform;
      a.start = day.atTime(t).atZone(shop.zone).toInstant();
      a.createdAt = now;
      a.duration = haircut.duration;
      BookedService b = new BookedService();
      b.serviceId = haircut.id;
      b.name = haircut.name;
      b.desc = haircut.desc;
      b.cost = haircut.cost;
      b.duration = haircut.duration;
      a.services.add(b);
      s.appts.put(a.id, a);
      sale.apptIds.add(a.id);
    }
    s.sales.put(sale.id, sale);
  }

  private static Map<String, Object> question(String id, String text, String type, boolean required) {
    Map<String, Object> q = new LinkedHashMap<>();
    q.put("id", id);
    q.put("question", text);
    q.put("answer", null);
    q.put("type", type);
    q.put("required", required);
    q.put("hints", List.of());
    return q;
  }

  private static void brand(Store s, String id, String name, String desc, String instagram, String email) {
    Brand b = new Brand();
    b.id = id;
    b.name = name;
    b.description = desc;
    b.instagram = instagram;
    b.email = email;
    s.brands.put(id, b);
  }

  /** {@code address} is "street|city|state|zip". */
  private static Shop shop(Store s, String id, String brandId, String name, String address, double lat, double lng,
      String zone, String phone, int taxBps) {
    String[] a = address.split("\\|");
    Shop shop = new Shop();
    shop.id = id;
    shop.brandId = brandId;
    shop.name = name;
    shop.street = a[0];
    shop.city = a[1];
    shop.state = a[2];
    shop.zip = a[3];
    shop.lat = lat;
    shop.lng = lng;
    shop.zone = ZoneId.of(zone);
    shop.phone = phone;
    shop.taxBps = taxBps;
    s.shops.put(id, shop);
    return shop;
  }

  private static void week(Shop shop, String open, String close, DayOfWeek... days) {
    for (DayOfWeek d : days) shop.hours.put(d, new LocalTime[] {LocalTime.parse(open), LocalTime.parse(close)});
  }

  private static Barber barber(Store s, String id, String shopId, String name, long order, String instagram) {
    Barber b = new Barber();
    b.id = id;
    b.shopId = shopId;
    b.firstName = name.substring(0, name.indexOf(' '));
    b.lastName = name.substring(name.indexOf(' ') + 1);
    b.order = order;
    b.instagram = instagram;
    s.barbers.put(id, b);
    return b;
  }

  /** {@code text} is "name|description|category"; services are listed in the order they are added. */
  private static Service service(Store s, String id, String shopId, String text, long cost, int duration) {
    String[] t = text.split("\\|");
    Service v = new Service();
    v.id = id;
    v.shopId = shopId;
    v.name = t[0];
    v.desc = t[1];
    v.category = t[2];
    v.cost = cost;
    v.duration = duration;
    v.order = s.servicesOf(shopId).size() + 1;
    s.services.put(id, v);
    return v;
  }

  private static Promo promo(Store s, String id, String code, int kind, long value) {
    Promo p = new Promo();
    p.id = id;
    p.code = code;
    p.kind = kind;
    p.value = value;
    s.promos.put(id, p);
    return p;
  }
}
