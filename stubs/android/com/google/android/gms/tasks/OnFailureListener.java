// Stand-in for Play services Tasks (a device service, not run here): failure callback.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
