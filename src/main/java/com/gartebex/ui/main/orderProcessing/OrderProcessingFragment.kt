/*
 * Shows an order in progress on a map screen: a bottom sheet with state, car, cost and payment
 * details, a fix-price area, and dialogs for cancelling, calling and changing the order. As a
 * RideView, the presenter drives the screen by calling the show, hide and set methods here. Click
 * handlers send user actions back to the presenter, often through presenter.viewState. Views are
 * looked up through findViewCached, whose cache belongs to one view hierarchy and is cleared in
 * onDestroyView. The fix-price area swaps two layout Scenes on one root with TransitionManager,
 * and because a scene re-inflates its layout when entered, its click handlers are wired again when
 * each transition ends.
 */
package com.gartebex.ui.main.orderProcessing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.map2.BaseMapFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.map.mapImplementation.MapImplementationFragment
import com.gartebex.ui.common.widgetListAddress.WidgetListAddressFragment
import com.gartebex.ui.common.widgetOrderCheck.WidgetOrderCheckFragment
import com.gartebex.ui.main.MainActivity
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.listeners.dpToPx
import app.listeners.ensureVisible
import app.listeners.formatPrice
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show2
import app.listeners.showSnackbar
import app.listeners.tintImagePrimary
import app.order2.CostInfo
import app.order2.OrderInfo
import app.order2.PurchaseItem
import moxy.presenter.InjectPresenter
import app.types.OrderState
import app.constants.OrderStateConstants
import app.orders.RideView
import java.math.BigDecimal
import java.util.Locale

/**
 * Screen for an order in progress. As a RideView it receives the presenter's view commands, and it
 * overrides layoutResId and createPresenter declared by BaseMapFragment.
 */
