// Stand-in for the app's backend server, written from the app's Retrofit interfaces: the HTTP server, routing, tokens and checksum.
package backend;

import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okio.Buffer;

/**
 * A small working replacement for the app's REST backend. It serves the paths of the app's Retrofit
 * interfaces under {@code /v1/} (and the few absolute {@code /v2/} ones) from data held in memory,
 * checks the {@code Request-Checksum} header when a salt is set, and answers 401 for a missing or
 * expired token on calls that need one.
 */
public final class BackendServer {

  /** Codes "sent" by any server in this process, by recipient (a phone in E.164 form or a lowercased email). */
  private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();

  final Store store;
  final Views views = new Views(this);
  final Schedule schedule = new Schedule(this);
  private final int requestedPort;
  private final List<Route> routes = new ArrayList<>();
  private volatile HttpServer http;
  private ExecutorService pool;
  private volatile boolean maintenance;
  private volatile boolean saltGiven;
  private volatile String salt;
  volatile String minimumVersion;
  volatile String latestVersion;
  volatile Clock clock = Clock.systemUTC();
  volatile Duration tokenLifetime = Duration.ofHours(12);
  volatile Duration refreshWindow = Duration.ofDays(30);

  /** A server with the demo data; 0 picks a free port. Every app version is accepted. */
  public BackendServer(int port) {
    this(port, "0");
  }

  /** A server with the demo data whose version check asks apps older than {@code minimumVersion} to update. */
  public BackendServer(int port, String minimumVersion) {
    this.requestedPort = port;
    this.minimumVersion = minimumVersion;
    this.store = Store.seeded(Instant.now());
    new Catalog(this).register();
    new Booking(this).register();
    new Accounts(this).register();
  }

  public synchronized void start() throws IOException {
    if (http != null) return;
    if (!saltGiven) salt = saltFromSettings();
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
    pool = Executors.newFixedThreadPool(8, task -> {
      Thread t = new Thread(task, "backend-stand-in");
      t.setDaemon(true);
      return t;
    });
    http.setExecutor(pool);
    http.createContext("/", this::handle);
    http.start();
  }

  public synchronized void stop() {
    if (http == null) return;
    http.stop(0);
    pool.shutdownNow();
    http = null;
  }

  /** The port listened on; only after {@link #start()}. */
  public int port() {
    HttpServer server = http;
    if (server == null) throw new IllegalStateException("The backend stand-in is not started");
    return server.getAddress().getPort();
  }

  /** The API base URL, e.g. {@code http://127.0.0.1:8089/v1/}. */
  public String baseUrl() {
    return origin() + "/v1/";
  }

  String origin() {
    return "http://127.0.0.1:" + port();
  }

  /** While on, every call answers 503, which the app shows as a maintenance notice. */
  public void setMaintenance(boolean on) {
    maintenance = on;
  }

  /** Overrides the salt setting; null turns the checksum check off. */
  public void setChecksumSalt(String value) {
    salt = value;
    saltGiven = true;
  }

  public void setMinimumVersion(String version) {
    minimumVersion = version;
  }

  /** Versions below this one (but not below the minimum) are told an update is optional; null turns it off. */
  public void setLatestVersion(String version) {
    latestVersion = version;
  }

  /** The clock used for "now": free times, token expiry, past and upcoming appointments. */
  public void setClock(Clock value) {
    clock = value;
  }

  public void setTokenLifetime(Duration lifetime) {
    tokenLifetime = lifetime;
  }

  /** Makes every access token issued so far expired (refreshable), as if its lifetime had passed. */
  public void expireAllTokens() {
    synchronized (store) {
      Instant past = now().minusSeconds(1);
      for (Store.Token t : store.tokens.values()) if (t.expires.isAfter(past)) t.expires = past;
    }
  }

  /** The last one-time code sent to a phone number or an email address, or null. */
  public static String lastCodeFor(String recipient) {
    if (recipient == null) return null;
    String code = SENT_CODES.get(recipient.trim().toLowerCase());
    return code != null ? code : SENT_CODES.get(Accounts.normalizePhone(recipient));
  }

  /** What the server keeps for a device's push token (customerId, deviceType, bundleIdentifier), or null; for tests. */
  public Map<String, Object> deviceToken(String token) {
    synchronized (store) {
      return store.deviceTokens.get(token);
    }
  }

