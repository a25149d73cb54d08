package regex.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Access-ordered map that evicts its eldest entry once its size exceeds the
 * limit of the owning cache configuration.
 */
public final class RegexLruMap extends LinkedHashMap<String, Pattern> {

    public final PatternCache.CacheConfig config;

    public RegexLruMap(PatternCache.CacheConfig config, int capacity) {
        // The third argument true orders entries by access, so a get moves a pattern to the tail
        // and keeps it from eviction.
        super(capacity, 0.75f, true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry<String, Pattern> eldest) {
        // Returning true makes LinkedHashMap drop the least recently accessed entry after each
        // put, so the map never holds more than maxSize patterns.
        return size() > config.maxSize;
    }
}
