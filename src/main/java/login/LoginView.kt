/*
 * The Moxy view of the phone login; LoginViewState records its commands.
 */
package login

import app.order2.Country
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The phone login screen: the chosen country stays; messages, captcha and picker show once. */
@StateStrategyType(SkipStrategy::class)
interface LoginView : MvpView {
    fun showInvalidNumberMessage()

    /**
     * Tagged strategy: each showCountry replaces the earlier one, so a recreated screen gets only
     * the latest country.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class)
    fun showCountry(country: Country)

    fun showCaptcha(siteKey: String)

    fun showCountryPicker(countryList: List<Country>)

    fun hideSoftKeyboard()
}
