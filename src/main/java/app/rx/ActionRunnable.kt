/*
 * Adapts a no-argument Kotlin lambda to a_2, invoking it from run.
 */
package app.rx

import j9.a_2

internal class ActionRunnable(
    private val action: () -> Unit
) : a_2 {
    override fun run() {
        action.invoke()
    }
}
