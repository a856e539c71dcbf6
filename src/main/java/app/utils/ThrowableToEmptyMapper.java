package app.utils;

import j9.n_2;

import ka.s_2;

public final class ThrowableToEmptyMapper implements n_2 {

    public static final ThrowableToEmptyMapper INSTANCE = new ThrowableToEmptyMapper();

    private ThrowableToEmptyMapper() {

    }

    // Replaces any error with the same fixed value.
    @Override
    public final Object apply(Object value) {
        // The cast still rejects non-Throwable values, though the error itself is discarded.
        Throwable error = (Throwable)value;
        return s_2.a;
    }
}
