package app.utils;

import j9.n_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import q9.z_2;

/**
 * Stateless singleton applied to each source it receives.
 */
public final class TimeoutMapper implements n_2 {

    public static final TimeoutMapper INSTANCE = new TimeoutMapper();

    @Override
    public final Object apply(Object value) {
        io.reactivex.rxjava3.core.f_2 source = (io.reactivex.rxjava3.core.f_2)value;
        // A null source fails with NullPointerException before any wrapping.
        Objects.requireNonNull(source);
        // The 10-second argument is fixed, so every source gets the same value.
        return (new z_2<>(source)).d(10L, TimeUnit.SECONDS);
    }

    private TimeoutMapper() {

    }
}
