// Stand-in for Play services location settings (a device service, not run here): checks the
// requests against the providers the device's LocationManager has enabled.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SettingsClient {

    static final int RESOLUTION_REQUIRED = 6;
    static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private final Context context;

    public SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        TaskCompletionSource<LocationSettingsResponse> source = new TaskCompletionSource<>();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean hasGps = manager != null && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        boolean gps = hasGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        boolean needsGps = false;
        for (LocationRequest r : request.getRequests()) {
            if (r.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                needsGps = true;
                satisfied &= gps;
            } else if (r.getPriority() != LocationRequest.PRIORITY_NO_POWER) {
                satisfied &= gps || network;
            }
        }
        if (satisfied) {
            source.setResult(new LocationSettingsResponse());
        } else if (manager == null || (needsGps && !hasGps)) {
            source.setException(new ApiException(new Status(SETTINGS_CHANGE_UNAVAILABLE, "Location settings can't be changed", null)));
        } else {
            // Resolving here opens the system location settings screen, where Play services
            // instead shows its own dialog that turns location on in place.
            PendingIntent settings = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            source.setException(new ResolvableApiException(new Status(RESOLUTION_REQUIRED, "Resolution required", settings)));
        }
        // The task is already complete when returned; Play services completes it only after its
        // service answers.
        return source.getTask();
    }
}
