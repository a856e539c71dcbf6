/*
 * Every subscribe overload follows one path: it subscribes on io, observes on the main thread,
 * subscribes the callbacks and adds the Disposable to compositeDisposable before returning it. The
 * bus overload sets no subscribeOn, so events arrive on the main thread whichever thread posted
 * them. One composite holds all of the presenter's subscriptions and is disposed in onDestroy.
 * After that it disposes anything added to it at once, so a subscription made after destruction is
 * cancelled as soon as it is added.
 */
package com.gartebex.ui.common.base

import bus.RxBusCommon
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import moxy.MvpPresenter
import moxy.MvpView

/**
 * Base of the screens' presenters. Work runs on the io scheduler and reports on the main thread;
 * every subscription is kept in one CompositeDisposable, disposed when the presenter is destroyed.
 * The subclasses call the helpers under several names: each alias below is the same helper.
 */
abstract class BasePresenter<V : MvpView> : MvpPresenter<V>() {

    /**
     * The only store of the presenter's subscriptions; the three aliases below return this same
     * instance, so disposing through any of them ends them all.
     */
    val compositeDisposable = CompositeDisposable()
    val disposables get() = compositeDisposable
    val composite get() = compositeDisposable
    fun disposables() = compositeDisposable

    /**
     * The callbacks run on the main thread, so they may touch the view. The returned Disposable is
     * already in the composite, and disposing it early cancels only this request.
     */
    fun <T : Any> subscribe(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onSuccess, onError)
            .also { compositeDisposable.add(it) }

    /**
     * The same path for work with no result; onComplete runs once, on the main thread.
     */
    fun subscribe(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit): Disposable =
        completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onComplete, onError)
            .also { compositeDisposable.add(it) }

    /**
     * For streams, onNext runs on the main thread for each item; the end of the stream needs no
     * callback.
     */
    fun <T : Any> subscribe(observable: Observable<T>, onNext: (T) -> Unit, onError: (Throwable) -> Unit): Disposable =
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onNext, onError)
            .also { compositeDisposable.add(it) }

    /** Events of the given class from the bus, on the main thread, until the presenter is destroyed. */
    fun <E : Any> subscribe(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit): Disposable =
        bus.listen(eventClass)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(handler)
            .also { compositeDisposable.add(it) }

    /**
     * Each alias forwards its arguments unchanged to the matching subscribe overload, so all of
     * them share the io and main-thread scheduling and the composite.
     */
    fun <T : Any> execute(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    fun execute(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) = subscribe(completable, onComplete, onError)
    fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    fun <T : Any> subscribeRequest(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    fun <T : Any> subscribeForResult(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    fun <T : Any> subscribeWithCallbacks(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    fun <T : Any> subscribeWithError(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    fun <T : Any> subscribeWithErrors(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(single, onSuccess, onError)
    /**
     * subscribeWithErrors has a Single form and a Completable form, and the argument's type picks
     * which one runs.
     */
    fun subscribeWithErrors(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) = subscribe(completable, onComplete, onError)
    fun subscribeCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) = subscribe(completable, onComplete, onError)
    fun subscribeAction(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) = subscribe(completable, onComplete, onError)
    fun subscribeForCompletion(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) = subscribe(completable, onComplete, onError)
    fun subscribeTo(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit) = subscribe(completable, onComplete, onError)

    /**
     * These reach the bus overload; the handler runs on the main thread for each event of that
     * class posted after the call.
     */
    fun <E : Any> listen(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit) = subscribe(bus, eventClass, handler)
    fun <E : Any> subscribeEvent(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit) = subscribe(bus, eventClass, handler)
    fun <E : Any> subscribeToEvent(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit) = subscribe(bus, eventClass, handler)
    fun <E : Any> subscribeOnEvent(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit) = subscribe(bus, eventClass, handler)
    fun <E : Any> subscribeToBus(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit) = subscribe(bus, eventClass, handler)
    /**
     * subscribeTo also has a Completable form; the argument list decides which one runs.
     */
    fun <E : Any> subscribeTo(bus: RxBusCommon, eventClass: Class<E>, handler: (E) -> Unit) = subscribe(bus, eventClass, handler)

    /**
     * Disposed before super.onDestroy, so no callback reaches the view during the rest of
     * destruction.
     */
    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
