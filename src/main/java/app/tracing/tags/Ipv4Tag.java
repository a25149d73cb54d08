package app.tracing.tags;

/**
 * Extends IntTag, so an IPv4 tag is typed as an int tag.
 */
public class Ipv4Tag extends IntTag {
    public Ipv4Tag(String str) {
        super(str);
    }
}
