/*
 * Lets the user type a referral code, or fill it from a QR scan, and hands it to the presenter to
 * redeem. Tapping the QR icon opens ScanQrCodeActivity once camera permission is granted. The scan
 * result comes back through onActivityResult into the same text field. The presenter calls back
 * into hideKeyboard through the KeyboardView interface.
 */
package com.gartebex.ui.main.bonuses.registration

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.keyboard.KeyboardView
import app.listeners.addTextChangeListener
import app.listeners.hideKeyboard
import app.listeners.setOnClickAction
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.scanQrCode.ScanQrCodeActivity
import kotlinx.android.synthetic.main.fragment_bonuses_registration.*
import moxy.presenter.InjectPresenter

class BonusesRegistrationFragment : BaseFragment(), KeyboardView {

    companion object {
        /**
         * Checked in onActivityResult to pick out the scanner's result from any other activity
         * result.
         */
        private const val openQrCodeScannerRequestCode = 1004
        /**
         * Code for the camera permission request made on the host activity.
         */
        private const val cameraPermissionRequestCode = 6
    }

    @InjectPresenter
    lateinit var presenter: BonusesRegistrationPresenter

    override val layoutResId: Int = R.layout.fragment_bonuses_registration

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == openQrCodeScannerRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result without the qrCode extra leaves the field unchanged and shows no
                // message.
                if (data?.hasExtra("qrCode") == true) {
                    val referralCode = data.getStringExtra("qrCode")
                    bonusesRegistrationReferralCodeEditText.setText(referralCode)
                }
            } else {
                // Any result other than OK, including the user backing out of the scanner, is
                // reported as a scan error.
                Toast.makeText(context, R.string.scan_qr_code_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(
            toolbar,
            R.drawable.ic_arrow_back_white_24dp
        ) {
            // Back is routed through the presenter so the keyboard gets hidden as part of leaving
            // the screen.
            presenter.hideKeyboardDelayed()
        }

        bonusesRegistrationReferralCodeEditText.requestFocus()

        // Switches between 14 while empty and 24 as soon as any character is present; for example,
        // deleting the last character drops it back to 14.
        bonusesRegistrationReferralCodeEditText.addTextChangeListener {
            if (it.isEmpty()) {
                bonusesRegistrationReferralCodeEditText.setTextSize(14f)
            } else {
                bonusesRegistrationReferralCodeEditText.setTextSize(24f)
            }
        }

        bonusesRegistrationButtonTextView.setOnClickAction {
            hideKeyboard(it)
            // The field's text is sent untrimmed, and an empty field is still passed to register.
            presenter.register(bonusesRegistrationReferralCodeEditText.text.toString())
        }

        bonusesRegistrationQrCodeImageView.setOnClickAction {
            // When the fragment has no activity, the tap does nothing.
            val currentActivity = activity
            if (currentActivity != null) {
                // Open the scanner only with camera access, otherwise ask for it first
                if (ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    startActivityForResult(
                        Intent(activity, ScanQrCodeActivity::class.java),
                        openQrCodeScannerRequestCode
                    )
                } else {
                    // Requested on the host activity, so the grant result is delivered to the
                    // activity's permission callback.
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CAMERA),
                        cameraPermissionRequestCode
                    )
                }
            }
        }
    }

    /**
     * Called by the presenter through the view state; does nothing while the fragment has no view.
     */
    override fun hideKeyboard() {
        view?.let { hideKeyboard(it) }
    }
}
