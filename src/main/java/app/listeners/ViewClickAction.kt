/*
 * Binds a click action to its view as a no-argument callable.
 */
package app.listeners

import android.view.View

@Suppress("ClassName")
internal class ViewClickAction(
    private val action: (View) -> Unit,
    private val view: View
) : () -> Unit {
    override fun invoke() {
        action(view)
    }
}
