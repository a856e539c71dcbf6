// Stand-in for androidx.viewbinding (not served here): a class of typed views over one layout.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
