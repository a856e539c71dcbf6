package com.gartebex.ui.main.geocodingScreen

import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.RED_SQUARE
import app.mapper.toLocation
import app.order2.Address3
import app.repository.AddressSearchRepository
import app.repository.LocationAddressRepository
import app.repository.OrderRepositoryImpl
import app.repository.ProfileRepository
import app.repository.RideRepository
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import com.gartebex.ui.main.RecordingRouter
import com.gartebex.ui.main.ViewRecorder
import com.gartebex.ui.main.settle
import com.gartebex.ui.navigation.DestinationAddressesScreen
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.OrderCreationScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.BackTo
import view.GeocodingView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GeocodingPresenterTest {
    @get:Rule
    val data = DataLayer()

    private val navigation = RecordingRouter()
    private val recorder = ViewRecorder(GeocodingView::class.java)
    private lateinit var draft: OrderRepositoryImpl

    private fun open(data: GeocodingScreenData) = GeocodingPresenter(
        navigation.router, ServiceRepository(this.data.repository, this.data.bus), ProfileRepository(this.data.repository),
        SettingsRepository(this.data.repository), draft, RideRepository(this.data.repository), this.data.bus,
        LocationAddressRepository(this.data.repository).apply { setCurrentLocation(RED_SQUARE.toLocation()) },
        AddressSearchRepository(this.data.repository)
    ).apply {
        setScreenData(data)
        attachView(recorder.view)
    }

    @Suppress("UNCHECKED_CAST")
    private fun search(presenter: GeocodingPresenter, query: String): List<Address3> {
        // The search subscribes on an io thread: a query typed before that is not heard.
        Thread.sleep(300)
        presenter.onSearchQueryChanged(query)
        settle { (recorder.last("showAddresses")?.get(0) as List<Address3>?)?.isNotEmpty() == true }
        return recorder.last("showAddresses")!![0] as List<Address3>
    }

    @Test
    fun searchFindsPlacesAndThePickedOneBecomesADestination() {
        draft = data.draft(RED_SQUARE, RED_SQUARE)
        draft.flush()
        val presenter = open(GeocodingScreenData("addressDestinationFragment", "orderCreationScreenFragment"))

        val places = search(presenter, "Tverskaya")

        assertEquals(listOf("Tverskaya Street, 13"), places.map { it.address.name })
        presenter.onAddressSelected(places.single())
        assertEquals(listOf("Tverskaya Street, 13"), draft.getAddresses().map { it.name })
        assertTrue((navigation.commands.last() as BackTo).screen is OrderCreationScreen)
    }

    @Test
    fun aPlaceChosenForARoutePointReplacesItAndReturnsToTheList() {
        draft = data.draft(RED_SQUARE, RED_SQUARE)
        val presenter = open(
            GeocodingScreenData("addressDestinationFragment", "destinationAddressesFragment", currentAddressPosition = 0)
        )

        presenter.onAddressSelected(search(presenter, "Arbat Street").single())

        assertEquals(listOf("Arbat Street, 35"), draft.getAddresses().map { it.name })
        assertTrue((navigation.commands.last() as BackTo).screen is DestinationAddressesScreen)
    }
}
