package com.gartebex.ui.main.paymentMethods.additionCard

import android.app.Application
import android.webkit.WebView
import app.data.DataLayer
import app.order2.CardAdditionRef
import app.repository.PaymentCardRepository
import app.ui.HostActivity
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.AdditionCardScreen
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdditionCardFragmentTest {
    @get:Rule
    val data = DataLayer()

    @Test
    fun cardIsBoundOnTheServersPageAndTheScreenCloses() {
        data.signIn()
        val cards = PaymentCardRepository(data.repository)
        val page = cards.observeProfile().blockingGet()
        val commands = ArrayList<Command>()
        val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }
        val fragment = AdditionCardScreen(CardAdditionRef(page.cardId, page.redirectUrl)).fragment as AdditionCardFragment
        fragment.presenter = AdditionCardPresenter(cicerone.router)

        HostActivity.show(fragment)
        val web = shadowOf(fragment.requireView().findViewById<WebView>(R.id.additionalCardWebView))
        assertEquals(page.redirectUrl, web.lastLoadedUrl)
        web.webViewClient.onPageStarted(null, page.redirectUrl, null)
        assertTrue(commands.isEmpty())

        // the user fills in the page's form, which redirects once the card is bound
        val form = FormBody.Builder().add("number", "4111 1111 1111 1111").add("expiry", "12/39").add("cvc", "123").build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page.redirectUrl).post(form).build()).execute()
        web.webViewClient.onPageStarted(null, answer.header("Location"), null)

        assertTrue(commands.single() is Back)
        assertEquals(listOf("411111xxxxxx1111"), cards.getCards().blockingGet().filter { it.type == "credit_card" }.map { it.id })
    }
}
