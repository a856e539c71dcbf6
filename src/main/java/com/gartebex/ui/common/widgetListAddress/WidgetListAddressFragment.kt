/*
 * Shows a numbered list of order addresses. onCreate decodes the JSON in the addressesList
 * argument and gives the list to the presenter. On first view attach, the presenter calls
 * showAddressList with a flag that chooses full or short names. showAddressList rebuilds the
 * container's rows and adds a detail line under the first address only.
 */
package com.gartebex.ui.common.widgetListAddress

import app.address.WidgetListAddressView
import android.os.Bundle
import android.widget.TextView
import app.ui.BaseFragment
import com.google.gson.Gson
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.item_adress_row.view.*
import kotlinx.android.synthetic.main.view_widget_list_address.*
import moxy.presenter.InjectPresenter
import app.order2.Address3

class WidgetListAddressFragment : BaseFragment(), WidgetListAddressView {

    @InjectPresenter
    lateinit var presenter: WidgetListAddressPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument the presenter keeps no addresses, so showAddressList is never
        // called.
        arguments?.getString("addressesList")?.let {
            val addressListType = AddressListTypeToken().type
            val addresses: ArrayList<Address3> = Gson().fromJson(it, addressListType)
            presenter.setAddresses(addresses)
        }
    }

    override fun showAddressList(addressesList: List<Address3>, needCommonPart: Boolean) {
        // Clearing first keeps repeated calls, such as a Moxy view-state replay, from adding the
        // rows twice.
        addressContainerLinearLayout.removeAllViews()
        val list = addressesList
        list.forEachIndexed { index, it ->
            val view = layoutInflater.inflate(R.layout.item_adress_row, addressContainerLinearLayout, false)
            // Positions are one-based, so the first address is labelled 1.
            view.itemAddressRowPositionTextView.text = (index + 1).toString()
            val addressText = if (needCommonPart) {
                it.address.fullName
            } else {
                it.address.shortName
            }
            view.itemAddressRowNameTextView.text = if (addressText.isBlank()) getString(R.string.point_to_maps) else addressText

            addressContainerLinearLayout.addView(view)

            if (index == 0) {
                val entrance = it.details.entrance?.let{
                    getString(R.string.entrance_short) + it
                } ?: ""
                val flat = it.details.flat?.let{
                    getString(R.string.flat_short) + it
                } ?: ""
                val comment = it.details.comment ?: ""

                if (entrance.isNotEmpty() || flat.isNotEmpty() || comment.isNotEmpty()) {
                    // Example: entrance "2", no flat and no comment give entrance_short + "2" plus
                    // a trailing space. With flat "5", the three parts are joined by single
                    // spaces. An absent entrance still leaves a leading space.
                    val commentText = if (flat.isEmpty()) {
                        "$entrance $comment"
                    } else {
                        "$entrance $flat $comment"
                    }
                    val commentView =
                        layoutInflater.inflate(
                            R.layout.item_departure_address_comment,
                            addressContainerLinearLayout,
                            false
                        ) as TextView
                    // Only one trailing space is removed, which trims the space left by an empty
                    // comment.
                    commentView.text = commentText.removeSuffix(" ")
                    addressContainerLinearLayout.addView(commentView)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val layoutId = R.layout.view_widget_list_address
    override val layoutResId: Int get() = layoutId
}
