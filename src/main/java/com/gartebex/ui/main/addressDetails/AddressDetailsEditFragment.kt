/*
 * Edits the entrance, apartment and comment of a delivery address. onCreate reads the arguments
 * before the view exists. It hands either an order id or a "clientAddress" parcelable to the
 * presenter, which then fills the screen through showTitle, showAddressField and showNotVerified.
 * Done submits the three fields. The add-to-my-addresses action updates the saved address. The
 * toolbar back icon and the system back button both go through proceedToOrder.
 */
package com.gartebex.ui.main.addressDetails

import addressedit.AddressDetailsEditView
import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.showToast
import kotlinx.android.synthetic.main.fragment_address_details_edit.*
import moxy.presenter.InjectPresenter
import app.order2.Address3

class AddressDetailsEditFragment : BaseFragment(), AddressDetailsEditView {

    companion object {
        /**
         * Reads the edit texts when a click happens, so it only works after the view exists. Empty
         * fields give empty strings, never null.
         */
        fun buildAddressDetails(fragment: AddressDetailsEditFragment) = Address3.AddressField(
            entrance = fragment.addressDetailsFrontDoorNumberEditText.text.toString(),
            apartment = fragment.addressDetailsFlatNumberEditText.text.toString(),
            comment = fragment.addressDetailsCommentEditText.text.toString()
        )

        /**
         * With a null orderId no arguments are set, so onCreate returns early and the presenter
         * gets no data.
         */
        fun newInstance(orderId: Long?) = AddressDetailsEditFragment().apply {
            if (orderId != null) {
                val bundle = Bundle()
                bundle.putLong("orderId", orderId)
                arguments = bundle
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: AddressDetailsEditPresenter

    override fun showTitle(addressName: String) {
        addressDetailsEditAddressTextView.text =
                if (addressName.isEmpty()) getString(R.string.point_to_maps)
                else addressName
    }

    override fun showNotVerified() {
        addressDetailsEditAddToMyAddressTextView.setHiddenState(true)
    }

    override fun showAddressField(addressDetails: Address3.AddressField) {
        // Null parts become empty strings, which clears each field instead of keeping earlier
        // text.
        addressDetailsFlatNumberEditText.setText(addressDetails.apartment ?: "")
        addressDetailsFrontDoorNumberEditText.setText(addressDetails.entrance ?: "")
        addressDetailsCommentEditText.setText(addressDetails.comment ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments ?: return
        // getLong returns 0 when the key is missing, so 0L means "no order". A bundle holding only
        // "clientAddress" falls through to setAddressInfo.
        val orderId = bundle.getLong("orderId")
        val address = bundle.getParcelable<Address3>("clientAddress")
        // When both values are present, the order id wins and the address is ignored.
        if (orderId != 0L) {
            presenter.setOrderId(orderId)
        } else if (address != null) {
            presenter.setAddressInfo(address)
        }
    }

    override val layoutResId get() = R.layout.fragment_address_details_edit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar, R.drawable.ic_arrow_back_white_24dp) {
            view.hideKeyboard()
            presenter.proceedToOrder()
        }
        // Draws the done view above overlapping siblings so it stays visible and can be tapped.
        addressDetailsEditDoneTextView.bringToFront()
        addressDetailsEditDoneTextView.setOnClickAction { presenter.submitDetails(buildAddressDetails(this)) }
        addressDetailsEditAddToMyAddressTextView.setOnClickAction { presenter.updateDetails((buildAddressDetails(this))) }
    }

    override fun consumeBackPress(): Boolean {
        // Returning true marks the back press as handled, so navigation is left to the presenter.
        presenter.proceedToOrder()
        return true
    }

    override fun showSaved() {
        showToast(R.string.address_saved_to_my_address)
    }

    override fun hideLoading() {
        // Uses view? because the view can already be gone when the presenter calls this.
        view?.hideKeyboard()
    }

}
