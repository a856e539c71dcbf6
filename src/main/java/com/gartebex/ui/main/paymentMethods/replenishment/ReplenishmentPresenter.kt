package com.gartebex.ui.main.paymentMethods.replenishment

import com.gartebex.ui.common.base.BasePresenter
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


}
