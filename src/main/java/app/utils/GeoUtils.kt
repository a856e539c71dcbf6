/*
 * Two helpers. One paints a label bitmap for map markers. The other splits a registration number
 * into runs of letters and runs of digits; null gives an empty string, and other signs such as "-"
 * are dropped.
 */
package app.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

object GeoUtils {
    /** A round white label with the text in its middle, sizePx wide (the numbered route points). */
    fun createTextBitmap(text: String, sizePx: Int, context: Context?): Bitmap {
        // ARGB_8888 keeps the corners outside the circle transparent.
        val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        canvas.drawCircle(sizePx / 2f, sizePx / 2f, sizePx / 2f, paint)
        paint.color = Color.BLACK
        paint.textSize = sizePx * 0.7f
        paint.textAlign = Paint.Align.CENTER
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down and centres the glyphs; with ascent -50 and descent 14 the baseline sits
        // 18 px below the middle.
        canvas.drawText(text, sizePx / 2f, sizePx / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return bitmap
    }

    /** A car's registration number as shown on the rows: upper case, letters and digits in groups ("a123bc77" → "A 123 BC 77"). */
    fun formatRegNumber(regNumber: String?): String =
        Regex("\\p{L}+|\\d+").findAll(regNumber.orEmpty().uppercase()).joinToString(" ") { it.value }
}
