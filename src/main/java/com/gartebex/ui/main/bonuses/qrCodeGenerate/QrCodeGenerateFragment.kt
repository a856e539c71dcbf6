/*
 * Shows a referral code as a QR image. The code arrives as a fragment argument and goes through
 * the presenter's view state back into showReferralCode, which encodes it to a bitmap. The
 * toolbar's back action is handed to the presenter.
 */
package com.gartebex.ui.main.bonuses.qrCodeGenerate

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.listeners.show2
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.fragment_generate_qr_code.*
import moxy.presenter.InjectPresenter
import qrcode.QrCodeEncoder
import ui.common.QrCodeGenerateView

class QrCodeGenerateFragment : BaseFragment(), QrCodeGenerateView {

    companion object {
        /**
         * Argument key for the code. Without this argument no QR image is ever set.
         */
        private const val referralCodeKey = "referralCode"
    }

    @InjectPresenter
    lateinit var presenter: QrCodeGeneratePresenter

    override val layoutResId: Int = R.layout.fragment_generate_qr_code

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(referralCodeKey)?.let {
            // Sent through the view state instead of being drawn here, because the image view
            // doesn't exist yet in onCreate; Moxy applies the command once the view attaches.
            presenter.viewState.showReferralCode(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(toolbar) { presenter.goBack() }

        toolbarTitleTextView.show2()
        // The color is only applied when the title view has a context.
        toolbarTitleTextView.context?.let {
            toolbarTitleTextView.setTextColor(ContextCompat.getColor(it, R.color.colorGrey))
        }
        toolbarTitleTextView.setText(R.string.qr_code_title)
    }

    override fun showReferralCode(referralCode: String) {
        // The whole referral string is encoded as QR text, so the picture changes with every
        // character of the code.
        val bitmap = QrCodeEncoder.fromText(referralCode).toBitmap()
        generateQrCodeImageView.setImageBitmap(bitmap)
    }
}