  /** Tokenizes a card as the payment vault would, for tests that add cards without the vault host. */
  public String issueCardToken(String number, int expMonth, int expYear) {
    synchronized (store) {
      return Accounts.tokenizeCard(this, number, String.valueOf(expMonth), String.valueOf(expYear));
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
    String minimum = args.length > 1 ? args[1] : "0";
    BackendServer server = new BackendServer(port, minimum);
    server.start();
    System.out.println("Backend stand-in listening on " + server.baseUrl()
        + (server.salt == null ? " (request checksum not checked: no salt set)" : ""));
  }

  // ---------------------------------------------------------------- plumbing

  Instant now() {
    return clock.instant();
  }

  void sendCode(String recipient, String code) {
    SENT_CODES.put(recipient.toLowerCase(), code);
  }

  private static String saltFromSettings() {
    String value = System.getProperty("squire.checksumSalt");
    if (value == null || value.isEmpty()) value = System.getenv("SQUIRE_CHECKSUM_SALT");
    return value == null || value.isEmpty() ? null : value;
  }

  interface Handler {
    Object handle(Req r) throws Exception;
  }

  private static final class Route {
    final String method;
    final String[] parts;
    final Handler handler;

    Route(String method, String pattern, Handler handler) {
      this.method = method;
      this.parts = pattern.split("/");
      this.handler = handler;
    }
  }

  /** Registers a handler; {@code *} in the pattern matches one path segment. Earlier routes win. */
  void on(String method, String pattern, Handler handler) {
    routes.add(new Route(method, pattern, handler));
  }

  /** An error answer: the app reads {@code code} and {@code message} from the body. */
  static final class ApiError extends RuntimeException {
    final int status;
    final String code;

    ApiError(int status, String code, String message) {
      super(message);
      this.status = status;
      this.code = code;
    }
  }

  static ApiError error(int status, String code, String message) {
    return new ApiError(status, code, message);
  }

  /** An answer with raw bytes, for media. */
  static final class Raw {
    final String contentType;
    final byte[] bytes;

    Raw(String contentType, byte[] bytes) {
      this.contentType = contentType;
      this.bytes = bytes;
    }
  }

  /** One request: its path captures, query, headers and JSON body. */
  final class Req {
    final String method;
    final List<String> params = new ArrayList<>();
    final Map<String, String> query;
    final Headers headers;
    final byte[] raw;
    private Object body;
    private boolean parsed;

    Req(String method, Map<String, String> query, Headers headers, byte[] raw) {
      this.method = method;
      this.query = query;
      this.headers = headers;
      this.raw = raw;
    }

    String p(int i) {
      return params.get(i);
    }

    String q(String name) {
      return query.get(name);
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> body() {
      if (!parsed) {
        parsed = true;
        body = raw.length == 0 ? null : readJson(raw);
      }
      if (body == null) return new LinkedHashMap<>();
      if (!(body instanceof Map)) throw error(400, "bad_request", "A JSON object was expected");
      return (Map<String, Object>) body;
    }

    /** The token from the Authorization header, without its "JWT " or "Bearer " scheme. */
    String bearer() {
      String value = headers.getFirst("Authorization");
      if (value == null || value.isBlank()) return null;
      value = value.trim();
      int space = value.indexOf(' ');
      return space > 0 ? value.substring(space + 1).trim() : value;
    }

    /** The signed-in customer; 401 when the token is missing, unknown, revoked or expired. */
    Store.Customer auth() {
      String value = bearer();
      if (value == null) throw error(401, "unauthorized", "Authentication credentials were not provided");
      Store.Token token = store.tokens.get(value);
      if (token == null || token.revoked) throw error(401, "invalid_token", "The session is not valid");
      if (!token.expires.isAfter(now())) throw error(401, "token_expired", "The session has expired");
      Store.Customer c = store.customers.get(token.customerId);
      if (c == null) throw error(401, "invalid_token", "The session is not valid");
      return c;
    }

    /** The signed-in customer, or null when the call carries no valid token. */
    Store.Customer authOrNull() {
      try {
        return bearer() == null ? null : auth();
      } catch (ApiError e) {
        return null;
      }
    }

    /** The signed-in customer, who must be the one named in the path. */
    Store.Customer owner(String customerId) {
      Store.Customer c = auth();
      if (!c.id.equals(customerId)) throw error(403, "forbidden", "This belongs to another customer");
      return c;
    }
  }

  static Object readJson(byte[] bytes) {
    try {
      return JsonReader.of(new Buffer().write(bytes)).readJsonValue();
    } catch (Exception e) {
      throw error(400, "bad_json", "The request body is not valid JSON");
    }
  }

  static byte[] writeJson(Object value) {
    try {
      Buffer buffer = new Buffer();
      JsonWriter writer = JsonWriter.of(buffer);
      writer.setSerializeNulls(true);
      writer.jsonValue(value);
      writer.close();
      return buffer.readByteArray();
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    int status = 200;
    Object result;
    try {
      byte[] raw;
      try (InputStream in = ex.getRequestBody()) {
        raw = in.readAllBytes();
      }
      String path = ex.getRequestURI().getRawPath();
      // Empty segments in the middle stay (an empty path value); a trailing slash is dropped.
      List<String> segments = new ArrayList<>();
      for (String s : path.replaceAll("^/+|/+$", "").split("/", -1)) segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
      if (segments.size() == 1 && segments.get(0).isEmpty()) segments.clear();
      if (maintenance) throw error(503, "maintenance", "We are doing some maintenance. Please try again in a few minutes.");
      String joined = String.join("/", segments);
      if (!joined.endsWith("version/validate") && !joined.equals("v1/tokens") && !joined.startsWith("media/")) checkChecksum(ex.getRequestHeaders());
      Req req = new Req(ex.getRequestMethod().toUpperCase(), query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), raw);
      Route route = match(req, segments);
      synchronized (store) {
        result = route.handler.handle(req);
      }
    } catch (ApiError e) {
      status = e.status;
      Map<String, Object> body = new LinkedHashMap<>();
      body.put("code", e.code);
      body.put("message", e.getMessage());
      result = body;
    } catch (Exception e) {
      status = 500;
      Map<String, Object> body = new LinkedHashMap<>();
      body.put("code", "server_error");
      body.put("message", String.valueOf(e));
      result = body;
    }
    byte[] bytes;
    String type;
    if (result instanceof Raw) {
      bytes = ((Raw) result).bytes;
      type = ((Raw) result).contentType;
    } else {
      bytes = writeJson(result == null ? Collections.emptyMap() : result);
      type = "application/json; charset=utf-8";
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(bytes);
    }
  }

  private Route match(Req req, List<String> segments) {
    boolean pathKnown = false;
    for (Route route : routes) {
      if (route.parts.length != segments.size()) continue;
      List<String> captured = new ArrayList<>();
      boolean ok = true;
      for (int i = 0; i < route.parts.length && ok; i++) {
        if (route.parts[i].equals("*")) captured.add(segments.get(i));
        else ok = route.parts[i].equals(segments.get(i));
      }
      if (!ok) continue;
      pathKnown = true;
      if (!route.method.equals(req.method)) continue;
      req.params.addAll(captured);
      return route;
    }
    if (pathKnown) throw error(405, "method_not_allowed", req.method + " is not allowed here");
    throw error(404, "not_found", "No such endpoint: /" + String.join("/", segments));
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> out = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return out;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
      String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
      out.putIfAbsent(key, value);
    }
    return out;
  }

  /**
   * Recomputes the app's checksum: each User-Agent and Squire-Version header as lowercased name plus
   * value, and "request-time" plus the Request-Time header, sorted and joined, then the salt
   * appended; Adler-32 over the UTF-16 chars, written as an unsigned decimal. A missing or different
   * checksum is a 400.
   */
  private void checkChecksum(Headers headers) {
    String currentSalt = salt;
    if (currentSalt == null) return;
    String sent = headers.getFirst("Request-Checksum");
    String time = headers.getFirst("Request-Time");
    if (sent == null || time == null) throw error(400, "invalid_checksum", "The request checksum is missing");
    if (!sent.trim().equals(checksum(headers.get("User-Agent"), headers.get("Squire-Version"), time, currentSalt))) {
      throw error(400, "invalid_checksum", "The request checksum does not match");
    }
  }

  static String checksum(List<String> userAgents, List<String> versions, String requestTime, String salt) {
    List<String> parts = new ArrayList<>();
    // OkHttp trims header values when they are set, so the app's checksum covers trimmed values.
    if (userAgents != null) for (String v : userAgents) parts.add("user-agent" + v.trim());
    if (versions != null) for (String v : versions) parts.add("squire-version" + v.trim());
    parts.add("request-time" + requestTime.trim());
    Collections.sort(parts);
    String data = String.join("", parts) + salt;
    final int mod = 65521;
    int a = 1;
    int b = 0;
    for (int i = 0; i < data.length(); i++) {
      a = (a + data.charAt(i)) % mod;
      b = (b + a) % mod;
    }
    return Long.toString(((long) b << 16) | a);
  }

  // ---------------------------------------------------------------- small JSON helpers

  static Map<String, Object> obj(Object... keyValues) {
    Map<String, Object> m = new LinkedHashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) m.put((String) keyValues[i], keyValues[i + 1]);
    return m;
  }

