// Stand-in for Play services (a device service, not run here): Play services need a user action.
package com.google.android.gms.common;

import android.content.Intent;

public class GooglePlayServicesRepairableException extends Exception {

    public GooglePlayServicesRepairableException(int connectionStatusCode, String message, Intent intent) {
        // The code and the intent are dropped here; Play services' exception gives them back
        // through getters.
        super(message);
    }
}
