/*
 * Pushes the version text and link URLs to the view state once, on first attach. navigateBack
 * leaves the screen through the Cicerone router.
 */
package com.gartebex.ui.main.aboutApp

import app.ui.listeners2.SelectionView
import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import app.repository.SettingsRepository
import ru.terrakok.cicerone.Router

@InjectViewState
class AboutAppPresenter(private val appInfoProvider: SettingsRepository,
                        private val router: Router) : BasePresenter<SelectionView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showHint(appInfoProvider.getAccessToken())
        // The first argument is null, so the fragment hides the user agreement link and shows only
        // the privacy link.
        viewState.showMessage(null, "http://privacy.example/politika")
    }

    fun navigateBack() {
        router.exit()
    }
}
