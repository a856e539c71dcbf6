/*
 * Singleton that wraps a Flowable so it fails with a TimeoutException when the wait for an item
 * exceeds 10 seconds.
 */
package app.utils;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class TimeoutMapper implements Function<Object, Object> {

    public static final TimeoutMapper INSTANCE = new TimeoutMapper();

    @Override
    public final Object apply(Object value) {
        Flowable<?> source = (Flowable<?>)value;
        // A null source throws NullPointerException here.
        Objects.requireNonNull(source);
        return source.timeout(10L, TimeUnit.SECONDS);
    }

    private TimeoutMapper() {

    }
}
