package app.inject;

import ia.a_2;

/**
 * Marker interface that adds nothing to a_2 beyond its type.
 */
public interface SingletonProvider<T> extends a_2<T> {
}
