/*
 * Feeds synthetic camera frames to the QR scanner activity through Robolectric's camera shadow and
 * checks the result it returns. A frame showing a code finishes the activity with RESULT_OK and
 * the decoded text in the qrCode extra. Closing it without a code finishes with RESULT_CANCELED.
 * frameShowing paints a QR bitmap into the luma plane of an NV21 buffer.
 */
package com.gartebex.ui.scanQrCode

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.view.View
import com.gartebex.client.voyazhustilimsk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qrcode.QrCodeEncoder

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScanQrCodeActivityTest {

    /** A camera preview frame (NV21) that shows [text]'s QR code in its middle. */
    private fun frameShowing(text: String, width: Int, height: Int): ByteArray {
        val code = QrCodeEncoder.fromText(text).toBitmap()
        // The code fills three quarters of the shorter side, centred; for a 640x480 preview, side
        // is 360, left is 140 and top is 60.
        val side = minOf(width, height) * 3 / 4
        val left = (width - side) / 2
        val top = (height - side) / 2
        // NV21 holds width*height luma bytes followed by half as many chroma bytes; all start at
        // 128, and the chroma bytes keep that neutral value.
        val frame = ByteArray(width * height * 3 / 2) { 128.toByte() }
        for (y in 0 until height) for (x in 0 until width) {
            val inside = x - left in 0 until side && y - top in 0 until side
            // Each frame pixel maps back to a bitmap pixel by integer scaling, so every dark
            // module covers a block of frame pixels.
            val dark = inside && code.getPixel((x - left) * code.width / side, (y - top) * code.height / side) == Color.BLACK
            frame[y * width + x] = if (dark) 0 else 255.toByte()
        }
        return frame
    }

    @Test
    fun codeSeenByTheCameraIsReturned() {
        val activity = Robolectric.buildActivity(ScanQrCodeActivity::class.java).setup().get()
        val camera = activity.camera!!
        val size = camera.parameters.previewSize

        shadowOf(camera).invokePreviewCallback(frameShowing("FR0001", size.width, size.height))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("FR0001", shadowOf(activity).resultIntent.getStringExtra("qrCode"))
    }

    @Test
    fun closingReturnsNothing() {
        val activity = Robolectric.buildActivity(ScanQrCodeActivity::class.java).setup().get()
        val size = activity.camera!!.parameters.previewSize
        // a frame without a code: scanning goes on
        shadowOf(activity.camera!!).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2))
        assertTrue(!activity.isFinishing)

        activity.findViewById<View>(R.id.scanQrCodeCloseImageView).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }
}
