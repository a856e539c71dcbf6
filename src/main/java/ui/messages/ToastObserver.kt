/*
 * Shows a long Toast for the string resource in each OnceValue, but only when takeOnce returns
 * non-null and the fragment still has a context.
 */
package ui.messages

import android.widget.Toast
import androidx.lifecycle.Observer
import app.util2.OnceValue

class ToastObserver(val fragment: MessagesFragment) : Observer<OnceValue<Int>> {
    override fun onChanged(message: OnceValue<Int>) {
        message.takeOnce()?.let { messageId ->
            fragment.context?.let { context -> Toast.makeText(context, fragment.getString(messageId), Toast.LENGTH_LONG).show() }
        }
    }
}
