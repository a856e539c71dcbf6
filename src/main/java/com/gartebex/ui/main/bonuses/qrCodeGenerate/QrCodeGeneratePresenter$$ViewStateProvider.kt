/*
 * Moxy calls getViewState when it creates QrCodeGeneratePresenter; the returned state queues the
 * presenter's commands and replays them to each view that attaches.
 */
package com.gartebex.ui.main.bonuses.qrCodeGenerate

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.common.QrCodeGenerateViewState

open class `QrCodeGeneratePresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Supplies the view state that Moxy puts between the presenter and QrCodeGenerateView.
     */
    override fun getViewState(): MvpViewState<out MvpView> = QrCodeGenerateViewState()
}
