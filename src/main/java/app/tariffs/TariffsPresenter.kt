/*
 * Loads tariff estimates through TripApi on the IO scheduler and delivers them on the Android main
 * thread to an attached TariffListView. Results are cached by tariff id; loadTariffs asks the API
 * only for ids missing from the cache, or redraws from the cache when none are missing. Each new
 * request disposes the previous one through loadDisposable, so only the latest response reaches
 * onTariffsLoaded, which stores the route and distance and pushes the estimates and the selected
 * tariff to the view. Until attachView is called, view calls are skipped.
 */
package app.tariffs

import app.data.remote.TripApi
import app.order2.EstimationOrder
import app.order2.EstimationsOrder
import app.order2.Point2
import io.reactivex.rxjava3.core.Single

class TariffsPresenter(private val repository: TripApi) {
    /**
     * LinkedHashMap keeps arrival order, which is the order showEstimates receives.
     */
    private val tariffsById = LinkedHashMap<Long, EstimationOrder>()
    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Route and distance from the latest response; showSelectedTariff shows nothing until a route
     * has arrived.
     */
    private var tariffs: List<Point2>? = null
    private var surcharge: Double? = null

    private var tariffsView: TariffListView? = null
    private var loadDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    fun attachView(tariffsView: TariffListView) {
        this.tariffsView = tariffsView
    }

    fun loadTariffs(tariffIds: List<Long>, selectedEstimation: Long) {
        val ids = ArrayList<Long>()
        ids.addAll(tariffIds)
        // -1 means no selection; a selected id outside the list is still fetched, e.g. ids [3, 5]
        // with selection 7 requests [3, 5, 7].
        if (!tariffIds.contains(selectedEstimation) && selectedEstimation != -1L) {
            ids.add(selectedEstimation)
        }
        // With an empty cache every id is requested.
        if (tariffsById.isEmpty()) {
            requestTariffs(ids, selectedEstimation)
        } else {
            val added = ArrayList<Long>()
            for (id in ids) {
                if (!tariffsById.containsKey(id)) {
                    added.add(id)
                }
            }
            // Every id is already cached, so the view is redrawn without a network call.
            if (added.isEmpty()) {
                tariffsView?.showEstimates(tariffsById)
                showSelectedTariff(selectedEstimation)
                showTariffDetails(selectedEstimation)
            } else {
                requestTariffs(added, selectedEstimation)
            }
        }
    }

    fun loadTariff(tariff: Long) {
        // Disposes any running load first, so a slower earlier response cannot overwrite this one.
        loadDisposable?.dispose()
        loadDisposable = subscribeTo(repository.getTrip(tariff), { model ->
            onTariffsLoaded(model, tariff)
        }, { throwable -> timber.log.Timber.e(throwable) })
    }

    private fun onTariffsLoaded(model: EstimationsOrder, selectedTariffId: Long) {
        tariffs = model.route
        surcharge = model.distance
        for (tariff in model.estimationOrder) {
            // Seconds to whole minutes: -1 when unknown, at least 1 otherwise
            val minutes = (tariff.submissionTime?.div(60)?.let { if (it == 0L) 1 else it.toInt() } ?: -1).toLong()
            // The stored value replaces the raw seconds, e.g. 150 becomes 2 and 30 becomes 1;
            // entries already cached are not converted again.
            tariff.submissionTime = minutes
            tariffsById[tariff.tariffId] = tariff
        }
        tariffsView?.showEstimates(tariffsById)
        showTariffDetails(selectedTariffId)
        showSelectedTariff(selectedTariffId)
    }

    private fun showTariffDetails(selectedTariffId: Long) {
        tariffsView?.let { view ->
            val tariff = tariffsById[selectedTariffId]
            val submissionTime = tariff?.submissionTime
            view.clearTariffs()
        }
    }

    /**
     * After clearing, the next loadTariffs requests every id again.
     */
    fun clearCache() {
        tariffsById.clear()
    }

    private fun requestTariffs(ids: List<Long>, selectedEstimation: Long) {
        loadDisposable?.dispose()
        // The selection is marked in the view before the request starts.
        tariffsView?.showSelected(selectedEstimation)
        loadDisposable = subscribeTo(repository.getTripsByIds(ids), { model ->
            onTariffsLoaded(model, selectedEstimation)
        }, { throwable -> timber.log.Timber.e(throwable) })
    }

    private fun showSelectedTariff(id: Long) {
        val tariff: EstimationOrder? = tariffsById[id]
        val tariffs: List<Point2>? = this.tariffs
        val surcharge = this.surcharge
        // Needs both the cached tariff and a route; a null surcharge is passed through.
        if (tariff != null && tariffs != null) {
            tariffsView?.showTariff(id, tariff, tariffs, surcharge)
        }
    }

    private fun <T> subscribeTo(
        single: Single<T>?,
        consumer: (T) -> Unit,
        error: (Throwable) -> Unit
    ): io.reactivex.rxjava3.disposables.Disposable? {
        // A null Single gives null, which callers store as loadDisposable.
        if (single != null) {
            val subscribed = single.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            val observed: Single<T> = subscribed.observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            val result = observed.subscribe({ consumer(it) }, { error(it) })
            // Each subscription is both kept in compositeDisposable and returned to the caller.
            compositeDisposable.add(result)
            return result
        }
        return null
    }
}