  static String str(Map<String, Object> m, String key) {
    Object v = m == null ? null : m.get(key);
    if (v == null) return null;
    if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) return Long.toString(((Double) v).longValue());
    return v.toString();
  }

  static String required(Map<String, Object> m, String key) {
    String v = str(m, key);
    if (v == null || v.isBlank()) throw error(400, "validation_error", "'" + key + "' is required");
    return v.trim();
  }

  static Long num(Map<String, Object> m, String key) {
    Object v = m == null ? null : m.get(key);
    if (v instanceof Number) return Math.round(((Number) v).doubleValue());
    if (v instanceof String && ((String) v).matches("-?\\d+")) return Long.parseLong((String) v);
    return null;
  }

  static boolean flag(Map<String, Object> m, String key, boolean fallback) {
    Object v = m == null ? null : m.get(key);
    return v instanceof Boolean ? (Boolean) v : fallback;
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> asMap(Object v) {
    return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
  }

  @SuppressWarnings("unchecked")
  static Map<String, Object> child(Map<String, Object> m, String key) {
    Object v = m == null ? null : m.get(key);
    return v instanceof Map ? (Map<String, Object>) v : null;
  }

  @SuppressWarnings("unchecked")
  static List<Object> list(Map<String, Object> m, String key) {
    Object v = m == null ? null : m.get(key);
    return v instanceof List ? (List<Object>) v : new ArrayList<>();
  }
}
