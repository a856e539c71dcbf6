/*
 * Records each LoginView command through CommandViewState.call with the same strategy as its
 * annotation on LoginView; the two must stay in step.
 */
package login

import app.order2.Country
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy

class LoginViewState : CommandViewState<LoginView>(), LoginView {
    /**
     * Skip commands act only on views attached now and are not replayed later.
     */
    override fun showInvalidNumberMessage() =
        call("showInvalidNumberMessage", SkipStrategy::class.java) { it.showInvalidNumberMessage() }

    /**
     * The tag "showCountry" is what lets a new country replace the last one kept.
     */
    override fun showCountry(country: Country) =
        call("showCountry", AddToEndSingleTagStrategy::class.java) { it.showCountry(country) }

    override fun showCaptcha(siteKey: String) =
        call("showCaptcha", SkipStrategy::class.java) { it.showCaptcha(siteKey) }

    override fun showCountryPicker(countryList: List<Country>) =
        call("showCountryPicker", SkipStrategy::class.java) { it.showCountryPicker(countryList) }

    override fun hideSoftKeyboard() =
        call("hideSoftKeyboard", SkipStrategy::class.java) { it.hideSoftKeyboard() }
}
