/*
 * Shows the saved addresses in a RecyclerView and, when one is tapped, shows a bottom sheet of
 * actions for it: departure, destination, edit, delete and close. Each action is forwarded to the
 * Moxy-injected presenter, which stores the tapped address and later calls back into this view.
 * The open sheet is kept in bottomSheetDialog. Back presses and hideProgress close the sheet, and
 * the presenter calls hideProgress after a delete or after navigation. Delete first shows a
 * confirmation dialog, and only its positive button reaches presenter.deleteAddress.
 */
package com.gartebex.ui.main.myAddresses

import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.listeners.showToast
import app.math.StringUtils
import app.myaddresses.BottomSheetShowListener
import app.myaddresses.MyAddressAdapter
import app.myaddresses.MyAddressView
import app.order2.MyAddress
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.ui.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.dialog_myaddress_actions.view.*
import kotlinx.android.synthetic.main.fragment_my_address.*
import moxy.presenter.InjectPresenter

class MyAddressFragment : BaseFragment(), MyAddressView {

    override val layoutResId = R.layout.fragment_my_address

    @InjectPresenter
    lateinit var presenter: MyAddressPresenter

    /**
     * Null when no sheet is open. It is set by showAlert and cleared by hideProgress, and
     * consumeBackPress reads it to decide what back does.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * The last error toast is kept so that a new error cancels it instead of stacking a second
     * one.
     */
    private var toast: Toast? = null
    /**
     * The delete confirmation is kept so it can be dismissed before a new one opens and when the
     * view is destroyed.
     */
    private var deleteDialog: AlertDialogWrapper? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar, listener = { presenter.goBack() })
        myAddressAddAddressImageView.setOnClickAction { presenter.openGeocodingScreen() }
    }

    /**
     * Always reports the back press as handled. An open sheet is only dismissed. Without one, the
     * presenter exits the screen.
     */
    override fun consumeBackPress(): Boolean {
        val dialog = bottomSheetDialog
        return if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
            true
        } else {
            presenter.goBack()
            true
        }
    }

    /**
     * A null list leaves the current adapter in place. Each non-null list replaces the adapter,
     * and a tap sends the address to the presenter, which remembers it and calls showAlert.
     */
    override fun showAddresses(addressList: List<MyAddress>?) {
        addressList?.let {
            myAddressRecyclerView.adapter = MyAddressAdapter(it) { selectedAddress ->
                presenter.showAddressActions(selectedAddress)
            }
        }
    }

    /**
     * Does nothing without a context. Each call creates a new sheet and stores it in the field.
     * The layout is inflated with attachToRoot false, so the parent only supplies layout params.
     */
    override fun showAlert(dialogTitle: String, dialogSubtitle: String) {
        context?.let {
            bottomSheetDialog = BottomSheetDialog(it)
            val sheetView =
                layoutInflater.inflate(
                    R.layout.dialog_myaddress_actions,
                    fragment_my_addresses_constraint_layout,
                    false
                )
            sheetView.dialogMyAddressTitleTextView.setText(dialogTitle)
            // The subtitle row is shown only for a non-empty subtitle. The presenter passes an
            // empty one when there is nothing to show, and the row is then hidden.
            if (!StringUtils.isEmpty(dialogSubtitle)) {
                sheetView.dialogMyAddressSubtitleTextView.text = dialogSubtitle
                sheetView.dialogMyAddressSubtitleTextView.show()
            } else {
                sheetView.dialogMyAddressSubtitleTextView.setHiddenState(true)
            }
            sheetView.dialogMyAddressCloseImageView.setOnClickAction { hideProgress() }
            sheetView.dialogMyAddressActionDepartureTextView.setOnClickAction {
                presenter.chooseDeparture()
            }
            sheetView.dialogMyAddressActionDestinationTextView.setOnClickAction {
                presenter.chooseDestination()
            }
            sheetView.dialogMyAddressActionEditTextView.setOnClickAction {
                presenter.openAddressDetails()
            }
            sheetView.dialogMyAddressActionDeleteTextView.setOnClickAction {
                // Passes this fragment so the confirmation listener can reach its presenter.
                showDeleteDialog(this)
            }
            bottomSheetDialog?.setContentView(sheetView)
            bottomSheetDialog?.setOnShowListener(BottomSheetShowListener)
            bottomSheetDialog?.show()
        }
    }

    /**
     * Needs showAddresses to have set a MyAddressAdapter first, because the cast fails on a null
     * or different adapter. The row for the deleted id is removed in place.
     */
    override fun showSelectedAddressId(id: Long) {
        val adapter = myAddressRecyclerView.adapter as MyAddressAdapter
        adapter.removeAddressById(id)
    }

    override fun hideProgress() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    override fun showError(errorMessage: String) {
        toast?.cancel()
        toast = showToast(errorMessage)
    }

    /**
     * Only one confirmation is open at a time, because any earlier one is dismissed first.
     * Confirming triggers DeleteConfirmListener, which then calls presenter.deleteAddress.
     */
    private fun showDeleteDialog(fragment: MyAddressFragment) {
        context?.let {
            deleteDialog?.dismiss()
            deleteDialog = DefaultDialogBuilder(it).apply {
                setTitle(fragment.getString(R.string.my_address_dialog_delete_title))
                setMessage(fragment.getString(R.string.my_address_dialog_delete_message))
                setNoText(fragment.getString(R.string.dialog_cancel))
                setYesText(fragment.getString(R.string.ok))
                setPositiveListener(DeleteConfirmListener(fragment))
            }.build().also { dialog -> dialog.show() }
        }
    }

    /**
     * Dismisses any sheet or delete dialog so neither stays open after the fragment's view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        bottomSheetDialog?.dismiss()
        deleteDialog?.dismiss()
    }

    companion object {
        const val ZERO = 0
    }
}
