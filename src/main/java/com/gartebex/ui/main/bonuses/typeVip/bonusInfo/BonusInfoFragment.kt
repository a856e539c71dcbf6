/*
 * Shows a horizontal, snapping list from BonusInfoAdapter with a scrolling page indicator and an
 * optional drawable divider, under a toolbar whose back action calls the presenter's goBack. All
 * setup happens in onViewCreated, in the order the indicator needs.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusInfo

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import bonusinfo.BonusInfoAdapter
import bonusinfo.BonusInfoSnapHelper
import moxy.MvpView
import moxy.presenter.InjectPresenter
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator
import ru.tinkoff.scrollingpagerindicator.RecyclerViewAttacher

class BonusInfoFragment : BaseFragment(), MvpView {

    /**
     * Set through the PresenterField in BonusInfoFragmentPresentersBinder; the toolbar callback
     * reads it only when tapped.
     */
    @InjectPresenter
    lateinit var presenter: BonusInfoPresenter

    /**
     * This layout must hold toolbar, bonusInfoRecycler and bonusInfoIndicator, since onViewCreated
     * uses each lookup without null checks.
     */
    override val layoutResId: Int = R.layout.fragment_bonuses_info


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(
            toolbar,
            backIconRes,
            { presenter.goBack() }
        )

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.bonusInfoRecycler)
        // Drops any child views still attached before a new layout manager and adapter are set.
        recyclerView.removeAllViews()
        val layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.HORIZONTAL,
            false
        )
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = BonusInfoAdapter()
        // attachToPager reads the recycler's adapter and layout manager, so it must run after both
        // are set.
        requireView().findViewById<ScrollingPagerIndicator>(R.id.bonusInfoIndicator)
            .attachToPager(requireView().findViewById<RecyclerView>(R.id.bonusInfoRecycler), RecyclerViewAttacher())
        BonusInfoSnapHelper().attachToRecyclerView(requireView().findViewById(R.id.bonusInfoRecycler))

        val divider = DividerItemDecoration(recyclerView.context, RecyclerView.HORIZONTAL)
        val dividerDrawable = recyclerView.context?.let {
            ContextCompat.getDrawable(it, R.drawable.bonus_info_selector)
        }

        // setDrawable returns Unit, so the also block runs exactly when the drawable resolved; a
        // null drawable means no divider is added.
        dividerDrawable?.let {
            divider.setDrawable(it)
        }?.also {
            recyclerView.addItemDecoration(divider)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
