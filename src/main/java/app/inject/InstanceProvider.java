/*
 * Wraps one non-null object so that every get() call returns that same reference; of() rejects
 * null with a NullPointerException before construction.
 */
package app.inject;

import java.util.Objects;

public final class InstanceProvider<T> implements SingletonProvider<T> {

    private final T instance;

    private InstanceProvider(T instance) {
        this.instance = instance;
    }

    public static <T> SingletonProvider<T> of(T instance) {
        Objects.requireNonNull(instance, "instance cannot be null");

        return new InstanceProvider<>(instance);
    }

    @Override
    public T get() {
        return instance;
    }
}
