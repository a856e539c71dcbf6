/*
 * Adapts a Kotlin lambda to an RxJava Action and discards the lambda's result.
 */
package app.ui

import io.reactivex.rxjava3.functions.Action as SimpleAction

class FunctionRunnable(val function: () -> Any?) : SimpleAction {
  override fun run() { function.invoke() }
}
