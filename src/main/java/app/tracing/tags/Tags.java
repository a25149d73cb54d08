/*
 * Defines standard tracing tag keys as static tag objects. Five are kept as public constants, and
 * the static block builds the rest without storing them.
 */
package app.tracing.tags;

public abstract class Tags {
    public static final StringTag httpUrl = new StringTag("http.url");
    public static final IntTag httpStatusCode = new IntTag("http.status_code");
    public static final StringTag httpMethod = new StringTag("http.method");
    /**
     * These final fields have no initializer, so the static block must assign each exactly once or
     * compilation fails.
     */
    public static final StringTag peerService;
    public static final StringTag dbType;

    static {
        // The other tags are created but not kept.
        new Ipv4Tag("peer.ipv4");
        new StringTag("peer.ipv6");
        // No tag refers to another, so reordering this block does not change the kept fields.
        peerService = new StringTag("peer.service");
        new StringTag("peer.hostname");
        new IntTag("peer.port");
        new IntTag("sampling.priority");
        new StringTag("span.kind");
        new StringTag("component");
        new BooleanTag("error");
        dbType = new StringTag("db.type");
        new StringTag("db.instance");
        new StringTag("db.user");
        new StringTag("db.statement");
        new StringTag("message_bus.destination");
    }
}
