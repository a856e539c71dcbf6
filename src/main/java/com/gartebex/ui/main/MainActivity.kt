/*
 * Runs the app's main screen: it passes user actions, notification payloads and deep links to
 * MainPresenter, which moves between screens inside R.id.main_container through the Cicerone
 * navigator and calls back through CallDispatcherView for dialogs, snackbars and the sliding
 * chat-message popup. onCreate finishes the activity at once when Google Play services are
 * unavailable. Otherwise it locks the drawer, checks for an in-app update, wires swipe gestures on
 * the popup and routes the launch intent. Location access is a chain: requestLocationPermissions,
 * then onRequestPermissionsResult, then checkLocationSettings, while onActivityResult reports
 * readiness to the presenter.
 */
package com.gartebex.ui.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.GestureDetector
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.ui.BaseActivity
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.FirebaseApp
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.gartebex.client.voyazhustilimsk.BuildConfig
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationFragment
import com.gartebex.ui.main.profileScreen.ProfileFragment
import com.gartebex.ui.navigation.CiceroneNavigator
import com.gartebex.ui.scanQrCode.ScanQrCodeActivity
import app.dispatcher.ExceptionLogger
import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder
import common.LocationRationaleDialogListener
import app.timer.LocationSettingsFailureListener
import app.timer.SwipeGestureListener
import dispatcher.CallDispatcherView
import dispatcher.GestureTouchListener
import eu.dkaratzas.android.inapp.update.Constants
import eu.dkaratzas.android.inapp.update.InAppUpdateManager
import app.listeners.dpToPx
import app.listeners.showSnackbar
import kotlinx.android.synthetic.main.activity_main.*
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.constants.OrderStateConstants

/**
 * Also serves as the SwipeListener given to the GestureDetector in onCreate, so onSwipeLeft,
 * onSwipeRight and onTap below are driven by touches on the popup.
 */
class MainActivity : BaseActivity(), CallDispatcherView, SwipeGestureListener.SwipeListener {

    /**
     * Kept so showCallDispatcherViaServerDialog can dismiss an earlier copy before building a new
     * one, and so onDestroy can dismiss it; null until first shown.
     */
    private var callDispatcherDialog: AlertDialogWrapper? = null
    /**
     * Set only when requestLocationPermissions builds the rationale dialog; dismissed in
     * onDestroy.
     */
    private var locationDialog: AlertDialogWrapper? = null

    override val layoutId = R.layout.activity_main

    override val navigator = CiceroneNavigator.create(this, R.id.main_container)

    /**
     * Moxy fills this through bind in MainActivity$$PresentersBinder; as a lateinit it must be set
     * before any lifecycle method below reads it.
     */
    @InjectPresenter
    lateinit var presenter: MainPresenter

    @ProvidePresenter
    fun providePresenter(): MainPresenter = presenter

    /**
     * Back is claimed only while the start drawer is open, and handleBack then just closes it.
     */
    override fun canHandleBack() = activityMainDrawerLayout.isDrawerOpen(GravityCompat.START)

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Без сервисов Google Play приложение не работает
        val apiAvailability = GoogleApiAvailability.getInstance()
        val availabilityCode = apiAvailability.isGooglePlayServicesAvailable(this)
        // Any non-zero code means services are unavailable; only the four codes tested next get
        // the system's error dialog, but every non-zero code shows the restart toast and finishes.
        if (availabilityCode != 0) {
            if (availabilityCode == 1 || availabilityCode == 2 || availabilityCode == 3 || availabilityCode == 9) {
                apiAvailability.getErrorDialog(this, availabilityCode, 0)?.show()
            }
            Toast.makeText(applicationContext, R.string.info_restart, Toast.LENGTH_LONG).show()
            finish()
            // Returning here keeps the rest of setup from running on an activity that is already
            // finishing.
            return
        }

        // The drawer starts closed and locked until setDrawerEnabled(true) is called.
        setDrawerEnabled(enabled = false)
        manageInAppUpdates()

        // Touches on the popup go through this detector, with this activity as the listener that
        // receives swipes and taps.
        val gestureDetector = GestureDetector(
            activityMainChatMessageView.context,
            SwipeGestureListener(this)
        )
        activityMainChatMessageView.setOnTouchListener(GestureTouchListener(gestureDetector))

        // An intent without extras still ends in openDefault, inside processPayload.
        if (intent != null) {
            processPayload(intent)
        } else {
            presenter.openDefault()
        }

