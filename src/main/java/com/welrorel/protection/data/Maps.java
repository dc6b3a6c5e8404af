/*
 * Copies entries, given as varargs or as any Iterable, into a LinkedHashMap and returns a
 * read-only view of it; no entries give an empty map.
 */
package com.welrorel.protection.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds unmodifiable maps that keep the order of the given entries; a later key replaces an
 * earlier one in place.
 */
public final class Maps {
  private Maps() {
  }

  @SafeVarargs
  public static <K, V> Map<K, V> entriesToMap(final Map.Entry<K, V>... entries) {
    return entriesToMap(Arrays.asList(entries));
  }

  public static <K, V> Map<K, V> entriesToMap(final Iterable<Map.Entry<K, V>> entries) {
    final Map<K, V> map = new LinkedHashMap<>();
    for (final Map.Entry<K, V> entry : entries) {
      // LinkedHashMap keeps a key's first position when the key is put again, so (a,1),(b,2),(a,3)
      // gives {a=3, b=2}.
      map.put(entry.getKey(), entry.getValue());
    }
    return Collections.unmodifiableMap(map);
  }
}
