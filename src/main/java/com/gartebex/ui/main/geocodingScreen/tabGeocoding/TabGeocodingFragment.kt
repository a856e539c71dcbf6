/*
 * A tab fragment that shows one list of addresses in a RecyclerView, filled by a Moxy-injected
 * TabGeocodingPresenter. newInstance packs the screen key, tab type and map-search flag into the
 * arguments, and onCreate reads them back and hands them to the presenter. onViewCreated installs
 * an adapter that starts with an empty list and whose two callbacks forward to the parent
 * GeocodingFragment's presenter. When the presenter later calls showAddresses, the adapter's rows
 * are replaced and an icon is chosen by tab type. The fragment has to sit inside a
 * GeocodingFragment, because both callbacks cast parentFragment to that type.
 */
package com.gartebex.ui.main.geocodingScreen.tabGeocoding

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order2.Address3
import app.tabgeocoding.GeocodingView
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.geocodingScreen.GeocodingAdapter
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment
import moxy.presenter.InjectPresenter

class TabGeocodingFragment : BaseFragment(), GeocodingView {
    @InjectPresenter
    lateinit var presenter: TabGeocodingPresenter
    private val layoutId = R.layout.fragment_geocoding_tab;


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both values are null only when there is no arguments bundle. A bundle without the tab
        // key yields 0 from getInt, which is the address search tab.
        val screenKey = arguments?.getString(ARG_SCREEN_KEY)
        val tabType = arguments?.getInt(ARG_TAB_TYPE)
        // The true default applies only when arguments is null. A bundle that lacks the key gives
        // false from getBoolean.
        val isNeedSearchOnMap = arguments?.getBoolean(ARG_IS_NEED_SEARCH_ON_MAP) ?: true

        // The presenter uses tabType in onFirstViewAttach to choose its data source, so the
        // arguments are handed over here, before the view is built.
        presenter.setScreenArgs(screenKey, tabType, isNeedSearchOnMap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = view.findViewById<RecyclerView>(R.id.baseTabAddressesRecyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false)

        // The adapter reads presenter.isNeedSearchOnMap, which setScreenArgs set in onCreate.
        // Either callback throws a cast error if the parent fragment is not a GeocodingFragment.
        val adapter: GeocodingAdapter = GeocodingAdapter(
            presenter.isNeedSearchOnMap,
            {
                val geocodingFragment =
                    parentFragment as GeocodingFragment
                geocodingFragment.presenter.openSearchOnMap()
            },
            { address: Address3 ->
                val geocodingFragment =
                    parentFragment as GeocodingFragment
                geocodingFragment.presenter.onAddressSelected(address)
            }
        )


        // The list starts empty and stays blank until the presenter calls showAddresses.
        adapter.setAddresses(ArrayList())


        recyclerView.setAdapter(adapter)

    }

    /**
     * Tab 1 gets the history icon, tab 2 the favourite icon and tab 0 a null icon. Any other
     * value, null included, returns without touching the list. For example, tabType 3 leaves the
     * rows unchanged.
     */
    override fun showAddresses(screenKey: String?, tabType: Int?, addressList: MutableList<Address3>) {
        // Tab types: 0 = address search, 1 = history, 2 = my addresses
        val preferredIcon: Int? = when (tabType) {
            1 -> R.drawable.ic_address_history
            2 -> R.drawable.ic_favorite_primary_color
            0 -> null
            else -> return

        }
        // The adapter is fetched back from the RecyclerView instead of a field. requireView throws
        // if this runs while the fragment has no view.
        val adapter: GeocodingAdapter =
            requireView().findViewById<RecyclerView>(R.id.baseTabAddressesRecyclerView).adapter as GeocodingAdapter
        adapter.updateAddresses(addressList, preferredIcon)
    }

    override val layoutResId: Int get() {
        return layoutId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SCREEN_KEY = "screenKey"
        private const val ARG_TAB_TYPE = "tabType"
        private const val ARG_IS_NEED_SEARCH_ON_MAP = "isNeedSearchOnMap"

        /**
         * The argument keys written here must match the ones onCreate reads.
         */
        fun newInstance(screenKey: String?, tabType: Int, isNeedSearchOnMap: Boolean): TabGeocodingFragment {
            val frag = TabGeocodingFragment()
            val args = Bundle()
            args.putString(ARG_SCREEN_KEY, screenKey)
            args.putInt(ARG_TAB_TYPE, tabType)
            args.putBoolean(ARG_IS_NEED_SEARCH_ON_MAP, isNeedSearchOnMap)
            frag.setArguments(args)
            return frag
        }
    }
}
