/*
 * Holds no state; its only job is sending the toolbar's back action to the Cicerone router, which
 * leaves the QR screen.
 */
package com.gartebex.ui.main.bonuses.qrCodeGenerate

import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import ui.common.QrCodeGenerateView

@InjectViewState
class QrCodeGeneratePresenter(private val router: Router) : BasePresenter<QrCodeGenerateView>() {

    fun goBack() {
        router.exit()
    }
}
