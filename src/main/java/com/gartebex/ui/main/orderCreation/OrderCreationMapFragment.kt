/*
 * Shows the order-creation map screen and carries out the OrderCreationView commands that fill in
 * addresses, tariffs, payment method, scheduled time, route distance and dialogs. Taps wired in
 * onViewCreated go back to the presenter, always fetched through createPresenter. The tariff strip
 * is tied to tariffPresenter there, so that field must be set before the view is created. Several
 * commands end in updateMapPadding, which waits for the next layout and reports the bottom panels'
 * combined height to the presenter as a zoom value. Each dialog field holds one dialog, and the
 * price-change and not-enough-money dialogs dismiss the old one before replacing it.
 */
package com.gartebex.ui.main.orderCreation

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.bonus.InfoBottomSheet
import app.listeners.dpToPx
import app.listeners.ensureVisible
import app.listeners.formatDate
import app.listeners.formatTime
import app.listeners.hide
import app.listeners.hideIfVisible
import app.listeners.pxToDp
import app.listeners.setOnClickAction
import app.listeners.show2
import app.map.view.DestinationAddressUpdater
import app.map.view.OrderCreationView
import app.map.view.TariffListUpdater
import app.map2.BaseMapFragment
import app.mapper.Replenishment
import app.order2.Address3
import app.order2.Point2
import app.order2.Polyline
import app.order2.Tariff
import app.tariffs.TariffsPresenter
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.ui.listeners2.ScreenClickListener
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import kotlinx.android.synthetic.main.fragment_order_creation.*
import kotlinx.android.synthetic.main.fragment_order_creation.view.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

class OrderCreationMapFragment : BaseMapFragment<OrderCreationView, OrderCreationMapPresenter>(), OrderCreationView {

    /**
     * Filled in by Moxy through the binder's bind, so read it only after binding has run.
     */
    @InjectPresenter
    lateinit var presenter: OrderCreationMapPresenter

    @ProvidePresenter
    override fun createPresenter(): OrderCreationMapPresenter {
        return presenter
    }

    /**
     * This class never assigns it, but onViewCreated attaches it to the tariff strip, so it must
     * be set before then or the lateinit read throws.
     */
    lateinit var tariffPresenter: TariffsPresenter

    /**
     * Each dialog field keeps the last dialog built so it can be dismissed later, and a non-null
     * debtDialog also marks that the debt dialog was already shown.
     */
    private var debtDialog: AlertDialogWrapper? = null
    private var priceChangeDialog: AlertDialogWrapper? = null
    private var notEnoughMoneyDialog: AlertDialogWrapper? = null

    /**
     * Combined pixel height last reported to the presenter; it starts at 0, so the first non-zero
     * measured height is always reported.
     */
    private var lastLayoutHeight = 0

