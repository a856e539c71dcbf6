/*
 * Shows one month of bonus history as a stacked bar chart above a paged transaction list, driven
 * by BonusHistoryPresenter through the TransactionHistoryView callbacks. onViewCreated has to run
 * first, because it sets up the chart, the list adapter and the buttons that showDayStats,
 * showTransactions and showControls rely on later. The month buttons and toolbar actions only
 * forward to the presenter, which answers with new day rows and new arrow states. Chart taps come
 * back through the OnChartValueSelectedListener methods, which refresh or clear the marker.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseFragment
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.model.GradientColor
import com.gartebex.client.voyazhustilimsk.R
import date.DateFormatter
import app.listeners.dpToPx
import app.listeners.setOnClickAction
import app.listeners.show
import kotlinx.android.synthetic.main.fragment_bonuses_typevip_tab_history.*
import marker.PinMarkerView
import app.order2.Transaction
import app.order2.TransactionRow
import moxy.presenter.InjectPresenter

class BonusHistoryFragment : BaseFragment(), TransactionHistoryView, OnChartValueSelectedListener {

    override val layoutResId = R.layout.fragment_bonuses_typevip_tab_history

    /**
     * Filled by Moxy through the generated PresentersBinder, and called from the click handlers
     * set up in onViewCreated.
     */
    @InjectPresenter
    lateinit var presenter: BonusHistoryPresenter

    /**
     * Only swaps the arrow images between enabled and disabled drawables; the month buttons stay
     * clickable, and the presenter's showNextMonth and showPreviousMonth return early at the
     * bounds themselves.
     */
    override fun showControls(isOldestMonth: Boolean, isNewestMonth: Boolean) {
        if (isOldestMonth) {
            bonusHistoryPreviousMonth.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_bonus_history_back_disabled))
        } else {
            bonusHistoryPreviousMonth.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_bonus_history_back_enabled))
        }
        if (isNewestMonth) {
            bonusHistoryNextMonth.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_bonus_history_forward_disabled))
        } else {
            bonusHistoryNextMonth.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_bonus_history_forward_enable))
        }
    }

    /**
     * Passes each page to the adapter installed in onViewCreated; the cast expects that adapter to
     * still be a BonusHistoryTransactionAdapter.
     */
    override fun showTransactions(transactionArrayList: ArrayList<Transaction>) {
        (bonusHistoryTransactionRecyclerView.adapter as BonusHistoryTransactionAdapter).addTransactions(transactionArrayList)
    }

    override fun showDayStats(resultDayStatList: ArrayList<TransactionRow>) {
        // An empty list returns before touching anything, so the previous month's bars and title
        // stay on screen.
        if (resultDayStatList.isEmpty()) {
            return
        }
        // The year and month of the title come from the first row only; the presenter sends the
        // rows of a single month.
        val year = resultDayStatList.first().year
        val date = resultDayStatList.first().date
        // keeps only the month digits of a "yyyy-MM..." date
        val month: DateFormatter = when (date.removeRange(7, date.length).removeRange(0, 5)) {
            "01" -> DateFormatter.JANUARY
            "02" -> DateFormatter.FEBRUARY
            "03" -> DateFormatter.MARCH
            "04" -> DateFormatter.APRIL
            "05" -> DateFormatter.MAY
            "06" -> DateFormatter.JUNE
            "07" -> DateFormatter.JULY
            "08" -> DateFormatter.AUGUST
            "09" -> DateFormatter.SEPTEMBER
            "10" -> DateFormatter.OCTOBER
            "11" -> DateFormatter.NOVEMBER
            "12" -> DateFormatter.DECEMBER
            else -> DateFormatter.UNDEFINE
        }
        // UNDEFINE is read for its monthStringResource like the real months, so a date that
        // matches no case still produces a title.
        val monthName = resources.getString(month.monthStringResource)
        bonusHistoryTextViewMonth.text = "$monthName $year"
        val yValues: ArrayList<BarEntry> = ArrayList()
        // This is the largest earned (bonuses + extraBonuses) or spent value of the month. For
        // example, with earned 40 and spent 65 the range becomes -65..65 on both y axes.
        var maxAxeY = 0f
        for (transactionRow: TransactionRow in resultDayStatList) {
            // Earned is bonuses plus extraBonuses, added before converting to Float, so a row with
            // 30 bonuses and 10 extra gives 40.
            val bonusNumber = transactionRow.bonuses.add(transactionRow.extraBonuses).toFloat()
            val amount = transactionRow.spentBonuses.toFloat()
            // When either value beats the running maximum, the larger of the two replaces it: with
            // maxAxeY at 30 and a day of 50 earned and 20 spent, maxAxeY becomes 50.
            if ((maxAxeY < bonusNumber) || (maxAxeY < amount)) {
                maxAxeY = if (bonusNumber > amount) bonusNumber else amount
            }
            // x is the day number, and the two stack values put earned above zero and spent below
            // it; the row itself is stored as the entry's data.
            yValues.add(BarEntry(transactionRow.day.toFloat(), floatArrayOf(bonusNumber, -amount), transactionRow))
        }
        // Symmetric bounds keep zero in the middle, so an earned bar and a spent bar of equal size
        // reach equal heights.
        bonusHistoryBarChart.axisLeft.setAxisMinimum(-maxAxeY)
        bonusHistoryBarChart.axisLeft.setAxisMaximum(maxAxeY)
        bonusHistoryBarChart.axisRight.setAxisMinimum(-maxAxeY)
        bonusHistoryBarChart.axisRight.setAxisMaximum(maxAxeY)
        val gradientColorsEarned = GradientColor(
                resources.getColor(R.color.colorBonusBalanceWhite),
                resources.getColor(R.color.colorBonusBalanceYellow))
        val gradientColorsSpend = GradientColor(
                resources.getColor(R.color.colorSpendBonus),
                resources.getColor(R.color.colorBonusBalanceWhite))
        val dataSet = BarDataSet(yValues, "")
        dataSet.setDrawValues(false)
        // The chart picks gradients per drawn bar segment, cycling through this list, so with two
        // stack values each bar's earned part takes the white-to-yellow gradient and its spent
        // part the second one.
        dataSet.setGradientColors(listOf(gradientColorsEarned, gradientColorsSpend))
        val data = BarData(dataSet)
        // clear drops the old month's data and highlights before the new data is set, and
        // notifyDataSetChanged recomputes the chart from the new entries.
        bonusHistoryBarChart.clear()
        bonusHistoryBarChart.setData(data)
        bonusHistoryBarChart.notifyDataSetChanged()
        // A new PinMarkerView is made on every call, and invalidate redraws the chart with the new
        // month.
        if (bonusHistoryBarChart.context != null) {
            bonusHistoryBarChart.setMarker(PinMarkerView(bonusHistoryBarChart.context))
            bonusHistoryBarChart.invalidate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(toolbar, R.drawable.ic_arrow_back_white_24dp) { presenter.goBack() }
        toolbarTitleTextView.show()
        toolbarTitleTextView.setText(R.string.title_history_operations)
        bonusHistoryInfoImageView.bringToFront()
        bonusHistoryInfoImageView.setOnClickAction {
            presenter.openBonusInfo()
        }
        // The offsets are fixed rather than computed: 120 dp above the plot, 8 dp below it and
        // none at the sides.
        bonusHistoryBarChart.setViewPortOffsets(0f,
                dpToPx(bonusHistoryBarChart.resources, 120.0f).toFloat(), 0f,
                dpToPx(bonusHistoryBarChart.resources, 8.0f).toFloat()
        )
        bonusHistoryBarChart.axisLeft.setEnabled(false)
        bonusHistoryBarChart.axisRight.setEnabled(false)
        // The x range 0..31 gives every day of any month a fixed slot, so a month with data on
        // only a few days still draws those bars at their day positions; mAxisMaximum is also
        // written directly below.
        bonusHistoryBarChart.xAxis.setAxisMinimum(0f)
        bonusHistoryBarChart.xAxis.setAxisMaximum(31f)
        bonusHistoryBarChart.xAxis.mAxisMaximum = 31f
        bonusHistoryBarChart.xAxis.setEnabled(false)
        bonusHistoryBarChart.description.setEnabled(false)
        bonusHistoryBarChart.legend.setEnabled(false)
        bonusHistoryBarChart.setDragEnabled(false)
        bonusHistoryBarChart.setNoDataText("")
        bonusHistoryBarChart.setDragDecelerationEnabled(false)
        bonusHistoryBarChart.setDoubleTapToZoomEnabled(false)
        bonusHistoryBarChart.setScaleEnabled(false)
        bonusHistoryBarChart.setPinchZoom(false)
        // This fragment implements OnChartValueSelectedListener, so the two callbacks below
        // receive its selections.
        bonusHistoryBarChart.setOnChartValueSelectedListener(this)

        bonusHistoryTransactionRecyclerView.layoutManager = LinearLayoutManager(bonusHistoryTransactionRecyclerView.context)
        bonusHistoryTransactionRecyclerView.adapter = BonusHistoryTransactionAdapter()
        bonusHistoryTransactionRecyclerView.addOnScrollListener(LoadMoreScrollListener(this))

        bonusHistoryButtonNextMonth.setOnClickAction {
            presenter.showNextMonth()
        }
        bonusHistoryButtonPreviousMonth.setOnClickAction {
            presenter.showPreviousMonth()
        }
    }

    /**
     * Removes every highlight when the chart reports that nothing is selected.
     */
    override fun onNothingSelected() {
        bonusHistoryBarChart.highlightValues(null)
    }

    /**
     * Refreshes the marker that showDayStats set with the selected entry and its highlight.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        bonusHistoryBarChart.marker.refreshContent(e, h)
    }

    companion object {
        /**
         * Kept in the companion, so a single value is shared by every instance of this fragment.
         */
        var refreshRequired = false
    }
}
