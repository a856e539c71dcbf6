// Stand-in for Play services Tasks (a device service, not run here): cancel callback.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
