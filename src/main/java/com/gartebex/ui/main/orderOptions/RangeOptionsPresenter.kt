/*
 * Holds the option selections and the comment for the range options screen, and writes them to
 * orderUseCase when the user leaves. On first attach it takes the saved routes, or else the
 * options of defaultGroup, into a private list and shows them. After that, setOptionEnabled edits
 * that list and onCommentChanged stores the comment at once. onSubmitClicked writes the profile
 * and the options as part of the router's back step.
 */
package com.gartebex.ui.main.orderOptions

import com.gartebex.ui.common.base.BasePresenter
import app.listeners.backAfter
import app.mapper.toDetail
import app.mapper.toDetailDto
import app.order2.OptionItem
import moxy.InjectViewState
import app.order.RangeOptionsView
import ru.terrakok.cicerone.Router
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore

@InjectViewState
class RangeOptionsPresenter(
        private val router: Router,
        private val orderUseCase: PreferencesStore,
        private val orderStore: BonusUseCase
) : BasePresenter<RangeOptionsView>() {

    private var options: ArrayList<OptionItem>? = null
    /**
     * Worked out once, on first use. It is the stored profile mapped with toDetail, or, when there
     * is no profile, the first of orderStore's route items. It is null when both are absent.
     */
    private val defaultGroup = lazy {
        val tariffId = orderUseCase.getProfile()
        val optionsGroup =
                if (tariffId != null) tariffId.toDetail()
                else orderStore.getRouteItems()?.firstOrNull()
        optionsGroup
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val optionsOrder = orderUseCase.getRoutes() ?: defaultGroup.value?.options
        if (optionsOrder != null) {
            options = optionsOrder.toMutableList() as ArrayList<OptionItem>
            viewState.showOptions(optionsOrder, orderStore.getLabel())
        }
        viewState.setComment(orderUseCase.getToken() ?: "")
    }

    private fun submitOrder() {
        viewState.hideKeyboard()
        // defaultGroup is read here even when onFirstViewAttach used the saved routes, so the
        // profile is always written back.
        orderUseCase.setProfile(defaultGroup.value?.toDetailDto())

        options?.also {
            orderUseCase.setRoutes(it)
        }
    }

    fun onCommentChanged(textComment: String) {
        orderUseCase.setToken(textComment)
        if (textComment.isNotEmpty()) viewState.showCloseButton()
        else {
            viewState.hideCloseButton()
        }
    }

    fun onSubmitClicked() {
        router.backAfter { submitOrder() }
    }

    fun setOptionEnabled(optionsId: Long, enabled: Boolean) {
        // An unknown id, or options still null, leaves everything unchanged.
        options?.find { it.id == optionsId }?.isSelected = enabled
    }
}
