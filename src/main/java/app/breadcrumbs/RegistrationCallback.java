/*
 * Single-method callback that receives a breadcrumb event handler, which may be null.
 */
package app.breadcrumbs;

import androidx.annotation.Nullable;

public interface RegistrationCallback {
    void onHandlerRegistered(@Nullable final BreadcrumbEventHandler handler);
}
