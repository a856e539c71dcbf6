package com.gartebex.ui.main.geocodingScreen

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.addTextChangeListener
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.show
import app.listeners.showToast
import app.order2.Address3
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.geocodingScreen.tabGeocoding.TabGeocodingFragment
import com.gartebex.ui.navigation.GeocodingScreenData
import com.google.android.material.tabs.TabLayout
import moxy.presenter.InjectPresenter
import view.GeocodingView

/**
 * The address search: a search field over either the results of the query or, while the field is
 * empty, the tabs of nearby, history and my addresses (the history and my addresses tabs for a
 * verified client only).
 */
class GeocodingFragment : BaseFragment(), GeocodingView {

    @InjectPresenter
    lateinit var presenter: GeocodingPresenter

    override val layoutResId: Int get() = R.layout.fragment_geocoding

    private var tabsShown = false
    private var emptyState = true
    /** True while the field is filled from the presenter, so that it starts no search. */
    private var settingText = false
    private lateinit var resultsAdapter: GeocodingAdapter

    private val searchEditText get() = requireView().findViewById<EditText>(R.id.fragmentGeocodingSearchEditText)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter reads its data on the first attach, which follows onCreate.
        presenter.setScreenData(arguments?.getParcelable(ARG_SCREEN_DATA))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById<Toolbar>(R.id.toolbar)) { presenter.onBackPressed() }
        view.findViewById<TextView>(R.id.fragmentGeocodingTitleTextView).setText(
            when (presenter.getScreenKey()) {
                "addressDepartureFragment" -> R.string.departure_address_title
                "myAddressGeocodingFragment" -> R.string.my_address_geocoding_title
                else -> R.string.destination_address_title
            }
        )
        view.findViewById<ImageView>(R.id.fragmentGeocodingCloseImageView).setOnClickListener { presenter.onClose() }
        view.findViewById<ImageView>(R.id.fragmentGeocodingClearImageView).setOnClickListener { searchEditText.setText("") }

        resultsAdapter = GeocodingAdapter(presenter.isSearchOnMapNeeded(), { presenter.openSearchOnMap() }) {
            presenter.onAddressSelected(it)
        }
        view.findViewById<RecyclerView>(R.id.fragmentGeocodingResultsRecyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = resultsAdapter
        }

        addTextChangeListener(searchEditText) { if (!settingText) presenter.onSearchQueryChanged(it) }
        searchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                v.hideKeyboard()
                presenter.proceedWithAddress()
            }
            false
        }

        view.findViewById<TabLayout>(R.id.fragmentGeocodingTabLayout).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
                override fun onTabUnselected(tab: TabLayout.Tab) = Unit
                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            })
        if (childFragmentManager.findFragmentById(R.id.fragmentGeocodingTabContainer) == null) showTab(0)
    }

    /** Tab types: 0 nearby, 1 history, 2 my addresses. */
    private fun showTab(tabType: Int) {
        childFragmentManager.beginTransaction()
            .replace(
                R.id.fragmentGeocodingTabContainer,
                TabGeocodingFragment.newInstance(presenter.getScreenKey(), tabType, presenter.isSearchOnMapNeeded())
            )
            .commit()
    }

    override fun consumeBackPress(): Boolean {
        presenter.onBackPressed()
        return true
    }

    override fun showVerifiedBadge() {
        tabsShown = true
        val tabs = requireView().findViewById<TabLayout>(R.id.fragmentGeocodingTabLayout)
        if (tabs.tabCount == 0) {
            listOf(R.string.geocoding_tab_nearby, R.string.geocoding_tab_history, R.string.sliding_menu_addresses)
                .forEach { tabs.addTab(tabs.newTab().setText(it), false) }
            tabs.getTabAt(0)?.select()
        }
        updateLists()
    }

    override fun setSearchText(text: String, moveCursor: Boolean) {
        settingText = true
        searchEditText.setText(text)
        settingText = false
        if (moveCursor) searchEditText.setSelection(text.length)
    }

    override fun showSingleAddressHint() {
        requireView().findViewById<TextView>(R.id.fragmentGeocodingHintTextView).show()
    }

    override fun hideDestinationField() {
        requireView().findViewById<TextView>(R.id.fragmentGeocodingHintTextView).setHiddenState(true)
    }

    override fun setEmptyState(empty: Boolean) {
        emptyState = empty
        updateLists()
    }

    /** The tabs while the query is empty, the results otherwise. */
    private fun updateLists() {
        val view = view ?: return
        val showTabs = emptyState
        // setHiddenState only picks GONE or INVISIBLE: these need VISIBLE too.
        fun View.shownIf(shown: Boolean) { visibility = if (shown) View.VISIBLE else View.GONE }
        view.findViewById<TabLayout>(R.id.fragmentGeocodingTabLayout).shownIf(showTabs && tabsShown)
        view.findViewById<View>(R.id.fragmentGeocodingTabContainer).shownIf(showTabs)
        view.findViewById<View>(R.id.fragmentGeocodingResultsRecyclerView).shownIf(!showTabs)
    }

    override fun showAddresses(addresses: List<Address3>) {
        resultsAdapter.updateAddresses(addresses.toMutableList(), null)
    }

    override fun showAddressLoadError() = showToast(R.string.geocoding_load_error)

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.fragmentGeocodingProgressBar).show()
    }

    override fun hideLoading() {
        view?.findViewById<ProgressBar>(R.id.fragmentGeocodingProgressBar)?.setHiddenState(true)
    }

    override fun showLocationHint() = showToast(R.string.geocoding_house_hint)

    override fun showStubMessage(message: String) {
        showToast(message)
    }

    companion object {
        private const val ARG_SCREEN_DATA = "geocodingScreenData"

        fun newInstance(data: GeocodingScreenData?) = GeocodingFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_SCREEN_DATA, data) }
        }

        fun create(data: GeocodingScreenData?) = newInstance(data)
    }
}
