// Stand-in for the android-inapp-update wrapper (an app-store service, not run here): its modes.
package eu.dkaratzas.android.inapp.update;

public class Constants {

    public enum UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
