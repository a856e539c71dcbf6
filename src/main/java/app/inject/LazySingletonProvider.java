package app.inject;

import ia.a_2;

/**
 * A provider implementation that memoizes the result of the delegate's {@code get()}
 * using double-check idiom. The delegate provider is released after the first call to
 * {@code get()}.
 */
public final class LazySingletonProvider<T> implements a_2<T> {

    /**
     * This sentinel differs from every real result. A null from the delegate therefore still
     * counts as initialised and is never recomputed.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile a_2<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private LazySingletonProvider(a_2<T> provider) {
        this.provider = provider;
    }

    /**
     * Wraps delegate {@code provider} with {@link LazySingletonProvider}. If the {@code provider} is
     * already an instance of {@link LazySingletonProvider}, returns it as-is.
     */
    @SuppressWarnings("unchecked")
    public static <P extends a_2<T>, T> a_2<T> wrap(P provider) {
        // Returning an existing wrapper avoids adding a second lock layer around the same memoised
        // value.
        if (provider instanceof LazySingletonProvider) {
            return provider;
        }
        return new LazySingletonProvider<>(provider);
    }

    @Override
    @SuppressWarnings("DoubleCheckedLocking")
    public T get() {
        // Once a value is stored, each call does a single volatile read and never takes the lock.
        Object value = instance;
        if (value == UNINITIALIZED) {
            synchronized (this) {
                value = instance;
                if (value == UNINITIALIZED) {
                    value = provider.get();
                    // The lock is reentrant, so a recursive get() on the same thread may already
                    // have stored a value. A different result here means a cycle.
                    checkRecursion(instance, value);
                    instance = value;
                    // Null out provider to avoid holding a reference to object after instance has been provided.
                    provider = null;
                }
            }
        }
        @SuppressWarnings("unchecked")
        T typedValue = (T) value;
        return typedValue;
    }

    private static Object checkRecursion(Object current, Object value) {
        if (hasInstance(current) && current != value) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + current + " & " + value + ". This is likely due "
                    + "to a circular dependency.");
        }
        return value;
    }

    private static boolean hasInstance(Object value) {
        return value != UNINITIALIZED;
    }
}
