// Stand-in for Play services SafetyNet (a device service, not run here): entry point of the client.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {

    public static SafetyNetClient getClient(Context context) {
        // The context is ignored here, while the SDK builds its client on it.
        return new SafetyNetClient();
    }
}
