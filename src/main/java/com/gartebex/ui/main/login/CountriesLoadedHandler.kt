/*
 * Maps each loaded CountryDto to a Country, keeping list order, and hands the whole list to
 * LoginPresenter.onCountriesLoaded.
 */
package com.gartebex.ui.main.login

import app.dto.CountryDto
import app.order2.Country

internal class CountriesLoadedHandler(
    private val presenter: LoginPresenter
) : Function1<List<CountryDto>, Unit> {

    override fun invoke(dtos: List<CountryDto>) {
        val capacity = dtos.size
        val countries = ArrayList<Country>(capacity)
        dtos.forEach { dto ->
            val hint = dto.hint ?: "XXXXXXXXXXXXXX"
            val country = Country(
                dto.name,
                dto.isoCode,
                dto.dialCode,
                hint
            )
            countries.add(country)
        }
        presenter.onCountriesLoaded(countries)
    }
}
