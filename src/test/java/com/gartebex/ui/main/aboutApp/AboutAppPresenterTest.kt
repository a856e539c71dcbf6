package com.gartebex.ui.main.aboutApp

import android.app.Application
import app.data.DataLayer
import app.order2.AppInfo
import app.repository.SettingsRepository
import app.ui.listeners2.SelectionView
import com.gartebex.ui.main.PresenterTesting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Back

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AboutAppPresenterTest {
    @get:Rule
    val data = DataLayer()

    @get:Rule
    val testing = PresenterTesting()

    @Test
    fun showsTheVersionAndOnlyThePrivacyLink() {
        val shown = mutableListOf<String?>()
        val presenter = AboutAppPresenter(SettingsRepository(data.repository), testing.router)
        presenter.attachView(object : SelectionView {
            override fun showMessage(message: String?, message1: String?) { shown += listOf(message, message1) }
            override fun showHint(hint: String) { shown += hint }
        })

        assertEquals(AppInfo().appVersion, shown[0])
        assertNull(shown[1])
        assertTrue(shown[2]!!.startsWith("http"))
        presenter.navigateBack()
        assertTrue(testing.commands.single() is Back)
    }
}
