/*
 * One subject carries every event: send and its two aliases push into it, and listen filters it by
 * class.
 */
package bus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The app's event bus. Presenters and the push service post events; BasePresenter listens by
 * event class. Events posted while nobody listens are dropped.
 */
class RxBusCommon {
    /**
     * Serialized, so posts from several threads reach listeners one at a time.
     */
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) = subject.onNext(event)

    /**
     * post and publish are the same call as send.
     */
    fun post(event: Any) = send(event)

    fun publish(event: Any) = send(event)

    /**
     * ofType also passes subclasses of the given class.
     */
    fun <E : Any> listen(eventClass: Class<E>): Observable<E> = subject.ofType(eventClass)
}
