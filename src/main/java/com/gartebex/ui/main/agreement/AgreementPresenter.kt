/*
 * Backs the agreement screen. On first attach it sends the view a fixed privacy policy link and no
 * user agreement link. It keeps the login argument from the fragment, sends accept to login and
 * sends back to exit.
 */
package com.gartebex.ui.main.agreement

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.LoginScreen
import app.messages.MessageView
import moxy.InjectViewState
import ru.terrakok.cicerone.Router

@InjectViewState
class AgreementPresenter(private val router: Router) : BasePresenter<MessageView>() {
    /**
     * Passed unchanged to LoginScreen; it stays null if setLoginArg is never called.
     */
    private var loginArg: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showMessage(null, "http://taxiservice.example/politika")
    }

    fun openLogin() {
        router.navigateTo(LoginScreen(loginArg))
    }

    fun goBack() {
        router.exit()
    }

    fun setLoginArg(arg: String?) {
        loginArg = arg
    }
}