class OrderProcessingFragment(

) : BaseMapFragment<RideView, OrderProcessingPresenter>(),
    RideView {

    /**
     * Maps view ids to views already found in the current view hierarchy. Entries must not outlive
     * that hierarchy, which is why onDestroyView clears the map.
     */
    private val findViewCache = LinkedHashMap<Int, View>()

    /**
     * Assigned by Moxy through the presenters binder. onCreate reads it right after
     * super.onCreate, so the assignment has to be done by then.
     */
    @InjectPresenter
    lateinit var presenter: OrderProcessingPresenter

    override val layoutResId: Int = R.layout.fragment_order_status_processing

    override fun createPresenter(): OrderProcessingPresenter {
        return presenter
    }

    /**
     * Behavior of the persistent sheet in the layout. It is null until onViewCreated, so every use
     * goes through ?.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Change-order dialog. A new one is assigned on each showOrderChangeBottomSheet call, and
     * dismissDialogs closes the current one.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    /**
     * Both scenes share the orderStatusFixPriceSceneRoot frame. This one holds the price editor
     * and fixPriceButtonScene holds the single fixed-price button; TransitionManager.go swaps the
     * frame's content between them.
     */
    private lateinit var fixPriceDialogScene: Scene
    private lateinit var fixPriceButtonScene: Scene
    /**
     * Kept so that a dialog can be dismissed before a new one of the same kind is built, and again
     * when the view is destroyed.
     */
    private var chooseCallTypeDialog: AlertDialogWrapper? = null
    private var callDriverDialog: AlertDialogWrapper? = null
    private var deleteRouteDialog: AlertDialogWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getLong returns 0 when the key is missing, so an absent id reaches the presenter as
            // 0. With no arguments at all, setOrderId is not called.
            val idOrderInfo = it.getLong("idOrderInfo")
            presenter.setOrderId(idOrderInfo)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        // Scene.getSceneForLayout keeps one Scene per root and layout pair. Both calls use the
        // same root, so only one of the two layouts is inside it at a time. Entering a scene
        // removes the root's views and inflates its layout again.
        fixPriceDialogScene = Scene.getSceneForLayout(
            findViewCached(R.id.orderStatusFixPriceSceneRoot) as FrameLayout,
            R.layout.scene_fix_price_dialog,
            requireContext()
        )
        fixPriceButtonScene = Scene.getSceneForLayout(
            findViewCached(R.id.orderStatusFixPriceSceneRoot) as FrameLayout,
            R.layout.scene_fix_price_button,
            requireContext()
        )

        bottomSheetBehavior =
            BottomSheetBehavior.from(findViewCached(R.id.orderStatusBottomSheetLinearLayout) as LinearLayout)
        // Tapping the header toggles the sheet. Expanded becomes collapsed, and any other state
        // becomes expanded. The change is sent through presenter.viewState instead of calling
        // setProgress directly.
        findViewCached(R.id.orderStatusHeaderView)?.setOnClickAction {
            bottomSheetBehavior?.let {
                presenter.viewState.setProgress(
                    if (it.state == BottomSheetBehavior.STATE_EXPANDED) BottomSheetBehavior.STATE_COLLAPSED
                    else BottomSheetBehavior.STATE_EXPANDED
                )
            }
        }

        // The delete button does not cancel at once. navigateBack opens a confirmation dialog, and
        // only its yes button calls presenter.cancelOrder.
        findViewCached(R.id.orderStatusButtonDeleteOrderTextView)?.setOnClickAction {
            presenter.viewState.also {
                it.navigateBack()
            }
        }

        findViewCached(R.id.orderStatusCallImageView)?.setOnClickAction {
            presenter.openPhone()
        }

        (findViewCached(R.id.orderStatusChatImageView) as ImageView).apply {
            setOnClickListener { presenter.openChat() }
        }

        (findViewCached(R.id.orderStatusZoomPlusImageView))?.setOnClickAction {
            presenter.zoomPlus()
        }

        (findViewCached(R.id.orderStatusZoomMinusImageView))?.setOnClickAction {
            presenter.zoomMinus()
        }

        (findViewCached(R.id.orderStatusButtonChangeOrderTextView))?.setOnClickAction {
            presenter.openChangeOrder()
        }

        // Sets the animated fixed-price drawable as the background and opens the price editor on
        // tap. This handler goes on the view present at creation; the copy inflated by
        // fixPriceButtonScene gets its handler in clearRoute.
        findViewCached(R.id.orderStatusFixedPriceImageView)?.setBackgroundResource(R.drawable.ic_fixed_price_animated)
        findViewCached(R.id.orderStatusFixedPriceImageView)?.setOnClickAction {
            showFixPriceDialogScene()
        }

        setupToolbar(
            findViewCached(R.id.toolbar) as Toolbar,
            navigationIconRes,
            View.OnClickListener {
                // An expanded sheet is collapsed first, and only in any other state does the icon
                // go back. So one tap with the sheet expanded only collapses it.
                when (bottomSheetBehavior?.state) {
                    BottomSheetBehavior.STATE_EXPANDED -> presenter.viewState
                        .setProgress(BottomSheetBehavior.STATE_COLLAPSED)

                    else -> activity?.onBackPressed()
                }
            })
        // The fix-price area starts hidden until showFixPriceDialogSceneRoot is called.
        hideFixPriceDialogSceneRoot()
    }

    /**
     * The three AlertDialogWrapper dialogs are closed together with the view. The cache is then
     * emptied so findViewCached cannot return views from the destroyed hierarchy once a new one is
     * created.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        chooseCallTypeDialog?.dismiss()
        callDriverDialog?.dismiss()
        deleteRouteDialog?.dismiss()
        clearFindViewCache()
    }

    companion object {

        /**
         * Wires the four controls of the price editor. It must run after fixPriceDialogScene has
         * been entered, because that scene's views exist in the shared root only then;
         * showFixPriceDialogScene calls it from onTransitionEnd. The dismiss control goes back to
         * the button scene via clearRoute, the polygon confirms the price, and minus and plus ask
         * the presenter to change it.
         */
        private fun setupFixPriceButtons(fragment: OrderProcessingFragment) {

            // run makes the fragment the receiver, so the companion can reach its private scene
            // and its presenter.
            fragment.run {
                val sceneRoot = fixPriceDialogScene.sceneRoot
                sceneRoot.findViewById<ImageView>(R.id.orderStatusPriceDismissImageView)?.let {
                    it.setOnClickAction { presenter.viewState.clearRoute() }
                }
                sceneRoot.findViewById<ImageView>(R.id.orderStatusPricePolygonImageView)?.let {
                    it.setOnClickAction { presenter.confirmFixedPrice() }
                }
                sceneRoot.findViewById<ImageView>(R.id.orderStatusMinusPriceImageView)?.setOnClickListener {
                    presenter.decreaseFixedPrice()
                }
                sceneRoot.findViewById<ImageView>(R.id.orderStatusPlusPriceImageView)?.setOnClickListener {
                    presenter.increaseFixedPrice()
                }
            }
        }
    }

    override fun showDispatcherCallButton() {
        findViewCached(R.id.orderStatusCallImageView)?.let {
            show2(it)
        }
    }

    /**
     * Hides the badge by calling setHiddenState with true; showChatBadge does the reverse.
     */
    override fun hideChatBadge() {
        findViewCached(R.id.orderStatusChatBadgeImageView)?.let {
            setHiddenState(
                it,
                true
            )
        }
    }

    /**
     * The value goes straight to BottomSheetBehavior.setState. Callers in this class pass
     * STATE_EXPANDED or STATE_COLLAPSED.
     */
    override fun setProgress(progress: Int) {
        bottomSheetBehavior?.setState(progress)
    }

    /**
     * The text is the order_processing_num string, then a space, then formatRegNum.
     */
    override fun showTitle(formatRegNum: String) {
        (findViewCached(R.id.orderStatusRegNumInfoTextView) as TextView).text =
            getString(R.string.order_processing_num) + " " + formatRegNum
    }

    /**
     * true shows the car container and false hides it.
     */
    override fun showOrderStateItemCarCont(locked: Boolean) {
        findViewCached(R.id.itemCarContLinearLayout)?.let {
            if (locked) {
                show2(it)
            } else setHiddenState(it, true)
        }
    }

    /**
     * Sets the Lottie view to loop without end and keeps it hidden. showCar later decides whether
     * it plays and becomes visible.
     */
    override fun activateLottieAnimation() {
        findViewCached(R.id.orderStatusLottieAnimationView)?.let {
            (it as LottieAnimationView).setRepeatCount(LottieDrawable.INFINITE)
            setHiddenState(it, true)
        }
    }

    override fun setPriceFields(
        cost: CostInfo,
        costChangeStep: BigDecimal,
        currencySign: String
    ) {

        // Both the plus and the minus label get the same step text. For example, a step of 10
        // becomes formatPrice(10), a space and the currency sign. The lookups go through the
        // shared scene root, so the labels are found only while the editor scene is entered;
        // otherwise ?. skips the write.
        val suffixText = "${formatPrice(costChangeStep)} $currencySign"
        fixPriceDialogScene.sceneRoot.findViewById<TextView>(R.id.orderStatusPlusPriceTextView)
            ?.apply { text = suffixText }
        fixPriceDialogScene.sceneRoot.findViewById<TextView>(R.id.orderStatusMinusPriceTextView)
            ?.apply { text = suffixText }

        // When no fixed price is set yet, the ordinary amount is shown. For example, fixedCost
        // null with amount 250 displays formatPrice(250) and the sign.
        val infoText = "${formatPrice(cost.fixedCost ?: cost.amount)} $currencySign"
        fixPriceDialogScene.sceneRoot.findViewById<TextView>(R.id.orderStatusPriceTextView)
            ?.apply { text = infoText }
    }

    /**
     * Three separate toggles driven by flags on orderState.
     */
    override fun showCar(orderState: OrderState) {
        (findViewCached(R.id.orderStatusLottieAnimationView) as LottieAnimationView).run {
            if (orderState.isShowAnimation) {
                // playAnimation runs only when the animation is idle, and cancelAnimation only
                // when it is running. Repeated calls with the same state therefore leave a running
                // loop alone.
                if (!isAnimating) playAnimation()
                show2(this)
            } else {
                if (isAnimating) cancelAnimation()
                setHiddenState(this, true)
            }
        }

        (findViewCached(R.id.orderStatusButtonDeleteOrderTextView) as TextView).run {
            if (orderState.isShowButtonDeleteOrder) {
                show2(this)
            } else setHiddenState(this, true)
        }

        (findViewCached(R.id.orderStatusZoomFrameLayout) as FrameLayout?)?.run {
            if (orderState.isShowButtonZoomMaps) {
                show2(this)
            } else setHiddenState(this, true)
        }
    }

    override fun changeFixedPrice(
        fixedCost: BigDecimal,
        currencySign: String
    ) {
        // Rewrites only the price label, in the same amount-then-sign format as setPriceFields.
        // The step labels are left untouched.
        val text = "${formatPrice(fixedCost)} $currencySign"
        fixPriceDialogScene.sceneRoot.findViewById<TextView>(R.id.orderStatusPriceTextView)
            .apply { this.text = text }
    }

    /**
     * Uses replace rather than add, so a second call swaps in a fresh MapImplementationFragment
     * instead of stacking another one in the container.
     */
    override fun activateMap() {
        // Заменяем MapImplementationFragment в дочернем FragmentManager
        childFragmentManager.beginTransaction()
            .replace(
                R.id.orderStatusContMapsFrameLayout,
                MapImplementationFragment()
            )
            .commit()
    }

    override fun showChatBadge() {
        findViewCached(R.id.orderStatusChatBadgeImageView)?.let {
            show2(it)
        }
    }

    override fun showCallDriverErrorMessage() {
        findViewCached(R.id.orderStatusCoordinatorLayout)?.let {
            showSnackbar(
                it as CoordinatorLayout,
                resources.getString(R.string.dialog_menu_call_driver_error),
                Snackbar.LENGTH_SHORT
            )
        }
    }

    /**
     * Asks for confirmation before cancelling. The yes listener calls presenter.cancelOrder; the
     * no button only closes the dialog. Any earlier dialog is dismissed first so only one stays
     * referenced. When the fragment has no context, no dialog is built.
     */
    override fun navigateBack() {
        val context = context ?: return

        deleteRouteDialog?.dismiss()
        deleteRouteDialog = DefaultDialogBuilder(context).run {

            setTitle(getString(R.string.delete_route))
            setMessage(getString(R.string.help_ordering_deleted))
            setNoText(getString(R.string.no))
            setYesText(getString(R.string.yes))
            setPositiveListener { presenter.cancelOrder() }

            build()
        }

        deleteRouteDialog?.show()
    }

    /**
     * Same pattern as navigateBack; here the yes button calls presenter.confirmCallDriver.
     */
    override fun showCallDriverViaServerDialog() {
        val context = context ?: return

        callDriverDialog?.dismiss()
        callDriverDialog = DefaultDialogBuilder(context).run {

            setTitle(getString(R.string.dialog_menu_call_driver_title))
            setMessage(getString(R.string.dialog_menu_call_driver_dialog_message))
            setNoText(getString(R.string.no))
            setYesText(getString(R.string.yes))
            setPositiveListener { presenter.confirmCallDriver() }

            build()
        }

        callDriverDialog?.show()
    }

    /**
     * Closes the dispatcher dialog owned by MainActivity, the change-order dialog, and the
     * call-type and call-driver dialogs. hideEditOrderButton calls this first.
     */
    override fun dismissDialogs() {
        (activity as MainActivity).dismissDispatcherDialog()
        bottomSheetDialog?.dismiss()
        chooseCallTypeDialog?.dismiss()
        callDriverDialog?.dismiss()
    }

    override fun setPaymentText(paymentText: String) {
        val placeTxt = (findViewCached(R.id.orderStatusNamePayTextView) as TextView)
        placeTxt.text = paymentText
    }

    /**
     * count is used as a drawable resource id. VectorDrawableCompat.create loads that vector, and
     * the icon is then tinted with tintImagePrimary.
     */
    override fun setPaymentIconDrawable(count: Int) {
        val imgCount = findViewCached(R.id.orderStatusIconPayImageView) as ImageView
        imgCount.apply {
            setImageDrawable(
                VectorDrawableCompat.create(
                    resources,
                    count,
                    null
                )
            )
            this.tintImagePrimary()
        }
    }

    override fun setSign(sign: String) {
        val txtCount = findViewCached(R.id.orderStatusCostCurrencyShortTextView) as TextView
        txtCount.text = sign
    }

    /**
     * idMessage is a string resource id resolved with getString. The snackbar is anchored on the
     * constraint layout.
     */
    override fun showMessageSnackbar(idMessage: Int) {
        showSnackbar(
            findViewCached(R.id.orderStatusConstraintLayout) as ConstraintLayout,
            getString(idMessage),
            Snackbar.LENGTH_SHORT
        )
    }

    /**
     * orderInfoValueId is passed as the unit argument of setTextSize(unit, size), and textSizeRes
     * as the size. The prefix also gets an 8 dp left margin, converted to pixels by dpToPx.
     */
    override fun showZoom(
        orderInfoValueId: Int,
        textSizeRes: Float
    ) {
        (findViewCached(R.id.orderStatusCostPrefixTextView) as TextView).setTextSize(
            orderInfoValueId,
            textSizeRes
        )
        ((findViewCached(R.id.orderStatusCostPrefixTextView) as TextView).layoutParams as LinearLayout.LayoutParams)
            .setMargins(
                dpToPx(
                    resources,
                    8f
                ),
                0,
                0,
                0
            )
    }

    /**
     * Rebuilds the two widgets for orderInfo. Old child views are cleared first, then both
     * containers are replaced in one transaction. The check widget gets the items plus null for
     * the additional items, and the address widget gets the addresses as a Gson JSON string.
     * commitNow applies the transaction before returning, so both widgets exist when this method
     * ends.
     */
    override fun activateWidget(orderInfo: OrderInfo) {
        findViewCached(R.id.orderStatusOptionsContLinearLayout)?.let {
            it as LinearLayout
        }?.removeAllViews()
        findViewCached(R.id.orderStatusAddressContLinearLayout)?.let {
            it as LinearLayout
        }?.removeAllViews()

        // Each check item keeps only its title and amount.
        val resultCheckItems = orderInfo.check.items?.map { item ->
            PurchaseItem(item.title, item.amount)
        } as ArrayList<PurchaseItem>

        childFragmentManager.beginTransaction()
            .replace(
                R.id.orderStatusOptionsContLinearLayout,
                WidgetOrderCheckFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(
                            "resultCheckItems",
                            resultCheckItems
                        )
                        putParcelableArrayList(
                            "additionalResultCheckItems",
                            null
                        )
                    }
                }
            ).replace(
                R.id.orderStatusAddressContLinearLayout,
                WidgetListAddressFragment().apply {
                    arguments = Bundle().apply {
                        putString(
                            "addressesList",
                            Gson().toJson(orderInfo.addresses)
                        )
                    }
                }
            ).commitNow()
    }

    /**
     * Takes an already formatted string; setCostInt fills the other cost field.
     */
    override fun setCostReminder(valueSummKop: String) {
        (findViewCached(R.id.orderStatusCostValueKopTextView) as TextView).text = valueSummKop
    }

    override fun hideFixPriceDialogSceneRoot() {
        (findViewCached(R.id.orderStatusFixPriceSceneRoot) as FrameLayout?)?.let {
            setHiddenState(
                it,
                true
            )
        }
    }

    override fun showFixPriceDialogSceneRoot() {
        (findViewCached(R.id.orderStatusFixPriceSceneRoot) as FrameLayout).let {
            show2(it)
        }
    }

    /**
     * Switches the shared scene root to the price editor. The two transitions run one after the
     * other, bounds change and then fade. Setting duration on the set after adding them gives each
     * 100 ms, about 200 ms in total. The presenter hides the fix-price buttons when the transition
     * starts, and the editor's controls are wired only when it ends.
     */
    override fun showFixPriceDialogScene() {
        val orderStatusTransition = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_SEQUENTIAL
            addTransition(ChangeBounds())
            addTransition(Fade())
            duration = 100

            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                    presenter.hideFixPriceButtons()
                }

                override fun onTransitionEnd(transition: Transition) {
                    setupFixPriceButtons(fragment = this@OrderProcessingFragment)
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
        TransitionManager.go(
            fixPriceDialogScene,
            orderStatusTransition
        )
    }

    /**
     * Returns the shared root to the single button. Fade and bounds change run together for 100
     * ms. The editor's dismiss control reaches this through presenter.viewState.
     */
    override fun clearRoute() {
        val orderStatusTransitionSet = TransitionSet().apply {
            ordering = TransitionSet.ORDERING_TOGETHER
            addTransition(Fade())
            addTransition(ChangeBounds())
            duration = 100

            addListener(object : Transition.TransitionListener {
                override fun onTransitionStart(transition: Transition) {
                }

                override fun onTransitionEnd(transition: Transition) {
                    // The button is inflated anew with each scene change, so its click handler is
                    // attached again here. Tapping it opens the editor again, which makes a loop
                    // between the two scenes.
                    fixPriceButtonScene.sceneRoot.findViewById<View>(R.id.orderStatusFixedPriceImageView)
                        .setOnClickAction { showFixPriceDialogScene() }
                }

                override fun onTransitionCancel(transition: Transition) {
                }

                override fun onTransitionPause(transition: Transition) {
                }

                override fun onTransitionResume(transition: Transition) {
                }
            })
        }
        TransitionManager.go(
            fixPriceButtonScene,
            orderStatusTransitionSet
        )
    }

    /**
     * Closes the sheet and dialogs through dismissDialogs. It then hides the separator and
     * change-order button, which showEditOrderButton restores.
     */
    override fun hideEditOrderButton() {
        dismissDialogs()
        findViewCached(R.id.orderStatusSeparationLineView)?.let { it1 ->
            setHiddenState(
                it1,
                true
            )
        }
        findViewCached(R.id.orderStatusButtonChangeOrderTextView)?.let { it1 ->
            setHiddenState(
                it1,
                true
            )
        }
    }

    override fun hideDispatcherCallButton() {
        findViewCached(R.id.orderStatusCallImageView)?.let {
            setHiddenState(
                it,
                true
            )
        }
    }

    /**
     * Reverses hideEditOrderButton for both views. Dialogs that hideEditOrderButton closed stay
     * closed.
     */
    override fun showEditOrderButton() {
        findViewCached(R.id.orderStatusSeparationLineView)?.let { it1 ->
            ensureVisible(
                it1
            )
        }
        findViewCached(R.id.orderStatusButtonChangeOrderTextView)?.let { it1 ->
            ensureVisible(
                it1
            )
        }
    }

    /**
     * Builds a new change-order dialog on each call and chooses its actions from currentOrderState
     * and paymentChangeDisabled in passes, where later passes override earlier ones. For example,
     * in WORK with a stateId from PAYMENT_CHANGE_STATE_IDS and payment changes allowed, it offers
     * payment and destinations, with address details, options and comment hidden. In SET it keeps
     * payment (if allowed), address details and comment.
     */
    override fun showOrderChangeBottomSheet(
        currentOrderState: OrderState,
        paymentChangeDisabled: Boolean
    ) {
        // A detached fragment has no context, so no dialog is built.
        val context = context ?: return

        bottomSheetDialog = BottomSheetDialog(context)

        // The coordinator is passed as parent with attachToRoot false. This gives the root
        // matching layout params without adding it to the fragment's layout; setContentView later
        // attaches it to the dialog.
        val view = layoutInflater.inflate(
            R.layout.dialog_change_order_params,
            findViewCached(R.id.orderStatusCoordinatorLayout) as CoordinatorLayout,
            false
        )

        val dialogChangeOrderParamsCloseImageView =
            view.findViewById<ImageView>(R.id.dialogChangeOrderParamsCloseImageView)
        dialogChangeOrderParamsCloseImageView?.setOnClickAction {
            bottomSheetDialog?.dismiss()
        }
        view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangePaymentMethodTextView)
            ?.let { textView ->
                textView.setOnClickAction {
                    presenter.openPaymentSelection()
                }
            }

        view.findViewById<TextView>(R.id.dialogChangeOrderParamsAddressDetailsTextView)
            ?.let { textView ->
                textView.setOnClickAction {
                    presenter.openAddressEdit()
                }
            }

        view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangeOptionsTextView)
            ?.let { textView ->
                textView.setOnClickAction {
                    presenter.openOptionsEdit()
                }
            }

        view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangeCommentTextView)
            ?.let { textView ->
                textView.setOnClickAction {
                    presenter.openCommentEdit()
                }
            }

        // Only WORK shows the destinations action and wires its click. Every other state hides it.
        if (currentOrderState == OrderState.WORK) {
            view.findViewById<TextView?>(R.id.dialogChangeOrderParamsDestinationAddressesTextView)
                ?.let { textView ->
                    show2(textView)
                }
            view.findViewById<TextView?>(R.id.dialogChangeOrderParamsDestinationAddressesTextView)
                ?.let { textView ->
                    textView.setOnClickAction {
                        presenter.openDestinations()
                    }
                }
        } else {
            view.findViewById<TextView>(R.id.dialogChangeOrderParamsDestinationAddressesTextView)
                ?.let { textView ->
                    setHiddenState(
                        textView,
                        true
                    )
                }
        }

        // The payment method can only be changed in the listed states
        if (!OrderStateConstants.PAYMENT_CHANGE_STATE_IDS.contains(
                currentOrderState.stateId ?: 1
            ) || paymentChangeDisabled
        ) view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangePaymentMethodTextView)
            ?.let { textView ->
                setHiddenState(
                    textView,
                    true
                )
            }

        // CREATE, RESERVED and PRE_ORDER keep what the earlier passes left. SET also hides
        // destinations and options. Every other state keeps at most destinations and payment.
        when (currentOrderState) {
            OrderState.CREATE,
            OrderState.RESERVED,
            OrderState.PRE_ORDER -> {
            }

            OrderState.SET -> {
                view.findViewById<TextView>(R.id.dialogChangeOrderParamsDestinationAddressesTextView)
                    ?.let { textView ->
                        setHiddenState(
                            textView,
                            true
                        )
                    }

                view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangeOptionsTextView)
                    ?.let { textView ->
                        setHiddenState(
                            textView,
                            true
                        )
                    }
            }

            else -> {
                // Repeats the WORK check made above, so destinations stay visible only in WORK.
                if (currentOrderState == OrderState.WORK) {
                    view.findViewById<TextView>(R.id.dialogChangeOrderParamsDestinationAddressesTextView)
                        ?.let { textView ->
                            show2(textView)
                        }
                } else {
                    view.findViewById<TextView>(R.id.dialogChangeOrderParamsDestinationAddressesTextView)
                        ?.let { textView ->
                            setHiddenState(
                                textView,
                                true
                            )
                        }
                }

                view.findViewById<TextView>(R.id.dialogChangeOrderParamsAddressDetailsTextView)
                    ?.let { textView ->
                        setHiddenState(
                            textView,
                            true
                        )
                    }

                view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangeOptionsTextView)
                    ?.let { textView ->
                        setHiddenState(
                            textView,
                            true
                        )
                    }

                view.findViewById<TextView>(R.id.dialogChangeOrderParamsChangeCommentTextView)
                    ?.let { textView ->
                        setHiddenState(
                            textView,
                            true
                        )
                    }
            }
        }

        // Задаем содержимое BottomSheetDialog
        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.show()
    }

    /**
     * Fills the status block. The image always changes, while stateText is applied only when the
     * state has one; otherwise the old text stays. Additional text is formatted with preOrderTime
     * for PRE_ORDER, set as is for other states, and hidden when the state has none.
     */
    override fun updateOrderState(
        orderState: OrderState,
        preOrderTime: String
    ) {
        (findViewCached(R.id.orderStatusStatusImageView) as ImageView).run {
            setImageResource(orderState.imageResource)
        }
        orderState.stateText?.let { stateTextRes ->
            (findViewCached(R.id.orderStatusStateTextView) as TextView).run {
                setText(stateTextRes)
            }
        }
        orderState.stateAdditionalText?.let { stateAdditionalTextRes ->
            (findViewCached(R.id.orderStatusStateAdditionalTextView) as TextView).run {
                if (orderState == OrderState.PRE_ORDER) {
                    text = getString(
                        stateAdditionalTextRes,
                        preOrderTime
                    )
                } else setText(stateAdditionalTextRes)
                show2(this)
            }
        } ?: (findViewCached(R.id.orderStatusStateAdditionalTextView) as TextView).apply {
            setHiddenState(
                this,
                true
            )
        }

        // The separate pre-order line appears only for RESERVED with a non-empty time. For
        // example, RESERVED with time t shows order_for formatted with t. PRE_ORDER with the same
        // t puts t into the additional text instead and hides this line.
        if (preOrderTime.isNotEmpty() && orderState == OrderState.RESERVED) (findViewCached(R.id.orderStatusPreOrderTimeTextView) as TextView).run {
            getString(
                R.string.order_for,
                preOrderTime
            ).let {
                text = it
                show2(this)
            }
        } else (findViewCached(R.id.orderStatusPreOrderTimeTextView) as TextView).let {
            setHiddenState(
                it,
                true
            )
        }
    }

    /**
     * ACTION_DIAL opens a dialer with the number filled in but does not place the call.
     * createChooser lets the user pick the app, under the call title.
     */
    override fun showCallDriverDialer(inputPhone: String) {
        startActivity(
            Intent.createChooser(
                Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel:$inputPhone")
                ),
                getString(
                    R.string.call
                )
            )
        )
    }

    override fun hideChat() {
        (findViewCached(R.id.orderStatusChatImageView) as ImageView).run { setHiddenState(this, true) }
    }

    override fun showChat() {
        (findViewCached(R.id.orderStatusChatImageView) as ImageView).run { show2(this) }
    }

    override fun setPaidByBonuses(bonuses: String) {
        (findViewCached(R.id.orderStatusCostByBonusesTextView) as TextView).run {
            text = getString(R.string.order_processing_paid_by_bonuses, bonuses)
            show2(this)
        }
    }

    override fun setCostInt(valueSummRub: String) {
        (findViewCached(R.id.orderStatusCostValueTextView) as TextView).text = valueSummRub
    }

    override fun showStatus(valueDopInfoCar: String) {
        (findViewCached(R.id.orderStatusSearchInfoText) as TextView).text = valueDopInfoCar
    }

    override fun showCarBrand(alias: String) {
        (findViewCached(R.id.orderStatusItemBrandTextView) as TextView).text = alias
    }

    override fun showCarColor(color: String) {
        (findViewCached(R.id.orderStatusItemColorTextView) as TextView).text = color
    }

    override fun showComment(comment: String) {
        (findViewCached(R.id.orderStatusCommentRouteContTextView) as TextView).text = comment
    }

    override fun showCostPrefix(prefixText: String) {
        (findViewCached(R.id.orderStatusCostPrefixTextView) as TextView).text = prefixText
    }

    /**
     * Asks which party to call. The no button, labelled dialog_driver, calls
     * presenter.closeOrderProcessing; the yes button, labelled dialog_dispatcher, calls
     * presenter.showContactOptions. The title and both labels are uppercased with the given
     * locale, and the message is left blank.
     */
    override fun showChooseCallTypeDialog(locale: Locale) {
        val context = context ?: return

        chooseCallTypeDialog?.dismiss()
        chooseCallTypeDialog = DefaultDialogBuilder(context).let { builder ->
            builder.setTitle(getString(R.string.choose_call_type).uppercase(locale))
            builder.setMessage("")
            builder.setNoText(getString(R.string.dialog_driver).uppercase(locale))
            builder.setYesText(getString(R.string.dialog_dispatcher).uppercase(locale))
            builder.setNegativeListener {
                presenter.closeOrderProcessing()
            }
            builder.setPositiveListener {
                presenter.showContactOptions()
            }
            builder.build()
        }
        chooseCallTypeDialog?.show()
    }

    /**
     * Called from onDestroyView; it has to run whenever the view hierarchy goes away.
     */
    fun clearFindViewCache() {
        findViewCache.clear()
    }

    /**
     * Returns the cached view, or looks it up in the current view and stores it. Null results are
     * not cached, whether there is no view yet or no view with that id, so a later call tries the
     * lookup again.
     */
    override fun findViewCached(id: Int): View? {
        val cached = findViewCache[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        findViewCache[id] = found
        return found
    }
    /** Whether the toolbar offers extra waiting time; the menu is rebuilt to show it. */
    private var orderDelayEnabled = false

    /**
     * Stores the flag, turns the options menu on and invalidates it. onCreateOptionsMenu then runs
     * again and either adds or leaves out the prolongation item.
     */
    override fun setOrderDelayMenuStatus(enabled: Boolean) {
        orderDelayEnabled = enabled
        setHasOptionsMenu(true)
        activity?.invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The item is added in code only while orderDelayEnabled is true, and then it is always
        // shown as an action.
        if (orderDelayEnabled) {
            menu.add(Menu.NONE, R.id.orderStatusProlongationMenuItem, Menu.NONE, R.string.order_prolongation)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles only the prolongation item; every other item goes to the superclass.
        if (item.itemId == R.id.orderStatusProlongationMenuItem) {
            presenter.openProlongation()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
