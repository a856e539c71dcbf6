/*
 * No-op success callback for requests whose result is not needed.
 */
package com.gartebex.ui.main.chat

internal object EmptyAction: () -> Unit {
    override fun invoke() {
        //Nothing
    }
}
