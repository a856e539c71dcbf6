/*
 * Drives the legacy Camera API through the activity lifecycle. onResume opens the camera and
 * registers it for preview frames, the surface callbacks attach and start or stop the preview, and
 * onPause releases everything. The surface and the camera can become ready in either order, which
 * is why both onResume and surfaceCreated try to start the preview. Each frame goes to
 * onPreviewFrame, which decodes it with one shared QRCodeReader and finishes on the first text
 * found.
 */
package com.gartebex.ui.scanQrCode

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.listeners2.ScreenClickListener
import com.gartebex.client.voyazhustilimsk.R
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

/**
 * Scans a QR code with the camera and returns its text as the extra "qrCode" (RESULT_OK); the
 * close button returns RESULT_CANCELED. Each preview frame is decoded with ZXing until one holds
 * a code.
 */
@Suppress("DEPRECATION")
class ScanQrCodeActivity : AppCompatActivity(), Camera.PreviewCallback, SurfaceHolder.Callback {

    /** The open camera, while the screen is in front. */
    var camera: Camera? = null
        /**
         * Only this activity opens and releases the camera; other code can only read it.
         */
        private set

    /**
     * One reader is reused for every frame and is called only from onPreviewFrame.
     */
    private val reader = QRCodeReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_qr_code)
        // Registers the activity for the preview surface's created, changed and destroyed events.
        findViewById<SurfaceView>(R.id.scanQrCodeSurfaceView).holder.addCallback(this)
        findViewById<View>(R.id.scanQrCodeCloseImageView).setOnClickListener(ScreenClickListener(this, CLOSE_CLICK))
    }

    override fun onResume() {
        super.onResume()
        // Camera.open() returns null on a device with no back-facing camera. camera then stays
        // null, and every camera?. call below does nothing. The frame callback is set before the
        // preview starts, so the first frames are not missed.
        camera = Camera.open()?.also { it.setPreviewCallback(this) }
        val holder = findViewById<SurfaceView>(R.id.scanQrCodeSurfaceView).holder
        // A surface kept from before a pause does not fire surfaceCreated again, so it is called
        // here to attach the newly opened camera.
        if (holder.surface?.isValid == true) surfaceCreated(holder)
    }

    override fun onPause() {
        // The callback is cleared before stopPreview and release, so no frame reaches
        // onPreviewFrame for a released camera.
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        // Null tells the surface callbacks, which may still arrive, that there is no camera.
        camera = null
        super.onPause()
    }

    /**
     * Does nothing before onResume or after onPause; onResume repeats this call once the camera is
     * open.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.run {
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    /**
     * Surface size changes are ignored; the preview keeps the camera's current settings.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    /**
     * Only the preview stops here; the camera stays open until onPause releases it.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    /** A preview frame (NV21: its first width x height bytes are the luminance). */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        // The buffer layout depends on the camera's current preview size, so the size is read for
        // every frame.
        val size = camera.parameters.previewSize
        // The crop covers the whole frame from (0, 0), and false means no horizontal flip. For a
        // 640x480 preview, the first 307200 bytes are read as luminance.
        val source = PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false)
        val text = try {
            reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // ReaderException covers "not found", checksum and format failures. The frame is
            // dropped and scanning waits for the next one.
            return
        }
        // The result must be set before finish so the calling activity receives it.
        setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_QR_CODE, text))
        finish()
    }

    companion object {
        const val EXTRA_QR_CODE = "qrCode"

        /** ScreenClickListener's kind for the close button. */
        private const val CLOSE_CLICK = 15

        @JvmStatic
        fun onCloseClicked(activity: ScanQrCodeActivity) {
            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }
}
