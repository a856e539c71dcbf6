/*
 * Handles the image picker's result only when it is OK and the fragment still has a context. Kind
 * 5 is the only kind that does anything.
 */
package callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.gartebex.ui.main.profileScreen.ProfileFragment
import com.theartofdev.edmodo.cropper.CropImage

/** The profile's image chooser result (kind 5): the picked image goes to the crop screen, whose result the fragment reads. */
class PickupClickListener(private val fragment: ProfileFragment, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // A detached fragment has no context, so a late result is dropped.
        val context = fragment.context ?: return
        if (result.resultCode != Activity.RESULT_OK) return
        when (kind) {
            // A null URI opens nothing.
            5 -> CropImage.getPickImageResultUri(context, result.data)?.let { CropImage.activity(it).start(context, fragment) }
        }
    }
}
