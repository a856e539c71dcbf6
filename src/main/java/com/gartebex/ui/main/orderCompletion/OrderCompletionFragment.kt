/*
 * Shows a finished order. The presenter pushes price parts, the currency sign, the rating and
 * order info into this view, and the view forwards close, back, send and rating changes back to
 * it. Order info is rendered by replacing two child fragments: an address list fed JSON and a
 * check widget fed parcelable item lists. Views are looked up by id once and cached until
 * onDestroyView or clearCache. The route id and navigation type are handed to the presenter in
 * onCreate, and the presenter's first-attach loading uses that id.
 */
package com.gartebex.ui.main.orderCompletion

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.Toolbar
import app.listeners.setOnClickAction
import app.orderCompletion.OrderCompletionView
import app.ui.BaseFragment
import com.google.gson.Gson
import com.gartebex.client.voyazhustilimsk.R
import app.order2.OrderInfo
import app.order2.PurchaseItem
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressFragment
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckFragment
import moxy.presenter.InjectPresenter

class OrderCompletionFragment : BaseFragment(), OrderCompletionView {

    @InjectPresenter
    lateinit var presenter: OrderCompletionPresenter

    // Кэш найденных view по id
    private val viewCache = LinkedHashMap<Int, View>()

    private val layoutRes = R.layout.fragment_order_completion

    /**
     * Флаг активности фрагмента: изменения рейтинга передаются презентеру,
     * только пока он true. Сбрасывается в onPause, выставляется в onResume.
     */
    private var resumed = true

    /**
     * Wires the close, send and rating listeners once per created view hierarchy, and each of them
     * only delegates to the presenter.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = findCachedViewById(R.id.toolbar) as Toolbar

        setupToolbar(toolbar, R.drawable.ic_close_black) {
            presenter.onBackPressed()
        }

        val sendTextView = findCachedViewById(R.id.orderCompletionSendTextView) as TextView
        sendTextView.setOnClickAction {
            presenter.onSendClicked()
        }

        val ratingBar = findCachedViewById(R.id.orderCompletionRatingBar) as AppCompatRatingBar

        // Each change made while resumed is first stored through the presenter and then restarts
        // the debounce, whose later emission decides whether to navigate. Changes made while
        // paused are ignored.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            if (resumed) {
                // Ratings are truncated to whole numbers, so a bar value of 3.5 is stored as 3.
                presenter.setRating(rating.toInt())
                presenter.triggerDebounce()
            }
        }
    }

    override fun onPause() {
        super.onPause()

        resumed = false
    }

    override fun onResume() {
        super.onResume()

        resumed = true
    }

    /**
     * Drops every cached view, so later lookups search the view tree again.
     */
    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * The price is shown in three separate text views, which the presenter fills as an integer
     * part such as 150, a fraction such as ,50 and a currency sign.
     */
    override fun setIntPartOfPrice(intPartOfPrice: String) {
        (findCachedViewById(R.id.orderCompletionIntPartOfPriceTextView) as TextView).text = intPartOfPrice
    }

    override fun setFractionalPartOfPrice(fractionalPartOfPrice: String) {
        (findCachedViewById(R.id.orderCompletionFractionalPartOfPriceTextView) as TextView).text = fractionalPartOfPrice
    }

    override fun setCurrencySign(currencySign: String) {
        (findCachedViewById(R.id.orderCompletionCurrencySignTextView) as TextView).text = currencySign
    }

    /**
     * orderInfo.check.items must be non-null, because a null list makes the non-nullable cast to
     * ArrayList throw. Both child widgets are replaced in a single transaction.
     */
    override fun showOrderInfo(orderInfo: OrderInfo) {
        val originalCheckItems = orderInfo.check.items
        // Check lines are copied into PurchaseItem, keeping title and amount.
        val checkItems = originalCheckItems?.map { checkItem ->
            PurchaseItem(checkItem.title, checkItem.amount)
        } as ArrayList<PurchaseItem>

        val childFragmentManager = childFragmentManager
        val fragmentTransaction = childFragmentManager.beginTransaction()

        val addressesList = orderInfo.addresses
        fragmentTransaction.replace(R.id.containerListAddressWidgetFrameLayout, WidgetListAddressFragment()
            .apply {
                arguments = Bundle().apply {
                    // Addresses travel to the child fragment as a JSON string under the key
                    // addressesList, serialized with a new Gson instance.
                    putString("addressesList", Gson().toJson(addressesList))
                }
            }
        )

        val usedBonuses = orderInfo.usedBonuses
        // Extra check lines are built only when bonuses are non-null and non-zero. Otherwise the
        // additionalResultCheckItems argument is null.
        val additionalResultCheckItems = if (usedBonuses != null && usedBonuses.toFloat() != 0f) {
            val currentCheckItems = ArrayList<PurchaseItem>()
            currentCheckItems.add(PurchaseItem(
                getString(R.string.order_sum_title).uppercase(),
                orderInfo.check.total
            ))
            // The bonus line is capped at the total. With a total of 200 and bonuses of 50 it
            // shows 50. With bonuses of 250 it shows 200, since 200 - 250 is not above zero. Equal
            // amounts also show the total.
            val value = if (orderInfo.check.total.toFloat() - usedBonuses.toFloat() > 0) {
                usedBonuses
            } else {
                orderInfo.check.total
            }
            currentCheckItems.add(PurchaseItem(
                getString(R.string.order_used_bonuses_title).uppercase(),
                value
            ))
            currentCheckItems
        } else null

        fragmentTransaction.replace(R.id.containerShowCheckFrameLayout, WidgetOrderCheckFragment()
            .apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("resultCheckItems", checkItems)
                    putParcelableArrayList("additionalResultCheckItems", additionalResultCheckItems)
                }
            }
        )

        // Both replacements are committed together as one transaction.
        fragmentTransaction.commit()
    }

    /**
     * Changing the bar's value from code also reaches the change listener, which does not check
     * fromUser. While resumed, the listener stores the rating again and restarts the debounce.
     */
    override fun setRating(rating: Int) {
        (findCachedViewById(R.id.orderCompletionRatingBar) as AppCompatRatingBar).rating = rating.toFloat()
    }

    override val layoutResId: Int get() {
        return layoutRes
    }

    /**
     * Without arguments the presenter keeps its defaults. When arguments exist, a missing idRoute
     * reads as 0 and a missing navigationType falls back to regularNavigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            val orderId = it.getLong("idRoute")
            val navigationType = arguments?.getString("navigationType") ?: "regularNavigation"
            presenter.setRouteParams(orderId, navigationType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here keeps views from a destroyed hierarchy from being returned after the view
        // is recreated.
        viewCache.clear()
    }

    /**
     * Back is always consumed, and the presenter's completeOrderFlow decides where to go.
     */
    override fun consumeBackPress(): Boolean {
        presenter.onBackPressed()
        return true
    }

    /**
     * Null results are not cached, so a missing id is searched again on every call. When getView
     * is null, as before creation or after destruction, the lookup returns null.
     */
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    companion object
}