        presenter.unsubscribeSession()
    }

    private fun manageInAppUpdates() {
        // The builder is configured and checked in one pass; no reference to it is kept.
        with(InAppUpdateManager.Builder(this)) {
            resumeUpdates(true)
            mode(Constants.UpdateMode.IMMEDIATE)
            checkForAppUpdate()
        }
    }

    override fun onStart() {
        super.onStart()
        // onFeatureReady runs on every start, and again from the location permission and settings
        // results below.
        presenter.onFeatureReady()
    }

    override fun onResume() {
        super.onResume()
        OrderStateConstants.lastValue
        val dynamicLinks = synchronized(FirebaseDynamicLinks::class.java) {
            val firebaseApp = FirebaseApp.getInstance()
            synchronized(FirebaseDynamicLinks::class.java) {
                firebaseApp.get(FirebaseDynamicLinks::class.java)
            }
        }
        // Only a non-null link reaches handleDeepLink; failures go to ExceptionLogger, and both
        // listeners are scoped to this activity.
        dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                if (pendingDynamicLinkData != null) {
                    presenter.handleDeepLink(pendingDynamicLinkData)
                }
            }
            .addOnFailureListener(this, ExceptionLogger.INSTANCE)
    }

    override fun onPause() {
        super.onPause()
        OrderStateConstants.lastValue
    }

    override fun onStop() {
        super.onStop()
        presenter.showChats()
    }

    override fun onDestroy() {
        super.onDestroy()
        callDispatcherDialog?.dismiss()
        locationDialog?.dismiss()
        // Orders are cleared only when the activity is really going away, not when a rotation or
        // other configuration change recreates it.
        if (!isChangingConfigurations) {
            presenter.clearOrders()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unlike onCreate, an intent without extras is ignored here rather than leading to
        // openDefault.
        if (intent.extras != null) {
            processPayload(intent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 1001 comes from requestLocationPermissions in this class.
        when (requestCode) {
            1001 -> {
                // Если хоть одно разрешение не получено - выходим
                for (grantResult in grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) return
                }
                // If the feature is already enabled it is reported ready; otherwise the device
                // location settings are checked next.
                if (presenter.isFeatureEnabled) presenter.onFeatureReady() else checkLocationSettings()
            }
            6 -> {
                // Empty results count as a refusal and show the error toast.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only a visible BonusesRegistrationFragment opens the scanner, and the
                    // fragment starts it itself so the 1004 result is delivered to that fragment.
                    supportFragmentManager.fragments.forEach { fragment ->
                        if (fragment is BonusesRegistrationFragment) {
                            if (fragment.isVisible) {
                                val intent = Intent(fragment.activity, ScanQrCodeActivity::class.java)
                                fragment.startActivityForResult(
                                    intent,
                                    1004
                                )
                            }
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.profile_return_permission_error_message, Toast.LENGTH_SHORT).show()
                }
            }
            5 -> {
                // No grant result is checked here: any visible ProfileFragment opens its image
                // picker whatever the user chose.
                supportFragmentManager.fragments.forEach { fragment ->
                    if (fragment is ProfileFragment) {
                        if (fragment.isVisible) {
                            fragment.launchImagePicker()
                        }
                    }
                }
            }
        }
    }

    fun openDrawer() {
        activityMainDrawerLayout.openDrawer(GravityCompat.START)
    }

    private fun processPayload(intent: Intent) {
        // The "kind" extra picks the screen, and a missing or unknown kind falls to openDefault.
        // For example, kind "order-completed" with orderId "42" calls openOrderCompleted(42), a
        // missing orderId becomes 0, and a non-numeric orderId makes toLong throw
        // NumberFormatException.
        val extras = intent.extras
        if (extras == null) {
            presenter.openDefault()
            return
        }
        when (extras.getString("kind")) {
            "chat-join-request" -> {
                // Only this kind also passes a location, which may be null, to setPendingOrder
                // before the chat opens.
                val orderId = extras.getString("orderId")?.toLong() ?: DEFAULT_ZERO.toLong()
                val location = extras.getString("location")
                presenter.setPendingOrder(orderId, location)
                presenter.openChat(orderId)
            }
            "order-assigned", "order-created", "order-unassigned", "order-arrived" -> {
                val orderId = extras.getString("orderId")?.toLong() ?: DEFAULT_ZERO.toLong()
                presenter.openOrder(orderId)
            }
            "order-completed" -> {
                val orderId = extras.getString("orderId")?.toLong() ?: DEFAULT_ZERO.toLong()
                presenter.openOrderCompleted(orderId)
            }
            "order-bonus", "order-bonus-deposit", "order-bonus-withdrawal" -> {
                val orderId = extras.getString("orderId")?.toLong() ?: DEFAULT_ZERO.toLong()
                presenter.openBonusScreen(orderId)
            }
            else -> {
                presenter.openDefault()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code 1 is the only one handled here: RESULT_OK reports the feature ready,
            // other results are dropped, and other request codes go to the base class.
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onFeatureReady()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showCallDispatcherViaServerDialog() {
        // Dismissing first stops a second tap from stacking two dialogs.
        callDispatcherDialog?.dismiss()
        // Yes calls presenter.loadProfile; No has no listener set here.
        callDispatcherDialog = DefaultDialogBuilder(this).apply {
            setTitle(getString(R.string.sliding_menu_call_dispatcher_title))
            setMessage(getString(R.string.sliding_menu_call_dispatcher_dialog_message))
            setNoText(getString(R.string.no))
            setYesText(getString(R.string.yes))
            setPositiveListener {
                presenter.loadProfile()
            }
        }.build()
        callDispatcherDialog?.show()
    }

    override fun showCallDispatcherViaServerSuccessMessage() {
        // Both messages anchor their snackbar on the menu's call-dispatcher text view.
        slidingMenuCallDispatcherTextView.showSnackbar(getString(R.string.sliding_menu_call_dispatcher_request_success), Snackbar.LENGTH_SHORT)
    }

    override fun showCallDispatcherErrorMessage() {
        slidingMenuCallDispatcherTextView.showSnackbar(getString(R.string.sliding_menu_call_dispatcher_error), Snackbar.LENGTH_SHORT)
    }

    override fun showNewMessagePopup() {
        // Showing slides the popup to y 0; hiding moves it 250dp up, the same offset
        // resetChatMessageView uses.
        activityMainChatMessageView.animate().translationY(0f)
    }

    override fun hideNewMessagePopup() {
        activityMainChatMessageView.animate().translationY(resources.dpToPx(-250F))
    }

    fun requestLocationPermissions(showDialog: Boolean) {
        // Below API 23 nothing happens, since location permissions there are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            val prefs = getSharedPreferences(MainActivity::class.java.name, MODE_PRIVATE)
            // The first call always requests; after that the platform's rationale flag decides.
            // For example, a second call after a denial with the rationale flag true requests
            // again, while a false flag skips the request and shows the dialog only if showDialog
            // is true.
            val isFirstRequestLocationPermissionEnabled = prefs.getBoolean("isFirstRequestLocationPermissions", true)
            val hasFineLocationPermission = shouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION)
            if (isFirstRequestLocationPermissionEnabled || hasFineLocationPermission) {
                if (isFirstRequestLocationPermissionEnabled) {
                    // The stored flag is cleared before requesting so the first-time branch runs
                    // once until app data is cleared.
                    val editor = getSharedPreferences(MainActivity::class.java.name, MODE_PRIVATE).edit()
                    editor.putBoolean("isFirstRequestLocationPermissions", false)
                    editor.apply()
                }
                ActivityCompat.requestPermissions(this, permissions, 1001)
            } else {
                if (showDialog) {
                    this.locationDialog = DefaultDialogBuilder(this).apply {
                        setMessage(getString(R.string.geocoding_unavailable))
                        setNoText(getString(R.string.button_dialog_cancel))
                        setYesText(getString(R.string.ok))
                        // Yes hands control to LocationRationaleDialogListener with this activity.
                        setPositiveListener(LocationRationaleDialogListener(this@MainActivity))
                    }.build()
                    locationDialog?.show()
                }
            }
        }
    }

    fun dismissDispatcherDialog() {
        callDispatcherDialog?.dismiss()
    }

    fun setDrawerEnabled(enabled: Boolean) {
        if (enabled) {
            activityMainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        } else {
            activityMainDrawerLayout.closeDrawer(GravityCompat.START)
            activityMainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    fun checkLocationSettings() {
        val locationRequest = LocationRequest.create()
        // Only failure is handled: the check's result goes to LocationSettingsFailureListener with
        // this activity, and a passing check does nothing here.
        locationRequest.setPriority(100)
        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)
        val settingsClient = SettingsClient(this@MainActivity)
        val settingsRequest = builder.build()
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnFailureListener(LocationSettingsFailureListener(this@MainActivity))
    }

    private fun resetChatMessageView() {
        // Puts the popup back at its hidden resting place after a swipe: horizontal offset 0 and
        // 250dp up.
        activityMainChatMessageView.translationX = 0F
        activityMainChatMessageView.translationY = resources.dpToPx(-250F)
    }

    override fun onSwipeRight() {
        // For example, at a display density of 2.0 the popup slides 1000px right, then
        // resetChatMessageView returns it to x 0 and hides it.
        activityMainChatMessageView.animate()
            .translationX(resources.dpToPx(500F))
            .withEndAction(::resetChatMessageView)
    }

    override fun onSwipeLeft() {
        activityMainChatMessageView.animate()
            .translationX(resources.dpToPx(-500F))
            .withEndAction(::resetChatMessageView)
    }

    override fun onTap() {
        presenter.openOrderProcessing()
    }

    override fun handleBack() {
        activityMainDrawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun showCallDispatcherDialer(inputPhone: String) {
        // ACTION_DIAL only fills in the number in a chooser-picked dialer; the user still places
        // the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$inputPhone"))
        startActivity(Intent.createChooser(intent, getString(R.string.call)))
    }

    /** dp to px as a Float, for the popup's translations. */
    private fun Resources.dpToPx(dps: Float): Float = dps * displayMetrics.density

    companion object {
        /**
         * Fallback order id used when a payload has no orderId.
         */
        const val DEFAULT_ZERO = 0
    }
}
