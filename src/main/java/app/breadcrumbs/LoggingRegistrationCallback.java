/*
 * Ignores the handler it receives, including null, and writes one fixed message to the shared
 * ReportLogger each time it is invoked.
 */
package app.breadcrumbs;

import androidx.annotation.Nullable;

import app.reporting.ReportLogger;

public final class LoggingRegistrationCallback implements RegistrationCallback {

    @Override
    public final void onHandlerRegistered(@Nullable final BreadcrumbEventHandler handler) {
        ReportLogger.getInstance().log("Could not register handler for breadcrumbs events.");
    }
}
