package collection;

import java.util.HashMap;

/**
 * A map that starts at the given capacity.
 */
public class CompactMap extends HashMap<Object, Object> {

    public CompactMap(int capacity) {
        super(capacity);
    }
}
