/*
 * Shows an order check. The fragment reads two purchase item lists from its arguments and hands
 * them to WidgetOrderCheckPresenter. When the presenter calls showCheckResult, the fragment
 * inflates one name-and-price row per item into two linear layouts. The second list is optional;
 * it gets a separator above it and bold names.
 */
package com.gartebex.ui.common.widgetOrderCheck

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.formatPrice
import app.listeners.show
import kotlinx.android.synthetic.main.view_widget_check.*
import app.order2.PurchaseItem
import moxy.presenter.InjectPresenter
import views.WidgetOrderCheckView

class WidgetOrderCheckFragment : BaseFragment(), WidgetOrderCheckView {

    override val layoutResId = R.layout.view_widget_check

    @InjectPresenter
    lateinit var presenter: WidgetOrderCheckPresenter

    override fun showCheckResult(
        resultCheckItemsList: ArrayList<PurchaseItem>,
        list: ArrayList<PurchaseItem>?,
        sign: String
    ) {
        // Rows are appended, so a second call adds them after any existing rows rather than
        // replacing them.
        resultCheckItemsList.forEach {
            val view = layoutInflater.inflate(
                R.layout.item_check_row,
                checkResultCheckItemsLinearLayout,
                false
            )
            // The price text is the formatted cost, a space, then the sign, so an empty sign
            // leaves a trailing space.
            val value = "${formatPrice(it.cost)} $sign"
            view.findViewById<TextView>(R.id.itemCheckRowNameTextView).text = it.title
            view.findViewById<TextView>(R.id.itemCheckRowValueTextView).text = value
            checkResultCheckItemsLinearLayout
                .addView(view)
        }
        // A non-null but empty additional list still shows the separator, with no rows under it.
        if (list != null) {
            checkSeparatorView.show()
            list.forEach {
                val view = layoutInflater.inflate(
                    R.layout.item_check_row,
                    checkAdditionalResultLinearLayout,
                    false
                )
                val value = "${formatPrice(it.cost)} $sign"
                view.findViewById<TextView>(R.id.itemCheckRowNameTextView).text = it.title
                view.findViewById<TextView>(R.id.itemCheckRowValueTextView).text = value
                view.findViewById<TextView>(R.id.itemCheckRowNameTextView).typeface =
                    Typeface.createFromAsset(context?.assets, "fonts/Roboto/RobotoCondensed-Bold.ttf")
                checkAdditionalResultLinearLayout
                    .addView(view)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val resultCheckItems = arguments?.getParcelableArrayList<PurchaseItem>("resultCheckItems")
        val additionalResultCheckItems =
            arguments?.getParcelableArrayList<PurchaseItem>("additionalResultCheckItems")
        // Items must reach the presenter before its first view attach, which is when it reads
        // them; with no arguments nothing is ever shown.
        if (arguments != null) {
            presenter.setCheckItems(resultCheckItems, additionalResultCheckItems)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
