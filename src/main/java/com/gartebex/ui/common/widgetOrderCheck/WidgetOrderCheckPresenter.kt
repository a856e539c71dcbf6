/*
 * Stores the purchase lists the fragment passes in. On the first view attach it sends them to the
 * view state, together with a currency sign from the repository's tariffs. Lists set after that
 * attach are kept but not shown.
 */
package com.gartebex.ui.common.widgetOrderCheck

import com.gartebex.ui.common.base.BasePresenter
import app.data.DataRepository
import app.order2.PurchaseItem
import moxy.InjectViewState
import views.WidgetOrderCheckView

@InjectViewState
class WidgetOrderCheckPresenter(
    private val generalDataSource: DataRepository
) : BasePresenter<WidgetOrderCheckView>() {

    private var resultCheckItems: ArrayList<PurchaseItem>? = null
    private var additionalResultCheckItems: ArrayList<PurchaseItem>? = null

    fun setCheckItems(
        resultCheckItems: ArrayList<PurchaseItem>?,
        additionalResultCheckItems: ArrayList<PurchaseItem>?
    ) {
        this.resultCheckItems = resultCheckItems
        this.additionalResultCheckItems = additionalResultCheckItems
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Without main items nothing is sent, even when additional items are present.
        if (resultCheckItems != null) {
            // Falls back to an empty sign when the cached service has no settings or currency label.
            val currency =
                generalDataSource.getTariffsRef().get().settings?.label?.text ?: ""
            viewState.showCheckResult(resultCheckItems!!, additionalResultCheckItems, currency)
        }
    }
}
