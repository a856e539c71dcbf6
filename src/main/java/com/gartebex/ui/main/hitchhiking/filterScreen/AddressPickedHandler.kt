/*
 * Passes the picked destination text to the presenter, then dismisses the fragment's address
 * picker dialog.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

internal class AddressPickedHandler(private val fragment: HitchhikingFilterFragment) : (String?) -> Unit {
    public override fun invoke(text: String?) {
        fragment.presenter.onDestinationChanged(text)
        fragment.addressPickerDialog().dismiss()
    }
}
