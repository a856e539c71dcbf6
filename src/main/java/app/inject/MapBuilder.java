/*
 * Collects key-value pairs in insertion order through chained put() calls and hands them out
 * through build() as a read-only map.
 */
package app.inject;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder<K, V> {

    private final LinkedHashMap map;

    private MapBuilder(int expectedSize) {
        map = MapFactory.withExpectedSize(expectedSize);
    }

    @NonNull
    public Map<K, V> build() {
        final Map<K, V> result;
        // An empty builder yields the shared empty map; otherwise the result is an unmodifiable
        // view over the builder's own map, so later put() calls stay visible through it.
        if (map.isEmpty()) {
            result = Collections.emptyMap();
        } else {
            result = Collections.unmodifiableMap(map);
        }
        return result;
    }

    @NonNull
    public static <K, V> MapBuilder<K, V> newBuilder(int size) {
        return new MapBuilder<>(size);
    }

    @NonNull
    public MapBuilder<K, V> put(@NonNull K key,
                                @NonNull V value) {
        map.put(key, value);
        return this;
    }

}
