// Stand-in for Firebase Dynamic Links (a host service, not run here): reads the link from the
// intent's data; a short link's "link" parameter, when it has one, is the deep link. No data: null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public class FirebaseDynamicLinks {

    FirebaseDynamicLinks(FirebaseApp app) {
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        TaskCompletionSource<PendingDynamicLinkData> source = new TaskCompletionSource<>();
        Uri data = intent != null ? intent.getData() : null;
        if (data == null) {
            source.setResult(null);
        } else {
            String deepLink = data.isHierarchical() ? data.getQueryParameter("link") : null;
            source.setResult(new PendingDynamicLinkData(deepLink != null ? Uri.parse(deepLink) : data));
        }
        return source.getTask();
    }
}
