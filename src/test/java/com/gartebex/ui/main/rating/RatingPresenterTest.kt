/*
 * Exercises the rating presenter after a ride: it shows the stored stars and a list of feedback
 * options, then sends the stars, the chosen options and a comment to the server and returns to the
 * departure map. RideKit creates an order on the server and moves its time on, and the Recorder's
 * view is queried by method name and call arguments.
 */
package com.gartebex.ui.main.rating

import android.app.Application
import app.data.DataLayer
import app.order2.FeedbackOption
import app.repository.RatingRepository
import app.repository.SettingsRepository
import com.gartebex.ui.main.orderProcessing.Recorder
import com.gartebex.ui.main.orderProcessing.RideKit
import com.gartebex.ui.navigation.DepartureMapScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rating.RatingView
import ru.terrakok.cicerone.commands.BackTo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPresenterTest {
    @get:Rule
    val data = DataLayer()
    /**
     * Lazy so RideKit is built only when the test body first uses it, after the DataLayer rule has
     * started.
     */
    private val kit by lazy { RideKit(data) }
    private val view = Recorder(RatingView::class.java)

    @Test
    fun sendsTheStarsWithTheChosenAnswerAndTheTypedComment() {
        val id = kit.createOrder()
        kit.advance(Duration.ofSeconds(275))
        val ratings = RatingRepository(data.repository)
        ratings.setRating(5)
        val presenter = RatingPresenter(kit.router, ratings, SettingsRepository(data.repository), data.bus)
        presenter.setOrderInfo(id, "regularNavigation")
        presenter.attachView(view.view)
        kit.settle { view.has("showSuggestions") }
        assertTrue(view.has("setRating", 5))
        @Suppress("UNCHECKED_CAST")
        val options = view.last("showSuggestions")[1] as List<FeedbackOption>
        assertEquals(2, options.last().kind)

        // The option is marked selected before it is passed to updateSuggestion; the sent feedback
        // then holds exactly its text as the only suggestion.
        options[0].selected = true
        presenter.updateSuggestion(options[0])
        presenter.applyComment("Smooth ride")
        presenter.sendRating()

        kit.settle { kit.lastScreen<BackTo>() is DepartureMapScreen }
        val feedback = kit.serverOrder(id).feedback!!
        assertEquals(5, feedback.rating)
        assertEquals(listOf(options[0].text), feedback.suggestions)
        assertEquals("Smooth ride", feedback.comment)
        // Sending the rating also resets the stored rating to 0.
        assertEquals(0, ratings.getRating())
    }

    @Test
    fun noStarsLeavesTheScreen() {
        val presenter = RatingPresenter(kit.router, RatingRepository(data.repository), SettingsRepository(data.repository), data.bus)
        presenter.attachView(view.view)

        // A rating of 0 closes the screen with one plain Back and no other command.
        presenter.saveRating(0)

        assertTrue(kit.commands.single() is ru.terrakok.cicerone.commands.Back)
    }
}
