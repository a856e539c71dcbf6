/*
 * Renders the app's sliding side menu as a Moxy MVP view, driven by SlidingMenuPresenter through
 * the SlidingMenuView callbacks. Click listeners are wired once in onViewCreated. Some taps go
 * straight to the presenter. Others are wrapped in action objects and run a moment later on the
 * fragment's view. Most callbacks reach views with null-safe calls, and many hop to the UI thread
 * through runOnUiThread, so they do nothing once the view or activity is gone.
 */
package com.gartebex.ui.main.slidingMenu

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.ui.BaseFragment
import com.freshchat.consumer.sdk.Freshchat
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.fragment_sliding_menu.*
import menu.MenuItemsAdapter
import menuview.SlidingMenuView
import app.order2.ClientInfo
import app.order2.LoyaltyProgramInfo
import model.MenuItem
import moxy.presenter.InjectPresenter
import app.mapper.Replenishment.PayPreference
import app.listeners.hide
import app.listeners.setOnClickAction
import app.listeners.show

class SlidingMenuFragment : BaseFragment(), SlidingMenuView {
    companion object {
        // Runs the action on the fragment's view after a short delay
        private fun postDelayedAction(
            fragment: SlidingMenuFragment,
            action: () -> Unit
        ) {
            // If the view is already destroyed, view is null and the action is dropped without
            // running; otherwise it runs 130 ms later on the view's handler.
            fragment.view?.postDelayed({ action() }, 130L)
        }

        /**
         * Adapter position of the row that refreshClient rebinds.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Moxy fills this through SlidingMenuFragment$$PresentersBinder; because it is lateinit,
     * reading it before binding throws.
     */
    @InjectPresenter
    lateinit var presenter: SlidingMenuPresenter

    override val layoutResId: Int = R.layout.fragment_sliding_menu

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Profile, address, history, payment, hitchhiking and settings taps go through
        // postDelayedAction; bonus, dispatcher, about and promo taps call the presenter directly.
        slidingMenuClientNameTextView.setOnClickAction {
            postDelayedAction(this, ProfileClickAction(this))
        }

        slidingMenuClientAddressTextView.setOnClickAction {
            postDelayedAction(this, MyAddressClickAction(this))
        }

        slidingMenuClientHistoryTextView.setOnClickAction {
            postDelayedAction(this, HistoryClickAction(this))
        }

        slidingMenuClientPayPreferDefaultLinerLayout.setOnClickAction {
            postDelayedAction(this, PaymentClickAction(this))
        }

        slidingMenuHitchhikingTextView.setOnClickAction {
            postDelayedAction(this, HitchhikingClickAction(this))
        }

        slidingMenuClientBonusLinerLayout.setOnClickAction {
            presenter.loadLoyaltyProgram()
        }

        slidingMenuCallDispatcherTextView.setOnClickAction {
            presenter.postRefreshEvent()
        }

        slidingMenuSettingsTextView.setOnClickAction {
            postDelayedAction(this, SettingsClickAction(this))
        }

        slidingMenuAboutAppView.setOnClickAction {
            presenter.openAboutApp()
        }

        slidingMenuPromoTextView.setOnClickAction {
            presenter.openPromoCode()
        }

        slidingMenuSupportTextView.setOnClickAction {
            // Uses the application context; hideSupport later removes this listener.
            Freshchat.showConversations(requireContext().applicationContext)
        }
    }

    override fun showMenuItems(menuItems: List<MenuItem>) {
        // Each call swaps in a new adapter, so the whole list is rebuilt; resetMenu sets it back
        // to null.
        slidingMenuRecyclerView?.adapter = MenuItemsAdapter(menuItems)
    }

    override fun showProfile(clientInfo: ClientInfo) {
        activity?.runOnUiThread {
            // A null or empty name falls back to the default label: with name "", ifEmpty yields
            // null and the elvis picks R.string.sliding_menu_client_name.
            slidingMenuClientNameTextView?.text = clientInfo.name?.ifEmpty { null } ?: getString(R.string.sliding_menu_client_name)
        }
    }

