/*
 * map starts as an empty HashMap that callers fill directly; keySet stays null until something
 * assigns it.
 */
package app.encoding;

import java.util.HashMap;
import java.util.Map;

/**
 * Recorded values per model handle (Guava's ArrayListMultimap): map holds a list per key, keySet is
 * the key view, made on first use.
 */
public final class PendingStats {
    public final Map map = new HashMap();
    public KeyIterable keySet;
}
