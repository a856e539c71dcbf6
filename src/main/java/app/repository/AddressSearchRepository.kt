/*
 * Drives live address search from typed text. Text sent to onQueryChanged feeds one PublishSubject
 * pipeline that drops repeats, waits a delay based on length, runs only the newest search and
 * hands mapped results to the callback on the main thread. subscribeAddresses must run first,
 * because text sent before it is dropped; while a pipeline exists, later calls to it do nothing.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.AddressSearchContract
import app.dto.AddressData
import app.order2.Address3
import app.order2.IdPair
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class AddressSearchRepository(private val dataSource: DataRepository) : AddressSearchContract {

    private val disposables = CompositeDisposable()
    /**
     * Null until subscribeAddresses builds the pipeline, and reset to null on a pipeline error so
     * the next call can build a new one.
     */
    private var searchQuery: PublishSubject<String>? = null

    // Debounce delays of the address search, read once from the stored settings
    private val timeoutConfig = lazy {
        val settings = dataSource.getTariffsRef().get().settings
        // The defaults apply when the settings or their delay block are missing: 1000 ms for
        // two-character text and 300 ms for longer text.
        val firstTimeout = settings?.searchDelays?.shortQueryDelay ?: 1000L
        val secondTimeout = settings?.searchDelays?.longQueryDelay ?: 300L
        IdPair(firstTimeout, secondTimeout)
    }

    override fun getAddresses(): Single<List<Address3>> = dataSource.fetchPlaces()
            .map(ListMapper2.ADDRESSES)

    override fun onQueryChanged(query: String) {
        searchQuery?.onNext(query)
    }

    override fun subscribeAddresses(onSuccess: (List<Address3>) -> Unit, onError: (Throwable) -> Unit) {
        if (searchQuery != null) return

        val newQuery = PublishSubject.create<String>()
        // Example with the default delays: "ab" is searched after 1000 ms without new input and
        // "abc" after 300 ms, while text shorter than two characters passes at once and clears the
        // results with an empty list.
        val subscription = newQuery
            .distinctUntilChanged()
            .debounce { query ->
                if (query.isNullOrBlank() || query.length < 2) {
                    Observable.timer(0L, TimeUnit.MILLISECONDS)
                } else {
                    val timeout = when {
                        query.length == 2 -> timeoutConfig.value.first
                        else -> timeoutConfig.value.second
                    }
                    Observable.timer(timeout.toLong(), TimeUnit.MILLISECONDS)
                }
            }
            .switchMap { query ->
                if (query.isNullOrBlank() || query.length < 2) {
                    Observable.just(emptyList<AddressData>())
                } else {
                    // switchMap disposes the previous search when newer text arrives, so stale
                    // results never reach the callback.
                    dataSource.searchAddresses(query).toObservable()
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    searchQuery = null
                    onError(error)
                },
                onNext = AddressListMapper(onSuccess)
            )

        disposables.add(subscription)
        searchQuery = newQuery
    }

    override fun disposeSubscriptions() {
        disposables.dispose()
    }
}
