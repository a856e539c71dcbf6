package com.gartebex.ui.main.paymentMethods.replenishment

import app.mapper.Replenishment
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.ReplenishmentSelectionScreen
import moxy.InjectViewState
import replenishment.ReplenishmentView
import ru.terrakok.cicerone.Router

@InjectViewState
class ReplenishmentPresenter constructor(
    private val router: Router
) : BasePresenter<ReplenishmentView>() {

    /**
     * This is the only navigation here, used by the toolbar arrow.
     */
    fun goBack() {
        router.exit()
    }

    private var replenishmentMethod: Replenishment.ReplenishmentMethod? = null

    fun setReplenishmentMethod(method: Replenishment.ReplenishmentMethod) {
        replenishmentMethod = method
    }

    /**
     * The server takes no amount (the account's debt is paid from a card), so the top-up goes on
     * to the card-choice screen with this card chosen, which pays.
     */
    fun onReplenishClicked() {
        router.replaceScreen(ReplenishmentSelectionScreen(replenishmentMethod))
    }


}
