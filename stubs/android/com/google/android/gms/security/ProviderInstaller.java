// Stand-in for the Play services security provider installer (a device service, not run here):
// it needs Play services on the device; the platform's own provider stays in use.
package com.google.android.gms.security;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class ProviderInstaller {

    public static void installIfNeeded(Context context)
            throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        // Any failure throws NotAvailable here, while the SDK throws Repairable for codes the user
        // can fix.
        if (code != 0) throw new GooglePlayServicesNotAvailableException(code);
    }
}