    override fun showBonusRegistration(shareAndEarn: Boolean) {
        if (shareAndEarn) {
            slidingMenuClientBonusTextView.setText(R.string.share_and_earn)
        } else {
            slidingMenuClientBonusTextView.setText(R.string.bonus_for_client)
        }
    }

    override fun hideSupport() {
        slidingMenuSupportImageView?.hide(true)
        slidingMenuSupportTextView?.hide(true)
        // Clearing the listener as well means the hidden text can no longer open conversations.
        slidingMenuSupportTextView?.setOnClickListener(null)
    }

    override fun hideOptionItem() {
        slidingMenuPromoImageView?.hide(true)
        slidingMenuPromoTextView?.hide(true)
    }

    override fun showOptionItem() {
        slidingMenuPromoImageView?.show()
        slidingMenuPromoTextView?.show()
    }

    override fun showHitchhikeInactive() {
        slidingMenuHitchhikingImageView?.hide(true)
        slidingMenuHitchhikingTextView?.hide(true)
    }

    override fun showHitchhikeActive() {
        slidingMenuHitchhikingImageView?.show()
        slidingMenuHitchhikingTextView?.show()
    }

    override fun setAccessToken(appVersion: String) {
        // Assignment replaces every existing paint flag with the underline flag alone.
        slidingMenuAboutAppTextView.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        // For appVersion "1.4" the text is the version string, one space, then "1.4".
        val version = getString(R.string.version).plus(" ").plus(appVersion)
        slidingMenuVersionTextView.text = version
    }

    override fun showLoyaltyProgram(loyaltyProgram: LoyaltyProgramInfo) {
        activity?.runOnUiThread {
            // showBonuses and hideBonuses toggle the same layout, so whichever of the three runs
            // last decides its visibility.
            if (loyaltyProgram.hasLoyaltyProgram) {
                slidingMenuClientBonusLinerLayout?.show()
            } else {
                slidingMenuClientBonusLinerLayout?.hide(true)
            }
        }
    }

    override fun shareText(shareMessage: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareMessage)
            type = "text/plain"
        }
        // The chooser makes the system ask for a target app each time, titled with the send_to
        // text.
        val shareIntent = Intent.createChooser(sendIntent, resources.getText(R.string.send_to))
        startActivity(shareIntent)
    }

    override fun refreshClient() {
        activity?.runOnUiThread {
            slidingMenuRecyclerView?.let {
                // Only row 0 is rebound; the other rows keep what they last displayed.
                val adapter = slidingMenuRecyclerView?.adapter
                adapter?.notifyItemChanged(DEFAULT_INDEX)
            }
        }
    }

    override fun refreshMenu() {
        activity?.runOnUiThread {
            slidingMenuRecyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun showPayment(typePaymentMethod: PayPreference){
        activity?.runOnUiThread {
            // Shows the preference's name, or its textRes string when name is null.
            payStateTextView?.text = typePaymentMethod.name ?: getString(typePaymentMethod.textRes)
        }
    }

    override fun resetMenu(){
        activity?.runOnUiThread {
            // The list stays empty until showMenuItems sets a new adapter.
            slidingMenuRecyclerView?.adapter = null
        }
    }

    override fun closeMenu() {
        activity?.runOnUiThread {
            activity?.closeOptionsMenu()
        }
    }

    override val isBackEnabled = false

    /** The entries that need the service at the client's position (the payment row). */
    override fun showServiceItems() {
        slidingMenuClientPayPreferDefaultLinerLayout?.show()
    }

    /** No service here: the payment row is hidden. */
    override fun showServiceStub() {
        slidingMenuClientPayPreferDefaultLinerLayout?.hide(true)
    }

    override fun showBonuses() {
        slidingMenuClientBonusLinerLayout?.show()
    }

    override fun hideBonuses() {
        slidingMenuClientBonusLinerLayout?.hide(true)
    }

    /** The loyalty program's page, for a program without a screen of its own. */
    override fun openLink(link: String) {
        // An ActivityNotFoundException is thrown here if no installed app can handle the link.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
}
