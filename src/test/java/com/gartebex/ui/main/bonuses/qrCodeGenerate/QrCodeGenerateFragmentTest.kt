/*
 * Renders the QR code screen for a referral link in a host activity, then decodes the image back
 * with ZXing to check that it encodes the link exactly.
 */
package com.gartebex.ui.main.bonuses.qrCodeGenerate

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.ui.HostActivity
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.QrCodeGenerateScreen
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeGenerateFragmentTest {
    @Test
    fun qrCodeOfTheReferralLinkDecodesBackToIt() {
        val link = "http://127.0.0.1:8080/ref/FR0001"
        val fragment = QrCodeGenerateScreen(link).fragment as QrCodeGenerateFragment
        // Set before show, because the host's injector does nothing.
        fragment.presenter = QrCodeGeneratePresenter(Router())

        HostActivity.show(fragment)

        val bitmap = (fragment.requireView().findViewById<ImageView>(R.id.generateQrCodeImageView).drawable as BitmapDrawable).bitmap
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns the luminance into black and white, which QRCodeReader then
        // decodes.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        assertEquals(link, QRCodeReader().decode(image).text)
    }
}
