/*
 * One helper that adds a disposable to a composite, so disposing or clearing the composite also
 * disposes it.
 */
package app.util

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Rx helpers of the hitchhiking presenters. */
object RxUtils {
    /** Keeps [disposable] in [composite], so it ends with it. */
    fun addDisposable(composite: CompositeDisposable, disposable: Disposable) {
        composite.add(disposable)
    }
}
