/*
 * Gives named access to a string set kept in a shared map: the constructor reuses the set stored
 * under that name or registers a new sorted concurrent one, so entries built from the same map and
 * name share one set.
 */
package app.util;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class StringSetEntry {

	private final Set<String> values;

	public StringSetEntry(@NonNull String name, @NonNull Map<String, Set<String>> map) {
		values = map.containsKey(name) ? map.get(name) : init(name, map);
	}

	private Set<String> init(@NonNull String name, @NonNull Map<String, Set<String>> map) {
		final Set<String> values = new ConcurrentSkipListSet<>();
		map.put(name, values);
		return values;
	}

	@NonNull
	public Set<String> getValues() {
		// Returns a read-only view; later add() and remove() calls show through it.
		return Collections.unmodifiableSet(values);
	}

	public void add(@NonNull String entry) {
		values.add(entry);
	}

	public void remove(@NonNull String entry) {
		values.remove(entry);
	}

}
