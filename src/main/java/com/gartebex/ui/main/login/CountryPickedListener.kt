/*
 * Called when a country is tapped in the picker: it applies the country to the login form, then
 * dismisses the dialog holding the list.
 */
package com.gartebex.ui.main.login

import androidx.appcompat.app.AlertDialog
import app.order2.Country

internal class CountryPickedListener(
    private val fragment: LoginFragment,
    private val dialog: AlertDialog,
) : (Country) -> Unit {

    override fun invoke(country: Country) {
        fragment.applyCountry(country)
        dialog.dismiss()
    }
}
