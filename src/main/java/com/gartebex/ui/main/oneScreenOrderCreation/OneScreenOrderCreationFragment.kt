/*
 * Renders the one-screen order creation map: the presenter calls the MapView2 methods here to fill
 * in addresses, tariffs, the route, driver cars, the pin, dialogs and the time and payment rows,
 * and every click in the layout is passed back to a presenter method. The fragment holds state
 * across these calls: the last padding height, one reference per dialog, a map of driver cars
 * shown on the map and one shared animator set for the registration arrows. tariffPresenter has to
 * be assigned before showTariffs or updateEstimate runs, or the lateinit access throws. Any call
 * that changes the height of the bottom panels ends with updateMapPadding, which measures after
 * the next layout and updates the map zoom.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.map2.BaseMapFragment
import app.bonus.InfoBottomSheet
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.tariffsRecycler.TariffRecycler
import com.gartebex.ui.main.MainActivity
import ui.map.MapView2
import app.map.view.TariffListUpdater as TariffDescriptionRunnable
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import app.listeners.addOnFinishListener
import app.listeners.addRepeatStartListener
import app.listeners.dpToPx
import app.listeners.ensureVisible
import app.listeners.formatDate
import app.listeners.formatTime
import app.listeners.gone
import app.listeners.hide
import app.listeners.pxToDp
import app.listeners.setOnClickAction
import app.listeners.show
import kotlinx.android.synthetic.main.fragment_one_screen_order_creation.*
import ui.messages.PostRunnable
import app.order2.Address3
import app.order2.Car
import app.order2.Driver2
import app.order2.Point2
import app.order2.Polyline
import app.order2.Tariff
import moxy.presenter.InjectPresenter
import app.mapper.Replenishment.CardPaymentMethod
import app.mapper.Replenishment.NamedPaymentMethod
import app.mapper.Replenishment.PayPreference
import app.mapper.Replenishment.PaymentMethodVariant
import app.mapper.Replenishment.TextPaymentMethod
import map.pin.PinState
import app.tariffs.TariffsPresenter

/**
 * Acts as its own MapView2, so the presenter talks to this fragment through the MapView2 methods.
 */
class OneScreenOrderCreationFragment : BaseMapFragment<MapView2, OneScreenOrderCreationPresenter>(), MapView2 {
    override val layoutResId: Int = R.layout.fragment_one_screen_order_creation

    /**
     * Injected by Moxy; createPresenter returns this same field, so the base class and this
     * fragment work with one presenter instance.
     */
    @InjectPresenter
    lateinit var presenter: OneScreenOrderCreationPresenter

    override fun createPresenter(): OneScreenOrderCreationPresenter = presenter

    /** The presenter, for the tariff callbacks of this package. */
    internal fun pres(): OneScreenOrderCreationPresenter = presenter

    /** A view of this screen by id (the tariff callbacks look the strip and the cards up). */
    internal fun findCachedViewById(viewId: Int): View? = findViewCached(viewId)

    /**
     * Never assigned here, so whoever creates the fragment must set it before showTariffs or
     * updateEstimate is called, or an UninitializedPropertyAccessException is thrown.
     */
    lateinit var tariffPresenter: TariffsPresenter

    /**
     * Set by the first showTariffs call, so the recycler and description listeners are attached
     * once and later calls only push new data.
     */
    private var tariffsInitialized: Boolean = false

    /**
     * Each dialog is kept so that a new call dismisses the old instance before building a new one,
     * which leaves at most one of each kind on screen.
     */
    private var priceChangeDialog: AlertDialogWrapper? = null
    private var notEnoughMoneyDialog: AlertDialogWrapper? = null

    private var debtDialog: AlertDialogWrapper? = null

    /**
     * Last total height sent as zoom padding, in pixels; starting at INITIAL_VALUE (0) means the
     * first laid-out non-zero height is always sent.
     */
    private var detailsHeight = INITIAL_VALUE

    override fun showPlaceholder() {

    }

