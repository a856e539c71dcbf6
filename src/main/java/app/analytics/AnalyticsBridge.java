/*
 * Thin wrapper that passes event logging and listener registration straight to the
 * MeasurementClient given at construction, with no state or checks of its own.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.measurement.MeasurementClient;

import app.measurement.UninitializedMarker;

public final class AnalyticsBridge {

    /**
     * Marker interface with no members; it only narrows what addListener accepts.
     */
    public interface BreadcrumbListener extends UninitializedMarker {

    }

    private final MeasurementClient analytics;

    public AnalyticsBridge(final MeasurementClient analytics) {
        this.analytics = analytics;
    }

    public final void logEvent(@NonNull final String eventId, @NonNull final String param, @NonNull final Bundle bundle) {
        analytics.logEvent(eventId, param, bundle);
    }

    public final void addListener(@NonNull final BreadcrumbListener listener) {
        analytics.registerListener(listener);
    }

    /**
     * Accepts any Object, unlike addListener, and hands it to the client unchanged.
     */
    public final void removeListener(@NonNull final Object listener) {
        analytics.removeListener(listener);
    }
}
