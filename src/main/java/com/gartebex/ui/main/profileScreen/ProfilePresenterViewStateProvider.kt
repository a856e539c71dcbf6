/*
 * Gives Moxy a new ClientViewState as ProfilePresenter's view state.
 */
package com.gartebex.ui.main.profileScreen

import app.client.ClientViewState
import moxy.ViewStateProvider

class `ProfilePresenter$$ViewStateProvider`: ViewStateProvider(){
    override fun getViewState()= ClientViewState()
}