    /**
     * Registers a one-shot listener instead of reading heights now, because the panels get their
     * sizes only in the coming layout pass, and the listener removes itself on its first call.
     * Several calls before that layout each add a listener, but the lastLayoutHeight check lets
     * only the first of them reach the presenter.
     */
    private fun updateMapPadding() {
        fragmentOrderCreationMainViewConstraintLayout?.let { mainLayout ->
            mainLayout.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        fragmentOrderCreationMainViewConstraintLayout?.let { mainLayout ->
                            mainLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val mainLayoutHeight = mainLayout.height
                            val secondLayoutHeight = fragmentOrderCreationDetailsConstraintLayout?.height ?: 0
                            val totalHeight = mainLayoutHeight + secondLayoutHeight
                            // Skips the presenter when the total is unchanged, for example the
                            // same 900 px after a text-only update.
                            if (lastLayoutHeight != totalHeight) {
                                lastLayoutHeight = totalHeight
                                val zoomLevelOffset = 8f
                                val height = totalHeight
                                val dp = resources.pxToDp(height)
                                // The zoom passed on is the height in dp plus 8, so panels of 300
                                // dp give 308.
                                val zoomLevel = dp + zoomLevelOffset
                                createPresenter().setZoom(zoomLevel)
                                createPresenter().updateLocationBeforeRoute()
                            }
                        }
                    }
                })
        }
    }

    override val layoutResId: Int = R.layout.fragment_order_creation

    override fun showTariffs(tariffs: List<Tariff>, selectedIndex: Int) {
        fragmentOrderCreationTariffsRecyclerView.let { tariffsRecycler ->
            // The tariffs go in first: a selection in an empty strip is dropped, and with it the estimate.
            tariffsRecycler.setTariffs(tariffs)
            tariffsRecycler.setSelectedIndex(selectedIndex)
            // The re-layout is posted 50 ms later instead of run now, so it comes after the strip
            // has handled the two calls above.
            val delayTime = 50L
            tariffsRecycler.postDelayed({
                tariffsRecycler.requestLayout()
            }, delayTime)
        }
    }

    override fun clearRoute() {
        hide(fragmentOrderCreationCityDestinationAddressTextView, true)
    }

    override fun clearOrder() {
        hide(fragmentOrderCreationAddDestinationAddressImageView, true)
    }

    override fun hideOrderInfo() {
        // Dims the locate button to 70% and makes a tap check the location permission instead of
        // updating the location; hideArrivalTime undoes both.
        locateMeImageView.alpha = 0.7f
        locateMeImageView.setOnClickAction { createPresenter().checkLocationPermission() }
    }

    override fun showOrderState(clientAddress: Address3, preferSecond: Boolean) {
        val text = clientAddress.info.names.first
        val secondText = clientAddress.info.names.second
        // Departure text is the second name when preferSecond is set, else the full address text
        // when a point is known, else null, which leaves the view empty and hidden below.
        val departureText = if (preferSecond) {
            secondText
        } else if (clientAddress.info.point != null) {
            clientAddress.info.text
        } else {
            null
        }
        departureText.let {
            fragmentOrderCreationCityDepartureAddressTextView.let { textView ->
                textView.text = it
                // The departure line shows only when the second name adds something; for names ("A
                // 5", "A 5") it is hidden and the name line may wrap to two lines.
                if (secondText.isNotEmpty() && secondText != text) {
                    ensureVisible(textView)
                    fragmentOrderCreationAddressNameTextView.isSingleLine = false
                    fragmentOrderCreationAddressNameTextView.ellipsize = TextUtils.TruncateAt.END
                    fragmentOrderCreationAddressNameTextView.let { addressTextView ->
                        if (clientAddress.info.point != null) {
                            addressTextView.maxLines = 2
                        } else {
                            addressTextView.maxLines = 1
                        }
                    }
                } else {
                    fragmentOrderCreationAddressNameTextView.isSingleLine = false
                    fragmentOrderCreationAddressNameTextView.ellipsize = TextUtils.TruncateAt.END
                    fragmentOrderCreationAddressNameTextView.maxLines = 2
                    hide(textView, true)
                }
                // Overrides the branch above that made the view visible, so a null or empty
                // departure text still hides it.
                if (textView.text.isNullOrEmpty()) {
                    hide(textView, true)
                }
            }
        }


        fragmentOrderCreationAddressNameTextView.text = text

        var frontDoor = ""
        var flat = ""
        var comment = ""

        fragmentOrderCreationAddressCommentTextView.let { orderCommentTextView ->
            val details = clientAddress.details

            val frontDoorCode = details.entrance

            // Whitespace-only values count as absent, so no empty entrance label is built; the
            // flat number follows the same rule.
            frontDoor = if (frontDoorCode.isNullOrEmpty() || frontDoorCode.isBlank()) {
                ""
            } else {
                getString(R.string.order_creation_front_door_acronym, details.entrance)
            }

            val flatNumber = details.flat
            flat = if (flatNumber.isNullOrEmpty() || flatNumber.isBlank()) {
                ""
            } else {
                getString(R.string.order_creation_flat_acronym, details.flat)
            }

            comment = details.comment.orEmpty()


            // Parts are joined with single spaces, so entrance, flat and comment give "<entrance>
            // <flat> comment". With no comment a trailing space remains, which the isNotBlank
            // check below still treats as text.
            val addressComment = StringBuilder()

            if (frontDoor.isNotEmpty()) {
                addressComment.append(frontDoor + " ")
            }

            if (flat.isNotEmpty()) {
                addressComment.append(flat + " ")
            }

            if (comment.isNotEmpty()) {
                addressComment.append(comment)
            }

            val commentText = addressComment.toString()
            orderCommentTextView.text = commentText
            // The comment view is hidden when every part is missing, so an empty line takes no
            // space.
            if (commentText.isNotBlank()) {
                ensureVisible(orderCommentTextView)

            } else {
                hide(orderCommentTextView, true)
            }
        }
        // The address block may have changed height, so the map padding is recomputed.
        updateMapPadding()
    }

    override fun showRouteOptions(tariffs: List<Tariff>, position: Int) {
        // Nothing happens without the description view; otherwise TariffListUpdater runs on it 30
        // ms later with the list and position.
        fragmentOrderCreationTariffDescriptionView?.let { descriptionView ->
            val frame = 30L
            val delay = frame
            descriptionView.postDelayed(TariffListUpdater(descriptionView, tariffs, position), delay)
        }
    }

    override fun hideRouteInfo() {
        fragmentOrderCreationButtonToOrderTextView.setText(R.string.to_book)
    }

    override fun hideDriverInfo() {
        // Swaps the scheduled-time block for the clock icon; showPromoCode does the reverse.
        hideIfVisible(fragmentOrderCreationTimerConstraintLayout)
        show2(fragmentOrderCreationTimeOrderImageView)
        updateMapPadding()
    }

    override fun showPickupAddress(text: String?) {
        if (text != null) {
            fragmentOrderCreationButtonOrderBottomTextView.text = text
            ensureVisible(fragmentOrderCreationButtonOrderBottomTextView)
            // The button row's weight sum is 10 with the pickup line shown and 6 without it, which
            // changes the share each weighted child gets.
            fragmentOrderCreationButtonLinearLayout.weightSum = 10f
        } else {
            hide(fragmentOrderCreationButtonOrderBottomTextView, true)
            fragmentOrderCreationButtonLinearLayout.weightSum = 6f
        }
    }

    override fun setOrderButtonEnabled(enabled: Boolean) {
        // Only the check-mark image's visibility follows the flag; nothing else changes here.
        fragmentOrderCreationOptionsCommentCheckMarkImageView.let { imageView ->
            if (enabled) {
                ensureVisible(imageView)
            } else {
                hide(imageView, true)
            }
        }
    }

    override fun showPromoCode(timestamp: String) {
        // The timestamp string goes through formatTime for one text view and formatDate for the
        // day label.
        show2(fragmentOrderCreationTimerConstraintLayout)
        hideIfVisible(fragmentOrderCreationTimeOrderImageView)
        fragmentOrderCreationTimerTimeTextView.text = timestamp.formatTime()
        val currentTimeMillis = System.currentTimeMillis()
        val date = timestamp.formatDate()
        // Dates are compared as formatted strings by containment: now, now plus 86,400,000 ms and
        // now plus 172,800,000 ms are checked in that order. A timestamp matching the third check
        // gets the after-tomorrow string, and one matching none shows its own formatted date.
        fragmentOrderCreationTimerDayTextView.text = when {
            currentTimeMillis.toString().formatDate().contains(date) ->
                getString(R.string.today)
            (86400000 + currentTimeMillis).toString().formatDate().contains(date) ->
                getString(R.string.time_picker_tomorrow)
            (currentTimeMillis + 172800000).toString().formatDate().contains(date) ->
                getString(R.string.after_tomorrow)
            else ->
                timestamp.formatDate()
        }
        updateMapPadding()
    }

    override fun hideArrivalTime() {
        // Restores full opacity and the location-update tap set in onViewCreated.
        locateMeImageView.alpha = 1f
        locateMeImageView.setOnClickAction { createPresenter().updateCurrentLocation() }
    }

    override fun showInfoText(text: String) {
        fragmentOrderCreationOptionsCountTextView.text = text
    }

    override fun showTariffDetails(typePaymentMethod: Replenishment.PayPreference) {
        // Each listed kind sets both the label and the icon; any other PayPreference leaves the
        // previous label and icon in place.
        when (typePaymentMethod) {
            is Replenishment.CardPaymentMethod -> {
                fragmentOrderCreationPaymentMethodNameTextView.text = typePaymentMethod.name
                fragmentOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            is Replenishment.TextPaymentMethod -> {
                fragmentOrderCreationPaymentMethodNameTextView.text = getString(typePaymentMethod.textRes)
                fragmentOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            is Replenishment.PaymentMethodVariant -> {
                // The variant's label is its resource text, a space, then its name.
                val text = resources.getText(typePaymentMethod.textRes).toString() + " " + typePaymentMethod.name
                fragmentOrderCreationPaymentMethodNameTextView.text = text
                fragmentOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            is Replenishment.NamedPaymentMethod -> {
                fragmentOrderCreationPaymentMethodNameTextView.text = getString(typePaymentMethod.textRes)
                fragmentOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            else -> Unit
        }
    }

    override fun showDestinationAddress(currencySign: String) {
        // The tariff strip also gets the price-from string to show with the sign.
        fragmentOrderCreationTariffsRecyclerView.setCurrency(currencySign, getString(R.string.price_from))
        fragmentOrderCreationTariffDescriptionView.setCurrency(currencySign)
    }

    override fun showPrice(text: String, index: Int) {
        // The text is set only after the next layout of the destination view, through a listener
        // that removes itself on its first call; if the view is gone by then, nothing happens.
        fragmentOrderCreationAddressDestinationNameTextView?.let { textView ->
            textView.viewTreeObserver?.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        fragmentOrderCreationAddressDestinationNameTextView?.let { addressDestinationTextView ->
                            addressDestinationTextView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val spannable = SpannableString(text)
                            // Each '#' is drawn as a NextArrowImageSpan, so "A#B" shows A, an
                            // arrow, then B; without a context the '#' stays plain text.
                            for (i in text.indices) {
                                when (text[i]) {
                                    '#' -> {
                                        context?.let {
                                            spannable.setSpan(NextArrowImageSpan(it), i, i + 1, 256)
                                        }
                                    }
                                }
                            }
                            addressDestinationTextView.text = spannable
                            // DestinationAddressUpdater runs after the new text is applied, and
                            // then the padding is recomputed for the new height.
                            addressDestinationTextView.post(DestinationAddressUpdater(addressDestinationTextView, this@OrderCreationMapFragment, index))
                            updateMapPadding()
                        }
                    }
                }
            )
        }
    }

    override fun showPlaceholder() {}

    override fun showMessageRes(messageRes: Int) {
        // Falls back to Color.WHITE when the fragment has no context.
        val textColor = context?.let { ContextCompat.getColor(it, R.color.text_white) } ?: Color.WHITE
        fragmentOrderCreationAddressDestinationNameTextView.let {
            it.text = getString(messageRes)
            it.setTextColor(textColor)
        }
    }

    override fun setButtonColor(colorRes: Int) {
        // Without a context the text color stays unchanged.
        context?.let {
            fragmentOrderCreationAddressDestinationNameTextView.setTextColor(ContextCompat.getColor(it, colorRes))
        }
    }

    override fun hideLoading() {
        hide(fragmentOrderCreationCityDestinationAddressTextView, true)
    }

    override fun showSearchStatus() {
        ensureVisible(fragmentOrderCreationAddDestinationAddressImageView)
    }

    override fun hideSearchPanel() {
        fragmentOrderCreationButtonToOrderTextView.setText(R.string.fr_send_button_text)
    }

    /**
     * Returns without a dialog when there is no context. Any earlier price-change dialog is
     * dismissed first, so two never stack, and OK reloads the tariff strip's presenter through
     * hideMapPins.
     */
    override fun hideTariffs() {
        val ctx = this.context ?: return
        priceChangeDialog?.dismiss()
        priceChangeDialog = DefaultDialogBuilder(ctx).apply {
            setMessage(getString(R.string.price_change))
            setYesText(getString(R.string.ok))
            setPositiveListener {
                hideMapPins()
            }
        }.build()
        priceChangeDialog?.show()
    }

    override fun hideMapPins() {
        // Goes through view, so nothing runs once the view is destroyed.
        view?.let { view ->
            view.fragmentOrderCreationTariffsRecyclerView?.let { recycler ->
                recycler.reloadPresenter()
            }
        }
    }

    override fun hideCarTypes() {
        (activity as MainActivity).checkLocationSettings()
    }

    /** Asks for the location permission (the command requestGeocodingPermission). */
    override fun hideRoutePreview() {
        (activity as MainActivity).requestLocationPermissions(true)
    }

    fun enableMenu() {
        (activity as MainActivity).setDrawerEnabled(true)
    }

    /**
     * Follows the pattern of hideTariffs with the not-enough-money message, and OK submits the
     * order through the presenter.
     */
    override fun hideTariffDescription() {
        val ctx = this.context ?: return
        notEnoughMoneyDialog?.dismiss()
        notEnoughMoneyDialog = DefaultDialogBuilder(ctx).apply {
            setMessage(getString(R.string.not_enough_money))
            setYesText(getString(R.string.ok))
            setPositiveListener {
                createPresenter().submitOrder()
            }
        }.build()
        notEnoughMoneyDialog?.show()
    }

    override fun showCarType(text: String) {
        fragmentOrderCreationCityDestinationAddressTextView.text = text
        ensureVisible(fragmentOrderCreationCityDestinationAddressTextView)
    }

    override fun showCarTypes(route: List<Point2>, addressPositionList: List<Point2>) {
        val defaultColor = context?.let { ContextCompat.getColor(it, R.color.colorGrey) } ?: Color.BLACK
        val poly = Polyline(
            strokeColor = defaultColor,
            strokeWidth = resources.dpToPx(4f).toFloat(),
            points = route
        )
        createPresenter().processRouteAddresses(poly, addressPositionList)
    }

    override fun showPhone(distance: String) {
        // The distance string is inserted into a format resource before the route row is shown;
        // resetMap hides that row again.
        fragmentOrderCreationRouteInformationTextView.text =
            distance.let { getString(R.string.f_r_info_km).format(it) }
        ensureVisible(fragmentOrderCreationRouteInformationLinearLayout)
    }

    override fun resetMap() {
        hide(fragmentOrderCreationRouteInformationLinearLayout, true)
    }

    override fun showAlertInDebtDialog() {
        val ctx = this.context ?: return
        // The debt dialog is shown only once for this view
        if (debtDialog != null) {
            return
        }
        debtDialog?.dismiss()
        debtDialog = DefaultDialogBuilder(ctx).apply {
            setTitle(getString(R.string.dialog_alert_in_debt_title))
            setMessage(getString(R.string.dialog_alert_in_debt_info))
            setNoText(getString(R.string.dialog_close))
            setYesText(getString(R.string.dialog_pay_for_debt))
            // Closing the dialog still submits the order, while the positive button opens
            // replenishment instead.
            setNegativeListener { createPresenter().submitOrder() }
            setPositiveListener { createPresenter().openReplenishment() }
        }.build()
        debtDialog?.show()
    }

    override fun consumeBackPress(): Boolean {
        // Always reports the press as consumed: an open tariff description is hidden first, and
        // otherwise the presenter's openNextScreen runs.
        return when {
            fragmentOrderCreationTariffDescriptionView.isVisible -> {
                fragmentOrderCreationTariffDescriptionView.hide()
                true
            }
            else -> {
                createPresenter().openNextScreen()
                true
            }
        }
    }

    override fun hideBottomSheet() {
        // Shows a new InfoBottomSheet on each call, with no tag, in the child fragment manager.
        InfoBottomSheet().show(childFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // Hands the previousScreenKey argument to the presenter, which may be null if the key
            // is absent; without arguments nothing is passed.
            createPresenter().setCurrentScreenKey(it.getString("previousScreenKey"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the debt and price-change dialogs here so they do not stay on screen after
        // this view is gone.
        debtDialog?.dismiss()
        priceChangeDialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: each pause resets the location flag, and each resume refreshes the
        // submit button and car options.
        createPresenter().resetCurrentLocationFlag()
    }

    override fun onResume() {
        super.onResume()
        createPresenter().updateSubmitButton()
        createPresenter().showCarOptions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setupToolbar(toolbar, listener = ScreenClickListener(this, 10))

        // The locate button starts with the location-update tap; hideOrderInfo and hideArrivalTime
        // swap it later.
        locateMeImageView.setOnClickAction { createPresenter().updateCurrentLocation() }
        fragmentOrderCreationAddDestinationAddressImageView.setOnClickAction { createPresenter().openDestinationSearch() }
        fragmentOrderCreationAddressDestinationLinerLayout.setOnClickAction { createPresenter().openDestinationAddresses() }
        fragmentOrderCreationButtonLinearLayout.setOnClickAction { createPresenter().confirmOrder() }
        optionsLinearLayout.setOnClickAction { createPresenter().openRangeOptions() }
        fragmentOrderCreationDepartureAddressLinerLayout.setOnClickAction {
            createPresenter().onSearchActionClicked(fragmentOrderCreationAddressNameTextView.text.toString())
        }
        // This view and the timer close button are brought to front so they draw above overlapping
        // siblings and receive their taps.
        fragmentOrderCreationEntranceTextView.bringToFront()
        fragmentOrderCreationEntranceTextView.setOnClickAction { createPresenter().openDepartureEdit() }
        fragmentOrderCreationPaymentMethodLinearLayout.setOnClickAction { createPresenter().openPaymentOrAgreement() }
        fragmentOrderCreationTimeOrderImageView.setOnClickAction { createPresenter().openTimePicker() }
        fragmentOrderCreationTimerCloseImageView.bringToFront()
        fragmentOrderCreationTimerCloseImageView.setOnClickAction { createPresenter().clearOrder() }
        fragmentOrderCreationTimerLinerLayout.setOnClickAction { createPresenter().openTimePicker() }

        fragmentOrderCreationTariffsRecyclerView.run {
            // Reads tariffPresenter, so it must be assigned by now; the estimate and position
            // listeners all get this fragment.
            attachPresenter(tariffPresenter)
            setEstimatesListener(OrderCreationMapCallbacks(this@OrderCreationMapFragment))
            setPositionListener(OrderCreationTariffPositionCallback(this@OrderCreationMapFragment))
        }

        fragmentOrderCreationTariffDescriptionView.run {
            // The description view's update and position handlers also receive this fragment.
            setUpdateHandler(OrderCreationTariffUpdateHandler(this@OrderCreationMapFragment))
            setPositionHandler(TariffPositionHandler(this@OrderCreationMapFragment))
        }
    }

    companion object
}
