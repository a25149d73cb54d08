package regex.cache;

import util.HashCombiner;

import java.util.regex.Pattern;

/**
 * LRU cache for compiled regex patterns.
 *
 * <h2>Thread-Safety</h2>
 * <p>Lookups and insertions synchronize on the cache configuration of this
 * instance.</p>
 */
public class PatternCache {

    public final CacheConfig cache;

    /**
     * Create a cache instance with specified maximum size.
     *
     * @param size maximum number of patterns to cache before LRU eviction
     */
    public PatternCache(int size) {
        this.cache = new CacheConfig(size);
    }

    /**
     * Get or compile pattern for given regex.
     * Uses cache if available, otherwise compiles and caches.
     *
     * @param regex pattern to compile
     * @return compiled Pattern (may be from cache)
     * @throws java.util.regex.PatternSyntaxException if regex is invalid
     */
    public final Pattern getPattern(String regex) {
        Pattern cached;
        // The map is access-ordered, so even get reorders entries and must hold the same lock as
        // put.
        synchronized (cache) {
            cached = cache.lruMap.get(regex);
        }
        if (cached != null) {
            return cached;
        }

        // Compiling outside the lock keeps slow compiles from blocking other lookups; two threads
        // may compile the same regex, and the later put simply replaces the equal pattern.
        Pattern compiled = Pattern.compile(regex);
        synchronized (cache) {
            cache.lruMap.put(regex, compiled);
        }
        return compiled;
    }

    /**
     * Contains cache size constraints & LinkedHashMap.
     */
    public static class CacheConfig {
        public final int maxSize;
        public final RegexLruMap lruMap;

        public CacheConfig(int maxSize) {
            this.maxSize = maxSize;
            // The map keeps a reference back to this config so removeEldestEntry reads maxSize
            // from it.
            this.lruMap = new RegexLruMap(this, HashCombiner.capacity(maxSize, 4, 3, 1));
        }
    }
}
