// Stand-in for the android-inapp-update wrapper over the Play Store (an app-store service, not run
// here): the store is never reached, so a check always finds that no update is available.
package eu.dkaratzas.android.inapp.update;

import androidx.appcompat.app.AppCompatActivity;

public class InAppUpdateManager {

    private InAppUpdateManager() {
    }

    public static InAppUpdateManager Builder(AppCompatActivity activity) {
        return new InAppUpdateManager();
    }

    public InAppUpdateManager resumeUpdates(boolean resumeUpdates) {
        return this;
    }

    /**
     * This stub ignores the mode, as it ignores the flag given to resumeUpdates; the library
     * applies both.
     */
    public InAppUpdateManager mode(Constants.UpdateMode mode) {
        return this;
    }

    /** No update is ever available here, so neither the flexible nor the immediate flow starts. */
    public void checkForAppUpdate() {
    }
}
