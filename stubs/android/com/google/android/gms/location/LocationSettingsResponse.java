// Stand-in for Play services location settings (a device service, not run here): the device's
// settings satisfy the checked requests.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
