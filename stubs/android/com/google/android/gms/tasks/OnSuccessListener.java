// Stand-in for Play services Tasks (a device service, not run here): success callback.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
