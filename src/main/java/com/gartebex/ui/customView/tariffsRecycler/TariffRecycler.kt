/*
 * Shows tariffs in a horizontal, snapping list and sits between its adapter and a presenter. The
 * ids of attached child views, plus any added by addSelection, collect in selectedIds.
 * syncPresenter sends that list and the adapter's selected id to the presenter, which answers
 * through the TariffListView callbacks. Those callbacks pass estimates into the adapter and the
 * details listener. attachPresenter must run before any path that reaches syncPresenter or
 * selectTariff.
 */
package com.gartebex.ui.customView.tariffsRecycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order2.EstimationOrder
import app.order2.Point2
import app.order2.Tariff
import app.tariffs.TariffAdapter
import app.tariffs.TariffDetailsListener
import app.tariffs.TariffIndexListener
import app.tariffs.TariffItemAnimator
import app.tariffs.TariffListView
import tariffs.TariffSnapHelper
import app.tariffs.TariffsPresenter

class TariffRecycler(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs), TariffListView {
    private lateinit var presenter: TariffsPresenter
    private val adapter: TariffAdapter
    private val selectedIds: ArrayList<Long>
    private var estimatesListener: TariffDetailsListener? = null
    /**
     * Read by ForwardingPositionListener on each click, so replacing it takes effect without
     * rewiring the adapter.
     */
    internal var positionListener: TariffIndexListener? = null

    fun setEstimatesListener(listener: TariffDetailsListener?) {
        estimatesListener = listener
    }

    fun setPositionListener(listener: TariffIndexListener?) {
        positionListener = listener
    }

    init {
        adapter = TariffAdapter()
        selectedIds = ArrayList()

        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemAnimator = TariffItemAnimator()

        setHasFixedSize(true)

        val tariffSnapHelper = TariffSnapHelper()
        tariffSnapHelper.attachToRecyclerView(this)

        val scrollListener = TariffScrollListener(this)
        addOnScrollListener(scrollListener)

        // Adapter selections go to TariffSelectionHandler, which may load the tariff and then
        // scrolls to it, while clicks go to positionListener.
        adapter.selectionListener = TariffSelectionHandler(this)
        adapter.clickListener = ForwardingPositionListener(this)
    }

    fun attachPresenter(presenter: TariffsPresenter) {
        this.presenter = presenter
        // The presenter gets this view as its callback target, so the data it loads comes back
        // through showEstimates, showSelected and showTariff.
        presenter.attachView(this)
    }

    override fun showEstimates(tariffToEstimateMap: Map<Long, EstimationOrder>) {
        adapter.setEstimates(tariffToEstimateMap)
        estimatesListener?.updateEstimates(tariffToEstimateMap)
    }

    override fun showSelected(id: Long) {
        estimatesListener?.setSelectedId(id)
    }

    override fun showTariff(id: Long, orderCostData: EstimationOrder, points: List<Point2>, deadRunKm: Double?) {
        // Returns quietly when the adapter has no tariff with this id, so the details listener is
        // not called.
        val tariff = adapter.findTariffById(id) ?: return
        estimatesListener?.showTariffDetails(tariff, orderCostData, points, deadRunKm)
    }

    override fun clearTariffs() {

    }

    fun addSelection(position: Int) {
        val id = adapter.getItemId(position)
        // The id is added only once, but the presenter is resynced even when it was already
        // present.
        if (!selectedIds.contains(id)) selectedIds.add(id)
        syncPresenter(this)
    }

    fun reloadPresenter() {
        // Clears the presenter's cache first, then sends the same id list and selected id again.
        presenter.clearCache()
        syncPresenter(this)
    }

    fun scrollToSelection() {
        val index = adapter.selectedPosition
        // Any exception thrown while starting the scroll is caught and ignored, leaving the list
        // where it is.
        try {
            smoothScrollToPosition(index)
        } catch (e: Exception) {
        }
    }

    fun setTariffs(tariffs: List<Tariff>) {
        adapter.setTariffs(tariffs)
    }

    fun setSelectedIndex(index: Int) {
        adapter.selectTariff(index, true)
    }

    fun selectTariff(id: Long) {
        presenter.loadTariff(id)
    }

    fun setCurrency(currencySign: String, priceFrom: String?) {
        adapter.currencySign = currencySign
        adapter.priceFrom = priceFrom
    }

    // Child views are tagged with their tariff id; track the ids currently on screen.
    override fun onChildAttachedToWindow(child: View) {
        super.onChildAttachedToWindow(child)

        val tag = child.tag
        // Only Long tags other than NO_ID are tracked, so views without an id tag never enter the
        // list.
        if (tag is Long && tag != NO_ID) {
            selectedIds.add(tag)
        }
    }

    override fun onChildDetachedFromWindow(child: View) {
        val tag = child.tag
        // Removes one matching id, and views without a Long tag leave the list unchanged.
        if (tag is Long) {
            selectedIds.remove(tag)
        }
        super.onChildDetachedFromWindow(child)
    }

    companion object {
        // Passes the visible tariff ids and the selected item to the presenter.
        @JvmStatic
        fun syncPresenter(recycler: TariffRecycler) {
            // Throws if attachPresenter has not run yet, because presenter is lateinit.
            recycler.presenter.loadTariffs(recycler.selectedIds, recycler.adapter.getSelectedItemId())
        }
    }

}
