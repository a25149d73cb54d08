// Stand-in for the app's backend server, written from the app's Retrofit interfaces: sign-in, tokens, customers, cards, consent, surveys, device tokens.
package backend;

import static backend.BackendServer.asMap;
import static backend.BackendServer.child;
import static backend.BackendServer.error;
import static backend.BackendServer.flag;
import static backend.BackendServer.list;
import static backend.BackendServer.obj;
import static backend.BackendServer.required;
import static backend.BackendServer.str;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SignInV3Api, TokenRefreshApi, CustomersV3Api, ConsentV3Api, SurveysApi, DeviceTokenApi and the
 * payment vault's PayfacApi. One-time codes are six digits, live ten minutes and allow five tries;
 * they are "sent" by keeping them for {@link BackendServer#lastCodeFor(String)}.
 */
final class Accounts {
  /**
   * Counted from each sendCode call, so asking again gives a new code with a new expiry.
   */
  private static final Duration CODE_LIFETIME = Duration.ofMinutes(10);
  private static final int CODE_TRIES = 5;
  private final BackendServer server;
  private final Store store;

  Accounts(BackendServer server) {
    this.server = server;
    this.store = server.store;
  }

  /**
   * Ties each method and path pattern to a handler; the '*' segments come back in order as r.p(0),
   * r.p(1). A handler answers with the value it returns or fails by throwing what error(status,
   * code, message) builds.
   */
  void register() {
    server.on("POST", "v1/auth-code", this::requestCode);
    server.on("POST", "v1/code-login", this::codeLogin);
    server.on("POST", "v1/signup", this::signUp);
    server.on("POST", "v1/google-signup/*", this::googleSignUp);
    server.on("GET", "v1/logout", this::logout);
    server.on("POST", "v1/refresh-token", this::refresh);
    server.on("GET", "v1/customer", r -> server.views.customer(r.auth()));
    server.on("POST", "v1/customer/verify-phone", r -> verifyChange(r, "phone"));
    server.on("POST", "v1/customer/verify-email", r -> verifyChange(r, "email"));
    server.on("GET", "v1/customer/*", r -> server.views.customer(r.owner(r.p(0))));
    server.on("PUT", "v1/customer/*", this::updateCustomer);
    server.on("POST", "v1/customer/*/change-phone", r -> requestChange(r, "phone"));
    server.on("POST", "v1/customer/*/change-email", r -> requestChange(r, "email"));
    server.on("POST", "v1/customer/*/photo", this::uploadPhoto);
    server.on("DELETE", "v1/customer/*/photo/*", this::deletePhoto);
    server.on("GET", "v1/customer/*/notifications", this::notifications);
    server.on("PUT", "v1/notifications/*/dismiss", this::dismiss);
    server.on("GET", "v1/customer/*/payment-card", this::cards);
    server.on("POST", "v1/customer/*/payment-card", this::addCard);
    server.on("PUT", "v1/customer/*/payment-card/*", this::updateCard);
    server.on("DELETE", "v1/customer/*/payment-card/*", this::deleteCard);
    server.on("GET", "v1/customer/*/shop/*/notifications-consent", r -> consentJson(r.owner(r.p(0)), shop(r.p(1))));
    server.on("PUT", "v1/customer/*/shop/*/notifications-consent", this::updateConsent);
    server.on("POST", "v1/shop/*/notifications-consent", this::createConsent);
    server.on("GET", "v1/surveys/campaign/customernps", r -> survey(r, "nps"));
    server.on("GET", "v1/surveys/campaigns", r -> survey(r, r.q("type") == null ? "nps" : r.q("type")));
    server.on("POST", "v1/surveys/responses", this::surveyResponse);
    server.on("PATCH", "v1/surveys/usercampaign/*", this::surveyStatus);
    server.on("POST", "v1/user/device-token", this::deviceToken);
    server.on("GET", "v1/user", r -> obj("customer", server.views.customer(r.auth())));
    server.on("DELETE", "v1/user", r -> closeAccount(r, true));
    server.on("POST", "v1/user/deactivate", r -> closeAccount(r, false));
    server.on("POST", "v1/tokens", this::vaultToken);
  }

  private Store.Shop shop(String id) {
    Store.Shop s = store.shops.get(id);
    if (s == null) throw error(404, "shop_not_found", "Shop not found");
    return s;
  }

  // ---------------------------------------------------------------- customers found or made

  /** E.164 form of a phone number ("(212) 555-0100" becomes "+12125550100"), or null when it is not one. */
  static String normalizePhone(String raw) {
    if (raw == null) return null;
    // Every non-digit is dropped first, so the length checks count digits only; the raw text is
    // still used for the leading '+' and the character test.
    String digits = raw.replaceAll("\\D", "");
    // A leading '+' means the country code is already there, so 7 to 15 digits are kept as they
    // are: "+44 20 7946 0958" gives "+442079460958".
    if (raw.trim().startsWith("+")) return digits.length() >= 7 && digits.length() <= 15 ? "+" + digits : null;
    // Ten digits without '+' get country code 1 in front: "212-555-0100" gives "+12125550100", and
    // "1 212 555 0100" reaches the same result on the next line.
    if (digits.length() == 10) return "+1" + digits;
    if (digits.length() == 11 && digits.startsWith("1")) return "+" + digits;
    // Any other 7 to 15 digits pass only when the text held nothing but digits, spaces,
    // parentheses, dots and dashes, so "ext 5550100" gives null.
    return digits.length() >= 7 && digits.length() <= 15 && raw.matches("[\\d\\s().-]+") ? "+" + digits : null;
  }

  static boolean isEmail(String v) {
    return v != null && v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
  }

  /** The customer named by any of the values, taken as an id, an email address or a phone number. */
  private Store.Customer resolve(String... values) {
    // Values are tried in argument order and the first hit wins, so resolve(customerId, given)
    // prefers the id; each value is tried as an id, then as an email if shaped like one, then as a
    // phone.
    for (String v : values) {
      if (v == null || v.isBlank()) continue;
      Store.Customer c = store.customers.get(v.trim());
      if (c == null && isEmail(v.trim())) c = store.customerByEmail(v.trim());
      // The phone is normalized before the lookup, and this class stores phones in that form, so
      // "(212) 555-0100" finds "+12125550100".
      if (c == null) c = store.customerByPhone(normalizePhone(v));
      if (c != null) return c;
    }
    return null;
  }

  /**
   * Puts an empty customer with new 'cus' and 'usr' ids into the store at once; the caller fills
   * in its fields, and surveyUser accepts either id.
   */
  static Store.Customer newCustomer(Store store) {
    Store.Customer c = new Store.Customer();
    c.id = store.newId("cus");
    c.userId = store.newId("usr");
    store.customers.put(c.id, c);
    return c;
  }

  /** The customer with this phone or email, filled in with what is new, or a new customer. */
  static Store.Customer findOrCreate(BackendServer server, String first, String last, String phone, String email) {
    Store store = server.store;
    String e164 = normalizePhone(phone);
    // A phone that is given but cannot be normalized is a 400 rather than being dropped; the next
    // line does the same for a malformed email.
    if (phone != null && !phone.isBlank() && e164 == null) throw error(400, "invalid_phone", "This phone number is not valid");
    if (email != null && !email.isBlank() && !isEmail(email.trim())) throw error(400, "invalid_email", "This email address is not valid");
    // At least one usable contact is needed: a blank phone with no email fails here.
    if (e164 == null && (email == null || email.isBlank())) throw error(400, "validation_error", "A phone number or an email address is needed");
    // The phone decides first: the email is looked up only when no customer has the phone, so A's
    // phone with B's email gives A.
    Store.Customer c = store.customerByPhone(e164);
    if (c == null && email != null && !email.isBlank()) c = store.customerByEmail(email.trim());
    if (c == null) c = newCustomer(store);
    // Only empty fields are filled, so an existing customer's names, phone and email are never
    // replaced here.
    if (c.firstName == null && first != null && !first.isBlank()) c.firstName = first.trim();
    if (c.lastName == null && last != null && !last.isBlank()) c.lastName = last.trim();
    // These lookups keep a phone or email owned by someone else off this customer: with A's phone
    // and B's email, an A without email stays without one.
    if (c.phone == null && e164 != null && store.customerByPhone(e164) == null) c.phone = e164;
    if (c.email == null && email != null && !email.isBlank() && store.customerByEmail(email.trim()) == null) c.email = email.trim().toLowerCase(Locale.ROOT);
    return c;
  }

  /**
   * Makes a 40-character token from the 62 letters and digits, tied to the customer and valid
   * until now plus server.tokenLifetime; refresh and logout find it by value in store.tokens.
   */
  private String issueToken(Store.Customer c) {
    Store.Token t = new Store.Token();
    t.value = store.randomString(40, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789");
    t.customerId = c.id;
    t.expires = server.now().plus(server.tokenLifetime);
    store.tokens.put(t.value, t);
    return t.value;
  }

  /**
   * The reply shared by code login, sign-up and Google sign-up; each call issues a new token and
   * leaves earlier ones as they are. disabledAt is sent as ISO-8601 text or null.
   */
  private Map<String, Object> signedIn(Store.Customer c) {
    return obj("token", issueToken(c),
        "user", obj("disabledAt", c.disabledAt == null ? null : c.disabledAt.toString(), "customer", server.views.customer(c)));
  }

  // ---------------------------------------------------------------- one-time codes and sign-in

  private void sendCode(Store.Customer c, String channel, String recipient) {
    Store.Code code = new Store.Code();
    code.customerId = c.id;
    code.channel = channel;
    code.recipient = recipient;
    code.code = store.digits(6);
    code.expires = server.now().plus(CODE_LIFETIME);
    // Codes are keyed "customerId|channel", so a new request replaces the previous code and its
    // tries, while the phone, email, change-phone and change-email channels stay apart.
    store.codes.put(c.id + "|" + channel, code);
    server.sendCode(recipient, code.code);
  }

  /** Checks a code for the customer and channel; a used code is gone. */
  private Store.Code takeCode(Store.Customer c, String channel, String value) {
    // Reads the key sendCode wrote, so a code sent for another channel is not found here.
    Store.Code code = store.codes.get(c.id + "|" + channel);
    if (code == null) throw error(400, "code_not_requested", "Request a new code first");
    // An expired code is removed, so the next try reports code_not_requested instead.
    if (code.expires.isBefore(server.now())) {
      store.codes.remove(c.id + "|" + channel);
      throw error(400, "code_expired", "This code has expired. Request a new one");
    }
    // The limit is checked before the value, so after five wrong tries even the right code is
    // refused until a new one is sent.
    if (code.attempts >= CODE_TRIES) throw error(400, "too_many_attempts", "Too many tries. Request a new code");
    // Only wrong answers raise the count; the value is trimmed, so " 123456 " matches "123456".
    if (value == null || !code.code.equals(value.trim())) {
      code.attempts++;
      throw error(400, "invalid_code", "This code is not correct");
    }
    store.codes.remove(c.id + "|" + channel);
    return code;
  }

  /**
   * One endpoint for three bodies: {username}, {customerId, phone} and {customerId, email}. A phone
   * or email that belongs to no one yet makes a new customer, who is signed up by the code.
   */
  private Object requestCode(BackendServer.Req r) {
    Map<String, Object> body = r.body();
    String username = str(body, "username");
    // Username form: the code goes to the phone when the account has one, otherwise to the email.
    if (username != null) {
      Store.Customer c = null;
      // Usernames match regardless of case; if several customers matched, the last one seen would
      // win.
      for (Store.Customer x : store.customers.values()) if (username.trim().equalsIgnoreCase(x.username)) c = x;
      if (c == null) c = resolve(username);
      if (c == null) throw error(404, "customer_not_found", "No account has this username");
      if (c.phone != null) sendCode(c, "phone", c.phone);
      else if (c.email != null) sendCode(c, "email", c.email);
      else throw error(400, "no_contact", "This account has no phone or email to send a code to");
      // Only the last four digits of the phone go back ("+12125550100" gives "0100"), while the
      // email is returned whole.
      return obj("customerId", c.id, "phone", c.phone == null ? null : c.phone.substring(c.phone.length() - 4), "email", c.email);
    }
    String customerId = str(body, "customerId");
    // The keys choose the channel: an "email" key, even with a null value, means email, and
    // anything else means phone.
    boolean byEmail = body.containsKey("email");
    String given = str(body, byEmail ? "email" : "phone");
    String recipient = null;
    // The recipient is the first of the given value and customerId that reads as a valid address
    // for the channel, normalized, so a customerId like "+12125550100" can serve as the phone.
    for (String v : new String[] {given, customerId}) {
      if (recipient == null && v != null) recipient = byEmail ? (isEmail(v.trim()) ? v.trim().toLowerCase(Locale.ROOT) : null) : normalizePhone(v);
    }
    Store.Customer c = resolve(customerId, given);
    if (c == null) {
      // An unknown customer can only be created from a valid recipient, so without one this is a
      // 400.
      if (recipient == null) throw error(400, byEmail ? "invalid_email" : "invalid_phone", byEmail ? "Enter a valid email address" : "Enter a valid phone number");
      c = byEmail ? findOrCreate(server, null, null, null, recipient) : findOrCreate(server, null, null, recipient, null);
    }
    String onFile = byEmail ? c.email : c.phone;
    if (recipient == null) recipient = onFile;
    if (recipient == null) throw error(400, "no_contact", byEmail ? "This account has no email address" : "This account has no phone number");
    // A value that differs from the one on file is refused, so the code reaches only the
    // customer's own contact; with nothing on file the new value is accepted and codeLogin later
    // stores it.
    if (onFile != null && !onFile.equalsIgnoreCase(recipient)) {
      throw error(400, byEmail ? "email_mismatch" : "phone_mismatch", "This does not match the account");
    }
    sendCode(c, byEmail ? "email" : "phone", recipient);
    return byEmail ? obj("customerId", c.id, "email", recipient) : obj("customerId", c.id, "phone", recipient);
  }

  private Object codeLogin(BackendServer.Req r) {
    Map<String, Object> body = r.body();
    // The field that carries the code names the channel: phoneVerificationToken means phone, its
    // absence email.
    boolean byPhone = str(body, "phoneVerificationToken") != null;
    Store.Customer c = resolve(str(body, "customerId"));
    if (c == null) throw error(404, "customer_not_found", "Customer not found");
    Store.Code code = takeCode(c, byPhone ? "phone" : "email", str(body, byPhone ? "phoneVerificationToken" : "emailVerificationToken"));
    if (byPhone) {
      // A correct code proves the recipient, so it becomes the customer's phone or email and is
      // marked verified.
      c.phone = code.recipient;
      c.phoneVerified = true;
    } else {
      c.email = code.recipient;
      c.emailVerified = true;
    }
    // Profile fields in the same body come after verification, so a different phone or email sent
    // with them is stored unverified.
    applyProfile(c, body);
    // The app asks for what an incomplete profile lacks, then signs in again with the same code and it.
    if (c.firstName == null || c.lastName == null || c.phone == null || c.email == null) store.codes.put(c.id + "|" + code.channel, code);
    return signedIn(c);
  }

  /** Names, phone and email sent along with a sign-in or an update; a changed phone or email is not verified. */
  private void applyProfile(Store.Customer c, Map<String, Object> body) {
    String first = str(body, "firstName");
    String last = str(body, "lastName");
    // Blank names are skipped rather than clearing a name; updateCustomer rejects them before it
    // calls in.
    if (first != null && !first.isBlank()) c.firstName = first.trim();
    if (last != null && !last.isBlank()) c.lastName = last.trim();
    String phone = str(body, "phone");
    if (phone != null && !phone.isBlank()) {
      String e164 = normalizePhone(phone);
      if (e164 == null) throw error(400, "invalid_phone", "This phone number is not valid");
      Store.Customer other = store.customerByPhone(e164);
      if (other != null && other != c) throw error(400, "phone_taken", "This phone number belongs to another account");
      // Verification survives only an unchanged normalized number: sending "(212) 555-0100" for
      // "+12125550100" keeps it.
      if (!e164.equals(c.phone)) c.phoneVerified = false;
      c.phone = e164;
    }
    String email = str(body, "email");
    if (email != null && !email.isBlank()) {
      if (!isEmail(email.trim())) throw error(400, "invalid_email", "This email address is not valid");
      Store.Customer other = store.customerByEmail(email.trim());
      if (other != null && other != c) throw error(400, "email_taken", "This email address belongs to another account");
      if (!email.trim().equalsIgnoreCase(c.email)) c.emailVerified = false;
      c.email = email.trim().toLowerCase(Locale.ROOT);
    }
  }

  private Object signUp(BackendServer.Req r) {
    Map<String, Object> body = r.body();
    Map<String, Object> user = child(body, "user");
    // Problems are collected per field in insertion order so every one comes back in a single 400.
    Map<String, String> problems = new LinkedHashMap<>();
    String username = str(user, "username");
    String password = str(user, "password");
    // Normalized before the checks, so a malformed phone and a missing one both get "Enter a valid
    // phone number".
    String phone = normalizePhone(str(body, "phone"));
    String email = str(body, "email");
    if (username == null || username.isBlank()) problems.put("username", "Enter a username");
    else for (Store.Customer x : store.customers.values()) if (username.trim().equalsIgnoreCase(x.username)) problems.put("username", "This username is taken");
    if (password == null || password.length() < 8) problems.put("password", "Use at least 8 characters");
    if (str(body, "firstName") == null || str(body, "firstName").isBlank()) problems.put("firstName", "Enter your first name");
    if (str(body, "lastName") == null || str(body, "lastName").isBlank()) problems.put("lastName", "Enter your last name");
    if (phone == null) problems.put("phone", "Enter a valid phone number");
    else if (store.customerByPhone(phone) != null) problems.put("phone", "This phone number belongs to another account");
    // isEmail(null) is false, so a missing email stops here before the else branch could call trim
    // on it.
    if (!isEmail(email)) problems.put("email", "Enter a valid email address");
    else if (store.customerByEmail(email.trim()) != null) problems.put("email", "This email address belongs to another account");
    if (!problems.isEmpty()) {
      List<Object> keyed = new ArrayList<>();
      for (Map.Entry<String, String> e : problems.entrySet()) keyed.add(obj("key", e.getKey(), "message", e.getValue()));
      // The 400's message is the JSON text of the list of key and message objects, such as one
      // entry with key "password" and message "Use at least 8 characters".
      throw error(400, "validation_error", new String(BackendServer.writeJson(keyed), StandardCharsets.UTF_8));
    }
    Store.Customer c = newCustomer(store);
    c.username = username.trim();
    c.passwordHash = hash(password);
    c.firstName = str(body, "firstName").trim();
    c.lastName = str(body, "lastName").trim();
    c.phone = phone;
    c.email = email.trim().toLowerCase(Locale.ROOT);
    return signedIn(c);
  }

  /** A salted SHA-256 of the password, "salt:digest" in hex. */
  private String hash(String password) {
    try {
      // A new salt per call makes the same password hash differently each time; 16 salt
      // characters, a colon and 64 hex digits of the 32-byte digest give 81 characters.
      String salt = store.randomString(16, "0123456789abcdef");
      byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8));
      return salt + ":" + HexFormat.of().formatHex(digest);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Reads the email and names from the Google ID token's payload (the middle part of the JWT; the
   * signature cannot be checked here); a bare email address is taken as it is.
   */
  private Object googleSignUp(BackendServer.Req r) {
    // The ID token comes from the identity_token query; the path's '*' segment is not read.
    String idToken = r.q("identity_token");
    if (idToken == null || idToken.isBlank()) throw error(401, "invalid_google_token", "The Google sign-in was not valid");
    Map<String, Object> claims = new LinkedHashMap<>();
    // A JWT has three dot-separated parts, and only the base64url payload in the middle is decoded
    // into claims.
    String[] parts = idToken.split("\\.");
    if (parts.length == 3) {
      try {
        claims = asMap(BackendServer.readJson(Base64.getUrlDecoder().decode(parts[1])));
      } catch (RuntimeException e) {
        throw error(401, "invalid_google_token", "The Google sign-in was not valid");
      }
    } else if (isEmail(idToken.trim())) {
      claims.put("email", idToken.trim());
    }
    String email = str(claims, "email");
    if (!isEmail(email)) throw error(401, "invalid_google_token", "The Google sign-in carries no email address");
    // Matched by email alone, as no phone is passed; given_name and family_name fill only empty
    // names.
    Store.Customer c = findOrCreate(server, str(claims, "given_name"), str(claims, "family_name"), null, email);
    c.emailVerified = true;
    return signedIn(c);
  }

  /** Deletes the signed-in customer (for good) or disables them; either way the session ends. */
  private Object closeAccount(BackendServer.Req r, boolean delete) {
    Store.Customer c = r.auth();
    if (delete) store.customers.remove(c.id);
    else c.disabledAt = server.now();
    // Only the token of this call is revoked; other tokens the customer holds stay as they are.
    store.tokens.get(r.bearer()).revoked = true;
    return obj();
  }

  private Object logout(BackendServer.Req r) {
    // Its result is unused; the call is there so the request is authenticated before its token is
    // revoked.
    r.auth();
    store.tokens.get(r.bearer()).revoked = true;
    return obj();
  }

  /** Swaps a known token, expired for up to the refresh window, for a new one; the old one stops working. */
  private Object refresh(BackendServer.Req r) {
    String value = r.bearer();
    Store.Token old = value == null ? null : store.tokens.get(value);
    // Refused when unknown, revoked, or expired for longer than server.refreshWindow: with a
    // one-day window, a token that expired twelve hours ago is still swapped.
    if (old == null || old.revoked || old.expires.plus(server.refreshWindow).isBefore(server.now())) {
      throw error(401, "invalid_token", "Please sign in again");
    }
    Store.Customer c = store.customers.get(old.customerId);
    // The old token is revoked before the new one is issued, so each token can be refreshed once.
    old.revoked = true;
    return obj("token", issueToken(c));
  }

  // ---------------------------------------------------------------- the customer's own data

  private Object updateCustomer(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    Map<String, Object> body = r.body();
    // An explicit blank first or last name is a 400 here, while a missing or null key leaves the
    // name unchanged.
    for (String key : new String[] {"firstName", "lastName"}) {
      if (body.containsKey(key) && body.get(key) != null && str(body, key).isBlank()) throw error(400, "validation_error", "'" + key + "' cannot be empty");
    }
    applyProfile(c, body);
    Map<String, Object> settings = child(body, "notifications");
    if (settings != null) c.notificationSettings.putAll(settings);
    return server.views.customer(c);
  }

  private Object requestChange(BackendServer.Req r, String channel) {
    Store.Customer c = r.owner(r.p(0));
    String value = required(r.body(), channel);
    if (channel.equals("phone")) {
      String e164 = normalizePhone(value);
      if (e164 == null) throw error(400, "invalid_phone", "This phone number is not valid");
      Store.Customer other = store.customerByPhone(e164);
      if (other != null && other != c) throw error(400, "phone_taken", "This phone number belongs to another account");
      // The new number waits in pendingPhone; the phone itself changes only when verifyChange
      // takes the code.
      c.pendingPhone = e164;
      sendCode(c, "change-phone", e164);
    } else {
      if (!isEmail(value)) throw error(400, "invalid_email", "This email address is not valid");
      Store.Customer other = store.customerByEmail(value);
      if (other != null && other != c) throw error(400, "email_taken", "This email address belongs to another account");
      c.pendingEmail = value.toLowerCase(Locale.ROOT);
      // Sent under "change-email", so the code cannot be used for a sign-in, which looks under
      // "email".
      sendCode(c, "change-email", c.pendingEmail);
    }
    return server.views.customer(c);
  }

  /** The body carries the customer id and the code ("code", or "verificationCode"/"token"). */
  private Object verifyChange(BackendServer.Req r, String channel) {
    Map<String, Object> body = r.body();
    String customerId = str(body, "customerId");
    // Without customerId the token's customer is used; with one, it goes through r.owner.
    Store.Customer c = customerId == null ? r.auth() : r.owner(customerId);
    String value = str(body, "code");
    if (value == null) value = str(body, "verificationCode");
    if (value == null) value = str(body, "token");
    Store.Code code = takeCode(c, "change-" + channel, value);
    if (channel.equals("phone")) {
      // The phone comes from the code's recipient, which matches pendingPhone at sending time; a
      // later request with another number replaces both the code and pendingPhone.
      c.phone = code.recipient;
      c.phoneVerified = true;
      c.pendingPhone = null;
    } else {
      c.email = code.recipient;
      c.emailVerified = true;
      c.pendingEmail = null;
    }
    return server.views.customer(c);
  }

  /** Takes the first part of a multipart/form-data body as the new photo. */
  private Object uploadPhoto(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    String type = r.headers.getFirst("Content-Type");
    // The boundary comes from the Content-Type header; without "boundary=" the body cannot be
    // split into parts.
    int at = type == null ? -1 : type.indexOf("boundary=");
    if (at < 0) throw error(400, "bad_request", "A multipart image is expected");
    // Skips the 9 characters of "boundary=", strips quotes and later parameters, and adds "--":
    // boundary=abc gives the delimiter "--abc".
    byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
    byte[] raw = r.raw;
    int start = indexOf(raw, boundary, 0);
    // The part's headers end at the first blank line after the opening delimiter, and its data
    // ends at the CRLF before the next delimiter.
    int headersEnd = start < 0 ? -1 : indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
    int end = headersEnd < 0 ? -1 : indexOf(raw, ("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1), headersEnd);
    // headersEnd + 4 skips the blank line, so end - headersEnd - 4 is the image length and zero
    // bytes count as missing; a -1 from any search also lands here.
    if (end < 0 || end - headersEnd - 4 <= 0) throw error(400, "bad_request", "The image is missing");
    String partHeaders = new String(raw, start, headersEnd - start, StandardCharsets.ISO_8859_1);
    Store.Photo p = new Store.Photo();
    p.id = store.newId("photo");
    p.data = java.util.Arrays.copyOfRange(raw, headersEnd + 4, end);
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(partHeaders);
    p.contentType = m.find() ? m.group(1).trim() : "image/jpeg";
    p.createdAt = server.now();
    // Newest first: the photo goes to the front, which is why the view's first photo is the reply.
    c.photos.add(0, p);
    return ((List<?>) server.views.customer(c).get("photos")).get(0);
  }

  /**
   * Plain byte search: the first index at or after from where pattern matches in full, or -1, also
   * when pattern is longer than what is left.
   */
  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
      return i;
    }
    return -1;
  }

  private Object deletePhoto(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    // removeIf reports whether anything matched, which turns an unknown photo id into a 404.
    if (!c.photos.removeIf(p -> p.id.equals(r.p(1)))) throw error(404, "photo_not_found", "Photo not found");
    return obj();
  }

  /** Finished appointments not yet rated or dismissed become "appointmentReview" notifications. */
  private Object notifications(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    // notificationType is read first and type second; a type other than appointmentReview gives an
    // empty list, no type gives all.
    String type = r.q("notificationType") != null ? r.q("notificationType") : r.q("type");
    List<Object> out = new ArrayList<>();
    if (type != null && !type.equals("appointmentReview")) return out;
    for (Store.Appt a : store.appts.values()) {
      if (!c.id.equals(a.customerId) || a.status == Store.Appt.CANCELLED || a.rating != null || a.reviewDismissed) continue;
      // One still running or ahead is skipped; one that ends exactly now counts as finished.
      if (a.end().isAfter(server.now())) continue;
      out.add(obj("id", "ntf-" + a.id, "type", "appointmentReview", "resourceType", "appointment", "resourceId", a.id));
    }
    return out;
  }

  private Object dismiss(BackendServer.Req r) {
    Store.Customer c = r.auth();
    String id = r.p(0);
    // substring(4) drops "ntf-", so "ntf-a1" names appointment "a1"; any other id is not found.
    Store.Appt a = id.startsWith("ntf-") ? store.appts.get(id.substring(4)) : null;
    if (a == null || !c.id.equals(a.customerId)) throw error(404, "notification_not_found", "Notification not found");
    a.reviewDismissed = true;
    return obj();
  }

  // ---------------------------------------------------------------- payment cards

  private List<Store.Card> cardsOf(String customerId) {
    List<Store.Card> out = new ArrayList<>();
    for (Store.Card c : store.cards.values()) if (c.customerId.equals(customerId)) out.add(c);
    return out;
  }

  private Object cards(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    List<Object> out = new ArrayList<>();
    for (Store.Card card : cardsOf(c.id)) if (card.isDefault) out.add(server.views.card(card));
    for (Store.Card card : cardsOf(c.id)) if (!card.isDefault) out.add(server.views.card(card));
    return out;
  }

  private Object addCard(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    // cardFromToken gives the card stored for a vault token, or data built from another provider's
    // token.
    Map<String, Object> data = cardFromToken(store, required(r.body(), "token"));
    Store.Card card = null;
    for (Store.Card x : cardsOf(c.id)) {
      // A card with the same last four digits, brand and expiry year is reused rather than added
      // again; the month is not compared.
      if (x.last4.equals(data.get("last4")) && x.brand.equals(data.get("brand")) && x.expYear == (int) data.get("expYear")) card = x;
    }
    if (card == null) {
      card = new Store.Card();
      card.id = store.newId("card");
      card.customerId = c.id;
      card.brand = (String) data.get("brand");
      card.last4 = (String) data.get("last4");
      card.expMonth = (int) data.get("expMonth");
      card.expYear = (int) data.get("expYear");
      store.cards.put(card.id, card);
    }
    // A customer's only card becomes default on its own; later cards only when isDefault is true.
    if (flag(r.body(), "isDefault", false) || cardsOf(c.id).size() == 1) makeDefault(card);
    return server.views.card(card);
  }

  private void makeDefault(Store.Card card) {
    // Sets the flag on this card and clears it on each other card of the customer, so exactly one
    // is default.
    for (Store.Card x : cardsOf(card.customerId)) x.isDefault = x == card;
  }

  private Store.Card card(Store.Customer c, String cardId) {
    Store.Card card = store.cards.get(cardId);
    if (card == null || !card.customerId.equals(c.id)) throw error(404, "card_not_found", "Payment card not found");
    return card;
  }

  private Object updateCard(BackendServer.Req r) {
    Store.Card card = card(r.owner(r.p(0)), r.p(1));
    if (flag(r.body(), "isDefault", false)) makeDefault(card);
    return server.views.card(card);
  }

  private Object deleteCard(BackendServer.Req r) {
    Store.Customer c = r.owner(r.p(0));
    Store.Card card = card(c, r.p(1));
    store.cards.remove(card.id);
    List<Store.Card> left = cardsOf(c.id);
    // When the default card goes, the first remaining card in store order takes over; with none
    // left there is no default.
    if (card.isDefault && !left.isEmpty()) makeDefault(left.get(0));
    return obj();
  }

  /** The payment vault's tokenizing call: checks the card number (Luhn) and expiry, keeps the card behind a token. */
  private Object vaultToken(BackendServer.Req r) {
    Map<String, Object> data = child(r.body(), "data");
    String cvc = required(data, "cvc");
    if (!cvc.matches("\\d{3,4}")) throw error(400, "invalid_cvc", "The security code is not valid");
    String token = tokenizeCard(server, required(data, "number"), required(data, "expMonth"), required(data, "expYear"));
    return obj("type", "card", "token", token);
  }

  static String tokenizeCard(BackendServer server, String number, String expMonth, String expYear) {
    // Spaces and dashes are dropped, so "4242 4242 4242 4242" gives 16 digits; any other character
    // then fails the 12 to 19 digit check.
    String digits = number.replaceAll("[\\s-]", "");
    if (!digits.matches("\\d{12,19}") || !luhn(digits)) throw error(400, "invalid_card_number", "The card number is not valid");
    int month;
    int year;
    try {
      month = Integer.parseInt(expMonth.trim());
      year = Integer.parseInt(expYear.trim());
    } catch (NumberFormatException e) {
      throw error(400, "invalid_expiry", "The expiry date is not valid");
    }
    // A year below 100 gets 2000 added, so two-digit years count as this century's.
    if (year < 100) year += 2000;
    // Today is taken in UTC from server.now(), so expiry follows the server's clock.
    LocalDate today = LocalDate.ofInstant(server.now(), java.time.ZoneOffset.UTC);
    // A card stays valid through its expiry month: one ending in month 5 of this year passes in
    // month 5 and fails from month 6.
    if (month < 1 || month > 12 || year < today.getYear() || (year == today.getYear() && month < today.getMonthValue())) {
      throw error(400, "invalid_expiry", "The card has expired");
    }
    String token = "pf_tok_" + server.store.randomString(24, "abcdefghijklmnopqrstuvwxyz0123456789");
    // Only the brand, last four digits and expiry are kept under the token, never the full number
    // or CVC.
    server.store.cardTokens.put(token, obj("brand", brandOf(digits), "last4", digits.substring(digits.length() - 4),
        "expMonth", month, "expYear", year));
    return token;
  }

  /**
   * Walks from the rightmost digit, doubling every second one and taking 9 off results above 9;
   * the total must end in 0. For "4242424242424242" it is 8 × 2 + 8 × 8 = 80.
   */
  private static boolean luhn(String digits) {
    int sum = 0;
    for (int i = 0; i < digits.length(); i++) {
      int d = digits.charAt(digits.length() - 1 - i) - '0';
      if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
      sum += d;
    }
    return sum % 10 == 0;
  }

  /** The brand as the enum name the app's brand adapter matches. */
  private static String brandOf(String digits) {
    // The first matching prefix wins: 4 is VISA, 51 to 55 or 22 to 27 MASTER_CARD, 34 or 37 AMEX,
    // and a number that matches none is UNKNOWN.
    if (digits.startsWith("4")) return "VISA";
    if (digits.matches("^(5[1-5]|2[2-7]).*")) return "MASTER_CARD";
    if (digits.matches("^3[47].*")) return "AMEX";
    if (digits.matches("^(6011|65|64[4-9]).*")) return "DISCOVER";
    if (digits.startsWith("35")) return "JCB";
    if (digits.startsWith("62")) return "UNION_PAY";
    if (digits.matches("^3(0[0-5]|[689]).*")) return "DINERS_CLUB";
    return "UNKNOWN";
  }

  /**
   * The card behind a token: a vault token gives the card it was made from; another provider's
   * token (no card data reaches this server) gives its brand word, its last four digits if it has
   * them ("4242" if not) and an expiry three years on.
   */
  static Map<String, Object> cardFromToken(Store store, String token) {
    Map<String, Object> known = store.cardTokens.get(token);
    if (known != null) return known;
    // A token in the vault's form that was never issued is refused rather than read from its text.
    if (token.startsWith("pf_tok_")) throw error(400, "invalid_card_token", "This card token is not valid");
    String lower = token.toLowerCase(Locale.ROOT);
    String brand = "UNKNOWN";
    String[][] words = {{"visa", "VISA"}, {"master", "MASTER_CARD"}, {"amex", "AMEX"}, {"discover", "DISCOVER"},
        {"jcb", "JCB"}, {"unionpay", "UNION_PAY"}, {"diners", "DINERS_CLUB"}};
    // Later words in the list overwrite earlier matches, so a token holding both "visa" and "amex"
    // reads as AMEX.
    for (String[] w : words) if (lower.contains(w[0])) brand = w[1];
    String digits = token.replaceAll("\\D", "");
    // "card_visa_1234" gives VISA, "1234", month 12 and a year three on; that year comes from the
    // system clock, not server.now().
    return obj("brand", brand, "last4", digits.length() >= 4 ? digits.substring(digits.length() - 4) : "4242",
        "expMonth", 12, "expYear", LocalDate.now().getYear() + 3);
  }

  // ---------------------------------------------------------------- consent

  /** The prompt shows a channel the customer has and has not answered yet for this shop. */
  private Map<String, Object> consentJson(Store.Customer c, Store.Shop shop) {
    // Answers are kept under "customerId|shopId"; with none yet, each channel the customer has is
    // offered, and a recorded answer hides its channel whether true or false.
    Map<String, Object> answers = store.consents.getOrDefault(c.id + "|" + shop.id, Map.of());
    return obj("showPrompt", obj("promotional", obj("email", c.email != null && !answers.containsKey("email"),
        "phone", c.phone != null && !answers.containsKey("phone"))), "customerId", c.id);
  }

  private Object createConsent(BackendServer.Req r) {
    Store.Shop shop = shop(r.p(0));
    Map<String, Object> body = r.body();
    String phone = str(body, "phone");
    String email = str(body, "email");
    // A signed-in caller comes first; otherwise the phone, then the email, may name a known
    // customer.
    Store.Customer c = r.authOrNull();
    if (c == null) c = resolve(phone, email);
    if (c != null) return consentJson(c, shop);
    boolean none = phone == null && email == null;
    // For someone unknown, each channel they gave is offered, or both when they gave neither, with
    // a null customerId.
    return obj("showPrompt", obj("promotional", obj("email", none || email != null, "phone", none || phone != null)), "customerId", null);
  }

  /** A customer known only from a booking (KYC) has no token: their answers come without one. */
  private Object updateConsent(BackendServer.Req r) {
    Store.Customer c = r.bearer() == null ? store.customers.get(r.p(0)) : r.owner(r.p(0));
    if (c == null) throw error(404, "customer_not_found", "Customer not found");
    Store.Shop shop = shop(r.p(1));
    Map<String, Object> promotional = child(r.body(), "promotional");
    if (promotional == null) throw error(400, "validation_error", "'promotional' is required");
    Map<String, Object> answers = store.consents.computeIfAbsent(c.id + "|" + shop.id, k -> new LinkedHashMap<>());
    for (String channel : new String[] {"email", "phone"}) {
      if (promotional.get(channel) instanceof Boolean) answers.put(channel, promotional.get(channel));
    }
    answers.put("updatedAt", server.now().toString());
    return obj();
  }

  // ---------------------------------------------------------------- surveys

  /**
   * The survey's user, named by customer id or user id. A customer known only from a booking (KYC)
   * has no token, so the call may come without one; a token sent must be that customer's.
   */
  private Store.Customer surveyUser(BackendServer.Req r, String userId) {
    if (r.bearer() == null) {
      // Without a token, userId may be the customer id or the user id; a null userId matches no
      // one and is a 404.
      for (Store.Customer c : store.customers.values()) if (c.id.equals(userId) || c.userId.equals(userId)) return c;
      throw error(404, "customer_not_found", "Customer not found");
    }
    Store.Customer c = r.auth();
    if (userId != null && !userId.equals(c.id) && !userId.equals(c.userId)) throw error(403, "forbidden", "This belongs to another customer");
    return c;
  }

  /**
   * Offers a campaign of the type to a customer with at least one finished appointment, unless they
   * answered or turned it down, or put it off less than a week ago.
   */
  private Object survey(BackendServer.Req r, String type) {
    Store.Customer c = surveyUser(r, r.q("userId"));
    // customer_nps is another name for nps in any case, and campaign types also compare regardless
    // of case.
    String wanted = type.equalsIgnoreCase("customer_nps") ? "nps" : type;
    // One finished, uncancelled appointment is enough; without one no campaign is offered.
    boolean visited = store.appts.values().stream().anyMatch(a -> c.id.equals(a.customerId)
        && a.status != Store.Appt.CANCELLED && !a.end().isAfter(server.now()));
    for (Store.SurveyCampaign sc : store.surveyCampaigns.values()) {
      if (!sc.type.equalsIgnoreCase(wanted) || !visited) continue;
      Store.UserCampaign uc = null;
      for (Store.UserCampaign x : store.userCampaigns.values()) if (x.campaignId.equals(sc.id) && x.customerId.equals(c.id)) uc = x;
      if (uc != null && (uc.status.equals("completed") || uc.status.equals("rejected"))) continue;
      // A postponed survey returns once postponedUntil is no longer after now, seven days after
      // surveyStatus set it.
      if (uc != null && uc.postponedUntil != null && uc.postponedUntil.isAfter(server.now())) continue;
      if (uc == null) {
        uc = new Store.UserCampaign();
        uc.id = store.newId("ucmp");
        uc.campaignId = sc.id;
        uc.customerId = c.id;
        store.userCampaigns.put(uc.id, uc);
      }
      // Each offer marks it "sent", which also ends a postponement; only the first qualifying
      // campaign in store order is returned.
      uc.status = "sent";
      return obj("campaign", obj("id", sc.id, "userCampaignId", uc.id, "survey", obj("name", sc.name, "questions", sc.questions)));
    }
    return obj("campaign", null);
  }

  private Store.UserCampaign userCampaign(BackendServer.Req r, String id) {
    Store.UserCampaign uc = store.userCampaigns.get(id);
    if (uc == null) throw error(404, "survey_not_found", "Survey not found");
    // Called for its checks only: with a token it must be the campaign's customer, without one
    // that customer must exist.
    surveyUser(r, uc.customerId);
    return uc;
  }

  private Object surveyResponse(BackendServer.Req r) {
    Map<String, Object> body = r.body();
    Store.UserCampaign uc = userCampaign(r, required(body, "userCampaignId"));
    // The body's userId is checked too; without a token it must name an existing customer, or the
    // call is a 404.
    surveyUser(r, str(body, "userId"));
    // A rejected or postponed survey can still be answered; only a completed one is refused.
    if (uc.status.equals("completed")) throw error(400, "survey_answered", "This survey was already answered");
    Map<String, String> given = new LinkedHashMap<>();
    for (Object o : list(body, "answers")) {
      Map<String, Object> a = asMap(o);
      // Answers are keyed by question id; entries without one are dropped and a repeated id keeps
      // its last answer.
      if (str(a, "id") != null) given.put(str(a, "id"), str(a, "answer"));
    }
    for (Map<String, Object> q : store.surveyCampaigns.get(uc.campaignId).questions) {
      String answer = given.get(str(q, "id"));
      if (answer == null || answer.isBlank()) {
        if (flag(q, "required", false)) throw error(400, "answer_required", "Please answer: " + str(q, "question"));
        continue;
      }
      String type = str(q, "type");
      // scale_N bounds a numeric answer: scale_11 takes 0 to 10, any other N takes 1 to N, so
      // scale_5 takes 1 to 5.
      if (type.startsWith("scale_")) {
        int top = Integer.parseInt(type.substring(6));
        int low = top == 11 ? 0 : 1;
        int high = top == 11 ? 10 : top;
        // Digits only, so "7.5" and "-1" both fail.
        if (!answer.trim().matches("\\d+") || Integer.parseInt(answer.trim()) < low || Integer.parseInt(answer.trim()) > high) {
          throw error(400, "invalid_answer", "Answer with a number from " + low + " to " + high);
        }
      }
    }
    uc.answers = list(body, "answers");
    uc.status = "completed";
    return obj();
  }

  private Object surveyStatus(BackendServer.Req r) {
    Store.UserCampaign uc = userCampaign(r, r.p(0));
    String status = required(r.body(), "status");
    if (uc.status.equals("completed")) throw error(400, "survey_answered", "This survey was already answered");
    // "rejected" stops further offers; "postponed" hides the survey for seven days from now.
    if (status.equals("rejected")) uc.status = "rejected";
    else if (status.equals("postponed")) {
      uc.status = "postponed";
      uc.postponedUntil = server.now().plus(Duration.ofDays(7));
    } else throw error(400, "invalid_status", "Status must be 'rejected' or 'postponed'");
    return obj();
  }

  // ---------------------------------------------------------------- device tokens

  /** Keeps the push token, tied to the signed-in customer when the call carries a token (a bad one is a 401). */
  private Object deviceToken(BackendServer.Req r) {
    Map<String, Object> body = r.body();
    String token = required(body, "deviceToken");
    Store.Customer c = r.bearer() == null ? null : r.auth();
    // Keyed by the push token itself, so registering it again overwrites its customer and details.
    store.deviceTokens.put(token, obj("customerId", c == null ? null : c.id, "deviceType", str(body, "deviceType"),
        "bundleIdentifier", str(body, "bundleIdentifier"), "updatedAt", server.now().toString()));
    return obj();
  }
}
