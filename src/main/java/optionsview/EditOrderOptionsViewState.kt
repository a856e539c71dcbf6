/*
 * Passes showOrderOptions to CommandViewState.call together with its name, its strategy class and
 * a lambda that repeats the call on a view.
 */
package optionsview

import app.order2.OptionItem
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy

class EditOrderOptionsViewState : CommandViewState<EditOrderOptionsView>(), EditOrderOptionsView {
    override fun showOrderOptions(optionsOrder: MutableList<OptionItem>, sign: String) =
        call("showOrderOptions", AddToEndSingleStrategy::class.java) { it.showOrderOptions(optionsOrder, sign) }
}
