package com.gartebex.ui.main.orderOptions

import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.order.RangeOptionsView
import app.order2.OptionItem
import app.repository.RideRepository
import app.repository.ServiceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangeOptionsPresenterTest {
    @get:Rule
    val data = DataLayer()

    private class OptionsView : RangeOptionsView {
        var options: List<OptionItem> = emptyList()
        var sign = ""
        var shownComment: String? = null
        var closeShown: Boolean? = null
        override fun showOptions(optionsOrder: List<OptionItem>, sign: String) {
            options = optionsOrder
            this.sign = sign
        }
        override fun hideCloseButton() {
            closeShown = false
        }
        override fun showCloseButton() {
            closeShown = true
        }
        override fun setComment(commentOrder: String) {
            shownComment = commentOrder
        }
        override fun clearComment() = Unit
        override fun hideKeyboard() = Unit
    }

    @Test
    fun optionsAndCommentChosenForTheDraftGoWithTheOrder() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val service = ServiceRepository(data.repository, data.bus)
        val cicerone = Cicerone.create()
        val commands = ArrayList<Command>()
        cicerone.navigatorHolder.setNavigator { commands.addAll(it) }
        val view = OptionsView()
        val presenter = RangeOptionsPresenter(cicerone.router, draft, service).apply { attachView(view) }
        assertTrue(view.options.isNotEmpty())
        assertEquals(service.getLabel(), view.sign)
        assertEquals("", view.shownComment)

        val option = view.options.first()
        presenter.setOptionEnabled(option.id, true)
        presenter.onCommentChanged("Entrance 2")
        assertEquals(true, view.closeShown)
        presenter.onSubmitClicked()

        assertTrue(commands.single() is Back)
        assertEquals(listOf(option.id), draft.getFavouriteIds())
        val order = RideRepository(data.repository).getOrderInfo(draft.fetchUserId().blockingGet()).blockingGet()
        assertEquals("Entrance 2", order.comment)
        assertEquals(listOf(option.id), order.options.filter { it.isSelected }.map { it.id })
    }
}
