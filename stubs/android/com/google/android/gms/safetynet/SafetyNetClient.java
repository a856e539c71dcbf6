// Stand-in for the SafetyNet reCAPTCHA client (a device service, not run here): no challenge is
// shown; the token is "recaptcha:" followed by the site key, which the backend replacement accepts.
package com.google.android.gms.safetynet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class SafetyNetClient {

    SafetyNetClient() {
    }

    public Task<SafetyNetApi.RecaptchaTokenResponse> verifyWithRecaptcha(String siteKey) {
        TaskCompletionSource<SafetyNetApi.RecaptchaTokenResponse> source = new TaskCompletionSource<>();
        if (siteKey == null || siteKey.isEmpty()) {
            source.setException(new IllegalArgumentException("Site key is empty"));
        } else {
            // The stub completes before returning, while the SDK answers later from the reCAPTCHA
            // service.
            source.setResult(new SafetyNetApi.RecaptchaTokenResponse("recaptcha:" + siteKey));
        }
        return source.getTask();
    }
}
