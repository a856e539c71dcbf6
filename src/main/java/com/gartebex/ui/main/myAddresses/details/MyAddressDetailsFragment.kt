/*
 * Shows a saved address's editable fields and passes each edit to MyAddressDetailsPresenter as it
 * is typed, so the presenter always holds the latest name and details. The presenter fills the
 * fields through showMyAddress on every attach. The save and back taps hide the keyboard before
 * handing over to the presenter, and tapping the place opens the place choice.
 */
package com.gartebex.ui.main.myAddresses.details

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.address2.AddressView
import app.listeners.addTextChangeListener
import app.listeners.hideKeyboard
import app.listeners.setOnClickAction
import app.order2.Address3
import app.order2.MyAddress
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import moxy.presenter.InjectPresenter

/** The details of a saved address: name, place (tap to change), entrance, flat and comment. */
class MyAddressDetailsFragment : BaseFragment(), AddressView {

    override val layoutResId = R.layout.fragment_my_address_details

    @InjectPresenter
    lateinit var presenter: MyAddressDetailsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so after recreation the presenter is reset to the address held
        // in the arguments.
        arguments?.getParcelable<MyAddress>("myAddress")?.let { presenter.setMyAddress(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar), listener = {
            view.hideKeyboard()
            presenter.goBack()
        })
        view.findViewById<EditText>(R.id.myAddressDetailsNameEditText).addTextChangeListener { presenter.onNameChanged(it) }
        listOf(R.id.myAddressDetailsEntranceEditText, R.id.myAddressDetailsApartmentEditText, R.id.myAddressDetailsCommentEditText)
            .forEach { id -> view.findViewById<EditText>(id).addTextChangeListener { presenter.onDetailsChanged(typedDetails()) } }
        view.findViewById<TextView>(R.id.myAddressDetailsAddressTextView).setOnClickAction { presenter.onAddressClick() }
        view.findViewById<TextView>(R.id.myAddressDetailsSaveTextView).setOnClickAction {
            view.hideKeyboard()
            presenter.onButtonClick()
        }
    }

    override fun showMyAddress(myAddress: MyAddress) {
        val view = requireView()
        view.findViewById<EditText>(R.id.myAddressDetailsNameEditText).setText(myAddress.name)
        view.findViewById<TextView>(R.id.myAddressDetailsAddressTextView).text =
            myAddress.address.address.name.ifEmpty { getString(R.string.point_to_maps) }
        with(myAddress.address.field) {
            // Null parts are shown as empty text.
            view.findViewById<EditText>(R.id.myAddressDetailsEntranceEditText).setText(entrance.orEmpty())
            view.findViewById<EditText>(R.id.myAddressDetailsApartmentEditText).setText(apartment.orEmpty())
            view.findViewById<EditText>(R.id.myAddressDetailsCommentEditText).setText(comment.orEmpty())
        }
    }

    override fun hideKeyboard() = requireView().hideKeyboard()

    /**
     * Reads all three fields at once, so the view must exist.
     */
    private fun typedDetails() = Address3.AddressField(
        requireView().findViewById<EditText>(R.id.myAddressDetailsEntranceEditText).text.toString(),
        requireView().findViewById<EditText>(R.id.myAddressDetailsApartmentEditText).text.toString(),
        requireView().findViewById<EditText>(R.id.myAddressDetailsCommentEditText).text.toString()
    )
}
