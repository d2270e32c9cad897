package collection;

import android.util.LruCache;

/**
 * A thread-safe cache that drops the least recently used entry past maxEntries.
 */
public class SizedCache extends LruCache<Object, Object> {

    public SizedCache(int maxEntries) {
        super(maxEntries);
    }
}