    // Once laid out, passes the height of the bottom panels to the presenter as map zoom padding
    private fun updateMapPadding(resetZoom: Boolean) {
        // A new listener is added on every call and removes itself after its first layout pass, so
        // each call measures exactly once.
        fragmentOneScreenOrderCreationMainViewConstraintLayout?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val rootLayout = fragmentOneScreenOrderCreationMainViewConstraintLayout ?: return
                    rootLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val rootHeight = rootLayout.height
                    // The two panel heights are summed in pixels, then sent in dp with an 8 dp
                    // margin; for example 600 px + 200 px = 800 px becomes pxToDp(800) + 8.
                    val fullHeight =
                        rootHeight + (fragmentOneScreenOrderCreationDetailsConstraintLayout?.height ?: 0)
                    // If several calls land before one layout, each queued listener runs, but only
                    // the first one with a new height reaches the presenter.
                    if (detailsHeight != fullHeight) {
                        detailsHeight = fullHeight
                        // resetZoom is true only when hideOrderTimeDelay calls this; every other
                        // caller passes false.
                        presenter.setZoom(
                            resources.pxToDp(fullHeight) + 8f,
                            resetZoom
                        )
                        presenter.onResumeRefresh()
                    }
                }
            })
    }

    /**
     * Adds one arrow's animation to arrowAnimatorSet without starting it; toggleToolbar starts the
     * set after all three arrows have been added.
     */
    private fun startArrowAnimation(imageView: ImageView, delay: Long) {
        val startX = imageView.translationX
        // Target X is the screen width plus the current offset and the arrow width, so the arrow
        // ends fully past the right edge; for a 1080 px screen, offset 0 and a 48 px arrow this
        // gives 1128.
        val width = resources.displayMetrics.widthPixels + imageView.translationX + imageView.width
        imageView.run {
            // Every call adds its own listener to the shared set. The translation repeats forever,
            // so the set finishes only when it is cancelled; then each arrow is hidden and moved
            // back to its startX.
            arrowAnimatorSet.addOnFinishListener {
                gone(true)
                imageView.translationX = startX
            }
            val animator = ObjectAnimator.ofFloat(
                imageView,
                View.TRANSLATION_X,
                width
            )
            show()
            // Each 2100 ms pass slides the arrow out, then RESTART jumps it back to the start
            // offset.
            animator.duration = 2100L
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.RESTART
            // On each repeat the arrow fades in for 750 ms after the delay and then fades out. The
            // fade-out lasts 1250 - delay, so it always ends 2000 ms into the pass: with delay 250
            // it fades in from 250 to 1000 and out from 1000 to 2000, before the 2100 ms repeat.
            animator.addRepeatStartListener {
                ObjectAnimator.ofFloat(imageView, View.ALPHA, 1f).run {
                    startDelay = delay
                    duration = 750L
                    start()
                }
                ObjectAnimator.ofFloat(imageView, View.ALPHA, 0f).run {
                    startDelay = 750L + delay
                    duration = 1250L - delay
                    start()
                }
            }
            // play() without before/after links, so all arrows in the set run at the same time and
            // differ only by their fade delays.
            arrowAnimatorSet.play(animator)
        }
    }

    override fun showPin() {
        stateablePin.show()
    }

    override fun hidePin() {
        stateablePin.gone(true)
    }

    /**
     * The pin's look is set only through PinState; onViewCreated starts it as Visible.
     */
    override fun updatePin(pinState: PinState) {
        stateablePin.setPinState(pinState)
    }

    override fun hideCityAddress() {
        fragmentOneScreenOrderCreationCityDestinationAddressTextView.gone(true)
    }

    /**
     * Shown when the estimate token is rejected; pressing OK reloads the tariff estimates through
     * updateEstimateToken.
     */
    override fun showInvalidToken() {
        context?.run {
            priceChangeDialog?.dismiss()
            priceChangeDialog = DefaultDialogBuilder(this)
                .apply {
                    message = getString(R.string.price_change)
                    yesText = getString(R.string.ok)
                    positiveListener = {
                        updateEstimateToken()
                    }
                }
                .build()
            priceChangeDialog?.show()
        }
    }

    override fun setCityDestinationAddress(address: String) {
        fragmentOneScreenOrderCreationCityDestinationAddressTextView.text = address
        fragmentOneScreenOrderCreationCityDestinationAddressTextView.show()
    }

    /**
     * The text is set inside a one-shot layout listener, so it is applied after the name view's
     * next layout pass rather than right away.
     */
    override fun showDestinationAddresses(text: String, value: Int) {
        fragmentOneScreenOrderCreationAddressDestinationNameTextView?.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val nameTextView = fragmentOneScreenOrderCreationAddressDestinationNameTextView ?: return
                    nameTextView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // Every '#' in the name gets its own span
                    val spannable = SpannableString(text)
                    for (index in text.indices) {
                        if (text[index] == '#') {
                            // Without a context (fragment detached) no span is made and the '#'
                            // stays as a plain character.
                            val span = context?.let { ArrowImageSpan(it) }
                            if (span != null) {
                                spannable.setSpan(span, index, index + 1, 256)
                            }
                        }
                    }
                    nameTextView.text = spannable
                    // Posted after the new text is set, so the runnable runs on a later
                    // message-queue pass; the fragment and value are handed to it unchanged.
                    nameTextView.post(PostRunnable(nameTextView, this@OneScreenOrderCreationFragment, value))
                    // The new text can change the panel height, so the map padding is measured
                    // again.
                    updateMapPadding(false)
                }
            })
    }

    override fun hideCityDestinationAddress() {
        fragmentOneScreenOrderCreationCityDestinationAddressTextView.gone(true)
    }

    /**
     * Listeners are attached only on the first call; later calls reuse them and only set the index
     * and list.
     */
    override fun showTariffs(tariffs: List<Tariff>, index: Int) {
        if (!tariffsInitialized) {
            tariffsInitialized = true
            fragmentOneScreenOrderCreationTariffsRecyclerView.run {
                attachPresenter(tariffPresenter)
                setEstimatesListener(TariffCallbacks(this@OneScreenOrderCreationFragment))
                setPositionListener(TariffIndexCallbacks(this@OneScreenOrderCreationFragment))
            }
            fragmentOneScreenOrderCreationTariffDescriptionView.run {
                setOnSelectedListener(TariffSelectedAction(this@OneScreenOrderCreationFragment))
                setOnPositionListener(TariffPositionAction(this@OneScreenOrderCreationFragment))
            }

        }
        fragmentOneScreenOrderCreationTariffsRecyclerView.run {
            // The selected index is set before the list is replaced; setTariffs then works with
            // that index already in place.
            setSelectedIndex(index)
            setTariffs(tariffs)
            updateMapPadding(false)
            // The presenter reload runs 50 ms later, after the padding request above has been
            // queued.
            postDelayed({
                reloadPresenter()
            }, 50L)
        }


    }

    override fun buildRoute(route: List<Point2>, addressPositionList: List<Point2>) {
        // Route line is grey and 4 dp wide; with no context, black is used instead.
        val color = context?.let { ContextCompat.getColor(it, R.color.colorGrey) } ?: Color.BLACK
        val polyline = Polyline(
            color,
            resources.dpToPx(4f).toFloat(),
            route
        )
        // The presenter decides how the polyline and the address points go onto the map.
        presenter.processRouteAddresses(polyline, addressPositionList)
    }

    override fun showToastMessage(messageResId: Int) {
        context?.run {
            Toast.makeText(this, getString(messageResId), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Cars currently on the map, keyed by the driver id as a string; updateDriverPosition keeps it
     * in step with the markers and showDriverMarkers shows them again.
     */
    private val driverMarkers: MutableMap<String, Car> = mutableMapOf()
    override fun updateDriverPosition(driverList: List<Driver2>) {
        // Markers of drivers missing from the new list are taken off the map and forgotten.
        driverMarkers.keys.toList().forEach { key ->
            if (driverList.firstOrNull { key == it.id.toString() } == null) {
                driverMarkers.remove(key)?.run {
                    removeDriverMarker(this)
                }
            }
        }
        driverList.forEach {
            val driverId = it.id.toString()
            // A new driver compares a null position against its real one, so it gets a marker; a
            // known driver is redrawn only when its position changes, and a bearing change alone
            // is ignored.
            if (driverMarkers[driverId]?.position != it.position) {
                driverMarkers[driverId]?.run {
                    removeDriverMarker(this)
                }
                // The icon is decoded again and rotated by the bearing for every redraw; for
                // example bearing 90 turns it a quarter turn clockwise on screen. The true flag
                // filters the rotated bitmap.
                val source = BitmapFactory.decodeResource(
                    resources, R.drawable.car_icon
                )
                val bearing = it.bearing.toFloat()
                val matrix = Matrix().apply {
                    postRotate(bearing)
                }
                val bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                val car =
                    Car(
                        bitmap,
                        it.id.toString(),
                        it.position
                    )
                addDriverMarker(car)
                driverMarkers[driverId] = car
            }
        }
    }

    override fun updateEstimateToken() {
        // Found through view, so after onDestroyView this does nothing instead of touching a
        // missing layout.
        view?.findViewById<TariffRecycler>(R.id.fragmentOneScreenOrderCreationTariffsRecyclerView)
            ?.reloadPresenter()
    }

    /**
     * Sets the placeholder text from a resource and resets the color to white, replacing any color
     * set by setColorDestinationText.
     */
    override fun setDestinationAddress(resTextId: Int) {
        val color = context?.let { ContextCompat.getColor(it, R.color.text_white) } ?: Color.WHITE
        fragmentOneScreenOrderCreationAddressDestinationNameTextView.run {
            text = getString(resTextId)
            setTextColor(color)
        }
    }

    override fun showOrHideCommentCheckMark(isVisible: Boolean) {
        if (isVisible) {
            fragmentOneScreenOrderCreationOptionsCommentCheckMarkImageView.show()
        } else {
            fragmentOneScreenOrderCreationOptionsCommentCheckMarkImageView.gone(true)
        }
    }

    override fun hideMessage() {
        fragmentOneScreenOrderCreationOverMessageInfoTextView.gone(true)
    }

    /**
     * Unregistered users get the registration banner with looping arrows and no drawer; registered
     * users get the drawer back and the banner and arrows removed.
     */
    override fun toggleToolbar(isRegistered: Boolean) {
        val mainActivity = activity as MainActivity
        if (!isRegistered) {
            mainActivity.setDrawerEnabled(isRegistered)
            departureMapFragmentRequestRegistrationToolbar.setOnClickAction {
                presenter.openDepartureAgreement()
            }
            departureMapFragmentRequestRegistrationToolbar?.show()
            // The set is cancelled, its listeners removed and a new set takes the three arrows,
            // so repeated calls do not stack animators (childAnimations is only a copy).
            arrowAnimatorSet.run {
                cancel()
                removeAllListeners()
            }
            arrowAnimatorSet = AnimatorSet()
            // Delays of 0, 125 and 250 ms stagger the fade-ins, so the three arrows light up one
            // after another while moving together.
            startArrowAnimation(toolbarRequestRegistrationFistArrowImageView, 0)

            startArrowAnimation(toolbarRequestRegistrationSecondArrowImageView, 125)

            startArrowAnimation(toolbarRequestRegistrationThirdArrowImageView, 250)

            arrowAnimatorSet.start()
        } else {
            mainActivity.setDrawerEnabled(isRegistered)
            arrowAnimatorSet.run {
                cancel()
                removeAllListeners()
                childAnimations.clear()
            }
            departureMapFragmentRequestRegistrationToolbar.gone(true)
        }
    }

    /**
     * The recycler and the description view both get the same sign, so prices read the same in
     * both places.
     */
    override fun setCurrencySign(sign: String) {
        fragmentOneScreenOrderCreationTariffsRecyclerView.setCurrency(
            sign,
            getString(R.string.price_from)
        )
        fragmentOneScreenOrderCreationTariffDescriptionView.setCurrency(sign)
    }

    override fun loadMessage(text: String) {
        fragmentOneScreenOrderCreationOverMessageInfoTextView?.text = text
        fragmentOneScreenOrderCreationOverMessageInfoTextView?.show()
    }

    /**
     * Dims the locate-me button to 70% and points its click at toggleBonusState instead of
     * location refresh; enableMyLocationButton sets both back.
     */
    override fun disableMyLocationButton() {

        fragmentOneScreenOrderCreationLocateMeConstraintLayout.alpha = 0.7f

        fragmentOneScreenOrderCreationLocateMeConstraintLayout.setOnClickAction {
            presenter.toggleBonusState()
        }
    }

    override fun updatePinPosition(x: Int, y: Int) {
        // A negative y means no usable screen point, and the pin stays where it is.
        if (y < 0) return
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // x is the pin's horizontal centre and y its bottom: for y = 900 and a 100 px pin the
        // translation is 800.
        lp.leftMargin = x - stateablePin.width / 2
        stateablePin.layoutParams = lp
        val nextTranslationY = y.toFloat() - stateablePin.height

        // A translation of 0 is taken as the first placement, so the pin jumps into place without
        // animation and its frame is made visible; later changes animate.
        if (stateablePin.translationY == 0f && nextTranslationY != stateablePin.translationY) {
            stateablePin.translationY = nextTranslationY
            fragmentOneScreenOrderCreationFrameLayout.ensureVisible()
            return
        }
        if (nextTranslationY != stateablePin.translationY) {
            stateablePin.animate().run {
                translationY(y - stateablePin.height.toFloat())
            }
        }
    }

    override fun setColorDestinationText(colorId: Int) {
        context?.let {
            fragmentOneScreenOrderCreationAddressDestinationNameTextView.setTextColor(
                ContextCompat.getColor(it, colorId)
            )
        }
    }

    /**
     * Hiding the timer shrinks the panel, so this is the one padding update that also resets the
     * zoom.
     */
    override fun hideOrderTimeDelay() {
        fragmentOneScreenOrderCreationTimerConstraintLayout.hide()
        fragmentOneScreenOrderCreationTimeOrderImageView.ensureVisible()
        updateMapPadding(true)
    }

    override fun hideDistance() {
        fragmentOneScreenOrderCreationRouteInformationLinearLayout.gone(true)
    }

    override fun enableMyLocationButton() {
        fragmentOneScreenOrderCreationLocateMeConstraintLayout.alpha = 1f
        fragmentOneScreenOrderCreationLocateMeConstraintLayout.setOnClickAction {
            presenter.refreshInitialLocation()
        }
    }

    /**
     * Locks every interactive row and shows the tariffs overlay on top; activateButtons undoes
     * exactly the same views, so a view added to one list must be added to the other.
     */
    override fun disableButtons() {
        fragmentOneScreenOrderCreationAddDestinationAddressImageView.isClickable = false
        fragmentOneScreenOrderCreationDestinationAddressImageView.isClickable = false
        fragmentOneScreenOrderCreationButtonLinearLayout.isClickable = false
        optionsLinearLayout.isClickable = false
        fragmentOneScreenOrderCreationEntranceTextView.isClickable = false
        fragmentOneScreenOrderCreationPaymentMethodLinearLayout.isClickable = false
        fragmentOneScreenOrderCreationTimeOrderImageView.isClickable = false
        fragmentOneScreenOrderCreationButtonLinearLayout.alpha = 0.5f

        fragmentOneScreenOrderCreationTariffsView.bringToFront()
        fragmentOneScreenOrderCreationTariffsView.show()

    }

    /**
     * Card shows its name, text and named variants show their resource text, and a variant shows
     * its resource text and name joined by one space; any other subtype leaves the row unchanged.
     */
    override fun showPayPrefer(typePaymentMethod: PayPreference) {
        when (typePaymentMethod) {
            is CardPaymentMethod -> {
                fragmentOneScreenOrderCreationPaymentMethodNameTextView.text = typePaymentMethod.name
                fragmentOneScreenOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            is TextPaymentMethod -> {
                fragmentOneScreenOrderCreationPaymentMethodNameTextView.text = getString(typePaymentMethod.textRes)
                fragmentOneScreenOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            is PaymentMethodVariant -> {
                val formattedString = "${resources.getText(typePaymentMethod.textRes)} ${typePaymentMethod.name}"
                fragmentOneScreenOrderCreationPaymentMethodNameTextView.text = formattedString
                fragmentOneScreenOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            is NamedPaymentMethod -> {
                fragmentOneScreenOrderCreationPaymentMethodNameTextView.text = getString(typePaymentMethod.textRes)
                fragmentOneScreenOrderCreationPaymentMethodImageView.setImageResource(typePaymentMethod.iconRes)
            }
            else -> Unit
        }
    }

    override fun activateButtons() {
        fragmentOneScreenOrderCreationAddDestinationAddressImageView.isClickable = true
        fragmentOneScreenOrderCreationDestinationAddressImageView.isClickable = true
        fragmentOneScreenOrderCreationButtonLinearLayout.isClickable = true
        optionsLinearLayout.isClickable = true
        fragmentOneScreenOrderCreationEntranceTextView.isClickable = true
        fragmentOneScreenOrderCreationPaymentMethodLinearLayout.isClickable = true
        fragmentOneScreenOrderCreationTimeOrderImageView.isClickable = true
        fragmentOneScreenOrderCreationButtonLinearLayout.alpha = 1f
        fragmentOneScreenOrderCreationTariffsView.gone(true)
    }

    override fun requestGeocodingPermission() {
        (activity as MainActivity).run {
            requestLocationPermissions(true)
        }
    }

    /**
     * The close button resets the order and the pay button opens replenishment.
     */
    override fun showAlertInDebtDialog() {
        context?.run {
            // While a debt dialog is showing, later calls return here; a closed one is built anew.
            if (debtDialog?.getDialog()?.isShowing == true) return
            debtDialog?.dismiss()
            debtDialog = DefaultDialogBuilder(this)
                .apply {
                    title = getString(R.string.dialog_alert_in_debt_title)
                    message = getString(R.string.dialog_alert_in_debt_info)
                    noText = getString(R.string.dialog_close)
                    yesText = getString(R.string.dialog_pay_for_debt)
                    negativeListener = {
                        presenter.resetOrder()
                    }
                    positiveListener = {
                        presenter.openReplenishment()
                    }
                }
                .build()
            debtDialog?.show()
        }
    }

    override fun showDepartureAddress(clientAddress: Address3, forceAddressTitle: Boolean) {
        // The names pair holds the full name first and the short name second.
        val fullName = clientAddress.address.names.first
        val shortName = clientAddress.address.names.second
        val departureAddressTextView = fragmentOneScreenOrderCreationCityDepartureAddressTextView
        val addressNameTextView = fragmentOneScreenOrderCreationAddressNameTextView
        // The title line shows the short name when forced; otherwise it shows the address text
        // only for an address with a point, and null when there is none.
        val departureAddressText =
            if (forceAddressTitle) {
                shortName
            } else {
                if (clientAddress.address.point != null) {
                    clientAddress.address.text
                } else {
                    null
                }
            }
        departureAddressTextView.text = departureAddressText

        // With a distinct short name the title line is shown and the name gets 2 lines when there
        // is a point and 1 when not; otherwise the name gets 2 lines and the title line is hidden.
        if (shortName.isNotEmpty() && shortName != fullName) {
            departureAddressTextView.show()
            addressNameTextView.isSingleLine = false
            addressNameTextView.ellipsize = TextUtils.TruncateAt.END
            if (clientAddress.address.point != null) {
                addressNameTextView.maxLines = 2
            } else {
                addressNameTextView.maxLines = 1
            }

        } else {
            addressNameTextView.isSingleLine = false
            addressNameTextView.ellipsize = TextUtils.TruncateAt.END
            addressNameTextView.maxLines = 2
            departureAddressTextView.gone(true)
        }
        // Runs after the show above, so an empty title hides the line even when the names differ:
        // forceAddressTitle false and no point give null text, so the line is hidden.
        if (departureAddressTextView.text.isNullOrEmpty()) {
            departureAddressTextView.gone(true)
        }
        addressNameTextView.text = fullName

        val addressCommentTextView = fragmentOneScreenOrderCreationAddressCommentTextView

        val details = clientAddress.details
        // A null or blank entrance or flat becomes "", so no abbreviation is shown for it.
        val entrance = details.entrance?.run {
            if (!isBlank()) {
                getString(R.string.order_creation_front_door_acronym, details.entrance)
            } else null
        } ?: ""
        val flat = details.flat?.run {
            if (!isBlank()) {
                getString(R.string.order_creation_flat_acronym, details.flat)
            } else null
        } ?: ""
        val comment = details.comment ?: ""

        // Entrance and flat each carry a trailing space and the comment comes last, so entrance
        // "3" with nothing else still gives non-blank text ending in a space.
        val strings = mutableListOf<String>().apply {
            if (entrance.isNotEmpty()) add("$entrance ")
            if (flat.isNotEmpty()) add("$flat ")
            if (comment.isNotEmpty()) add(comment)
        }.toTypedArray()
        val fullAddress = StringBuilder().run {
            strings.forEach {
                this.append(it)
            }
            toString()

        }
        addressCommentTextView.text = fullAddress
        // The comment line is shown only when some part is non-blank.
        if (!fullAddress.isBlank()) addressCommentTextView.show() else addressCommentTextView.gone(true)
        updateMapPadding(false)
    }

    /**
     * The description view is filled 30 ms later by the runnable, which gets the view, the list
     * and the index.
     */
    override fun showTariffDescriptionDialog(tariffs: List<Tariff>, index: Int) {
        fragmentOneScreenOrderCreationTariffDescriptionView?.run {
            postDelayed(
                TariffDescriptionRunnable(
                    this,
                    tariffs,
                    index
                ), 30L
            )
        }
    }

    /**
     * Shows the cached cars again without rebuilding bitmaps; only cars from the last
     * updateDriverPosition are known.
     */
    override fun showDriverMarkers() {
        driverMarkers.values.forEach {
            showDriverMarker(it)
        }
    }

    /**
     * Pressing OK resets the order, the same outcome as closing the debt dialog.
     */
    override fun showNotEnoughMoney() {
        context?.run {
            notEnoughMoneyDialog?.dismiss()
            notEnoughMoneyDialog = DefaultDialogBuilder(this)
                .apply {
                    message = getString(R.string.not_enough_money)
                    yesText = getString(R.string.ok)
                    positiveListener = {
                        presenter.resetOrder()
                    }
                }
                .build()
            notEnoughMoneyDialog?.show()
        }
    }

    /**
     * Asks the tariff presenter to load a single tariff by id; needs tariffPresenter assigned.
     */
    override fun updateEstimate(id: Long) {
        tariffPresenter.loadTariff(id)
    }

    /**
     * A visible tariff description takes the back press and collapses; otherwise the caller
     * handles back.
     */
    override fun consumeBackPress(): Boolean {
        if (fragmentOneScreenOrderCreationTariffDescriptionView.visibility == View.VISIBLE) {
            fragmentOneScreenOrderCreationTariffDescriptionView.hideDetails()
            return true
        }
        return false
    }

    /**
     * The menu icon opens the drawer route and the arrow icon the back route; both clicks go to
     * openOrdersOrBack, where the presenter decides.
     */
    override fun initToolbar(showMenu: Boolean) {
        (activity as MainActivity).setDrawerEnabled(showMenu)

        fragmentOneScreenOrderCreationToolbar?.let { toolbar ->
            val menuIcon = if (showMenu) {
                R.drawable.ic_menu
            } else {
                R.drawable.ic_arrow_back
            }

            setupToolbar(toolbar, menuIcon) {
                presenter.openOrdersOrBack()
            }
        }
    }

    override fun showOrderTimeDelay(time: String) {
        fragmentOneScreenOrderCreationTimerConstraintLayout.ensureVisible()
        fragmentOneScreenOrderCreationTimeOrderImageView.hide()
        fragmentOneScreenOrderCreationTimerTimeTextView.text = time.formatTime()
        // now is turned into a string and formatted with the same formatDate as time, and the
        // dates are compared as text.
        val today = System.currentTimeMillis()
        fragmentOneScreenOrderCreationTimerDayTextView.text =
            when {
                // 86400000 ms is one day and 172800000 ms two, so a time on tomorrow's date gets
                // the tomorrow label; anything past two days shows its formatted date.
                today.toString().formatDate() == time.formatDate() ->
                    getString(R.string.today)
                (today + 86400000L).toString().formatDate() == time.formatDate() ->
                    getString(R.string.time_picker_tomorrow)
                (today + 172800000L).toString().formatDate() == time.formatDate() ->
                    getString(R.string.after_tomorrow)
                else -> time.formatDate()
            }
        updateMapPadding(false)
    }

    override fun hideAddAddressIcon() {
        fragmentOneScreenOrderCreationAddDestinationAddressImageView.gone(true)
    }

    /**
     * The distance string is placed into the km format resource as it is, without conversion.
     */
    override fun showDistance(distance: String) {
        fragmentOneScreenOrderCreationRouteInformationTextView.text =
            String.format(
                getString(R.string.f_r_info_km),
                distance
            )
        fragmentOneScreenOrderCreationRouteInformationLinearLayout.show()
    }

    override fun showOptionsCount(text: String) {
        fragmentOneScreenOrderCreationOptionsCountTextView.text = text
    }

    override fun showBonuses() {
        InfoBottomSheet().show(childFragmentManager, null)
    }

    override fun showToBook() {
        fragmentOneScreenOrderCreationButtonToOrderTextView.setText(R.string.to_book)
    }

    override fun requestGpsPermission() {
        (activity as MainActivity).checkLocationSettings()
    }

    override fun showToOrder() {
        fragmentOneScreenOrderCreationButtonToOrderTextView.setText(R.string.fr_send_button_text)
    }

    /**
     * With a cost line the button layout uses weightSum 10; without it, 6, so the remaining
     * children's weights fill the button either way.
     */
    override fun setCostAndShortDescription(text: String?) {
        text?.let {
            fragmentOneScreenOrderCreationButtonOrderBottomTextView.text = it
            fragmentOneScreenOrderCreationButtonOrderBottomTextView.show()
            fragmentOneScreenOrderCreationButtonLinearLayout.weightSum = 10f
        } ?: run {
            fragmentOneScreenOrderCreationButtonOrderBottomTextView.gone(true)
            fragmentOneScreenOrderCreationButtonLinearLayout.weightSum = 6f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // previousScreenKey is optional; with no arguments the presenter's value is left as it
        // was, and a missing key gives null.
        arguments?.run {
            presenter.previousScreenTabKey = getString("previousScreenKey")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Default action for locate-me; disableMyLocationButton and enableMyLocationButton later
        // replace it.
        fragmentOneScreenOrderCreationLocateMeConstraintLayout.setOnClickAction {
            presenter.refreshInitialLocation()
        }

        fragmentOneScreenOrderCreationAddDestinationAddressImageView.setOnClickAction {
            presenter.openAddressDestination()
        }

        fragmentOneScreenOrderCreationDestinationAddressImageView.setOnClickAction {
            presenter.openDestinations()
        }

        fragmentOneScreenOrderCreationButtonLinearLayout.setOnClickAction {
            presenter.onNextClicked()
        }

        optionsLinearLayout.setOnClickAction {
            presenter.openRangeOptions()
        }

        // Sends the name currently shown, so the presenter gets whatever showDepartureAddress last
        // set.
        fragmentOneScreenOrderCreationEntranceAddressConstaintLayout.setOnClickAction {
            presenter.openDepartureAddress(
                fragmentOneScreenOrderCreationAddressNameTextView.text.toString()
            )
        }
        // Brought to front so its clicks reach it rather than the address layout under it.
        fragmentOneScreenOrderCreationEntranceTextView.bringToFront()
        fragmentOneScreenOrderCreationEntranceTextView.setOnClickAction {
            presenter.openAddressDetails()
        }

        fragmentOneScreenOrderCreationPaymentMethodLinearLayout.setOnClickAction {
            presenter.openPaymentSelection()
        }
        fragmentOneScreenOrderCreationTimeOrderImageView.setOnClickAction {
            presenter.openTimePicker()
        }

        fragmentOneScreenOrderCreationTimerCloseImageView.bringToFront()
        // Closing the timer is reported as onOrderSearchFailed.
        fragmentOneScreenOrderCreationTimerCloseImageView.setOnClickAction {
            presenter.onOrderSearchFailed()
        }

        fragmentOneScreenOrderCreationTimerConstraintLayout.setOnClickAction {
            presenter.openTimePicker()
        }

        // The pin starts visible on each new view; updatePinPosition then places it.
        stateablePin.setPinState(PinState.Visible)
    }

    /**
     * While the menu is shown, the drawer is enabled only while the fragment is started; onStop
     * disables it again.
     */
    override fun onStart() {
        super.onStart()
        if (presenter.isMenuShown()) {
            (activity as MainActivity).setDrawerEnabled(true)
        }
    }

    override fun onStop() {
        super.onStop()
        if (presenter.isMenuShown()) {
            (activity as MainActivity).setDrawerEnabled(false)
        }
    }

    /**
     * Payment and location settings are refreshed on every return to the screen.
     */
    override fun onResume() {
        super.onResume()

        presenter.refreshPaymentSelection()
        presenter.updateLocationSettings()
    }

    override fun onPause() {
        super.onPause()
        // Device-location use is reset when the screen leaves the foreground.
        presenter.resetUseDeviceLocation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Open dialogs are dismissed and the looping arrows stopped together with the view.
        debtDialog?.dismiss()
        priceChangeDialog?.dismiss()
        arrowAnimatorSet.cancel()
    }

    /**
     * Casts to MainActivity, so a different host activity throws a ClassCastException; with no
     * activity nothing happens.
     */
    override fun openDrawer() {
        activity?.run {
            (this as MainActivity).openDrawer()
        }
    }

    override fun showAddAddressIcon() {
        fragmentOneScreenOrderCreationAddDestinationAddressImageView.show()
    }

    /**
     * INITIAL_VALUE is the detailsHeight before any measurement.
     */
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Shared by all three arrows. toggleToolbar cancels it and puts a new set in its place before
     * every rebuild.
     */
    private var arrowAnimatorSet = AnimatorSet()
}
