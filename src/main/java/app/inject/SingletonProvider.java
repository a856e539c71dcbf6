package app.inject;

import javax.inject.Provider;

/**
 * Marker interface that adds nothing to Provider beyond its type.
 */
public interface SingletonProvider<T> extends Provider<T> {
}
