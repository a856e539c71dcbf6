// Stand-in for Play services availability (a device service, not run here): answers from the
// device's package manager whether the Play services package is installed and enabled.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GoogleApiAvailability {

    static final String GMS_PACKAGE = "com.google.android.gms";
    static final int SUCCESS = 0;
    static final int SERVICE_MISSING = 1;
    static final int SERVICE_DISABLED = 3;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            // Play services is never reported as needing an update here, since its version is not
            // checked, unlike Play services' own answer.
            boolean enabled = context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0).enabled;
            return enabled ? SUCCESS : SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }

    /** A dialog that explains the problem and offers the store page (or app settings) of Play services. */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == SUCCESS) return null;
        boolean disabled = errorCode == SERVICE_DISABLED;
        String message = errorCode == SERVICE_MISSING
                ? "This app won't run without Google Play services, which are missing from your phone."
                : disabled ? "This app won't work unless you enable Google Play services."
                : "This app won't run unless you update Google Play services.";
        Intent intent = disabled
                ? new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + GMS_PACKAGE))
                : new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE));
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(disabled ? "Enable" : "Get Google Play services", (dialog, which) -> {
                    try {
                        activity.startActivityForResult(intent, requestCode);
                    } catch (ActivityNotFoundException ignored) {
                        // no store or settings screen on this device
                    }
                })
                .create();
    }
}
